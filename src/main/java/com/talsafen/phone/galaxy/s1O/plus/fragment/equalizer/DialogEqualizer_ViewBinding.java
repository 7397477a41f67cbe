/*
 * Assigns DialogEqualizer's RecyclerView field and routes clicks on the R.id.layout view to its
 * onLayout method, then undoes both in unbind. The lookups are ButterKnife's required kind, so a
 * layout missing either id fails construction.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class DialogEqualizer_ViewBinding implements Unbinder {
  private DialogEqualizer target;
  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View layoutView;

  @UiThread
  public DialogEqualizer_ViewBinding(final DialogEqualizer target, View source) {
    this.target = target;
    target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayout();
      }
    });
  }

  @Override
  public void unbind() {
    DialogEqualizer target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rcvEqualizer = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
