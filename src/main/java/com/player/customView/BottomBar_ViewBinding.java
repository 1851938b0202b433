/*
 * Connects BottomBar's annotated fields to the views found by id under a source view. The
 * previous, play and next views get click listeners that all call target.click. The three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind then nulls
 * every bound field on the target.
 */
package com.player.customView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;

public class BottomBar_ViewBinding implements Unbinder {
  private BottomBar target;

  /**
   * These three fields hold the clickable views so that unbind can remove their listeners later.
   */
  private View view2131230829;

  private View view2131230827;

  private View view2131230825;

  @UiThread
  public BottomBar_ViewBinding(BottomBar target) {
    // The bar itself serves as the search root, which works because BottomBar inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public BottomBar_ViewBinding(final BottomBar target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, with a message naming the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.imSong = Utils.findRequiredViewAsType(source, R.id.imSong, "field 'imSong'", ImageView.class);
    // The message also names the click method, since this view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.imPrevious, "field 'imPrevious' and method 'click'");
    target.imPrevious = Utils.castView(view, R.id.imPrevious, "field 'imPrevious'", ImageView.class);
    view2131230829 = view;
    // The debouncing listener drops rapid repeated taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imPlay, "field 'imPlay' and method 'click'");
    target.imPlay = Utils.castView(view, R.id.imPlay, "field 'imPlay'", ImageView.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imNext, "field 'imNext' and method 'click'");
    target.imNext = Utils.castView(view, R.id.imNext, "field 'imNext'", ImageView.class);
    view2131230825 = view;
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
    BottomBar target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvArtist = null;
    target.imSong = null;
    target.imPrevious = null;
    target.imPlay = null;
    target.imNext = null;

    // Listeners are removed so the views no longer call back into the bar.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
