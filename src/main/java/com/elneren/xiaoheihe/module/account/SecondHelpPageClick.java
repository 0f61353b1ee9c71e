/*
 * Opens the second help page in WebActionActivity when its control in GameBindingFragment is
 * tapped. onClick wraps the tapped view in an AspectJ join point built on the static
 * clickJoinPoint, and dispatchClick passes it through ClickFilter. performClick then builds the
 * Intent from the stored context and starts it. It differs from the other help listeners in taking
 * its address from UrlConstants.SECOND_HELP_URL.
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

class SecondHelpPageClick implements View.OnClickListener{
    /**
     * Set once at class load by the static block, before any tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    /**
     * Builds the Intent and also starts the activity.
     */
    final Context context;
    SecondHelpPageClick(GameBindingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", SecondHelpPageClick.class);
        // Describes the execution of a public void onClick(View), reused for the join point of
        // every tap.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$18", "android.view.View", "v", "", "void"), 723);
    }

    private static final void performClick(SecondHelpPageClick secondHelpPageClick, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(secondHelpPageClick.context, WebActionActivity.class);
        // Extras are keyed "pageurl" and "title"; the title reuses the general help string, so
        // this page shows the same heading as the other help pages here.
        intent.putExtra("pageurl", UrlConstants.SECOND_HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        // No result is requested; the page is started as a plain activity.
        secondHelpPageClick.context.startActivity(intent);
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(SecondHelpPageClick secondHelpPageClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the sole argument, so one allowed tap opens one page and a null v opens nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(secondHelpPageClick, v, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(secondHelpPageClick, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }
}
