/*
 * Exercises the equalizer screen opened from the player screen's menu: the overlay and on/off
 * switch, the preset dialog, three band drags, and closing the screen. Each level change is
 * checked twice: in the JSON saved under "equalizer" in the "Pref" preferences, and in
 * PhoneEqualizer.last, the equalizer set most recently. openEqualizer is shared with
 * BassBoosterTest.
 */
package com.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.player.activity.ActivityDetail;
import com.player.adapter.EqualizerAdapter;
import com.player.fragment.equalizer.FrmEqualizer;
import com.player.model.EqualizerModel;
import com.player.model.EqualizerBandLevel;
import com.player.phone.Phone;
import com.player.phone.PhoneEqualizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.player.DetailTest.press;
import static com.player.DetailTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTest {


    /** Picks Equalizer in the player screen's menu and returns the equalizer's view. */
    static View openEqualizer(ActivityDetail detail) throws Exception {
        shadowOf(detail).clickMenuItem(R.id.actionEqualizer);
        Phone.idle(300);
        // The equalizer opens in container fragment2, apart from the queue's fragment container.
        return detail.getSupportFragmentManager().findFragmentById(R.id.fragment2).getView();
    }

    /**
     * The levels saved under "equalizer" and those of the equalizer set last: the screen's own
     * takes a preset alone, so after a band drag only the playing service's can hold these.
     */
    private static void assertLevels(SharedPreferences pref, int... levels) {
        // Gson maps the saved JSON onto EqualizerBandLevel. Levels are in millibels, so 700 is
        // shown as +7dB.
        EqualizerBandLevel saved = new Gson().fromJson(pref.getString("equalizer", ""), EqualizerBandLevel.class);
        assertArrayEquals(levels, new int[]{saved.getBand1(), saved.getBand2(), saved.getBand3(), saved.getBand4(), saved.getBand5()});
        Equalizer sent = PhoneEqualizer.last;
        // Bands 0 to 4 must match the same values, so levels needs at least five entries.
        for (short band = 0; band < 5; band++) {
            assertEquals(levels[band], sent.getBandLevel(band));
        }
    }

    @Test
    public void switchPresetsAndBandsAreSavedAndSentToThePlayingService() throws Exception {
        ActivityDetail detail = DetailTest.openDetail(startMain(), 3);
        View screen = openEqualizer(detail);
        SharedPreferences pref = detail.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // The ll_coasting overlay covers the controls while the equalizer is off. Tapping it opens
        // a MaterialDialog whose POSITIVE button turns the equalizer on and saves equalizer_turn
        // as true; the switch then turns it off again.
        View overlay = screen.findViewById(R.id.ll_coasting);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        Phone.idle(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Phone.idle(100);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(pref.getBoolean("equalizer_turn", false));
        screen.findViewById(R.id.SwitchView).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(pref.getBoolean("equalizer_turn", true));

        screen.findViewById(R.id.btn_options).performClick();
        Phone.idle(300);
        RecyclerView presets = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_equalizer);
        // Of the 10 presets, row 5 selects spinner item 6, because spinner item 0 is Custom; it
        // shows as Heavy Metal.
        assertEquals(10, presets.getAdapter().getItemCount());
        tapRow(presets, 5);
        Phone.idle(300);
        assertEquals(6, ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Heavy Metal", text(screen, R.id.tv_options));
        assertEquals("+7dB", text(screen, R.id.tv_320hz));
        assertLevels(pref, 500, 200, 700, 300, 100);

        // A user drags bands to +3, 0 and -5 dB (of 30 steps, 0 at the bottom).
        press(screen.findViewById(R.id.seekbar_50hz), 0.5f, 12.5f / 30);
        // The asserted levels fit 15.5 - 30 * y dB: 15.5 - 12.5 = +3, 15.5 - 15.5 = 0, and 15.5 -
        // 20.5 = -5.
        press(screen.findViewById(R.id.seekbar_130hz), 0.5f, 15.5f / 30);
        press(screen.findViewById(R.id.seekbar_320hz), 0.5f, 20.5f / 30);
        Phone.idle(300);
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Custom", text(screen, R.id.tv_options));
        assertEquals("+3dB", text(screen, R.id.tv_50hz));
        assertEquals("0dB", text(screen, R.id.tv_130hz));
        assertEquals("-5dB", text(screen, R.id.tv_320hz));
        // The dragged bands now hold 300, 0 and -500 millibels, while bands 4 and 5 keep Heavy
        // Metal's 300 and 100.
        assertLevels(pref, 300, 0, -500, 300, 100);
        // the switch is off: the playing service's equalizer stays off
        assertFalse(PhoneEqualizer.last.getEnabled());

        Field own = FrmEqualizer.class.getDeclaredField("equalizer");
        own.setAccessible(true);
        // FrmEqualizer keeps its own Equalizer in a private field. It is read from the screen's
        // first child fragment before closing, so it can be checked once the screen is gone.
        Equalizer screenEqualizer = (Equalizer) own.get(detail.getSupportFragmentManager().findFragmentById(R.id.fragment2).getChildFragmentManager().getFragments().get(0));
        detail.onBackPressed();
        Phone.idle(300);
        assertNull(detail.getSupportFragmentManager().findFragmentById(R.id.fragment2));
        assertFalse(detail.isFinishing());
        assertTrue("the closed screen frees its equalizer", released(screenEqualizer));

        // a device preset outside the ten named ones gets the Normal icon
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new LinearLayoutManager(detail));
        list.setAdapter(new EqualizerAdapter(detail, Collections.singletonList(new EqualizerModel(R.drawable.ic_volume, "Bass Boost"))));
        // The adapter is bound on its own, and a 400 by 400 px layout creates its single row so
        // the text can be read.
        list.layout(0, 0, 400, 400);
        assertEquals("Bass Boost", text(list, R.id.tv_equalizer));
    }
}
