/*
 * Switches the selected tab to this listener's index when its view is clicked. The click becomes
 * an AspectJ join point, and interceptClick lets it reach performClick only if ClickFilter accepts
 * the clicked view. performClick first reports the chosen item and index to the optional listener.
 * It then marks exactly the tab state at that index selected and all other states deselected. The
 * items and tabStates lists are held by reference from the constructor.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class TabSelectCopyClick implements View.OnClickListener {
    final PubgCardBinder.GameQueueSelectListener listener;
    final List<Object> items;
    final int index;
    final List<PubgCardBinder.TabItemState> tabStates;

    TabSelectCopyClick(PubgCardBinder.GameQueueSelectListener listener, List<?> items, int index, List<? extends PubgCardBinder.TabItemState> tabStates) {
        this.listener = listener;
        // Unchecked casts only: no copy is taken, so later changes the caller makes to either list
        // are seen on the next click.
        this.items = (List<Object>) items;
        this.index = index;
        this.tabStates = (List<PubgCardBinder.TabItemState>) tabStates;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(TabSelectCopyClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(TabSelectCopyClick self, View view, JoinPoint joinPoint) {
        // Without a listener nothing is reported, yet the tab highlight still moves.
        if (self.listener != null) {
            // Reads the item at index from items; an index outside items throws here, leaving all
            // tab states untouched.
            self.listener.onSelected(self.items.get(self.index), self.index);
        }
        // Example: with four states and index 2, tabs 0, 1 and 3 are deselected and tab 2 is
        // selected. An index at or past tabStates.size() leaves none selected.
        for (int i = 0; i < self.tabStates.size(); i++) {
            if (i == self.index) {
                self.tabStates.get(i).select();
            } else {
                self.tabStates.get(i).deselect();
            }
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(TabSelectCopyClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the argument array, so one ClickFilter check decides whether
        // the selection happens. A null view does nothing.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", TabSelectCopyClick.class);
        // Prepares the public void onClick(View v) method-execution description that makeJP uses
        // on each click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$1", "android.view.View", "v", "", "void"), 146);
    }

    static {
        // Runs once when the class loads, so the static part exists before any click.
        initJoinPoint();
    }
}
