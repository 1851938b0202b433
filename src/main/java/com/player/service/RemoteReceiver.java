/*
 * Turns media-button key presses into the player service's own broadcast actions: previous, next
 * and play/pause keys map to the action strings handled by MyService's broadcastReceiver. Key-up
 * events and other keys are ignored. MyService names this class as its session's media-button
 * receiver.
 */
package com.player.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.player.config.ServiceConfig;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if(event == null) {
                return;
            }
            int action = event.getAction();
            // Acting on key-down only makes each press trigger once.
            if (action == KeyEvent.ACTION_DOWN){
                switch (event.getKeyCode()){
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:{
                        ServiceConfig.broadcastIntent(context, "com.musicplayer.action.previous","");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_NEXT:{
                        ServiceConfig.broadcastIntent(context, "com.musicplayer.action.next","");
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:{
                        ServiceConfig.broadcastIntent(context, "com.musicplayer.action.play","");
                        break;
                    }
                }
            }
        }
    }
}
