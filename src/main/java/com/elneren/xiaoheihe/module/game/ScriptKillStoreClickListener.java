/*
 * Opens the detail screen for a stored script kill store when ClickFilter accepts the tap, keyed
 * by the store's dvpid. onClick wraps the view in an AspectJ join point whose static part is
 * prepared when the class loads. aroundOnClick then checks the join point's argument and calls
 * launchActivity, which builds the intent.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ScriptKillStoreClickListener implements android.view.View.OnClickListener {
    /**
     * Prepared once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * A null store makes launchActivity throw when getDvpid is called.
     */
    final GameScriptKillStoreObj store;

    static {
        ajc$preClinit();
    }

    ScriptKillStoreClickListener(Context context, GameScriptKillStoreObj store) {
        this.context = context;
        this.store = store;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", ScriptKillStoreClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$46", "android.view.View", "v", "", "void"), 4194);
    }

    private static final void launchActivity(ScriptKillStoreClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // The dvpid is read when the click is accepted, and a new intent is built each time.
        context.startActivity(GameScriptKillStoreDetailActivity.createIntent(self.context, self.store.getDvpid()));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(ScriptKillStoreClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // Only the clicked view is in the arguments, so at most one activity starts per tap.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    launchActivity(self, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                launchActivity(self, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // this is passed as both the join point's this and its target; view is its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
