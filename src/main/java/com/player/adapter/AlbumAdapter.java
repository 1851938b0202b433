/*
 * RecyclerView inflates a cell and makes a ViewHolder only when it has none to reuse, then calls
 * onBindViewHolder to fill a holder from the album at that position; Picasso loads the cover
 * asynchronously and shows the default song icon while it loads and when it fails.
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
import com.player.model.Album;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds each Album of the given list to an item_album cell of the album grid. The list is kept
 * by reference, so later changes to it show only after a notify call.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private Context context;
    private List<Album> albumList;

    public AlbumAdapter(List<Album> albumList, Context context) {
        this.albumList = albumList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the cell itself, while the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Album album = albumList.get(position);
        // Concatenating with "" always hands setText a String; a null name shows as "null".
        viewHolder.tvName.setText(album.getAlbumName() + "");
        viewHolder.tvArtist.setText(album.getArtistName() + "");
        Uri uri = Uri.parse(album.getAlbumImg());
        // Loading into a reused ImageView replaces any earlier request on it, so a recycled cell
        // does not receive a previous album's cover.
        Picasso.with(context).load(uri).placeholder(R.drawable.ic_song_default).error(R.drawable.ic_song_default).into(viewHolder.imAlbum);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imAlbum;
        private TextView tvName, tvArtist;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so later binds do not search the layout
            // again.
            imAlbum = itemView.findViewById(R.id.imAlbum);
            tvName = itemView.findViewById(R.id.tvName);
            tvArtist = itemView.findViewById(R.id.tvArtist);
        }
    }

    /**
     * Uses the same lookup as binding, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public Album getItemPosition(int position) {
        return albumList.get(position);
    }
}
