/*
 * Static helpers with no state of their own: time formatting, string settings in the "Pref"
 * preferences, lookup of a song by path, dp conversion, hiding the keyboard, API level checks and
 * an mp3 file test. Settings go through Context.getSharedPreferences on each call, under the same
 * file name MyApplication opens.
 */
package com.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.player.model.Audio;

import java.io.File;
import java.util.ArrayList;

/**
 * Helpers shared by the screens and the service.
 */
public class Utils {

    /**
     * Milliseconds as "m:ss": 200750 gives "3:20".
     */
    public static String convertTime(double millis) {
        // The cast drops the fraction, so 59999 ms gives "0:59"; minutes never roll into hours, so
        // 3723000 ms gives "62:03".
        long seconds = (long) (millis / 1000);
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * A string setting from the "Pref" file, null when it was never saved.
     */
    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveSettings(Context context, String key, String value) {
        // commit writes to disk synchronously, blocking the caller until the value is saved.
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * The index of the song with the same file path, or -1 when the list has none.
     */
    public static int getIndexSong(Audio audio, ArrayList<Audio> list) {
        for (int i = 0; i < list.size(); i++) {
            // audio's own path may be null as the argument of equals, but each listed path may
            // not; when paths repeat, the first match wins.
            if (list.get(i).getData().equals(audio.getData())) {
                return i;
            }
        }
        return -1;
    }

    public static int dpToPx(int dp, Resources resources) {
        // The cast rounds down: 3 dp at density 1.5 gives 4.5, so 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean checkFileMP3(String path) {
        // The extension test ignores case, so "SONG.MP3" passes; the path must then name an
        // existing regular file, not a directory.
        return path.toLowerCase().endsWith(".mp3") && new File(path).isFile();
    }
}
