/*
 * Connects FrmArtist's annotated fields to views in an inflated layout and routes clicks on the
 * sort view to FrmArtist.sort, then undoes both in unbind. The source layout must contain
 * cRecyclerView, loSort and tvName, because the findRequired calls fail when one is absent.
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

public class FrmArtist_ViewBinding implements Unbinder {
  private FrmArtist target;

  /**
   * Keeps the sort view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131230862;

  @UiThread
  public FrmArtist_ViewBinding(final FrmArtist target, View source) {
    this.target = target;

    View view;
    target.lvArtist = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvArtist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    view2131230862 = view;
    // The debouncing listener drops repeat clicks that arrive while one is still being handled,
    // then calls sort on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmArtist target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArtist = null;
    target.loSort = null;
    target.tvName = null;

    // The listener is removed, so the old view can no longer call into the fragment.
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
