/*
 * Wires the layout to the fragment. Four views are found by id and assigned to fields. Three views
 * get debounced click listeners: loSort calls sort, and both play views call click with the
 * clicked view, which click tells apart by id. The clickable views are kept in fields so unbind
 * can later detach their listeners. unbind clears the target, then the four fields, then each
 * listener; calling it again returns at once because the target is already null.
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

public class FrmListPavorite_ViewBinding implements Unbinder {
    private FrmListPavorite target;
    private View loSortView;
    private View playRandomView;
    private View playAllView;

    @UiThread
    public FrmListPavorite_ViewBinding(final FrmListPavorite target, View source) {
        this.target = target;

        target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
        loSortView = target.loSort = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // been handled, which guards against a double tap running sort twice.
        loSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View def) {
                target.sort();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNoFavorite = Utils.findRequiredViewAsType(source, R.id.tvNoFavorite, "field 'tvNoFavorite'", TextView.class);

        playRandomView = Utils.findRequiredView(source, R.id.tvPlayRandom, "method 'click'");
        playRandomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View def) {
                // The clicked view is passed through so click can switch on its id.
                target.click(def);
            }
        });

        playAllView = Utils.findRequiredView(source, R.id.tvPlayall, "method 'click'");
        playAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View def) {
                target.click(def);
            }
        });
    }

    @Override
    public void unbind() {
        FrmListPavorite target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.lvSong = null;
        target.loSort = null;
        target.tvName = null;
        target.tvNoFavorite = null;

        loSortView.setOnClickListener(null);
        loSortView = null;
        playRandomView.setOnClickListener(null);
        playRandomView = null;
        playAllView.setOnClickListener(null);
        playAllView = null;
    }

}
