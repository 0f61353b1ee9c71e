package com.elneren.xiaoheihe.module.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The ability radar of the stats pages: one axis per label, each value (0 to 100) drawn as a
 * filled polygon over three grid rings, labels outside the rings.
 */
public class IxriLinRadarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final int color = 0xFF1565C0;

    public IxriLinRadarChart(Context context) {
        this(context, null);
    }

    public IxriLinRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> labels, List<Float> values) {
        this.labels.clear();
        this.labels.addAll(labels);
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.min(width, (int) (220 * getResources().getDisplayMetrics().density)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = labels.size();
        if (n < 3) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 28 * density;
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawPath(polygon(n, cx, cy, radius * ring / 3f, null), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(120);
        canvas.drawPath(polygon(n, cx, cy, radius, values), paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            double a = angle(i, n);
            canvas.drawText(labels.get(i), cx + (float) Math.cos(a) * (radius + 14 * density),
                    cy + (float) Math.sin(a) * (radius + 14 * density) + 4 * density, paint);
        }
    }

    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    private static Path polygon(int n, float cx, float cy, float radius, List<Float> scale) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float r = scale == null ? radius : radius * Math.max(0, Math.min(100, i < scale.size() ? scale.get(i) : 0)) / 100f;
            float x = cx + (float) Math.cos(angle(i, n)) * r, y = cy + (float) Math.sin(angle(i, n)) * r;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
