/*
 * Binds an Xbox friend row by filling a FriendItemView with profile, gamer score, rank, the bound
 * ixrilin account and an online status; a tap opens XboxDetailActivity for the friend's xuid.
 * Online status is cached on the XboxFriendInfo itself, where a null onlineStateCode means
 * unknown, so bindView calls refreshXboxOnlineStatus to fetch it. That request runs on an io
 * thread, writes the reply into the model and calls notifyItemChanged, so the next bindView takes
 * the cached branch and draws the status directly. The view's tag holds the xuid it was last asked
 * for, so a reply that arrives after the row was recycled for another friend is ignored.
 */
package com.elneren.xiaoheihe.module.game.xbox.viewholder

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo
import com.elneren.xiaoheihe.module.account.component.FriendItemView
import com.elneren.xiaoheihe.module.game.xbox.XboxDetailActivity
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class XboxFriendViewHolderBinder(var param: XboxVHBParam): ViewHolderBinder<XboxFriendInfo?>() {

    var context: Context = param.context

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, model: XboxFriendInfo?) {
        // 设置profile
        val friendItemView = viewHolder.getView(R.id.fiv) as FriendItemView?
        friendItemView?.setShowRank(true)
        friendItemView?.setShowAchievement(true)
        friendItemView?.setIsMe(model?.isMyself == true)

        // A missing rank is shown as "0".
        friendItemView?.setRank(model?.rank ?: "0")
        model?.nickname?.let {
            friendItemView?.setNickName(it)
        }
        model?.avatar_url?.let {
            friendItemView?.setAvartar(it)
        }
        model?.total_gamer_score?.let {
            friendItemView?.setAchievementPoint(it)
        }
        refreshIxrilinInfo(viewHolder, model)
        // The text is cleared first so a recycled row does not keep the previous friend's status
        // while this one is unknown.
        friendItemView?.setStatusText("")
        if (model?.onlineStateCode == null) { // 初始位是null，在线状态未知
            // The status stays hidden until the request below fills the cache and the item is
            // rebound.
            friendItemView?.setShowStatus(false)
            refreshXboxOnlineStatus(viewHolder, model)
        } else {
            // Codes "1" and "2" get the user_level_2_start colour and every other code gets the
            // secondary text colour; onNext repeats the same rule.
            friendItemView?.setShowStatus(true)
            // 设置在线状态颜色
            if (model.onlineStateCode == "1" || model.onlineStateCode == "2") {
                friendItemView?.setStatusColor(context.resources.getColor(R.color.user_level_2_start))
            } else {
                friendItemView?.setStatusColor(context.resources.getColor(R.color.text_secondary_color))
            }
            // 设置在线状态文本内容
            model.onlineStateStr?.let {
                friendItemView?.setStatusText(it)
            }
        }

        // 设置item点击事件
        viewHolder.itemView.setOnClickListener {
            model?.xuid?.let {
                // Without an xuid a tap does nothing, and a friend with no bound account passes
                // "0" as the user id.
                param.context.startActivity(XboxDetailActivity.getIntent(param.context, it,
                        model.bind_ixrilin_info?.userid ?: "0"))
            }
        }
    }

    /**
     * 查询xbox在线状态
     */
    private fun refreshXboxOnlineStatus(viewHolder: RVCommonAdapter.RVCommonViewHolder, model: XboxFriendInfo?) {
        val friendItemView = viewHolder.getView(R.id.fiv) as FriendItemView

        // 获取xbox在线数据
        if (context is BaseActivity && model != null) {
            // No request is sent unless the context is a BaseActivity, which also keeps the
            // disposable. The tag marks which friend this view now belongs to, and both callbacks
            // check it before touching the view or the model.
            friendItemView.tag = model.xuid
            (context as BaseActivity).addDisposable(ApiClient.getApi().getXboxPresence(model.xuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResultObserver<Result<XboxPresenceInfo>>() {

                        override fun onNext(r: Result<XboxPresenceInfo>) {
                            if(friendItemView.tag == model.xuid) {
                                r.result?.let {
                                    // 设置是否显示在线状态文本
                                    friendItemView.setShowStatus(true)
                                    // 设置在线状态颜色
                                    if (it.online_state == "1" || it.online_state == "2") {
                                        friendItemView.setStatusColor(this@XboxFriendViewHolderBinder.context.resources.getColor(R.color.user_level_2_start))
                                    } else {
                                        friendItemView.setStatusColor(this@XboxFriendViewHolderBinder.context.resources.getColor(R.color.text_secondary_color))
                                    }
                                    // 设置在线状态文本内容
                                    it.presence_state_desc?.let {
                                        friendItemView.setStatusText(it)
                                    }
                                    // 设置在线状态cache
                                    model.onlineStateCode = it.online_state
                                    model.onlineStateStr = it.presence_state_desc

                                    // The rebind reads the cache just written, so bindView shows
                                    // the status without a second request. adapterPosition is read
                                    // when the reply arrives, not when the request was made.
                                    param.adapter.notifyItemChanged(viewHolder.adapterPosition)

                                }

                            }

                        }

                        override fun onError(e: Throwable) {
                            if(friendItemView.tag == model.xuid) {
                                // On failure the code is left null, so the next bind of this
                                // friend sends the request again.
                                model.onlineStateCode = null
                                model.onlineStateStr = ""

                            }

                        }

                    }))

        }
    }

    /**
     * When has_ixrilin is true, the bound account's avatar and name are shown, a tap on that
     * account opens its profile and the invite control is hidden; otherwise only the invite
     * control is shown.
     */
    private fun refreshIxrilinInfo(viewHolder: RVCommonAdapter.RVCommonViewHolder, model: XboxFriendInfo?) {
        val friendItemView = viewHolder.getView(R.id.fiv) as FriendItemView?
        if (model?.has_ixrilin == true ) {
            model.bind_ixrilin_info?.avatar?.let {
                friendItemView?.setIxrilinAvartar(it)
            }
            model.bind_ixrilin_info?.username?.let {
                friendItemView?.setIxrilinNickName(it)
            }
            friendItemView?.setIxrilinAccountClickListener {
                // The user id is read from the model at tap time, not at bind time.
                LinkRouter.toUserProfile(param.context, model.bind_ixrilin_info?.userid, null).start()
            }
            friendItemView?.setShowInvite(false)
        } else {
           friendItemView?.setShowInvite(true)
        }
    }

}
