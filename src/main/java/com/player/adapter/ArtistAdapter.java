/*
 * Shows a list of Artist objects in a RecyclerView. Each row has the artist's name, a line with
 * album and song counts, and an image loaded by Picasso. RecyclerView calls onCreateViewHolder to
 * inflate item_artist_2 and cache its views in a ViewHolder, then calls onBindViewHolder to fill
 * that row for a position. The adapter keeps the caller's list object, so the caller must notify
 * the adapter before changes to that list appear.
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
import com.player.model.Artist;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ViewHolder> {
    private Context context;
    private List<Artist> artistList;

    public ArtistAdapter(Context context, List<Artist> artistList) {
        this.artistList = artistList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_artist_2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Artist artist = artistList.get(position);
        if (artist != null) {
            viewHolder.tvName.setText(artist.getName() + "");
            // For 3 albums and 12 songs this builds "3 " plus the album label, then two spaces,
            // then "12 " plus the audio label. Both labels come from string resources, so they
            // follow the device language.
            viewHolder.tvSongAndAlbum.setText(artist.getNumberAlbum() + " " + context.getString(R.string.album) + "  " + artist.getNumberSong() + " " + context.getString(R.string.audio));
        }
        Uri uri = Uri.parse(artist.getArtistImg());
        // The default song drawable shows while the image loads and stays if the load fails.
        Picasso.with(context).load(uri).placeholder(R.drawable.ic_song_default).error(R.drawable.ic_song_default).into(viewHolder.imArtist);


    }

    @Override
    public int getItemCount() {
        return artistList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imArtist;
        private TextView tvName, tvSongAndAlbum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imArtist = itemView.findViewById(R.id.imArtist);
            tvName = itemView.findViewById(R.id.tvName);
            tvSongAndAlbum = itemView.findViewById(R.id.tvSongAndAlbum);

        }
    }

    /**
     * Returns the artist at a row position, for example for a click handler; a position outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public Artist getItemPosition(int position) {
        return artistList.get(position);
    }

}
