/*
 * Covers the main screen's start. With storage denied it asks for READ_EXTERNAL_STORAGE and loads
 * nothing. Once allowed, it loads four songs, two albums and two artists, builds five tabs with
 * Songs selected, and shows the banner and the bottom bar for the last song, with no full ad.
 * Without a last song, the bar is hidden and the full ad shows.
 */
package com.player;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.activity.ActivityMain;
import com.player.model.Audio;
import com.player.phone.Phone;
import com.player.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void asksForStorageThenLoadsTabsBannerAndLastSong() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK);
        // The last song is placed at index 0 of listPlay, with MyService.position pointing at it,
        // so the bar has a song to show.
        Audio last = new Audio();
        last.setTitle("rain.mp3");
        last.setArtist("Carla Diaz");
        last.setData(new File(Phone.STORAGE, "Music/rain.mp3").getPath());
        ActivityMain.listPlay.add(last);
        MyService.position = 0;

        // setup runs the lifecycle to resumed; with permissions denied, no load may start and the
        // audio list stays empty.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Phone.idle(500);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(loading());
        assertEquals(0, main.getListAudio().size());

        // Granting the permission starts loading. The loop idles at most 200 × 100 ms = 20 s of
        // idle time, stopping as soon as loading() turns false.
        Phone.allow(main);
        assertTrue(loading());
        for (int i = 0; i < 200 && loading(); i++) {
            Phone.idle(100);
        }
        assertFalse(loading());
        assertEquals(4, main.getListAudio().size());
        assertEquals(2, main.getListAlbum().size());
        assertEquals(2, main.getListArtist().size());
        // The tab strip's first child holds one TextView per tab; each text is joined with a
        // trailing space.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        String titles = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles += ((TextView) tabs.getChildAt(i)).getText() + " ";
        }
        assertEquals("Favorite Songs Album Artist Folder ", titles);
        // Item 1 is Songs, the second of the five tabs.
        assertEquals(1, main.getViewPager().getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsBanner).getVisibility());
        View bar = main.findViewById(R.id.bottomBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("rain.mp3", ((TextView) bar.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.adsFull).getVisibility());
    }

    /** No last song: the lookup of MyService.position misses, the bar stays hidden and a full ad shows. */
    @Test
    public void withoutLastSongShowsFullAdInsteadOfBar() throws Exception {
        ActivityMain main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.bottomBar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsFull).getVisibility());
    }
}
