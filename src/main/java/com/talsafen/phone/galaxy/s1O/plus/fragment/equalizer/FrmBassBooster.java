/*
 * Lets the user set bass strength and virtualizer strength with two analog controllers and pick a
 * reverb preset from a spinner. Each change is sent through the shared static
 * FrmEqualizerManager.listener when one is set, and is stored in MyApplication's preferences under
 * "bass_boost", "virtualizer" or "reverb". onCreateView binds the views, restores the stored
 * values and only then attaches the change listeners. restoreSettings inverts the same integer
 * scaling that the listeners apply when they save.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.AnalogController;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;

public class FrmBassBooster extends Fragment {
    @BindView(R.id.analog_bass)
    AnalogController bassController;

    @BindView(R.id.analog_3d)
    AnalogController virtualizerController;

    @BindView(R.id.tv_reverb_value)
    TextView tvReverb;

    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverb;

    /**
     * Attaches an empty argument Bundle; nothing in the fragment reads arguments.
     */
    public static FrmBassBooster newInstance() {
        Bundle bundle = new Bundle();
        FrmBassBooster fragment = new FrmBassBooster();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupListeners() {
        // Controller progress is scaled to a 0..1000 strength value
        bassController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Bass", progress + "");
                // Any exception from the listener call or the preference write is caught and
                // dropped; a throw from the listener also skips saving the value.
                try {

                    // Strength is (progress + 1) times the integer quotient 1000 / max progress.
                    // With a max of 19 the step is 52, so progress 0 gives 52 and progress 18
                    // gives 988. The +1 keeps the lowest position above zero, which
                    // restoreSettings treats as never saved.
                    if (FrmEqualizerManager.listener != null)
                        FrmEqualizerManager.listener.onPresetSelected((progress + 1)
                                * (1000 / bassController.getMaxProgress()));

                    MyApplication.getEditor().putInt("bass_boost", (progress + 1)
                            * (1000 / bassController.getMaxProgress())).commit();
                } catch (Exception e) {
                }
            }
        });
        virtualizerController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Virsualizer", progress + "");
                try {
                    // Same scaling as the bass controller, but this value goes through
                    // onBandSelected and is saved under "virtualizer".
                    if (FrmEqualizerManager.listener != null)
                        FrmEqualizerManager.listener.onBandSelected((progress + 1)
                                * (1000 / virtualizerController.getMaxProgress()));

                    MyApplication.getEditor().putInt("virtualizer", (progress + 1)
                            * (1000 / virtualizerController.getMaxProgress())).commit();
                } catch (Exception e) {
                }
            }
        });

        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label shows the chosen entry's text whether or not the switch below
                // recognises it.
                tvReverb.setText(spinnerReverb.getItemAtPosition(i).toString());
                // Map the selected reverb name to its preset number
                switch (spinnerReverb.getItemAtPosition(i).toString()) {
                    // Matching is by exact text, so an entry in R.array.reverb spelled differently
                    // falls through and sends nothing to the listener.
                    case "None":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 0);
                        break;
                    case "Small Room":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 1);
                        break;
                    case "Medium Room":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 2);
                        break;
                    case "Large Room":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 3);

                        break;
                    case "Medium Hall":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 4);
                        break;
                    case "Large Hall":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 5);
                        break;
                    case "Plate":
                        if (FrmEqualizerManager.listener != null)
                            FrmEqualizerManager.listener
                                    .setBassStrength((short) 6);
                        break;
                }

                // The spinner position is saved, not the preset number, because restoreSettings
                // passes it straight back to setSelection.
                MyApplication.getEditor().putInt("reverb", i).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void restoreSettings() {
        // The adapter is installed before any stored position is selected, so the saved index
        // refers to the R.array.reverb entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.items_text_spinner,
                R.id.tv_text_items,
                getResources().getStringArray(R.array.reverb));
        spinnerReverb.setAdapter(adapter);
        spinnerReverb.setSelection(0);

        // Without preferences, the spinner stays on position 0 and the controllers keep their
        // layout progress.
        if (MyApplication.getPreferences() != null) {
            spinnerReverb.setSelection(MyApplication.getPreferences().getInt("reverb", 0));
            int bass = MyApplication.getPreferences().getInt("bass_boost", 0);
            // A stored 0 is the getInt default and means nothing was saved, so the controller is
            // left as it is. Otherwise the scaling is inverted; with a max of 19, 988 / 52 - 1
            // gives 18.
            if (bass != 0)
                bassController.setProgress(bass / (1000 / bassController.getMaxProgress()) - 1);

            int v3d = MyApplication.getPreferences().getInt("virtualizer", 0);
            if (v3d != 0)
                virtualizerController.setProgress(v3d / (1000 / virtualizerController.getMaxProgress()) - 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_bass_booster, container, false);
        ButterKnife.bind(this, view);
        // Restoring first means the setProgress and setSelection calls run before any listener
        // from setupListeners is attached to these views.
        restoreSettings();
        setupListeners();
        return view;
    }

    /**
     * The binding class wires the ll_reverb row to this method. performClick opens the spinner's
     * own selection popup, so the whole row behaves like the spinner.
     */
    @OnClick
    void onSelectReverb() {
        spinnerReverb.performClick();
    }
}
