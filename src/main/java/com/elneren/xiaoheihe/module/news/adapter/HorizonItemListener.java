/*
 * Handles taps on a real topic card in the horizontal strip. After ClickFilter approves the view,
 * onClickBody either removes the topic from the pinned set (in edit mode) or starts
 * ChannelsDetailActivity with the adapter's context. This mirrors the grid item listener, except
 * that edit-mode taps only remove. The join-point descriptor is created once in the static
 * initializer.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class HorizonItemListener implements View.OnClickListener {
    /**
     * Supplies checkHelper, context and selectTopic; topic is the item bound when convert created
     * this listener.
     */
    final ConceptTopicsHorizonAdapter outer;
    final BBSTopicObj topic;

    HorizonItemListener(ConceptTopicsHorizonAdapter outer, BBSTopicObj topic) {
        this.outer = outer;
        this.topic = topic;
    }

    /**
     * Runs at class load so clickPointcut is ready before the first onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConceptTopicsHorizonAdapter.java", HorizonItemListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsHorizonAdapter$3",
                        "android.view.View", "v", "", "void"), 97);
    }

    private static final void onClickBody(HorizonItemListener outer, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // While editing, a tap removes the topic, the same as its checkbox; nothing here adds a
        // topic. With a null helper, the tap always navigates.
        if (outer.outer.checkHelper != null && outer.outer.checkHelper.isEditMode()) {
            outer.outer.selectTopic(outer.topic);
        } else {
            // These are the same destinations as a grid card: "57990" opens the channel page by id alone, and the
            // others open channel detail by id, with the game's app id and type when a game
            // exists.
            if ("57990".equals(outer.topic.getTopic_id())) {
                outer.outer.context.startActivity(ChannelsDetailActivity.newIntent(outer.outer.context, null, outer.topic.getTopic_id(), null, null, null, null, null, null, null));
            } else {
                // Only this branch passes the trailing "link" argument.
                outer.outer.context.startActivity(
                        ChannelsDetailActivity.newIntent(outer.outer.context, null, outer.topic.getTopic_id(),
                                outer.topic.getGame() == null ? null : outer.topic.getGame().getApp_id(),
                                outer.topic.getGame() == null ? null : outer.topic.getGame().getGame_type(),
                                null, null, null, null, "link"));
            }
        }
    }

    // Runs the click body once for every argument that passes the click filter
    private static final void onClickAround(HorizonItemListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        // The field below has no initializer, so the descriptor assigned here is not overwritten.
        ajc$preClinit();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // The clicked view is the single argument that onClickAround checks against ClickFilter.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
