/*
 * Checks the songs tab: tapping a row starts MyService on that song and highlights only that row,
 * the sort choices reorder the list, and play all and shuffle fill ActivityMain.listPlay in the
 * order shown. Play all clears the saved random setting, and shuffle saves it.
 */
package com.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.player.activity.ActivityMain;
import com.player.config.Config;
import com.player.phone.Phone;
import com.player.service.MyService;
import com.player.utils.Utils;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SongsTest extends AppTest {
    @Test
    public void tapPlayAllShuffleHighlightAndSortOrders() throws Exception {
        installDated();
        ActivityMain main = startMain();
        View page = page(main, 1);
        RecyclerView list = page.findViewById(R.id.cRecyclerView);
        assertEquals("city_lights.mp3 rain.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));

        // Row 2 is sunrise.mp3 in name order.
        tapRow(list, 2);
        assertTrue(Phone.runStarted().get(0) instanceof MyService);
        assertEquals("sunrise.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        assertTrue(MyService.myMedia.isPlay());
        // After idling, only the playing row shows the highlight colour and its equalizer view;
        // row 1's equalizer stays gone.
        Phone.idle(300);
        View playing = list.getLayoutManager().findViewByPosition(2);
        assertEquals(Config.CODE_COLOR, ((TextView) playing.findViewById(R.id.tvName)).getCurrentTextColor());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.equalizer).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.equalizer).getVisibility());

        sortBy(page, main.getString(R.string.Artist));
        assertEquals("sunrise.mp3 walk.mp3 city_lights.mp3 rain.mp3", texts(list, R.id.tvName));
        sortBy(page, main.getString(R.string.date_add));
        assertEquals("rain.mp3 walk.mp3 city_lights.mp3 sunrise.mp3", texts(list, R.id.tvName));

        // Play all follows the current date order, so index 0 is rain.mp3, and it leaves the
        // random setting empty.
        page.findViewById(R.id.tvPlayall).performClick();
        Phone.runStarted();
        assertEquals(0, MyService.position);
        assertEquals("rain.mp3", ActivityMain.listPlay.get(0).getTitle());
        assertEquals("", Utils.getSetting(main, "save random audio"));

        sortBy(page, main.getString(R.string.name));
        assertEquals("city_lights.mp3 rain.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));
        // Shuffle saves the random setting and plays the song main reports as current; listPlay
        // keeps the name order, starting with city_lights.mp3.
        page.findViewById(R.id.tvPlayRandom).performClick();
        Phone.runStarted();
        assertEquals("save random audio", Utils.getSetting(main, "save random audio"));
        assertEquals(main.getAudio().getData(), ActivityMain.listPlay.get(MyService.position).getData());
        assertEquals("city_lights.mp3", ActivityMain.listPlay.get(0).getTitle());
    }
}
