/*
 * Handles a click, once ClickFilter accepts the view, by collecting the linkid and h_src of every
 * checked link in the fragment's list into two comma-separated strings and, if any link was
 * checked, passing both to FavourLinkFolderFragment.deleteLinks.
 */
package com.elneren.xiaoheihe.module.favour

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.utils.StringUtils

internal class SourceLinksClickListener(private val fragment: FavourLinkFolderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkClickTarget(v)
    }

    // Only proceeds when the click filter accepts the clicked view
    private fun checkClickTarget(view: View?) {
        if (view != null && ClickFilter.isClickAllowed(view)) {
            sendCheckedLinkIdsAndSources(view)
        }
    }

    private fun sendCheckedLinkIdsAndSources(v: View) {
        var linkids: String = ""
        var hsrcs: String = ""
        for (obj: BBSLinkObj in fragment.getLinkList()) {
            if (obj.isChecked) {
                if (linkids != "") {
                    linkids += ","
                }
                linkids += obj.linkid
                // hsrcs is built in the same loop as linkids, so the n-th entries of both strings
                // come from the same link.
                if (hsrcs != "") {
                    hsrcs += ","
                }
                hsrcs += obj.h_src
            }
        }
        if (!StringUtils.isEmpty(linkids)) {
            FavourLinkFolderFragment.deleteLinks(fragment, hsrcs, linkids)
        }
    }
}
