/*
 * Click listener that shares an order's share info through ShareUtils.shareToQqWithBundle and then
 * closes the share dialog. onClick wraps the clicked view in an AspectJ join point from a
 * class-wide static part. dispatchClick checks each View or tab-item argument with ClickFilter.
 * shareAndDismiss picks an image, makes the share call with the activity's shareListener, and
 * dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.mall;

import android.app.Dialog;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.media.UMImage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShareWithDialogClickListener implements View.OnClickListener
{
    /**
     * Filled by the static initializer at class load and reused for each click's join point.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * The dialog is always dismissed after sharing, so it must not be null.
     */
    final Dialog dialog;
    final MallOrderDetailActivity activity;
    /**
     * Supplies the title, description, URL and image address for the share.
     */
    final ShareInfoObj shareInfo;
    
    static {
        initJoinPoint();
    }
    
    ShareWithDialogClickListener(final MallOrderDetailActivity activity, final ShareInfoObj shareInfo, final Dialog dialog) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.dialog = dialog;
    }
    
    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", ShareWithDialogClickListener.class);
        ShareWithDialogClickListener.joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$85", "android.view.View", "v", "", "void"), 2988);
    }
    
    private static final void shareAndDismiss(final ShareWithDialogClickListener shareWithDialogClickListener, final View view, final JoinPoint joinPoint) {
        UMImage share_img;
        // A non-empty share_img is used as the image source. If StringUtils.isEmpty reports it
        // empty, the bundled share_thumbnail drawable is used instead, so the share always carries
        // a UMImage.
        if (!StringUtils.isEmpty(shareWithDialogClickListener.shareInfo.getShare_img())) {
            share_img = new UMImage(shareWithDialogClickListener.activity.mContext, shareWithDialogClickListener.shareInfo.getShare_img());
        }
        else {
            share_img = new UMImage(shareWithDialogClickListener.activity.mContext, R.drawable.share_thumbnail);
        }
        // The null argument is passed as given, and the activity's shareListener is handed over to
        // receive the share callbacks.
        ShareUtils.shareToQqWithBundle(shareWithDialogClickListener.activity.mContext, shareWithDialogClickListener.shareInfo.getShare_title(), shareWithDialogClickListener.shareInfo.getShare_desc(), shareWithDialogClickListener.shareInfo.getShare_url(), share_img, null, shareWithDialogClickListener.activity.shareListener);
        // The dismiss follows the share call directly, so the dialog closes whatever the share's
        // later outcome is.
        shareWithDialogClickListener.dialog.dismiss();
    }
    
    private static final void dispatchClick(final ShareWithDialogClickListener shareWithDialogClickListener, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // One click carries one view argument, so at most one share and one dismiss happen per
        // accepted click. A filtered click or a null view leaves the dialog open and shares
        // nothing.
        for (final Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (!ClickFilter.isClickAllowed((View)next)) {
                    continue;
                }
                shareAndDismiss(shareWithDialogClickListener, view, proceedingJoinPoint);
            }
            else {
                // A non-View argument counts only if it is a tab item whose view passes the
                // filter.
                if (!(next instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem)next).view)) {
                    continue;
                }
                shareAndDismiss(shareWithDialogClickListener, view, proceedingJoinPoint);
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        final ShareWithDialogClickListener shareWithDialogClickListener = this;
        // The listener is both this and target, with the view as the only argument. The cast on
        // the next line needs the result to be a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(ShareWithDialogClickListener.joinPoint, shareWithDialogClickListener, shareWithDialogClickListener, view);
        dispatchClick(shareWithDialogClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
