/*
 * Starts the Overwatch account login for GameBindingFragment when its login control is tapped.
 * onClick builds an AspectJ join point on the static clickJoinPoint, dispatchClick passes the
 * tapped view through ClickFilter, and performClick does the work. performClick requires a
 * logged-in user and lets the fragment's optional mBindHandler handle the "ow" bind with the
 * stored text and edit fields. Only when that handler is absent or declines does it open a web
 * login page for a result.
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
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class OverwatchLoginClick implements View.OnClickListener {
    /**
     * Set once at class load by the static block, so it exists before any onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    final TextView textView;
    final EditText editText;
    OverwatchLoginClick(GameBindingFragment fragment,TextView textView, EditText editText){
        this.fragment = fragment;
        this.textView=textView;
        this.editText=editText;
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        // The same join point object is passed twice, once cast to ProceedingJoinPoint, so
        // dispatchClick can read its arguments.
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", OverwatchLoginClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$19", "android.view.View", "v", "", "void"), 740);
    }

    private static final void performClick(OverwatchLoginClick overwatchLoginClick, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(overwatchLoginClick.fragment.mContext)) {
            // Short-circuit: with mBindHandler null, onBindClick is never called and the value is
            // false, so the web login opens.
            boolean loginOverwatchEnable = overwatchLoginClick.fragment.mBindHandler != null && overwatchLoginClick.fragment.mBindHandler.onBindClick("ow", overwatchLoginClick.textView, overwatchLoginClick.editText);
            if (!loginOverwatchEnable) {
                Intent intent = new Intent(overwatchLoginClick.fragment.mContext, WebActionActivity.class);
                // A fixed login address, written inline rather than taken from UrlConstants.
                intent.putExtra("pageurl",
                        "https://account.bnet.163.com/battlenet/login?inner_client_id=ow&inner_redirect_uri=http://ow.blizzard.cn/battlenet/login?redirect_url=http%3A%2F%2Fow.blizzard.cn%2Fcareer%2F");
                // The page title comes from the login_bn string resource, resolved at tap time.
                intent.putExtra("title", ResourceUtils.getString(R.string.login_bn));
                // Launched through the fragment with request code 2, so the result is delivered to
                // the fragment's onActivityResult under that code.
                overwatchLoginClick.fragment.startActivityForResult(intent, 2);
            }
        }
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(OverwatchLoginClick overwatchLoginClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the sole argument, so a permitted tap starts the login flow once and a null v
        // starts nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(overwatchLoginClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(overwatchLoginClick, v, proceedingJoinPoint);
        }
    }
}
