/*
 * Flips the fragment's pendingOptionChecked flag on each allowed click and restyles the bound icon
 * and label to match. The flag is only pending: ApplyFiltersClickListener later copies it into
 * optionChecked. The icon and label are fixed at construction. handleClick runs the toggle only
 * after ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ToggleSelectionClickListener implements View.OnClickListener {
    /**
     * Static join point part reused by every click on this listener.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;
    /**
     * Icon showing the option state; its drawable is swapped on each toggle.
     */
    private final ImageView icon;
    /**
     * Label whose text colour follows the option state.
     */
    private final TextView label;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ToggleSelectionClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$14", "android.view.View", "v", "", "void"), 910);
    }

    ToggleSelectionClickListener(GamesLibraryFragment fragment, ImageView icon, TextView label) {
        this.fragment = fragment;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void toggleSelectionState(View view, JoinPoint joinPoint) {
        // Flipped before the branch, so the styling below shows the new state. For example, false
        // becomes true and gets the filled icon with primary text colour.
        this.fragment.pendingOptionChecked = !this.fragment.pendingOptionChecked;

        if (this.fragment.pendingOptionChecked) {
            // checked
            icon.setImageResource(R.drawable.common_select_single_filled_16x16);
            label.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
        } else {
            // unchecked
            icon.setImageResource(R.drawable.common_select_line_16x16);
            label.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        }
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ToggleSelectionClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // One View argument means one flip per allowed click; two calls would flip the flag back
        // and leave the styling unchanged.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.toggleSelectionState(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.toggleSelectionState(view, proceedingJoinPoint);
            }
        }
    }
}
