/*
 * Handles a follow-button change on a user activity entry. invoke forwards to onFollowChanged,
 * which does three things. It computes a follow status from the user's current is_follow value and
 * the new choice. It hands the user object and that status to one of two fragment dispatch
 * methods. It records a follow analytics event for the activity's user. The fragment and the
 * activity wrapper are captured at construction and read on every call.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.hbcommon.analytics.AnalyticsTracker
import com.elneren.xiaoheihe.bean.bbs.UserActivityDescWrapper
import com.elneren.xiaoheihe.module.account.component.FollowButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class FollowChangeHandler internal constructor(
    private val fragment: PostCommentFragmentV2,
    private val data: UserActivityDescWrapper
) : (Boolean, BBSUserInfoObj) -> Unit {


    /**
     * When follow is true, it calls dispatchUserInfoP and logs action "1". When follow is false,
     * it calls dispatchUserInfoL and logs action "0". Both log source "link_activity" with the id
     * from data.user, and that id is null when the wrapper has no user.
     */
    fun onFollowChanged(follow: Boolean, obj: BBSUserInfoObj) {
        // boolean 参数以 Byte 形式交给补丁代理
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(if (follow) 1.toByte() else 0.toByte(), obj),
            this,
            changeQuickRedirect,
            false,
            37839,
            arrayOf<Class<*>>(java.lang.Boolean.TYPE, BBSUserInfoObj::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // Computed once before branching, so both branches pass the same status derived from
        // obj.is_follow and the new follow flag.
        val followStatus = FollowButton.getFollowStatus(obj.is_follow, follow)
        if (follow) {
            fragment.dispatchUserInfoP(obj, followStatus)

            AnalyticsTracker.trackFollow("1", "link_activity", data.user?.userid)
        } else {
            fragment.dispatchUserInfoL(obj, followStatus)

            AnalyticsTracker.trackFollow("0", "link_activity", data.user?.userid)
        }
    }

    /**
     * Unlike onFollowChanged, this entry passes follow boxed and declares both parameters and the
     * return type as Any, so a patch matches the erased function signature.
     */
    override operator fun invoke(follow: Boolean, obj: BBSUserInfoObj) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(follow, obj),
            this,
            changeQuickRedirect,
            false,
            37840,
            arrayOf<Class<*>?>(
                Any::class.java,
                Any::class.java
            ),
            Any::class.java
        )
        if (proxy.isSupported) {
            return
        }
        onFollowChanged(follow, obj)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
