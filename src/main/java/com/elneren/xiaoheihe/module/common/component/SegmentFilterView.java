package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/** A row of segments, one a key; tapping one checks it (the first is checked at first) and tells the listener. */
public class SegmentFilterView extends LinearLayout {
    public interface OnTabCheckedListener {
        void onTabChecked(@NonNull KeyDescObj tab, int idx);
    }

    private final List<KeyDescObj> data = new ArrayList<>();
    private int checkedIndex;
    private OnTabCheckedListener mOnTabCheckedListener;

    public SegmentFilterView(Context context) {
        this(context, null);
    }

    public SegmentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<KeyDescObj> tabs) {
        data.clear();
        data.addAll(tabs);
        checkedIndex = 0;
    }

    public void setMOnTabCheckedListener(OnTabCheckedListener listener) {
        mOnTabCheckedListener = listener;
    }

    /** Redraws the segments from the data. */
    public void refresh() {
        removeAllViews();
        int padding = DisplayUtils.dp2px(getContext(), 8);
        for (int i = 0; i < data.size(); i++) {
            final int idx = i;
            TextView tv = new TextView(getContext());
            tv.setText(data.get(i).getDesc());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            tv.setSelected(i == checkedIndex);
            tv.setTextColor(getResources().getColor(i == checkedIndex ? R.color.text_primary_color : R.color.text_secondary_color));
            tv.setOnClickListener(v -> {
                if (idx == checkedIndex) {
                    return;
                }
                checkedIndex = idx;
                refresh();
                if (mOnTabCheckedListener != null) {
                    mOnTabCheckedListener.onTabChecked(data.get(idx), idx);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Checks the segment at idx (as a page swipe does), without telling the listener. */
    public void checkTab(int idx) {
        if (idx >= 0 && idx < data.size() && idx != checkedIndex) {
            checkedIndex = idx;
            refresh();
        }
    }

    /** Redraws the segments after setData, checking the first tab whose data is checked. */
    public void notifyTabsChanged() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                checkedIndex = i;
                break;
            }
        }
        refresh();
    }
}
