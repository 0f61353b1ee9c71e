/*
 * Stores the item picked from the reprint-tips popup into the activity's reprintDeclaration and
 * then redraws the reprint tip UI.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class LinkEditActivity$ReprintTipsClickListener$MenuCallback implements PopupMenu.OnMenuItemClickListener {
    final LinkEditActivity$ReprintTipsClickListener holder;

    LinkEditActivity$ReprintTipsClickListener$MenuCallback(LinkEditActivity$ReprintTipsClickListener reprintTipsClickListener) {
        this.holder = reprintTipsClickListener;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The ids match the items added by the reprint-tips click listener: 0 clears the value to
        // null, and 1 and 2 store the strings "1" and "2".
        if (menuItem.getItemId() == 0) {
            holder.activity.reprintDeclaration = null;
        } else if (menuItem.getItemId() == 1) {
            holder.activity.reprintDeclaration = "1";
        } else if (menuItem.getItemId() == 2) {
            holder.activity.reprintDeclaration = "2";
        }
        // Runs for every id, so an unknown id keeps the old value but still refreshes the UI.
        holder.activity.updateReprintTipUi();
        // Returning true marks the menu click as consumed.
        return true;
    }
}
