package com.player;

import android.support.v7.widget.RecyclerView;

import com.player.activity.ActivityMain;
import com.player.fragment.FrmAudio;
import com.player.phone.Phone;
import com.player.service.MyService;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SongsTest extends AppTest {

    @Test
    public void tapPlaysTheRowAndSortOrdersTheList() throws Exception {
        ActivityMain main = startMain();
        RecyclerView list = main.findViewById(R.id.viewPager).findViewById(R.id.cRecyclerView);
        tapRow(list, 2);
        List<Object> started = Phone.runStarted();
        assertTrue(started.get(0) instanceof MyService);
        assertEquals("sunrise.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
        assertTrue(MyService.myMedia.isPlay());

        main.findViewById(R.id.loSort).performClick();
        pickMenuItem(main.getString(R.string.Artist));
        assertEquals("Ben Otto", ((android.widget.TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvArtist)).getText().toString());
    }
}
