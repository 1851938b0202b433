/*
 * Lists Folder entries with name and path. Paths that are directories on disk show a folder icon,
 * and other entries show an image loaded with Glide. The count given to the constructor turns on a
 * special first row: when it is non-zero, position 0 is drawn as a "......" entry with a folder
 * icon and no path. clear() empties the held list and refreshes the view.
 */
package com.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.player.R;
import com.player.model.Folder;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private Context context;
    private List<Folder> folderList;
    /**
     * Only compared with zero: zero means no special first row, and any other value turns position
     * 0 into the "......" row.
     */
    private int count;

    public FolderAdapter(Context context, int count,  List<Folder> folderList) {
        this.context = context;
        this.count = count;
        this.folderList = folderList;
    }
    public Folder getItemPosition(int position) {
        return folderList.get(position);
    }
    public List<Folder> getFolderList() {
        return folderList;
    }

    public void clear() {
        // This empties the caller's list object as well, because the adapter holds that list
        // rather than a copy. notifyDataSetChanged then makes RecyclerView drop every row.
        this.folderList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        Folder folder = folderList.get(position);
        viewHolder.tvName.setText(folder.getName() + "");
        viewHolder.tvPath.setText(folder.getPath() + "");
        // A path that does not exist, or that names a regular file, is not a directory and takes
        // the image branch.
        File file = new File(folder.getPath());
        if (file.isDirectory() == true) {
            viewHolder.imFolder.setVisibility(View.VISIBLE);
            viewHolder.imFolder.setImageResource(R.drawable.ic_folder);
            viewHolder.imSong.setVisibility(View.GONE);
        } else {
            viewHolder.imFolder.setVisibility(View.GONE);
            viewHolder.imSong.setVisibility(View.VISIBLE);
            // If Glide fails to load the image, it shows the default song drawable, cropped to
            // fill the view.
            Glide.with(context).load(folder.getImage()).apply(new RequestOptions().error(R.drawable.ic_song_default).centerCrop()).into(viewHolder.imSong);
        }


        // This runs after the text and icon were set above, so row 0's name and icon are replaced
        // even when its path is not a directory.
        if (count != 0) {
            if (position == 0) {
                viewHolder.tvName.setText("......");
                viewHolder.tvPath.setVisibility(View.GONE);
                viewHolder.imFolder.setVisibility(View.VISIBLE);
                viewHolder.imFolder.setImageResource(R.drawable.ic_folder);
            } else {
                // The path is made visible again because a recycled view from row 0 may still have
                // it hidden.
                viewHolder.tvPath.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
       private TextView tvName, tvPath;
       private ImageView imSong, imFolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPath = itemView.findViewById(R.id.tvPath);
            imFolder = itemView.findViewById(R.id.imFolder);
            imSong = itemView.findViewById(R.id.imSong);
        }
    }
}
