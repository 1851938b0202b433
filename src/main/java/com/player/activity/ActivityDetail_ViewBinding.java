/*
 * Looks up the views of an ActivityDetail by resource id, stores them into the activity's fields,
 * and gives eight of them a debouncing click listener that forwards each tap to target.click. The
 * clickable views are also kept in this object's own view7f fields so that unbind can detach their
 * listeners later. Every lookup is required, so construction fails if the layout lacks any of
 * these ids. unbind clears the activity's fields and listeners and works once; a second call
 * throws.
 */
package com.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;
import com.player.common.Slider;
import com.player.customView.AdsBanner;

public class ActivityDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value afterwards marks the binding as cleared.
   */
  private ActivityDetail target;

  /**
   * Each view7f field keeps one clickable view for unbind; view7f090095 and view7f09006b are bound
   * only for their clicks and have no matching field on the target.
   */
  private View view7f090069;

  private View view7f0900ff;

  private View view7f0900ea;

  private View view7f09006b;

  private View view7f0900e3;

  private View view7f090096;

  private View view7f090081;

  private View view7f090095;

  @UiThread
  public ActivityDetail_ViewBinding(ActivityDetail target) {
    // Uses the window's decor view as the root, so the search covers the whole window and the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetail_ViewBinding(final ActivityDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing; castView then checks that
    // the view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.imPlayDetail, "field 'imPlayDetail' and method 'click'");
    target.imPlayDetail = Utils.castView(view, R.id.imPlayDetail, "field 'imPlayDetail'", ImageView.class);
    view7f090069 = view;
    // All eight listeners call the same target.click with the tapped view, so click has to tell
    // the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imNextDetail, "field 'imNextDetail' and method 'click'");
    target.imNextDetail = Utils.castView(view, R.id.imNextDetail, "field 'imNextDetail'", ImageView.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imPreviousDetail, "field 'imPreviousDetail' and method 'click'");
    target.imPreviousDetail = Utils.castView(view, R.id.imPreviousDetail, "field 'imPreviousDetail'", ImageView.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.imSongDetail = Utils.findRequiredViewAsType(source, R.id.imSongDetail, "field 'imSongDetail'", ImageView.class);
    target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tvNameDetail, "field 'tvNameDetail'", TextView.class);
    target.tvArtistDetail = Utils.findRequiredViewAsType(source, R.id.tvArtistDetail, "field 'tvArtistDetail'", TextView.class);
    target.tvTimeMaxDetail = Utils.findRequiredViewAsType(source, R.id.tvTimeMaxDetail, "field 'tvTimeMaxDetail'", TextView.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tvTimeCount, "field 'tvTimeCount'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
    target.imBackground = Utils.findRequiredViewAsType(source, R.id.imBackground, "field 'imBackground'", ImageView.class);
    // Stored as a plain View with no cast, like loDetails, loName and loSetting below.
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    view = Utils.findRequiredView(source, R.id.imRandom, "field 'imRandom' and method 'click'");
    target.imRandom = Utils.castView(view, R.id.imRandom, "field 'imRandom'", ImageView.class);
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imRepeat, "field 'imRepeat' and method 'click'");
    target.imRepeat = Utils.castView(view, R.id.imRepeat, "field 'imRepeat'", ImageView.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loDetails = Utils.findRequiredView(source, R.id.loDetails, "field 'loDetails'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loName = Utils.findRequiredView(source, R.id.loName, "field 'loName'");
    target.loSetting = Utils.findRequiredView(source, R.id.loSetting, "field 'loSetting'");
    view = Utils.findRequiredView(source, R.id.imFavorite, "field 'imFavorite' and method 'click'");
    target.imFavorite = Utils.castView(view, R.id.imFavorite, "field 'imFavorite'", ImageView.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", AdsBanner.class);
    // imVolume is bound only for its click; the activity gets no field for it, only view7f090095
    // here.
    view = Utils.findRequiredView(source, R.id.imVolume, "method 'click'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imShowList, "method 'click'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetail target = this.target;
    // Guards against a second unbind, which would otherwise reach null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above trips on any later call.
    this.target = null;

    // After this the activity's view fields are null, so any of its code that touches them after
    // unbind gets a NullPointerException.
    target.imPlayDetail = null;
    target.imNextDetail = null;
    target.imPreviousDetail = null;
    target.imSongDetail = null;
    target.tvNameDetail = null;
    target.tvArtistDetail = null;
    target.tvTimeMaxDetail = null;
    target.tvTimeCount = null;
    target.slider = null;
    target.imBackground = null;
    target.viewBlur = null;
    target.imRandom = null;
    target.imRepeat = null;
    target.loDetails = null;
    target.toolbar = null;
    target.loName = null;
    target.loSetting = null;
    target.imFavorite = null;
    target.adsBanner = null;

    // Each listener is removed before its field is dropped, so these views no longer call into the
    // activity's click.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
