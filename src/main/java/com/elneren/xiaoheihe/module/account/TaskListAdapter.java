package com.elneren.xiaoheihe.module.account;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.TaskInfoObj;

import java.util.List;

/** The task center's list: a band row (is_band "true") heads each group, then its tasks. */
class TaskListAdapter extends MultiLayoutRecyclerAdapter<TaskInfoObj> {
    final QuestCenterActivity activity;

    TaskListAdapter(QuestCenterActivity activity, Context context, List<TaskInfoObj> tasks) {
        super(context, tasks);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int position, TaskInfoObj item) {
        return "true".equals(item.getIs_band()) ? R.layout.item_task_band : R.layout.item_task;
    }

    @Override
    public void bindItem(ViewHolder h, TaskInfoObj item) {
        h.setText(R.id.tv_title, item.getTitle());
        if (h.getLayoutId() == R.layout.item_task) {
            h.setText(R.id.tv_award, "+" + item.getAward_mcoin());
            h.setText(R.id.tv_state, mContext.getString("finish".equals(item.getState()) ? R.string.task_finished : R.string.task_unfinished));
        }
    }
}
