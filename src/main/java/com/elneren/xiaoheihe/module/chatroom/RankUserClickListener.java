/*
 * Handles a click on a leaderboard row by opening the clicked user's chat room, but only when
 * ClickFilter allows the click. onClick packs the view into an AspectJ join point and passes it,
 * with the ClickAspect instance, to the advice method. The advice checks each argument and, if
 * allowed, runs the body that starts MyChatRoomActivity for the row's user id.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftRankInfoObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RankUserClickListener implements View.OnClickListener {
    /**
     * Static description of the intercepted onClick. It is filled once by the static initializer,
     * before any instance handles a click.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    /**
     * fragment supplies the context used to start the activity; rankInfo is the row this listener
     * was created for.
     */
    final ChatroomContributionInsideFragment fragment;
    final GiftRankInfoObj rankInfo;

    RankUserClickListener(ChatroomContributionInsideFragment chatroomContributionInsideFragment, GiftRankInfoObj giftRankInfoObj) {
        this.fragment = chatroomContributionInsideFragment;
        this.rankInfo = giftRankInfoObj;
    }

    private static final void openChatRoom_aroundBody0(RankUserClickListener rankUserClickListener, View view, JoinPoint joinPoint) {
        // getIxrilin_info() must be non-null here as well.
        rankUserClickListener.fragment.mContext.startActivity(MyChatRoomActivity.createUserIntent(rankUserClickListener.fragment.mContext, rankUserClickListener.rankInfo.getIxrilin_info().getUserid()));
    }

    // Only opens the chat room when the click passes the click filter
    private static final void openChatRoom_aroundBody1$advice(RankUserClickListener rankUserClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries the clicked view as its only argument, so a click opens the room
        // at most once. A TabItem argument is filtered through its view.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                View view2 = (View) obj;
                if (ClickFilter.isClickAllowed(view2)) {
                    openChatRoom_aroundBody0(rankUserClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openChatRoom_aroundBody0(rankUserClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatroomContributionInsideFragment.java", RankUserClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatroomContributionInsideFragment$4", "android.view.View", "v", "", "void"), 349);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // The join point records this listener as both caller and target, with the clicked view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        openChatRoom_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
