/*
 * Routes popup menu taps by matching the tapped item's key against three titles. Two titles call
 * activity helpers, and the membership title navigates to a route.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.xiaoheihe.base.router.Router

class MenuItemClickListener(
    private val basicFieldsTitle: String,
    private val activity: UpdateAccountRustCoreActivity,
    private val avatarFrameTitle: String,
    private val membershipTitle: String,
    private val popupMenu: IxriLinPopupMenu,
) : IxriLinPopupMenu.OnItemClickListener {
    override fun onItemClick(view: View?, obj: KeyDescObj) {
        // A key that matches no title does nothing. If two titles are equal, the first matching
        // branch wins.
        when (obj.key) {
            basicFieldsTitle -> UpdateAccountRustCoreActivity.onBasicFieldsSelected(activity)
            avatarFrameTitle -> UpdateAccountRustCoreActivity.onAvatarFrameSelected(activity)
            membershipTitle -> Router.navigate(activity, "/setting/avatardecor")
        }
        // The menu is dismissed after every tap, whether or not a key matched.
        popupMenu.dismiss()
    }
}
