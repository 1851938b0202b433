// Stand-in for a phone's equalizer engine: Robolectric's ShadowEqualizer has a [0, 0] level
// range, no presets, and throws on unset parameters.
package com.player.phone;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Five bands from 60 Hz to 14 kHz, levels from -1500 to 1500 millibels, ten presets. Band levels
 * keep what is set; a preset sets all five.
 */
@Implements(Equalizer.class)
public class PhoneEqualizer extends ShadowEqualizer {
    /** The equalizer whose levels were set last, or null. */
    public static Equalizer last;
    private static final int[] CENTER_FREQ = {60000, 230000, 910000, 3600000, 14000000};
    private static final String[] PRESET_NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    private static final short[][] PRESET_LEVELS = {
            {200, 0, 0, 0, 200},
            {400, 200, -100, 300, 400},
            {600, 100, 100, 300, 200},
            {0, 0, 0, 0, 0},
            {200, 100, 0, 200, -100},
            {500, 200, 700, 300, 100},
            {600, 400, 0, 100, 300},
            {300, 100, -200, 100, 400},
            {-200, 100, 400, 200, -100},
            {500, 200, -200, 200, 500}};
    @RealObject
    private Equalizer equalizer;
    private short[] levels = new short[CENTER_FREQ.length];

    @Implementation
    protected short getNumberOfBands() {
        return (short) CENTER_FREQ.length;
    }

    @Implementation
    protected short[] getBandLevelRange() {
        return new short[]{-1500, 1500};
    }

    /** In milliHertz. */
    @Implementation
    protected int getCenterFreq(short band) {
        return CENTER_FREQ[band];
    }

    @Implementation
    protected short getBandLevel(short band) {
        return levels[band];
    }

    @Implementation
    protected void setBandLevel(short band, short level) {
        levels[band] = level;
        last = equalizer;
    }

    @Implementation
    protected short getNumberOfPresets() {
        return (short) PRESET_NAMES.length;
    }

    /** An empty name outside 0 to 9, as on a phone. */
    @Implementation
    protected String getPresetName(short preset) {
        return preset >= 0 && preset < PRESET_NAMES.length ? PRESET_NAMES[preset] : "";
    }

    @Implementation
    protected void usePreset(short preset) {
        levels = PRESET_LEVELS[preset].clone();
        last = equalizer;
    }
}
