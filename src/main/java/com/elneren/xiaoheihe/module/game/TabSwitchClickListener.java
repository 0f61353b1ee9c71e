/*
 * Switches between two tab-and-panel pairs after ClickFilter accepts a click. performAction swaps
 * the enabled state, background and text colour of the two tab TextViews, hides one panel and
 * shows the other. It also shows the fragment's comment entry unless commentHidden is set. A
 * single instance switches in one direction only, so the order of the constructor arguments
 * decides which tab and panel end up active.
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

class TabSwitchClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * Set enabled on click and given the divider_color_1dp background and the secondary text
     * colour.
     */
    final TextView enabledTab;
    /**
     * Set disabled on click and given the divider_border_1dp background and the primary text
     * colour.
     */
    final TextView disabledTab;
    /**
     * Set to GONE on click, so it takes no layout space.
     */
    final View hiddenPanel;
    /**
     * Made visible on click.
     */
    final View shownPanel;
    private static JoinPoint.StaticPart jpStaticPart;

    TabSwitchClickListener(GameDetailFragment fragment, TextView enabledTab, TextView disabledTab, View hiddenPanel, View shownPanel) {
        this.fragment = fragment;
        this.disabledTab = disabledTab;
        this.enabledTab = enabledTab;
        this.hiddenPanel = hiddenPanel;
        this.shownPanel = shownPanel;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", TabSwitchClickListener.class);
        // Registers onClick(View v) with a void return as a method-execution join point; the
        // declaring type string and number pass through as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$36", "android.view.View", "v", "", "void"), 2067);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(TabSwitchClickListener listener, View v, JoinPoint joinPoint) {
        // When commentHidden is true, the entry view is left as it is, neither shown nor hidden.
        if (!listener.fragment.commentHidden) {
            listener.fragment.commentEntryView.setVisibility(View.VISIBLE);
        }
        // Each tab gets its enabled flag, background and colour set explicitly, so repeating the
        // same click leaves the views unchanged.
        listener.enabledTab.setEnabled(true);
        listener.disabledTab.setEnabled(false);
        listener.disabledTab.setBackgroundResource(R.drawable.divider_border_1dp);
        listener.enabledTab.setBackgroundResource(R.drawable.divider_color_1dp);
        listener.disabledTab.setTextColor(listener.fragment.activity.getResources().getColor(R.color.text_primary_color));
        listener.enabledTab.setTextColor(listener.fragment.activity.getResources().getColor(R.color.text_secondary_color));
        // The panel is hidden before the other one is shown.
        listener.hiddenPanel.setVisibility(View.GONE);
        listener.shownPanel.setVisibility(View.VISIBLE);
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(TabSwitchClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Only the single argument from onClick is tested, so the switch runs at most once per
        // click; a null view does nothing.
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
