package com.elneren.xiaoheihe.view.popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

/** A menu of text entries under its anchor; a tapped entry is handed on by its position and the menu closes. */
public class HbPopupMenu {
    /** Told which entry was tapped; showPopupList can refuse to show the menu. */
    public interface PopupListListener {
        void onPopupListClick(View view, int position);

        boolean showPopupList(View v, View contentView);
    }

    private final Context context;

    public HbPopupMenu(Context context) {
        this.context = context;
    }

    public void show(View anchor, List<String> items, PopupListListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = DisplayUtils.dp2px(context, 12.0F);
        for (int i = 0; i < items.size(); i++) {
            TextView entry = new TextView(context);
            entry.setText(items.get(i));
            entry.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            entry.setPadding(padding, padding, padding, padding);
            int position = i;
            entry.setOnClickListener(v -> {
                window.dismiss();
                listener.onPopupListClick(anchor, position);
            });
            list.addView(entry);
        }
        if (anchor != null && listener.showPopupList(anchor, list)) {
            window.showAsDropDown(anchor);
        }
    }
}
