/*
 * Finds the fragment's two controllers, the reverb text view and the spinner inside the inflated
 * view, and assigns them to the fragment's fields. Clicks on the reverb row are sent to
 * onSelectReverb. unbind clears those fields and the row's click listener, and can be called only
 * once.
 */
package com.player.fragment.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;
import com.player.common.AnalogController;

public class FrmBassBooster_ViewBinding implements Unbinder {
  private FrmBassBooster target;

  /**
   * Held only so unbind can remove the listener from the reverb row.
   */
  private View view2131230855;

  @UiThread
  public FrmBassBooster_ViewBinding(final FrmBassBooster target, View source) {
    this.target = target;

    View view;
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", AnalogController.class);
    target.virtualizerController = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'virtualizerController'", AnalogController.class);
    target.tvReverb = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverb'", TextView.class);
    target.spinnerReverb = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverb'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    view2131230855 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap calls onSelectReverb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmBassBooster target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a second unbind fails at the check above.
    this.target = null;

    target.bassController = null;
    target.virtualizerController = null;
    target.tvReverb = null;
    target.spinnerReverb = null;

    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
