/*
 * Checks the search field on the songs and album tabs and on an album's page: typing narrows each
 * list by name, clearing it restores the full order, and the play buttons act on the filtered
 * rows. openSearch is shared with other tests; it clicks the toolbar's search item and returns the
 * field from the action bar's custom view.
 */
package com.player;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.phone.Phone;
import com.player.service.MyService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    @Test
    public void filtersTheTabAndTheAlbumPageEmptyTextRestores() throws Exception {
        ActivityMain main = startMain();
        // Page 1 is the songs tab; the match ignores case, as "SUN" finds sunrise.mp3.
        RecyclerView list = page(main, 1).findViewById(R.id.cRecyclerView);
        EditText search = openSearch(main);
        search.setText("SUN");
        assertEquals("sunrise.mp3", texts(list, R.id.tvName));
        // a filtered Shuffle plays the row shown, not the full list's row
        page(main, 1).findViewById(R.id.tvPlayRandom).performClick();
        Phone.runStarted();
        assertEquals("sunrise.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        search.setText("");
        assertEquals("city_lights.mp3 rain.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));

        // Page 2 lists the two albums; "tapes" keeps only the second.
        list = page(main, 2).findViewById(R.id.cRecyclerView);
        search = openSearch(main);
        search.setText("tapes");
        assertEquals("Autumn Tapes", texts(list, R.id.tvName));
        search.setText("");
        assertEquals("Night Roads Autumn Tapes", texts(list, R.id.tvName));

        tapRow(list, 0);
        // Opening the first album starts ActivityInfor with that album's two songs.
        ActivityInfor infor = (ActivityInfor) Phone.runStarted().get(0);
        RecyclerView songs = infor.findViewById(R.id.cRecyclerView);
        search = openSearch(infor);
        search.setText("rain");
        assertEquals("rain.mp3", texts(songs, R.id.tvName));
        // the filtered row plays its place in the album's list
        tapRow(songs, 0);
        Phone.runStarted();
        // rain.mp3 is index 1 of the album's list, the list listPlay now holds.
        assertEquals(1, MyService.position);
        assertEquals("rain.mp3", ActivityMain.listPlay.get(1).getTitle());
        // nothing left to play: the buttons do nothing
        search.setText("zzz");
        infor.findViewById(R.id.tvPlayall).performClick();
        infor.findViewById(R.id.tvPlayRandom).performClick();
        assertTrue(Phone.runStarted().isEmpty());
        search.setText("");
        assertEquals("city_lights.mp3 rain.mp3", texts(songs, R.id.tvName));
    }

    /** Taps the toolbar's search item and returns the search field it shows. */
    static EditText openSearch(AppCompatActivity activity) throws Exception {
        // Idles before and after the click, so pending work runs before the field is looked up.
        Phone.idle(100);
        activity.findViewById(R.id.actionSearch).performClick();
        Phone.idle(100);
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
    }
}
