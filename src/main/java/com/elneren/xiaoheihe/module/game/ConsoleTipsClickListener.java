/*
 * Shows a popup holding the console-game tips text, anchored on a fixed TextView. onClick wraps
 * the click in a join point. aroundClick lets it through only when ClickFilter accepts the view,
 * and performAction asks the fragment to show the popup. The fragment and anchor are both set in
 * the constructor, so a given instance always targets the same tipView.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConsoleTipsClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    /**
     * The anchor for the popup; it can be a different view from the one the listener is attached
     * to.
     */
    final TextView tipView;
    /**
     * Built once per class in the static initializer; every onClick depends on it being set before
     * the first click.
     */
    private static JoinPoint.StaticPart jpStaticPart;

    ConsoleTipsClickListener(GameDetailsFragment fragment, TextView tipView) {
        this.fragment = fragment;
        this.tipView = tipView;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ConsoleTipsClickListener.class);
        // Describes onClick(View v) returning void as a method-execution join point, with the
        // declaring type string and number kept as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$34", "android.view.View", "v", "", "void"), 1887);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(ConsoleTipsClickListener listener, View v, JoinPoint joinPoint) {
        // The tip text is looked up through the fragment's getString on every click rather than
        // stored in the listener.
        listener.fragment.showTipsPopup(listener.tipView, listener.fragment.getString(R.string.console_game_tips));
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(ConsoleTipsClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Only the single argument from onClick is examined, so the popup opens at most once per
        // click; a null view passes neither check and nothing is shown.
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
