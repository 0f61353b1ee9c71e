/*
 * Shares the given share info through ShareUtils.shareToWeixinCircleWithBundle and closes the
 * dialog, once a tap passes ClickFilter. performClick picks the share image, passes title,
 * description, URL and the activity's shareListener, and then dismisses the dialog. onClick wraps
 * the tapped view in an AspectJ join point, and dispatchClick runs performClick only for an
 * allowed view.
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

class ShareInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;
    final Dialog dialog;
    final ShareInfoObj shareInfo;

    static {
        initJoinPoints();
    }

    ShareInfoClickListener(MallOrderDetailActivity activity, ShareInfoObj shareInfoObj, Dialog dialog) {
        this.activity = activity;
        this.shareInfo = shareInfoObj;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", ShareInfoClickListener.class);
        // Created once when the class loads and shared by all instances.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$83", "android.view.View", "v", "", "void"), 2958);
    }

    private static final void performClick(ShareInfoClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        UMImage uMImage;
        // An empty image string falls back to the bundled share_thumbnail drawable, so a UMImage
        // is always passed.
        if (!StringUtils.isEmpty(thisObj.shareInfo.getShare_img())) {
            uMImage = new UMImage(thisObj.activity.mContext, thisObj.shareInfo.getShare_img());
        } else {
            uMImage = new UMImage(thisObj.activity.mContext, R.drawable.share_thumbnail);
        }
        // null is passed in the sixth position. The activity's shareListener receives the share
        // callbacks.
        ShareUtils.shareToWeixinCircleWithBundle(thisObj.activity.mContext, thisObj.shareInfo.getShare_title(), thisObj.shareInfo.getShare_desc(), thisObj.shareInfo.getShare_url(), uMImage, null, thisObj.activity.shareListener);
        // The dialog closes right after the share call returns, whatever the share outcome.
        thisObj.dialog.dismiss();
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(ShareInfoClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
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
        // The join point's argument list is just v, so ClickFilter checks this one view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
