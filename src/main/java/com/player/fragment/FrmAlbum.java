/*
 * Shows the albums held by the main activity in a two-column grid, lets the user filter them by
 * name, re-sorts them from a popup menu and opens a detail screen for a tapped album. onCreateView
 * binds the views. initData then copies the activity's album list, attaches an adapter over that
 * copy and records each album under its starting index, after which initControl installs the tap
 * handler. search builds a new adapter over a filtered list drawn from the index map, while
 * sorting reorders listAlbum in place and notifies the adapter currently attached.
 */
package com.player.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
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
import com.player.activity.ActivityInfor;
import com.player.activity.ActivityMain;
import com.player.adapter.AlbumAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrmAlbum extends Fragment {

    /**
     * lvAlbum, loSort and tvName are assigned by ButterKnife.bind in onCreateView and are null
     * before it runs.
     */
    @BindView(R.id.cRecyclerView)
    RecyclerView lvAlbum;
    @BindView(R.id.loSort)
    View loSort;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * The adapter built in initData wraps this same list, so sorting it in place reorders what the
     * unfiltered grid shows.
     */
    private ArrayList<Album> listAlbum;
    /**
     * Holds each album under its index at load time, 0 to size-1, so search scans albums in load
     * order however listAlbum has since been sorted; it stays null until initData runs.
     */
    private HashMap<Integer, Album> hashMap;
    private AlbumAdapter albumAdapter;


    private ActivityMain mainActivity;
    /**
     * Set while a tap is handled and cleared 500 ms later, so a second tap inside that window is
     * dropped instead of opening the detail screen twice.
     */
    public boolean isClick = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_album, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the hosting activity to be ActivityMain; the album and audio lists are
        // read from it.
        mainActivity = (ActivityMain) getActivity();

        // Data is set up first so that albumAdapter exists by the time the tap handler can fire.
        initData();
        initControl();
        return view;
    }

    public void initData() {
        listAlbum = new ArrayList<>();
        // The list is copied, so sorting here does not reorder the activity's list; the Album
        // objects themselves are shared.
        listAlbum.addAll(mainActivity.getListAlbum());

        albumAdapter = new AlbumAdapter(listAlbum, getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        lvAlbum.setLayoutManager(gridLayoutManager);
        lvAlbum.setAdapter(albumAdapter);
        hashMap = new HashMap<>();
        // Keys run from 0 to size-1 with no gaps, which search relies on when it loops i <
        // hashMap.size() and calls get(i).
        for (int i = 0; i < listAlbum.size(); i++) {
            hashMap.put(i, listAlbum.get(i));
        }

    }

    private void initControl() {
        lvAlbum.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onItemClick(View view, int position) {
                        if (isClick) return;
                        isClick = true;

                        // The tapped cell's imAlbum view is the shared element, paired with the
                        // name transitionImg for the scene transition.
                        View imageTransition = view.findViewById(R.id.imAlbum);
                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(getActivity(), imageTransition, "transitionImg");
                        Intent intent = new Intent(getActivity(), ActivityInfor.class);
                        Bundle bundle = new Bundle();
                        // The audio list, the current audio, the tapped album and a Type of put
                        // album are all packed into one nested Bundle under the single extra key.
                        bundle.putSerializable("listAudio", mainActivity.getListAudio());
                        bundle.putSerializable("Audio", mainActivity.getAudio());
                        // position indexes the adapter attached at tap time, so after a search it
                        // resolves against the filtered list, not listAlbum.
                        bundle.putSerializable("Object", albumAdapter.getItemPosition(position));
                        bundle.putString("Type", "put album");
                        intent.putExtra("key put bundle", bundle);

                        // The Handler uses the looper of the thread running onItemClick and
                        // releases the tap guard 500 ms after the tap.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isClick = false;
                            }
                        }, 500);

                        // The transition options are only passed from Jelly Bean on; older devices
                        // start the screen without the animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            startActivity(intent, activityOptionsCompat.toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }


                }));
    }

    /**
     * Filters by a case-insensitive substring of the album name: both strings are upper-cased
     * before indexOf, so s = rock matches Classic Rock. Each call replaces albumAdapter with a new
     * adapter.
     */
    public void search(String s) {
        // Returns quietly when called before initData has built the map.
        if (hashMap == null) {
            return;
        }
        // An empty query shows listAlbum in its current, possibly sorted order rather than the
        // load order kept in hashMap.
        if (s.equals("")) {
            albumAdapter = new AlbumAdapter(listAlbum, getActivity());
            lvAlbum.setAdapter(albumAdapter);
            return;
        }
        List<Album> album = new ArrayList<>();

        for (int i = 0; i < hashMap.size(); i++) {
            String ss = hashMap.get(i).getAlbumName();
            if (ss.toUpperCase().indexOf(s.toUpperCase()) != -1) {
                album.add(hashMap.get(i));
            }
        }
        albumAdapter = new AlbumAdapter(album, getActivity());
        lvAlbum.setAdapter(albumAdapter);
    }

    /**
     * Clicks on loSort reach this method through FrmAlbum_ViewBinding.
     */
    @OnClick(R.id.loSort)
    void sort() {
        showPopupMenu(loSort);
    }

    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each case sorts listAlbum in place and updates the label; an unmatched id leaves
                // the order alone but still notifies the adapter.
                switch (item.getItemId())
                {
                    case R.id.actionName:
                        // String.compareTo compares character codes, so uppercase names sort
                        // before lowercase ones: Zed comes before abba.
                        Collections.sort(listAlbum, new Comparator<Album>() {
                            @Override
                            public int compare(Album o1, Album o2) {
                                return o1.getAlbumName().compareTo(o2.getAlbumName());
                            }
                        });
                        tvName.setText(getString(R.string.name));
                        break;

                    case R.id.actionDateReleased:
                        Collections.sort(listAlbum, new Comparator<Album>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(Album o1, Album o2) {
                                // This is a three-way compare on year, oldest first: 1999 against
                                // 2005 gives -1 and equal years give 0, with no subtraction that
                                // could overflow when narrowed to int.
                                long year1 = o1.getYear();
                                long year2 = o2.getYear();

                                return year1 < year2
                                        ? -1 : year1 == year2 ? 0 : 1;
                            }
                        });
                        tvName.setText(getString(R.string.date_add));
                        break;

                    case R.id.actionArtist:
                        Collections.sort(listAlbum, new Comparator<Album>() {
                            @Override
                            public int compare(Album o1, Album o2) {
                                return o1.getArtistName().compareTo(o2.getArtistName());
                            }
                        });
                        tvName.setText(getString(R.string.Artist));
                        break;
                }
                // Redraws whichever adapter is attached at this moment.
                albumAdapter.notifyDataSetChanged();
                return true;
            }
        });
        popupMenu.show();
    }
}
