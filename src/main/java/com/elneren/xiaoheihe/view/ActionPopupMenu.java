package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/** A popup list of actions under a view; a tap tells the listener the item's position. */
public class ActionPopupMenu {
    public interface OnItemClickListener {
        void onItemClick(View anchorView, int position, int id);

        boolean onItemLongClick(View anchorView, View targetView, int position);
    }

    /** The menu of a list row (position): whether it opens, each item's label, and the item tapped. */
    public interface PopupActionListener {
        void onItemClick(View v, int position, int itemId);

        String transformText(View v, View popupChild, int position, int itemId, String text);

        boolean canShow(View v, View popupChild, int position);
    }

    private final Context context;

    public ActionPopupMenu(Context context) {
        this.context = context;
    }

    public void show(final View anchor, List<String> items, final OnItemClickListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            listener.onItemClick(anchor, position, position);
        });
        popup.show();
    }

    /** Shows the menu when the view is long-pressed. */
    public void attachTo(View view, final List<String> items, final OnItemClickListener listener) {
        view.setOnLongClickListener(v -> {
            show(v, items, listener);
            return true;
        });
    }

    /** The menu of the row at position, opened at the touch point (rawX, rawY) on the anchor. */
    public void show(final View anchor, final int position, float rawX, float rawY, List<String> items, final PopupActionListener listener) {
        if (!listener.canShow(anchor, null, position)) {
            return;
        }
        List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            labels.add(listener.transformText(anchor, null, position, i, items.get(i)));
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        popup.setAnchorView(anchor);
        popup.setHorizontalOffset((int) rawX - location[0]);
        popup.setVerticalOffset((int) rawY - location[1] - anchor.getHeight());
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, itemId, id) -> {
            popup.dismiss();
            listener.onItemClick(anchor, position, itemId);
        });
        popup.show();
    }
}
