/*
 * Handles a click on the ad dialog: when ClickFilter lets the click through, it opens the ad's
 * protocol link through LinkRouter, reports the ad's ad_cm value if it has one, and dismisses the
 * dialog. onClick wraps the clicked view in an AspectJ join point built from a static part that is
 * prepared once when the class loads. It then hands that join point to onClickAround, which checks
 * the click and calls openAdAndDismiss. The three final fields are set once by the constructor and
 * read only in openAdAndDismiss.
 */
package com.elneren.xiaoheihe;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.InnerAdsInfoObj;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// onClick 由 AspectJ 织入，经 ClickFilter 过滤后才执行实际逻辑
class AdDialogClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled by the static block below. This null initializer comes
     * first in the text, so it runs before the block and does not overwrite the prepared value.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MainActivity mainActivity;
    final InnerAdsInfoObj adsInfo;
    final CustomDialog dialog;

    static {
        initStaticPart();
    }

    AdDialogClickListener(MainActivity mainActivity, InnerAdsInfoObj adsInfo, CustomDialog dialog) {
        this.mainActivity = mainActivity;
        this.adsInfo = adsInfo;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MainActivity.java", AdDialogClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.MainActivity$15", "android.view.View", "v", "", "void"), 1540);
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's only argument, and that argument is what onClickAround
        // inspects.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast relies on the object Factory.makeJP returns also implementing
        // ProceedingJoinPoint.
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void openAdAndDismiss(AdDialogClickListener adDialogClickListener, View v, JoinPoint joinPoint){
        // The link is opened with the activity's context before the dialog is dismissed.
        LinkRouter.openProtocol(adDialogClickListener.mainActivity.context, adDialogClickListener.adsInfo.getProtocol());
        // An ad whose ad_cm StringUtils.isEmpty treats as empty is still opened and still closes
        // the dialog; only the report is skipped.
        if (!StringUtils.isEmpty(adDialogClickListener.adsInfo.getAd_cm())) {
            ReportUtils.report(adDialogClickListener.adsInfo.getAd_cm());
        }
        adDialogClickListener.dialog.dismiss();
    }

    private static final void onClickAround(AdDialogClickListener adDialogClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, or v is null, the ad is not opened and the
        // dialog stays open.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // getArgs holds only v, so the action runs at most once per click. A TabItem argument
            // would be checked through its view instead.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openAdAndDismiss(adDialogClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openAdAndDismiss(adDialogClickListener, v, proceedingJoinPoint);
            }
        }
    }

}
