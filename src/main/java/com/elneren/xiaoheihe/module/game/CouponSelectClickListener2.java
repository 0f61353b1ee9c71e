/*
 * Opens the mall coupon list for the current order when a click passes ClickFilter.isClickAllowed.
 * It passes along the activity's default coupon and the key of the coupon already selected.
 * onClick wraps the view in a join point, aroundClick filters it, and clickJoinPoint builds the
 * intent and starts the list for a result under request code 5.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.module.mall.MallCouponListActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CouponSelectClickListener2 implements View.OnClickListener {
    /**
     * Prepared once by the static initializer and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;


    static {
        initJoinPoints();
    }

    CouponSelectClickListener2(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CouponSelectClickListener2.class);
        com.elneren.xiaoheihe.module.game.CouponSelectClickListener2.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$19", "android.view.View", "v", "", "void"), 1009);
    }

    private static final void clickJoinPoint(CouponSelectClickListener2 outerThis, View view, JoinPoint joinPoint) {
        // Stays null when there is no default coupon, so the list receives null rather than an
        // empty list; otherwise it holds exactly that one coupon.
        ArrayList<MallCouponObj> default_coupons = null;
        if (outerThis.activity.mDefaultCoupon != null) {
            default_coupons = new ArrayList<>();
            default_coupons.add(outerThis.activity.mDefaultCoupon);
        }

        // Null when nothing is selected yet, in which case null is passed as the selected key.
        String selected_key = outerThis.activity.mSelectedCoupon != null ? outerThis.activity.mSelectedCoupon.getKey() : null;
        // Android delivers the outcome to the activity's onActivityResult tagged with request code
        // 5.
        outerThis.activity.startActivityForResult(
                MallCouponListActivity.createIntent(outerThis.activity.mContext,
                        "from_purchase",
                        "game",
                        outerThis.activity.mOrderId,
                        default_coupons,
                        selected_key
                ),
                5
        );
    }

    private static final void aroundClick(CouponSelectClickListener2 outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            if (_arg instanceof View) {
                // The launch happens only after ClickFilter.isClickAllowed approves the clicked
                // view; otherwise the list is not opened.
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        CouponSelectClickListener2.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
