package com.elneren.xiaoheihe.module.common.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

/**
 * A sheet at the bottom of the screen listing the items' descriptions, then a cancel row; a tap on
 * an item dismisses it and hands the item to the listener.
 */
public class FilterDialog extends Dialog {
    private FilterItemListener filterItemListener;

    public FilterDialog(Context context, List<KeyDescObj> items) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(R.color.white));
        for (KeyDescObj item : items) {
            list.addView(createRow(context, item.getDesc(), v -> {
                dismiss();
                if (filterItemListener != null) {
                    filterItemListener.onItemSelected(v, item);
                }
            }));
        }
        list.addView(createRow(context, context.getString(R.string.cancel), v -> cancel()));
        setContentView(list);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView createRow(Context context, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(15);
        row.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        int padding = DisplayUtils.dp2px(context, 14);
        row.setPadding(0, padding, 0, padding);
        row.setOnClickListener(listener);
        return row;
    }

    public void setFilterItemListener(FilterItemListener listener) {
        filterItemListener = listener;
    }

    public interface FilterItemListener {
        void onItemSelected(View view, KeyDescObj item);
    }
}
