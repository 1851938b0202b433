/*
 * Binds eight views of the main screen layout into ActivityMain's fields and clears them again in
 * unbind, with no click listeners wired. The one-argument constructor searches under the window's
 * decor view, so binding works only after the content view is set, which ActivityMain does by
 * calling ButterKnife.bind right after setContentView.
 */
package com.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.player.R;
import com.player.customView.AdsBanner;
import com.player.customView.AdsFull;
import com.player.customView.BottomBar;

public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, and the message names the field.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.imMainBg = Utils.findRequiredViewAsType(source, R.id.imMainBg, "field 'imMainBg'", ImageView.class);
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", AdsBanner.class);
    target.adsFull = Utils.findRequiredViewAsType(source, R.id.adsFull, "field 'adsFull'", AdsFull.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMain target = this.target;
    // Releasing twice throws; target is nulled first so any later call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
    target.toolbar = null;
    target.bottomBar = null;
    target.imMainBg = null;
    target.viewBlur = null;
    target.adsBanner = null;
    target.adsFull = null;
  }
}
