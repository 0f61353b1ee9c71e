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
}
