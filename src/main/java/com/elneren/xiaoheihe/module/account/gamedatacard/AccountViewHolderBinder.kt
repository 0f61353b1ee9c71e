/*
 * Fills one account row of a list with avatar, name and ID, hides the divider on the last row, and
 * opens that user's profile on tap. The adapter's item count is read again on each bind.
 */
package com.elneren.xiaoheihe.module.account.gamedatacard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.account.AccountDetailObj
import com.elneren.xiaoheihe.utils.ImageLoader

class AccountViewHolderBinder(var param: AccountVHBParam) :
    ViewHolderBinder<AccountDetailObj>() {

    /**
     * These are copied once at construction, so later changes to param's fields do not reach them.
     */
    var context: Context = param.context
    var adapter: RVCommonAdapter<*> = param.adapter

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: AccountDetailObj) {
        val ivAvatar = viewHolder.getView(R.id.iv_avatar) as ImageView
        val tvName = viewHolder.getView(R.id.tv_name) as TextView
        val tvId = viewHolder.getView(R.id.tv_id) as TextView
        val divider: View = viewHolder.getView(R.id.divider)

        val item: View = viewHolder.convertView

        ImageLoader.loadImage(data.avartar, ivAvatar)
        tvName.text = data.getUsername()
        // For example, a userid of 123 is shown as "ID: 123".
        tvId.text = String.format("ID: %s", data.getUserid())

        // Hide the divider under the last item
        if (viewHolder.getAdapterPosition() == adapter.itemCount - 1) {
            divider.visibility = View.GONE
        } else {
            // Recycled views must be reset to visible, because a view hidden at the last position
            // may be reused at another position.
            divider.visibility = View.VISIBLE
        }

        // These values are captured in locals so the click listener opens this row's user even
        // after the binding has finished.
        val context = ivAvatar.context
        val userid = data.userid
        item.setOnClickListener {
            LinkRouter.toUserProfile(context, userid, null).start()
        }
    }
}
