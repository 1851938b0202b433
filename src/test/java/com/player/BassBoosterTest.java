/*
 * Turns the bass and 3D knobs and picks a reverb on the bass-booster screen. It checks each value
 * three ways: saved in the app's shared preferences, held by the newest effect in
 * PhoneBassBoost.last, PhoneVirtualizer.last or PhoneReverb.last, and restored on the knobs and
 * spinner when the equalizer is opened again.
 */
package com.player;

import android.content.SharedPreferences;
import android.media.audiofx.PresetReverb;
import android.view.View;
import android.widget.Spinner;

import com.player.activity.ActivityDetail;
import com.player.common.AnalogController;
import com.player.common.MyApplication;
import com.player.phone.Phone;
import com.player.phone.PhoneBassBoost;
import com.player.phone.PhoneReverb;
import com.player.phone.PhoneVirtualizer;

import org.junit.Test;

import java.lang.reflect.Field;

import static com.player.DetailTest.press;
import static com.player.DetailTest.text;
import static org.junit.Assert.assertEquals;

public class BassBoosterTest extends AppTest {


    /** The step the knob stands at. */
    private static int knob(View screen, int id) throws Exception {
        // AnalogController keeps its step in a private progress field, read by reflection. The
        // view with this id must be an AnalogController, or getInt throws.
        Field progress = AnalogController.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(screen.findViewById(id));
    }

    @Test
    public void knobsAndReverbAreSavedSentAndRestoredByStrengthFormula() throws Exception {
        ActivityDetail detail = DetailTest.openDetail(startMain(), 3);
        View screen = EqualizerTest.openEqualizer(detail);
        screen.findViewById(R.id.ll_bass_booster).performClick();
        Phone.idle(300);
        SharedPreferences pref = MyApplication.getSharedPreferences();

        // Top of the knob is step 9 of 0..18, right is 15; strength is (step + 1) * 52.
        press(screen.findViewById(R.id.analog_bass), 0.5f, 0f);
        assertEquals(520, pref.getInt("bass_boost", 0));
        assertEquals(520, PhoneBassBoost.last.getRoundedStrength());
        press(screen.findViewById(R.id.analog_3d), 1f, 0.5f);
        assertEquals(832, pref.getInt("virtualizer", 0));
        assertEquals(832, PhoneVirtualizer.last.getRoundedStrength());
        ((Spinner) screen.findViewById(R.id.spinner_reverb)).setSelection(1);
        Phone.idle(300);
        assertEquals("Large Hall", text(screen, R.id.tv_reverb_value));
        assertEquals(1, pref.getInt("reverb", 0));
        assertEquals(PresetReverb.PRESET_LARGEHALL, PhoneReverb.last.getPreset());

        // Back closes the equalizer screen. Reopening it shows steps 9 and 15 again, the steps
        // that give the saved 520 and 832.
        detail.onBackPressed();
        Phone.idle(600);
        screen = EqualizerTest.openEqualizer(detail);
        assertEquals(9, knob(screen, R.id.analog_bass));
        assertEquals(15, knob(screen, R.id.analog_3d));
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spinner_reverb)).getSelectedItemPosition());
    }
}
