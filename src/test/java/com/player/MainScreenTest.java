/*
 * Drives the main activity under Robolectric and checks what the user sees there: the bottom bar's
 * title and artist as its buttons act on the playback service, the banner and full ad when no song
 * is saved, equalizer levels saved as JSON in the "Pref" preferences reaching both activities and
 * the service's equalizer, and the row highlight after a search hides the playing song. Each test
 * starts the activity with startMain and taps rows of the list that songs finds in the view pager.
 * It then reads service state from MyService's static fields. Phone.runStarted follows each action
 * that should start a service or activity, and the started component is taken from the list it
 * returns.
 */
package com.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.player.activity.ActivityDetail;
import com.player.activity.ActivityMain;
import com.player.config.ServiceConfig;
import com.player.customView.BottomBar;
import com.player.model.EqualizerBandLevel;
import com.player.phone.Phone;
import com.player.phone.PhoneEqualizer;
import com.player.service.MyService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom bar, ads and saved equalizer levels, from the main screen. */
public class MainScreenTest extends AppTest {


    /**
     * Searches the view pager's tree rather than the whole activity, and returns the first list
     * with that id found there.
     */
    private static RecyclerView songs(ActivityMain main) {
        return main.findViewById(R.id.viewPager).findViewById(R.id.cRecyclerView);
    }

    /**
     * An id of 0 means the view itself is the TextView; any other id is looked up below view. A
     * missing id or a view that is not a TextView fails with a null or cast error, which fails the
     * test.
     */
    private static String shown(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    @Test
    public void bottomBarShowsTheSongStepsPlaysAndOpensTheDetail() throws Exception {
        ActivityMain main = startMain();
        // Row 3 of the name-sorted list is walk.mp3, the last song.
        tapRow(songs(main), 3);
        Phone.runStarted();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals("walk.mp3", shown(bar, R.id.tvName));
        assertEquals("Ben Otto", shown(bar, R.id.tvArtist));
        // Next from the last song wraps to the first, city_lights.mp3, and previous wraps back to
        // walk.mp3.
        bar.findViewById(R.id.imNext).performClick();
        Phone.idle(100);
        assertEquals("city_lights.mp3", shown(bar, R.id.tvName));
        bar.findViewById(R.id.imPrevious).performClick();
        Phone.idle(100);
        assertEquals("walk.mp3", shown(bar, R.id.tvName));
        // Play while a song is playing pauses it, so isPlay turns false.
        bar.findViewById(R.id.imPlay).performClick();
        Phone.idle(100);
        assertFalse(MyService.myMedia.isPlay());

        // After the notification is closed (CLOSENOTIFI true), a bar button must start the service
        // again; that is why runStarted follows the next press, and why position goes from 3 to 0
        // with playback resumed.
        ServiceConfig.broadcastIntent(main, ServiceConfig.ACTION_CLOSE, "");
        Phone.idle(100);
        assertTrue(MyService.CLOSENOTIFI);
        bar.findViewById(R.id.imNext).performClick();
        Phone.runStarted();
        assertEquals(0, MyService.position);
        assertTrue(MyService.myMedia.isPlay());
        assertEquals("city_lights.mp3", shown(bar, R.id.tvName));
        ServiceConfig.broadcastIntent(main, ServiceConfig.ACTION_CLOSE, "");
        Phone.idle(100);
        // After a second close, previous from 0 wraps to 3; the size check requires this press to
        // start exactly one component.
        bar.findViewById(R.id.imPrevious).performClick();
        assertEquals("one press, one start", 1, Phone.runStarted().size());
        assertEquals(3, MyService.position);
        assertEquals("walk.mp3", shown(bar, R.id.tvName));

        // Tapping the bar itself opens the detail screen; walk.mp3 lasts 3030 ms, shown as 0:03.
        bar.performClick();
        ActivityDetail detail = (ActivityDetail) Phone.runStarted().get(0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("walk.mp3", shown(screen, R.id.tvNameDetail));
        assertEquals("0:03", shown(screen, R.id.tvTimeMaxDetail));
    }

    @Test
    public void bannerAndFullAdShowWhenNoSongIsSaved() throws Exception {
        ActivityMain main = startMain();
        // With nothing saved as last song, the banner and the full ad area are both visible.
        ViewGroup banner = main.findViewById(R.id.adsBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsFull).getVisibility());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The full ad is the latest dialog; its content's first child is itself the TextView, so
        // shown is called with id 0.
        assertEquals("Ad", shown(((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0), 0));
    }

    @Test
    public void savedLevelsAreLoadedByTheScreensAndTheService() throws Exception {
        // Levels are shorts, and negative ones are allowed; commit writes synchronously, so the
        // activity reads them when it starts.
        EqualizerBandLevel saved = new EqualizerBandLevel();
        saved.setBand1((short) 300);
        saved.setBand2((short) -200);
        saved.setBand3((short) 0);
        saved.setBand4((short) 900);
        saved.setBand5((short) -1500);
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        pref.edit().putString("equalizer", new Gson().toJson(saved)).putBoolean("equalizer_turn", true).commit();

        ActivityMain main = startMain();
        // Comparing Gson output compares every field of the two level objects without relying on
        // an equals method.
        assertEquals(new Gson().toJson(saved), new Gson().toJson(main.getEqualizerBandLevel()));
        tapRow(songs(main), 0);
        Phone.runStarted();
        // Equalizer bands 0 to 4 must hold band1 to band5 in order, and the effect must be enabled
        // because equalizer_turn is true.
        short[] levels = new short[5];
        for (short band = 0; band < 5; band++) {
            levels[band] = PhoneEqualizer.last.getBandLevel(band);
        }
        assertEquals("[300, -200, 0, 900, -1500]", java.util.Arrays.toString(levels));
        assertTrue(PhoneEqualizer.last.getEnabled());
        main.findViewById(R.id.bottomBar).performClick();
        ActivityDetail detail = (ActivityDetail) Phone.runStarted().get(0);
        assertEquals(new Gson().toJson(saved), new Gson().toJson(detail.getEqualizerBandLevel()));
    }

    @Test
    public void noRowIsLitWhenThePlayingSongIsNotListed() throws Exception {
        ActivityMain main = startMain();
        tapRow(songs(main), 3);
        Phone.runStarted();
        int lit = com.player.config.Config.CODE_COLOR;
        // Row 3 (walk.mp3) is playing, so its name is drawn in the highlight colour.
        assertEquals(lit, nameColor(main, 3));
        shadowOf(main).clickMenuItem(R.id.actionSearch);
        EditText search = main.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
        // "rain" leaves one row, rain.mp3, at position 0; the highlight follows the playing song,
        // not the row index, so that row is neither coloured nor shows its equalizer view.
        search.setText("rain");
        Phone.idle(100);
        assertEquals(1, songs(main).getAdapter().getItemCount());
        assertNotEquals(lit, nameColor(main, 0));
        assertEquals(View.GONE, songs(main).getLayoutManager().findViewByPosition(0).findViewById(R.id.equalizer).getVisibility());
    }

    /**
     * Scrolls to the row and idles so the layout manager has a view for it; findViewByPosition
     * returns null for a row not laid out, which would fail with a null error.
     */
    private static int nameColor(ActivityMain main, int row) throws Exception {
        songs(main).scrollToPosition(row);
        Phone.idle(100);
        return ((TextView) songs(main).getLayoutManager().findViewByPosition(row).findViewById(R.id.tvName)).getCurrentTextColor();
    }
}
