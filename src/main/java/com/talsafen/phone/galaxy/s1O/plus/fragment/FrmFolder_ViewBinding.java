/*
 * Finds the RecyclerView with id cRecyclerView and assigns it to the fragment's lvFolder field;
 * unbind clears that field and the stored target, and a second call to unbind returns at once.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class FrmFolder_ViewBinding implements Unbinder {
    private FrmFolder target;

    @UiThread
    public FrmFolder_ViewBinding(FrmFolder target, View source) {
        this.target = target;

        target.lvFolder = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvFolder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FrmFolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.lvFolder = null;
    }
}
