package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the usage-rules web page in WebActionActivity when clicked.
 */
class OrderDetailRulesClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;


    static {
        // This runs once per class load so that onClickStaticPart is ready for onClick.
        initJoinPoints();
    }

    OrderDetailRulesClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailRulesClickListener.class);
        com.elneren.xiaoheihe.module.game.OrderDetailRulesClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$47", "android.view.View", "v", "", "void"), 2009);
    }

    private static final void clickJoinPoint(OrderDetailRulesClickListener outerThis, View view, JoinPoint joinPoint) {
        // The start goes through mContext rather than the activity itself. The page is chosen only
        // by the "pageurl" extra and titled by "title".
        Intent goWebView = new Intent(outerThis.activity.mContext, WebActionActivity.class);
        goWebView.putExtra("pageurl", UrlConstants.USAGE_RULES_URL);
        // This is a fixed title string and does not depend on the order.
        goWebView.putExtra("title", "使用规则");
        outerThis.activity.mContext.startActivity(goWebView);
    }

    private static final void aroundClick(OrderDetailRulesClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        // With only the clicked view in args, at most one web page is started per click, and none
        // when ClickFilter rejects the view.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        OrderDetailRulesClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
