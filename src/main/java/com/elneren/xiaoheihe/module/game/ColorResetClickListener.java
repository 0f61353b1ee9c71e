/*
 * Handles a click by recolouring the fragment's icon view, but only when
 * ClickFilter.isClickAllowed accepts the clicked view. onClick builds a JoinPoint from a static
 * part that is created once when the class loads, and hands it to onClickAround. onClickAround
 * checks each join-point argument and calls onClickBody for every View or TabItem argument that
 * the filter allows. The icon change is done through the GameParticularTagListFragment passed to
 * the constructor.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ColorResetClickListener implements View.OnClickListener {
    /**
     * Set only by initJoinPoint from the static initializer, so every instance shares this one
     * value and it is never null by the time onClick runs.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final GameParticularTagListFragment fragment;

    ColorResetClickListener(GameParticularTagListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GamesLibraryFragment.java", ColorResetClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$8", "android.view.View", "v", "", "void"), 650);
    }

    private static final void onClickBody(ColorResetClickListener colorResetClickListener, View view, JoinPoint joinPoint) {
        // The existing filter is cleared before the new tint is applied, so no earlier filter is
        // left on the icon.
        colorResetClickListener.fragment.clearIconFilter(colorResetClickListener.fragment.binding.iconView);
        colorResetClickListener.fragment.binding.iconView.setColorFilter(ResourceUtils.getColor(R.color.text_primary_color));
    }

    private static final void onClickAround(ColorResetClickListener colorResetClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // These are the arguments given to makeJP in onClick: just the clicked view. So the body
        // runs at most once per click.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        for (int index = 0; index < length; index++) {
            Object obj = args[index];
            if (obj instanceof View) {
                // If the filter rejects the view, the click does nothing.
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClickBody(colorResetClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // A tab item is filtered by its own view rather than by the item itself.
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    onClickBody(colorResetClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both the executing object and the target, and the clicked view
        // is the only argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
