/*
 * Submits an account for binding when an entry's bind button is clicked, once the shared click
 * filter lets the click through. onClick builds a join point from ajc$tjp_0 and the clicked view,
 * and aroundClick checks that view with ClickFilter. handleClick then applies its checks in a
 * fixed order: login first, then the fragment's optional bind handler, then the entry's protocol,
 * and last the typed account number.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 提交绑定
 */
class BindSubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Key passed both to the bind handler and to bindAccount along with the typed text.
     */
    final String key;
    final TextView textView;
    /**
     * Its text is read as the account number at click time, not when the listener is built.
     */
    final EditText editText;
    final BindInfoObj bindInfo;

    static {
        // Sets ajc$tjp_0 on class load, before onClick needs it for makeJP.
        ajc$preClinit();
    }
    
    BindSubmitClickListener(GameBindingFragment fragment, String key, TextView textView, EditText editText, BindInfoObj bindInfo) {
        this.fragment = fragment;
        this.key = key;
        this.textView = textView;
        this.editText = editText;
        this.bindInfo = bindInfo;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", BindSubmitClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$57", "android.view.View", "v", "", "void"), 1575);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(BindSubmitClickListener listener, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(listener.fragment.mContext)) {
            // A non-null mBindHandler that returns true takes over the click and skips every later
            // step; a null handler counts as false.
            boolean isShowTipDialog = listener.fragment.mBindHandler != null && listener.fragment.mBindHandler.onBindClick(listener.key, listener.textView, listener.editText);
            if (!isShowTipDialog) {
                String accNo = listener.editText.getText().toString();
                // A non-empty protocol wins over the typed text: with a protocol set and 12345
                // typed, only the protocol link opens and nothing is bound.
                if (!StringUtils.isEmpty(listener.bindInfo.getProtocol())) {
                    LinkRouter.openProtocol(listener.fragment.mContext, listener.bindInfo.getProtocol());
                } else if (!StringUtils.isEmpty(accNo)) {
                    listener.fragment.hideSoftInput(listener.editText);
                    listener.fragment.bindAccount(accNo, listener.key);
                }
            }
        }
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(BindSubmitClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so one click submits at most once.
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
