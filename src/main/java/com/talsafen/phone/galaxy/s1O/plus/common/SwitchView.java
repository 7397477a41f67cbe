/*
 * Draws a two-state toggle as a rounded track with a round thumb and flips its state on each
 * click. Clicks and programmatic calls both go through setChecked, which skips unchanged values,
 * redraws and notifies the one registered listener. Each real change is therefore reported once.
 */
package com.talsafen.phone.galaxy.s1O.plus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        // The state is toggled before super.performClick, so any OnClickListener already sees the
        // new value.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp; resolveSize keeps that unless the parent's spec is EXACTLY, or
        // AT_MOST and smaller. At a density of 2 this is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // The track spans the full width but only the middle half of the height, and a corner
        // radius of h/4 makes its ends semicircles; for example, h = 56 gives a track from y 14 to
        // 42 with radius 14.
        track.set(0, h / 4, w, h * 3 / 4);
        paint.setColor(checked ? Color.parseColor("#4CAF50") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(track, h / 4, h / 4, paint);
        float radius = h / 2;
        paint.setColor(checked ? Color.parseColor("#1B5E20") : Color.WHITE);
        // The thumb's radius is half the height, so it touches the top and bottom edges. Its
        // centre sits one radius in from the right edge when checked and from the left edge when
        // not.
        canvas.drawCircle(checked ? w - radius : radius, radius, radius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }
}
