/*
 * Drives a five-band equalizer screen on top of an android.media.audiofx.Equalizer effect.
 * onCreateView builds the effect and views in initEqualizer, then wires the switch, preset spinner
 * and seek bars in setupListeners. Picking a preset applies it to the effect and moves the bars
 * through updateBandLabels. A bar change made while any bar reports focus switches the spinner to
 * Custom, and every bar change calls applyBands, which turns bar positions into millibel levels,
 * saves them as JSON in the "Pref" preferences, and pushes them to BaseActivity,
 * FrmEqualizerManager.listener and the line chart. Spinner position, on/off state and custom
 * levels persist under "preset", "equalizer_turn" and "equalizer".
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.google.gson.Gson;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.BaseActivity;
import com.talsafen.phone.galaxy.s1O.plus.common.SwitchView;
import com.talsafen.phone.galaxy.s1O.plus.common.VerticalSeekBar;
import com.talsafen.phone.galaxy.s1O.plus.model.Equalizer2;
import com.talsafen.phone.galaxy.s1O.plus.model.LabelEntry;

import java.util.ArrayList;

public class FrmEqualizer extends Fragment {

    @BindView(R.id.SwitchView)
    SwitchView swEqualizer;

    @BindView(R.id.seekbar_50hz)
    VerticalSeekBar seekBarBand1;

    @BindView(R.id.seekbar_130hz)
    VerticalSeekBar seekBarBand2;

    @BindView(R.id.seekbar_320hz)
    VerticalSeekBar seekBarBand3;

    @BindView(R.id.seekbar_800hz)
    VerticalSeekBar seekBarBand4;

    @BindView(R.id.seekbar_2khz)
    VerticalSeekBar seekBarBand5;

    @BindView(R.id.tv_fre_band_1)
    TextView tvFrequency1;

    @BindView(R.id.tv_fre_band_2)
    TextView tvFrequency2;

    @BindView(R.id.tv_fre_band_3)
    TextView tvFrequency3;

    @BindView(R.id.tv_fre_band_4)
    TextView tvFrequency4;

    @BindView(R.id.tv_fre_band_5)
    TextView tvFrequency5;

    @BindView(R.id.tv_50hz)
    TextView tvBand1;

    @BindView(R.id.tv_130hz)
    TextView tvBand2;

    @BindView(R.id.tv_320hz)
    TextView tvBand3;

    @BindView(R.id.tv_800hz)
    TextView tvBand4;

    @BindView(R.id.tv_2khz)
    TextView tvBand5;

    @BindView(R.id.ll_coasting)
    LinearLayout llCoasting;

    @BindView(R.id.chart_view)
    LineChartView chartView;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.tv_options)
    TextView tvOptions;

    /**
     * Band level limits in millibels, read from getBandLevelRange; bar progress counts 100 mB
     * steps up from minLevel.
     */
    private short minLevel;
    private short maxLevel;
    private Equalizer equalizer;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private SeekBar.OnSeekBarChangeListener seekBarListener;

    private Gson gson;

    /**
     * Current five levels in millibels; applyBands rewrites it from the bars and mirrors it as
     * JSON under "equalizer".
     */
    private Equalizer2 bandSettings;

    private BackListener backListener;

    /**
     * Chart values, sized to the number of bands the effect reports; updateBandLabels and
     * applyBands fill indices 0 to 4.
     */
    private float[] bandLevels;
    private Paint linePaint;

    private LineSet dataSet;

    /**
     * Dialog entries, one per effect preset in effect order, without the Custom entry that the
     * spinner has at index 0.
     */
    private ArrayList<LabelEntry> presets = new ArrayList<>();

    private DialogEqualizer dialog;

    /**
     * The listener is kept only in the field, not in the empty argument bundle, so only this
     * instance carries it.
     */
    public static FrmEqualizer newInstance(BackListener backListener) {
        Bundle args = new Bundle();
        FrmEqualizer fragment = new FrmEqualizer();
        fragment.backListener = backListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_equalizer, container, false);
        // Preferences and editor are set before initEqualizer because it reads saved state and
        // applyBands writes through prefsEditor.
        prefs = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        gson = new Gson();
        ButterKnife.bind(this, view);
        // If the effect can't be created or set up, a non-cancelable dialog is shown and its
        // button hands control back through backListener.
        try {
            initEqualizer();
        } catch (Exception e) {
            new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.app_name)).setMessage("Can not open Equalizer. Please try again.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    backListener.onBack();
                }
            }).show();
        }
        setupListeners();

        return view;
    }

    // Progress 15 is the flat (0 dB) position
    private String formatLevel(int level) {
        // Each step is one dB: 18 gives "+3dB", 12 gives "-3dB", 15 gives "0dB".
        String s;
        if (level == 15) {
            s = "0dB";
        } else if (level > 15) {
            s = "+" + (level - 15) + "dB";
        } else {
            s = "-" + (15 - level) + "dB";
        }

        return s;
    }

    private void setupListeners() {
        // Only the on/off flag is stored; turning on also queues install_first, which the commit
        // after the branch writes.
        swEqualizer.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView view, boolean isChecked) {
                if (isChecked) {
                    llCoasting.setVisibility(View.GONE);
                    prefsEditor.putBoolean("equalizer_turn", true).commit();
                    prefsEditor.putString("install_first", "installed");
                } else {
                    llCoasting.setVisibility(View.VISIBLE);
                    prefsEditor.putBoolean("equalizer_turn", false);
                }
                prefsEditor.commit();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Focus is cleared on every bar first because the progress listener jumps the
                // spinner to Custom whenever any bar reports focus.
                seekBarBand1.setFocus(false);
                seekBarBand2.setFocus(false);
                seekBarBand3.setFocus(false);
                seekBarBand4.setFocus(false);
                seekBarBand5.setFocus(false);
                tvOptions.setText(parent.getSelectedItem().toString());
                // Index 0 is Custom and leaves the effect as it is; other positions map to preset
                // position - 1, so position 3 uses preset 2.
                if (position != 0) {
                    equalizer.usePreset((short) (position - 1));
                }
                // The bars are moved to the chosen levels before the position is saved for the
                // next initEqualizer.
                updateBandLabels();
                prefsEditor.putInt("preset", position).commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A bar reporting focus is taken as a user edit, so the spinner moves to Custom;
                // with no focus the preset choice stays.
                if (seekBar instanceof VerticalSeekBar) {
                    Log.e("OnTouchSeekbar", seekBarBand1.isFocus() + "//" + seekBarBand2.isFocus() + "//" + seekBarBand3.isFocus() + "//" + seekBarBand4.isFocus() + "//" + seekBarBand5.isFocus());
                    if (seekBarBand1.isFocus()
                            || seekBarBand2.isFocus()
                            || seekBarBand3.isFocus()
                            || seekBarBand4.isFocus()
                            || seekBarBand5.isFocus()) {
                        spinner.setSelection(0);
                    }
                }

                // Runs for every progress change, programmatic ones too, so labels, saved JSON and
                // chart follow the bars.
                applyBands();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        seekBarBand1.setOnSeekBarChangeListener(seekBarListener);
        seekBarBand2.setOnSeekBarChangeListener(seekBarListener);
        seekBarBand3.setOnSeekBarChangeListener(seekBarListener);
        seekBarBand4.setOnSeekBarChangeListener(seekBarListener);
        seekBarBand5.setOnSeekBarChangeListener(seekBarListener);

    }

    private void initEqualizer() {

        dataSet = new LineSet();
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#555555"));
        linePaint.setStrokeWidth(1.1f);
        // Any exception from here on reaches the catch in onCreateView and shows the cannot-open
        // dialog.
        equalizer = new Equalizer(0, 4);

        bandLevels = new float[equalizer.getNumberOfBands()];
        bandSettings = new Equalizer2();

        minLevel = equalizer.getBandLevelRange()[0];
        maxLevel = equalizer.getBandLevelRange()[1];

        // Bar range in whole dB: for a range of -1500 to 1500 mB the max is 30, and its midpoint
        // 15 is the flat point that formatLevel and updateBandLabels assume.
        seekBarBand1.setMax((maxLevel - minLevel) / 100);
        seekBarBand2.setMax((maxLevel - minLevel) / 100);
        seekBarBand3.setMax((maxLevel - minLevel) / 100);
        seekBarBand4.setMax((maxLevel - minLevel) / 100);
        seekBarBand5.setMax((maxLevel - minLevel) / 100);

        String presetName = equalizer.getPresetName(equalizer.getNumberOfPresets());

        ArrayList<String> labels = new ArrayList<>();
        // Custom goes first, so spinner index equals preset index + 1 here, in onItemSelected and
        // in the dialog click below.
        labels.add("Custom");
        // A view made again lists the presets once, not after the earlier view's.
        presets.clear();
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            labels.add(equalizer.getPresetName(i));
            presets.add(new LabelEntry(R.drawable.ic_volume, equalizer.getPresetName(i)));
        }
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items, labels);
        spinner.setAdapter(adapter);
        // Restores the spinner position saved by onItemSelected, or 0 (Custom) when none is saved.
        spinner.setSelection(prefs.getInt("preset", 0));

        // Saved custom levels replace the fresh Equalizer2 only when a non-empty JSON string is
        // stored.
        if (!prefs.getString("equalizer", "").isEmpty()) {
            String bandSettingsJson = prefs.getString("equalizer", "");
            bandSettings = gson.fromJson(bandSettingsJson, Equalizer2.class);
        }
        if (prefs.getBoolean("equalizer_turn", false)) {
            swEqualizer.setChecked(true);
            llCoasting.setVisibility(View.GONE);
        } else {
            swEqualizer.setChecked(false);
            llCoasting.setVisibility(View.VISIBLE);
        }

        // updateBandLabels sets the bars from the saved or preset levels, then applyBands reads
        // them back, sets the dB labels and rewrites the saved state.
        updateBandLabels();
        applyBands();

        // Points are added after applyBands so the chart starts from the levels it just put into
        // bandLevels.
        for (int i = 0; i < bandLevels.length; i++) {
            dataSet.addPoint("Points", bandLevels[i]);
        }

        dataSet.setColor(getResources().getColor(R.color.colorSelectTabs));
        dataSet.setSmooth(true);
        dataSet.setThickness(5.0f);

        chartView.setBackgroundResource(R.drawable.background_graph);

        chartView.setPadding(10, 0, 10, 0);
        chartView.setXAxis(false);
        chartView.setYAxis(false);
        chartView.setYLabels(AxisController.LabelPosition.NONE);
        chartView.setXLabels(AxisController.LabelPosition.NONE);
        // Bounds are in millibels, the unit of bandLevels, so levels up to ±30 dB fit.
        chartView.setAxisBorderValues(-3000, 3000);

        chartView.addData(dataSet);
        chartView.show();

        dialog = new DialogEqualizer(getContext(), R.style.TransparentTheme).setItems(presets).setItemClickListener(new DialogEqualizer.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dialog positions skip Custom, so dialog item 0 selects spinner item 1; the
                // spinner listener then applies that preset.
                spinner.setSelection(position + 1);
                dialog.dismiss();
            }
        });

    }

    private void updateBandLabels() {
        short bandCount = equalizer.getNumberOfBands();

        // The cases cover bands 0 to 4 to match the five bars; any further band the effect reports
        // is skipped.
        for (short i = 0; i < bandCount; i++) {
            switch (i) {
                case 0:
                    bandLevels[0] = bandSettings.getBass();
                    // With Custom selected the saved level drives the bar, e.g. 300 mB gives 300 /
                    // 100 + 15 = 18; otherwise the effect's current band level does and the centre
                    // frequency label is also set.
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand1.setProgressAndThumb(bandSettings.getBass() / 100 + 15);
                    } else {
                        seekBarBand1.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        // getCenterFreq returns milliHertz: 60000 gives 60, so "60Hz"; 3600000
                        // gives 3600, which is over 1000, so 3600000 / 1000000 = 3 and "3kHz".
                        // Integer division drops fractions.
                        tvFrequency1.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 1:
                    bandLevels[1] = bandSettings.getLowMid();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand2.setProgressAndThumb(bandSettings.getLowMid() / 100 + 15);
                    } else {
                        seekBarBand2.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency2.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 2:
                    bandLevels[2] = bandSettings.getMid();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand3.setProgressAndThumb(bandSettings.getMid() / 100 + 15);
                    } else {
                        seekBarBand3.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency3.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 3:
                    bandLevels[3] = bandSettings.getHighMid();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand4.setProgressAndThumb(bandSettings.getHighMid() / 100 + 15);
                    } else {
                        seekBarBand4.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency4.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 4:
                    bandLevels[4] = bandSettings.getTreble();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand5.setProgressAndThumb(bandSettings.getTreble() / 100 + 15);
                    } else {
                        seekBarBand5.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency5.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
            }


        }
    }


    private void applyBands() {
        // Labels read the bar positions, so they match the bars whatever moved them.
        tvBand1.setText(formatLevel(seekBarBand1.getProgress()));
        tvBand2.setText(formatLevel(seekBarBand2.getProgress()));
        tvBand3.setText(formatLevel(seekBarBand3.getProgress()));
        tvBand4.setText(formatLevel(seekBarBand4.getProgress()));
        tvBand5.setText(formatLevel(seekBarBand5.getProgress()));

        // Convert progress back to band levels in millibels
        bandSettings.setBass((short)((seekBarBand1.getProgress() + (minLevel/100)) * 100));
        // Example with minLevel -1500: progress 18 gives (18 - 15) * 100 = 300 mB, progress 0
        // gives -1500 mB.
        bandSettings.setLowMid((short)((seekBarBand2.getProgress() + (minLevel/100)) * 100));
        bandSettings.setMid((short)((seekBarBand3.getProgress() + (minLevel/100)) * 100));
        bandSettings.setHighMid((short)((seekBarBand4.getProgress() + (minLevel/100)) * 100));
        bandSettings.setTreble((short)((seekBarBand5.getProgress() + (minLevel/100)) * 100));

        String bandSettingsJson=gson.toJson(bandSettings);
        // commit writes synchronously, so this runs once per progress change.
        prefsEditor.putString("equalizer",bandSettingsJson).commit();
        ((BaseActivity)getActivity()).setEqualizer(bandSettings);
        // The static listener is optional; when it is unset only the saved JSON and BaseActivity
        // get the levels.
        if (FrmEqualizerManager.listener != null) {
            FrmEqualizerManager.listener.setBandLevels((short)((seekBarBand1.getProgress() + (minLevel/100)) * 100)
                    ,(short)((seekBarBand2.getProgress() + (minLevel/100)) * 100)
                    ,(short)((seekBarBand3.getProgress() + (minLevel/100)) * 100)
                    ,(short)((seekBarBand4.getProgress() + (minLevel/100)) * 100)
                    ,(short)((seekBarBand5.getProgress() + (minLevel/100)) * 100));
        }

        // If the effect reports fewer than five bands, a write past the end of bandLevels throws
        // and the catch skips the chart update.
        try {
            bandLevels[0] = bandSettings.getBass();
            bandLevels[1] = bandSettings.getLowMid();
            bandLevels[2] = bandSettings.getMid();
            bandLevels[3] = bandSettings.getHighMid();
            bandLevels[4] = bandSettings.getTreble();


            dataSet.updateValues(bandLevels);

            chartView.notifyDataUpdate();
        } catch (Exception e) {
        }
    }

    /**
     * Called from the cannot-open dialog so the host can leave this screen.
     */
    interface BackListener {
        void onBack();
    }

    public MaterialDialog showNotifyDialog(String mes) {
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(mes)
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(getResources().getString(R.string.rs_enable_recommend).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorYellow))
                .titleColor(getResources().getColor(R.color.colorYellow)).cancelable(false)
                .backgroundColorRes(R.color.colorBlueground)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                        // Same result as switching on: hides llCoasting and stores equalizer_turn
                        // and install_first; the negative button only closes the dialog.
                        swEqualizer.setChecked(true);
                        llCoasting.setVisibility(View.GONE);
                        prefsEditor.putBoolean("equalizer_turn", true).commit();
                        prefsEditor.putString("install_first", "installed").commit();
                    }
                }).negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorYellow)).show();
    }

    @Override
    public void onDestroyView() {
        // Each view makes its own effect in initEqualizer.
        if (equalizer != null) {
            // release frees the effect's native resources; the null check covers a first view
            // whose initEqualizer failed before the constructor returned.
            equalizer.release();
        }
        super.onDestroyView();
    }

    @OnClick
    void onOptions() {
        // Shows the preset list built at the end of initEqualizer.
        dialog.show();
    }

    @OnClick
    void onClickCoasting() {
        // llCoasting is visible only while the switch is off; this prompt's positive button turns
        // the equalizer on.
        showNotifyDialog(getResources().getString(R.string.notify_content));
    }
}
