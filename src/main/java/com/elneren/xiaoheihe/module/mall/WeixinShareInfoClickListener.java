/*
 * Click listener that shares an order's share info through ShareUtils.shareToWeixinWithBundle and
 * then closes the share dialog. onClick wraps the clicked view in an AspectJ join point from a
 * class-wide static part. dispatchClick checks each View or tab-item argument with ClickFilter.
 * shareAndDismiss chooses an image, makes the share call with the activity's shareListener, and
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

class WeixinShareInfoClickListener implements View.OnClickListener
{
    /**
     * Filled by the static initializer when the class loads and reused for every click's join
     * point.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Dismissed after every share, so it must be non-null when a click gets through.
     */
    final Dialog dialog;
    final MallOrderDetailActivity activity;
    /**
     * Source of the title, description, URL and image address used in the share.
     */
    final ShareInfoObj shareInfo;
    
    static {
        initJoinPoint();
    }
    
    WeixinShareInfoClickListener(final MallOrderDetailActivity activity, final ShareInfoObj shareInfo, final Dialog dialog) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.dialog = dialog;
    }
    
    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", WeixinShareInfoClickListener.class);
        WeixinShareInfoClickListener.joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$84", "android.view.View", "v", "", "void"), 2973);
    }
    
    private static final void shareAndDismiss(final WeixinShareInfoClickListener shareInfoClickListener2, final View view, final JoinPoint joinPoint) {
        UMImage share_img;
        // A non-empty share_img becomes the image source. When StringUtils.isEmpty reports it
        // empty, the bundled share_thumbnail drawable is used, so a UMImage is always passed.
        if (!StringUtils.isEmpty(shareInfoClickListener2.shareInfo.getShare_img())) {
            share_img = new UMImage(shareInfoClickListener2.activity.mContext, shareInfoClickListener2.shareInfo.getShare_img());
        }
        else {
            share_img = new UMImage(shareInfoClickListener2.activity.mContext, R.drawable.share_thumbnail);
        }
        // The null argument is passed as given, and the activity's shareListener receives the
        // share callbacks.
        ShareUtils.shareToWeixinWithBundle(shareInfoClickListener2.activity.mContext, shareInfoClickListener2.shareInfo.getShare_title(), shareInfoClickListener2.shareInfo.getShare_desc(), shareInfoClickListener2.shareInfo.getShare_url(), share_img, null, shareInfoClickListener2.activity.shareListener);
        // The dialog closes right after the share call returns, independent of how the share later
        // turns out.
        shareInfoClickListener2.dialog.dismiss();
    }
    
    private static final void dispatchClick(final WeixinShareInfoClickListener shareInfoClickListener2, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // With only the clicked view in the arguments, an accepted click shares once and dismisses
        // once. A filtered click or a null view leaves the dialog showing.
        for (final Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (!ClickFilter.isClickAllowed((View)next)) {
                    continue;
                }
                shareAndDismiss(shareInfoClickListener2, view, proceedingJoinPoint);
            }
            else {
                // A non-View argument is used only if it is a tab item whose held view passes the
                // filter.
                if (!(next instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem)next).view)) {
                    continue;
                }
                shareAndDismiss(shareInfoClickListener2, view, proceedingJoinPoint);
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        final WeixinShareInfoClickListener shareInfoClickListener2 = this;
        // The listener serves as this and target, and the view is the only argument. The cast
        // below throws ClassCastException if the result is not a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(WeixinShareInfoClickListener.joinPoint, shareInfoClickListener2, shareInfoClickListener2, view);
        dispatchClick(shareInfoClickListener2, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
