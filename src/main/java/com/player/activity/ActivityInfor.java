/*
 * Shows the songs of one album or artist, taken from a song list passed in the launching intent,
 * with a cover image, a blurred background and the total play time, and lets the user play one
 * song, play all, play in random order or filter by title. onCreate binds the views and registers
 * with EventBus. initData then reads the bundle and builds listAudio and the adapter, and
 * initControl wires the touch handlers. Each play action copies listAudio into
 * ActivityMain.listPlay, sets ActivityMain's list flags and restarts MyService with the song's
 * index. Service events keep the bottom bar and the highlighted row in step, and updateLv acts
 * only while ActivityMain.isListInfor is true.
 */
package com.player.activity;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.player.R;
import com.player.adapter.InforAdapter;
import com.player.common.BlurImage;
import com.player.common.RecyclerItemClickListener;
import com.player.customView.AdsBanner;
import com.player.customView.BottomBar;
import com.player.model.Album;
import com.player.model.Artist;
import com.player.model.Audio;
import com.player.model.EvenBusService;
import com.player.service.MyService;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityInfor extends ActivityBase {
    /**
     * True while the search field replaces the toolbar title; back then closes the search instead
     * of leaving the screen.
     */
    private boolean isSearchOpened;
    @BindView(R.id.imMainBg)
    ImageView imMainBg;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.toolbarInf)
    Toolbar toolbar;
    private MenuItem itemSearch;
    private EditText edtSearch;
    @BindView(R.id.imSongInf)
    ImageView imSong;
    @BindView(R.id.tvNameInf)
    TextView tvName;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.adsBanner)
    AdsBanner adsBanner;

    /**
     * Full song list from the intent; getSongFromAlbum and getSongFromArtist filter it by id.
     */
    private ArrayList<Audio> listAudioFromMain;
    private InforAdapter inforAdapter;
    /**
     * The album or artist from the intent; type decides which cast applies.
     */
    private Object object;
    /**
     * Maps positions 0..size-1 to the songs of listAudio; search scans it, and its null check
     * stops search before initData has run.
     */
    private HashMap<Integer, Audio> hashMap;
    private String type;
    /**
     * Last duration taken from a service message and forwarded to ActivityDetail; it stays 0 until
     * such a message arrives.
     */
    private float duration;
    /**
     * Songs of this album or artist in their original order; search never changes it, only the
     * adapter's list.
     */
    private ArrayList<Audio> listAudio;
    /**
     * Song shown in the bottom bar and passed to ActivityDetail; updateLoBottom, updateLv and the
     * play actions replace it.
     */
    private Audio audio;

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initView must run before initData, because updateToolBar calls getSupportActionBar,
        // which is set up only in initView.
        initView();
        initData();
        adsBanner.loadAds();
        initControl();
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate so that the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventUpdateDetail(Audio audio) {
        // The bottom bar is refreshed before the list, and both store the event's song as the
        // current audio.
        updateLoBottom(audio);
        updateLv(audio);

    }

    @Subscribe
    public void onEventClick(EvenBusService evenBusService) {
        // "close notification" and "pause audio" show the play button as stopped, and "play
        // audio" and "start service" show it as playing.
        switch (evenBusService.getMsg()) {
            case "close notification":
                bottomBar.updateBtnPlay(false);
                updateLv(audio);
                break;
            case "pause audio":
                bottomBar.updateBtnPlay(false);
                updateLv(audio);
                break;
            case "play audio":
                bottomBar.updateBtnPlay(true);
                updateLv(audio);

                break;
            case "start service":
                bottomBar.updateBtnPlay(true);
                updateLv(audio);
                break;
            default:
                // any other message carries the current duration
                duration = Integer.parseInt(evenBusService.getContent().toString());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Captured here because handleMenuSearch and formatSearch swap this item's icon, so the
        // menu must be prepared before either runs.
        itemSearch = menu.findItem(R.id.actionSearch);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionSearch:
                handleMenuSearch();
                break;
        }
        // Always passes on to the superclass, whether or not search was toggled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only when search is closed does it leave the activity.
        if (isSearchOpened) {
            formatSearch();
            Utils.hideSoftKeyboard(this, edtSearch);
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorTxtArtist));
        // Starts with no up arrow; updateToolBar turns it on once the album or artist name is
        // known.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more));


    }

    public void updateToolBar(String name) {

        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // Appending "" turns a null name into the text "null" rather than passing null.
        getSupportActionBar().setTitle(name + "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A tap on this icon goes to onBackPressed through the listener set in initControl.
        toolbar.setNavigationIcon(R.drawable.ic_back);


    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty adapter list ignores taps.
                if (inforAdapter.getAudioList().size() == 0) {
                    return;
                } else {
                    // The position is a row in the adapter's list, which search may have filtered,
                    // so getIndexSong maps that song back to its index in listAudio; for example,
                    // row 1 of a two-row filter may be index 5 of listAudio.
                    setAudio(inforAdapter.getItemPosition(position));

                    // The playing list is always the full listAudio, never the filtered rows.
                    ActivityMain.listPlay.clear();
                    ActivityMain.listPlay.addAll(listAudio);
                    ActivityMain.isListInfor = true;
                    ActivityMain.isListSong = false;

                    Intent intent = new Intent(ActivityInfor.this, MyService.class);
                    ContextWrapper contextWrapper = new ContextWrapper(ActivityInfor.this);
                    // The service is stopped first so that the start that follows begins a fresh
                    // run with the new "position audio" extra.
                    contextWrapper.stopService(intent);

                    intent.putExtra("position audio", Utils.getIndexSong(inforAdapter.getItemPosition(position), listAudio));
                    contextWrapper.startService(intent);
                    inforAdapter.notifyItemChanged(position);

                }


            }
        }));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityInfor.this, ActivityDetail.class);
                intent.putExtra("key put intent details", audio);
                intent.putExtra("key put intent", duration);
                // On Jelly Bean and later the bottom bar's transition options are passed; older
                // versions start ActivityDetail without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, bottomBar.getOptionsCompat(ActivityInfor.this).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {

        // Created empty first, because the album or artist branch below only appends to it.
        listAudio = new ArrayList<>();
        tvName.setSelected(true);
        listAudioFromMain = new ArrayList<>();
        // Overwrites the list created above; the bundle must be present or these reads throw,
        // while a null song list is handled by the filter methods.
        listAudioFromMain = (ArrayList<Audio>) getIntent().getBundleExtra("key put bundle").getSerializable("listAudio");
        audio = (Audio) getIntent().getBundleExtra("key put bundle").getSerializable("Audio");
        type = getIntent().getBundleExtra("key put bundle").getString("Type");
        object = getIntent().getBundleExtra("key put bundle").getSerializable("Object");

        updateLoBottom(audio);

        // type must not be null; any value other than the two handled leaves listAudio empty and
        // the toolbar without a title.
        if (type.equals("put album")) {
            Album album = (Album) object;
            tvName.setText(album.getArtistName());
            updateImage(album.getAlbumImg());
            listAudio.addAll(getSongFromAlbum(album.getId()));
            updateToolBar(album.getAlbumName());
        } else if (type.equals("put artist")) {
            Artist artist = (Artist) object;
            tvName.setText(artist.getName());
            updateImage(artist.getArtistImg());
            listAudio.addAll(getSongFromArtist(artist.getId()));
            updateToolBar(artist.getName());

        }

        // The durations are summed by getTotalTime and then formatted by Utils.convertTime.
        tvTotalTime.setText(Utils.convertTime(getTotalTime(listAudio)));

        // Keys 0..size-1 follow listAudio's order, which search relies on when it loops by index.
        hashMap = new HashMap<>();
        for (int i = 0; i < listAudio.size(); i++) {
            hashMap.put(i, listAudio.get(i));
        }
        inforAdapter = new InforAdapter(this, listAudio);
        // Span count 1, vertical, not reversed, so the grid behaves as a vertical list.
        lvSong.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        lvSong.setAdapter(inforAdapter);
        // If the service is already playing from an album or artist list, the song at
        // MyService.position is highlighted; any exception, such as a position outside this list,
        // is caught and ignored.
        if (ActivityMain.isListInfor == true) {
            try {
                setAudio(inforAdapter.getItemPosition(MyService.position));
                updateLv(audio);
            } catch (Exception e) {

            }
        }
    }

    public void updateLoBottom(Audio song) {
        setAudio(song);
        // A null song leaves the bottom bar untouched, though the current audio still becomes
        // null.
        if (song != null) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setSong(song);
            // The play button follows the player only when MyService.myMedia exists.
            if (MyService.myMedia != null) {
                bottomBar.updateBtnPlay(MyService.myMedia.isPlay());
            }
        }
    }

    public void handleMenuSearch() {
        ActionBar action = getSupportActionBar();
        // The same menu item toggles search: a second tap closes it.
        if (isSearchOpened) {
            formatSearch();
        } else {
            action.setDisplayShowCustomEnabled(true);
            action.setCustomView(R.layout.search_bar);
            action.setDisplayShowTitleEnabled(false);

            edtSearch = action.getCustomView().findViewById(R.id.edt_search);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every keystroke filters the list again.
                    search(charSequence + "");
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            edtSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
            // itemSearch must already be set by onPrepareOptionsMenu, or this throws.
            itemSearch.setIcon(getResources().getDrawable(R.drawable.ic_close));
            isSearchOpened = true;
        }
    }

    public void formatSearch() {
        isSearchOpened = false;
        // edtSearch stays null until search has been opened once. The catch lets formatSearch still
        // reset the action bar in that case.
        try {
            edtSearch.setText("");
            Utils.hideSoftKeyboard(this, edtSearch);
        } catch (Exception e) {

        }

        ActionBar action = getSupportActionBar();
        action.setDisplayShowCustomEnabled(false);
        action.setDisplayShowTitleEnabled(true);
        // Restores the search icon and the title that opening the search hid.
        itemSearch.setIcon(getResources().getDrawable(R.drawable.ic_search));
    }

    public void updateImage(String image) {
        // A null image hides the background and blur, but the cover in imSong is left as it was.
        if (image != null) {
            imMainBg.setVisibility(View.VISIBLE);
            viewBlur.setVisibility(View.VISIBLE);
            // Glide loads the cover centre-cropped at 300 by 300, with the default song icon shown
            // while loading and on error.
            Glide.with(this)
                    .load(image)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_song_default)
                            .error(R.drawable.ic_song_default)
                            .centerCrop()
                            .override(300, 300)
                    ).into(imSong);

            // Picasso loads the same image again into a target from BlurImage that fills imMainBg
            // and viewBlur.
            Picasso.with(this).load(image).into(BlurImage.getTargetImageBlur(viewBlur, imMainBg, 0.7f, 50));

        } else {
            imMainBg.setVisibility(View.GONE);
            viewBlur.setVisibility(View.GONE);
        }
    }

    public void updateLv(Audio audio) {
        // Does nothing unless the playing list came from an album or artist screen.
        if (ActivityMain.isListInfor == false) {
            return;
        } else {
            setAudio(audio);
            inforAdapter.notifyDataSetChanged();
            // Scrolls to the song's index in the adapter's list, which may be a filtered one.
            lvSong.scrollToPosition(Utils.getIndexSong(audio, (ArrayList<Audio>) inforAdapter.getAudioList()));
        }

    }

    public void search(String s) {
        if (hashMap == null) {
            return;
        } else {
            // An empty text restores the full list with a new adapter.
            if (s.equals("")) {
                inforAdapter = new InforAdapter(this, listAudio);
                lvSong.setAdapter(inforAdapter);
            } else {
                List<Audio> list = new ArrayList<>();

                for (int i = 0; i < hashMap.size(); i++) {
                    // The match is a case-insensitive substring test on the title; for example,
                    // "lo" matches "Hello".
                    if (hashMap.get(i).getTitle().toUpperCase().indexOf(s.toUpperCase()) != -1) {
                        list.add(hashMap.get(i));
                    }
                }

                // Each search replaces inforAdapter, so row taps and the play buttons then work on
                // the filtered list.
                inforAdapter = new InforAdapter(this, list);
                lvSong.setAdapter(inforAdapter);
            }
        }

    }

    @OnClick({R.id.tvPlayall, R.id.tvPlayRandom})
    void click(View view) {
        // An empty list returns before the service is stopped, so nothing changes.
        if (inforAdapter.getAudioList().size() == 0) {
            return;
        }
        Intent intent = new Intent(ActivityInfor.this, MyService.class);
        ContextWrapper contextWrapper = new ContextWrapper(ActivityInfor.this);
        // The service is stopped for both buttons before the switch, and started again with the
        // new position.
        contextWrapper.stopService(intent);
        switch (view.getId()) {
            case R.id.tvPlayall: {
                if (inforAdapter.getAudioList().size() == 0) {
                    return;
                } else {
                    // Play all starts at the first row of the adapter's list, which may be
                    // filtered, mapped to its index in listAudio.
                    setAudio(inforAdapter.getItemPosition(0));

                    ActivityMain.listPlay.clear();
                    ActivityMain.listPlay.addAll(listAudio);
                    ActivityMain.isListInfor = true;
                    ActivityMain.isListSong = false;
                    ActivityMain.isListFavorite=false;

                    // An empty value is stored for play all, while random play stores "save random
                    // audio" under the same key.
                    Utils.saveSettings(ActivityInfor.this,"save random audio","");

                    int position = 0;

                    intent.putExtra("position audio", Utils.getIndexSong(inforAdapter.getItemPosition(position), listAudio));
                    contextWrapper.startService(intent);
                    inforAdapter.notifyItemChanged(position);


                }
                break;
            }
            case R.id.tvPlayRandom: {
                if (inforAdapter.getAudioList().size() == 0) {
                    return;
                } else {
                    ActivityMain.listPlay.clear();
                    ActivityMain.listPlay.addAll(listAudio);
                    ActivityMain.isListInfor = true;
                    ActivityMain.isListSong = false;
                    ActivityMain.isListFavorite=false;

                    Utils.saveSettings(ActivityInfor.this,"save random audio","save random audio");

                    // Picks a row in [0, size); with 4 rows the result is 0 to 3.
                    int position = new Random().nextInt(inforAdapter.getAudioList().size());
                    setAudio(inforAdapter.getItemPosition(position));

                    intent.putExtra("position audio", Utils.getIndexSong(inforAdapter.getItemPosition(position), listAudio));
                    contextWrapper.startService(intent);
                    inforAdapter.notifyItemChanged(position);


                }
                break;
            }
        }
    }

    @SuppressLint("NewApi")
    public ArrayList<Audio> getSongFromAlbum(long id) {
        ArrayList<Audio> list = new ArrayList<>();

        // A null or empty source list gives an empty result.
        if( listAudioFromMain==null){
            return  list;
        }else if(listAudioFromMain.size()==0){
            return  list;
        }
        else{
            for(int i=0;i<listAudioFromMain.size();i++)
                if(id==listAudioFromMain.get(i).getIdAlbum()){
                    list.add(listAudioFromMain.get(i));
                }
        }
        return list;
    }

    @SuppressLint("NewApi")
    public ArrayList<Audio> getSongFromArtist(long id) {
        ArrayList<Audio> list = new ArrayList<>();

        if( listAudioFromMain==null){
            return  list;
        }else if(listAudioFromMain.size()==0){
            return  list;
        }
        else{
            for(int i=0;i<listAudioFromMain.size();i++)
                if(id==listAudioFromMain.get(i).getArtistId()){
                    list.add(listAudioFromMain.get(i));
                }
        }
        return list;
    }

    public float getTotalTime(ArrayList<Audio> listSong) {
        // Sums each song's duration in whatever unit getDuration returns; an empty list gives 0.
        float total = 0;
        for (int i = 0; i < listSong.size(); i++) {
            total += listSong.get(i).getDuration();
        }
        return total;
    }

}
