/*
 * Handles a click for a logged-in user: the click is first offered to the fragment's bind handler
 * under the key "dac", and if the handler does not take it, a LinkRouter route built for the
 * fragment's context is started. onClick builds a join point from ajc$tjp_0 and the view.
 * aroundClick lets a click reach handleClick only when ClickFilter allows it.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Both views are only forwarded to the bind handler; this class never reads them.
     */
    final TextView textView;
    final EditText editText;

    static {
        // Ensures ajc$tjp_0 is set at class load, before onClick uses it.
        ajc$preClinit();
    }
    
    TipDialogClickListener(GameBindingFragment fragment, TextView textView, EditText editText) {
        this.fragment = fragment;
        this.textView = textView;
        this.editText = editText;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", TipDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$30", "android.view.View", "v", "", "void"), 973);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(TipDialogClickListener listener, View v, JoinPoint joinPoint) {
        // Without a successful login check, neither the handler nor the route runs.
        if (UserUtils.checkLogin(listener.fragment.mContext)) {
            // A null handler counts as not consumed, so the route starts; a true result from the
            // handler suppresses the route.
            boolean isShowTipDialog = listener.fragment.mBindHandler != null && listener.fragment.mBindHandler.onBindClick("dac", listener.textView, listener.editText);
            if (!isShowTipDialog) {
                // The route number is passed to buildRoute as given, and start() launches the
                // built route.
                LinkRouter.buildRoute(listener.fragment.mContext, 10).start();
            }
        }
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(TipDialogClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the only argument, so the handler and the route run at most once per
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }
}
