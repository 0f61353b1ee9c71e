package com.elneren.xiaoheihe.module.game.nswitch.adapter

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchFriendInfo
import com.elneren.xiaoheihe.module.account.component.FriendItemView
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity

/**
 * Lists Switch friends together with their linked Ixrilin accounts.
 */
class SwitchFriendAdapter(
    private val mContext: Context,
    dataList: List<SwitchFriendInfo?>?
) : RVCommonAdapter<SwitchFriendInfo?>(mContext, dataList, R.layout.item_platform_friend) {

    /**
     * Rank and achievement badges are hidden on every bind because this list shows only the paired
     * accounts.
     */
    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, data: SwitchFriendInfo?) {
        data ?: return
        val iv = viewHolder?.getView(R.id.fiv) as FriendItemView?
        iv?.setShowRank(false)
        iv?.setShowAchievement(false)
        if (data.ixrilin == null) iv?.setIxrilinNickName(null)
        data.ixrilin?.let { ixrilinInfo ->
            iv?.setIxrilinAvartar(ixrilinInfo.avartar)
            iv?.setIxrilinNickName(ixrilinInfo.username)
            iv?.setIxrilinAccountClickListener {
                LinkRouter.toUserProfile(mContext, ixrilinInfo.userid, null).start()
            }
            // The row opens the Switch detail page, keyed by the Ixrilin user id, only when a
            // Ixrilin account is linked.
            iv?.setOnClickListener {
                mContext.startActivity(
                    SwitchDetailActivity.createIntent(mContext, ixrilinInfo.userid, 1)
                )
            }
        } ?: iv?.setOnClickListener(null)
        // Switch profile data fills the main avatar and name, apart from the Ixrilin fields above.
        data.switch_account_info?.let { accountInfo ->
            iv?.setAvartar(accountInfo.avatar)
            // A null nickname leaves the name view unset.
            accountInfo.nickname?.let {
                iv?.setNickName(it)
            }
        }
    }
}
