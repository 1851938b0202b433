/*
 * Runs the app's main screen: a pager of five library tabs, a toolbar search, and a bottom bar for
 * the current song that opens the detail screen. onCreate binds the views, builds the pager and
 * checks storage permission. Once permission is granted, a background thread fills the album,
 * artist and song lists from MyMedia, and a main-thread handler then tells the fragments to show
 * them and closes the progress dialog. EventBus messages from the player keep the bottom bar and
 * the list highlights in step with playback, and search text goes to the fragment that owns the
 * current tab.
 */
package com.player.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.player.R;
import com.player.adapter.CustomFragmentPagerAdapter;
import com.player.common.BlurImage;
import com.player.customView.AdsBanner;
import com.player.customView.AdsFull;
import com.player.customView.BottomBar;
import com.player.dataBase.MyMedia;
import com.player.fragment.FrmAlbum;
import com.player.fragment.FrmArtist;
import com.player.fragment.FrmAudio;
import com.player.fragment.FrmFolder;
import com.player.fragment.FrmListPavorite;
import com.player.model.Album;
import com.player.model.Artist;
import com.player.model.Audio;
import com.player.model.EvenBusService;
import com.player.service.MyService;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityMain extends ActivityBase {
    /**
     * Static play queue shared across the process; at startup the song at MyService.position is
     * read from it to restore the bottom bar.
     */
    public static ArrayList<Audio> listPlay = new ArrayList<>();
    public static boolean isListSong = false;
    public static boolean isListFavorite = false;
    public static boolean isListInfor = false;
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;
    private FrmArtist frmArtist;
    private FrmFolder frmFolder;
    private FrmListPavorite frmListPavorite;
    private FrmAudio frmAudio;
    private FrmAlbum frmAlbum;
    private LinearLayout mTabsLinearLayout;
    private EditText edtSearch;
    /**
     * Set by the first back press and cleared 2 seconds later; the screen exits only on a second
     * press while it is still set.
     */
    private boolean doubleBackToExitPressedOnce = false;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.imMainBg)
    ImageView imMainBg;
    @BindView(R.id.viewBlur)
    View viewBlur;
    private MenuItem itemSearch;
    /**
     * True while the search field replaces the toolbar title; both the back key and the search
     * item close it through formatSearch.
     */
    private boolean isSearchOpened;
    private MyMedia myMedia;
    private ArrayList<Audio> listAudio;
    private ArrayList<Album> listAlbum;
    private ArrayList<Artist> listArtist;
    private ProgressDialog progressDialog;
    /**
     * Song shown in the bottom bar and sent to the detail screen; it comes from the launching
     * intent, the play queue or an EventBus update.
     */
    private Audio audio;
    @BindView(R.id.adsBanner)
    AdsBanner adsBanner;
    @BindView(R.id.adsFull)
    AdsFull adsFull;

    /**
     * Loads the library off the main thread into the lists created in initData, so it must start
     * only after initData has run; askForPermission and onRequestPermissionsResult start it from
     * there.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            listAlbum.addAll(myMedia.getAllListAlbum());
            listArtist.addAll(myMedia.getAllListArtists());
            listAudio.addAll(myMedia.getAllListSong());
            // Only the arrival of the message matters; handleMessage never reads its text.
            Message message = Message.obtain();
            message.obj = "Finish load data";
            handler.sendMessage(message);
        }
    });

    /**
     * Built while the activity is constructed on the main thread, so the fragment updates below
     * run on the UI thread even though the loader thread sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An exception from one fragment skips the ones after it but is caught, so the
            // progress dialog is still cancelled.
            try {
                frmAudio.initData();
                frmAlbum.initData();
                frmArtist.initData();
            }catch (Exception e){
                e.printStackTrace();
            }

            progressDialog.cancel();
        }
    };

    public ArrayList<Album> getListAlbum() {
        return listAlbum;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public ArrayList<Artist> getListArtist() {
        return listArtist;
    }

    public ArrayList<Audio> getListAudio() {
        return listAudio;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Set when the app is opened from the player notification and null on a normal launch;
        // askForPermission then falls back to the play queue.
        audio = (Audio) getIntent().getSerializableExtra("open app from notification");
        MyService.CANCLICKNOTIFI = false;
        // Order matters: initView stores the tab strip's tab row, which initData needs to colour
        // the first tab, and initData creates the fragments that initControl's listeners use.
        initView();
        adsBanner.loadAds();
        initData();
        initControl();
    }

    @Subscribe
    public void onEventUpdateDetail(Audio audio) {
        updateLoBottom(audio);
        if (frmAudio != null)
            frmAudio.updateLv(audio);

        if (frmListPavorite != null)
            frmListPavorite.updateLv(audio);

    }

    @Subscribe
    public void onEventClick(EvenBusService evenBusService){
        // The four named messages differ only in the play-button state. Any other message must
        // carry an integer in its content, which is stored as the duration: content "215000" sets
        // duration to 215000.0, while non-numeric content throws NumberFormatException.
        switch (evenBusService.getMsg()){
            case "close notification":
                bottomBar.updateBtnPlay(false);
                frmAudio.updateLv(audio);
                if (frmListPavorite != null) {
                    frmListPavorite.updateLv(audio);
                }
                break;
            case "pause audio":
                bottomBar.updateBtnPlay(false);
                frmAudio.updateLv(audio);
                if (frmListPavorite != null) {
                    frmListPavorite.updateLv(audio);
                }
                break;
            case "play audio":
                bottomBar.updateBtnPlay(true);
                frmAudio.updateLv(audio);
                if (frmListPavorite != null) {
                    frmListPavorite.updateLv(audio);
                }
                break;
            case  "start service":
                bottomBar.updateBtnPlay(true);
                frmAudio.updateLv(audio);
                if (frmListPavorite != null) {
                    frmListPavorite.updateLv(audio);
                }
                break;
                default: duration = Integer.parseInt(evenBusService.getContent().toString());
        }
    }
    /**
     * Last duration received from the player; it is passed to the detail screen when the bottom
     * bar is tapped.
     */
    private float duration = 0;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown, with the items left as onCreateOptionsMenu built
        // them.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Kept so search can swap this item's icon between search and close.
        itemSearch=menu.findItem(R.id.actionSearch);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.actionSearch){
            handleMenuSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView(){
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorTxtArtist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The tab strip's first child is the row holding one TextView per tab; onPageSelected and
        // initData recolour the tabs through this reference.
        mTabsLinearLayout = (LinearLayout) tabStrip.getChildAt(0);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.colorSelectTabs));
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs closes the search bar and clears its text.
                try {
                    formatSearch();
                }catch (Exception e){

                }
                // The selected tab's text gets the highlight colour and the rest turn white;
                // selecting the favorites tab, position 0, also reloads its list.
                for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                    TextView tabView = (TextView) mTabsLinearLayout.getChildAt(i);

                    if (i == position) {
                        tabView.setTextColor(getResources().getColor(R.color.colorSelectTabs));
                    } else {
                        tabView.setTextColor(getResources().getColor(R.color.colorWhite));
                    }

                    if (position == 0 && frmListPavorite != null)
                        frmListPavorite.initData();

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMain.this, ActivityDetail.class);
                intent.putExtra("key put intent details", audio);
                intent.putExtra("key put intent",duration);
                // Starting with activity options for the shared transition needs API 16, so older
                // devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, bottomBar.getOptionsCompat(ActivityMain.this).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While search is open, back closes the search instead of leaving the screen.
        if (isSearchOpened) {
            formatSearch();
            Utils.hideSoftKeyboard(this, edtSearch);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so two presses must fall within 2 seconds to exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Shows the song in the bottom bar and, when the song has album art, a blurred copy of that
     * art as the screen background; a null song leaves everything as it was.
     */
    public void updateLoBottom(Audio song) {
        setAudio(song);

        if (audio != null) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setSong(audio);
            // If the service's player does not exist yet, the play button keeps its current state.
            if (MyService.myMedia != null) {
                boolean isPlay = MyService.myMedia.isPlay();
                bottomBar.updateBtnPlay(isPlay);
            }

           // Both embedded album art and an image URI are required; otherwise the background image
           // and the blur overlay are hidden so the previous song's art does not remain.
           if (MyMedia.getAlbumart(audio.getData(), getApplicationContext()) != null &&
                   audio.getUriImage() != null) {
                imMainBg.setVisibility(View.VISIBLE);
                viewBlur.setVisibility(View.VISIBLE);
                Picasso.with(this).load(audio.getUriImage()).into(BlurImage.getTargetImageBlur(viewBlur, imMainBg, 0.7f, 50));
            } else {
                imMainBg.setVisibility(View.GONE);
                viewBlur.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        listAudio = new ArrayList<>();
       listAlbum = new ArrayList<>();
        listArtist = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        myMedia = new MyMedia(this);
        frmAlbum = new FrmAlbum();
        frmArtist  = new FrmArtist();
        frmFolder = new FrmFolder();
        frmListPavorite = new FrmListPavorite();
        frmAudio = new FrmAudio();
        // The order of these calls fixes the tab positions used elsewhere: 0 favorites, 1 audio, 2
        // album, 3 artist, 4 folder.
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        customFragmentPagerAdapter.addFragment(frmListPavorite, getString(R.string.favorite));
        customFragmentPagerAdapter.addFragment(frmAudio, getString(R.string.audio));
        customFragmentPagerAdapter.addFragment(frmAlbum, getString(R.string.album));
        customFragmentPagerAdapter.addFragment(frmArtist,getString(R.string.Artist));
        customFragmentPagerAdapter.addFragment(frmFolder, getString(R.string.folder));
        viewPager.setAdapter(customFragmentPagerAdapter);
        tabStrip.setViewPager(viewPager);
        // The page change listener is added only later in initControl, so selecting tab 1 here
        // fires no recolour and the tab is highlighted by hand.
        TextView tabView = (TextView) mTabsLinearLayout.getChildAt(1);
        //setting viewpager current item ;
        viewPager.setCurrentItem(1);
        tabView.setTextColor(getResources().getColor(R.color.colorSelectTabs));
        askForPermission();

    }
    /**
     * Toggles search. When search is closed, this puts the search_bar layout into the action bar
     * in place of the title, focuses it, shows the keyboard and turns the icon into a close
     * button.
     */
    public void handleMenuSearch(){
        ActionBar action = getSupportActionBar(); //get the actionbar

        if(isSearchOpened){ //test if the search is open
            formatSearch();
        } else { //open the search entry

            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            edtSearch = action.getCustomView().findViewById(R.id.edt_search); //the text editor
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke filters the fragment of the current tab; the folder tab,
                    // position 4, has no case and ignores the text.
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            frmListPavorite.search(charSequence.toString());
                            break;
                        case 1:
                            frmAudio.search(charSequence.toString());
                            break;
                        case 2:
                            frmAlbum.search(charSequence.toString());
                            break;
                        case 3:
                            frmArtist.search(charSequence.toString());
                            break;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edtSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);

            itemSearch.setIcon(getResources().getDrawable(R.drawable.ic_close));
            isSearchOpened = true;
        }
    }
    /**
     * Closes search and restores the action bar's title and search icon; it also runs when search
     * is already closed, as on every page change.
     */
    public void formatSearch(){
        isSearchOpened = false;
        // edtSearch is null until search has been opened once; the exception is dropped so the
        // action bar is still reset.
        try {
            edtSearch.setText("");
            Utils.hideSoftKeyboard(this, edtSearch);
        }catch (Exception e){

        }
        ActionBar action = getSupportActionBar(); //get the actionbar
        action.setDisplayShowCustomEnabled(false);
        action.setDisplayShowTitleEnabled(true);
        itemSearch.setIcon(getResources().getDrawable(R.drawable.ic_search));
    }


    public void askForPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are checked together under one request code, and loading starts at
            // once only if both are already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                // Both branches send the same request, and its answer arrives in
                // onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WAKE_LOCK)) {
                    this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK}, MY_PERMISSIONS_REQUEST_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK}, MY_PERMISSIONS_REQUEST_STORAGE);
                }
            }else{
                // Starts the library load, then restores the bottom bar from the notification's
                // song if there is one, otherwise from the play queue unless the notification was
                // closed.
                progressDialog.show();
                thread.start();
                if(audio!=null){
                    updateLoBottom(audio);
                }else if(!MyService.CLOSENOTIFI) {
                    // An empty queue or a position outside it throws here, for example listPlay
                    // empty with position 0, and the full-screen ad is loaded instead of filling
                    // the bottom bar.
                    try {
                        audio = listPlay.get(MyService.position);
                        updateLoBottom(audio);
                    }catch (Exception e){
                        adsFull.loadAds(this);
                    }
                }
            }
        }
        else{
            // Below API 23 permissions are granted at install, so loading starts immediately.
            progressDialog.show();
            thread.start();
            if(audio!=null){
                updateLoBottom(audio);
            }else if(!MyService.CLOSENOTIFI) {
                try {
                    audio = listPlay.get(MyService.position);
                    updateLoBottom(audio);
                }catch (Exception e){
                    adsFull.loadAds(this);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Paired with the false written in onCreate, so the flag is true from this screen's first
        // stop until a new instance is created.
        MyService.CANCLICKNOTIFI = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the dialog's window from leaking if the activity is destroyed
        // while loading.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked; if it is denied nothing
            // loads and the lists stay empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    thread.start();
                if(audio!=null){
                    updateLoBottom(audio);
                }else if(!MyService.CLOSENOTIFI) {
                    try {
                        audio = listPlay.get(MyService.position);
                        updateLoBottom(audio);
                    }catch (Exception e){
                        adsFull.loadAds(this);
                    }
                }
            }
        }
    }

}
