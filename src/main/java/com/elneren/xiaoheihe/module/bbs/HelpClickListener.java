/*
 * Opens the achievements help page when the title-bar help icon is clicked. It starts
 * WebActionActivity with the help URL constant and the localized help title as extras. onClick
 * creates an AspectJ join point from a static part prepared once in the static initializer.
 * checkClickAspect calls openHelp only when ClickFilter allows the clicked view, which gates
 * repeated taps in the same way as the other listeners in this package.
 */
package com.elneren.xiaoheihe.module.bbs;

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

import org.aspectj.runtime.reflect.Factory;

class HelpClickListener implements View.OnClickListener {
    final UserAchieveActivity activity;

    HelpClickListener(UserAchieveActivity activity) {
        this.activity = activity;
    }

    private static final void openHelp(HelpClickListener helpClickListener, View view, JoinPoint joinPoint) {
        // The activity's context field is used both to build the Intent and to start it.
        Intent intent = new Intent(helpClickListener.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.ACHIEVE_HELP_URL);
        // The title comes from string resources, so it follows the app's locale.
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        helpClickListener.activity.context.startActivity(intent);
    }

    private static void initPointcut() {
        Factory factory = new Factory("UserAchieveActivity.java", HelpClickListener.class);
        // Describes the onClick method execution; the name, signature text and number are labels
        // only.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserAchieveActivity$1", "android.view.View", "v", "", "void"), 88);
    }

    private static final void checkClickAspect(HelpClickListener helpClickListener, View v, JoinPoint bridge, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {
        // The only argument is the clicked View from onClick, so the help page opens at most once
        // per click.
        for (Object args : aroundJoinPoint.getArgs()) {
            if (args instanceof View) {
                if (ClickFilter.isClickAllowed((View) args)) {
                    openHelp(helpClickListener, v, aroundJoinPoint);
                }
            } else if (args instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) args).view)) {
                openHelp(helpClickListener, v, aroundJoinPoint);
            }
        }
    }


    static {
        initPointcut();
    }

    /**
     * Has no initializer, so the assignment in the static block is kept.
     */
    private static JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        checkClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
