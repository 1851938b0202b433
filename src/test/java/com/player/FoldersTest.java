/*
 * Browses the folders page from Storage into Music and back up, and plays a file from the listing.
 * Every level below the top starts with a "......" row that leads up. Tapping an mp3 puts the
 * folder's four songs in listPlay, with the tapped one playing.
 */
package com.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.player.activity.ActivityMain;
import com.player.adapter.FolderAdapter;
import com.player.phone.Phone;
import com.player.service.MyService;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FoldersTest extends AppTest {

    @Test
    public void browsesDownAndUpAndTapOnMp3PlaysTheFolder() throws Exception {
        ActivityMain main = startMain();
        RecyclerView list = page(main, 4).findViewById(R.id.cRecyclerView);
        assertEquals("Storage", texts(list, R.id.tvName));
        tapRow(list, 0);
        assertEquals("...... Music", texts(list, R.id.tvName));
        tapRow(list, 1);
        // Opening Music can show the loading dialog, polled up to 100 times at 100 ms.
        for (int i = 0; i < 100 && loading(); i++) {
            Phone.idle(100);
        }
        assertEquals("...... city_lights.mp3 rain.mp3 sunrise.mp3 walk.mp3", texts(list, R.id.tvName));
        // a row holder bound again for a file, or for a folder, shows that icon alone
        FolderAdapter adapter = (FolderAdapter) list.getAdapter();
        // Binding one holder to a folder row and then a file row, in turn, shows that each bind
        // sets both icons.
        FolderAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imFolder).getVisibility());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imSong).getVisibility());

        // Row 2 is rain.mp3, after "......" and city_lights.mp3.
        tapRow(list, 2);
        Phone.runStarted();
        assertEquals(4, ActivityMain.listPlay.size());
        assertEquals(new File(Phone.STORAGE, "Music/rain.mp3").getPath(), ActivityMain.listPlay.get(MyService.position).getData());
        assertTrue(MyService.myMedia.isPlay());

        // Row 0 goes up one level each time: from Music to Storage's listing, then to the top.
        tapRow(list, 0);
        assertEquals("...... Music", texts(list, R.id.tvName));
        tapRow(list, 0);
        assertEquals("Storage", texts(list, R.id.tvName));
    }
}
