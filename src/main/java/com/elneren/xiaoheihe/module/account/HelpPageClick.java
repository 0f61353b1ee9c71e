/*
 * Opens a help page in the in-app WebActionActivity when a help control of GameBindingFragment is
 * tapped. onClick builds an AspectJ join point on the static clickJoinPoint, dispatchClick asks
 * ClickFilter to allow the tapped view, and performClick launches the activity with the page
 * address and title. No login is needed. The launch goes through the stored context rather than
 * the fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class HelpPageClick implements View.OnClickListener{

    /**
     * Set once by the static initializer at class load, ahead of any tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    /**
     * The context used both to build the Intent and to start the activity.
     */
    final Context context;
    HelpPageClick(GameBindingFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", HelpPageClick.class);
        // Describes the execution of a public void onClick(View); the join point made in onClick
        // reuses this description on every tap.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$16", "android.view.View", "v", "", "void"), 675);
    }

    private static final void performClick(HelpPageClick helpPageClick, View v, JoinPoint joinPoint) {
        // Extras are keyed "pageurl" and "title"; the address comes from UrlConstants.HELP_URL,
        // and the title comes from the help string resource, resolved at tap time.
        Intent intent = new Intent(helpPageClick.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.HELP_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        // Started as a plain activity, with no result expected back.
        helpPageClick.context.startActivity(intent);
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(HelpPageClick helpPageClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the args, so a permitted tap opens one page and a null v opens none.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(helpPageClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(helpPageClick, v, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }
}
