// Stand-in for the renamed chart library's line chart view (com.db.chart.view.a): keeps its data sets and
// draws each one as a polyline within the y range it is given.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.c.c;
import com.db.chart.d.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class a extends View {

    private final List<c> dataSets = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 1f;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private a_2 xLabels;
    private a_2 yLabels;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    // Shows the x axis or not.
    public void a(boolean show) {
        xAxis = show;
    }

    // Shows the y axis or not.
    public void b(boolean show) {
        yAxis = show;
    }

    public void a(a_2 position) {
        xLabels = position;
    }

    public void b(a_2 position) {
        yLabels = position;
    }

    // Sets the y range.
    public void a(float min, float max) {
        minValue = min;
        maxValue = max;
    }

    public void a(c dataSet) {
        dataSets.add(dataSet);
    }

    // Shows the chart.
    public void a() {
        invalidate();
    }

    // Redraws after the data changed.
    public void b() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float range = maxValue - minValue;
        for (c set : dataSets) {
            float[] values = set.getValues();
            if (values.length < 2) continue;
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getThickness());
            float step = width / (values.length - 1);
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < values.length; i++) {
                float x = left + i * step;
                float y = top + height - (values[i] - minValue) / range * height;
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                prevX = x;
                prevY = y;
            }
        }
    }
}
