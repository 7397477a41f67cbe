/*
 * ButterKnife binding for FrmAlbum. The constructor looks up the three annotated views in the
 * inflated layout, assigns them to the fragment's fields and wires loSort's click to sort();
 * unbind reverses all of it. Each lookup is required, so a layout missing any of these ids fails
 * at bind time with an exception naming the field.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class FrmAlbum_ViewBinding implements Unbinder {
  private FrmAlbum target;

  private View loSortView;

  @UiThread
  public FrmAlbum_ViewBinding(final FrmAlbum target, View source) {
    this.target = target;

    View view;
    target.lvAlbum = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvAlbum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    loSortView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrmAlbum target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAlbum = null;
    target.loSort = null;
    target.tvName = null;

    // The listener is removed through the kept loSortView reference, because target.loSort was
    // nulled just above.
    loSortView.setOnClickListener(null);
    loSortView = null;
  }
}
