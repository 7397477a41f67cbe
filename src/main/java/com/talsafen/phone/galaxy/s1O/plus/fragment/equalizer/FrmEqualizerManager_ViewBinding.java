/*
 * Binds FrmEqualizerManager's views and clicks: the pager and two tab labels are looked up by id
 * and type into the fragment's fields, and three views get debounced click listeners that call
 * click, onEqualizer and onBassBooster. unbind undoes this once, nulling the fields and detaching
 * the listeners; a second call throws.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class FrmEqualizerManager_ViewBinding implements Unbinder {
    private FrmEqualizerManager target;

    /**
     * Held so unbind can detach the click listeners set in the constructor.
     */
    private View viewLoMain;
    private View viewEqualizer;
    private View viewBassBooster;

    @UiThread
    public FrmEqualizerManager_ViewBinding(final FrmEqualizerManager target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing id or a view of another type makes the binding fail during
        // construction.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
        target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loMain, "method 'click'");
        viewLoMain = view;
        // Debounced listeners drop repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
        viewEqualizer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEqualizer();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
        viewBassBooster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBassBooster();
            }
        });
    }

    @Override
    public void unbind() {
        FrmEqualizerManager target = this.target;
        // Clearing target first makes any later unbind throw instead of touching fields already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvBassBooster = null;
        target.tvEqualizer = null;

        viewLoMain.setOnClickListener(null);
        viewLoMain = null;
        viewEqualizer.setOnClickListener(null);
        viewEqualizer = null;
        viewBassBooster.setOnClickListener(null);
        viewBassBooster = null;
    }
}
