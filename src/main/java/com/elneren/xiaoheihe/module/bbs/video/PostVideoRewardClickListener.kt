package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.DialogHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Handles the reward confirm click. The atomics and the input are read at click time, not at
 * construction, so the latest selection is used.
 */
internal class PostVideoRewardClickListener(
        private val useCustomAmount: AtomicBoolean,
        private val customAmountInput: EditText,
        private val selectedAmount: AtomicInteger,
        private val rewardInfoObj: RewardInfoObj,
        private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 从 showRewardHRiceSelectorMenu() 进入
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackClick(this, v, joinPoint,
                ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val __aspectj_factory = Factory("PostVideoUI.kt", PostVideoRewardClickListener::class.java)
            clickJoinPoint = __aspectj_factory.makeSJP(
                    "method-execution",
                    __aspectj_factory.makeMethodSig("11", "onClick",
                            "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$showRewardHRiceSelectorMenu\$rewardListener\$1",
                            "android.view.View", "it", "", "void"),
                    804
            )
        }

        private fun submitReward(rewardClickListener: PostVideoRewardClickListener, view: View, context: JoinPoint) {
            // The custom amount takes priority over the preset whenever useCustomAmount is set.
            val amount = if (rewardClickListener.useCustomAmount.get()) {
                // Blank or whitespace-only input returns silently, with no toast and the menu left
                // open.
                if (rewardClickListener.customAmountInput.text.toString().trim { it <= ' ' }.isEmpty()) {
                    return
                }
                // Custom input is multiplied by 100 while preset amounts are used as they are. For
                // example, input "5" gives 500.
                (rewardClickListener.customAmountInput.text.toString().trim { it <= ' ' }.toIntOrNull() ?: return) * 100
            } else {
                rewardClickListener.selectedAmount.get()
            }

            // A zero or negative amount from either source stops here with a toast.
            if (amount <= 0) {
                ToastUtils.show("黑米数必须大于0")
                return
            }

            val balanceCheckResultObj = BalanceCheckResultObj()
            balanceCheckResultObj.balance = rewardClickListener.rewardInfoObj.user.mi_coin.toString()
            balanceCheckResultObj.rmb = amount.toString()
            // An amount equal to the balance still counts as enough. With a balance of 500, an
            // amount of 500 opens the confirm dialog and 501 opens the recharge prompt.
            if (amount <= rewardClickListener.rewardInfoObj.user.mi_coin.toInt()) {
                DialogHelper.showBalanceConfirmDialog(rewardClickListener.postVideoUI.context, balanceCheckResultObj, "打赏", false, RewardPaymentCallback(rewardClickListener.postVideoUI, amount))
            } else {
                // 余额不足，引导用户充值
                DialogHelper.showInsufficientBalanceDialog(rewardClickListener.postVideoUI.context, balanceCheckResultObj, RewardRechargeCallback(rewardClickListener.postVideoUI))
            }
            // The menu closes after either dialog is shown, not only after a payment.
            rewardClickListener.postVideoUI.closeMenu()
        }

        // 对参数中的 View 或 Tab 做点击校验，通过后才执行点击逻辑
        @JvmStatic
        private fun trackClick(
                rewardClickListener: PostVideoRewardClickListener, v: View,
                rawJoinPoint: JoinPoint, analyticsAspect: ClickAspect,
                joinPoint: ProceedingJoinPoint) {
            // args holds only v, so submitReward runs at most once per click.
            joinPoint.args.forEach {
                if (it is View) {
                    if (ClickFilter.isClickAllowed(it)) {
                        submitReward(rewardClickListener, v, joinPoint)
                    }
                } else if (it is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(it.view)) {
                        submitReward(rewardClickListener, v, joinPoint)
                    }
                }
            }
        }
    }

}
