package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

/**
 * A divider line (divider_height, divider_color) below every row but the last.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();
    private int left;
    private int right;
    private boolean includeEdge;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        paint.setColor(context.getResources().getColor(R.color.divider_color));
    }

    /** The line keeps left and right pixels clear of the list's edges. */
    public SpacingItemDecoration(Context context, int left, int right) {
        this(context);
        this.left = left;
        this.right = right;
    }

    /** A line of the given height in pixels, left and right pixels clear of the list's edges. */
    public SpacingItemDecoration(Context context, int spacing, int left, int right) {
        this.spacing = spacing;
        paint.setColor(context.getResources().getColor(R.color.divider_color));
        this.left = left;
        this.right = right;
    }

    /** With includeEdge the last row gets its line too. */
    public SpacingItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDividerColor(int color) {
        setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position >= 0 && position < state.getItemCount() - (includeEdge ? 0 : 1) ? spacing : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < state.getItemCount() - (includeEdge ? 0 : 1)) {
                c.drawRect(parent.getPaddingLeft() + left, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - right, child.getBottom() + spacing, paint);
            }
        }
    }
}
