/*
 * Shows the host activity's songs as a list that can be searched by title and re-sorted, and
 * starts playback from it. initData copies ActivityMain's songs into listAudio, binds the adapter
 * and builds a row-index map that search walks; initControl then wires row taps. A row tap, Play
 * all or Play random copies listAudio into the shared ActivityMain.listPlay, marks the song list
 * as the active source, restarts MyService with the chosen song's index and updates the activity's
 * bottom bar. updateLv refreshes the rows and follows the playing song.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.player.adapter.AudioAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FrmAudio extends Fragment {
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    private AudioAdapter audioAdapter;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvName)
    TextView tvName;
    private List<Audio> listAudio;
    /**
     * Keys 0..n-1 map to listAudio's songs in the order they had when initData ran; search visits
     * them in that key order.
     */
    private HashMap<Integer, Audio> hashMap;
    private ActivityMain mainActivity;
    /**
     * Tap guard: true from a handled row tap until a posted task clears it 500 ms later.
     */
    public boolean isClick = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frm_audio, container, false);
        ButterKnife.bind(this, mView);
        mainActivity = (ActivityMain) getActivity();

        // A failing initData is caught so the view is still returned and taps are still wired;
        // hashMap may then stay null, which makes search return at once.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initControl();
        return mView;
    }

    /**
     * Installs a new adapter: the full listAudio for an empty query, otherwise the songs whose
     * title contains the query ignoring case, e.g. "rock" matches "Hard Rock" because both sides
     * are upper-cased before indexOf.
     */
    public void search(String query) {
        if (hashMap == null) return;
        if (query.equals("")) {
            audioAdapter = new AudioAdapter(getActivity(), this, listAudio);
            lvSong.setAdapter(audioAdapter);
        } else {
            List<Audio> audios = new ArrayList<>();
            for (int i = 0; i < hashMap.size(); i++) {
                if (hashMap.get(i).getTitle().toUpperCase().indexOf(query.toUpperCase()) != -1) {
                    audios.add(hashMap.get(i));
                }
            }
            audioAdapter = new AudioAdapter(getActivity(), this, audios);
            lvSong.setAdapter(audioAdapter);
        }
    }

    /**
     * Needs the bound views and mainActivity, so it runs only after ButterKnife.bind and the
     * activity cast in onCreateView.
     */
    public void initData() {
        listAudio = new ArrayList<>();
        listAudio.addAll(mainActivity.getListAudio());
        tvName.setText(getString(R.string.name));
        audioAdapter = new AudioAdapter(getActivity(), this, listAudio);
        // One span with vertical orientation makes the grid a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
        lvSong.setLayoutManager(mLayoutManager);
        lvSong.setAdapter(audioAdapter);
        hashMap = new HashMap<>();
        for (int i = 0; i < listAudio.size(); i++) {
            hashMap.put(i, listAudio.get(i));
        }
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // ignore taps until the previous one has been handled
                if (isClick) return;
                isClick = true;

                // listPlay is refilled from listAudio in its current order, so an index computed
                // in listAudio below is also the song's index in listPlay.
                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listAudio);
                ActivityMain.isListSong = true;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = false;

                // getParent is non-null only when the host activity is embedded in another; the
                // service is then stopped and started through that parent, otherwise through the
                // host itself.
                Activity mActivity = ((Activity) FrmAudio.this.getContext()).getParent();
                if (mActivity == null) mActivity = (Activity) FrmAudio.this.getContext();
                ContextWrapper cw = new ContextWrapper(mActivity);
                Intent intent = new Intent(FrmAudio.this.getActivity(), MyService.class);
                cw.stopService(intent);
                // The row is turned into its song through getItemPosition because the shown rows
                // may be a search-filtered subset, e.g. row 0 of a filtered view can be
                // listAudio's song 7.
                intent.putExtra("position audio", Utils.getIndexSong(audioAdapter.getItemPosition(position), (ArrayList<Audio>) listAudio));
                cw.startService(intent);
                mainActivity.updateLoBottom(audioAdapter.getItemPosition(position));

                // A no-argument Handler posts to the calling thread's looper, here the UI thread,
                // so taps within 500 ms of a handled one are dropped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 500);
            }
        }));
    }

    /**
     * The song the activity holds as current; used to re-center the list after sorting.
     */
    public Audio getSong() {
        return mainActivity.getAudio();
    }

    /**
     * Always refreshes the rows but scrolls only while the song list is the active source; the
     * index is looked up in the adapter's own list, so it is a row of what is shown, filtered or
     * not.
     */
    public void updateLv(Audio audio) {
        audioAdapter.notifyDataSetChanged();
        if (ActivityMain.isListSong == false) return;
        int index = Utils.getIndexSong(audio, (ArrayList<Audio>) audioAdapter.getAudioList());
        lvSong.scrollToPosition(index);
    }

    @OnClick(R.id.loSort)
    void sort() {
        showPopupMenu(loSort);
    }

    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionName:
                        // String.compareTo is case-sensitive: "Zebra" sorts before "apple" because
                        // uppercase letters have lower code points.
                        Collections.sort(listAudio, new Comparator<Audio>() {
                            public int compare(final Audio object1, final Audio object2) {
                                return object1.getTitle().compareTo(object2.getTitle());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;

                    case R.id.actionArtist:
                        Collections.sort(listAudio, new Comparator<Audio>() {
                            public int compare(final Audio object1, final Audio object2) {
                                return object1.getArtist().compareTo(object2.getArtist());
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;

                    case R.id.actionDateAdd:
                        Collections.sort(listAudio, new Comparator<Audio>() {
                            @SuppressLint("NewApi")
                            public int compare(final Audio object1, final Audio object2) {
                                long x = object1.getDateAdd();
                                long y = object2.getDateAdd();
                                // Oldest first; comparing the longs three ways cannot overflow the
                                // way a subtraction cast to int could, e.g. 100 against 200 gives
                                // -1.
                                return (x < y) ? -1 : ((x == y) ? 0 : 1);
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;

                }
                // listAudio has been reordered in place, so the list is redrawn and re-centered on
                // the playing song.
                updateLv(getSong());
                return true;
            }

        });
        popup.show();
    }

    @OnClick({R.id.tvPlayRandom, R.id.tvPlayall})
    void click(View v) {
        // An empty shown list returns before the service is stopped, so playback is left
        // untouched.
        if (audioAdapter.getAudioList().size() == 0) return;
        Activity mActivity = ((Activity) this.getContext()).getParent();
        if (mActivity == null) mActivity = (Activity) this.getContext();
        ContextWrapper cw = new ContextWrapper(mActivity);
        Intent intent = new Intent(getActivity(), MyService.class);
        cw.stopService(intent);
        switch (v.getId()) {
            case R.id.tvPlayRandom:
                if (audioAdapter.getAudioList().size() == 0) return;

                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listAudio);
                ActivityMain.isListSong = true;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = false;

                // Random mode stores the key itself as the value; Play all below stores an empty
                // string under the same key.
                Utils.saveSettings(getActivity(), "save random audio", "save random audio");
                Random rand = new Random();
                // Picks a row 0..size-1 among the shown rows and sends its song's index in listPlay.
                int randomNum = rand.nextInt(audioAdapter.getAudioList().size());
                intent.putExtra("position audio", Utils.getIndexSong(audioAdapter.getItemPosition(randomNum), (ArrayList<Audio>) listAudio));
                cw.startService(intent);
                // The bottom bar gets the same song whose index was sent to the service.
                mainActivity.updateLoBottom(audioAdapter.getItemPosition(randomNum));
                break;
            case R.id.tvPlayall:
                if (audioAdapter.getAudioList().size() == 0) return;

                ActivityMain.listPlay.clear();
                ActivityMain.listPlay.addAll(listAudio);
                ActivityMain.isListSong = true;
                ActivityMain.isListInfor = false;
                ActivityMain.isListFavorite = false;

                Utils.saveSettings(getActivity(), "save random audio", "");
                // Play-all starts at the first shown row's song.
                intent.putExtra("position audio", Utils.getIndexSong(audioAdapter.getItemPosition(0), (ArrayList<Audio>) listAudio));
                cw.startService(intent);
                mainActivity.updateLoBottom(audioAdapter.getItemPosition(0));
                break;
        }
    }
}
