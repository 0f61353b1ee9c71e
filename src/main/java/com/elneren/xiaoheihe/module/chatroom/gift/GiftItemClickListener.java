/*
 * Click handler for one gift cell. Each click is wrapped in a join point carrying the clicked view
 * and checked by ClickFilter. Only an allowed click selects the gift, rebinds the page adapter and
 * notifies the fragment's check listener.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftItemClickListener implements View.OnClickListener{
    final GiftObj gift;
    final GiftPackageAdapter adapter;
    GiftItemClickListener(GiftPackageAdapter adapter, GiftObj gift){
        this.adapter = adapter;
        this.gift = gift;
    }

    /**
     * Static description of the onClick execution, built once in the static initializer and reused
     * for each click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomGiftPackageFragment.java", GiftItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftPackageFragment$1$1", "android.view.View", "v", "", "void"), 140);
    }

    private static final void handleClick(final GiftItemClickListener clickListener,View v, JoinPoint joinPoint){
        // Selection is a single field on the fragment, so at most one gift is selected across all
        // pages; rebinding this adapter redraws its highlight.
        clickListener.adapter.fragment.selectedGift = clickListener.gift;
        clickListener.adapter.notifyDataSetChanged();
        if (clickListener.adapter.fragment.giftCheckListener != null) {
            clickListener.adapter.fragment.giftCheckListener.onGiftCheck(clickListener.gift);
        }
    }

    // 点击过滤：只有通过过滤的点击才会执行处理
    private static final void checkClickPermission(final GiftItemClickListener clickListener,View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The join point's arguments hold only the clicked view, so the View branch runs and
        // handleClick fires at most once per click; a TabItem argument would be checked through
        // its view instead.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed(((View) arg))) {
                    handleClick(clickListener,v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(clickListener,v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        checkClickPermission(this,view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
