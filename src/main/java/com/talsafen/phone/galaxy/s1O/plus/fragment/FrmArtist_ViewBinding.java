/*
 * Binds an FrmArtist's views to the inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields and routes taps on loSort to sort(). unbind() later
 * clears those fields and the listener, so it must run once, after construction.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class FrmArtist_ViewBinding implements Unbinder {
  private FrmArtist target;

  private View viewLoSort;

  @UiThread
  public FrmArtist_ViewBinding(final FrmArtist target, View source) {
    this.target = target;

    View view;
    target.lvArtist = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvArtist'", RecyclerView.class);
    view = Utils.findRequiredView(source,R.id.loSort,"field 'loSort' and method 'sort'");
    target.loSort = view;
    // Kept here only so unbind() can detach the click listener after the fragment's own field has
    // been cleared.
    viewLoSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source,R.id.tvName,"field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    FrmArtist target = this.target;
    // A second unbind() finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArtist = null;
    target.loSort = null;
    target.tvName = null;

    viewLoSort.setOnClickListener(null);
    viewLoSort = null;
  }
}
