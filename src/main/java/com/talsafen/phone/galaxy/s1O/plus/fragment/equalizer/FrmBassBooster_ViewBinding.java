/*
 * Assigns FrmBassBooster's two AnalogController fields, its reverb TextView and its Spinner from
 * the inflated view, and routes clicks on the R.id.ll_reverb row to onSelectReverb. Every lookup
 * is ButterKnife's required kind, so a layout lacking any of the five ids fails construction.
 * unbind clears all of these and works once per binding; a second call throws.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.AnalogController;

public class FrmBassBooster_ViewBinding implements Unbinder {
  private FrmBassBooster target;
  /**
   * Held only so that unbind can detach the click listener from the row.
   */
  private View reverbView;

  @UiThread
  public FrmBassBooster_ViewBinding(final FrmBassBooster target, View source) {
    this.target = target;
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", AnalogController.class);
    target.virtualizerController = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'virtualizerController'", AnalogController.class);
    target.tvReverb = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverb'", TextView.class);
    target.spinnerReverb = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverb'", Spinner.class);
    View view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    reverbView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself, so a fast double
    // tap on the row calls onSelectReverb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  public void unbind() {
    FrmBassBooster target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to its views after unbind.
    target.bassController = null;
    target.virtualizerController = null;
    target.tvReverb = null;
    target.spinnerReverb = null;

    reverbView.setOnClickListener(null);
    reverbView = null;
  }
}
