/*
 * Handles taps on a whole grid card. A tap passes ClickFilter in onClickAround and then reaches
 * onClickBody. In edit mode, the body toggles the topic's pin through the adapter's toggleTop.
 * Otherwise it starts ChannelsDetailActivity through the adapter's context. The join-point
 * descriptor is built once at class load, as in the checkbox listener.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ConceptTopicsItemListener implements View.OnClickListener {
    /**
     * Supplies checkHelper, context and toggleTop; topic is the item bound when convert created
     * this listener.
     */
    final ConceptTopicsAdapter outer;
    final BBSTopicObj topic;

    ConceptTopicsItemListener(ConceptTopicsAdapter outer, BBSTopicObj topic) {
        this.outer = outer;
        this.topic = topic;
    }

    /**
     * Must run before the first onClick, because makeJP reads clickPointcut.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConceptTopicsAdapter.java", ConceptTopicsItemListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter$2",
                        "android.view.View", "v", "", "void"), 84);
    }

    private static final void onClickBody(ConceptTopicsItemListener outer, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Edit mode is checked first, so while editing a tap pins or unpins instead of opening the
        // topic. With a null helper, a tap always navigates.
        if (outer.outer.checkHelper != null && outer.outer.checkHelper.isEditMode()) {
            outer.outer.toggleTop(outer.topic);
        } else {
            // Topic "57990" opens the channel page by its id alone; every other
            // topic opens the channel detail screen by its id.
            if ("57990".equals(outer.topic.getTopic_id())) {
                outer.outer.context.startActivity(ChannelsDetailActivity.newIntent(outer.outer.context, null, outer.topic.getTopic_id(), null, null, null, null, null, null, null));
            } else {
                // A missing game passes null for both app id and game type instead of failing. The
                // trailing "link" argument is passed only in this branch.
                outer.outer.context.startActivity(
                        ChannelsDetailActivity.newIntent(outer.outer.context, null, outer.topic.getTopic_id(),
                                outer.topic.getGame() == null ? null : outer.topic.getGame().getApp_id(),
                                outer.topic.getGame() == null ? null : outer.topic.getGame().getGame_type(),
                                null, null, null, null, "link"));
            }
        }
    }

    // Runs the click body once for every argument that passes the click filter
    private static final void onClickAround(ConceptTopicsItemListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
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
        // The field below has no initializer, so the descriptor assigned here is kept. Adding one
        // would overwrite it after this block.
        ajc$preClinit();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // Wraps the clicked view as the join point's only argument for ClickFilter to inspect.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
