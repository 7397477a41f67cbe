/*
 * Binds the views of an equalizer screen's layout to fields of a FrmEqualizer instance and wires
 * two click handlers, then undoes all of it on unbind. The constructor looks up each view by
 * resource id inside the given root view, fails if one is missing or of the wrong type, and keeps
 * the two clickable views so unbind can detach their listeners. unbind clears the stored target
 * first, so a second call returns at once.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.db.chart.view.LineChartView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.SwitchView;
import com.talsafen.phone.galaxy.s1O.plus.common.VerticalSeekBar;

public class FrmEqualizer_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the binding as already released.
   */
  private FrmEqualizer target;

  /**
   * Kept only so unbind can remove the click listener set on the coasting row.
   */
  private View viewCoasting;

  private View viewOptions;

  @UiThread
  public FrmEqualizer_ViewBinding(final FrmEqualizer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvBand1 = Utils.findRequiredViewAsType(source, R.id.tv_50hz, "field 'tvBand1'", TextView.class);
    target.tvBand2 = Utils.findRequiredViewAsType(source, R.id.tv_130hz, "field 'tvBand2'", TextView.class);
    target.tvBand3 = Utils.findRequiredViewAsType(source, R.id.tv_320hz, "field 'tvBand3'", TextView.class);
    target.tvBand4 = Utils.findRequiredViewAsType(source, R.id.tv_800hz, "field 'tvBand4'", TextView.class);
    target.tvBand5 = Utils.findRequiredViewAsType(source, R.id.tv_2khz, "field 'tvBand5'", TextView.class);
    target.tvFrequency1 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_1, "field 'tvFrequency1'", TextView.class);
    target.tvFrequency2 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_2, "field 'tvFrequency2'", TextView.class);
    target.tvFrequency3 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_3, "field 'tvFrequency3'", TextView.class);
    target.tvFrequency4 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_4, "field 'tvFrequency4'", TextView.class);
    target.tvFrequency5 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_5, "field 'tvFrequency5'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    target.seekBarBand1 = Utils.findRequiredViewAsType(source, R.id.seekbar_50hz, "field 'seekBarBand1'", VerticalSeekBar.class);
    target.seekBarBand2 = Utils.findRequiredViewAsType(source, R.id.seekbar_130hz, "field 'seekBarBand2'", VerticalSeekBar.class);
    target.seekBarBand3 = Utils.findRequiredViewAsType(source, R.id.seekbar_320hz, "field 'seekBarBand3'", VerticalSeekBar.class);
    target.seekBarBand4 = Utils.findRequiredViewAsType(source, R.id.seekbar_800hz, "field 'seekBarBand4'", VerticalSeekBar.class);
    target.seekBarBand5 = Utils.findRequiredViewAsType(source, R.id.seekbar_2khz, "field 'seekBarBand5'", VerticalSeekBar.class);
    target.swEqualizer = Utils.findRequiredViewAsType(source, R.id.SwitchView, "field 'swEqualizer'", SwitchView.class);
    // This view feeds both a field and a click method, so it is found once untyped, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_coasting, "field 'llCoasting' and method 'onClickCoasting'");
    target.llCoasting = Utils.castView(view, R.id.ll_coasting, "field 'llCoasting'", LinearLayout.class);
    viewCoasting = view;
    // The debouncing listener drops rapid repeated clicks, so onClickCoasting is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoasting();
      }
    });
    // Spinner and chart are looked up after the coasting listener is set; order does not matter
    // since each lookup is independent.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", LineChartView.class);
    // The options button has no field in the target; it is bound only for its click method.
    view = Utils.findRequiredView(source, R.id.btn_options, "method 'onOptions'");
    viewOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptions();
      }
    });
  }

  @Override
  public void unbind() {
    FrmEqualizer target = this.target;
    // Guard against a repeated unbind, which would otherwise dereference the already nulled click
    // views below.
    if (target == null) return;
    this.target = null;

    target.tvBand1 = null;
    target.tvBand2 = null;
    target.tvBand3 = null;
    target.tvBand4 = null;
    target.tvBand5 = null;
    target.tvFrequency1 = null;
    target.tvFrequency2 = null;
    target.tvFrequency3 = null;
    target.tvFrequency4 = null;
    target.tvFrequency5 = null;
    target.tvOptions = null;
    target.seekBarBand1 = null;
    target.seekBarBand2 = null;
    target.seekBarBand3 = null;
    target.seekBarBand4 = null;
    target.seekBarBand5 = null;
    target.swEqualizer = null;
    target.llCoasting = null;
    target.spinner = null;
    target.chartView = null;

    // Both anonymous listeners capture the target, so removing them keeps the views from holding
    // the fragment after unbind.
    viewCoasting.setOnClickListener(null);
    viewCoasting = null;
    viewOptions.setOnClickListener(null);
    viewOptions = null;
  }
}
