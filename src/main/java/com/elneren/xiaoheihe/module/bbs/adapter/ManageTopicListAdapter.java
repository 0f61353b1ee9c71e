/*
 * Adapter for a list of topics to manage in which every item, at any position, uses the same
 * manage-topic layout. The context, a checkable flag and a selection listener are all fixed at
 * construction.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.util.List;

public class ManageTopicListAdapter extends MultiLayoutRecyclerAdapter<BBSTopicObj> {
    Context context;
    private TopicManageListener listener;
    boolean checkable;

    public ManageTopicListAdapter(Context context, List<BBSTopicObj> list, boolean checkable, TopicManageListener listener) {
        super(context, list);

        this.context = context;
        this.checkable = checkable;
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int position, BBSTopicObj t) {
        return R.layout.item_manage_topic;
    }

    @Override
    public void bindItem(ViewHolder holder, final BBSTopicObj topic) {

    }

    /**
     * Callback pair keyed by topic id: one method for a topic being selected, one for a topic
     * being deselected.
     */
    public interface TopicManageListener {
        void onTopicSelected(String topicId);

        void onTopicDeselected(String topicId);
    }
}
