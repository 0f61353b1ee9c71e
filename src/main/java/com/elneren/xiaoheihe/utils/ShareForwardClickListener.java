/*
 * Opens the forward editor from a share dialog. A tap passes through the join-point wrapper and
 * the ClickFilter check used by the other share listeners. When the tap is allowed and
 * UserUtils.checkLogin accepts the stored context, the dialog is dismissed. ForwardEditActiviy is
 * then started with the title, content, URL and ForwardInfo captured at construction.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.ForwardInfo;
import com.elneren.xiaoheihe.module.bbs.ForwardEditActiviy;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class  ShareForwardClickListener implements View.OnClickListener {
     final Context context;
     final CustomDialog dialog;
     /**
      * Title, content, URL and forward info are handed to ForwardEditActiviy.newIntent in that
      * order without checks, so nulls pass through unchanged.
      */
     final String title;
     final String content;
     final String url;
     final ForwardInfo forwardInfo;

     ShareForwardClickListener(Context context, CustomDialog customdialog, String s, String s1, String s2, ForwardInfo forwardinfo) {
        super();
        this.context = context;
        dialog = customdialog;
        title = s;
        content = s1;
        url = s2;
        forwardInfo = forwardinfo;
    }

    private static final void forwardAndDismiss(ShareForwardClickListener shareForwardClickListener, View view, JoinPoint joinPoint) {
        // A failed login check leaves the dialog open and starts no screen.
        if (UserUtils.checkLogin(shareForwardClickListener.context)) {
            // The dialog closes before the new screen starts; ShareCopyClickListener uses the
            // opposite order and dismisses after its request.
            shareForwardClickListener.dialog.dismiss();
            // The same stored context serves for the login check, for building the intent and for
            // starting it.
            ResourceUtils.startActivity(shareForwardClickListener.context, ForwardEditActiviy.newIntent(shareForwardClickListener.context, shareForwardClickListener.title, shareForwardClickListener.content, shareForwardClickListener.url, shareForwardClickListener.forwardInfo));
        }
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareForwardClickListener shareForwardClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // onClick supplies only the tapped view, so the editor is started at most once per tap,
        // and not at all for a null view.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    forwardAndDismiss(shareForwardClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    forwardAndDismiss(shareForwardClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareForwardClickListener.class);
        // Made once per class load and shared by every join point that onClick builds.
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$17", "android.view.View", "v", "", "void"), 744);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * Kept because the static block above runs first and this declaration adds no initializer to
     * overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

     @Override
     public void onClick(View view) {
        // Each tap gets a fresh join point with this listener as both the this and target objects.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
