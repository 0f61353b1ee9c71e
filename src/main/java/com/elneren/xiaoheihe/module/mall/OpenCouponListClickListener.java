/*
 * Click listener that opens the mall coupon list for the current purchase and waits for a result
 * under request code 2. onClick wraps the view in an AspectJ join point from a static part built
 * at class load. dispatchClick checks each View or tab-item argument with ClickFilter.
 * openCouponList reads the activity's coupon, selected item and purchase id to build the intent.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 跳转到优惠券选择页的点击监听器。
 */
class OpenCouponListClickListener implements View.OnClickListener {

    /**
     * Filled by the static initializer before any click, then reused for every join point this
     * class builds.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoint();
    }

    OpenCouponListClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", OpenCouponListClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$37", "android.view.View", "v", "", "void"), 1754);
    }

    private static final void openCouponList(final OpenCouponListClickListener this$0, final View view, final JoinPoint joinPoint) {
        // The list stays null when no coupon is chosen, so the coupon page receives null rather
        // than an empty list. With a coupon set, the list holds exactly that one coupon.
        ArrayList<MallCouponObj> list = null;
        if (this$0.activity.coupon != null) {
            list = new ArrayList<MallCouponObj>();
            list.add(this$0.activity.coupon);
        }
        String key;
        // The key is null when nothing is selected; otherwise the selected item's key is
        // forwarded.
        if (this$0.activity.selectedItem != null) {
            key = this$0.activity.selectedItem.getKey();
        } else {
            key = null;
        }
        final MallOrderDetailActivity activity = this$0.activity;
        // The two string arguments and the purchase id are passed as given. The page's result
        // returns to the activity's onActivityResult with request code 2.
        activity.startActivityForResult(MallCouponListActivity.createIntent(activity.mContext, "from_purchase", "mall", this$0.activity.purchaseId, list, key), 2);
    }

    private static final void dispatchClick(final OpenCouponListClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the argument list, so at most one coupon page opens per
        // accepted click. A null view opens none.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openCouponList(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    openCouponList(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final OpenCouponListClickListener openCouponListClickListener = this;
        // The listener is this and target, and the view is the only argument. The cast on the next
        // line throws ClassCastException if the join point is not a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(OpenCouponListClickListener.joinPoint, openCouponListClickListener, openCouponListClickListener, view);
        dispatchClick(openCouponListClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
