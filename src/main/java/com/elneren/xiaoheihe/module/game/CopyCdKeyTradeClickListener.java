/*
 * Copies an order key to the clipboard, shows a toast, and then opens the trading screen for the
 * same order. The key comes from keyDesc, and the context, order id and strings come from the
 * activity's fields. Clicks pass through an AspectJ join point built around the clicked view from
 * a static part created at class load. performFilteredClick lets the work run only when
 * ClickFilter.isClickAllowed accepts that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyCdKeyTradeClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final KeyDescObj keyDesc;

    CopyCdKeyTradeClickListener(GameStoreOrderDetailActivity activity, KeyDescObj keyDesc) {
        this.activity = activity;
        this.keyDesc = keyDesc;
    }

    /**
     * Filled in by the static block declared below. That block must stay after this null
     * initializer, or the built static part would be overwritten with null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CopyCdKeyTradeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$13", "android.view.View", "v", "", "void"),
                883);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // Steps run in order: copy, toast, then start GameStoreSteamTradingActivity. This order
        // means the key is already on the clipboard when the trading screen opens, using
        // activity.mOrderId and the "cdkey" type.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(keyDesc.getKey());
        ToastUtils.show(activity.getString(R.string.cdkey_copied));

        // 跳转交易
        activity.startActivity(GameStoreSteamTradingActivity.getIntent(activity.mContext, activity.mOrderId, "cdkey", null, false, false));
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // With the single argument v, a click that passes the filter copies and navigates exactly
        // once. A null v skips both.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast to ProceedingJoinPoint fails with ClassCastException if makeJP ever returns a
        // plain JoinPoint.
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
