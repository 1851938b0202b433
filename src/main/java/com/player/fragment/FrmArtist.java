/*
 * Shows the artists held by the main activity in a three-column grid, filters them by name,
 * re-sorts them from a popup menu and opens a detail screen for a tapped artist. onCreateView
 * binds the views and calls initData. initData copies the activity's artist list, attaches an
 * adapter, records each artist under its starting index and runs the image-matching task, before
 * initControl installs the tap handler. search builds a new adapter over a filtered list from the
 * index map, while sorting reorders listArtist in place and notifies the adapter currently
 * attached.
 */
package com.player.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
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
import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.adapter.ArtistAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.model.Artist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrmArtist extends Fragment {

    @BindView(R.id.cRecyclerView)
    RecyclerView lvArtist;

    @BindView(R.id.loSort)
    View loSort;

    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Set while a tap is handled and cleared 500 ms later, so a quick second tap is dropped.
     */
    public boolean isClick = false;

    private ArrayList<Artist> listArtist;
    /**
     * Holds each artist under its index at load time, 0 to size-1, so search scans artists in load
     * order; it stays null until initData fills it.
     */
    private HashMap<Integer, Artist> hashMap;
    private ArtistAdapter artistAdapter;

    private ActivityMain mainActivity;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_artist, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (ActivityMain) getActivity();
        listArtist = new ArrayList<>();

        // initData declares Exception; a failure is printed and initControl still runs.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initControl();

        return view;
    }

    /**
     * Only replaces the backing field with a copy; the adapter, hashMap and screen are untouched,
     * though a later empty search shows this new list, and the next initData overwrites it.
     */
    public void updateList(List<Artist> listArtist) {
        this.listArtist = new ArrayList<>();
        this.listArtist.addAll(listArtist);
    }

    public void initData() throws Exception {
        listArtist = new ArrayList<>();
        // The list is copied, so sorting here leaves the activity's list in its own order; the
        // Artist objects themselves are shared.
        listArtist.addAll(mainActivity.getListArtist());
        artistAdapter = new ArtistAdapter(getActivity(), listArtist);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        lvArtist.setLayoutManager(gridLayoutManager);
        lvArtist.setAdapter(artistAdapter);
        hashMap = new HashMap<>();
        for (int i = 0; i < listArtist.size(); i++) {
            hashMap.put(i, listArtist.get(i));
        }
        // thread is assigned when the fragment is constructed, so the run branch is the one taken:
        // the matching loop executes synchronously on the calling thread, and its
        // notifyItemChanged calls stay on that thread.
        if (thread != null)
            thread.run();
        else
            thread.start();
    }

    private void initControl() {
        lvArtist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (isClick) return;
                        isClick = true;
                        View imageTransition = view.findViewById(R.id.imArtist);
                        // A one-element Pair array pairs the artist image with the name
                        // transitionImg for the scene transition.
                        Pair[] pairs = new Pair[1];
                        pairs[0] = Pair.create(imageTransition, "transitionImg");
                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(getActivity(), pairs);
                        Intent intent = new Intent(getActivity(), ActivityInfor.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("listAudio", mainActivity.getListAudio());
                        bundle.putSerializable("Audio", mainActivity.getAudio());
                        // position indexes the adapter attached at tap time, so after a search it
                        // refers to the filtered list.
                        bundle.putSerializable("Object", artistAdapter.getItemPosition(position));
                        bundle.putString("Type", "put artist");
                        intent.putExtra("key put bundle", bundle);

                        // Releases the tap guard 500 ms after the tap, on the looper of the thread
                        // running onItemClick.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isClick = false;
                            }
                        }, 500);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            startActivity(intent, activityOptionsCompat.toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }
                }));
    }

    public void search(String s) {
        if (hashMap == null) {
            return;
        }
        // An empty query restores listArtist in its current, possibly sorted order.
        if (s.equals("")) {
            artistAdapter = new ArtistAdapter(getActivity(), listArtist);
            lvArtist.setAdapter(artistAdapter);
            return;
        }

        List<Artist> audios = new ArrayList<>();

        // Keys from 0 to size-1 were all filled by initData, so get(i) finds an artist for each i.
        for (int i = 0; i < hashMap.size(); i++) {
            String ss = hashMap.get(i).getName();
            // The match is case-insensitive: s = bea matches The Beatles because both strings are
            // upper-cased before indexOf.
            if (ss.toUpperCase().indexOf(s.toUpperCase()) != -1) {
                audios.add(hashMap.get(i));
            }
        }
        artistAdapter = new ArtistAdapter(getActivity(), audios);
        lvArtist.setAdapter(artistAdapter);
    }

    @OnClick(R.id.loSort)
    void sort() {
        showPopupMenu(loSort);
    }

    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_artist, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // There are two sort orders here; any other id notifies without reordering.
                switch (item.getItemId()) {
                    case R.id.actionDateAdd:
                        // The arguments are reversed, so this orders names descending, Z before A,
                        // and labels the result with the date_add string.
                        Collections.sort(listArtist, new Comparator<Artist>() {
                            @Override
                            public int compare(Artist o1, Artist o2) {
                                return o2.getName().compareTo(o1.getName());
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;
                    case R.id.actionName:
                        Collections.sort(listArtist, new Comparator<Artist>() {
                            @Override
                            public int compare(Artist o1, Artist o2) {
                                // String.compareTo compares character codes, so uppercase names
                                // sort before lowercase ones.
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;
                }
                artistAdapter.notifyDataSetChanged();
                return true;
            }
        });
        popupMenu.show();
    }

    // Gives each artist the image of a matching audio track
    Thread thread = new Thread(new Runnable() {
        // For each artist the whole audio list is scanned, so the work is artists times tracks.
        // Each audio whose getArtistId equals the artist's getId overwrites the image, so the last
        // match in list order wins, and an artist with no match keeps its image.
        @Override
        public void run() {
            for (int i = 0; i < listArtist.size(); i++) {
                for (int j = 0; j < mainActivity.getListAudio().size(); j++) {
                    if (listArtist.get(i).getId() == mainActivity.getListAudio().get(j).getArtistId()) {
                        listArtist.get(i).setArtistImg(mainActivity.getListAudio().get(j).getUriImage());
                    }
                }
                // Each artist's cell is refreshed once after its scan, whether or not a match was
                // found.
                artistAdapter.notifyItemChanged(i);
            }
        }
    });

}
