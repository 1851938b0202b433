/*
 * Tests the player screen, ActivityDetail, opened from the bottom bar once a song of the songs tab
 * plays. The first test covers seeking, next and previous, pause, favourite, the queue fragment
 * with its own sort, and the random and repeat settings. The second plays a file reached through
 * the folders page, which has no id, and checks that the screen hides the favourite button and the
 * background for it. openDetail, press and text are static so BassBoosterTest and EqualizerTest
 * can reuse them.
 */
package com.player;

import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.player.activity.ActivityDetail;
import com.player.activity.ActivityMain;
import com.player.dataBase.RealmManager;
import com.player.fragment.FrmAudioDetail;
import com.player.phone.Phone;
import com.player.service.MyService;
import com.player.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DetailTest extends AppTest {


    /** Plays this row of the songs tab and opens the player screen from the bottom bar. */
    static ActivityDetail openDetail(ActivityMain main, int row) throws Exception {
        // The row is in the first cRecyclerView under the view pager, the songs tab. The result of
        // the first runStarted is dropped, so index 0 of the second call is what the bottom bar
        // started.
        tapRow((RecyclerView) main.findViewById(R.id.viewPager).findViewById(R.id.cRecyclerView), row);
        Phone.runStarted();
        main.findViewById(R.id.bottomBar).performClick();
        ActivityDetail detail = (ActivityDetail) Phone.runStarted().get(0);
        Phone.idle(100);
        return detail;
    }

    /** A finger presses and lifts at this point of the view, given as fractions of its size. */
    static void press(View view, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Fractions scale by the view's size: on a 300 px wide view, x = 0.5 becomes 150. The
        // point is in the view's own frame because the events go straight to it.
        x *= view.getWidth();
        y *= view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle(100);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a button of the player screen after its one second guard has passed. */
    private static void tap(ActivityDetail detail, int id) throws Exception {
        // 1100 ms is just over the 1000 ms guard, so a tap soon after an earlier one still counts.
        Phone.idle(1100);
        detail.findViewById(id).performClick();
        Phone.idle(100);
    }

    @Test
    public void playerScreenControlsTheServiceSavesTogglesAndShowsTheQueue() throws Exception {
        ActivityMain main = startMain();
        // Sorting by artist puts sunrise.mp3 by Ben Otto in row 0.
        main.findViewById(R.id.loSort).performClick();
        pickMenuItem(main.getString(R.string.Artist));
        ActivityDetail detail = openDetail(main, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("sunrise.mp3", text(screen, R.id.tvNameDetail));
        assertEquals("Ben Otto", text(screen, R.id.tvArtistDetail));
        assertEquals("0:02", text(screen, R.id.tvTimeMaxDetail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imBackground).getVisibility());
        assertEquals(AudioManager.STREAM_MUSIC, detail.getVolumeControlStream());

        // The middle of the 0:02 slider asks for about 1 s; the check accepts 1000 to 1499 ms.
        press(detail.findViewById(R.id.slider), 0.5f, 0.5f);
        int at = MyService.myMedia.getCurrentDuration();
        assertTrue("seek to 1 s: " + at, at >= 1000 && at < 1500);
        // This first button press goes without tap's wait. The presses after it use tap, so each
        // falls outside the guard started by the one before.
        detail.findViewById(R.id.imNextDetail).performClick();
        Phone.idle(100);
        assertEquals(1, MyService.position);
        assertEquals("walk.mp3", text(screen, R.id.tvNameDetail));
        tap(detail, R.id.imPreviousDetail);
        assertEquals(0, MyService.position);
        assertEquals("sunrise.mp3", text(screen, R.id.tvNameDetail));
        tap(detail, R.id.imPlayDetail);
        assertFalse(MyService.myMedia.isPlay());

        tap(detail, R.id.imFavorite);
        assertTrue(RealmManager.getInstance(detail).checkFavorite(detail.getAudio().getId()));

        // With the queue showing, the details turn INVISIBLE. listPlay holds rain.mp3 at index 1
        // and the playing song at position 2 of 4, shown as 3/4 (position + 1).
        tap(detail, R.id.imShowList);
        Phone.idle(300);
        Fragment queue = detail.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(queue instanceof FrmAudioDetail);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.loDetails).getVisibility());
        assertEquals("rain.mp3", ActivityMain.listPlay.get(1).getTitle());
        assertEquals("3/4", text(queue.getView(), R.id.tvPosition));
        assertEquals(2, MyService.position);
        // Sorting the queue by artist reorders listPlay itself: sunrise.mp3 moves to index 0 and
        // the label reads 1/4, so the playing position moves with the song.
        queue.getView().findViewById(R.id.loSort).performClick();
        pickMenuItem(main.getString(R.string.Artist));
        assertEquals("sunrise.mp3", ActivityMain.listPlay.get(0).getTitle());
        assertEquals("1/4", text(queue.getView(), R.id.tvPosition));
        // next plays the row below the playing one in the queue shown
        tap(detail, R.id.imNextDetail);
        assertEquals("walk.mp3", text(screen, R.id.tvNameDetail));
        // Queue row 2 and listPlay index 2 are both city_lights.mp3, so the queue shows listPlay
        // in its own order.
        tapRow((RecyclerView) queue.getView().findViewById(R.id.cRecyclerView), 2);
        Phone.runStarted();
        assertEquals(2, MyService.position);
        assertEquals("city_lights.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        assertEquals("city_lights.mp3", text(screen, R.id.tvNameDetail));

        // With the queue open, back removes only the queue fragment and shows the details again;
        // the activity keeps running.
        detail.onBackPressed();
        Phone.idle(400);
        assertFalse(detail.isFinishing());
        assertNull(detail.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loDetails).getVisibility());

        // Each toggle stores its own key as its value in the settings that Utils.getSetting reads.
        tap(detail, R.id.imRandom);
        assertEquals("save random audio", Utils.getSetting(detail, "save random audio"));
        tap(detail, R.id.imRepeat);
        assertEquals("replay audio", Utils.getSetting(detail, "replay audio"));
    }

    @Test
    public void folderSongWithoutIdOrArtHidesFavouriteAndBackground() throws Exception {
        ActivityMain main = startMain();
        RecyclerView folders = page(main, 4).findViewById(R.id.cRecyclerView);
        // Taps 300 ms apart, or the next is taken for a double tap.
        tapRow(folders, 0);
        Phone.idle(300);
        // Row 0 opens Storage, row 1 opens Music, whose loading dialog is polled up to 50 times.
        // Row 1 is then city_lights.mp3, listed after the "......" row.
        tapRow(folders, 1);
        for (int i = 0; i < 50 && loading(); i++) {
            Phone.idle(100);
        }
        Phone.idle(300);
        tapRow(folders, 1);
        Phone.runStarted();
        main.findViewById(R.id.bottomBar).performClick();
        ActivityDetail detail = (ActivityDetail) Phone.runStarted().get(0);
        // A file reached through folders has a path but a null id. The favourite button turns
        // INVISIBLE and keeps its space, while the background and blur views turn GONE.
        assertTrue(detail.getAudio().getData().endsWith("city_lights.mp3"));
        assertNull(detail.getAudio().getId());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imFavorite).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imBackground).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.viewBlur).getVisibility());
        // a song with an id shows it again
        tapRow((RecyclerView) page(main, 1).findViewById(R.id.cRecyclerView), 0);
        Phone.runStarted();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imFavorite).getVisibility());
    }
}
