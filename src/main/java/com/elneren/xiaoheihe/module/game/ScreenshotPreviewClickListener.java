/*
 * Opens the full-screen image viewer over all of the game's screenshots, starting at the selected
 * one. aroundClick lets the click through only when ClickFilter accepts the view. performAction
 * then gathers every screenshot's thumbnail into an array, in list order, and passes it with a
 * start index to ImageActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.module.bbs.ImageActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScreenshotPreviewClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    private static JoinPoint.StaticPart jpStaticPart;

    ScreenshotPreviewClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ScreenshotPreviewClickListener.class);
        // Describes onClick(View v) returning void as a method execution, keeping the declaring
        // type string and number as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$11", "android.view.View", "v", "", "void"), 889);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(ScreenshotPreviewClickListener listener, View v, JoinPoint joinPoint) {
        // A missing gameDetails and a null list both lead to a size of zero, and then nothing is
        // opened.
        List<GameScreenshotObj> screenshots = listener.fragment.gameDetails != null ? listener.fragment.gameDetails.getScreenshots() : null;
        int s = screenshots != null ? screenshots.size() : 0;
        if (s > 0) {
            String[] allImages = new String[s];
            // Stays at 0, the first image, when no item is checked.
            int selectedIndex = 0;
            for (int i = 0; i < s; i++) {
                GameScreenshotObj screenshotObj = screenshots.get(i);
                // The viewer is given each item's thumbnail URL in the list's order, so position i
                // in the array matches item i.
                allImages[i] = screenshotObj.getThumbnail();
                // If several items are checked, the last one wins; for example, with three items
                // where items 0 and 2 are checked, selectedIndex ends at 2.
                if (screenshotObj.isChecked()) {
                    selectedIndex = i;
                }
            }
            listener.fragment.activity.startActivity(ImageActivity.newIntent(listener.fragment.activity, allImages, selectedIndex));
        }
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(ScreenshotPreviewClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The loop examines only the clicked view, so at most one viewer is started per click.
        for (Object object : joinPoint2.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    performAction(listener, view, joinPoint2);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                performAction(listener, view, joinPoint2);
            }
        }
    }
}
