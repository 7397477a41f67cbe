/*
 * ButterKnife binding for BottomBar: the constructor finds the six views by id in source, stores
 * them in the bar's fields and points the three buttons' click listeners at BottomBar.click, and
 * unbind undoes it. The button views are also held here so unbind can detach their listeners after
 * the bar's fields are nulled. A binding can be unbound only once.
 */
package com.talsafen.phone.galaxy.s1O.plus.customView;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class BottomBar_ViewBinding implements Unbinder {
    private BottomBar target;

    private View viewPrevious;
    private View viewPlay;
    private View viewNext;

    @UiThread
    public BottomBar_ViewBinding(BottomBar target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // has another type, so the layout and the fields must stay in step.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
        target.imSong = Utils.findRequiredViewAsType(source, R.id.imSong, "field 'imSong'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imPrevious, "field 'imPrevious' and method 'click'");
        target.imPrevious = Utils.castView(view, R.id.imPrevious, "field 'imPrevious'", ImageView.class);
        viewPrevious = view;
        // Each button forwards the tapped view to click, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imPlay, "field 'imPlay' and method 'click'");
        target.imPlay = Utils.castView(view, R.id.imPlay, "field 'imPlay'", ImageView.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imNext, "field 'imNext' and method 'click'");
        target.imNext = Utils.castView(view, R.id.imNext, "field 'imNext'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BottomBar target = this.target;
        // A second unbind lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvArtist = null;
        target.imSong = null;
        target.imPrevious = null;
        target.imPlay = null;
        target.imNext = null;

        // Listeners are removed so the views no longer reach the bar through click.
        viewPrevious.setOnClickListener(null);
        viewPrevious = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
