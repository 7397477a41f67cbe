/*
 * Connects FrmAudio to its layout. The constructor finds the list, sort bar, name label and the
 * two play buttons by id and assigns the first three to the fragment. Sort-bar taps go to sort(),
 * and both play-button taps go to click(v), which tells them apart by view id. unbind() nulls the
 * fragment's fields and removes all three listeners; calling it a second time throws.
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

public class FrmAudio_ViewBinding implements Unbinder {
  private FrmAudio target;

  private View viewLoSort;

  private View viewPlayRandom;

  private View viewPlayAll;

  @UiThread
  public FrmAudio_ViewBinding(final FrmAudio target, View source) {
    this.target = target;

    View view;
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    view = Utils.findRequiredView(source,R.id.loSort,"field 'loSort' and method 'sort'");
    target.loSort = view;
    viewLoSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source,R.id.tvName,"field 'tvName'", TextView.class);
    // The play buttons have no fragment field; this class keeps them only so unbind() can remove
    // their listeners.
    view = Utils.findRequiredView(source,R.id.tvPlayRandom,"method 'click'");
    viewPlayRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets click() switch on v.getId() to choose between random and sequential play.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tvPlayall,"method 'click'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FrmAudio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSong = null;
    target.loSort = null;
    target.tvName = null;

    viewLoSort.setOnClickListener(null);
    viewLoSort = null;
    viewPlayRandom.setOnClickListener(null);
    viewPlayRandom = null;
    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
  }
}
