/*
 * Opens the third help page in WebActionActivity when its control in GameBindingFragment is
 * tapped. onClick turns the tapped view into an AspectJ join point built on the static
 * clickJoinPoint, and dispatchClick checks it with ClickFilter. performClick starts the web page
 * through the stored context, using the address from UrlConstants.THIRD_HELP_URL. No login is
 * required.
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

class ThirdHelpPageClick implements View.OnClickListener {
    /**
     * Filled once by the static initializer when the class is loaded.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    /**
     * Used to build the Intent and to start the activity.
     */
    final Context context;
    ThirdHelpPageClick(GameBindingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", ThirdHelpPageClick.class);
        // Describes the execution of a public void onClick(View); the join point made on each tap
        // reuses it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$41", "android.view.View", "v", "", "void"), 1214);
    }

    private static final void performClick(ThirdHelpPageClick thirdHelpPageClick, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(thirdHelpPageClick.context, WebActionActivity.class);
        // Uses the same "pageurl" and "title" extras as the other help listeners; the title string
        // is resolved when the tap happens.
        intent.putExtra("pageurl", UrlConstants.THIRD_HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        // Started without asking for a result, so nothing comes back to this listener.
        thirdHelpPageClick.context.startActivity(intent);
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(ThirdHelpPageClick thirdHelpPageClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the args, so an allowed tap opens the page once and a null v opens nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(thirdHelpPageClick, v, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(thirdHelpPageClick, v, proceedingJoinPoint);
            }
        }
    }
}
