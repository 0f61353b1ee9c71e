/*
 * Expands a topic group's shortened grid so it shows every child topic when the group's "all" view
 * is tapped. onClick builds a join point whose only argument is the tapped view. dispatchClick
 * lets the tap through only when ClickFilter allows that view, and handleClick then puts the full
 * child list into the row's inner adapter and hides the tapped view. TopicGroupAdapter creates a
 * new instance on every bind, holding that row's inner RecyclerView and category.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;
import com.elneren.xiaoheihe.module.bbs.adapter.TopicListAdapter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GroupExpandListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused by every click on any instance when the join
     * point is built.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final BBSTopicCategoryObj obj;
    final RecyclerView recyclerView;
    final TopicGroupAdapter topicGroupAdapter;

    static {
        initPointcut();
    }

    GroupExpandListener(TopicGroupAdapter topicListFragment, RecyclerView recyclerView2, BBSTopicCategoryObj obj2) {
        this.topicGroupAdapter = topicListFragment;
        this.recyclerView = recyclerView2;
        this.obj = obj2;
    }

    /**
     * The cast relies on TopicGroupAdapter.convert having set or reused a TopicListAdapter on this
     * RecyclerView before it attached the listener, so the adapter is non-null here. Hiding the
     * tapped view leaves the row expanded with no expand control until convert rebinds it and
     * shortens the list again.
     */
    private static final void handleClick(GroupExpandListener topicListFragment, View view, JoinPoint joinPoint) {
        ((TopicListAdapter) topicListFragment.recyclerView.getAdapter()).setDataList(topicListFragment.obj.getChildren());
        topicListFragment.recyclerView.getAdapter().notifyDataSetChanged();
        view.setVisibility(View.GONE);
    }

    private static final void dispatchClick(GroupExpandListener topicListFragment, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The join point carries only the clicked view, so handleClick runs at most once per tap;
        // a null view matches neither branch and nothing happens.
        for (Object obj2 : joinPoint2.getArgs()) {
            if (obj2 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj2)) {
                    handleClick(topicListFragment, view, joinPoint2);
                }
            } else if ((obj2 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj2).view)) {
                handleClick(topicListFragment, view, joinPoint2);
            }
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicListFragment.java", GroupExpandListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragment$6$1", "android.view.View", "v", "", "void"), 207);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
