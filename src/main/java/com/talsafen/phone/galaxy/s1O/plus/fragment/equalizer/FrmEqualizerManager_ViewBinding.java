package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.talsafen.phone.galaxy.s1O.plus.R;

/**
 * Binds FrmEqualizerManager's fields and routes clicks: loMain to click, ll_equalizer to
 * onEqualizer, ll_bass_booster to onBassBooster.
 */
public class FrmEqualizerManager_ViewBinding implements Unbinder {
    private FrmEqualizerManager target;

    /**
     * The clicked views are kept in fields alongside the target.
     */
    private View viewLoMain;
    private View viewEqualizer;
    private View viewBassBooster;

    @UiThread
    public FrmEqualizerManager_ViewBinding(final FrmEqualizerManager target, View source) {
        this.target = target;

        View view;
        target.viewPager = b.a(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvBassBooster = b.a(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
        target.tvEqualizer = b.a(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
        // The loMain handler passes the clicked view on so click can switch on its id.
        view = b.a(source, R.id.loMain, "method 'click'");
        viewLoMain = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.click(v);
            }
        });
        view = b.a(source, R.id.ll_equalizer, "method 'onEqualizer'");
        viewEqualizer = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onEqualizer();
            }
        });
        view = b.a(source, R.id.ll_bass_booster, "method 'onBassBooster'");
        viewBassBooster = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onBassBooster();
            }
        });
    }
}
