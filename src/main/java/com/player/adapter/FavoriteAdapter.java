/*
 * Lists favorite Audio items in the same item_audio rows that AudioAdapter uses, with title,
 * artist and cover image. It highlights the song returned by FrmListPavorite.getSong().
 * ActivityMain.isListFavorite says whether favorites are the playing list, and when it is false
 * every row is plain. When it is true, the row whose position equals the song's index in this list
 * gets accent text and an equalizer whose bars follow MyService.myMedia.isPlay(). The adapter must
 * be notified before a changed song or play state appears.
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
import com.player.fragment.FrmListPavorite;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    private Context context;
    /**
     * Source of the current song; it is queried on every bind.
     */
    private FrmListPavorite frmListPavorite;

    private List<Audio> audioList;

    public FavoriteAdapter(Context context, FrmListPavorite frmListPavorite, List<Audio> audioList) {
        this.context = context;
        this.frmListPavorite = frmListPavorite;
        this.audioList = audioList;
    }

    /**
     * Returns the held list itself, so changes to it affect the displayed rows once the adapter is
     * notified.
     */
    public List<Audio> getAudioList() {
        return audioList;
    }

    public Audio getItemPosition(int position) {
        return audioList.get(position);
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
        // The bar color is set on every bind so that recycled rows use the current
        // Config.CODE_COLOR.
        viewHolder.equalizerView.setBarColor(Config.CODE_COLOR);
        if (audio != null) {
            viewHolder.tvName.setText(audio.getTitle() + "");
            viewHolder.tvArtist.setText(audio.getArtist() + "");
        }
        Uri uri = Uri.parse(audio.getUriImage());
        // No resize or centerCrop is applied here, unlike AudioAdapter, so the ImageView's own
        // scale type decides how the loaded image fits.
        Picasso.with(context).load(uri).placeholder(R.drawable.ic_song_default).error(R.drawable.ic_song_default).into(viewHolder.imSong);
        // When favorites are not the playing list, every row gets plain white text and no
        // equalizer.
        if (ActivityMain.isListFavorite == false) {
            viewHolder.tvArtist.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.equalizerView.setVisibility(View.GONE);
            return;
        }
        // Gives -1 when the fragment has no song, so no row matches. The cast requires the
        // constructor's list to be an ArrayList.
        int indexList = frmListPavorite.getSong() != null ? Utils.getIndexSong(frmListPavorite.getSong(), (ArrayList<Audio>) audioList) : -1;
        // Only the row at the found index is highlighted. Other rows are reset, because their
        // views may be recycled from the highlighted row.
        if (indexList == position) {
            viewHolder.tvArtist.setTextColor(Config.CODE_COLOR);
            viewHolder.tvName.setTextColor(Config.CODE_COLOR);
            viewHolder.equalizerView.setVisibility(View.VISIBLE);
            // The bars move while the service reports playback and are shown stopped otherwise,
            // also when there is no media object.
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
}
