/*
 * Opens a user's profile when a row is clicked, but only if ClickFilter allows a click on the
 * clicked view. A static join point descriptor is built once when the class loads. Each onClick
 * wraps itself and the view into a join point and hands it to onClickAdvice, which checks the
 * arguments and calls routeLink. routeLink starts the profile link with the activity's context,
 * reached through the adapter.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UserIdClickListener implements View.OnClickListener {
    final String userId;
    final UserAdapter adapter;

    UserIdClickListener(UserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameRollJoinedUsersActivity.java", UserIdClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollJoinedUsersActivity$1$1", "android.view.View", "v", "", "void"), 77);
    }

    private static final void routeLink(UserIdClickListener outerInstance, View v, JoinPoint joinPoint) {
        LinkRouter.toUserProfile(outerInstance.adapter.activity.mContext, outerInstance.userId, null).start();
    }

    // 仅在点击通过过滤时才执行原点击逻辑
    private static final void onClickAdvice(UserIdClickListener outerInstance, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        // The join point's only argument here is the clicked view, so the loop runs once; a null
        // view matches neither branch and nothing opens.
        for (Object arg : joinPoint0.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    routeLink(outerInstance, v, joinPoint0);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    routeLink(outerInstance, v, joinPoint0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
