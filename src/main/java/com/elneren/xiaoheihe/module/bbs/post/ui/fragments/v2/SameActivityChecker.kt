/*
 * A predicate function that tells whether a wrapper refers to the same user and activity type as
 * fetchedItem, which is captured at construction. invoke forwards to isSameActivity unless a
 * Robust patch answers first.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.bean.bbs.UserActivityDescWrapper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class SameActivityChecker internal constructor(
    private val fetchedItem: UserActivityDescWrapper
) : (UserActivityDescWrapper) -> Boolean {


    fun isSameActivity(wrapper: UserActivityDescWrapper): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(wrapper),
            this,
            changeQuickRedirect,
            false,
            37835,
            arrayOf<Class<*>>(UserActivityDescWrapper::class.java),
            Boolean::class.javaObjectType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Both the user id and activity_type must match. Because ?. yields null for a missing
        // user, two wrappers that both lack a user pass the id check. For example, user null on
        // both sides with equal activity_type gives true. A user on only one side gives false.
        return wrapper.user?.userid == fetchedItem.user?.userid &&
                wrapper.activity_type == fetchedItem.activity_type
    }

    override operator fun invoke(wrapper: UserActivityDescWrapper): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(wrapper),
            this,
            changeQuickRedirect,
            false,
            37836,
            arrayOf<Class<*>?>(Any::class.java),
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return isSameActivity(wrapper)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
