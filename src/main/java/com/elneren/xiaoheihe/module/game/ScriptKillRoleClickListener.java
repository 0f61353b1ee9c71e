/*
 * Opens the detail screen for a script kill role when its view is clicked. onClick wraps the
 * clicked view in an AspectJ join point, using the static part prepared at class load.
 * onClick_aroundBody0 starts GameScriptKillRoleDetailActivity for the captured role only if
 * ClickFilter.isClickAllowed accepts the view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ScriptKillRoleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart f_pointcut_onClick_6d77 = null;
    final Context context;
    /**
     * Handed whole to GameScriptKillRoleDetailActivity.newIntent. No field of it is read here, so
     * this class does not reject a null role.
     */
    final GameScriptKillRoleObj role;

    ScriptKillRoleClickListener(Context context, GameScriptKillRoleObj gameScriptKillRoleObj) {
        this.context = context;
        this.role = gameScriptKillRoleObj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", ScriptKillRoleClickListener.class);
        f_pointcut_onClick_6d77 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$49", "android.view.View", "v", "", "void"), 4357);
    }

    private static final void ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$49$com_elneren_xiaoheihe_module_game_GameUtils$49_onClick_6d77(ScriptKillRoleClickListener scriptKillRoleClickListener, View view, JoinPoint joinPoint) {
        Context context = scriptKillRoleClickListener.context;
        context.startActivity(GameScriptKillRoleDetailActivity.newIntent(context, scriptKillRoleClickListener.role));
    }

    /**
     * Loops over the join point's arguments, which contain only the clicked view. An accepted View
     * starts the role detail activity once. A null view matches no branch, so nothing opens.
     */
    private static final void onClick_aroundBody0(ScriptKillRoleClickListener scriptKillRoleClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$49$com_elneren_xiaoheihe_module_game_GameUtils$49_onClick_6d77(scriptKillRoleClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                ajc$inlineAccessMethod$com_elneren_xiaoheihe_module_game_GameUtils$49$com_elneren_xiaoheihe_module_game_GameUtils$49_onClick_6d77(scriptKillRoleClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Runs once at class initialization, before any click can reach onClick. Its position
        // after the field's null initializer keeps the assigned static part.
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both the executing object and the target, and
        // the clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(f_pointcut_onClick_6d77, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
