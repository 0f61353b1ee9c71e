/*
 * Changes the selected screenshot when a row is clicked and ClickFilter accepts the click.
 * performAction marks the item as checked in the adapter's screenshot list, stops any video that
 * is playing, and has the fragment set up the thumbnail for the new item. It then redraws the list
 * so ScreenshotAdapter.convert moves the frame to the new selection. Each row gets its own
 * instance, bound to one screenshot.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScreenshotClickListener implements View.OnClickListener {
    final ScreenshotAdapter adapter;
    final GameScreenshotObj screenshot;
    private static JoinPoint.StaticPart jpStaticPart;

    ScreenshotClickListener(ScreenshotAdapter adapter, GameScreenshotObj screenshot) {
        this.adapter = adapter;
        this.screenshot = screenshot;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ScreenshotClickListener.class);
        // Records a method-execution join point for onClick(View v) returning void, with the
        // declaring type string and number as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$10$1", "android.view.View", "v", "", "void"), 848);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(ScreenshotClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.fragment.markCheckedScreenshot(listener.adapter.screenshots, listener.screenshot);
        // Any running playback is stopped before the thumbnail for the new item is set up.
        if (listener.adapter.fragment.mVideoView.isPlaying()) {
            listener.adapter.fragment.mVideoView.stopPlayback();
        }
        // The index comes from indexOf on the screenshots list; an item not found there gives -1,
        // which is passed on unchanged.
        listener.adapter.fragment.setupVideoThumb(listener.adapter.imgUrls, listener.adapter.screenshots.indexOf(listener.screenshot), listener.screenshot);
        // A full refresh is used because both the previously checked row and the new one change
        // their frame visibility.
        listener.adapter.notifyDataSetChanged();
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(ScreenshotClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Only the view passed to onClick is checked, so the selection changes at most once per
        // click; a null view leaves it unchanged.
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
