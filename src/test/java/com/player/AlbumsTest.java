/*
 * Drives the album page of the main screen: it checks the grid's order after each sort choice,
 * then taps a row and checks the album screen that opens. startMain, page, texts, sortBy and
 * tapRow are inherited from AppTest.
 */
package com.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.phone.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AlbumsTest extends AppTest {

    @Test
    public void sortOrdersAndTapOpensTheAlbum() throws Exception {
        ActivityMain main = startMain();
        // Page index 2 of the main pager is the album page under test.
        View page = page(main, 2);
        RecyclerView grid = page.findViewById(R.id.cRecyclerView);
        assertEquals("Night Roads Autumn Tapes", texts(grid, R.id.tvName));
        sortBy(page, main.getString(R.string.name));
        assertEquals("Autumn Tapes Night Roads", texts(grid, R.id.tvName));
        sortBy(page, main.getString(R.string.date_released));
        assertEquals("Night Roads Autumn Tapes", texts(grid, R.id.tvName));
        sortBy(page, main.getString(R.string.Artist));
        assertEquals("Autumn Tapes Night Roads", texts(grid, R.id.tvName));

        // In the artist order just checked, row 1 is "Night Roads", so the opened screen must
        // carry that album's title.
        tapRow(grid, 1);
        // The tap must have started ActivityInfor as the first recorded activity for this cast to
        // succeed.
        ActivityInfor infor = (ActivityInfor) Phone.runStarted().get(0);
        assertEquals("Night Roads", infor.getSupportActionBar().getTitle());
        assertEquals("Carla Diaz", ((TextView) infor.findViewById(R.id.tvNameInf)).getText().toString());
        assertEquals("city_lights.mp3 rain.mp3", texts((RecyclerView) infor.findViewById(R.id.cRecyclerView), R.id.tvName));
    }
}
