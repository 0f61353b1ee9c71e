/*
 * Sends a chosen folder's id to the UI's collectAction and switches the collect icon to the filled
 * star, once ClickFilter accepts the clicked row. Each listener is tied to one PostVerticalVideoUI
 * and one CollectionFolder. A static join point made at class load wraps every click, and the
 * argument check then runs the body.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.CollectionFolder
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 收藏夹列表点击监听
 * 点击后进行收藏操作，并更新按钮状态
 */
internal class CollectFolderClickListener(private val ui: PostVerticalVideoUI, private val folder: CollectionFolder) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", CollectFolderClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initCollectMenu\$adapter\$1\$onBindViewHolder\$1", "android.view.View", "v", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 1144)
        }

        @JvmStatic
        private fun collectToFolder_aroundBody1(listener: CollectFolderClickListener, view: View?, jp: JoinPoint) {
            // The id is passed as it is. With a null collectAction nothing is sent, yet the next
            // line still fills the star.
            listener.ui.collectAction?.accept(listener.folder.id)
            // Any link of collectBinding?.ivCollect may be null, and in that case the icon is left
            // as it was.
            listener.ui.collectBinding?.ivCollect?.setImageResource(R.drawable.common_star2_filled_24x24)
        }
    }

    override fun onClick(view: View?) {
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            // args holds only the clicked view, so one click sends the id at most once.
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    collectToFolder_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                collectToFolder_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
