/*
 * Opens a web page with the level description in WebActionActivity when the FAQ icon or text is
 * tapped, once ClickFilter accepts the view. onClick wraps the tap in an AspectJ join point built
 * from a static part created at class load. runAspectClick filters each View or TabItem argument
 * and calls openLevelInfo. openLevelInfo builds an explicit intent carrying the page URL and a
 * title. The fragment holds one instance of this listener and uses it for both FAQ views.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.config.AppUrls;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LevelInfoClickListener implements View.OnClickListener {

    /**
     * Assigned once by initJoinPoints in the static block below. Because this declaration and its
     * null initializer come first, that assignment survives class initialization.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private final MyChatRoomFragment fragment;

    LevelInfoClickListener(MyChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds an explicit intent from the fragment's activity. The URL goes under "pageurl" and the
     * title "等级说明" under "title". mActivity is read when the tap happens, so it does not matter
     * that the fragment creates this listener during its own construction.
     */
    private static final void openLevelInfo(LevelInfoClickListener listener, View v, JoinPoint joinPoint) {

        Intent intent = new Intent(listener.fragment.mActivity, WebActionActivity.class);
        intent.putExtra("pageurl", AppUrls.LEVEL_DESC_URL);
        intent.putExtra("title", "等级说明");
        listener.fragment.mActivity.startActivity(intent);
    }

    private static void initJoinPoints() {
        // The factory takes the source file name and the class.
        Factory factory = new Factory("MyChatRoomFragment.java",
                LevelInfoClickListener.class);


        // The last argument is the source line of onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.MyChatRoomFragment$8",
                        "android.view.View", "v", "",
                        "void"), 330);
    }


    // Runs the click only when the click filter accepts the clicked view.
    private static final void runAspectClick(LevelInfoClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the tapped view, so the page opens at most once per accepted click.
        // A null view matches neither test, and nothing opens.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openLevelInfo(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    openLevelInfo(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, with this listener and the tapped view, and passed
        // on with the ClickAspect instance.
        JoinPoint joinPoint = Factory.makeJP(LevelInfoClickListener.joinPoint, this, this, v);
        runAspectClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
