/*
 * Flips through a list of child views using the ver_banner in and out animations, and reports each
 * click on a child, with its index, through OnItemClickListener.
 */
package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.elneren.xiaoheihe.R;

import java.util.List;

public class VerBanner extends ViewFlipper {
    private Context context;
    OnItemClickListener itemClickListener;

    private void init(Context context) {
        this.context = context;
        setInAnimation(context, R.anim.ver_banner_in);
        setOutAnimation(context, R.anim.ver_banner_out);
    }

    public VerBanner(Context context) {
        super(context);
        init(context);
    }

    public VerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setViews(List<View> list) {
        // A null or empty list keeps the current children instead of clearing them.
        if (list == null || list.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = list.get(i);
            // Each child gets its own listener holding its index and the list, so a click reports
            // whatever the list holds at that index at click time.
            v.setOnClickListener(new ChildClickListener(this, i, list));
            addView(list.get(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
