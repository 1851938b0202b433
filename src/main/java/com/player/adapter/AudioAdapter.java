/*
 * Lists Audio items with title, artist and cover image, and marks the current song's row with
 * accent-colored text and an equalizer animation. The highlight depends on three outside sources.
 * ActivityMain.isListSong says whether this list is the playing one, FrmAudio.getSong() gives the
 * current song, and MyService.myMedia says whether playback is running. Rows are recycled, so
 * every bind path sets text colors and equalizer visibility explicitly. A change of song or play
 * state shows only after the adapter is notified and the rows are bound again.
 */
package com.player.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.R;
import com.player.activity.ActivityMain;
import com.player.config.Config;
import com.player.fragment.FrmAudio;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {
    private Context context;
    private List<Audio> audioList;


    /**
     * Source of the current song; onBindViewHolder queries it for every row.
     */
    private FrmAudio frmAudio;

    public AudioAdapter(Context context, FrmAudio frmAudio, List<Audio> audioList) {
        this.context = context;
        this.audioList = audioList;
        this.frmAudio = frmAudio;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        Audio audio = audioList.get(position);
        // The bar color is set on every bind so that recycled rows pick up the current
        // Config.CODE_COLOR.
        viewHolder.equalizerView.setBarColor(Config.CODE_COLOR);
        if (audio != null) {
            viewHolder.tvName.setText(audio.getTitle() + "");
            viewHolder.tvArtist.setText(audio.getArtist() + "");
        }
        Uri uri = Uri.parse(audio.getUriImage());
        // The image is resized to an 80 dp square, converted to pixels by Utils.dpToPx, and
        // centerCrop fills that square without stretching.
        Picasso.with(context).load(uri).placeholder(R.drawable.ic_song_default).error(R.drawable.ic_song_default).centerCrop().resize(Utils.dpToPx(80, context.getResources()), Utils.dpToPx(80, context.getResources())).into(viewHolder.imSong);

        // When this list is not the playing one, every row gets plain white text and no equalizer.
        if (ActivityMain.isListSong == false) {
            viewHolder.tvArtist.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.equalizerView.setVisibility(View.GONE);
            return;
        }
            // Gets the current song's index in this list, or -1 when the fragment has no song, so
            // that no row matches. The cast requires the list given to the constructor to be an
            // ArrayList.
            int indexList = frmAudio.getSong() != null ? Utils.getIndexSong(frmAudio.getSong(), (ArrayList<Audio>) audioList) : -1;
            // Only the row at the found index is highlighted. The else branch resets colors and
            // hides the equalizer, because a recycled view may have been the highlighted row
            // before.
            if (indexList == position) {
                viewHolder.tvArtist.setTextColor(Config.CODE_COLOR);
                viewHolder.tvName.setTextColor(Config.CODE_COLOR);
                viewHolder.equalizerView.setVisibility(View.VISIBLE);
                // The bars animate while the service reports playback. They are shown stopped when
                // playback is paused or when no media object exists.
                if (MyService.myMedia != null && MyService.myMedia.isPlay()) {
                    viewHolder.equalizerView.animateBars();
                } else {
                    viewHolder.equalizerView.stopBars();
                }
            } else {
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
        private ImageView imSong;
        private TextView tvName, tvArtist;
        private EqualizerView equalizerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imSong = itemView.findViewById(R.id.imSong);
            tvName = itemView.findViewById(R.id.tvName);
            tvArtist = itemView.findViewById(R.id.tvArtist);
            equalizerView = itemView.findViewById(R.id.equalizer);
        }
    }

    public Audio getItemPosition(int position) {
        return audioList.get(position);
    }

    /**
     * Returns the list the adapter holds, not a copy, so edits made through it change what is
     * displayed once the adapter is notified.
     */
    public List<Audio> getAudioList() {
        return audioList;
    }
}
