package com.player.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Serves the "Pref" preferences, the file the equalizer screens and the service share.
 */
public class MyApplication extends Application {
    private static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }
}
