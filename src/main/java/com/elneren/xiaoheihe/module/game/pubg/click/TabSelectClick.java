/*
 * Selects one tab in a row of tabs when its view is clicked. Each instance holds the index of one
 * tab. performClick tells the listener which item was picked, then walks every tab state,
 * selecting the one at that index and deselecting the rest. Clicks reach performClick only after
 * onClick wraps them in an AspectJ join point and ClickFilter accepts the clicked view. The item
 * and state lists are the caller's own objects, read at click time.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class TabSelectClick implements View.OnClickListener {
    final PubgCardBinder.GameQueueSelectListener listener;
    final List<Object> items;
    final int index;
    final List<PubgCardBinder.TabItemState> tabStates;

    TabSelectClick(PubgCardBinder.GameQueueSelectListener listener, List<?> items, int index, List<? extends PubgCardBinder.TabItemState> tabStates) {
        this.listener = listener;
        // These casts copy nothing, so the listener uses the caller's lists as they are when the
        // click happens.
        this.items = (List<Object>) items;
        this.index = index;
        this.tabStates = (List<PubgCardBinder.TabItemState>) tabStates;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(TabSelectClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(TabSelectClick self, View view, JoinPoint joinPoint) {
        // A null listener skips the notification, but the tab states are still updated below.
        if (self.listener != null) {
            // index must be a valid position in items; otherwise get throws before any tab state
            // changes.
            self.listener.onSelected(self.items.get(self.index), self.index);
        }
        // Example: with three states and index 1, state 0 is deselected, state 1 selected and
        // state 2 deselected. If index is not below tabStates.size(), every tab ends up
        // deselected.
        for (int i = 0; i < self.tabStates.size(); i++) {
            if (i == self.index) {
                self.tabStates.get(i).select();
            } else {
                self.tabStates.get(i).deselect();
            }
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(TabSelectClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The lone argument is the clicked view, so the selection runs once per accepted click. A
        // null view changes nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", TabSelectClick.class);
        // Builds the static part for the public void onClick(View v) execution used by every
        // click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$15", "android.view.View", "v", "", "void"), 1244);
    }

    static {
        // Executed at class load, ahead of any onClick.
        initJoinPoint();
    }
}
