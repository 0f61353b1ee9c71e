/*
 * Handles a tap on a cdkey in the order detail screen: by order type it shows a Steam-card dialog
 * or a recharge-card dialog, or copies the key and opens the order's activation link. onClick
 * wraps the tapped view in an AspectJ join point built from the shared static part. dispatchClick
 * checks that view with ClickFilter and only then runs performClick. The order is read from the
 * activity's mOrder at tap time, so the chosen branch follows the order as it is then.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.ClipboardManager;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

class ActivateCdkeyClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance; each tap builds a fresh
     * join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;
    final String cdkey;

    static {
        initJoinPoints();
    }

    ActivateCdkeyClickListener(MallOrderDetailActivity activity, String str) {
        this.activity = activity;
        this.cdkey = str;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", ActivateCdkeyClickListener.class);
        // Nothing here reads these signature strings; later steps use only the join point's
        // arguments.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$34", "android.view.View", "v", "", "void"), 1619);
    }

    private static final void performClick(ActivateCdkeyClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        // The dialogs take a list, so the single key is wrapped in a one-element list.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(thisObj.cdkey);
        // The game_ and plain type names share a dialog. equals is called on the literal, so a
        // null order type matches no branch and falls through to the URL check.
        if ("game_steam_cards".equals(thisObj.activity.mOrder.getOrder_type()) || "steam_cards".equals(thisObj.activity.mOrder.getOrder_type())) {
            thisObj.activity.showSteamCardsDialog(arrayList);
        } else if ("game_recharge_cards".equals(thisObj.activity.mOrder.getOrder_type()) || "recharge_cards".equals(thisObj.activity.mOrder.getOrder_type())) {
            thisObj.activity.showRechargeCardsDialog(arrayList);
        } else if (StringUtils.isEmpty(thisObj.activity.mOrder.getActivite_url())) {
            // Neither card type and no activation URL: only a failure toast is shown, and the key
            // is not copied.
            ToastUtils.show(thisObj.activity.getString(R.string.fail));
        } else {
            ((ClipboardManager) thisObj.activity.getSystemService("clipboard")).setText(thisObj.cdkey);
            // The key is copied and the toast shown before the link opens.
            ToastUtils.show(thisObj.activity.getString(R.string.cdkey_copied));
            LinkRouter.openProtocol(thisObj.activity.mContext, thisObj.activity.mOrder.getActivite_url());
        }
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(ActivateCdkeyClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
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
        // v is the join point's only argument, so the loop in dispatchClick checks exactly this
        // view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
