/*
 * Takes the favourites page from empty to filled. With none marked, Play all and Shuffle start
 * nothing. Once three songs are added through RealmManager, the page lists them and reorders by
 * artist, date added and name. It then plays a tapped row, plays all, shuffles and follows a
 * search filter. Last, it drops the RealmManager singleton and launches again to show that the
 * favourites are kept.
 */
package com.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.player.activity.ActivityMain;
import com.player.dataBase.RealmManager;
import com.player.model.Audio;
import com.player.model.AudioFavorite;
import com.player.phone.Phone;
import com.player.service.MyService;
import com.player.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends AppTest {

    @Test
    public void markedSongsListedPlayedSortedAndKeptAfterRestart() throws Exception {
        installDated();
        ActivityMain main = startMain();
        View page = page(main, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoFavorite).getVisibility());
        page.findViewById(R.id.tvPlayall).performClick();
        page.findViewById(R.id.tvPlayRandom).performClick();
        // An empty result means neither click on the empty page started anything.
        assertTrue(Phone.runStarted().isEmpty());

        // Every installed song except rain is marked with its id and path, giving three
        // favourites.
        for (Audio audio : main.getListAudio()) {
            if (!audio.getTitle().startsWith("rain")) {
                AudioFavorite favorite = new AudioFavorite();
                favorite.setId(audio.getId());
                favorite.setPath(audio.getData());
                RealmManager.getInstance(main).addSong(favorite);
            }
        }
        // Leaving the page and coming back makes it show records added after it was drawn.
        page(main, 1);
        page(main, 0);
        RecyclerView list = page.findViewById(R.id.cRecyclerView);
        assertEquals(View.GONE, page.findViewById(R.id.tvNoFavorite).getVisibility());
        assertEquals("city_lights.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));
        sortBy(page, main.getString(R.string.Artist));
        assertEquals("sunrise.mp3 walk.mp3 city_lights.mp3", texts(list, R.id.tvName));
        sortBy(page, main.getString(R.string.date_add));
        // Oldest first, matching installDated's times; rain, the oldest, is not a favourite.
        assertEquals("walk.mp3 city_lights.mp3 sunrise.mp3", texts(list, R.id.tvName));

        // Row 1 in this order is city_lights.mp3; playing it loads just the three favourites into
        // listPlay.
        tapRow(list, 1);
        Phone.runStarted();
        assertEquals(3, ActivityMain.listPlay.size());
        assertEquals("city_lights.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        page.findViewById(R.id.tvPlayall).performClick();
        Phone.runStarted();
        assertEquals(0, MyService.position);
        assertEquals("walk.mp3", ActivityMain.listPlay.get(0).getTitle());
        assertEquals("", Utils.getSetting(main, "save random audio"));
        page.findViewById(R.id.tvPlayRandom).performClick();
        Phone.runStarted();
        assertEquals("save random audio", Utils.getSetting(main, "save random audio"));
        // Shuffle stores the random setting, and the song at the playing position is the one
        // main.getAudio returns.
        assertEquals(main.getAudio().getData(), ActivityMain.listPlay.get(MyService.position).getData());
        // a filtered Play all starts at the first row shown
        EditText search = SearchTest.openSearch(main);
        search.setText("sun");
        page.findViewById(R.id.tvPlayall).performClick();
        Phone.runStarted();
        assertEquals("sunrise.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        // Clearing the search and sorting by name sets the order that the relaunch is checked
        // against.
        search.setText("");
        sortBy(page, main.getString(R.string.name));
        assertEquals("city_lights.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));

        // With the singleton nulled, the new launch reads the favourites afresh.
        setStatic(RealmManager.class, "mRealmManager", null);
        main = startMain();
        list = page(main, 0).findViewById(R.id.cRecyclerView);
        assertEquals("city_lights.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));
    }
}
