/*
 * Changes the tab state of a post detail screen when a tab label is tapped. After ClickFilter
 * admits the tap, applyHostTabSelection records an analytics event and recolours two labels. It
 * also hides hostPanel, shows otherPanel, sets the fragment's tab type to "1" and hides the
 * toggle. The caller supplies the fragment and all five views, and the listener holds them for its
 * whole lifetime.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HostTabClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final TextView hostText;
    final View hostPanel;
    final TextView otherText;
    final View otherPanel;
    /**
     * Hidden on each accepted tap; nothing in this listener makes it visible again.
     */
    final ToggleButton toggle;

    HostTabClickListener(PostDetailFragment fragment, TextView hostText, View hostPanel, TextView otherText, View otherPanel, ToggleButton toggle) {
        this.fragment = fragment;
        this.hostText = hostText;
        this.hostPanel = hostPanel;
        this.otherText = otherText;
        this.otherPanel = otherPanel;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // The join point's single argument is the tapped view.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Prepares the static part once, before the first onClick needs it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", HostTabClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$51", "android.view.View", "view", "", "void"), 2064);
    }

    private static final void applyHostTabSelection(HostTabClickListener outerThis, final View view, JoinPoint clickJoinPoint) {
        ResourceUtils.trackEvent(outerThis.fragment.activity, "commu_hostview_click");
        // hostText gets tile_bg_color and otherText gets the primary text colour, so the two
        // labels end up in different colours.
        outerThis.hostText.setTextColor(outerThis.fragment.activity.getResources().getColor(R.color.tile_bg_color));
        outerThis.hostPanel.setVisibility(View.GONE);
        outerThis.otherText.setTextColor(outerThis.fragment.activity.getResources().getColor(R.color.text_primary_color));
        outerThis.otherPanel.setVisibility(View.VISIBLE);
        // The tab type is passed as the string "1"; what that value selects is decided inside
        // setTabType.
        outerThis.fragment.setTabType("1");
        // The steps can be repeated: a second accepted tap sets the same colours, visibility and
        // tab type again, though it tracks the event a second time.
        outerThis.toggle.setVisibility(View.GONE);
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final HostTabClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // A single view argument means applyHostTabSelection runs at most once per tap.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    applyHostTabSelection(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    applyHostTabSelection(outerThis, view, joinPoint);
                }
            }
        }
    }
}
