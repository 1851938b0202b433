/*
 * Connects FrmEqualizerManager to its layout. The constructor looks up each required view, stores
 * it in the fragment's fields, and wires the two tab layouts to onEqualizer and onBassBooster
 * through debouncing click listeners. unbind reverses this and may be called only once.
 */
package com.player.fragment.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;

public class FrmEqualizerManager_ViewBinding implements Unbinder {
  private FrmEqualizerManager target;

  private View viewEqualizer;

  private View viewBassBooster;

  @UiThread
  public FrmEqualizerManager_ViewBinding(final FrmEqualizerManager target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type; the quoted text names the
    // field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
    // The clickable views are kept so unbind can remove their listeners.
    viewEqualizer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
    viewBassBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBassBooster();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmEqualizerManager target = this.target;
    // target is cleared first, so a second unbind fails with this exception instead of touching
    // fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvBassBooster = null;
    target.tvEqualizer = null;

    // Removing the listeners drops their references to the fragment.
    viewEqualizer.setOnClickListener(null);
    viewEqualizer = null;
    viewBassBooster.setOnClickListener(null);
    viewBassBooster = null;
  }
}
