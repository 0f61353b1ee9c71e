/*
 * Shares the order's share info through the Weixin-circle helper in ShareUtils and closes the
 * share dialog when a tap passes the shared click filter. Each instance holds the activity, the
 * share info and the dialog it was created for. onClick wraps the tapped view in a join point
 * built from the static part prepared at class load. runWithClickCheck checks the view, or a tab
 * item's view, with ClickFilter and then calls shareFirst. shareFirst picks the image, starts the
 * share with the activity's shareListener and dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Dialog;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.media.UMImage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShareFirstClickListener implements View.OnClickListener {

    static {
        // Runs at class load so clickJoinPoint is ready before the first onClick builds a join
        // point from it.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;
    final ShareInfoObj shareInfo;
    final Dialog dialog;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    ShareFirstClickListener(GameStoreOrderDetailActivity activity, ShareInfoObj shareInfo, Dialog dialog) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", ShareFirstClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$75", "android.view.View", "v", "", "void"), 2454);
    }

    private static final void shareFirst(final ShareFirstClickListener outerClass_this, View view, JoinPoint joinPoint) {
        // An empty share_img falls back to the bundled share_thumbnail drawable, so a share always
        // carries an image; otherwise the image is built from the share info's image string.
        UMImage image = StringUtils.isEmpty(outerClass_this.shareInfo.getShare_img()) ?
                new UMImage(outerClass_this.activity.context, R.drawable.share_thumbnail) :
                new UMImage(outerClass_this.activity.context, outerClass_this.shareInfo.getShare_img());
        // Title, description and link are taken straight from shareInfo at tap time; the null
        // argument is passed through as is, and the activity's shareListener is handed to the
        // helper.
        ShareUtils.shareToWeixinCircleWithBundle(outerClass_this.activity.context, outerClass_this.shareInfo.getShare_title(), outerClass_this.shareInfo.getShare_desc(), outerClass_this.shareInfo.getShare_url(), image, null, outerClass_this.activity.shareListener);
        // The dialog is dismissed only after the share call returns; if that call throws, the
        // dialog stays open.
        outerClass_this.dialog.dismiss();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final ShareFirstClickListener outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The tapped view is the sole argument, so each allowed tap shares once, and a null or
        // rejected view shares nothing.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    ShareFirstClickListener.shareFirst(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    ShareFirstClickListener.shareFirst(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ShareFirstClickListener.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
