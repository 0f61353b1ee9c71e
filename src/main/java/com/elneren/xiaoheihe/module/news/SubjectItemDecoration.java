/*
 * Sets item spacing for a single-row list and can draw a divider under the items. The outer items
 * get a 12dp edge inset and neighbours share a 6dp gap. Each constructor sets only one of divider
 * or dividerHeight; the other keeps its default of null or zero.
 */
package com.elneren.xiaoheihe.module.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.utils.DisplayUtils;

public class SubjectItemDecoration extends RecyclerView.ItemDecoration{
    private Drawable divider;
    /**
     * Only returned by the getter; the offset and draw logic do not read it.
     */
    private int dividerHeight;
    private Context context;

    public SubjectItemDecoration(Context context, int dividerHeight) {
        this.context = context;
        this.dividerHeight = dividerHeight;
    }

    public SubjectItemDecoration(Context context, Drawable divider) {
        this.context = context;
        this.divider = divider;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public Drawable getDivider() {
        return divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A position of -1 (no adapter position) falls through to the last branch.
        int position = parent.getChildAdapterPosition(view);
        int startSpacing = DisplayUtils.dp2px(context, 12.0F);
        int space = DisplayUtils.dp2px(context, 6.0F);

        // Density 2 gives startSpacing 24 and space 12. Position 0 then gets left 24 and right 6,
        // position 1 gets 6 and 6, and every later position gets 6 and 24. All items get 12dp at
        // the bottom and none at the top.
        if (position == 0) {
            outRect.set(startSpacing, 0, space / 2, startSpacing);
        } else if (position == 1) {
            outRect.set(space / 2, 0, space / 2, startSpacing);
        } else {
            outRect.set(space / 2, 0, startSpacing, startSpacing);
        }
    }

    //在RecyclerView去掉内边距后的区域内绘制divider
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();


        // With the height-only constructor there is no drawable, so nothing is drawn and only the
        // offsets apply.
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

}
