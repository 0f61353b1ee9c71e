/*
 * Handles a tap on a gift cell through a click filter. onClick wraps the view in a join point,
 * aroundClick asks ClickFilter whether the click may go through, and selectGift then records the
 * gift as selected, redraws every page and tells the fragment's listener. The static join point
 * description is built once when the class loads and is shared by all instances.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class GiftClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final GiftObj obj;

    GiftClickListener(GiftAdapter adapter, GiftObj obj) {
        this.adapter = adapter;
        this.obj = obj;
    }

    private static JoinPoint.StaticPart aspectInfo = null;

    // Builds the static join point for the woven onClick execution
    private static void initAspectInfo() {
        Factory factory = new Factory("ChatRoomGiftInsideFragment.java", GiftClickListener.class);
        aspectInfo = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment$1$1", "android.view.View", "v", "", "void"), 159);
    }

    static {
        initAspectInfo();
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener and the clicked view as its only argument, so the
        // loop in aroundClick sees exactly one View and selectGift runs at most once per tap.
        JoinPoint joinPoint = Factory.makeJP(aspectInfo, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void selectGift(GiftClickListener listener, View v, JoinPoint joinPoint) {
        // The selection is stored and every page redrawn before the listener runs, so the parent
        // clears the other tab only after this tab already shows the new highlight.
        listener.adapter.fragment.selectedGift = listener.obj;
        listener.adapter.fragment.refreshAdapters();
        if (listener.adapter.fragment.giftCheckListener != null) {
            listener.adapter.fragment.giftCheckListener.onGiftCheck(listener.obj);
        }
    }

    // Runs the click body only when the click filter lets the clicked view through
    private static final void aroundClick(GiftClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // selectGift runs once for each View or EZTabLayout.TabItem argument that ClickFilter allows;
        // if none is allowed, the click does nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    selectGift(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    selectGift(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
