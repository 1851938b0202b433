/*
 * Shows the shared ActivityMain.listPlay on the detail screen with a "position/total" counter and
 * re-sorting, and switches the playing song on tap. initData sorts listPlay by title and binds the
 * adapter directly to it, so a row position is the song's index in listPlay and goes to MyService
 * unchanged. After a tap, the fragment's own song and ActivityDetail's song and detail view are
 * updated; after a sort, the list, the counter and MyService.position are brought back in line
 * with the current song.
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
import com.player.activity.ActivityDetail;
import com.player.activity.ActivityMain;
import com.player.adapter.AudioDetailAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.model.Audio;
import com.player.service.MyService;
import com.player.utils.Utils;

import java.util.Collections;
import java.util.Comparator;

/**
 * The lint suppression covers the constructor that takes the starting song.
 */
@SuppressLint("ValidFragment")
public class FrmAudioDetail extends Fragment {
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    private AudioDetailAdapter audioDetailAdapter;
    public boolean isClick = false;
    /**
     * Current song; when null, initData leaves the counter empty and does not scroll.
     */
    private Audio audio;
    private ActivityDetail detailActivity;

    public FrmAudioDetail(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frm_play_audio, container, false);
        ButterKnife.bind(this, mView);
        // The host must be ActivityDetail; any other host makes this cast throw
        // ClassCastException.
        detailActivity = (ActivityDetail) getActivity();
        initData();
        initControl();
        return mView;
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // ignore taps until the previous one has been handled
                if (isClick) return;
                isClick = true;
                Activity mActivity = ((Activity) FrmAudioDetail.this.getContext()).getParent();
                if (mActivity == null) mActivity = (Activity) FrmAudioDetail.this.getContext();
                ContextWrapper cw = new ContextWrapper(mActivity);
                Intent intent = new Intent(FrmAudioDetail.this.getActivity(), MyService.class);
                cw.stopService(intent);
                // The row number is sent as-is because the adapter's list is listPlay itself, so a
                // row equals the song's index there.
                intent.putExtra("position audio", position);
                cw.startService(intent);

                // The tapped row's song becomes current here and in the activity before the detail
                // view is redrawn for it.
                setAudio(audioDetailAdapter.getItemPosition(position));
                detailActivity.setAudio(getAudio());
                detailActivity.updateDetailSong(getAudio());
                // Clears the tap guard on the UI thread after 500 ms.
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
     * Sorts the shared listPlay by title in place, so every later index sent to MyService refers
     * to this order, and points MyService.position at the playing song's new index.
     */
    public void initData() {
        Collections.sort(ActivityMain.listPlay, new Comparator<Audio>() {
            public int compare(final Audio object1, final Audio object2) {
                return object1.getTitle().compareTo(object2.getTitle());
            }
        });
        audioDetailAdapter = new AudioDetailAdapter(getActivity(), this, ActivityMain.listPlay);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
        lvSong.setLayoutManager(mLayoutManager);
        lvSong.setAdapter(audioDetailAdapter);

        // The counter and scroll need a known song; without one the list is still sorted and
        // shown.
        if (audio != null) {
            int index = Utils.getIndexSong(getAudio(), ActivityMain.listPlay);
            // Keeps the service's index aligned with the title sort just applied.
            MyService.position = index;
            lvSong.scrollToPosition(index);
            // index + 1 is added before the string join, so index 2 of 10 shows "3/10".
            tvPosition.setText(index + 1 + "/" + audioDetailAdapter.getAudioList().size());
        }

    }

    /**
     * Makes the given song current, refreshes the rows, scrolls to its index in listPlay and
     * rewrites the counter.
     */
    public void updateLv(Audio audio) {
        setAudio(audio);
        audioDetailAdapter.notifyDataSetChanged();
        int index = Utils.getIndexSong(getAudio(), ActivityMain.listPlay);
        lvSong.scrollToPosition(index);
        tvPosition.setText(index + 1 + "/" + audioDetailAdapter.getAudioList().size());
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
                // Each choice sorts listPlay in place and relabels tvSort; an unmatched id sorts
                // nothing but still runs the refresh below.
                switch (item.getItemId()) {
                    case R.id.actionName:
                        Collections.sort(ActivityMain.listPlay, new Comparator<Audio>() {
                            public int compare(final Audio object1, final Audio object2) {
                                return object1.getTitle().compareTo(object2.getTitle());
                            }
                        });
                        tvSort.setText(getString(R.string.name));
                        break;

                    case R.id.actionArtist:
                        Collections.sort(ActivityMain.listPlay, new Comparator<Audio>() {
                            public int compare(final Audio object1, final Audio object2) {
                                return object1.getArtist().compareTo(object2.getArtist());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));
                        break;

                    case R.id.actionDateAdd:
                        Collections.sort(ActivityMain.listPlay, new Comparator<Audio>() {
                            @SuppressLint("NewApi")
                            public int compare(final Audio object1, final Audio object2) {
                                // Oldest first, compared three ways on the longs so no overflow
                                // can occur.
                                long x = object1.getDateAdd();
                                long y = object2.getDateAdd();
                                return (x < y) ? -1 : ((x == y) ? 0 : 1);
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;

                }
                // Keeps the current track in view, the counter and the service's position correct
                // after reordering.
                updateLv(getAudio());
                MyService.position = Utils.getIndexSong(getAudio(), ActivityMain.listPlay);
                return true;
            }

        });
        popup.show();
    }
}
