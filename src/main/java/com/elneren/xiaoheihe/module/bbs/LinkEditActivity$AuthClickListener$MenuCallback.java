/*
 * Stores the item picked from the auth popup into the activity's referenceDeclaration and then
 * redraws the auth UI.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class LinkEditActivity$AuthClickListener$MenuCallback implements PopupMenu.OnMenuItemClickListener {
    final LinkEditActivity$AuthClickListener holder;

    LinkEditActivity$AuthClickListener$MenuCallback(LinkEditActivity$AuthClickListener authClickListener) {
        this.holder = authClickListener;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The ids match the items added by the auth click listener: 0 clears the value to null,
        // and 1 and 2 store the strings "1" and "2".
        if (menuItem.getItemId() == 0) {
            holder.activity.referenceDeclaration = null;
        } else if (menuItem.getItemId() == 1) {
            holder.activity.referenceDeclaration = "1";
        } else if (menuItem.getItemId() == 2) {
            holder.activity.referenceDeclaration = "2";
        }
        // Runs for every id, so an unknown id leaves the value unchanged but still refreshes the
        // UI.
        holder.activity.updateAuthUi();
        // Returning true marks the menu click as consumed.
        return true;
    }
}
