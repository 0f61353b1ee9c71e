/*
 * Opens the coupon list for a result so the user can pick a coupon for this purchase, once a tap
 * passes ClickFilter. performClick hands over the currently chosen coupon and the chosen coupon
 * item's key, so the list starts from the activity's present selection. onClick wraps the tapped
 * view into an AspectJ join point, and dispatchClick checks it first.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

class SelectCouponClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    SelectCouponClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", SelectCouponClickListener.class);
        // Set once by the static initializer; each tap reuses it.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$35", "android.view.View", "v", "", "void"), 1727);
    }

    private static final void performClick(SelectCouponClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        ArrayList arrayList;
        String str;
        // With no coupon chosen, null is passed instead of an empty list. Otherwise the one coupon
        // goes in a one-element list.
        if (thisObj.activity.mCoupon != null) {
            arrayList = new ArrayList();
            arrayList.add(thisObj.activity.mCoupon);
        } else {
            arrayList = null;
        }
        // The key is null when no coupon item is selected, so both arguments can be null on a
        // first pick.
        if (thisObj.activity.mCouponItem != null) {
            str = thisObj.activity.mCouponItem.getKey();
        } else {
            str = null;
        }
        MallOrderDetailActivity mallOrderDetailActivity = thisObj.activity;
        // The list is told it was opened from purchase in the mall context for mGoodsId. Its reply
        // returns to the activity under request code 2.
        mallOrderDetailActivity.startActivityForResult(MallCouponListActivity.createIntent(mallOrderDetailActivity.mContext, "from_purchase", "mall", thisObj.activity.mGoodsId, arrayList, str), 2);
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(SelectCouponClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
        for (Object obj : thisAspectInstance.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (ClickFilter.isClickAllowed(view)) {
                    performClick(thisObj, v, thisAspectInstance);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(thisObj, v, thisAspectInstance);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // v is the only argument carried by the join point, which is the view ClickFilter is asked
        // about.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
