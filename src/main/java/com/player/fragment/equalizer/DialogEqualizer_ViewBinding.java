/*
 * Looks up the dialog's views by id, assigns the list view to the dialog's rcvEqualizer field and
 * sends clicks on the layout view to onLayout. unbind undoes both. The one-argument constructor
 * searches the decor view of the dialog's window.
 */
package com.player.fragment.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.player.R;

public class DialogEqualizer_ViewBinding implements Unbinder {
  private DialogEqualizer target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View view2131230846;

  @UiThread
  public DialogEqualizer_ViewBinding(DialogEqualizer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEqualizer_ViewBinding(final DialogEqualizer target, View source) {
    this.target = target;

    View view;
    target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogEqualizer target = this.target;
    // Target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvEqualizer = null;

    view2131230846.setOnClickListener(null);
    view2131230846 = null;
  }
}
