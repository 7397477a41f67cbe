// Stand-in for the animated equalizer bars view (eu.gsottbauer.equalizerview.EqualizerView): a plain view
// that draws a few bars in the bar colour, tall while animating and short when stopped.
package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {

    private static final float[] PLAYING_HEIGHTS = {0.6f, 1f, 0.4f};
    private static final float STOPPED_HEIGHT = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    // Starts the animation.
    public void animateBars() {
        animating = true;
        invalidate();
    }

    // Stops the animation.
    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = PLAYING_HEIGHTS.length;
        float slot = (float) getWidth() / count;
        float barWidth = slot * 0.6f;
        float bottom = getHeight();
        for (int i = 0; i < count; i++) {
            float height = (animating ? PLAYING_HEIGHTS[i] : STOPPED_HEIGHT) * bottom;
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, bottom - height, left + barWidth, bottom, paint);
        }
    }
}
