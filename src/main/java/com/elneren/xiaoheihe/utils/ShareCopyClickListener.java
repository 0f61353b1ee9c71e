/*
 * Handles a share-dialog button that posts a forward request. A tap goes through the same
 * join-point and ClickFilter check as the other share listeners. If UserUtils.checkLogin then
 * passes for the stored context, the listener sends the share URL and text through
 * ShareUtils.postForwardRequest and closes the dialog. A failed check leaves the dialog open and
 * sends nothing.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class  ShareCopyClickListener implements View.OnClickListener {
     final Context context;
     /**
      * Both strings come straight from the constructor and are only read when a tap is allowed.
      */
     final String shareUrl;
     final String shareText;
     final CustomDialog dialog;

     ShareCopyClickListener(Context context, String s, String s1, CustomDialog customdialog) {
        super();
        this.context = context;
        shareUrl = s;
        shareText = s1;
        dialog = customdialog;
    }

    private static final void copyLinkAndDismiss(ShareCopyClickListener shareCopyClickListener, View view, JoinPoint joinPoint) {
        String str;
        // If this check fails, neither the request nor the dismiss happens.
        if (UserUtils.checkLogin(shareCopyClickListener.context)) {
            str = shareCopyClickListener.shareUrl;
            String str2 = shareCopyClickListener.shareText;
            // A null text is sent as an empty StringBuilder; a null URL is passed on as it is.
            if (str2 == null) {
                str2 = "";
            }
            // Only the URL and the text are supplied; every other argument is null.
            ShareUtils.postForwardRequest(shareCopyClickListener.context, null, null, str, new StringBuilder(str2), null, null);
            // The dismiss follows the request call, so an exception from that call would leave the
            // dialog showing.
            shareCopyClickListener.dialog.dismiss();
        }
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareCopyClickListener shareCopyClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // The tapped view is the only argument, so the request is sent at most once per tap, and
        // never for a null view or one that ClickFilter rejects.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    copyLinkAndDismiss(shareCopyClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    copyLinkAndDismiss(shareCopyClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareCopyClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$15", "android.view.View", "v", "", "void"), 723);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * Assigned by the static block above, which runs first. This declaration has no initializer,
     * so that value stays.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

     @Override
     public void onClick(View view) {
        // A new join point is made on each tap; only the static part built at class load is
        // reused.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
