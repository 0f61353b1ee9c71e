/*
 * Handles a tap on one of the rating star views of the game details screen and opens the comment
 * editor. The tapped view's id sets the chosen rating. If the user is logged in, the editor opens
 * either the user's existing comment or a new one with that rating. Four strings and the fragment
 * are stored at construction and are passed through to the editor intent. As in the other
 * listeners, onClick goes through the click-filter advice with a static join point descriptor.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.WritePostActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//选择星级
class RatingClickListener implements View.OnClickListener {

    /**
     * Static and shared; filled once in the static block and referenced by each click's join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GameDetailsFragment fragment;
    /**
     * The four extra strings are passed unchanged, in this order, to both editor intents; this
     * class does not read them.
     */
    final String extra1;
    final String extra2;
    final String extra3;
    final String extra4;

    RatingClickListener(GameDetailsFragment fragment, String extra1, String extra2, String extra3, String extra4) {
        this.fragment = fragment;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    private static final void selectRating_aroundBody1(RatingClickListener ratingClickListener, View view, JoinPoint joinPoint) {
        // Maps the tapped id to a rating from 1 to 5: iv_rating_0 gives 1, iv_rating_1 gives 2,
        // iv_rating_2 gives 3, iv_rating_3 gives 4, and any other id gives 5. For example, tapping
        // iv_rating_2 yields 3.
        int n = view.getId() == R.id.iv_rating_0 ? 1 : (view.getId() == R.id.iv_rating_1 ? 2 : (view.getId() == R.id.iv_rating_2 ? 3 : (view.getId() == R.id.iv_rating_3 ? 4 : 5)));
        // The rating is worked out first, but nothing is started unless checkLogin returns true.
        if (!UserUtils.checkLogin(ratingClickListener.fragment.mContext)) return;
        // An existing user comment means editing it with request code 2. The rating just picked is
        // not passed in this case, so the comment's own data is used.
        if (ratingClickListener.fragment.mGameDetails.getUser_comment() != null) {
            // "script".equals(...) is false when mGameType is null, so a null type is handled like
            // any non-script game.
            ratingClickListener.fragment.startActivityForResult(WritePostActivity.getEditCommentIntent(ratingClickListener.fragment.mContext, ratingClickListener.fragment.mGameDetails.getUser_comment(), ratingClickListener.fragment.mGameId, ratingClickListener.extra1, ratingClickListener.extra2, ratingClickListener.extra3, ratingClickListener.extra4, "script".equals(ratingClickListener.fragment.mGameType)), 2);

        } else {
            // No comment yet: a new comment starts with rating n under request code 1, so the
            // fragment's result handling can tell the two cases apart.
            ratingClickListener.fragment.startActivityForResult(WritePostActivity.getNewCommentIntent(ratingClickListener.fragment.mContext, n, ratingClickListener.fragment.mGameId, ratingClickListener.extra1, ratingClickListener.extra2, ratingClickListener.extra3, ratingClickListener.extra4, "script".equals(ratingClickListener.fragment.mGameType)), 1);
        }
    }

    // runs the click body only for views the click filter lets through
    private static final void selectRating_aroundBody2$advice(RatingClickListener ratingClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the tapped view from onClick, so the loop makes one pass and opens
        // at most one editor per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;
        for (int i = 0; i < count; ++i) {
            Object object = args[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    selectRating_aroundBody1(ratingClickListener, view, proceedingJoinPoint);
                }
            } else {
                // An argument that is neither a View nor a tab item is passed over; a tab item is
                // checked through its view field.
                if (!(object instanceof EZTabLayout.TabItem)) {
                    continue;
                }
                if (!ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                    continue;
                }
                selectRating_aroundBody1(ratingClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailsFragment.java", RatingClickListener.class);
        // Describes public void onClick(View v) on the class named in the string; it is the same
        // for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$37", "android.view.View", "v", "", "void"), 1903);
    }

    @Override
    public void onClick(View view) {
        // This listener serves as both this and target, and the tapped view is the only argument;
        // the body reads that same view's id to pick the rating.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        selectRating_aroundBody2$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs at class load so the descriptor exists before the first tap.
        initJoinPoint();
    }
}
