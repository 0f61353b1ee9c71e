/*
 * Opens the general bind help page in WebActionActivity when clicked, once the shared click filter
 * allows it. onClick builds a join point from ajc$tjp_0 and the clicked view, and aroundClick
 * checks that view with ClickFilter. handleClick then sends a fixed help URL and the help title,
 * with no login check and no per-entry data.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HelpPageClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Context that builds the Intent and starts the help page.
     */
    final Context context;

    static {
        // Fills ajc$tjp_0 on class load, before the first onClick passes it to makeJP.
        ajc$preClinit();
    }
    
    HelpPageClickListener2(GameBindingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", HelpPageClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$31", "android.view.View", "v", "", "void"), 990);
    }
    
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(HelpPageClickListener2 listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.context, WebActionActivity.class);
        // The URL is the plain BIND_HELP_URL constant, whereas the per-entry help listener fills
        // BIND_HELP_URL_FORMAT with a value.
        intent.putExtra("pageurl", UrlConstants.BIND_HELP_URL);
        // The title string is looked up from resources each time the page is opened.
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        listener.context.startActivity(intent);
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(HelpPageClickListener2 listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument array holds only the clicked view; a view the filter rejects, or a null
        // view, opens nothing.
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
