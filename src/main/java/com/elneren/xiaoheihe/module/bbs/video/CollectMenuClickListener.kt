/*
 * Opens a dialog for naming a new collection folder when the view carrying this listener is
 * clicked. The click is wrapped in a join point built from a static part held by the companion.
 * onClickAround runs onClickBody only for arguments that ClickFilter allows. The body creates the
 * input field, wires it to the confirm button and shows the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.hbcommon.view.CommonDialog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CollectMenuClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        /**
         * Set when the companion is first initialised, so it is ready before the first onClick
         * calls makeJP.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", CollectMenuClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initCollectMenu\$2", "android.view.View", "it", "", "void"), 1182)
        }

        @JvmStatic
        private fun onClickBody(listener: CollectMenuClickListener, view: View, joinPoint: JoinPoint) {
            // One EditText is placed in the dialog by setView and also passed to
            // PostVideoCreateFolderConfirmListener, so the confirm action is given the same field
            // the user types into.
            val et = BbsUtils.createEditText(listener.videoUI.context)
            // The negative button uses the shared DismissClickListener, which only closes the
            // dialog. The title is a fixed string, not a resource.
            val dialog = CommonDialog.Builder(listener.videoUI.context)
                .setPositiveButton(R.string.create, PostVideoCreateFolderConfirmListener(et, listener.videoUI))
                .setNegativeButton(R.string.cancel, DismissClickListener)
                .setView(et).setTitle("创建收藏夹").create()
            // Each allowed click builds and shows a new dialog, and no reference to it is kept.
            dialog.show()
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: CollectMenuClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, view, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, view, proceedingJoinPoint)
                }
            }
        }
    }
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The args of this join point contain only the clicked view, so at most one dialog opens
        // per click.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
