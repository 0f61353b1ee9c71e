/*
 * Handles taps on the question icon of GameRollPreviewFragment while its second page is shown.
 * onClick wraps the tap in an AspectJ join point, and onClickAdvice asks ClickFilter whether the
 * tapped view may click. Only then does onFaqClick open WebActionActivity on the game preview FAQ
 * page. The static join-point description is created once at class load and shared by all
 * instances.
 */
package com.elneren.xiaoheihe.module.game;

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

class FragmentFaqClickListener implements View.OnClickListener {
    /**
     * Owning fragment: its activity field becomes the intent's context, and the fragment itself
     * starts the new activity.
     */
    final GameRollPreviewFragment fragment;

    FragmentFaqClickListener(GameRollPreviewFragment fragment) {
        this.fragment = fragment;
    }

    static {
        createJoinPoints();
    }

    /**
     * Filled by the static initializer before any instance exists, and read again on every tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void createJoinPoints() {
        Factory factory = new Factory("GameRollPreviewFragment.java", FragmentFaqClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollPreviewFragment$4", "android.view.View", "v", "", "void"), 109);
    }

    @Override
    public void onClick(View v) {
        // v is the only argument stored in the join point, and it is the value the filter below
        // checks.
        JoinPoint jointPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, jointPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }

    private static final void onFaqClick(FragmentFaqClickListener self, View v, JoinPoint jointPoint) {
        // The context comes from the fragment's activity field, and the title is read from string
        // resources at the moment of the tap.
        Intent intent = new Intent(self.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.GAME_PREVIEW_FAQ_URL);
        intent.putExtra("title", ResourceUtils.getString(R.string.game_preview_faq));
        self.fragment.startActivity(intent);
    }

    // 点击过滤：参数中的视图通过检查后才执行点击
    private static final void onClickAdvice(FragmentFaqClickListener self, View v, JoinPoint jointPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Makes one pass over the single argument, so at most one launch happens per tap. A null v
        // fails both instanceof tests and opens nothing.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    onFaqClick(self, v, proceedingJoinPoint);
                }

            } else if (object instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    onFaqClick(self, v, proceedingJoinPoint);
                }
            }
        }
    }
}
