/*
 * Binds FrmAudioDetail's four views from the inflated layout and routes loSort clicks to sort();
 * unbind() releases them. ButterKnife.bind in onCreateView creates it, and each findRequired call
 * fails with an error naming the field when the id is absent from the layout.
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

public class FrmAudioDetail_ViewBinding implements Unbinder {
  private FrmAudioDetail target;

  /**
   * Kept so unbind can detach the sort listener after the target's fields are cleared.
   */
  private View view2131230862;

  @UiThread
  public FrmAudioDetail_ViewBinding(final FrmAudioDetail target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmAudioDetail target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.tvPosition = null;
    target.loSort = null;
    target.tvSort = null;

    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
