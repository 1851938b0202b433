/*
 * Shows the favorite songs. Favorites from RealmManager are matched against the main activity's
 * library to build listFavorite, which is shown in a one-column list with a label for when it is
 * empty. Tapping a row, Play all or Play random copies listFavorite into ActivityMain.listPlay,
 * marks favorites as the active list, restarts MyService at the chosen song's index in
 * listFavorite and updates the bottom bar. Search filters by title through a position snapshot
 * taken in initData, and the sort menu reorders listFavorite in place. initData must run first,
 * because it builds the adapter and that snapshot.
 */
package com.player.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.R;
import com.player.activity.ActivityMain;
import com.player.adapter.FavoriteAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.config.Config;
import com.player.dataBase.RealmManager;
import com.player.model.Audio;
import com.player.model.AudioFavorite;
import com.player.service.MyService;
import com.player.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FrmListPavorite extends Fragment {
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvNoFavorite)
    TextView tvNoFavorite;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    private FavoriteAdapter favoriteAdapter;
    private ActivityMain mainActivity;
    private ArrayList<Audio> listFavorite;
    /**
     * Snapshot of listFavorite keyed 0..size-1 as it stood when initData ran; later sorts do not
     * change it, so search results keep the load order.
     */
    private HashMap<Integer, Audio> hashMap;
    /**
     * Debounce flag: true for 500 ms after a row tap, and row taps are ignored while it is set.
     */
    public boolean isClick = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_list_pavorite, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (ActivityMain) getActivity();
        initData();
        initControl();
        return view;
    }

    /**
     * Returns before initData has built the snapshot. An empty keyword shows all of listFavorite
     * again; any other keyword shows a new list of the matches.
     */
    public void search(String keyWord) {
        if (hashMap == null) {
            return;
        } else if (keyWord.equals("")) {
            favoriteAdapter = new FavoriteAdapter(getActivity(), FrmListPavorite.this, listFavorite);
            lvSong.setAdapter(favoriteAdapter);
        } else {
            List<Audio> filter = new ArrayList<>();
            for (int i = 0; i < hashMap.size(); i++) {
                // A case-insensitive substring match: "love" matches "Lovely Day", since both are
                // upper-cased before indexOf.
                if (hashMap.get(i).getTitle().toUpperCase().indexOf(keyWord.toUpperCase()) != -1) {
                    filter.add(hashMap.get(i));
                }
            }
            favoriteAdapter = new FavoriteAdapter(getActivity(), FrmListPavorite.this, filter);
            lvSong.setAdapter(favoriteAdapter);
        }
    }

    @SuppressLint("NewApi")
    public List<Audio> mapListSongFavorite() {
        List<AudioFavorite> audioFavorite = RealmManager.getInstance(getActivity()).getSongFavorite();
        List<Audio> audioList = new ArrayList<>();
        if (audioFavorite != null && audioFavorite.size() != 0) {
            // The library is the outer loop, so results follow library order. For example, library
            // ids [5, 3, 9] with favorites [9, 5] give [5, 9]. Favorites that have no library song
            // are dropped.
            for (int i = 0; i < mainActivity.getListAudio().size(); i++) {
                for (int j = 0; j < audioFavorite.size(); j++) {
                    if (mainActivity.getListAudio().get(i).getId() == audioFavorite.get(j).getId()) {
                        audioList.add(mainActivity.getListAudio().get(i));
                    }
                }
            }
        }
        return audioList;
    }

    public void initData() {
        tvNoFavorite.setTextColor(Config.CODE_COLOR);
        listFavorite = new ArrayList<>();
        listFavorite.addAll(mapListSongFavorite());
        favoriteAdapter = new FavoriteAdapter(getActivity(), FrmListPavorite.this, listFavorite);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvSong.setLayoutManager(layoutManager);
        lvSong.setAdapter(favoriteAdapter);
        // The empty label depends on the adapter's list, which here is listFavorite.
        if (favoriteAdapter.getAudioList().size() == 0) tvNoFavorite.setVisibility(View.VISIBLE);
        else tvNoFavorite.setVisibility(View.GONE);
        hashMap = new HashMap<>();
        for (int i = 0; i < listFavorite.size(); i++)
            hashMap.put(i, listFavorite.get(i));
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that come within the 500 ms window after the last handled tap are dropped.
                if (isClick) return;
                isClick = true;
                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listFavorite);
                ActivityMain.isListSong = false;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = true;
                // Service calls go through the parent activity when there is one, otherwise
                // through this activity.
                Activity activity = ((Activity) getContext()).getParent();
                if (activity == null) activity = (Activity) getContext();
                ContextWrapper cw = new ContextWrapper(activity);
                Intent intent = new Intent(getActivity(), MyService.class);
                cw.stopService(intent);
                // The tapped row comes from the adapter, which may be showing a filtered list;
                // getIndexSong maps it to its index in listFavorite, the list the service plays
                // from.
                intent.putExtra("position audio", Utils.getIndexSong(favoriteAdapter.getItemPosition(position), listFavorite));
                cw.startService(intent);
                mainActivity.updateLoBottom(favoriteAdapter.getItemPosition(position));
                favoriteAdapter.notifyDataSetChanged();
                // Handler() binds to the looper of the calling thread, which is the UI thread
                // here, so the flag is reset on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 500);
            }
        }));
    }

    public Audio getSong() {
        return mainActivity.getAudio();
    }

    /**
     * Redraws rows so the current song is highlighted; the scroll happens only while favorites is
     * the active play list.
     */
    public void updateLv(Audio audio) {
        favoriteAdapter.notifyDataSetChanged();
        if (ActivityMain.isListFavorite) {
            // The cast holds because the adapter list is always listFavorite or the filter list,
            // and both are ArrayList instances.
            lvSong.scrollToPosition(Utils.getIndexSong(audio, (ArrayList<Audio>) favoriteAdapter.getAudioList()));
        }
    }

    //region Event
    @OnClick(R.id.loSort)
    void sort() {
        showPopupMenu(loSort);
    }

    @OnClick({R.id.tvPlayall, R.id.tvPlayRandom})
    void click(View view) {
        // With no rows showing, the method returns before the service is stopped, so whatever is
        // playing keeps playing.
        if (favoriteAdapter.getAudioList().size() == 0) return;
        Activity activity = ((Activity) getContext()).getParent();
        if (activity == null) activity = (Activity) getContext();
        ContextWrapper cw = new ContextWrapper(activity);
        Intent intent = new Intent(getActivity(), MyService.class);
        cw.stopService(intent);
        switch (view.getId()) {
            case R.id.tvPlayRandom:
                if (favoriteAdapter.getAudioList().size() == 0) return;
                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listFavorite);
                ActivityMain.isListSong = false;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = true;
                // Records a setting under the key that the play-all branch overwrites with an
                // empty string.
                Utils.saveSettings(getActivity(), "save random audio", "save random audio");
                // The index is an adapter row in [0, size); the service gets its song's index in
                // listFavorite.
                int index = new Random().nextInt(favoriteAdapter.getAudioList().size());
                intent.putExtra("position audio", Utils.getIndexSong(favoriteAdapter.getItemPosition(index), listFavorite));
                cw.startService(intent);
                mainActivity.updateLoBottom(favoriteAdapter.getItemPosition(index));
                favoriteAdapter.notifyDataSetChanged();
                break;
            case R.id.tvPlayall:
                if (favoriteAdapter.getAudioList().size() == 0) return;
                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listFavorite);
                ActivityMain.isListSong = false;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = true;
                Utils.saveSettings(getActivity(), "save random audio", "");
                // Play all starts at row 0 of what the adapter shows, translated to that song's
                // index in listFavorite.
                intent.putExtra("position audio", Utils.getIndexSong(favoriteAdapter.getItemPosition(0), listFavorite));
                cw.startService(intent);
                mainActivity.updateLoBottom(favoriteAdapter.getItemPosition(0));
                favoriteAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionArtist:
                        // Sorting listFavorite in place also reorders the adapter when it is
                        // showing listFavorite; a filtered adapter keeps its order.
                        Collections.sort(listFavorite, new Comparator<Audio>() {
                            @Override
                            public int compare(Audio o1, Audio o2) {
                                return o1.getArtist().compareTo(o2.getArtist());
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;
                    case R.id.actionDateAdd:
                        Collections.sort(listFavorite, new Comparator<Audio>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(Audio o1, Audio o2) {
                                // Compares instead of subtracting, so a large difference between
                                // the two longs is never cut down to an int.
                                long dat1 = o1.getDateAdd();
                                long dat2 = o2.getDateAdd();
                                if (dat1 < dat2) return -1;
                                else if (dat1 == dat2) return 0;
                                else return 1;
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;
                    case R.id.actionName:
                        Collections.sort(listFavorite, new Comparator<Audio>() {
                            @Override
                            public int compare(Audio o1, Audio o2) {
                                return o1.getTitle().compareTo(o2.getTitle());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;
                }

                // Refreshes the rows and, when favorites is playing, scrolls to the current song
                // in its new place.
                updateLv(getSong());
                return true;
            }
        });
        popup.show();
    }
    //endregion
}
