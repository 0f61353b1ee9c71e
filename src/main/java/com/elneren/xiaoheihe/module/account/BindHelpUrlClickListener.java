/*
 * Opens the help web page for one bind entry when its help link is clicked, once the shared click
 * filter allows the click. onClick packs the clicked view into a join point described by
 * ajc$tjp_0, and aroundClick passes that view to ClickFilter. handleClick then builds an Intent
 * for WebActionActivity whose page URL comes from the entry's help value. Unlike several other
 * listeners here, it makes no login check.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindHelpUrlClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Context that both builds the Intent and starts the web activity; the fragment is not used
     * for this.
     */
    final Context context;
    /**
     * Entry whose help value is read at click time and formatted into the page URL.
     */
    final BindInfoObj bindInfo;

    static {
        // Runs on class load so that ajc$tjp_0 is ready before the first onClick hands it to
        // makeJP.
        ajc$preClinit();
    }
    
    BindHelpUrlClickListener(GameBindingFragment fragment, Context context, BindInfoObj bindInfo) {
        this.fragment = fragment;
        this.context = context;
        this.bindInfo = bindInfo;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", BindHelpUrlClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$55", "android.view.View", "v", "", "void"), 1540);
    }
    
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(BindHelpUrlClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.context, WebActionActivity.class);
        // The help value is substituted into BIND_HELP_URL_FORMAT with String.format; if that
        // format held a single %s, a value of abc would be placed at that spot in the address.
        intent.putExtra("pageurl", String.format(UrlConstants.BIND_HELP_URL_FORMAT, listener.bindInfo.getHelp_url_value()));
        // The title is read from resources on each click rather than stored in the listener.
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        listener.context.startActivity(intent);
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(BindHelpUrlClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the argument array, so the page opens at most once per
        // click, and a rejected view opens nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }
}
