/*
 * Makes the cdkey text scroll as a marquee when the key view is tapped, provided the click filter
 * lets the tap through. onClick builds a join point from the static JP with the tapped view as its
 * argument. aroundKeyMarqueeClick pulls that view back out and checks it with ClickFilter, then
 * enableKeyMarquee changes the keyView of the fragment passed to the constructor.
 */
package com.elneren.xiaoheihe.module.mall;

import android.text.TextUtils;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class KeyMarqueeClickListener implements View.OnClickListener {
    /**
     * Fragment whose keyView is changed; keyView is read here without a null check, so
     * onViewCreated must already have looked it up.
     */
    final MallPurchaseMobileBundleDialogFragment fragment;

    KeyMarqueeClickListener(MallPurchaseMobileBundleDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static final void enableKeyMarquee(KeyMarqueeClickListener keyMarqueeClickListener, View view, JoinPoint joinPoint) {
        // A MARQUEE TextView only scrolls while it is selected or focused, so setFocusable and
        // setSelected follow; without setSelected a long key would stay cut off and not scroll.
        keyMarqueeClickListener.fragment.keyView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        keyMarqueeClickListener.fragment.keyView.setFocusable(true);
        keyMarqueeClickListener.fragment.keyView.setSelected(true);
    }

    // Runs the click only for the views the click filter lets through
    private static final void aroundKeyMarqueeClick(KeyMarqueeClickListener keyMarqueeClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        Object[] objects = joinPoint1.getArgs();
        // onClick passes v as the only argument, so enableKeyMarquee runs at most once per click.
        // It runs only when ClickFilter.isClickAllowed returns true for v.
        for (Object o : objects) {
            if (o instanceof View) {
                View v = (View) o;
                if (ClickFilter.isClickAllowed(v)) {
                    enableKeyMarquee(keyMarqueeClickListener, view, joinPoint1);
                }
            } else if (o instanceof TabItem) {
                TabItem tabItem = (TabItem) o;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    enableKeyMarquee(keyMarqueeClickListener, view, joinPoint1);
                }
            }
        }
    }

    /**
     * Static part for onClick, built once when the class loads and reused by each tap.
     */
    private static JoinPoint.StaticPart JP;

    static {
        init_PJPs();
    }

    private static void init_PJPs() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallPurchaseMobileBundleDialogFragment.java", KeyMarqueeClickListener.class);
        JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallPurchaseMobileBundleDialogFragment$4", "android.view.View", "v", "", "void"), 197);
    }

    @Override
    public void onClick(View v) {
        // v is packed as the only join point argument, so the filter loop sees exactly the tapped
        // view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(JP, this, this, v);
        aroundKeyMarqueeClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
