/*
 * Click listener for the clear-cache row. Each click wraps the event in a join point, and the
 * click advice lets the confirmation dialog open only when ClickFilter accepts the clicked view.
 * The dialog's ConfirmCallback keeps this listener so that it can reach the activity. The static
 * join-point metadata is built once when the class loads, and every onClick reuses it.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GeneralSettingsActivity$ClearCacheListener implements View.OnClickListener {

    static {
        // This must run before any onClick, because onClick passes ajc$tjp_0 to Factory.makeJP.
        initPointcuts();
    }

    GeneralSettingsActivity$ClearCacheListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * AspectJ generated method
     */
    private static void initPointcuts() {
        Factory jpf = new Factory("GeneralSettingsActivity.java",
                GeneralSettingsActivity$ClearCacheListener.class);
        ajc$tjp_0 = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.account.GeneralSettingsActivity$3", "android.view.View",
                "v", "",
                "void"), 91);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The same join point object is passed both as a JoinPoint and cast to a
        // ProceedingJoinPoint; handleClickAspect reads the click arguments from the cast one.
        handleClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Only the listener's activity is read here, for its context and string resources. The message
     * text is empty, and the work done on confirm lives in ConfirmCallback.
     */
    private static final void showClearCacheDialog(GeneralSettingsActivity$ClearCacheListener listener, View view, JoinPoint joinPoint) {
        // 清除缓存提示
        DialogUtils.showConfirmDialog(listener.activity.mContext, listener.activity.getString(R.string.clear_cache_confirm),
                "", listener.activity.getString(R.string.confirm),
                listener.activity.getString(R.string.cancel), new GeneralSettingsActivity$ClearCacheListener$ConfirmCallback(listener));
    }

    // Woven click advice: the dialog only opens for clicks the filter accepts
    private static final void handleClickAspect(GeneralSettingsActivity$ClearCacheListener listener, View view,
                                                JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        Object[] args = pjp.getArgs();
        // For a click from onClick the argument array holds just the clicked View, so the first
        // branch applies. A TabItem argument is checked through the view it wraps instead.
        for (Object arg : args) {
            if (arg instanceof View) {
                View v = (View) arg;
                if (ClickFilter.isClickAllowed(v)) {
                    showClearCacheDialog(listener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View v = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(v)) {
                    showClearCacheDialog(listener, view, pjp);
                }
            }
        }
    }

    /**
     * Static join-point part assigned in initPointcuts; it stays null until the class initializer
     * has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Owning screen; ConfirmCallback reaches its context, strings and refreshCacheSize through
     * this field.
     */
    final GeneralSettingsActivity activity;

}
