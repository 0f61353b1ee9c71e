/*
 * Shows a user info popup next to a tapped user element in a post. onClick wraps the view in an
 * AspectJ join point, and aroundClick lets ClickFilter decide whether the tap goes through.
 * showUserPopup then works out screen offsets from the view's position and passes them, along with
 * the user's medal, medals, level info and user id, to ResourceUtils.showUserInfoPopup.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserInfoPopupClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    /**
     * User whose medal, medals, level info and id are read when the popup opens, not when the
     * listener is built.
     */
    final BBSUserInfoObj userInfo;

    UserInfoPopupClickListener(PostDetailFragment fragment, BBSUserInfoObj userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // v is the join point's single argument and also the anchor for the popup.
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Prepares the static part once, before the first onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", UserInfoPopupClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$12", "android.view.View", "v", "", "void"), 678);
    }

    private static final void showUserPopup(UserInfoPopupClickListener outerThis, final View v, JoinPoint clickJoinPoint) {
        int[] loc = new int[2];
        // getLocationOnScreen fills the x coordinate at index 0 and y at index 1. Only y is used
        // below, so the horizontal offset does not depend on where the view sits.
        v.getLocationOnScreen(loc);
        // A fixed 20 dp horizontal offset, converted to pixels.
        int leftMargin = DisplayUtils.dp2px(outerThis.fragment.activity, 20.0F);
        // The offset is the view's top on screen plus 10 dp. For example, if the top is 400 px and
        // 10 dp converts to 30 px, topMargin is 430.
        int topMargin = loc[1] + DisplayUtils.dp2px(outerThis.fragment.activity, 10.0F);
        ResourceUtils.showUserInfoPopup(outerThis.fragment.activity, v, leftMargin, topMargin, outerThis.userInfo.getMedal(), outerThis.userInfo.getMedals(), outerThis.userInfo.getLevel_info(), outerThis.userInfo.getUserid());
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final UserInfoPopupClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Only the tapped view is in args, so the popup opens at most once per tap.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showUserPopup(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    showUserPopup(outerThis, view, joinPoint);
                }
            }
        }
    }
}
