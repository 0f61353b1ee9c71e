package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Stand-in for MPAndroidChart 3.0.x: a line chart (straight segments). */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = viewPort.content;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (line != null && line.drawFilled && line.fillDrawable != null) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), c.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), c.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                line.fillDrawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                line.fillDrawable.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(line == null ? 1 : line.lineWidthDp));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; line != null && line.drawCircles && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(line.circleColor);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(line.circleRadiusDp), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(line.circleHoleRadiusDp), paint);
            }
            if (highlight != null && line != null && line.drawHighlightIndicators && mData.getDataSets().indexOf(set) == highlight.getDataSetIndex()) {
                line(canvas, set.getColor(), px(highlight.getX()), c.top, px(highlight.getX()), c.bottom);
                line(canvas, set.getColor(), c.left, py(highlight.getY()), c.right, py(highlight.getY()));
            }
        }
    }
}
