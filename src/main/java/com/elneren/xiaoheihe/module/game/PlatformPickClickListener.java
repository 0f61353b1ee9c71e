/*
 * Lets the user choose which platform's data the game page shows. After ClickFilter accepts a
 * click, performAction opens PlatformPicker with the wrapper's platform list and the platform
 * currently shown. The pick comes back through a PlatformSelectListener that holds this listener
 * and reaches the fragment via tagAdapter. The adapter and wrapper given to the constructor
 * therefore decide both what the picker offers and which fragment gets updated.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlatformPickClickListener implements View.OnClickListener {
    final TagAdapter tagAdapter;
    /**
     * Supplies the list of platforms offered in the picker.
     */
    final GameDetailTagWrapperObj tagWrapper;
    private static JoinPoint.StaticPart jpStaticPart;

    PlatformPickClickListener(TagAdapter tagAdapter, GameDetailTagWrapperObj tagWrapper) {
        this.tagAdapter = tagAdapter;
        this.tagWrapper = tagWrapper;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", PlatformPickClickListener.class);
        // Registers the onClick(View v) method execution, with the declaring type string and
        // number kept as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$13$1", "android.view.View", "v", "", "void"), 1233);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(PlatformPickClickListener listener, View v, JoinPoint joinPoint) {
        // The current platform comes from gameDetails, so gameDetails must be set before this
        // click; the new PlatformSelectListener keeps a reference back to this listener for the
        // callback.
        PlatformPicker.show(listener.tagAdapter.fragment.activity, listener.tagWrapper.getPlatforms_list(), listener.tagAdapter.fragment.gameDetails.getPlatf(), new PlatformSelectListener(listener));
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(PlatformPickClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Only the clicked view from onClick is checked, so at most one picker opens per click; a
        // null view opens none.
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
