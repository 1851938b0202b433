/*
 * Loads saved custom equalizer band levels once, when the activity is created, so subclasses can
 * read or replace them through the getter and setter. They come from the private preferences file
 * "Pref" under EQUALIZER_CUSTOM and are parsed from JSON with Gson. If nothing is stored, a new
 * EqualizerBandLevel is used.
 */
package com.player.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.player.model.EqualizerBandLevel;

public class ActivityBase extends AppCompatActivity {

	public static final String EQUALIZER_CUSTOM = "equalizer";

	private SharedPreferences sharedPreferences;
	private Gson gson;
	private EqualizerBandLevel equalizerBandLevel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
		gson = new Gson();
		equalizerBandLevel = new EqualizerBandLevel();
		// An absent key and an empty stored string both give "", so the default object is kept and
		// no JSON is parsed.
		if (!sharedPreferences.getString(EQUALIZER_CUSTOM, "").isEmpty()) {
			String json = sharedPreferences.getString(EQUALIZER_CUSTOM, "");
			equalizerBandLevel = gson.fromJson(json, EqualizerBandLevel.class);
		}
	}

	public EqualizerBandLevel getEqualizerBandLevel() {
		return equalizerBandLevel;
	}

	/**
	 * This only replaces the in-memory object; nothing in this class writes it back to
	 * preferences.
	 */
	public void setEqualizerBandLevel(EqualizerBandLevel equalizerBandLevel) {
		this.equalizerBandLevel = equalizerBandLevel;
	}
}
