/*
 * Wraps one MediaPlayer per instance and guards most calls with a lock on the Context passed in.
 * createSong must run first, because it releases any previous player and builds a new one from the
 * track's data string. Until then, each control call does nothing and the getters return 0, false
 * or null. Exceptions thrown by the player are caught and dropped, so callers see a no-op or a 0
 * or false result instead of an error.
 */
package com.player.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.player.model.Audio;

public class MyMedia {
    /**
     * Static, so it holds the last track passed to createSong by any instance.
     */
    public static Audio audio;
    private MediaPlayer mediaPlayer;
    /**
     * Also used as the lock object, so all instances built with the same Context serialize their
     * calls against each other.
     */
    private Context context;

    public MyMedia(Context context) {
        this.context = context;
    }

    public void createSong(Audio song) {
        // The old player is released before the new one is created. MediaPlayer.create returns
        // null when creation fails, and the null-guarded methods then act as if no track were
        // loaded.
        synchronized (context) {
            audio = song;
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, Uri.parse(song.getData()));
        }
    }

    /**
     * Applies only to the current player. A new createSong call does not carry this listener over.
     */
    public void setAutoComplete(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public void seekTo(int position) {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(position);
                }
            } catch (Exception ex) {

            }
        }
    }

    public boolean isPlay() {
        synchronized (context) {
            try {
                if (mediaPlayer == null) {
                    return false;
                } else {
                    return mediaPlayer.isPlaying();
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    public void start() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception ex) {

            }
        }
    }

    public void pause() {
        synchronized (context) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Releases the player. Playing again needs a new createSong.
     */
    public void stop() {
        synchronized (context) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception ex) {

                }
                mediaPlayer.release();
            }
        }
    }

    /**
     * Playback position in milliseconds, as reported by MediaPlayer. Returns 0 when there is no
     * player or the call throws.
     */
    public int getCurrentDuration() {
        synchronized (context) {
            try {
                if (mediaPlayer == null) {
                    return 0;
                } else {
                    return mediaPlayer.getCurrentPosition();
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Track length in milliseconds. Returns 0 when there is no player or the call throws.
     */
    public int getDuration() {
        synchronized (context) {
            try {
                if (mediaPlayer == null) {
                    return 0;
                } else {
                    return mediaPlayer.getDuration();
                }
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Returns the live player itself, so any use the caller makes of it happens outside this
     * class's lock.
     */
    public MediaPlayer getMediaPlayer() {
        synchronized (context) {
            return mediaPlayer;
        }
    }
    /**
     * Unlike the other controls, this method does not take the context lock. It passes the left
     * and right gains straight to MediaPlayer when a player exists.
     */
    public void setVolume(float left,float right){
        try{
            if(mediaPlayer!=null){
                mediaPlayer.setVolume(left,right);
            }
        }catch (Exception e){

        }
    }
}
