/*
 * Hosts two pages in a ViewPager, the equalizer at index 0 and the bass booster at index 1, and
 * colors two text tabs to mark the current page. Tapping a tab moves the pager, and onPageSelected
 * then recolors the tabs. The static listener is shared by all instances and is what
 * FrmEqualizer.applyBands calls with new band levels.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.TabPagerAdapter;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;

public class FrmEqualizerManager extends Fragment {

    /**
     * FrmEqualizer calls setBandLevels with five millibel levels after every bar change.
     */
    public interface EqualizerListener {
        void setBassStrength(short strength);
        void onPresetSelected(int presetPos);
        void onBandSelected(int bandLevel);
        void setBandLevels(short band1,short band2,short band3,short band4,short band5);
    }

    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;

    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabPagerAdapter adapter;

    /**
     * Static, so one listener is shared by every instance and read by FrmEqualizer; it stays null
     * until setListener is called.
     */
    public static EqualizerListener listener;

    private ActivityDetail activity;

    public static FrmEqualizerManager newInstance() {
        Bundle args = new Bundle();
        FrmEqualizerManager fragment = new FrmEqualizerManager();
        fragment.setArguments(args);
        return fragment;
    }

    public static void setListener(EqualizerListener listener) {
        FrmEqualizerManager.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_equalizer_manager, container, false);
        ButterKnife.bind(this, view);
        // Cast before setupViewPager so the equalizer's back callback has an ActivityDetail to
        // call goBack on.
        activity= (ActivityDetail) getActivity();
        setupViewPager();
        setupPageListener();
        return view;
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the equalizer and page 1 the bass booster, matching the order of
                // addFragment in setupViewPager.
                switch (position){
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorSelectTabs));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorSelectTabs));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager() {
        adapter = new TabPagerAdapter(getChildFragmentManager());

        // Order of addFragment sets the page indices; both titles are empty because the tabs are
        // separate text views.
        adapter.addFragment(FrmEqualizer.newInstance(new FrmEqualizer.BackListener() {
            @Override
            public void onBack() {
                activity.goBack();
            }
        }), "");

        adapter.addFragment(FrmBassBooster.newInstance(), "");

        viewPager.setAdapter(adapter);
        // The page listener is attached only after this method, so the first tab is colored by
        // hand rather than by onPageSelected.
        viewPager.setCurrentItem(0);
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorSelectTabs));
    }

    @OnClick
    void click(View view){
        switch (view.getId()){
        }
    }

    @OnClick
    void onBassBooster(){
        // Changing the page here also fires onPageSelected, which recolors the tabs.
        viewPager.setCurrentItem(1);
    }

    @OnClick
    void onEqualizer(){
        viewPager.setCurrentItem(0);
    }
}
