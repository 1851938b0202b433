/*
 * Binds the views of an ActivityInfor screen into its fields and wires two tap targets to its
 * click method, then undoes both in unbind. The constructor looks up each id under a source view,
 * which is the window's decor view by default, so it must run after the layout is set. Unbind
 * clears the fields, detaches the listeners and may run only once.
 */
package com.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;
import com.player.customView.AdsBanner;
import com.player.customView.BottomBar;

public class ActivityInfor_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where null marks the binding as already released.
   */
  private ActivityInfor target;

  /**
   * Held only so unbind can remove this view's click listener, as with the field below.
   */
  private View view2131230974;

  private View view2131230975;

  @UiThread
  public ActivityInfor_ViewBinding(ActivityInfor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInfor_ViewBinding(final ActivityInfor target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or its view has another type, and the quoted field
    // name goes into the message, so a layout change shows up at bind time.
    target.imSong = Utils.findRequiredViewAsType(source, R.id.imSongInf, "field 'imSong'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameInf, "field 'tvName'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.imMainBg = Utils.findRequiredViewAsType(source, R.id.imMainBg, "field 'imMainBg'", ImageView.class);
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarInf, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", AdsBanner.class);
    view = Utils.findRequiredView(source, R.id.tvPlayRandom, "method 'click'");
    view2131230974 = view;
    // Both buttons share target.click, which tells them apart by the view passed in; the
    // debouncing listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayall, "method 'click'");
    view2131230975 = view;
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
    ActivityInfor target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imSong = null;
    target.tvName = null;
    target.tvTotalTime = null;
    target.imMainBg = null;
    target.viewBlur = null;
    target.lvSong = null;
    target.toolbar = null;
    target.bottomBar = null;
    target.adsBanner = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through the anonymous classes.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
  }
}
