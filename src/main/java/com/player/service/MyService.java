/*
 * Plays tracks from the shared ActivityMain.listPlay list through a MyMedia wrapper, keeps a media
 * session and a foreground notification in step with that playback, and applies saved audio
 * effects to each new track. Commands arrive by three routes: start intents to onStartCommand,
 * media session callbacks, and the notification's broadcast actions handled by broadcastReceiver.
 * All three routes lead into onClickPlay, onClickNext and onClickPrevious, which move the static
 * position index, rebuild the session and call updateNotifi. onCreate must run before any of these
 * because it creates myMedia and the session, and position must already point into listPlay. A
 * background AsynTaskTime posts duration and progress to EventBus once a second, and other state
 * changes are also posted to EventBus.
 */
package com.player.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.player.R;
import com.player.activity.ActivityMain;
import com.player.common.MyApplication;
import com.player.config.Config;
import com.player.fragment.equalizer.FrmEqualizerManager;
import com.player.model.Audio;
import com.player.model.EqualizerBandLevel;
import com.player.model.EvenBusService;
import com.player.utils.Utils;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * myMedia and position are public and static, so code outside the service can read them; myMedia
 * is replaced each time the service is created.
 */
public class MyService extends MediaBrowserServiceCompat {
    /**
     * Used as the foreground notification id and, as text, as the notification channel id.
     */
    private static final int ID_NOTIFI = 10000;
    public static MyMedia myMedia;
    /**
     * Index into ActivityMain.listPlay of the current track; -1 until a start intent supplies one,
     * and kept as is when an intent has no "position audio" extra.
     */
    public static int position = -1;
    /**
     * Set true when the notification's close button is pressed and reset to false on the next
     * start command.
     */
    public static boolean CLOSENOTIFI = false;
    /**
     * Read only by clickNotifi: while false, tapping the notification does not open ActivityMain.
     */
    public static boolean CANCLICKNOTIFI = false;
    private MediaSessionCompat mediaSession;
    /**
     * Whether regaining audio focus should resume playback: cleared after a permanent focus loss
     * that paused playback, set after a transient loss that paused it.
     */
    private boolean AUTOPLAY = true;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private Equalizer equalizerMedia;
    private EqualizerBandLevel equalizerSetup;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;
    /**
     * Single progress ticker, created on the first start command that reaches the end of
     * onStartCommand and cancelled in onDestroy.
     */
    private AsynTaskTime asynTaskTime;
    /**
     * Transport controls sent through the media session, such as media buttons handled by
     * MediaButtonReceiver, are mapped onto the same handlers as the notification buttons.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            // Without granted focus nothing changes: the session state is left as it was and
            // playback is not started.
            if (!successfullyRetrievedAudioFocus()) {
                return;
            }
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            // onClickPlay toggles, so if the player were already playing this call would pause it.
            onClickPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            // onClickPlay toggles, so this check keeps a pause request from starting playback when
            // already paused.
            if (myMedia.isPlay()) {
                onClickPlay();
            }
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPrevious();
        }

        // Play-from-id, custom commands and seeking only defer to the default callback, so they do
        // not touch the player.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };

    /**
     * Handles the action strings attached to the notification buttons in showNotifi plus the seek
     * action; it is registered in showNotifi and unregistered in onDestroy.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in showNotifi admits only the six actions listed below.
            switch (intent.getAction()) {
                case "com.musicplayer.action.previous":
                    onClickPrevious();
                    break;
                case "com.musicplayer.action.next":
                    onClickNext();
                    break;
                case "com.musicplayer.action.play":
                    onClickPlay();
                    break;
                case "com.musicplayer.action.close":
                    // Flag first, then drop foreground status and its notification, tell
                    // listeners, and stop; onDestroy then stops the player and releases the
                    // session.
                    CLOSENOTIFI = true;
                    stopForeground(true);
                    EventBus.getDefault().post(new EvenBusService("close notification", ""));
                    stopSelf();
                    break;
                case "com.musicplayer.action.click.notification":
                    clickNotifi(getApplicationContext());
                    break;
                case "com.musicplayer.action.seek.to.seerBar":
                    // The seek target travels as a string extra whose key is the action name
                    // itself and is parsed as an int; a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int duration = Integer.parseInt(intent.getStringExtra(intent.getAction()));
                    myMedia.seekTo(duration);
                    break;
            }
        }
    };

    /**
     * Moves to the next track when one finishes; setAutoComplete is called again after every
     * createSong so each loaded track gets this listener.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onClickNext();
        }

    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing to play without an intent.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Keeping the current index when the extra is missing lets a next/previous request move
        // relative to it.
        position = intent.getIntExtra("position audio", position);
        // Both directions travel in a string extra keyed by the next action's name, holding "next"
        // or "previous".
        String state = intent.getStringExtra("com.musicplayer.action.next");
        // Stops on an empty list or an index past its end; for example, with 3 tracks, position 3
        // returns here.
        if (ActivityMain.listPlay.size() == 0) {
            return START_NOT_STICKY;
        }
        if (position > ActivityMain.listPlay.size() - 1) {
            return START_NOT_STICKY;
        }
        if ("next".equals(state)) {
            onClickNext();
        } else if ("previous".equals(state)) {
            onClickPrevious();
        } else {
            // Default case: load and start the selected track, hook completion, then rebuild
            // effects on the new player's audio session.
            myMedia.createSong(ActivityMain.listPlay.get(position));
            myMedia.start();
            myMedia.setAutoComplete(listener);
            initEffects();

        }
        // Only one ticker runs for the life of the service; THREAD_POOL_EXECUTOR keeps its endless
        // loop from blocking other AsyncTasks that use the default serial executor.
        if (asynTaskTime == null) {
            asynTaskTime = new AsynTaskTime();
            asynTaskTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        CLOSENOTIFI = false;
        EventBus.getDefault().post(new EvenBusService("start service", ""));
        // Passes a media-button start intent on to the session callback.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // Runs on every start path, including next and previous, which have already called
        // updateNotifi themselves.
        updateNotifi(ActivityMain.listPlay.get(position));
        return START_NOT_STICKY;
    }

    /**
     * Rebuilds all four effects on the current player's audio session from saved settings: five
     * equalizer bands from the JSON "equalizer" preference, then bass boost, virtualizer and
     * reverb levels. Each old effect is released before its replacement is created. Any exception,
     * such as an effect the device lacks or a stored reverb index outside 0..6, skips the
     * remaining steps and is swallowed.
     */
    private void initEffects() {
        if (myMedia.getMediaPlayer() != null) {
            try {
                // The default "{}" gives an EqualizerBandLevel with no fields read from JSON.
                equalizerSetup = new Gson().fromJson(MyApplication.getSharedPreferences().getString("equalizer", "{}"), EqualizerBandLevel.class);
                release(equalizerMedia);
                // Priority 0 and the player's session id attach the effect to this track's output.
                equalizerMedia = new Equalizer(0, myMedia.getMediaPlayer().getAudioSessionId());
                if (MyApplication.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                    equalizerMedia.setEnabled(true);
                } else {
                    equalizerMedia.setEnabled(false);
                }
                // Exactly five bands are set, band1..band5 going to bands 0..4.
                equalizerMedia.setBandLevel((short) 0, equalizerSetup.getBand1());
                equalizerMedia.setBandLevel((short) 1, equalizerSetup.getBand2());
                equalizerMedia.setBandLevel((short) 2, equalizerSetup.getBand3());
                equalizerMedia.setBandLevel((short) 3, equalizerSetup.getBand4());
                equalizerMedia.setBandLevel((short) 4, equalizerSetup.getBand5());
                release(bassBoost);
                bassBoost = new BassBoost(0, myMedia.getMediaPlayer().getAudioSessionId());
                bassBoost.setEnabled(true);
                bassBoost.setStrength((short) MyApplication.getSharedPreferences().getInt("bass_boost", 0));
                release(virtualizer);
                virtualizer = new Virtualizer(0, myMedia.getMediaPlayer().getAudioSessionId());
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) MyApplication.getSharedPreferences().getInt("virtualizer", 0));
                release(reverb);
                reverb = new PresetReverb(0, myMedia.getMediaPlayer().getAudioSessionId());
                reverb.setEnabled(true);
                // The stored "reverb" int indexes this table, so the order here defines each
                // stored value's meaning; for example, 1 selects PRESET_LARGEHALL.
                short[] presets = {PresetReverb.PRESET_NONE, PresetReverb.PRESET_LARGEHALL, PresetReverb.PRESET_LARGEROOM, PresetReverb.PRESET_MEDIUMHALL, PresetReverb.PRESET_MEDIUMROOM, PresetReverb.PRESET_SMALLROOM, PresetReverb.PRESET_PLATE};
                reverb.setPreset(presets[MyApplication.getSharedPreferences().getInt("reverb", 0)]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Accepts null so the first initEffects call, before any effect exists, passes.
     */
    private static void release(AudioEffect effect) {
        if (effect != null) {
            effect.release();
        }
    }

    /**
     * Channels exist only from Android O; the id is ID_NOTIFI as text, matching the builder in
     * showNotifi, and low importance means updates make no sound.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(ID_NOTIFI + "", name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Replaces the media session and requests audio focus again. It is called from onCreate and
     * before each track change or resume, so any old session is released and its focus listener
     * abandoned first.
     */
    public void initMediaCompat() {
        if (mediaSession != null) {
            mediaSession.release();
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        // Media button events for this session go to RemoteReceiver, which turns them into the
        // service's broadcast actions.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), RemoteReceiver.class.getName());
        mediaSession = new MediaSessionCompat(this, "PlayerService", mediaButtonReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mMediaSessionCallBack);
        // The new session starts paused at position 0 with play/pause, next and previous enabled.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .build());

        // Reads back the paused state set just above, so the else branch runs and the session ends
        // up PLAYING at speed 1.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        }
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A new listener object is created on each call, and the field holds it so the next call
        // and onDestroy abandon focus with this same object.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // On regaining focus, resume only if the last loss allowed it, then
                        // restore full volume after any ducking.
                        if (myMedia != null) {
                            if (!AUTOPLAY) {
                                break;
                            }
                            if (!myMedia.isPlay()) {
                                onClickPlay();
                            }
                            myMedia.setVolume(1.0f, 1.0f);
                        }
                        break;
                    // Ducking lowers volume to 30% instead of pausing.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (myMedia != null) {
                            myMedia.setVolume(0.3f, 0.3f);
                        }
                        break;
                    // Permanent loss pauses through the toggle and blocks automatic resume.
                    case AudioManager.AUDIOFOCUS_LOSS:

                        if (myMedia.isPlay()) {

                            onClickPlay();
                            AUTOPLAY = false;
                        }
                        break;
                    // Transient loss pauses but allows resume when focus returns.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (myMedia.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;
                }
            }
        };

        // The result is not checked here; onPlay checks it through
        // successfullyRetrievedAudioFocus.
        audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Publishes the track's metadata to the session and sets the app's primary color from the
     * album art: the vibrant swatch when one is found, a fixed beige when art exists without one,
     * and -1 when there is no art.
     */
    public void setLockScreen(Audio audio) {
        byte[] b = com.player.dataBase.MyMedia.getAlbumart(audio.getData(), getApplicationContext());
        if (b != null) {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inPurgeable = true;
            // The art bytes are decoded twice, once for Palette here and once for the metadata
            // bitmap.
            Palette.Swatch swatch = Palette.from(BitmapFactory.decodeByteArray(b, 0, b.length, bfo)).generate().getVibrantSwatch();
            if (swatch != null) {
                Config.setColorPrimary(swatch.getRgb());
            } else {
                Config.setColorPrimary(Color.rgb(223, 208, 187));
            }
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, audio.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeByteArray(b, 0, b.length, bfo))
                    .build());
        } else {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, audio.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration())
                    .build());
            Config.setColorPrimary(-1);
        }

        mediaSession.setActive(true);
    }

    /**
     * Publishes a state with unknown position and speed 0; PLAYING also offers PAUSE and any other
     * state offers PLAY, so controllers show the matching button.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    @Override
    @Nullable
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app's own package may browse; any other client gets null, which refuses the
        // connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends null, so the root has no children to browse.
        result.sendResult(null);
    }

    /**
     * Requests full focus on the music stream with the current listener; true only when granted at
     * once.
     */
    private boolean successfullyRetrievedAudioFocus() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int result = am.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Teardown order: stop playback, end the ticker, drop the receiver, give up focus, release the
     * session. unregisterReceiver throws when the receiver was never registered, which the catch
     * absorbs.
     */
    @Override
    public void onDestroy() {
        myMedia.stop();
        if (asynTaskTime != null) {
            // cancel(true) interrupts the sleeping loop so it can see isCancelled and exit.
            asynTaskTime.cancel(true);
        }
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        am.abandonAudioFocus(onAudioFocusChangeListener);
        mediaSession.release();
        super.onDestroy();
    }

    /**
     * The session is created before myMedia, and the equalizer screen's callbacks are registered
     * so its changes apply straight to the live player.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initMediaCompat();
        myMedia = new MyMedia(getApplicationContext());
        // Each callback rebuilds one effect on the current audio session with the new value; when
        // no player exists the change is not applied here.
        FrmEqualizerManager.setOnChangeEqualizer(new FrmEqualizerManager.OnChangeEqualizer() {
            @Override
            public void changeEqualizer(short band1, short band2, short band3, short band4, short band5) {
                if (myMedia.getMediaPlayer() != null) {
                    try {
                        release(equalizerMedia);
                        equalizerMedia = new Equalizer(0, myMedia.getMediaPlayer().getAudioSessionId());
                        // The enabled state still comes from the stored "equalizer_turn" flag, not
                        // from the callback's arguments.
                        if (MyApplication.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                            equalizerMedia.setEnabled(true);
                        } else {
                            equalizerMedia.setEnabled(false);
                        }
                        equalizerMedia.setBandLevel((short) 0, band1);
                        equalizerMedia.setBandLevel((short) 1, band2);
                        equalizerMedia.setBandLevel((short) 2, band3);
                        equalizerMedia.setBandLevel((short) 3, band4);
                        equalizerMedia.setBandLevel((short) 4, band5);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void changeBass(int strength) {
                Log.e("Bass", strength + "");
                if (myMedia.getMediaPlayer() != null) {
                    try {
                        release(bassBoost);
                        bassBoost = new BassBoost(0, myMedia.getMediaPlayer().getAudioSessionId());
                        bassBoost.setEnabled(true);
                        bassBoost.setStrength((short) strength);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void changeVirtualizer(int strength) {
                Log.e("Virtualizer", strength + "");
                if (myMedia.getMediaPlayer() != null) {
                    try {
                        release(virtualizer);
                        virtualizer = new Virtualizer(0, myMedia.getMediaPlayer().getAudioSessionId());
                        virtualizer.setEnabled(true);
                        virtualizer.setStrength((short) strength);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void changeReverb(short position) {
                if (myMedia.getMediaPlayer() != null) {
                    try {
                        release(reverb);
                        reverb = new PresetReverb(0, myMedia.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset(position);
                    } catch (Exception e) {
                    }
                }
            }
        });

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wakeLock.setReferenceCounted(false);
        // The channel has to exist before the first startForeground on Android O and later.
        createNotificationChannel();
    }

    /**
     * Returns null for every bind intent, so no client receives a binder from this service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the playback notification and also re-registers broadcastReceiver for the six
     * actions, so the notification buttons and the seek action work only after the first
     * notification is built.
     */
    @SuppressLint("NewApi")
    public Notification showNotifi(Context context, Audio audio) {
        // All five pending intents share request code 157 but differ in action, so the system
        // keeps them as separate broadcasts.
        PendingIntent next_intent = PendingIntent.getBroadcast(context, 157,
                new Intent("com.musicplayer.action.next"), 0);
        PendingIntent previous_intent = PendingIntent.getBroadcast(context, 157,
                new Intent("com.musicplayer.action.previous"), 0);
        PendingIntent play_intent = PendingIntent.getBroadcast(context, 157,
                new Intent("com.musicplayer.action.play"), 0);
        PendingIntent close_noti_intent = PendingIntent.getBroadcast(context, 157,
                new Intent("com.musicplayer.action.close"), 0);
        PendingIntent click_noti_intent = PendingIntent.getBroadcast(context, 157,
                new Intent("com.musicplayer.action.click.notification"), 0);


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.musicplayer.action.next");
        filter.addAction("com.musicplayer.action.previous");
        filter.addAction("com.musicplayer.action.play");
        filter.addAction("com.musicplayer.action.close");
        filter.addAction("com.musicplayer.action.click.notification");
        filter.addAction("com.musicplayer.action.seek.to.seerBar");
        // Unregistering first keeps each update from adding a second registration; the catch
        // covers the first call, when nothing is registered yet.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        registerReceiver(broadcastReceiver, filter);
        byte[] bitmapByte = com.player.dataBase.MyMedia.getAlbumart(audio.getData(), getApplicationContext());
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPurgeable = true;
        Bitmap bitmapND;
        // Falls back to the small app icon when the track has no embedded art.
        if (bitmapByte != null) {
            bitmapND = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, bfo);
        } else {
            bitmapND = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_small);
        }
        // The button shows play while paused and pause while playing.
        int iconplay;
        if (!myMedia.isPlay()) {
            iconplay = R.drawable.ic_play_noti;
        } else {
            iconplay = R.drawable.ic_pause_noti;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ID_NOTIFI + "")
                .setSmallIcon(R.drawable.ic_music_small)
                .setLargeIcon(bitmapND)
                .setContentIntent(click_noti_intent)
                .setContentTitle(audio.getTitle())
                .setContentText(audio.getArtist())
                .addAction(R.drawable.ic_previous_noti, "", previous_intent)
                .addAction(iconplay, "", play_intent)
                .addAction(R.drawable.ic_next_noti, "", next_intent)
                .addAction(R.drawable.ic_close, "", close_noti_intent);
        if (Utils.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }
        if (Utils.isLollipop()) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The compact view shows all four actions in the order added: previous, play/pause,
            // next, close.
            builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }
        if (bitmapND != null && Utils.isLollipop()) {
            // Tints with the art's vibrant color, or a fixed dark color when Palette finds none.
            builder.setColor(Palette.from(bitmapND).generate().getVibrantColor(Color.parseColor("#403f4d")));
        }

        if (Utils.isOreo()) {
            builder.setColorized(true);
        }
        return builder.build();
    }

    /**
     * Opens ActivityMain with the current Audio attached only when CANCLICKNOTIFI is set, and in
     * every case broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to collapse the notification shade.
     */
    private void clickNotifi(Context context) {
        if (CANCLICKNOTIFI) {
            Intent intent = new Intent(context, ActivityMain.class);
            intent.putExtra("open app from notification", ActivityMain.listPlay.get(position));
            // Starting an activity from a non-activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Refreshes session metadata, keeps the service in the foreground with the rebuilt
     * notification under the same id so it replaces the old one, then posts that a track is
     * playing and which one.
     */
    public void updateNotifi(Audio audio) {
        setLockScreen(audio);
        startForeground(ID_NOTIFI, showNotifi(getApplicationContext(), audio));
        EventBus.getDefault().post(new EvenBusService("play audio", ""));
        EventBus.getDefault().post(ActivityMain.listPlay.get(position));
    }


    /**
     * Picks the next index, then loads and starts that track and rebuilds effects, session and
     * notification. With one track, or with "replay audio" set, the index stays and the same track
     * restarts. With "save random audio" set it draws any other index; otherwise it wraps from the
     * last index to 0.
     */
    private void onClickNext() {
        if (ActivityMain.listPlay.size() > 1) {
            if (Utils.getSetting(this, "replay audio") == null || Utils.getSetting(this, "replay audio").equals("")) {
                if (Utils.getSetting(this, "save random audio") != null && !Utils.getSetting(this, "save random audio").equals("")) {
                    Random random = new Random();
                    int pos;
                    // Since size > 1, another index always exists; for example, with 4 tracks at
                    // index 2 this retries until it draws 0, 1 or 3.
                    do {
                        pos = random.nextInt(ActivityMain.listPlay.size());
                    } while (pos == position);
                    position = pos;
                } else {
                    if (position == ActivityMain.listPlay.size() - 1) {
                        position = 0;
                    } else {
                        position++;
                    }
                }
            }
        }
        myMedia.createSong(ActivityMain.listPlay.get(position));
        myMedia.start();
        myMedia.setAutoComplete(listener);
        initEffects();
        initMediaCompat();
        updateNotifi(ActivityMain.listPlay.get(position));

    }

    /**
     * Toggles between pausing and resuming the loaded track. Resuming rebuilds the session first,
     * which also requests focus again. Both branches refresh the notification so its button icon
     * flips.
     */
    private void onClickPlay() {
        if (myMedia.isPlay()) {
            myMedia.pause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            EventBus.getDefault().post(new EvenBusService("pause audio", ""));
        } else {
            initMediaCompat();
            EventBus.getDefault().post(new EvenBusService("play audio", ""));
            if (myMedia != null) {
                myMedia.start();
            }
        }
        updateNotifi(ActivityMain.listPlay.get(position));

    }

    /**
     * Steps back one index, wrapping from 0 to the last, e.g. with 5 tracks 0 becomes 4; shuffle
     * and replay settings are not consulted, and with one track the same track restarts. The
     * reload steps match onClickNext.
     */
    private void onClickPrevious() {
        if (ActivityMain.listPlay.size() > 1) {
            if (position == 0) {
                position = ActivityMain.listPlay.size() - 1;
            } else {
                position--;
            }
        }
        myMedia.createSong(ActivityMain.listPlay.get(position));
        myMedia.start();
        myMedia.setAutoComplete(listener);
        initEffects();
        initMediaCompat();
        updateNotifi(ActivityMain.listPlay.get(position));
    }

    /**
     * Once-a-second ticker: the background loop only sleeps and signals, and onProgressUpdate,
     * running on the main thread, posts the total and current duration as strings in an
     * EvenBusService event.
     */
    public class AsynTaskTime extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            while (!isCancelled()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Log.e("TIME", "" + myMedia.getCurrentDuration());
            EventBus.getDefault().post(new EvenBusService(myMedia.getDuration() + "", myMedia.getCurrentDuration() + ""));

        }

    }

}
