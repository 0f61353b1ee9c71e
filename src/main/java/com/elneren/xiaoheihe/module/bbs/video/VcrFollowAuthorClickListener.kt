/*
 * Handles the follow-author button. After ClickFilter accepts the click and LoginUtils.checkLogin
 * passes for the UI context, it fires ui.authorAction, sets followedAuthor to true and refreshes
 * the follow button. A static join point made once at class load wraps every click before the
 * argument check.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.LoginUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 关注作者按钮点击监听器
 */
internal class VcrFollowAuthorClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", VcrFollowAuthorClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$updateVCRFollowBtn\$1\$2", "android.view.View", "it", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 670)
        }

        @JvmStatic
        private fun followAuthor_aroundBody1(listener: VcrFollowAuthorClickListener, view: View?, jp: JoinPoint) {
            // When the login check fails, nothing below runs and followedAuthor keeps its old
            // value.
            if (LoginUtils.checkLogin(listener.ui.context)) {
                // The action is given null. The lines after it run even if authorAction itself is
                // null.
                listener.ui.authorAction?.accept(null)
                listener.ui.followedAuthor = true
                // The refresh comes after the flag is set, so anything it reads of followedAuthor
                // is already true.
                listener.ui.refreshFollowButton()
            }
        }
    }

    override fun onClick(view: View?) {
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    followAuthor_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                followAuthor_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
