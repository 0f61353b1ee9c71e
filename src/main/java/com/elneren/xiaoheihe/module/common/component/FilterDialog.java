package com.elneren.xiaoheihe.module.common.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

/**
 * A dialog at the bottom of the screen: either a given content view, or a list of options (their
 * desc), where a tap reports the option to the {@link FilterItemListener} and closes the dialog.
 */
public class FilterDialog extends Dialog {
    public interface FilterItemListener {
        void onItemSelected(View view, KeyDescObj obj);
    }

    private FilterItemListener filterItemListener;

    public FilterDialog(Context context, boolean cancelable, View content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelable);
        if (content != null) {
            setContentView(content);
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public FilterDialog(Context context, List<KeyDescObj> options) {
        this(context, true, null);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dp2px(context, 14f);
        for (final KeyDescObj option : options) {
            TextView item = new TextView(context);
            item.setText(option.getDesc());
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (filterItemListener != null) {
                    filterItemListener.onItemSelected(v, option);
                }
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setFilterItemListener(FilterItemListener listener) {
        this.filterItemListener = listener;
    }
}
