/*
 * Binds each Epic friend entry into a FriendItemView row built from item_platform_friend. Every
 * bind forces the row into platform-friend mode with rank and achievement hidden. It then fills
 * the Ixrilin part from the bound account and the Epic part from epic_name. Because rows are
 * recycled, the else branches overwrite the nickname and listeners a previous item may have left.
 */
package com.elneren.xiaoheihe.module.game.epic.adapter

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo
import com.elneren.xiaoheihe.module.account.component.FriendItemView
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.epic.EpicDetailActivity

/**
 * mContext is kept as a field because the click handlers need it later to start the profile route
 * and the detail activity.
 */
class EpicFriendAdapter(
    private val mContext: Context,
    list: MutableList<EpicFriendInfo>?
) : BaseRecyclerAdapter<EpicFriendInfo>(
    mContext,
    list,
    R.layout.item_platform_friend
) {
    override fun convert(viewHolder: BaseRecyclerAdapter.ViewHolder?, bean: EpicFriendInfo?) {
        // A null bean returns early and leaves the recycled row showing whatever it held before.
        val obj = bean ?: return
        val mFriendView: FriendItemView? = viewHolder?.getView(R.id.fiv)
        // These flags are reapplied on every bind, so a reused view cannot carry another mode
        // over.
        mFriendView?.setPlatformFriend(true)
        mFriendView?.setShowRank(false)
        mFriendView?.setShowAchievement(false)
        // The Ixrilin name, avatar and both click actions are set when a Ixrilin account is
        // bound, and cleared otherwise.
        if (obj.bind_ixrilin_info != null) {
            mFriendView?.setIxrilinNickName(obj.bind_ixrilin_info!!.username)
            mFriendView?.setIxrilinAvartar(obj.bind_ixrilin_info!!.avartar)
            // 点击绑定的小黑盒账号
            mFriendView?.setIxrilinAccountClickListener {
                LinkRouter.toUserProfile(
                    mContext,
                    obj.bind_ixrilin_info!!.userid, null
                ).start()
            }
            // 点击整个条目进入 Epic 详情
            mFriendView?.setOnClickListener {
                // A row click opens EpicDetailActivity keyed by the bound Ixrilin user id, not by
                // any Epic identifier.
                mContext.startActivity(
                    EpicDetailActivity.getIntent(
                        mContext,
                        obj.bind_ixrilin_info!!.userid
                    )
                )
            }
        } else {
            mFriendView?.setIxrilinNickName(null)
            // An empty lambda is passed here rather than null, so the account view ends up with a
            // listener that does nothing.
            mFriendView?.setIxrilinAccountClickListener { }
            mFriendView?.setOnClickListener(null)
        }
        if (obj.epic_name != null) {
            // The initial-letter avatar is drawn from epic_name and head_color, and is reached
            // only when a name exists.
            GameCardBinder.setAvatarInitial(
                mFriendView?.textAvartar,
                obj.epic_name,
                obj.head_color
            )
        }
        // The nickname and initial avatar text are cleared when epic_name is null.
        val epicName: String? = obj.epic_name
        if (epicName != null) {
            mFriendView?.setNickName(epicName)
        } else {
            mFriendView?.setNickName("")
            mFriendView?.textAvartar?.text = ""
        }

    }
}
