/*
 * ButterKnife binding for FrmListPavorite: it finds the list, sort area and labels, wires clicks
 * on the sort area and the two play buttons to the fragment's handlers, and undoes all of this in
 * unbind.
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

public class FrmListPavorite_ViewBinding implements Unbinder {
  private FrmListPavorite target;

  private View sortView;

  private View playRandomView;

  private View playAllView;

  @UiThread
  public FrmListPavorite_ViewBinding(final FrmListPavorite target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    // The sort area is kept both as a fragment field and here, so unbind can remove its listener
    // after the field is cleared.
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    sortView = view;
    // DebouncingOnClickListener lets through one click at a time, so a quick double tap on sort
    // opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNoFavorite = Utils.findRequiredViewAsType(source, R.id.tvNoFavorite, "field 'tvNoFavorite'", TextView.class);
    // Play random and Play all both call click, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tvPlayRandom, "method 'click'");
    playRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayall, "method 'click'");
    playAllView = view;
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
    FrmListPavorite target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.loSort = null;
    target.tvName = null;
    target.tvNoFavorite = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbinding.
    sortView.setOnClickListener(null);
    sortView = null;
    playRandomView.setOnClickListener(null);
    playRandomView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
