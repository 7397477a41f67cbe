/*
 * Connects FrmAudioDetail to its layout. The constructor finds the list, position label, sort bar
 * and sort label by id, assigns them to the fragment and wires sort-bar taps to sort() through a
 * debouncing listener. unbind() nulls those fields and the listener, and throws if the bindings
 * were already cleared.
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

public class FrmAudioDetail_ViewBinding implements Unbinder {
  private FrmAudioDetail target;

  private View viewLoSort;

  @UiThread
  public FrmAudioDetail_ViewBinding(final FrmAudioDetail target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source,R.id.tvPosition,"field 'tvPosition'", TextView.class);
    // If no view has this id, the lookup fails here, and the description names both the field and
    // the sort method that depend on it.
    view = Utils.findRequiredView(source,R.id.loSort,"field 'loSort' and method 'sort'");
    target.loSort = view;
    viewLoSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source,R.id.tvSort,"field 'tvSort'", TextView.class);
  }

  @Override
  public void unbind() {
    FrmAudioDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.tvPosition = null;
    target.loSort = null;
    target.tvSort = null;

    viewLoSort.setOnClickListener(null);
    viewLoSort = null;
  }
}
