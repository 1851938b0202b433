/*
 * Wires FrmAudio's three view fields and three click handlers from the layout: loSort goes to
 * sort(), while Play random and Play all both go to click(View), which tells them apart by the
 * view's id. unbind() nulls the fields and detaches every listener, and may run only once.
 */
package com.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;

public class FrmAudio_ViewBinding implements Unbinder {
  private FrmAudio target;

  private View view2131230862;

  /**
   * The two play buttons are not fields on FrmAudio, so these references are the only way unbind
   * can reach them.
   */
  private View view2131230974;

  private View view2131230975;

  @UiThread
  public FrmAudio_ViewBinding(final FrmAudio target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlayRandom, "method 'click'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so click can switch on its id.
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
    FrmAudio target = this.target;
    // A null target means unbind already ran; the exception marks the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.loSort = null;
    target.tvName = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
  }
}
