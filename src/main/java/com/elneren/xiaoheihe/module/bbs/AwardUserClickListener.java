/*
 * Opens the profile of the user in a tapped award-list row. The adapter makes one listener per
 * bound row, holding that row's user. onClick wraps the tapped view in an AspectJ join point from
 * the static part made at class load, and checkClick calls openUserProfile only if ClickFilter
 * allows the view. The context for starting the profile is reached through the adapter's activity.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AwardUserClickListener implements View.OnClickListener {
    final AwardUserAdapter adapter;
    final BBSUserInfoObj user;

    AwardUserClickListener(AwardUserAdapter _adapter, BBSUserInfoObj _user) {
        this.adapter = _adapter;
        this.user = _user;
    }

    static {
        createJoinPoints();
    }

    /**
     * Set once by the static initializer and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart joinPoint;

    private static void createJoinPoints() {
        Factory factory = new Factory("UserAwardListActivity.java", AwardUserClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserAwardListActivity$2$1", "android.view.View", "v", "", "void"), 128);
    }

    private static final void openUserProfile(AwardUserClickListener _this, View v, JoinPoint proceed) {
        // Builds the profile route from the activity's context and the bound user's id, and
        // start() launches it right away.
        LinkRouter.toUserProfile(_this.adapter.activity.mContext, _this.user.getUserid(), null).start();
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceed = Factory.makeJP(joinPoint, this, this, v);
        checkClick(this, v, proceed, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceed);

    }

    // Runs the click handler only for clicks the filter accepts
    private static final void checkClick(AwardUserClickListener _this, View v, JoinPoint proceed, ClickAspect checkClickAspect, ProceedingJoinPoint joinPoint) {
        // The arguments are just the tapped view, so the profile opens at most once per tap and
        // never when the filter rejects the view.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openUserProfile(_this, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openUserProfile(_this, v, joinPoint);
                }
            }
        }
    }

}
