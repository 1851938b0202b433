/*
 * Opens the second album on the albums page and checks what ActivityInfor shows for it: the
 * covers, title, artist, total time and song rows. Play all, Shuffle and a row tap each refill
 * listPlay and set the playing position, and the playing row is highlighted. Under a search
 * filter, Shuffle plays only among the rows shown.
 */
package com.player;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.config.Config;
import com.player.phone.Phone;
import com.player.service.MyService;
import com.player.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InforTest extends AppTest {

    @Test
    public void albumPageTotalTimePlayAllShuffleAndTap() throws Exception {
        ActivityMain main = startMain();
        tapRow((RecyclerView) page(main, 2).findViewById(R.id.cRecyclerView), 1);
        ActivityInfor infor = (ActivityInfor) Phone.runStarted().get(0);
        RecyclerView list = infor.findViewById(R.id.cRecyclerView);
        // One second lets the cover images load before the ImageViews are read.
        Phone.idle(1000);
        // the cover, blurred behind the page (Night Roads, without one, leaves it empty)
        assertNotNull(((ImageView) infor.findViewById(R.id.imMainBg)).getDrawable());
        // the sharp cover, at the 300 px the page asks for (not the default picture)
        assertEquals(300, ((BitmapDrawable) ((ImageView) infor.findViewById(R.id.imSongInf)).getDrawable()).getBitmap().getWidth());
        assertEquals("Autumn Tapes", infor.getSupportActionBar().getTitle());
        assertEquals("Ben Otto", ((TextView) infor.findViewById(R.id.tvNameInf)).getText().toString());
        // 0:05 is the sum of the rows' 0:02 and 0:03.
        assertEquals("0:05", ((TextView) infor.findViewById(R.id.tvTotalTime)).getText().toString());
        assertEquals("sunrise.mp3 walk.mp3", texts(list, R.id.tvName));
        assertEquals("0:02 0:03", texts(list, R.id.tvDuration));

        infor.findViewById(R.id.tvPlayall).performClick();
        Phone.runStarted();
        // Play all loads only the album's two songs, in the order shown, from position 0.
        assertEquals("sunrise.mp3 walk.mp3", ActivityMain.listPlay.get(0).getTitle() + " " + ActivityMain.listPlay.get(1).getTitle());
        assertEquals(2, ActivityMain.listPlay.size());
        assertEquals(0, MyService.position);
        assertEquals("", Utils.getSetting(infor, "save random audio"));

        infor.findViewById(R.id.tvPlayRandom).performClick();
        Phone.runStarted();
        assertEquals("save random audio", Utils.getSetting(infor, "save random audio"));
        // Shuffle stores the random setting, and the playing song is the one infor.getAudio
        // returns.
        assertEquals(infor.getAudio().getData(), ActivityMain.listPlay.get(MyService.position).getData());

        tapRow(list, 1);
        Phone.runStarted();
        Phone.idle(300);
        assertEquals(1, MyService.position);
        assertTrue(MyService.myMedia.isPlay());
        View playing = list.getLayoutManager().findViewByPosition(1);
        // The playing row's name takes Config.CODE_COLOR, and its equalizer view is VISIBLE.
        assertEquals(Config.CODE_COLOR, ((TextView) playing.findViewById(R.id.tvName)).getCurrentTextColor());
        assertEquals(View.VISIBLE, playing.findViewById(R.id.equalizer).getVisibility());

        // a filtered Shuffle plays the row shown, not the album's first song
        SearchTest.openSearch(infor).setText("walk");
        infor.findViewById(R.id.tvPlayRandom).performClick();
        Phone.runStarted();
        assertEquals("walk.mp3", ActivityMain.listPlay.get(MyService.position).getTitle());
    }
}
