// The start command: mvn -q test -Dtest=StartApp [-Dmusic=<folder>] (stubs/music by default).
package com.player;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.activity.ActivityMain;
import com.player.model.Album;
import com.player.model.Artist;
import com.player.model.Audio;
import com.player.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.fail;

/**
 * Starts the app as a new user would on a phone holding the given music: launches ActivityMain,
 * taps Allow, waits for the library to load, prints the main screen's tabs, songs, albums and
 * artists, and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Reads the -Dmusic property, relative to the working directory; failing here stops
        // install from listing a folder that is not there, where listFiles would give null.
        File music = new File(System.getProperty("music", "stubs/music"));
        if (!music.isDirectory()) {
            fail("No music folder at " + music.getAbsolutePath());
        }
        // Must run before ActivityMain is built, so the app's first reads see the mounted storage
        // and the already scanned media tables.
        Phone.install(music);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Grants the permissions of the activity's last request and delivers
        // onRequestPermissionsResult; with no request it only grants storage and wake lock.
        Phone.allow(activity);
        // Waits up to 20 s of wall-clock time, in 100 ms steps of phone time. If no ProgressDialog
        // has been shown yet, loading() is false and the loop ends at once.
        long end = System.currentTimeMillis() + 20000;
        while (loading() && System.currentTimeMillis() < end) {
            Phone.idle(100);
        }
        if (loading()) {
            fail("The library did not load in 20 s");
        }
        // One more second of phone time lets work posted after the dialog closed run before the
        // screen is read.
        Phone.idle(1000);

        System.out.println("Music folder: " + music.getAbsolutePath());
        // R.id.tabs wraps one container whose children are read as the tab titles; any child that
        // is not a TextView fails the cast.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The pager's current page is put in brackets, e.g. with item 1 selected: "Tabs: A [B]
            // C".
            titles.append(i == activity.getViewPager().getCurrentItem() ? " [" : " ")
                    .append(((TextView) tabs.getChildAt(i)).getText())
                    .append(i == activity.getViewPager().getCurrentItem() ? "]" : "");
        }
        System.out.println(titles);
        System.out.println("Songs (" + activity.getListAudio().size() + "):");
        for (Audio audio : activity.getListAudio()) {
            // Milliseconds are shown as seconds with one truncated decimal: 215467 gives 215 and
            // 467 / 100 = 4, so "215.4 s".
            System.out.println("  " + audio.getTitle() + " | " + audio.getArtist() + " | " + audio.getAlbum()
                    + " | " + audio.getDuration() / 1000 + "." + audio.getDuration() % 1000 / 100 + " s");
        }
        System.out.println("Albums (" + activity.getListAlbum().size() + "):");
        for (Album album : activity.getListAlbum()) {
            System.out.println("  " + album.getAlbumName() + " | " + album.getArtistName() + " | "
                    + album.getYear() + " | " + album.getNumbersongs() + " songs");
        }
        System.out.println("Artists (" + activity.getListArtist().size() + "):");
        for (Artist artist : activity.getListArtist()) {
            System.out.println("  " + artist.getName() + " | " + artist.getNumberAlbum() + " albums | "
                    + artist.getNumberSong() + " songs");
        }

        // The class's NATIVE graphics mode makes drawing give real pixels; the qualifiers set a
        // 360×640 dp screen at xhdpi, 2 px per dp.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relies on Maven's target directory already existing; FileOutputStream throws if it does
        // not.
        File png = new File("target/start.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png);
    }

    /** True while the loading dialog is up. */
    private static boolean loading() {
        // The shown dialogs include ones dismissed since, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
