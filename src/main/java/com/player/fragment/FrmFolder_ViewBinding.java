/*
 * ButterKnife binding for FrmFolder: it looks up the RecyclerView into lvFolder when bound and
 * sets it back to null on unbind.
 */
package com.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.player.R;

public class FrmFolder_ViewBinding implements Unbinder {
  private FrmFolder target;

  @UiThread
  public FrmFolder_ViewBinding(FrmFolder target, View source) {
    this.target = target;

    target.lvFolder = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvFolder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmFolder target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFolder = null;
  }
}
