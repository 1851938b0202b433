/*
 * Checks the artists page: each artist's image comes from album art of their songs, the sort menu
 * reorders the grid, and a tapped artist opens ActivityInfor with that artist's songs.
 */
package com.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.adapter.ArtistAdapter;
import com.player.phone.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ArtistsTest extends AppTest {

    @Test
    public void imagesFromSongsSortAndTapOpensTheArtist() throws Exception {
        ActivityMain main = startMain();
        View page = page(main, 3);
        RecyclerView grid = page.findViewById(R.id.cRecyclerView);
        assertEquals("Ben Otto Carla Diaz", texts(grid, R.id.tvName));
        ArtistAdapter artists = (ArtistAdapter) grid.getAdapter();
        // Images are album-art content URIs: Ben Otto, shown first, gets art 2 and Carla Diaz art
        // 1.
        assertEquals("content://media/external/audio/albumart/2", artists.getItemPosition(0).getArtistImg());
        assertEquals("content://media/external/audio/albumart/1", artists.getItemPosition(1).getArtistImg());

        // "date added" orders artists by name, Z to A
        sortBy(page, main.getString(R.string.date_add));
        assertEquals("Carla Diaz Ben Otto", texts(grid, R.id.tvName));
        sortBy(page, main.getString(R.string.name));
        assertEquals("Ben Otto Carla Diaz", texts(grid, R.id.tvName));

        // After sorting by name, row 0 is Ben Otto. Phone.runStarted returns what the tap started,
        // with the artist page first.
        tapRow(grid, 0);
        ActivityInfor infor = (ActivityInfor) Phone.runStarted().get(0);
        assertEquals("Ben Otto", infor.getSupportActionBar().getTitle());
        assertEquals("Ben Otto", ((TextView) infor.findViewById(R.id.tvNameInf)).getText().toString());
        // The artist page lists only Ben Otto's two songs.
        assertEquals("sunrise.mp3 walk.mp3", texts((RecyclerView) infor.findViewById(R.id.cRecyclerView), R.id.tvName));
    }
}
