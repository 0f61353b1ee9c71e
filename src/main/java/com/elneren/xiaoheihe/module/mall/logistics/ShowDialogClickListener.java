/*
 * Opens the logistics dialog for a summary card's order when the card is tapped. onClick wraps the
 * tap in an AspectJ join point made from a static part prepared at class load. aroundClick then
 * lets the dialog open only when ClickFilter allows the tapped view. The listener keeps the detail
 * object given by LogisticsUtils and reads its order id at click time. The dialog is created
 * through the one-argument newInstance, so no source is passed and its detail link goes through
 * LinkRouter.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ShowDialogClickListener implements View.OnClickListener {
    /**
     * Static part for the onClick execution, set by the static initializer before any tap.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ExpressDetailObj obj;

    static {
        ajc$preClinit();
    }

    ShowDialogClickListener(ExpressDetailObj obj) {
        this.obj = obj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LogisticsUtils.java", ShowDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.logistics.LogisticsUtils$1", "android.view.View", "v", "", "void"), 50);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is the only join point argument, so it alone is checked by the filter.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void showLogisticsDialog(ShowDialogClickListener clickListener, View v, JoinPoint joinPoint) {
        Context context = v.getContext();
        // Only a FragmentActivity context provides the support fragment manager used here. With
        // any other context, such as a wrapper, the click does nothing. "logistics" is the tag
        // passed with the manager to show.
        if (context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity)context;
            // Each allowed click creates a new fragment. That fragment fetches the shipment again
            // by order id and uses nothing else from obj.
            LogisticsDialogFragment.newInstance(clickListener.obj.getOrder_id()).show(activity.getSupportFragmentManager(), "logistics");
        }
    }

    // Runs the click body only for arguments that the click filter lets through
    private static final void aroundClick(ShowDialogClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the sole argument, at most one dialog is shown per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showLogisticsDialog(clickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                showLogisticsDialog(clickListener, v, proceedingJoinPoint);
            }
        }
    }
}
