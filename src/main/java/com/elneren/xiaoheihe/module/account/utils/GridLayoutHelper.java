package com.elneren.xiaoheihe.module.account.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out an adapter's items as a grid of equal-width cells in a parent view: rows of
 * horizontal LinearLayouts inside one vertical LinearLayout (getLayout()). A row holds
 * columnCount cells, or more when rowCount rows must hold all the items.
 */
public class GridLayoutHelper {
    public interface GridAdapter {
        int getCount();

        View createItemView(LayoutInflater inflater, int position);

        /** Called with the cell in its row, so its params are LinearLayout.LayoutParams. */
        void bindItem(View itemView, int position);
    }

    private ViewGroup parent;
    private GridAdapter adapter;
    private int columnCount = 1;
    private int rowCount;
    private int backgroundRes;
    private boolean matchWidth;
    private LinearLayout layout;
    private final List<View> items = new ArrayList<>();

    public GridLayoutHelper setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public GridLayoutHelper setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public GridLayoutHelper setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public GridLayoutHelper setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public GridLayoutHelper setMatchWidth(boolean matchWidth) {
        this.matchWidth = matchWidth;
        return this;
    }

    public GridLayoutHelper setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Takes the built grid out of its parent. */
    public GridLayoutHelper reset() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
        items.clear();
        return this;
    }

    /** Builds the grid in the parent (in place of an earlier one) and binds every cell. */
    public GridLayoutHelper build() {
        reset();
        if (parent == null || adapter == null) {
            return this;
        }
        layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            layout.setBackgroundResource(backgroundRes);
        }
        int count = adapter.getCount();
        int perRow = columnCount;
        if (rowCount > 0) {
            perRow = Math.max(perRow, (count + rowCount - 1) / rowCount);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = adapter.createItemView(inflater, i);
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
        parent.addView(layout, new ViewGroup.MarginLayoutParams(matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return this;
    }

    /** Binds the built cells again, e.g. after the data behind the adapter changed. */
    public void refresh() {
        for (int i = 0; i < items.size(); i++) {
            adapter.bindItem(items.get(i), i);
        }
    }

    public LinearLayout getLayout() {
        return layout;
    }
}
