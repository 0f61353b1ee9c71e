/*
 * Opens the tag-adding screen for the current game when a view on the game details screen is
 * tapped, but only for a logged-in user. onClick builds a join point from the shared static
 * descriptor and passes it to the advice method. The advice asks the click filter about the tapped
 * view before it runs the body. The descriptor is built in the static initializer, so it is ready
 * before the first onClick.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//编辑标签
class AddTagsClickListener implements View.OnClickListener {

    /**
     * Shared by every instance of this listener and set once by initJoinPoint; each join point
     * made in onClick refers to it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Supplies the context, the game id and startActivity to the click body.
     */
    final GameDetailsFragment fragment;

    AddTagsClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openAddTags_aroundBody1(AddTagsClickListener addTagsClickListener, View view, JoinPoint joinPoint) {
        // checkLogin is given the fragment's context; when it returns false, no screen is started.
        if (UserUtils.checkLogin(addTagsClickListener.fragment.mContext)) {
            GameDetailsFragment fragment = addTagsClickListener.fragment;
            fragment.startActivity(GameAddTagsActivity.createIntent(fragment.mContext, addTagsClickListener.fragment.mGameId));
        }
    }

    // runs the click body only for views the click filter lets through
    private static final void openAddTags_aroundBody2$advice(AddTagsClickListener addTagsClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are the ones onClick passed to Factory.makeJP, so the array holds only the
        // tapped view and the loop runs once.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openAddTags_aroundBody1(addTagsClickListener, view, proceedingJoinPoint);
                }
            } else {
                // An argument that is neither a View nor a tab item is skipped; a tab item is
                // checked through the view it holds.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openAddTags_aroundBody1(addTagsClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", AddTagsClickListener.class);
        // Describes a public void onClick(View v) method declared on the class named in the
        // string; it holds no per-click state.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$13", "android.view.View", "v", "", "void"), 1033);
    }

    @Override
    public void onClick(View view) {
        // This listener is passed as both the executing object and the target, and the view is the
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openAddTags_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is never null by the time onClick
        // reads it.
        initJoinPoint();
    }
}
