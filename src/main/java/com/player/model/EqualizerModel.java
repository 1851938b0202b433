package com.player.model;

/**
 * An equalizer preset as the preset dialog lists it: an icon and the preset name.
 */
public class EqualizerModel {
    private int icon;
    private String name;

    public EqualizerModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
