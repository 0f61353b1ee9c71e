package com.elneren.xiaoheihe.module.account.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A grid of value cells (spanCount a row) drawn into a container: each cell is made and bound by
 * the {@link GridAdapter}; the card's background shows through the spacing between the cells.
 */
public class SteamValueCardMaker {
    public interface GridAdapter {
        View onCreateView(LayoutInflater inflater, int position);

        int getItemCount();

        void onBindView(View itemView, int position);
    }

    private ViewGroup parent;
    private LinearLayout rootView;
    private GridAdapter adapter;
    private int spanCount = 1;
    private int spacing;
    private int backgroundRes;
    private boolean showDivider;

    public SteamValueCardMaker attachTo(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public SteamValueCardMaker setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        return this;
    }

    public SteamValueCardMaker setSpacing(int spacingPx) {
        this.spacing = spacingPx;
        return this;
    }

    public SteamValueCardMaker setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public SteamValueCardMaker build() {
        return this;
    }

    /** Puts the card into its container and makes its cells. */
    public SteamValueCardMaker create() {
        rootView = new LinearLayout(parent.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            rootView.setBackgroundResource(backgroundRes);
        }
        parent.addView(rootView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return this;
    }

    public SteamValueCardMaker setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public SteamValueCardMaker setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Makes and binds the cells again from the adapter. */
    public void refresh() {
        if (rootView == null || adapter == null) {
            return;
        }
        rootView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % spanCount == 0) {
                row = new LinearLayout(rootView.getContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i > 0 && showDivider ? spacing : 0;
                rootView.addView(row, rowParams);
            }
            View item = adapter.onCreateView(inflater, i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = i % spanCount > 0 ? spacing : 0;
            row.addView(item, params);
            adapter.onBindView(item, i);
        }
    }
}
