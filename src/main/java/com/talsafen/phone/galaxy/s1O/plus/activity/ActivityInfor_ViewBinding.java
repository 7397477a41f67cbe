/*
 * Fills ActivityInfor's annotated view fields from a root view and routes clicks on both play
 * buttons to its click method. unbind clears those fields and listeners once; a second call
 * throws.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.customView.BottomBar;

public class ActivityInfor_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ActivityInfor target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View playRandomView;
    private View playAllView;

    @UiThread
    public ActivityInfor_ViewBinding(final ActivityInfor target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // so layout changes surface at bind time.
        target.imSong = Utils.findRequiredViewAsType(source, R.id.imSongInf, "field 'imSong'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameInf, "field 'tvName'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
        target.imMainBg = Utils.findRequiredViewAsType(source, R.id.imMainBg, "field 'imMainBg'", ImageView.class);
        target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
        target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarInf, "field 'toolbar'", Toolbar.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        view = Utils.findRequiredView(source, R.id.tvPlayRandom, "method 'click'");
        playRandomView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one double tap
        // does not restart the service twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPlayall, "method 'click'");
        playAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityInfor target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imSong = null;
        target.tvName = null;
        target.tvTotalTime = null;
        target.imMainBg = null;
        target.viewBlur = null;
        target.lvSong = null;
        target.toolbar = null;
        target.bottomBar = null;

        playRandomView.setOnClickListener(null);
        playRandomView = null;
        playAllView.setOnClickListener(null);
        playAllView = null;
    }
}
