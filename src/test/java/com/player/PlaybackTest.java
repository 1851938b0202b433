/*
 * Exercises the playback service MyService without the main screen. play loads the whole library
 * into ActivityMain.listPlay, starts the service at an index and registers the test on the default
 * EventBus, so each EvenBusService event the service posts is added to events. The LockScreen
 * shadow replaces MediaSession's setters, so the metadata, playback state and callback the service
 * gives the session can be read back from static fields. Tests act through broadcast actions
 * (send), media-button intents (press), notification pending intents and the session callback.
 * They read results from MyService's static position and player, the last foreground notification
 * and the last effect objects kept by the Phone effect classes.
 */
package com.player;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.PresetReverb;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.view.KeyEvent;

import com.player.activity.ActivityMain;
import com.player.common.MyApplication;
import com.player.config.ServiceConfig;
import com.player.dataBase.MyMedia;
import com.player.model.EvenBusService;
import com.player.phone.Phone;
import com.player.phone.PhoneBassBoost;
import com.player.phone.PhoneEqualizer;
import com.player.phone.PhoneReverb;
import com.player.phone.PhoneVirtualizer;
import com.player.service.MyService;
import com.player.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback service, media buttons and the notification. */
@Config(shadows = PlaybackTest.LockScreen.class)
public class PlaybackTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<EvenBusService> events = new ArrayList<>();
    /**
     * Set only by play, so notification() and largeIconWidth need play to have run first.
     */
    private MyService service;

    /** The lock screen: keeps the metadata and state a media session shows, and its buttons. */
    @Implements(MediaSession.class)
    public static class LockScreen extends ShadowMediaSession {
        /**
         * Each field keeps only the latest value the service passed, overwritten on every call.
         */
        static MediaMetadata shown;
        static PlaybackState state;
        static MediaSession.Callback buttons;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            shown = metadata;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState playbackState) {
            state = playbackState;
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            buttons = callback;
        }
    }

    /**
     * EventBus calls this only after play has registered the test; events keep arrival order, so
     * the last element is the newest.
     */
    @Subscribe
    public void onEvent(EvenBusService event) {
        events.add(event);
    }

    /** Plays the library from index as the songs tab does (0 city_lights, 1 rain, 2 sunrise, 3 walk). */
    private void play(int index) throws Exception {
        // addAll appends the library to listPlay; the "position audio" extra then names the index
        // within it where playback starts.
        ActivityMain.listPlay.addAll(new MyMedia(app).getAllListSong());
        app.startService(new Intent(app, MyService.class).putExtra("position audio", index));
        service = (MyService) Phone.runStarted().get(0);
        // Registration comes after the service has run, so events posted while it started are not
        // recorded.
        EventBus.getDefault().register(this);
    }

    /**
     * Broadcasts a service action with an empty extra, then idles 100 ms before the caller
     * asserts.
     */
    private void send(String action) throws Exception {
        ServiceConfig.broadcastIntent(app, action, "");
        Phone.idle(100);
    }

    /**
     * Linear search for any event whose message equals msg; false when no event was recorded.
     */
    private boolean posted(String msg) {
        for (EvenBusService event : events) {
            if (event.getMsg().equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private Notification notification() {
        // The notification most recently passed to startForeground.
        return shadowOf(service).getLastForegroundNotification();
    }

    private static String title() {
        // Title of the song the service's media object holds now.
        return com.player.service.MyMedia.audio.getTitle();
    }

    @Test
    public void playsNotifiesStepsRepeatsShufflesAndReportsPosition() throws Exception {
        // Saved effects: bass boost 500, virtualizer 300, reverb 2 (expected as PRESET_LARGEROOM)
        // and an equalizer JSON that sets only band1, to 400.
        MyApplication.getEditor().putInt("bass_boost", 500).putInt("virtualizer", 300).putInt("reverb", 2).putString("equalizer", "{\"band1\":400}").commit();
        play(3);
        assertTrue(MyService.myMedia.isPlay());
        assertEquals("walk.mp3", title());
        Notification shown = notification();
        assertEquals("walk.mp3", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ben Otto", shown.extras.getString(Notification.EXTRA_TEXT));
        // Four actions: previous, play/pause, next and close, at indexes 0 to 3, as
        // notificationActionsAndTap drives them.
        assertEquals(4, shown.actions.length);
        assertEquals("walk.mp3", LockScreen.shown.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals("Ben Otto", LockScreen.shown.getString(MediaMetadata.METADATA_KEY_ARTIST));
        // walk.mp3 lasts 3030 ms.
        assertEquals(3030, LockScreen.shown.getLong(MediaMetadata.METADATA_KEY_DURATION));
        ShadowAudioManager.AudioFocusRequest focus = shadowOf((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint);
        assertEquals(AudioManager.STREAM_MUSIC, focus.streamType);
        assertEquals(500, PhoneBassBoost.last.getRoundedStrength());
        assertEquals(300, PhoneVirtualizer.last.getRoundedStrength());
        assertEquals(PresetReverb.PRESET_LARGEROOM, PhoneReverb.last.getPreset());

        // The position tick carries the duration as its message ("3030") and the played position
        // as its content; after 500 ms idle plus 1.1 s of real time, at least 500 ms must have
        // played.
        Phone.idle(500);
        Thread.sleep(1100);
        Phone.idle(100);
        EvenBusService tick = events.get(events.size() - 1);
        assertEquals("3030", tick.getMsg());
        assertTrue(Integer.parseInt(tick.getContent()) >= 500);

        // Keeps the current effects and clears the last pointers, so the asserts below can only
        // see effects made for the next player.
        AudioEffect[] old = {PhoneEqualizer.last, PhoneBassBoost.last, PhoneVirtualizer.last, PhoneReverb.last};
        PhoneEqualizer.last = null;
        PhoneBassBoost.last = null;
        PhoneVirtualizer.last = null;
        PhoneReverb.last = null;
        send(ServiceConfig.ACTION_NEXT);
        assertEquals(0, MyService.position);
        assertEquals("city_lights.mp3", notification().extras.getString(Notification.EXTRA_TITLE));
        // the new player gets the saved effects anew
        assertEquals(400, PhoneEqualizer.last.getBandLevel((short) 0));
        assertEquals(500, PhoneBassBoost.last.getRoundedStrength());
        assertEquals(300, PhoneVirtualizer.last.getRoundedStrength());
        assertEquals(PresetReverb.PRESET_LARGEROOM, PhoneReverb.last.getPreset());
        for (AudioEffect effect : old) {
            assertTrue("the old player's effects are released", released(effect));
        }
        // Previous from 0 wraps to 3; two more steps reach 1, rain.mp3.
        send(ServiceConfig.ACTION_PREVIOUS);
        assertEquals(3, MyService.position);
        send(ServiceConfig.ACTION_PREVIOUS);
        send(ServiceConfig.ACTION_PREVIOUS);
        assertEquals(1, MyService.position);
        // 1.2 s of idling is enough for rain.mp3 to end, and its end moves playback to 2.
        Phone.idle(1200);
        assertEquals("a song that ends plays the next", 2, MyService.position);

        // With replay saved, next stays on the same song and keeps playing.
        Utils.saveSettings(app, ServiceConfig.SAVE_REPLAY, ServiceConfig.SAVE_REPLAY);
        send(ServiceConfig.ACTION_NEXT);
        assertEquals(2, MyService.position);
        assertTrue(MyService.myMedia.isPlay());

        // With replay cleared and random set, each next must move to another index. Its step is
        // taken modulo 4, and adding 4 keeps it non-negative: from 3 to 1 gives (1 - 3 + 4) % 4 =
        // 2. Ten steps must not all be equal, which rules out a fixed +1.
        Utils.saveSettings(app, ServiceConfig.SAVE_REPLAY, "");
        Utils.saveSettings(app, ServiceConfig.SAVE_RANDOM, ServiceConfig.SAVE_RANDOM);
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            int before = MyService.position;
            send(ServiceConfig.ACTION_NEXT);
            assertNotEquals(before, MyService.position);
            steps.add((MyService.position - before + 4) % 4);
        }
        assertTrue("shuffle only stepped on", steps.size() > 1);
    }

    @Test
    public void songWithNoArtFallsBackToTheDefaults() throws Exception {
        play(2);
        int icon = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_music_small).getWidth();
        // Java evaluates arguments left to right, so CODE_COLOR is read before colorOf(-1) resets
        // it; the current colour, set for sunrise.mp3, must differ from the one -1 gives.
        assertNotEquals(com.player.config.Config.CODE_COLOR, colorOf(-1));
        // sunrise.mp3 has art, so the session gets an album bitmap and the notification's large
        // icon is not as wide as the default icon.
        assertNotNull(LockScreen.shown.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART));
        assertNotEquals(icon, largeIconWidth());
        send(ServiceConfig.ACTION_NEXT);
        // walk.mp3 has no art: no album bitmap, and the large icon is the default ic_music_small.
        assertEquals("walk.mp3", title());
        assertEquals(colorOf(-1), com.player.config.Config.CODE_COLOR);
        assertNull(LockScreen.shown.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART));
        assertEquals(icon, largeIconWidth());
    }

    /**
     * Sets the primary colour to -1 and returns the CODE_COLOR this produces, changing the shared
     * Config value as a side effect.
     */
    private static int colorOf(int color) {
        com.player.config.Config.setColorPrimary(color);
        return com.player.config.Config.CODE_COLOR;
    }

    /**
     * Width of the large icon's bitmap; it is compared with the decoded width of ic_music_small to
     * tell the default icon apart.
     */
    private int largeIconWidth() {
        return ((BitmapDrawable) notification().getLargeIcon().loadDrawable(app)).getBitmap().getWidth();
    }

    @Test
    public void mediaButtonsReachTheService() throws Exception {
        play(0);
        // Library order is city_lights 0, rain 1; a key-down of next moves from 0 to 1.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, MyService.position);
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("a key release is no press", 1, MyService.position);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(0, MyService.position);
        // Play/pause toggles: the first press pauses, the second resumes.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(MyService.myMedia.isPlay());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(MyService.myMedia.isPlay());
        // a start that names no song plays the current one
        app.startService(new Intent(app, MyService.class));
        Phone.runStarted();
        assertEquals(0, MyService.position);
        assertTrue(MyService.myMedia.isPlay());
    }

    /**
     * Sends ACTION_MEDIA_BUTTON with a KeyEvent of the given action and key code, then idles twice
     * before the caller asserts.
     */
    private void press(int action, int key) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        Phone.idle(100);
        Phone.idle(100);
    }

    @Test
    public void notificationActionsAndTap() throws Exception {
        play(3);
        // From walk.mp3 (3), action 0 steps back to sunrise.mp3, and action 2 steps forward again.
        notification().actions[0].actionIntent.send();
        Phone.idle(100);
        assertEquals("sunrise.mp3", title());
        notification().actions[2].actionIntent.send();
        Phone.idle(100);
        assertEquals("walk.mp3", title());
        // Action 1 pauses; its icon turns to the play icon and the session state to paused.
        notification().actions[1].actionIntent.send();
        Phone.idle(100);
        assertFalse(MyService.myMedia.isPlay());
        assertEquals(R.drawable.ic_play_noti, notification().actions[1].getIcon().getResId());
        assertEquals(PlaybackState.STATE_PAUSED, LockScreen.state.getState());
        // the lock screen's pause leaves a paused song paused
        LockScreen.buttons.onPause();
        assertFalse(MyService.myMedia.isPlay());
        notification().actions[1].actionIntent.send();
        Phone.idle(100);
        assertTrue(MyService.myMedia.isPlay());

        // Tapping the notification's content intent while an activity is in front starts nothing.
        notification().contentIntent.send();
        Phone.idle(100);
        assertTrue("the app is in front: a tap opens nothing", Phone.runStarted().isEmpty());
        // Once an activity has been built, paused and stopped, the same tap starts ActivityMain,
        // showing the current song.
        Robolectric.buildActivity(ActivityMain.class).setup().pause().stop();
        notification().contentIntent.send();
        Phone.idle(100);
        ActivityMain reopened = (ActivityMain) Phone.runStarted().get(0);
        assertEquals("walk.mp3", reopened.getAudio().getTitle());

        // Action 3 must make the service stop itself, leave the foreground, pause playback, set
        // CLOSENOTIFI and post "close notification".
        notification().actions[3].actionIntent.send();
        Phone.idle(100);
        assertTrue(shadowOf(service).isStoppedBySelf());
        Phone.runStarted();
        assertTrue(posted("close notification"));
        assertTrue(MyService.CLOSENOTIFI);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(MyService.myMedia.isPlay());
        // the position clock stops with the service
        events.clear();
        // 1.1 s of real time, the span that produced a tick in the first test, must now produce no
        // event.
        Thread.sleep(1100);
        Phone.idle(100);
        assertTrue(events.isEmpty());
    }
}
