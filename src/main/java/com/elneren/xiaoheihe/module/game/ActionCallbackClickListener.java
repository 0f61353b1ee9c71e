/*
 * Runs an optional callback when a view is clicked, but only if a click filter accepts the click.
 * onClick wraps the clicked view in an AspectJ join point, using the static part prepared when the
 * class loads. onClick_aroundBody0 reads the join point's arguments and calls onAction only if
 * ClickFilter.isClickAllowed accepts the view. If the callback is null, an accepted click does
 * nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ActionCallbackClickListener implements View.OnClickListener {
    /**
     * The static block must set this before any click. The declaration stays above that block
     * because static initializers run in text order, so the block's assignment replaces this null
     * and is not undone by it.
     */
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final GameCardBinder.ClickActionCallback callback;

    ActionCallbackClickListener(GameCardBinder.ClickActionCallback clickActionCallback) {
        this.callback = clickActionCallback;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", ActionCallbackClickListener.class);
        // Describes the execution of a public void onClick(View v). Join points built from it
        // report the declaring type named in this string, not this class.
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$53", "android.view.View", "v", "", "void"), 4642);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$53$com_elneren_xiaoheihe_module_game_GameUtils$53_onClick_6d77(ActionCallbackClickListener actionCallbackClickListener, View view, JoinPoint joinPoint) {
        GameCardBinder.ClickActionCallback clickActionCallback = actionCallbackClickListener.callback;
        if (clickActionCallback != null) {
            clickActionCallback.onAction();
        }
    }

    /**
     * The callback fires only when ClickFilter.isClickAllowed accepts the clicked view. A null view
     * never reaches it.
     */
    private static final void onClick_aroundBody0(ActionCallbackClickListener actionCallbackClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$53$com_elneren_xiaoheihe_module_game_GameUtils$53_onClick_6d77(actionCallbackClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$53$com_elneren_xiaoheihe_module_game_GameUtils$53_onClick_6d77(actionCallbackClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The argument array built here holds only the clicked view, so the filter loop in
        // onClick_aroundBody0 makes one pass per click.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
