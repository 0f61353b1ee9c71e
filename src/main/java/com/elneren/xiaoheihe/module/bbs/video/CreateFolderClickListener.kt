/*
 * Opens a dialog for naming a new collection folder when the clicked view passes ClickFilter. The
 * dialog shows an EditText from BbsUtils. Its create button hands that EditText and the UI to
 * InputDialogConfirmListener, and its cancel button uses the shared
 * DialogDismissListener.INSTANCE. As in the other click listeners here, a static join point made
 * once at class load wraps each click before the body runs.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.hbcommon.view.CommonDialog
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 收藏菜单中新建收藏夹的点击监听
 * 点击后弹出输入框，创建新收藏夹
 */
internal class CreateFolderClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", CreateFolderClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initCollectMenu\$1", "android.view.View", "it", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 1155)
        }

        @JvmStatic
        private fun showCreateFolderDialog_aroundBody1(listener: CreateFolderClickListener, view: View?, jp: JoinPoint) {
            // This one instance must go to both the confirm listener and setView; with two
            // separate fields, the listener would read one the user never typed in.
            val contentEditText = BbsUtils.createEditText(listener.ui.context)
            // A fresh dialog is built on each call, so two accepted clicks open two dialogs.
            CommonDialog.Builder(listener.ui.context)
                .setPositiveButton(R.string.create, InputDialogConfirmListener(contentEditText, listener.ui))
                .setNegativeButton(R.string.cancel, DialogDismissListener.INSTANCE)
                .setView(contentEditText)
                .setTitle("创建收藏夹")
                .create()
                .show()
        }
    }

    override fun onClick(view: View?) {
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    // This runs at most once per click, since args holds only the clicked view.
                    showCreateFolderDialog_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                showCreateFolderDialog_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
