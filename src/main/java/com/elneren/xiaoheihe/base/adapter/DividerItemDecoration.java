package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line under each row of a vertical list but the last, inset from the left and the
 * right by the given sizes in px, in the divider colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int insetLeft;
    private final int insetRight;
    private final int height;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int insetLeft, int insetRight) {
        this.insetLeft = insetLeft;
        this.insetRight = insetRight;
        this.height = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft() + insetLeft, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - insetRight, child.getBottom() + height, paint);
        }
    }
}
