/*
 * Toggles a subscription for one key in a list row when tapped, passing the row's holder and key
 * to the fragment's toggleSubscribe. Holder and key are fixed when the listener is built, so each
 * bound row needs its own instance. onClick wraps the view in a join point, and aroundClick runs
 * handleClick only when ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectClickListener implements View.OnClickListener {
    /**
     * Set up once in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailFragment fragment;
    final BaseRecyclerAdapter.ViewHolder holder;
    final String key;

    SelectClickListener(GameDetailFragment fragment, BaseRecyclerAdapter.ViewHolder holder, String key) {
        this.fragment = fragment;
        this.holder = holder;
        this.key = key;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", SelectClickListener.class);
        // Fixed method-execution description of onClick; makeJP adds the listener and clicked view
        // on each tap.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$62", "android.view.View", "v", "", "void"), 3230);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(SelectClickListener listener, View v, JoinPoint joinPoint) {
        // The holder is passed along so the fragment can update that row's own views after
        // toggling.
        listener.fragment.toggleSubscribe(listener.holder, listener.key);
    }

    private static final void aroundClick(SelectClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // handleClick runs only for a View or TabItem argument that passes ClickFilter; a null
        // view is ignored.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}
