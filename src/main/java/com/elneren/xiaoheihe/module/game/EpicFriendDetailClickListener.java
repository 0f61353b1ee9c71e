/*
 * Opens the Epic detail screen for the friend at a fixed position in a list, after ClickFilter
 * accepts the tap. The list and index are stored at construction, but the element is looked up
 * only when the click is accepted. onClick builds an AspectJ join point from the static part
 * prepared at class load, and aroundOnClick filters it before launchActivity runs.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.epic.EpicDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class EpicFriendDetailClickListener implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * A raw list kept by reference, so its contents at click time decide the target.
     */
    final List list;
    /**
     * Must be a valid index into list when the click happens, or list.get throws.
     */
    final int position;

    static {
        ajc$preClinit();
    }

    EpicFriendDetailClickListener(Context context, List list, int position) {
        this.context = context;
        this.list = list;
        this.position = position;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", EpicFriendDetailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$67", "android.view.View", "view", "", "void"), 5277);
    }

    private static final void launchActivity(EpicFriendDetailClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // Chain: get(position), cast to EpicFriendInfo, getBind_ixrilin_info(), getUserid(). For
        // example, position 2 in a three-entry list reads the third entry. A bad index, a
        // non-EpicFriendInfo element or a null bind info throws here, after the filter has already
        // accepted the click.
        context.startActivity(EpicDetailActivity.getIntent(self.context, ((EpicFriendInfo) self.list.get(self.position)).getBind_ixrilin_info().getUserid()));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(EpicFriendDetailClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // One argument, the clicked view, so this loop makes a single filter decision per tap.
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
        // The clicked view is the join point's only argument and is what the filter inspects.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
