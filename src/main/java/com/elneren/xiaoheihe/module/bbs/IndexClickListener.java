/*
 * Handles a tap on a row of the topic index list by making that row the selected one and scrolling
 * the group list to the matching group. Each tap goes through ClickFilter before it takes effect.
 * The position is fixed when TopicIndexAdapter binds the row. handleClick writes straight into the
 * fragment's selectedIndex and drives its listLayoutManager and indexAdapter, the same state the
 * fragment's scroll listener updates.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IndexClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Adapter position captured at bind time. It indexes both the index list and the group list,
     * because both adapters are built on the same topic list.
     */
    final int position;
    final TopicIndexAdapter topicIndexAdapter;

    static {
        initPointcut();
    }

    IndexClickListener(TopicIndexAdapter topicListFragment, int i) {
        this.topicIndexAdapter = topicListFragment;
        this.position = i;
    }

    private static final void handleClick(IndexClickListener topicListFragment, View view, JoinPoint joinPoint) {
        // The selection is set before the refresh so that TopicIndexAdapter.convert styles the new
        // row as selected and the old row as plain.
        topicListFragment.topicIndexAdapter.fragment.selectedIndex = topicListFragment.position;
        LogUtils.printLog("TopicListFragment", "onClick   p==" + topicListFragment.topicIndexAdapter.fragment.selectedIndex);
        // An offset of 0 puts the chosen group at the top of the group list. The scroll this
        // causes can reach the fragment's onPosition callback, which refreshes only when the
        // position differs from selectedIndex.
        topicListFragment.topicIndexAdapter.fragment.listLayoutManager.scrollToPositionWithOffset(topicListFragment.topicIndexAdapter.fragment.selectedIndex, 0);
        topicListFragment.topicIndexAdapter.fragment.indexAdapter.notifyDataSetChanged();
    }

    private static final void dispatchClick(IndexClickListener topicListFragment, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The only argument is the tapped view, so the selection changes at most once per tap, and
        // only when ClickFilter.isClickAllowed accepts that view.
        for (Object obj : joinPoint2.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(topicListFragment, view, joinPoint2);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(topicListFragment, view, joinPoint2);
            }
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicListFragment.java", IndexClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragment$5$1", "android.view.View", "v", "", "void"), 152);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
