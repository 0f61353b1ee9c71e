/*
 * Handles a tap on a user entry in a post page by opening that user's profile. Each instance is
 * bound to one user at construction. onClick wraps v in a join point, dispatchClick lets it
 * through only when ClickFilter accepts the view, and runClick builds a route from the stored user
 * id and starts it with the activity context.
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

/**
 * Opens the home page of the user given at construction. ClickFilter gates the click.
 */
class UserProfileClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance, whichever user each
     * instance is bound to.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;
    /**
     * Fixed for the life of the listener: every click on this instance opens the same user, so a
     * list needs one listener per user.
     */
    final BBSUserInfoObj userInfo;

    private static final void runClick(UserProfileClickListener userProfileClickListener, View v, JoinPoint joinPoint) {
        // userInfo must not be null, since getUserid is called on it directly; the third route
        // argument is always null here.
        LinkRouter.toUserProfile(userProfileClickListener.postActivity.context, userProfileClickListener.userInfo.getUserid(), null).start();
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(UserProfileClickListener userProfileClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is v, so at most one profile is opened per accepted
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(userProfileClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(userProfileClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", UserProfileClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$43", "android.view.View", "v", "", "void"), 3318);
    }

    UserProfileClickListener(PostActivity postActivity, BBSUserInfoObj userInfo) {
        this.postActivity = postActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // Passes this as both the executing object and the target, and v as the single argument
        // that dispatchClick checks.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
