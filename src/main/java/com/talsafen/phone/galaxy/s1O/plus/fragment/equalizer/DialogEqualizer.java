/*
 * Shows a caller-supplied list of LabelEntry rows in a one-column vertical RecyclerView inside a
 * dialog, and reports the tapped row's position to an ItemClickListener. Items must be given
 * through the chainable setItems before the dialog is first created, because onCreate builds the
 * adapter from the field at that moment. A click on the view that the binding class wires to
 * onLayout dismisses the dialog.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.EqualizerAdapter;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.model.LabelEntry;

import java.util.ArrayList;

public class DialogEqualizer extends Dialog {

    @BindView(R.id.rcv_equalizer)
    RecyclerView rcvEqualizer;
    private ItemClickListener itemClickListener;
    /**
     * Starts as an empty list, so the adapter gets a non-null list even when setItems is never
     * called.
     */
    private ArrayList<LabelEntry> items = new ArrayList<>();
    private EqualizerAdapter adapter;

    public DialogEqualizer(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setupTouchListener() {
        // The listener field is read when a tap happens, so setItemClickListener may be called any
        // time before the first row is tapped.
        rcvEqualizer.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemClickListener.onItemClick(position);
                    }
                }));
    }

    private void setupRecyclerView() {
        adapter = new EqualizerAdapter(getContext(), items);
        // A span count of 1 makes the grid lay rows out as a single vertical column, like a plain
        // list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        rcvEqualizer.setLayoutManager(manager);
        rcvEqualizer.setAdapter(adapter);
    }

    public DialogEqualizer setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public DialogEqualizer setItems(ArrayList<LabelEntry> items) {
        this.items = items;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);
        // Binding must follow setContentView so that the views exist, and both setup steps below
        // use the bound rcvEqualizer.
        ButterKnife.bind(this);
        setupRecyclerView();
        setupTouchListener();
    }

    @OnClick
    void onLayout() {
        dismiss();
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
