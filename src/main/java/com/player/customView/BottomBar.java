/*
 * A compact player bar that shows one song's title, artist and cover, and forwards previous, play
 * and next taps to MyService. When MyService.CLOSENOTIFI is set, a tap stops the service and
 * starts it again. The new start carries the song's index in ActivityMain.listPlay and, for next
 * or previous, a direction extra. Otherwise the tap sends the matching ServiceConfig broadcast.
 * setSong must run before the first tap, because the restart path looks up mAudio.
 * getOptionsCompat hands four of the bar's views to a shared-element activity transition.
 */
package com.player.customView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.player.R;
import com.player.activity.ActivityMain;
import com.player.config.ServiceConfig;
import com.player.dataBase.MyMedia;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;

public class BottomBar extends LinearLayout {


    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvArtist)
    TextView tvArtist;

    @BindView(R.id.imSong)
    ImageView imSong;

    @BindView(R.id.imPrevious)
    ImageView imPrevious;
    @BindView(R.id.imPlay)
    ImageView imPlay;

    @BindView(R.id.imNext)
    ImageView imNext;
    /**
     * Kept from the constructor. click casts it to Activity, so the bar must be inflated with an
     * Activity context.
     */
    private Context mContext;

    private Audio mAudio;

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this as the root puts the layout's views inside the bar. The bind call
        // then fills the annotated fields and attaches the click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notifi_bottom, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores the song before refreshing the views. click later uses this song to find its position
     * in the play list.
     */
    public void setSong(Audio audio) {
        this.mAudio = audio;
        setData();

    }

    /**
     * True shows the pause icon, for music that is playing. False shows the play icon.
     */
    public void updateBtnPlay(boolean check) {
        if (check) {
            imPlay.setImageResource(R.drawable.ic_pause_notify);
        } else {
            imPlay.setImageResource(R.drawable.ic_play_notify);
        }
    }

    private void setData() {
        tvName.setText(mAudio.getTitle());
        tvArtist.setText(mAudio.getArtist());
        // art is null when the file has no embedded picture or cannot be read. In that case the
        // error option supplies the default song image.
        byte[] art = MyMedia.getAlbumart(mAudio.getData(), mContext);

        Glide.with(this)
                .load(art)
                .apply(new RequestOptions().error(R.drawable.ic_song_default))
                .into(imSong);
    }

    /**
     * Each view is paired with a transition name. The started activity must give its matching
     * views the same names, or no shared-element animation links them.
     */
    public ActivityOptionsCompat getOptionsCompat(Activity context) {

        Pair<View, String> pair1 = Pair.create(imNext, "imNext");
        Pair<View, String> pair2 = Pair.create(imPrevious, "imPrev");
        Pair<View, String> pair3 = Pair.create(imPlay, "imPlay");
        Pair<View, String> pair4 = Pair.create(imSong, "imSong");
        return ActivityOptionsCompat.
                makeSceneTransitionAnimation(context,
                        pair1,
                        pair2,
                        pair3,
                        pair4);
    }

    @OnClick({R.id.imPrevious, R.id.imPlay, R.id.imNext})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imNext:
                if (MyService.CLOSENOTIFI) {
                    // The icon is switched to pause before the restart, because the restarted
                    // service begins playback.
                    imPlay.setImageResource(R.drawable.ic_pause_notify);
                    Activity context = (Activity) mContext;
                    ContextWrapper wrapper = new ContextWrapper(context);
                    Intent intent = new Intent(mContext, MyService.class);
                    // stopService matches the service only by its component. Stopping before
                    // startService makes the service start anew with the extras put on the intent
                    // below.
                    wrapper.stopService(intent);
                    // The position comes from Utils.getIndexSong, applied to mAudio and
                    // ActivityMain.listPlay.
                    intent.putExtra(ServiceConfig.POSITION_SONG, Utils.getIndexSong(mAudio, ActivityMain.listPlay));
                    intent.putExtra(ServiceConfig.ACTION_NEXT, "next");
                    wrapper.startService(intent);

                } else {
                    // The broadcast uses ACTION_NEXT as both the action and the extra key, with an
                    // empty value.
                    ServiceConfig.broadcastIntent(mContext, ServiceConfig.ACTION_NEXT, "");
                }
                break;
            case R.id.imPrevious:
                if (MyService.CLOSENOTIFI) {
                    // Same stop-then-start sequence as the next button, but with "previous" as the
                    // direction.
                    imPlay.setImageResource(R.drawable.ic_pause_notify);
                    Activity context = (Activity) mContext;
                    ContextWrapper wrapper = new ContextWrapper(context);
                    Intent intent = new Intent(mContext, MyService.class);
                    wrapper.stopService(intent);
                    intent.putExtra(ServiceConfig.POSITION_SONG, Utils.getIndexSong(mAudio, ActivityMain.listPlay));
                    // Previous is sent under the ACTION_NEXT key with the value "previous", so the
                    // service tells next from previous by value, not by key.
                    intent.putExtra(ServiceConfig.ACTION_NEXT, "previous");
                    wrapper.startService(intent);
                } else {
                    // The previous button uses its own ACTION_PREVIOUS broadcast here, unlike the
                    // restart path above.
                    ServiceConfig.broadcastIntent(mContext, ServiceConfig.ACTION_PREVIOUS, "");

                }
                break;
            case R.id.imPlay:
                // Unlike next and previous, this path leaves the play icon unchanged.
                if (MyService.CLOSENOTIFI) {
                    Activity context = (Activity) mContext;
                    ContextWrapper wrapper = new ContextWrapper(context);
                    Intent intent = new Intent(mContext, MyService.class);
                    wrapper.stopService(intent);
                    // The play path carries only the position, with no ACTION_NEXT extra.
                    intent.putExtra(ServiceConfig.POSITION_SONG, Utils.getIndexSong(mAudio, ActivityMain.listPlay));
                    wrapper.startService(intent);
                } else {
                    // With no restart, play travels as an ACTION_PLAY broadcast with an empty
                    // value.
                    ServiceConfig.broadcastIntent(mContext, ServiceConfig.ACTION_PLAY, "");
                }
                break;
        }

    }
}
