// Stand-in for a phone's PresetReverb engine: Robolectric's getters throw when nothing was set.
package com.player.phone;

import android.media.audiofx.PresetReverb;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * Keeps the preset that is set.
 */
@Implements(PresetReverb.class)
public class PhoneReverb extends ShadowAudioEffect {
    /** The reverb whose preset was set last, or null. */
    public static PresetReverb last;
    @RealObject
    private PresetReverb effect;
    private short preset;

    @Implementation
    protected void setPreset(short preset) {
        this.preset = preset;
        last = effect;
    }

    @Implementation
    protected short getPreset() {
        return preset;
    }
}
