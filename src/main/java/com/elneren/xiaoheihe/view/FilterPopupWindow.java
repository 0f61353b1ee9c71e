package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of filter groups (each group's title and its choices, one choice or several as the
 * group says) with a reset button and a confirm button, whose listeners the page gives. Mode 1
 * offers one choice a group.
 */
public class FilterPopupWindow extends PopupWindow {
    private final Context context;
    private final List<FilterGroupView> groups = new ArrayList<>();

    public FilterPopupWindow(Context context, List<FiltersObj> filters, int mode, View.OnClickListener refresh, View.OnClickListener confirm) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setData(filters, mode, refresh, confirm);
    }

    public void setData(List<FiltersObj> filters, int mode, View.OnClickListener refresh, View.OnClickListener confirm) {
        groups.clear();
        int pad = DisplayUtils.dp2px(context, 14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        root.setBackgroundResource(R.color.white);
        if (filters != null) {
            for (FiltersObj filter : filters) {
                List<KeyDescObj> items = filter.getValues() != null ? filter.getValues() : filter.getFilters();
                if (items == null) {
                    continue;
                }
                TextView title = new TextView(context);
                title.setText(filter.getDesc());
                root.addView(title);
                boolean multi = mode != 1 && "1".equals(filter.getMultiselect());
                FilterGroupView group = new FilterGroupView(context, items, multi ? FilterGroupView.MULTI_SELECT : FilterGroupView.SINGLE_SELECT);
                groups.add(group);
                root.addView(group.getFlexLayout());
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(R.string.filter_reset, refresh), new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context, 40), 1));
        buttons.addView(button(R.string.filter_confirm, confirm), new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context, 40), 1));
        root.addView(buttons);
        // A showing popup keeps its content view: close it, so showBelow shows the new data.
        if (isShowing()) {
            dismiss();
        }
        setContentView(root);
    }

    private TextView button(int text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setGravity(android.view.Gravity.CENTER);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** The checked keys of all groups joined by "|"; empty when nothing is checked. */
    public String getSelectedKey() {
        StringBuilder keys = new StringBuilder();
        for (FilterGroupView group : groups) {
            String checked = group.getCheckedKeys();
            if (!checked.isEmpty()) {
                keys.append(keys.length() > 0 ? "|" : "").append(checked);
            }
        }
        return keys.toString();
    }

    public List<KeyDescObj> getSelectedItems() {
        List<KeyDescObj> items = new ArrayList<>();
        for (FilterGroupView group : groups) {
            items.addAll(group.getCheckedItems());
        }
        return items;
    }

    /** Clears every choice. */
    public void refresh() {
        for (FilterGroupView group : groups) {
            group.clearSelection();
        }
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        dismiss();
    }
}
