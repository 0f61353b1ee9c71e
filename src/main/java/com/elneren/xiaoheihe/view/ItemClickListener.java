/*
 * Reacts to a click on a chart item view by passing the SimpleLineChart.DataPoint held in the
 * view's tag to the owning chart.
 */
package com.elneren.xiaoheihe.view;

import android.view.View;

import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

/**
 * 点击事件处理
 */
class ItemClickListener implements View.OnClickListener {
    final SimpleLineChart chart;

    ItemClickListener(SimpleLineChart chart) {
        this.chart = chart;
    }

    @Override
    public void onClick(View v) {
        SimpleLineChart.DataPoint data = (SimpleLineChart.DataPoint) v.getTag();
        // The chart's icon listener takes precedence and receives the view's right and top edges;
        // only when there is none is a non-empty value shown as a toast.
        if (chart.iconClickListener != null) {
            chart.iconClickListener.onIconClick(v.getRight(), v.getTop(), data);
        } else {
            if (!StringUtils.isEmpty(data.getValue())) {
                ToastUtils.show(data.getValue());
            }
        }
    }
}
