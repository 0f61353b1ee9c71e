/*
 * Click handler that loads an image from a fixed url into a fixed ImageView. On an accepted click
 * it starts a new ImageLoader whose BitmapSetCallback writes the bitmap into this listener's
 * imageView and tags it with the url. The click first becomes a join point around the view, made
 * from a static part built at class load, and dispatchClick lets handleClick run only when
 * ClickFilter.isClickAllowed accepts it.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.helper.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ImageLoadClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and assigned before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Context context;
    /**
     * Read by BitmapSetCallback when the load returns, so it must stay valid for the lifetime of
     * the request.
     */
    final ImageView imageView;
    final String url;

    static {
        initJoinPoints();
    }

    ImageLoadClickListener(Context context, ImageView imageView, String url) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", ImageLoadClickListener.class);
        // Made once and reused for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$10", "android.view.View", "v", "", "void"), 328);
    }

    private static final void handleClick(ImageLoadClickListener imageLoadClickListener, View view, JoinPoint joinPoint) {
        // A new loader is created for each accepted click, so repeated taps each start their own
        // load of the same url.
        new ImageLoader(imageLoadClickListener.context, new BitmapSetCallback(imageLoadClickListener)).load(imageLoadClickListener.url);
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(ImageLoadClickListener imageLoadClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so at most one load starts per click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(imageLoadClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(imageLoadClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both the this object and the target.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
