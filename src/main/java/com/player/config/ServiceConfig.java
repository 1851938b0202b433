package com.player.config;

import android.content.Context;
import android.content.Intent;

/**
 * Action and extra-key strings shared by the bottom bar, the notification and the service.
 * broadcastIntent uses a key as both the action and the extra name.
 */
public class ServiceConfig {

    //action send event play from activtity to servicce
    public static final String ACTION_PLAY = "com.musicplayer.action.play";
    //action send event next from activtity to servicce
    public static final String ACTION_NEXT = "com.musicplayer.action.next";
    //action send event previous from activtity to servicce
    public static final String ACTION_PREVIOUS = "com.musicplayer.action.previous";
    //action send event   from notification to servicce
    public static final String ACTION_CLOSE = "com.musicplayer.action.close";
    //action send event  click notofication from notification to servicce
    public static final String ACTION_CLICK_NOTIFI = "com.musicplayer.action.click.notification";
    //send seek to show seekbar in home activity
    public static final String ACTION_SEEK_TO = "com.musicplayer.action.seek.to.seerBar";


    //event start service
    public static final String EVE_START_SERVICE = "start service";

    //event play music from home,next from home, next from notification,previous from notification
    public static final String EVE_PLAY = "play audio";
    /// event siner bar click, pause audio
    public static final String EVE_PAUSE = "pause audio";


    //key transer to play audio
    public static final String POSITION_SONG = "position audio";
    //event close notification close pause audio service
    public static final String EVE_CLOSE_NOTIFI = "close notification";
    /// save current play
    public static final String SAVE_REPLAY = "replay audio";
    /// save random play
    public static final String SAVE_RANDOM = "save random audio";


    public static final String OPEN_APP_FROM_NOTIFI = "open app from notification";


    // broadcast an intent whose action is the key, carrying the value under the same key
    public static void broadcastIntent(Context context, String key, String value) {
        final Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setAction(key);
        // No package or component is set, so any receiver registered for this action gets it.
        // BottomBar passes an empty value, so there the action alone carries the event.
        context.sendBroadcast(intent);
    }
}
