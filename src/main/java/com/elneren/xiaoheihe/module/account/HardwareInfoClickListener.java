/*
 * Handles the click that sends a logged-in user to a web page about getting hardware information,
 * once the shared click filter lets the click through. onClick builds a join point from ajc$tjp_0
 * and the view, and aroundClick checks that view with ClickFilter. handleClick checks login and
 * then offers the click to the fragment's bind handler under the key "pc". It opens
 * WebActionActivity only when the handler does not take the click.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HardwareInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * The text view and edit text are only forwarded to the bind handler; this class never reads
     * them itself.
     */
    final TextView textView;
    final EditText editText;

    static {
        // Runs on class load so ajc$tjp_0 is set before any click builds a join point.
        ajc$preClinit();
    }
    
    HardwareInfoClickListener(GameBindingFragment fragment, TextView textView, EditText editText) {
        this.fragment = fragment;
        this.textView = textView;
        this.editText = editText;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", HardwareInfoClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$53", "android.view.View", "v", "", "void"), 1476);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(HardwareInfoClickListener listener, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(listener.fragment.mContext)) {
            // The handler receives the fixed key "pc" together with both views. A true result
            // skips the web page, and a null handler never skips it.
            boolean isShowTipDialog = listener.fragment.mBindHandler != null && listener.fragment.mBindHandler.onBindClick("pc", listener.textView, listener.editText);
            if (!isShowTipDialog) {
                Intent intent = new Intent(listener.fragment.mContext, WebActionActivity.class);
                // The page address is fixed here, unlike the help listeners, which take theirs
                // from UrlConstants.
                intent.putExtra("pageurl", "https://cdn.vendor.example/app/landing/acc_landing_2.html");
                intent.putExtra("title", listener.fragment.getString(R.string.get_hardware_info_by_ixrilin_acc));
                // The activity is started through the fragment, not through a stored context.
                listener.fragment.startActivity(intent);
            }
        }
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(HardwareInfoClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so the page opens at most once per click.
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
