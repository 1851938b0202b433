/*
 * Runs the now-playing screen for one Audio: title, artist, album art with a blurred backdrop, a
 * seek slider, and favorite, random and repeat toggles. The first track and position come from the
 * launching intent. Later changes arrive through EventBus: Audio events redraw the screen, and
 * EvenBusService events switch the play icon or move the slider. Playback commands go to MyService
 * as broadcasts or, when MyService.CLOSENOTIFI is set, by restarting the service. A track-list
 * fragment and an equalizer fragment are stacked over the screen through addFragment, and
 * onBackPressed unwinds them.
 */
package com.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.player.R;
import com.player.common.BlurImage;
import com.player.common.Slider;
import com.player.config.ServiceConfig;
import com.player.customView.AdsBanner;
import com.player.dataBase.MyMedia;
import com.player.dataBase.RealmManager;
import com.player.fragment.FrmAudioDetail;
import com.player.fragment.equalizer.FrmEqualizerManager;
import com.player.model.Audio;
import com.player.model.AudioFavorite;
import com.player.model.EvenBusService;
import com.player.service.MyService;
import com.player.utils.Utils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityDetail extends ActivityBase {

	@BindView(R.id.imPlayDetail)
	ImageView imPlayDetail;
	@BindView(R.id.tvArtistDetail)
	TextView tvArtistDetail;
	@BindView(R.id.tvNameDetail)
	TextView tvNameDetail;
	@BindView(R.id.imNextDetail)
	ImageView imNextDetail;
	@BindView(R.id.imPreviousDetail)
	ImageView imPreviousDetail;
	@BindView(R.id.imSongDetail)
	ImageView imSongDetail;
	@BindView(R.id.slider)
	Slider slider;
	@BindView(R.id.tvTimeCount)
	TextView tvTimeCount;
	@BindView(R.id.tvTimeMaxDetail)
	TextView tvTimeMaxDetail;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.imRandom)
	ImageView imRandom;
	@BindView(R.id.imRepeat)
	ImageView imRepeat;
	@BindView(R.id.imBackground)
	ImageView imBackground;
	@BindView(R.id.viewBlur)
	View viewBlur;
	@BindView(R.id.loDetails)
	View loDetails;
	@BindView(R.id.loName)
	View loName;
	@BindView(R.id.loSetting)
	View loSetting;
	@BindView(R.id.adsBanner)
	AdsBanner adsBanner;
	@BindView(R.id.imFavorite)
	ImageView imFavorite;


	/**
	 * Debounce flag shared by the menu and the button handlers. It is set on entry and cleared by
	 * a Handler after 500 ms for the menu or 1000 ms for the buttons, and taps in that window are
	 * ignored.
	 */
	public boolean isClick = false;

	private Audio audio;
	private FrmAudioDetail frmAudioDetail;
	private FrmEqualizerManager frmEqualizerManager;
	/**
	 * Mirrors whether the current audio's id is stored by RealmManager; checkFavorite sets it and
	 * the favorite button flips it.
	 */
	private boolean isFavorite;
	/**
	 * Holds the current playback position in milliseconds, not the track length; the slider
	 * receives it divided by 1000.
	 */
	private int duration;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// Views must be bound before registering, because the event handlers write to them as soon
		// as events arrive.
		ButterKnife.bind(this);
		// Register Event Bus
		EventBus.getDefault().register(this);

		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		initData();
		adsBanner.loadAds();
		initControl();
	}

	private void initView() {
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(R.color.colorTxtArtist));
		toolbar.setTitle(getString(R.string.app_name));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more));
		slider.setBackgroundColor(getResources().getColor(R.color.colorSelectTabs));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu_2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionEqualizer:
				// Blocks a second tap from adding the equalizer fragment twice before the 500 ms
				// reset runs.
				if (isClick) break;
				isClick = true;
				frmEqualizerManager = FrmEqualizerManager.newInstance();
				addFragment(frmEqualizerManager, R.id.fragment2);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isClick = false;
					}
				}, 500);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * An audio without an id has nothing to look up in the favorites store, so the icon is hidden.
	 * Otherwise it is tinted in the selected color or white, depending on the stored state.
	 */
	public void checkFavorite(Audio audio) {
		if (audio.getId() == null) {
			imFavorite.setVisibility(View.INVISIBLE);
			return;
		}
		imFavorite.setVisibility(View.VISIBLE);
		isFavorite = RealmManager.getInstance(this).checkFavorite(audio.getId());
		if (isFavorite) {
			imFavorite.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
		} else {
			imFavorite.setColorFilter(Color.WHITE);
		}
	}

	/**
	 * A non-null message switches the toolbar to sub-screen mode: white title, back arrow, and the
	 * message as title. Null restores the app name, the artist-colored title and no up button.
	 */
	public void updateToolBar(String message) {
		if (message != null) {
			toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			toolbar.setNavigationIcon(R.drawable.ic_back);
			toolbar.setTitle("" + message);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
			toolbar.setTitleTextColor(getResources().getColor(R.color.colorTxtArtist));
			toolbar.setTitle(getString(R.string.app_name));
		}
	}

	private void initControl() {
		slider.setOnValueChangedListener(new Slider.OnValueChangedListener() {
			@Override
			public void onValueChanged(int progress) {
				// The slider works in whole seconds and the service receives milliseconds as a
				// string, so progress 95 is sent as "95000".
				ServiceConfig.broadcastIntent(getApplicationContext(), "com.musicplayer.action.seek.to.seerBar", progress * 1000 + "");
			}
		});
		// The back arrow shown by updateToolBar goes through onBackPressed, so fragments unwind
		// the same way as with the system back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	public Audio getAudio() {
		return audio;
	}

	public void setAudio(Audio audio) {
		this.audio = audio;
	}

	/**
	 * The four named messages only swap the play/pause icon and refresh the list fragment's
	 * highlight. Close and pause show the play icon; play and start show the pause icon.
	 */
	@Subscribe
	public void onEventClick(EvenBusService event) {
		switch (event.getMsg()) {
			case "close notification":
				imPlayDetail.setImageResource(R.drawable.ic_play_notify);
				if (frmAudioDetail != null)
					frmAudioDetail.updateLv(audio);
				break;
			case "pause audio":
				imPlayDetail.setImageResource(R.drawable.ic_play_notify);
				if (frmAudioDetail != null)
					frmAudioDetail.updateLv(audio);
				break;
			case "play audio":
				imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
				if (frmAudioDetail != null)
					frmAudioDetail.updateLv(audio);
				break;
			case "start service":
				imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
				if (frmAudioDetail != null)
					frmAudioDetail.updateLv(audio);
				break;
			default:
				// Any other message carries the current playback position in milliseconds
				duration = Integer.parseInt(event.getContent().toString());
				// For example, 125000 ms puts the slider at 125, and the label shows
				// Utils.convertTime(125000).
				slider.setValue(duration / 1000);
				tvTimeCount.setText(Utils.convertTime(duration));
				break;
		}
	}

	@Subscribe
	public void onEventUpdateDetail(Audio mAudio) {
		audio = mAudio;
		updateDetailSong(audio);
		if (frmAudioDetail != null) {

			frmAudioDetail.updateLv(audio);
		}
		updateToolBar(audio.getTitle());
	}

	/**
	 * Fills the screen from one Audio and makes it the current one, so later favorite and list
	 * actions act on it.
	 */
	public void updateDetailSong(Audio audio) {
		// Set name audio
		tvNameDetail.setText(audio.getTitle().toString());
		// Set name artist
		tvArtistDetail.setText(audio.getArtist().toString());
		// Set time
		tvTimeMaxDetail.setText(Utils.convertTime(audio.getDuration()));

		setAudio(audio);
		checkFavorite(audio);
		// Sets the slider maximum in whole seconds; division then truncation turns 215999 ms into
		// 215.
		slider.setMax((int) (audio.getDuration() / 1000f));

		// Embedded album art is read as bytes from the file path; Glide falls back to the default
		// song drawable when loading fails.
		byte[] data = MyMedia.getAlbumart(audio.getData(), getApplicationContext());
		// Show image
		Glide.with(this).load(data).apply(new RequestOptions()
				.error(R.drawable.ic_song_default)
				.centerCrop()).into(imSongDetail);

		// The blurred backdrop is shown only when embedded art exists, and its image is loaded by
		// Picasso from getUriImage.
		if (data != null) {
			imBackground.setVisibility(View.VISIBLE);
			viewBlur.setVisibility(View.VISIBLE);
			Picasso.with(this).load(audio.getUriImage()).into(BlurImage.getTargetImageBlur(viewBlur, imBackground, 0.7f, 50));
		} else {
			imBackground.setVisibility(View.GONE);
			viewBlur.setVisibility(View.GONE);
		}

		// The icon follows the service's player state only when MyService.myMedia exists;
		// otherwise it is left unchanged.
		if (MyService.myMedia != null) {
			if (!MyService.myMedia.isPlay()) {
				imPlayDetail.setImageResource(R.drawable.ic_play_notify);
			} else {
				imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
			}
		}
	}

	private void initData() {

		tvNameDetail.setSelected(true);
		tvArtistDetail.setSelected(true);

		// The position arrives as a float extra and is cast to whole milliseconds; a missing extra
		// gives 0.
		audio = (Audio) getIntent().getSerializableExtra("key put intent details");

		duration = (int) getIntent().getFloatExtra("key put intent", 0);
		slider.setValue(duration / 1000);
		tvTimeCount.setText(Utils.convertTime(duration));

		updateDetailSong(audio);

		// Random and repeat are stored as setting strings: null or empty means off, and any other
		// value means on.
		if (Utils.getSetting(this, "save random audio") == null || Utils.getSetting(this, "save random audio").equals("")) {
			imRandom.setColorFilter(getResources().getColor(R.color.colorWhite));
		} else {
			imRandom.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
		}

		if (Utils.getSetting(this, "replay audio") == null || Utils.getSetting(this, "replay audio").equals("")) {
			imRepeat.setColorFilter(getResources().getColor(R.color.colorWhite));
		} else {
			imRepeat.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy pairs with the registration in onCreate and stops
		// events reaching this activity's views after it is destroyed.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the equalizer is showing, back removes only the top back-stack entry. Otherwise the
		// three layouts hidden by imShowList reappear after 300 ms, the toolbar is reset, and
		// super pops the list fragment or finishes the activity.
		if (frmEqualizerManager != null && frmEqualizerManager.isAdded()) {
			popBackStack();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loDetails.setVisibility(View.VISIBLE);
					loName.setVisibility(View.VISIBLE);
					loSetting.setVisibility(View.VISIBLE);
				}
			}, 300);
			updateToolBar(null);
			super.onBackPressed();
		}
	}

	@OnClick({R.id.imPlayDetail, R.id.imNextDetail, R.id.imPreviousDetail, R.id.imShowList
			, R.id.imVolume, R.id.imRandom, R.id.imRepeat, R.id.imFavorite})
	void click(View view) {
		// Any tap within 1000 ms of the previous accepted tap is dropped.
		if (isClick) {
			return;
		}
		isClick = true;
		switch (view.getId()) {
			case R.id.imPlayDetail:
				// With CLOSENOTIFI set, the service is stopped and started again with the current
				// song's index in ActivityMain.listPlay. The pause icon is shown at once;
				// otherwise a broadcast asks the running service to act.
				if (MyService.CLOSENOTIFI) {
					imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
					Activity contextParents = getParent();
					// getParent returns null unless this activity is embedded in another, so the
					// activity itself is used instead.
					if (contextParents == null) {
						contextParents = this;
					}
					ContextWrapper cw = new ContextWrapper(contextParents);
					Intent intent = new Intent(ActivityDetail.this, MyService.class);
					cw.stopService(intent);
					intent.putExtra("position audio", Utils.getIndexSong(audio, ActivityMain.listPlay));
					cw.startService(intent);
				} else {
					ServiceConfig.broadcastIntent(ActivityDetail.this, "com.musicplayer.action.play", "");
				}
				break;
			case R.id.imNextDetail:
				if (MyService.CLOSENOTIFI) {
					imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
					Activity contextParents = getParent();
					if (contextParents == null) {
						contextParents = this;
					}
					ContextWrapper cw = new ContextWrapper(contextParents);
					Intent intent = new Intent(ActivityDetail.this, MyService.class);
					cw.stopService(intent);
					intent.putExtra("position audio", Utils.getIndexSong(audio, ActivityMain.listPlay));
					// The restart path reuses the "com.musicplayer.action.next" extra for both
					// skip directions, with "next" or "previous" as its value.
					intent.putExtra("com.musicplayer.action.next", "next");
					cw.startService(intent);
				} else {
					ServiceConfig.broadcastIntent(ActivityDetail.this, "com.musicplayer.action.next", "");
				}
				break;
			case R.id.imPreviousDetail:
				if (MyService.CLOSENOTIFI) {
					imPlayDetail.setImageResource(R.drawable.ic_pause_notify);
					Activity contextParents = getParent();
					if (contextParents == null) {
						contextParents = this;
					}
					ContextWrapper cw = new ContextWrapper(contextParents);
					Intent intent = new Intent(ActivityDetail.this, MyService.class);
					cw.stopService(intent);
					intent.putExtra("position audio", Utils.getIndexSong(audio, ActivityMain.listPlay));
					intent.putExtra("com.musicplayer.action.next", "previous");
					cw.startService(intent);
				} else {
					ServiceConfig.broadcastIntent(ActivityDetail.this, "com.musicplayer.action.previous", "");
				}
				break;
			case R.id.imShowList:
				// The list fragment receives the current audio. The main layouts are hidden so it
				// covers the screen, and onBackPressed makes them visible again.
				frmAudioDetail = new FrmAudioDetail(getAudio());
				addFragment(frmAudioDetail, R.id.fragment);
				loDetails.setVisibility(View.INVISIBLE);
				loName.setVisibility(View.INVISIBLE);
				loSetting.setVisibility(View.INVISIBLE);
				updateToolBar(getAudio().getTitle());
				break;
			case R.id.imVolume:
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// ADJUST_SAME with FLAG_SHOW_UI only shows the system volume panel without
				// changing the level.
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.imRandom:
				if (Utils.getSetting(this, "save random audio") == null || Utils.getSetting(this, "save random audio").equals("")) {
					// set Random
					imRandom.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
					// Random is turned on by storing the key text itself as the value and turned
					// off by storing an empty string; repeat works the same way.
					Utils.saveSettings(this, "save random audio", "save random audio");
				} else {
					// remove Random
					imRandom.setColorFilter(getResources().getColor(R.color.colorWhite));
					Utils.saveSettings(this, "save random audio", "");
				}
				break;
			case R.id.imRepeat:
				if (Utils.getSetting(this, "replay audio") == null || Utils.getSetting(this, "replay audio").equals("")) {
					// set Repeat
					imRepeat.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
					Utils.saveSettings(this, "replay audio", "replay audio");
				} else {
					// remove Repeat
					imRepeat.setColorFilter(getResources().getColor(R.color.colorWhite));
					Utils.saveSettings(this, "replay audio", "");
				}
				break;
			case R.id.imFavorite:
				// Updates the flag, the tint, the store and a toast together. An added favorite
				// records the audio's id and file path.
				if (isFavorite) {
					isFavorite = false;
					imFavorite.setColorFilter(Color.WHITE);
					RealmManager.getInstance(this).removeSong(getAudio().getId());
					Toast.makeText(this, getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
				} else {
					isFavorite = true;
					imFavorite.setColorFilter(getResources().getColor(R.color.colorSelectTabs));
					AudioFavorite audioFavorite = new AudioFavorite();
					audioFavorite.setId(getAudio().getId());
					audioFavorite.setPath(getAudio().getData());
					RealmManager.getInstance(this).addSong(audioFavorite);
					Toast.makeText(this, getString(R.string.add_favorite), Toast.LENGTH_SHORT).show();
				}
				break;
		}
		// The reset runs after every branch, including taps that matched no case.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isClick = false;
			}
		}, 1000);
	}

	public void popBackStack() {
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * The fragment's class name is its back-stack tag. If an entry with that tag exists,
	 * popBackStackImmediate with flag 0 removes everything above it and returns true, so the
	 * earlier instance is shown again and nothing is added. Otherwise the fragment is added to the
	 * container with enter and pop-exit animations and recorded under the tag.
	 */
	public void addFragment(Fragment mFragment, int id) {
		String tag = mFragment.getClass().getName();
		boolean fragmentPopped = getSupportFragmentManager().popBackStackImmediate(tag, 0);
		if (!fragmentPopped) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.enter_right_to_left,
					0, 0,
					R.anim.exit_right_to_left);
			ft.add(id, mFragment);
			ft.addToBackStack(tag);
			ft.commit();
		}
	}
}
