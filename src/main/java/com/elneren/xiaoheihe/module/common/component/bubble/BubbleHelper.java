package com.elneren.xiaoheihe.module.common.component.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elneren.xiaoheihe.bean.account.PriceItemObj;

import java.util.List;

/** The editor's tip bubble: a tip's items (title, then description), pointing at the tapped icon. */
public class BubbleHelper {
    /** One line an item: its title and description. */
    public static View buildItems(Context context, List<PriceItemObj> items) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (PriceItemObj item : items) {
                TextView line = new TextView(context);
                line.setText(item.getDesc() != null ? item.getTitle() + " " + item.getDesc() : item.getTitle());
                line.setTextColor(Color.WHITE);
                list.addView(line);
            }
        }
        return list;
    }

    /** Shows the content in a bubble with its top centre at (x, y) of the window; onDismiss runs when it closes. */
    public static void show(Context context, int x, int y, BubbleCallbacks.OnDismissListener onDismiss, View content) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        PopupWindow popup = BubbleUtils.showBubble(activity, x, y, BubbleUtils.createBubble(activity, content));
        popup.setOnDismissListener(onDismiss::onDismiss);
    }
}
