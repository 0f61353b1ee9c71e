/*
 * When its view in GameBindingFragment is clicked and the click filter allows it, opens an in-app
 * web page on the bind guide URL with the help string as its title. onClick wraps the clicked view
 * in a join point, the advice checks that view with ClickFilter, and onClick_aroundBody0 builds
 * and starts the intent. The page is launched from the Context given at construction rather than
 * through the fragment, so no result is sent back.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.config.Constants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class BindGuideClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Captured at construction and used both as the intent's origin and to start the page, so it
     * must still be usable when the click arrives.
     */
    final Context val$context;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", BindGuideClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$51", "android.view.View", "v", "", "void"), 1425);
    }

    BindGuideClickListener(GameBindingFragment gameBindingFragment, Context context) {
        this.fragment = gameBindingFragment;
        this.val$context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every click gets a fresh join point holding the clicked view as its only argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(BindGuideClickListener bindGuideClickListener, View view, JoinPoint joinPoint) {
        // No login check comes first; any click the filter allows opens the page.
        Intent intent = new Intent(bindGuideClickListener.val$context, WebActionActivity.class);
        // The same "pageurl" and "title" extra keys are used by the aco bind listener when it
        // opens its web page.
        intent.putExtra("pageurl", Constants.BIND_GUIDE_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.help));
        // Uses startActivity rather than startActivityForResult, so nothing is returned to the
        // fragment.
        bindGuideClickListener.val$context.startActivity(intent);
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(BindGuideClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // With exactly one argument the guide page opens at most once per click; a null view
        // passes neither test.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            }
        }
    }
}
