/*
 * Sends the clicked folder's id to the video page's collectAction and switches the collect icon to
 * a filled star. The click goes through a join point built from a companion-held static part.
 * onClickAround runs onClickBody only when ClickFilter allows the view.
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
 * Each instance is tied to one folder, fixed when the adapter binds the row.
 */
internal class FolderItemClickListener(private val videoUI: PostVideoUI, private val folder: CollectionFolder) : View.OnClickListener {
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", FolderItemClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initCollectMenu\$adapter\$1\$onBindViewHolder\$1", "android.view.View", "v", "", "void"), 1170)
        }

        @JvmStatic
        private fun onClickBody(listener: FolderItemClickListener, v: View?, joinPoint: JoinPoint) {
            // If collectAction is null, the id is dropped, but the icon below is still set to
            // filled.
            listener.videoUI.collectAction?.accept(listener.folder.id)
            // A null binding or ivCollect skips the icon update.
            PostVideoUI.getBinding(listener.videoUI)?.ivCollect?.setImageResource(R.drawable.common_star2_filled_24x24)
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: FolderItemClickListener, v: View?, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The view is nullable here. A null view is neither a View nor a TabItem, so the loop
            // skips it and the click does nothing.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, v, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, v, proceedingJoinPoint)
                }
            }
        }
    }
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
