// Stand-in for a phone's BassBoost engine: Robolectric's getters throw when nothing was set.
package com.player.phone;

import android.media.audiofx.BassBoost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * Keeps the strength that is set.
 */
@Implements(BassBoost.class)
public class PhoneBassBoost extends ShadowAudioEffect {
    /** The effect whose strength was set last, or null. */
    public static BassBoost last;
    @RealObject
    private BassBoost effect;
    private short strength;

    @Implementation
    protected void setStrength(short strength) {
        this.strength = strength;
        last = effect;
    }

    @Implementation
    protected short getRoundedStrength() {
        return strength;
    }
}
