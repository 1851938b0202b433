/*
 * Lets the user browse the device's external storage folder by folder and play an mp3 from the
 * folder being shown. The field count records how many levels below the root list the view is.
 * Each tap on a folder or on the current-folder row changes count and rebuilds listFile through
 * updateAdapter. When a listing holds mp3 entries, two background tasks start over the same list:
 * one builds listAudioToFolder, the play list used when a song is tapped, and one fills in album
 * art row by row. Tapping a file copies listAudioToFolder into ActivityMain.listPlay and restarts
 * MyService at that song's index.
 */
package com.player.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.player.R;
import com.player.activity.ActivityMain;
import com.player.adapter.FolderAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.dataBase.MyMedia;
import com.player.model.Audio;
import com.player.model.Folder;
import com.player.service.MyService;
import com.player.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FrmFolder extends Fragment {
    @BindView(R.id.cRecyclerView)
    RecyclerView lvFolder;
    private loadImageAsyncTask loadImageAsyncTask;
    private LoadDataSongAsyncTask loadDataAsyncTask;
    private ActivityMain mainActivity;
    /**
     * Computed once when the class loads; it is the only entry the root list can show.
     */
    public static final String PATHEX = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ArrayList<Audio> listAudioToFolder;
    private ArrayList<Folder> listFile;
    private FolderAdapter folderAdapter;
    private boolean sortAtoZ = true;
    /**
     * 0 means the root list, which holds just the storage entry; each step into a folder adds one
     * and each tap on the current-folder row takes one away.
     */
    private int count = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_folder, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (ActivityMain) getActivity();
        initData();
        initControl();
        return view;
    }

    /**
     * Resets to the root list: count goes back to 0 and the list holds the storage entry only if
     * that path exists, so it can be empty.
     */
    public void initData() {
        count = 0;
        listFile = new ArrayList<>();
        File file = new File(PATHEX);
        if (file.exists()) {
            listFile.add(new Folder(getString(R.string.Ex), "" + file.getPath()));
        }
        folderAdapter = new FolderAdapter(getActivity(), count, listFile);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvFolder.setLayoutManager(layoutManager);
        lvFolder.setAdapter(folderAdapter);
    }

    public void updateAdapter(String path) {
        // At depth 0 the path is ignored and the root list is rebuilt, so going up from the first
        // level returns to the storage entry and not to its parent directory.
        if (count == 0) {
            initData();
            return;
        }
        folderAdapter.clear();
        listFile = new ArrayList<>();
        File file = new File(path);
        // Row for the folder itself, with an empty name; an empty name sorts before any non-empty
        // one, so after the sort below it is row 0, which onItemClick treats as going up.
        listFile.add(new Folder("", path));
        // listFiles returns null when the path is not a readable directory; the listing then holds
        // only the current-folder row.
        File[] files = file.listFiles();
        boolean isFindMp3 = false;
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                // Keeps subdirectories and any entry whose whole path contains ".mp3" as a
                // case-sensitive substring, for example "/Music/a.mp3".
                if (files[i].isDirectory() || files[i].getPath().contains(".mp3")) {
                    if (files[i].getPath().contains(".mp3")) {
                        isFindMp3 = true;
                    }
                    listFile.add(new Folder(files[i].getName(), files[i].getPath()));
                }
            }
        }
        // String.compareTo is case-sensitive, so "Zed" sorts before "abc" because 'Z' (90) is less
        // than 'a' (97).
        Collections.sort(listFile, new Comparator<Folder>() {
            @Override
            public int compare(Folder o1, Folder o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // Each listing gets a new adapter over listFile, so a row position is also an index into
        // listFile; the image task relies on this.
        folderAdapter = new FolderAdapter(getActivity(), count, listFile);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvFolder.setLayoutManager(layoutManager);
        lvFolder.setAdapter(folderAdapter);
        // Without an mp3 in the listing no task starts, and listAudioToFolder keeps the songs
        // loaded for an earlier folder.
        if (isFindMp3) {
            // A cancelled AsyncTask does not run onPostExecute, so a load for an earlier folder
            // cannot replace the songs of this one.
            if (loadDataAsyncTask != null) {
                loadDataAsyncTask.cancel(true);
            }
            loadDataAsyncTask = new LoadDataSongAsyncTask(getActivity());
            // The thread pool lets the song load and the art load run at the same time instead of
            // one after the other on the default serial executor.
            loadDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listFile);
            if (loadImageAsyncTask != null) {
                loadImageAsyncTask.cancel(true);
            }
            loadImageAsyncTask = new loadImageAsyncTask(getActivity());
            loadImageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listFile);
        }
    }

    private void initControl() {
        lvFolder.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Folder folder = folderAdapter.getFolderList().get(position);
                File file = new File(folder.getPath());
                // Anything that is not a directory reached this list through the mp3 filter, so it
                // is treated as a song.
                if (file.isDirectory()) {
                    // Below the root, the first entry stands for the current folder and leads back up
                    if (position == 0 && count != 0) {
                        count--;
                        updateAdapter(file.getParent());
                    } else {
                        count++;
                        updateAdapter(folder.getPath());
                    }
                } else {
                    // The shared play list becomes this folder's songs, and all three list flags
                    // are cleared, so the all-songs, info and favorites lists are none of them
                    // marked as the source.
                    ActivityMain.listPlay.clear();
                    ActivityMain.listPlay.addAll(listAudioToFolder);
                    ActivityMain.isListSong = false;
                    ActivityMain.isListInfor = false;
                    ActivityMain.isListFavorite = false;
                    // If this activity is nested inside a parent activity, the service is stopped
                    // and started through the parent; otherwise through the activity itself.
                    Activity mActivity = ((Activity) getContext()).getParent();
                    if (mActivity == null) {
                        mActivity = (Activity) getContext();
                    }
                    ContextWrapper cw = new ContextWrapper(mActivity);
                    Intent intent = new Intent(getActivity(), MyService.class);
                    // Stopping first makes the following start deliver the new position extra to a
                    // fresh service run.
                    cw.stopService(intent);
                    Audio audio = new Audio();
                    // A probe Audio that carries only the tapped path; getIndexSong finds its
                    // index in listAudioToFolder, and listPlay holds the same songs in the same
                    // order, so that index also reads from listPlay.
                    audio.setData(folderAdapter.getItemPosition(position).getPath());
                    int index = Utils.getIndexSong(audio, listAudioToFolder);
                    intent.putExtra("position audio", index);
                    cw.startService(intent);
                    mainActivity.updateLoBottom(ActivityMain.listPlay.get(index));
                }
            }
        }));
    }

    /**
     * Turns the mp3 entries of a listing into Audio records off the UI thread and then publishes
     * them as listAudioToFolder.
     */
    public class LoadDataSongAsyncTask extends AsyncTask<ArrayList<Folder>, Void, ArrayList<Audio>> {
        private Context context;
        private ProgressDialog progressDialog;

        public LoadDataSongAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            // The dialog cannot be dismissed by the user, so it blocks input until onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<Audio> doInBackground(ArrayList<Folder>... params) {
            ArrayList<Audio> audioSongs = new ArrayList<>();
            for (int i = 0; i < params[0].size(); i++) {
                try {
                    // Entries that fail the mp3 check, throw, or yield null are skipped, so the
                    // result can be shorter than the number of mp3 rows.
                    if (Utils.checkFileMP3(params[0].get(i).getPath())) {
                        Audio audio = MyMedia.getSongFromPath(context, params[0].get(i).getPath());
                        if (audio != null) audioSongs.add(audio);
                    }
                } catch (Exception e) {
                }
            }
            return audioSongs;
        }

        @Override
        protected void onPostExecute(ArrayList<Audio> audios) {
            super.onPostExecute(audios);
            progressDialog.dismiss();
            // Assigned on the UI thread, so the click handler never sees a half-filled list.
            listAudioToFolder = new ArrayList<>();
            listAudioToFolder.addAll(audios);
        }
    }

    /**
     * Loads album art for each mp3 entry of the listing it was given and refreshes that row, until
     * it is cancelled for another folder.
     */
    public class loadImageAsyncTask extends AsyncTask<ArrayList<Folder>, Integer, Void> {
        private Context context;

        public loadImageAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(ArrayList<Folder>... params) {
            // The task checks isCancelled on each pass, so once cancelled for another folder it
            // stops writing into the old list.
            for (int i = 0; i < params[0].size() && !isCancelled(); i++) {
                if (Utils.checkFileMP3(params[0].get(i).getPath())) {
                    byte[] art = null;
                    try {
                        art = MyMedia.getAlbumart(params[0].get(i).getPath(), getActivity());
                    } catch (Exception ex) {
                    }
                    // Set even when the lookup failed and art is null, so the row then has no
                    // image.
                    params[0].get(i).setImage(art);
                    // i is both the index into the list and the adapter row, since the adapter was
                    // built over this same list.
                    publishProgress(i);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values != null) {
                // values[0] is the single row index passed to publishProgress.
                folderAdapter.notifyItemChanged(values[0]);
            }
        }
    }
}
