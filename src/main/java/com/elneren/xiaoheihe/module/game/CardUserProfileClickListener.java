package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that opens the profile of the user attached to a link. The routing in
 * onClick_aroundBody0 runs only after the click filter in the advice accepts the click.
 */
final class CardUserProfileClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context val$context;
    final LinkInfoObj val$linkInfo;

    CardUserProfileClickListener(LinkInfoObj linkInfoObj, Context context) {
        this.val$linkInfo = linkInfoObj;
        this.val$context = context;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", CardUserProfileClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$10", "android.view.View", "v", "", "void"), 1112);
    }

    static {
        // Runs once when the class loads, so ajc$tjp_0 is filled before the first onClick reads
        // it.
        ajc$preClinit();
    }

    private static final void onClick_aroundBody0(CardUserProfileClickListener userProfileClickListener, View view, JoinPoint joinPoint) {
        // A link with no user, or with an empty user id, makes the click do nothing instead of
        // routing.
        if (userProfileClickListener.val$linkInfo.getUser() != null && !StringUtils.isEmpty(userProfileClickListener.val$linkInfo.getUser().getUserid())) {
            LinkRouter.toUserProfile(userProfileClickListener.val$context, userProfileClickListener.val$linkInfo.getUser().getUserid(), null).start();
        }
    }

    // Runs the click body only for the arguments the click filter lets through
    private static final void onClick_aroundBody1$advice(CardUserProfileClickListener userProfileClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs once for each accepted argument. An empty argument list runs nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClick_aroundBody0(userProfileClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                onClick_aroundBody0(userProfileClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The same object goes to the advice twice. The second copy is cast to
        // ProceedingJoinPoint, whose arguments the filter checks.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
