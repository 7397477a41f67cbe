/*
 * Stands a stock SeekBar upright by swapping width and height when it measures and sizes, and by
 * rotating the canvas when it draws. Touches are mapped to progress along the vertical axis by the
 * bar itself, not by the base class.
 */
package com.talsafen.phone.galaxy.s1O.plus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    // Set when the user touches the bar; FrmEqualizer clears it before changing levels itself.
    private boolean focus;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        // Re-running onSizeChanged with the current size makes the base class recompute the thumb
        // position from the swapped dimensions after the progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the height as the width lets the base SeekBar lay its track out along what is
        // the vertical axis on screen.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent's specs are measured swapped and the result is swapped back, so a bar that
        // would measure 200 wide by 40 tall occupies 40 by 200.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90 degrees points the track upward, and translating by -height moves it
        // back inside the view's bounds, so progress grows from bottom to top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                focus = true;
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The bar is drawn rotated: its start padding is at the bottom.
                int length = getHeight() - getPaddingLeft() - getPaddingRight();
                // The fraction is the distance from the bottom padding edge up to the touch,
                // divided by the usable length. For example, height 200, paddings 10 and 10 and y
                // 60 give 130/180 ≈ 0.72, which is progress 72 when max is 100; touches outside
                // the track clamp to 0 or max.
                float fraction = (getHeight() - getPaddingLeft() - event.getY()) / length;
                setProgressAndThumb(Math.round(Math.max(0f, Math.min(1f, fraction)) * getMax()));
                break;
        }
        // Every event is consumed while the bar is enabled, so the bar keeps receiving the rest of
        // the gesture.
        return true;
    }
}
