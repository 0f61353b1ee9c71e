/*
 * Handles a click, once ClickFilter accepts the view, by joining the linkid of every checked link
 * in the fragment's list into one comma-separated string; if any was checked, it opens
 * BBSLinkHelper's move dialog with the fragment's host context, folder id, list and adapter.
 */
package com.elneren.xiaoheihe.module.favour

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.utils.StringUtils

internal class MoveLinksClickListener(private val fragment: FavourLinkFolderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkClickTarget(v)
    }

    // Only proceeds when the click filter accepts the clicked view
    private fun checkClickTarget(v: View?) {
        if (v != null && ClickFilter.isClickAllowed(v)) {
            sendCheckedLinkIds(v)
        }
    }

    private fun sendCheckedLinkIds(v: View) {
        var linkids: String = ""
        for (obj: BBSLinkObj in fragment.getLinkList()) {
            if (obj.isChecked) {
                // The comma goes before every id but the first, so checked ids 3 and 7 give "3,7";
                // with no checked link the string stays empty and no dialog opens.
                if (linkids != "") {
                    linkids += ","
                }
                linkids += obj.linkid
            }
        }
        if (!StringUtils.isEmpty(linkids)) {
            BBSLinkHelper.showMoveDialog(FavourLinkFolderFragment.getHostContext(fragment), fragment.getFolderId(), fragment.getLinkList(), fragment.getLinkAdapter(), -1, linkids)
        }
    }
}
