/*
 * Base class for the app's tests. Before each test it clears statics of ActivityMain, MyService,
 * FrmEqualizerManager, EventBus and RealmManager, then installs stubs/music through Phone; after
 * each test it calls Phone.shutDown. Subclasses launch the app with startMain, which waits until
 * the loading ProgressDialog closes. They then drive the app through helpers that tap rows, pick
 * popup menu items, switch pages and read row texts. The helpers call Phone.idle after each action
 * so its effects show before the next assertion.
 */
package com.player;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.audiofx.AudioEffect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.player.activity.ActivityMain;
import com.player.adapter.CustomFragmentPagerAdapter;
import com.player.dataBase.RealmManager;
import com.player.fragment.equalizer.FrmEqualizerManager;
import com.player.phone.Phone;
import com.player.service.MyService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertFalse;

/**
 * Runs the app on the phone stand-in with stubs/music, its statics reset as a new process has
 * them, and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Statics outlive one test in the same JVM, so each one the app reads at start is set back
     * here. EventBus and RealmManager keep their singletons in private fields, reached through
     * setStatic, so no test gets the previous test's instance.
     */
    @Before
    public void newProcess() throws Exception {
        ActivityMain.listPlay.clear();
        ActivityMain.isListSong = false;
        ActivityMain.isListFavorite = false;
        ActivityMain.isListInfor = false;
        MyService.myMedia = null;
        MyService.position = -1;
        MyService.CLOSENOTIFI = false;
        MyService.CANCLICKNOTIFI = false;
        FrmEqualizerManager.onChangeEqualizer = null;
        com.player.config.Config.setColorPrimary(-1);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(RealmManager.class, "mRealmManager", null);
        // Tests that need dated files call installDated afterwards, which installs again from its
        // own folder.
        Phone.install(new File("stubs/music"));
        Phone.allow();
    }

    @After
    public void endProcess() {
        Phone.shutDown();
    }

    /**
     * Writes a static field by reflection, private ones included. getDeclaredField only sees
     * fields the class itself declares and throws NoSuchFieldException otherwise, so a renamed
     * field fails the setup.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A released effect refuses every call. */
    static boolean released(AudioEffect effect) {
        try {
            // getEnabled changes nothing and throws IllegalStateException once the effect is
            // released. Only that exception is caught, so any other one still fails the test.
            effect.getEnabled();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** Launches the app and waits until the library has loaded. */
    ActivityMain startMain() throws Exception {
        // setup() takes the activity through create, start, resume and visible. The loading dialog
        // is then polled up to 200 times with 100 ms idles, about 20 s, before the assertion
        // fails.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        for (int i = 0; i < 200 && loading(); i++) {
            Phone.idle(100);
        }
        assertFalse("library still loading", loading());
        Phone.idle(500);
        return main;
    }

    static boolean loading() {
        // The shown-dialog list can still hold dialogs that have closed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A finger taps the row at this adapter position. */
    static void tapRow(RecyclerView list, int position) throws Exception {
        // findViewByPosition gives null for a row that is not laid out, so the list scrolls and
        // idles first.
        list.scrollToPosition(position);
        Phone.idle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // The tap lands at the row's centre in the list's own coordinates. Example: a row at
        // window y 300, a list at 100 and a row height of 60 give y = 300 - 100 + 30 = 230.
        float x = at[0] - origin[0] + row.getWidth() / 2f;
        float y = at[1] - origin[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP come 50 ms apart at one point, well under a long press, and go to the list
        // so its own touch handling sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle(100);
    }

    /** Picks the item with this title in the popup menu that is showing. */
    static void pickMenuItem(String title) throws Exception {
        // A popup menu has its own window. The last registered root is taken as the newest, and
        // the first ListView found in it holds the items.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = findList(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getCount(); i++) {
            // contentEquals compares characters, so a styled title still matches; with no match
            // the AssertionError names the title.
            if (title.contentEquals(((MenuItem) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                Phone.idle(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search: the view itself is checked before its children, and the first ListView
     * met wins; gives null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Installs stubs/music added (oldest first) rain, walk, city_lights, sunrise. */
    static void installDated() throws Exception {
        File music = new File("target/music-dated");
        music.mkdirs();
        String[] byDate = {"rain", "walk", "city_lights", "sunrise"};
        for (int i = 0; i < byDate.length; i++) {
            File song = new File(music, byDate[i] + ".mp3");
            // REPLACE_EXISTING lets a rerun overwrite copies left in target/music-dated.
            Files.copy(new File("stubs/music", song.getName()).toPath(), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Each file is one minute (60000 ms) newer than the one before: rain at the base
            // value, walk +1 min, city_lights +2 min, sunrise +3 min.
            song.setLastModified(1500000000000L + i * 60000L);
        }
        Phone.install(music);
    }

    /** Shows the page (0 favourites .. 4 folders) and returns its view. */
    static View page(ActivityMain main, int page) throws Exception {
        main.getViewPager().setCurrentItem(page);
        Phone.idle(300);
        // Returns the view of the fragment that the adapter's getItem gives for this index, after
        // a 300 ms idle for the pager to settle.
        return ((CustomFragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(page).getView();
    }

    /** The text of the view with this id in each row, joined by spaces. */
    static String texts(RecyclerView list, int id) throws Exception {
        Phone.idle(100);
        StringBuilder text = new StringBuilder();
        // Every item is read through findViewByPosition, so all rows must be laid out at once.
        // Each text gets a leading space and the whole is trimmed: rows a and b give " a b", then
        // "a b".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            text.append(' ').append(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText());
        }
        return text.toString().trim();
    }

    /** Picks this order in the page's sort popup. */
    static void sortBy(View page, String title) throws Exception {
        page.findViewById(R.id.loSort).performClick();
        Phone.idle(100);
        pickMenuItem(title);
    }
}
