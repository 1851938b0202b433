/*
 * Lists Audio items with title and artist in item_play_audio rows and highlights the audio
 * returned by FrmAudioDetail.getAudio(). Here the current audio's position is looked up in
 * ActivityMain.listPlay instead of in the adapter's own list, and that index is compared with the
 * row position. There is no flag for the active list, so every bind picks either the highlighted
 * style or the plain style. MyService.myMedia decides whether the highlighted row's bars move.
 */
package com.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.R;
import com.player.activity.ActivityMain;
import com.player.config.Config;
import com.player.fragment.FrmAudioDetail;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.List;

public class AudioDetailAdapter extends RecyclerView.Adapter<AudioDetailAdapter.ViewHolder> {
    private Context context;
    private List<Audio> audioList;
    private FrmAudioDetail frmAudioDetail;

    public AudioDetailAdapter(Context context, FrmAudioDetail frmAudioDetail, List<Audio> audioList) {
        this.context = context;
        this.frmAudioDetail = frmAudioDetail;
        this.audioList = audioList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_play_audio, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        Audio audio = audioList.get(position);
        viewHolder.equalizerView.setBarColor(Config.CODE_COLOR);
        // A null title or artist leaves the field empty, because TextView shows null text as
        // empty.
        viewHolder.tvName.setText(audio.getTitle());
        viewHolder.tvArtist.setText(audio.getArtist());
        // -1 matches no position, so when the fragment has no audio every row gets the plain
        // style.
        int indexList = -1;
        if (frmAudioDetail.getAudio() != null) {
            // If the current audio is third in ActivityMain.listPlay, this returns 2. The row at
            // position 2 is then highlighted, whatever this adapter's list holds at that position.
            indexList = Utils.getIndexSong(frmAudioDetail.getAudio(), ActivityMain.listPlay);
        }
        if (indexList == position) {
            viewHolder.tvArtist.setTextColor(Config.CODE_COLOR);
            viewHolder.tvName.setTextColor(Config.CODE_COLOR);
            viewHolder.equalizerView.setVisibility(View.VISIBLE);
            // The bars animate only while the service reports playback; otherwise they are shown
            // stopped.
            if (MyService.myMedia != null && MyService.myMedia.isPlay()) {
                viewHolder.equalizerView.animateBars();
            } else {
                viewHolder.equalizerView.stopBars();
            }
        }
        else {
            // This resets recycled rows that were highlighted before being reused for another
            // position.
            viewHolder.equalizerView.setVisibility(View.GONE);
            viewHolder.tvArtist.setTextColor(context.getResources().getColor(R.color.colorTxtArtist));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));

        }
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvArtist;
        private EqualizerView equalizerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvArtist = itemView.findViewById(R.id.tvArtist);
            equalizerView = itemView.findViewById(R.id.equalizer);
        }
    }

    public Audio getItemPosition(int position) {
        return audioList.get(position);
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Audio> getAudioList() {
        return audioList;
    }

}
