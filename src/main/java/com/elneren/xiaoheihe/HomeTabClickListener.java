/*
 * Checks the activity's homeTab when a click passes ClickFilter. onClick wraps the clicked view in
 * an AspectJ join point built from a static part prepared when the class loads. onClickAround
 * filters that view before calling checkTab. The constructor keeps only the MainActivity.
 */
package com.elneren.xiaoheihe;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * MainActivity内的点击事件监听器，点击后选中主页标签
 * onClick 由 AspectJ 织入，经 ClickFilter 过滤后才执行实际逻辑
 */
class HomeTabClickListener implements View.OnClickListener {
    /**
     * Filled once by the static block. Its null initializer comes earlier in the text, so it runs
     * first.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MainActivity mainActivity;

    static {
        initStaticPart();
    }

    HomeTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MainActivity.java", HomeTabClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.MainActivity$2", "android.view.View", "v", "", "void"), 487);
    }

    @Override
    public void onClick(View view) {
        // view becomes the join point's only argument and is what ClickFilter judges later.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void checkTab(HomeTabClickListener homeTabClickListener, View view, JoinPoint joinPoint){
        // Whichever view was clicked, an allowed click leaves homeTab checked.
        homeTabClickListener.mainActivity.homeTab.setChecked(true);
    }

    private static final void onClickAround(HomeTabClickListener homeTabClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null view, or one that ClickFilter.isClickAllowed rejects, leaves homeTab unchanged.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // getArgs holds just view, so checkTab runs no more than once per click.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    checkTab(homeTabClickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                checkTab(homeTabClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
