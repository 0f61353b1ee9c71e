/*
 * Opens the screen for adding tags to the current game, but only for a logged-in user. A click
 * goes from onClick into an AspectJ join point built on the class-wide static part. aroundClick
 * then checks the clicked view with ClickFilter and calls performAction only when the view is
 * accepted. The static part is built once when the class loads, so it exists before any click
 * arrives.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddTagClickListener implements View.OnClickListener {
    final TagAdapter tagAdapter;
    /**
     * Shared by every instance and set once in the static initializer; onClick reads it on each
     * click to build a fresh join point.
     */
    private static JoinPoint.StaticPart jpStaticPart;

    AddTagClickListener(TagAdapter tagAdapter) {
        this.tagAdapter = tagAdapter;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", AddTagClickListener.class);
        // The signature describes a void onClick taking one android.view.View named v, recorded as
        // a method-execution join point; the declaring type string and the trailing number are
        // passed through unchanged.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$13$3", "android.view.View", "v", "", "void"), 1277);
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, with v as its only
        // argument, which aroundClick reads back through getArgs().
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(AddTagClickListener listener, View v, JoinPoint joinPoint) {
        // If UserUtils.checkLogin returns false, nothing is started; the activity and the game id
        // both come from the adapter's fragment at click time.
        if (UserUtils.checkLogin(listener.tagAdapter.fragment.activity)) {
            listener.tagAdapter.fragment.startActivity(GameAddTagsActivity.createIntent(listener.tagAdapter.fragment.activity, listener.tagAdapter.fragment.gameId));
        }
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(AddTagClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // getArgs() holds only the v passed in onClick, so performAction runs at most once per
        // click; a null v matches neither instanceof test and the click does nothing.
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
