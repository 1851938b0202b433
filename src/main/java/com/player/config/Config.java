package com.player.config;

import android.graphics.Color;

/**
 * The highlight colour of the playing row, taken from the playing song's art.
 */
public class Config {
    private static final int DEFAULT_COLOR = Color.rgb(255, 152, 0);

    public static int CODE_COLOR = DEFAULT_COLOR;

    /**
     * -1 means the song has no art, and the default accent comes back.
     */
    public static void setColorPrimary(int color) {
        CODE_COLOR = color == -1 ? DEFAULT_COLOR : color;
    }
}
