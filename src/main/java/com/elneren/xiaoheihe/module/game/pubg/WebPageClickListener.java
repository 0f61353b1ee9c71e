/*
 * Opens a match record page in WebActionActivity on a filtered tap. Each listener carries its own
 * recordTime and page title, while nickname, season and region come from the fragment when the tap
 * arrives. onClick builds the join point, and checkClick runs openWebPage only if ClickFilter
 * allows the view.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WebPageClickListener implements View.OnClickListener {
    /**
     * recordTime is fixed per listener, unlike the fragment values, which are read at click time.
     */
    final String recordTime;
    final PUBGGameDataFragment fragment;
    final String title;

    WebPageClickListener(PUBGGameDataFragment fragment, String recordTime, String title) {
        this.fragment = fragment;
        this.recordTime = recordTime;
        this.title = title;
    }

    private static final void openWebPage(WebPageClickListener listener, View v, JoinPoint joinPoint) {
        // Values are concatenated as-is, and a null field becomes the text "null". Example:
        // nickname abc, recordTime r1, season s, region as gives
        // PUBG_RECORD_URL?nickname=abc&record_time=r1&season=s&region=as.
        String pageUrl = UrlConstants.PUBG_RECORD_URL + "?nickname=" + listener.fragment.nickname + "&record_time=" + listener.recordTime + "&season=" + listener.fragment.seasonKey + "&region=" + listener.fragment.regionKey;
        // The URL goes in the pageurl extra and the constructor's title in the title extra. Then
        // the fragment's activity starts WebActionActivity.
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", pageUrl);
        intent.putExtra("title", listener.title);
        listener.fragment.activity.startActivity(intent);
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(WebPageClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The args hold just the tapped view handed to makeJP. A null view passes neither
        // instanceof test, so no page opens.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openWebPage(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openWebPage(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block fills this once per class. An initializer on this field would overwrite
     * that value.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", WebPageClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$26", "android.view.View", "v", "", "void"), 1183);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
