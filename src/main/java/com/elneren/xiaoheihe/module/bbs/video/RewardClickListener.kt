/*
 * Turns a reward selection into confirmation dialogs and, after a confirmed donation, updates the
 * post's donation summary on the UI. onClick wraps the clicked view in a join point.
 * trackAspectHandler2 runs runAction only when ClickFilter allows that view. runAction works out
 * the amount from either the typed text or a preset. It then chooses between a balance-check
 * dialog followed by a donate dialog, or a recharge dialog. The atomic fields are shared with the
 * code that builds the menu, so their values are read at click time, not at construction.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbwallet.MyHriceActivity
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.DialogHelper
import com.elneren.xiaoheihe.utils.IntentUtils
import com.elneren.xiaoheihe.utils.LoginUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * useCustomAmount chooses between amountInput and presetAmount. rewardInfo supplies the user's
 * balance, and pui is the screen that is updated and whose menu is closed.
 */
internal class RewardClickListener(
    private val useCustomAmount: AtomicBoolean,
    private val amountInput: EditText,
    private val presetAmount: AtomicInteger,
    private val rewardInfo: RewardInfoObj,
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Static description of onClick, created once in the companion's init and read by every
         * click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: RewardClickListener, it: View?, joinPoint: JoinPoint) {
            val pui = mSelf.pui
            var realAmount: Int
            // The flag is read at click time, so switching between custom and preset after the
            // listener is built still takes effect.
            if (mSelf.useCustomAmount.get()) {
                // Blank input, including whitespace only, ends the click with no toast, and the
                // menu stays open.
                if (mSelf.amountInput.text.toString().trim().isEmpty()) {
                    return
                }
                // Text that is not a number, or is above Int.MAX_VALUE / 100 (21474836), also ends
                // the click quietly. The cap keeps the multiplication by 100 within Int range; for
                // example, 21474836 becomes 2147483600.
                val typed = mSelf.amountInput.text.toString().trim().toIntOrNull()?.takeIf { n -> n <= Int.MAX_VALUE / 100 } ?: return
                // Typed amounts are scaled by 100, so "5" becomes 500. Preset amounts below are
                // used exactly as stored.
                realAmount = typed * 100
            } else {
                realAmount = mSelf.presetAmount.get()
            }
            // A zero or negative amount, such as a typed "-3" that becomes -300, shows a toast and
            // returns before dismissMenu, so the menu stays open.
            if (realAmount <= 0) {
                ToastUtils.show("黑米数必须大于0")
                return
            }
            // Both dialogs get the user's current balance and the requested amount, as strings.
            val balanceCheckResultObj = BalanceCheckResultObj()
            balanceCheckResultObj.setBalance(mSelf.rewardInfo.getUser().getMi_coin().toString())
            balanceCheckResultObj.setRmb(realAmount.toString())
            // An amount equal to the balance still takes the donate path. For example, balance 500
            // with amount 500 confirms, and amount 600 goes to the recharge dialog.
            if (realAmount <= mSelf.rewardInfo.getUser().getMi_coin().toInt()) {
                // A fixed val copy of the amount that the nested callbacks capture.
                val amount = realAmount
                DialogHelper.showBalanceCheck(pui.context, balanceCheckResultObj, "打赏", false, object : DialogHelper.ResultCallback<Any> {
                    override fun onConfirm(result: Any?) {
                        // The donate dialog appears only after the balance check is confirmed.
                        // Cancelling either dialog does nothing.
                        DialogHelper.showDonateDialog(pui.context, null, amount.toString(), pui.getDonateTargetId(), object : DialogHelper.ResultCallback<Any> {
                            override fun onConfirm(result: Any?) {
                                // Runs only after the donation is confirmed, and only if the UI
                                // has donation info loaded.
                                pui.donateInfo?.let {
                                    // The total goes up by one only when me_donated is exactly
                                    // false. A null flag is left unchanged, and a null total stays
                                    // null.
                                    if (it.me_donated == false) {
                                        it.total = (it.total?.plus(1))
                                        it.me_donated = true
                                    }
                                    val myUserInfo = BBSUserInfoObj()
                                    val userinfo = LoginUtils.getCurrentUser()
                                    myUserInfo.setAvatar(userinfo.account_detail.avartar)
                                    myUserInfo.setUserid(userinfo.account_detail.userid)
                                    // The current user is added only when no listed user has the
                                    // same userid, so confirming twice never lists the user twice.
                                    val shouldAdd = it.users!!.all { userInfo -> userInfo.userid != myUserInfo.userid }
                                    if (shouldAdd) {
                                        // With three or more users listed, the entry at index 2 is
                                        // overwritten: [a, b, c, d] becomes [a, b, me, d]. A
                                        // shorter list gets the user appended: [a] becomes [a,
                                        // me].
                                        if (it.users!!.size > 2) {
                                            it.users!!.set(2, myUserInfo)
                                        } else {
                                            it.users!!.add(myUserInfo)
                                        }
                                    }
                                }
                                // A reload runs only when uiStateCode equals 2; in any other
                                // state, only the in-memory donation info is changed.
                                if (pui.uiStateCode == 2) {
                                    pui.reloadData()
                                }
                            }

                            override fun onCancel(result: Any?) {
                            }
                        })
                    }

                    override fun onCancel(result: Any?) {
                    }
                })
            } else {
                // The balance is too low: confirming opens the wallet screen with "donate_article"
                // as its source.
                DialogHelper.showRechargeDialog(pui.context, balanceCheckResultObj, object : DialogHelper.ResultCallback<Any> {
                    override fun onConfirm(result: Any?) {
                        IntentUtils.launchIntent(pui.context, MyHriceActivity.createIntentWithSource(pui.context, "donate_article"))
                    }

                    override fun onCancel(result: Any?) {
                    }
                })
            }
            // Runs as soon as either dialog call returns, without waiting for the user to confirm,
            // so the menu closes while the dialog is open. Only the early returns above skip it.
            pui.dismissMenu()
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: RewardClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The only argument is the clicked view, so one allowed click runs runAction once and
            // a null view runs nothing.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // A tab item passes only when its wrapped view is allowed.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = RewardClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showRewardHRiceSelectorMenu\$rewardListener\$1", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                778
            )
        }

        init {
            // Runs during class initialization, so clickJoinPoint is already set when onClick
            // reads it.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // this is passed as both this and target, and v is the single argument that
        // trackAspectHandler2 scans.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
