/*
 * Draws a grey ring with an amber marker dot at the angle for the current progress and turns
 * touches into progress values from 0 to 49. A touch becomes an angle around the view centre, is
 * mapped onto the dial's scale, and reaches the listener only when the rounded value changes.
 * setProgress from code only redraws and never notifies the listener.
 */
package com.talsafen.phone.galaxy.s1O.plus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A dial whose progress runs clockwise over 270 degrees, from bottom left (0) to bottom right (max).
public class AnalogController extends View {

    /**
     * Angles are degrees clockwise from the positive x axis, because screen y points down; 135 is
     * bottom left.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // FrmBassBooster sends (progress + 1) * (1000 / max): 49 keeps that within the effects' 0..1000.
    private final int maxProgress = 49;
    private int progress;
    private OnProgressChangedListener listener;

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#9E9E9E"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring stays inside the smaller half-size of the
        // view.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // For example, progress 0 sits at 135 degrees, and progress 49 gives 135 + 270 = 405, the
        // same as 45, at the bottom right.
        double angle = Math.toRadians(START_ANGLE + SWEEP * progress / maxProgress);
        float markerDistance = radius * 0.75f;
        canvas.drawCircle(cx + (float) (markerDistance * Math.cos(angle)),
                cy + (float) (markerDistance * Math.sin(angle)), radius / 8, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the gesture once the dial is pressed.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            double touch = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            // Shifts the touch so the start of the scale is 0; atan2 gives -180 to 180, and adding
            // 720 keeps the value positive before the modulo.
            double angle = (touch - START_ANGLE + 720) % 360;
            // The gap at the bottom snaps to the nearer end of the scale.
            if (angle > SWEEP) {
                // Angles above 315 snap to 0 and those from 270 to 315 to the max. Straight down
                // is 90, which shifts to 315, exactly the midpoint, and so goes to the max.
                angle = angle > (SWEEP + 360) / 2 ? 0 : SWEEP;
            }
            // For example, a shifted angle of 135 gives round(0.5 * 49) = round(24.5) = 25.
            int value = (int) Math.round(angle / SWEEP * maxProgress);
            if (value != progress) {
                setProgress(value);
                if (listener != null) {
                    listener.onProgressChanged(value);
                }
            }
        }
        // Every event is consumed so the whole gesture stays with this view.
        return true;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
