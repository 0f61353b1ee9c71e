package com.elneren.xiaoheihe.view.popuplist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

import java.util.List;

/** A row of text entries shown at a screen point over an anchor (a list item); a tapped entry closes it and is handed on. */
public class PopupList {
    /** An entry's click (with the anchor's position in its list), whether it is enabled and its shown text. */
    public interface Listener {
        void onItemClick(View contextView, int contextPosition, int position);

        boolean isEnabled(View anchorView, View contentView, int index);

        String formatText(View anchorView, View contentView, int index, int newIndex, String text);
    }

    private final Context context;

    public PopupList(Context context) {
        this.context = context;
    }

    public void show(View anchorView, int contextPosition, float rawX, float rawY, List<String> items, Listener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundResource(R.color.text_primary_color);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            TextView entry = new TextView(context);
            entry.setText(listener.formatText(anchorView, content, i, i, items.get(i)));
            entry.setTextColor(context.getResources().getColor(R.color.white));
            entry.setPadding(32, 20, 32, 20);
            entry.setEnabled(listener.isEnabled(anchorView, content, i));
            int position = i;
            entry.setOnClickListener(v -> {
                window.dismiss();
                listener.onItemClick(anchorView, contextPosition, position);
            });
            content.addView(entry);
        }
        window.showAtLocation(anchorView, Gravity.TOP | Gravity.START, (int) rawX, (int) rawY);
    }
}
