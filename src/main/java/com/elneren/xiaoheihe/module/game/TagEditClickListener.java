/*
 * Opens the tag-adding screen for the current game when the tag edit view on the game details
 * screen is tapped, but only for a logged-in user. It starts the same activity with the same game
 * id as AddTagsClickListener. onClick builds a join point from a static descriptor and hands it to
 * the advice method. The advice runs the body only if the click filter accepts the view. The
 * static initializer sets the descriptor once.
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
class TagEditClickListener implements View.OnClickListener {

    /**
     * Shared across instances; written once by initJoinPoint and referenced by every click's join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Source of the context, game id and startActivity used when the screen is opened.
     */
    final GameDetailsFragment fragment;

    TagEditClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openAddTags_aroundBody1(TagEditClickListener tagEditClickListener, View view, JoinPoint joinPoint) {
        // If checkLogin returns false, the tap does nothing further here.
        if (UserUtils.checkLogin(tagEditClickListener.fragment.mContext)) {
            GameDetailsFragment fragment = tagEditClickListener.fragment;
            fragment.startActivity(GameAddTagsActivity.createIntent(fragment.mContext, tagEditClickListener.fragment.mGameId));
        }
    }

    // runs the click body only for views the click filter lets through
    private static final void openAddTags_aroundBody2$advice(TagEditClickListener tagEditClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passed only the tapped view, so this loop sees one argument and opens the screen
        // at most once.
        Object[] args = proceedingJoinPoint.getArgs();
        int n = args.length;
        for (int i = 0; i < n; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openAddTags_aroundBody1(tagEditClickListener, view, proceedingJoinPoint);
                }
            } else {
                // Anything that is not a tab item is skipped; a tab item is judged by the view
                // field it carries.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                openAddTags_aroundBody1(tagEditClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", TagEditClickListener.class);
        // Descriptor for public void onClick(View v) on the named class; it differs from
        // AddTagsClickListener's only in that name and the trailing number.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$14", "android.view.View", "v", "", "void"), 1047);
    }

    @Override
    public void onClick(View view) {
        // This listener is both this and target, and the tapped view is the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        openAddTags_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once at class load so clickJoinPoint is set before any onClick.
        initJoinPoint();
    }
}
