/*
 * Opens the add-address screen for a result when a tap on the order detail screen passes
 * ClickFilter. onClick turns the tapped view into an AspectJ join point from the static part
 * prepared at class load. dispatchClick vets that view and calls performClick, which starts the
 * activity.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.address.AddAddressActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class AddAddressClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    AddAddressClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", AddAddressClickListener.class);
        // Built once at class load; after that, only the arguments of each join point are read.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$12", "android.view.View", "v", "", "void"), 864);
    }

    private static final void performClick(AddAddressClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        MallOrderDetailActivity mallOrderDetailActivity = thisObj.activity;
        // Passing null gives newIntent no address to start from. The reply returns to the order
        // detail activity under request code 8, so that code ties the result to this tap.
        mallOrderDetailActivity.startActivityForResult(AddAddressActivity.newIntent(mallOrderDetailActivity.mContext, null), 8);
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(AddAddressClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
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
        // The join point carries v as its sole argument, which is the view dispatchClick passes to
        // ClickFilter.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
