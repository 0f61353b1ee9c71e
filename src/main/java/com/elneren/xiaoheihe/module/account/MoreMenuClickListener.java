/*
 * Opens a popup menu of account actions, anchored to a chosen view, when a click passes the shared
 * click filter. onClick builds an AspectJ join point from the static part set up at class load and
 * hands it to aroundClick, which calls showMoreMenu for each argument the filter allows. The three
 * constructor flags decide which optional items appear. Item selection goes to
 * MoreMenuItemListener, which branches on the ids used here.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class MoreMenuClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MeHomeFragment fragment;
    /**
     * The popup is anchored to this view, not to the view that was clicked.
     */
    final View anchorView;
    final boolean showForbidHistory;
    final boolean showCancelForbid;
    /**
     * When true, the menu gains ids 0, 2 and 5 together.
     */
    final boolean showModerationActions;

    MoreMenuClickListener(MeHomeFragment mehomefragmentV2, View view, boolean z, boolean z2, boolean z3) {
        this.fragment = mehomefragmentV2;
        this.anchorView = view;
        this.showForbidHistory = z;
        this.showCancelForbid = z2;
        this.showModerationActions = z3;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MoreMenuClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$5", "android.view.View", "v", "", "void"), 306);
    }

    private static final void showMoreMenu(MoreMenuClickListener listener, View view, JoinPoint joinPoint) {
        // Without a loaded profile the click is ignored; the profile is also read below for the
        // blacklist label.
        if (listener.fragment.mProfile != null) {
            PopupMenu xVar = new PopupMenu(listener.fragment.mContext, listener.anchorView);
            xVar.getMenu().add(0, 6, 0, listener.fragment.getString(R.string.report));
            // Id 3 is always added. If the bbs info's blocking value is "1" it gets the
            // drop-from-blacklist label; a null bbs info or any other value gets the
            // pull-into-blacklist label. MoreMenuItemListener repeats this same test to choose the
            // action.
            xVar.getMenu().add(0, 3, 0, (listener.fragment.mProfile.getBbs_info() == null || !"1".equals(listener.fragment.mProfile.getBbs_info().getBlocking())) ? listener.fragment.getString(R.string.pull_sb_into_blacklist) : listener.fragment.getString(R.string.drop_sb_from_blacklist));
            // Id 7 is added only when the first constructor flag is true.
            if (listener.showForbidHistory) {
                xVar.getMenu().add(0, 7, 0, listener.fragment.getString(R.string.forbid_history));
            }
            if (listener.showCancelForbid) {
                xVar.getMenu().add(0, 8, 0, listener.fragment.getString(R.string.cancel_forbid));
            }
            if (listener.showModerationActions) {
                xVar.getMenu().add(0, 0, 0, listener.fragment.getString(R.string.bbs_mute));
                xVar.getMenu().add(0, 2, 0, listener.fragment.getString(R.string.delete_user_posts));
                xVar.getMenu().add(0, 5, 0, listener.fragment.getString(R.string.forbid_forever_device));
            }
            // The item listener keeps this listener so it can reach the fragment and its profile
            // once an item is chosen.
            xVar.setOnMenuItemClickListener(new MoreMenuItemListener(listener));
            // Items show in the order added, since every item uses order 0.
            xVar.show();
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(MoreMenuClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showMoreMenu(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                showMoreMenu(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
