/*
 * Shows a fixed four-message chat page. The content and a title bar view are inflated, and a
 * vertical RecyclerView is bound to an adapter backed by feedbackList. The list is then filled
 * after the adapter is attached and refreshed with notifyDataSetChanged(). When
 * SixYearHelper.Companion.shouldShow("3") is true, a delayed task marks "3" as shown.
 */
package com.elneren.xiaoheihe.module.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.hbcommon.base.BaseActivity;
import com.elneren.hbcommon.base.adapter.RecyclerBaseAdapter;
import com.elneren.hbcommon.base.adapter.SimpleRecyclerAdapter;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.FeedBackObj;
import com.elneren.xiaoheihe.module.sixyear.SixYearHelper;

import java.util.ArrayList;
import java.util.List;

import com.elneren.xiaoheihe.databinding.ChatActivityBinding;
import com.elneren.xiaoheihe.databinding.TitleBarBinding;

public class HeygirlChatActivity extends BaseActivity  {

    private ChatActivityBinding binding;

    private RecyclerBaseAdapter<FeedBackObj> adapter;
    /**
     * Passed to the adapter and then filled in place, so notifyDataSetChanged() has to follow each
     * change for the rows to appear.
     */
    private List<FeedBackObj> feedbackList = new ArrayList<>();

    @Override
    public void installViews() {
        binding = ChatActivityBinding.inflate(mInflater);
        setContentView(binding.getRoot());

        TitleBarBinding titleBarBinding = TitleBarBinding.inflate(mInflater);
        View titleBarView = titleBarBinding.getRoot();
        mTitleBar.setContentView(titleBarView);
        // Layout params are read only after the view is handed to mTitleBar, then set to
        // MATCH_PARENT both ways so the title bar view fills that container.
        ViewGroup.LayoutParams titleLayoutParams = titleBarView.getLayoutParams();
        titleLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        titleLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        titleBarView.setLayoutParams(titleLayoutParams);

        adapter = new SimpleRecyclerAdapter<FeedBackObj>(this.mContext, feedbackList) {
            @Override
            public int getItemLayoutId(int viewType, FeedBackObj obj) {
                return R.layout.table_row_feedback_supporter;
            }

            // Rows are recycled, so every bind resets each child it touches: the fixed avatar with
            // its click listener cleared, the comment text, the hidden time and the emptied,
            // hidden picture area.
            @Override
            public void onBindViewHolder(ViewHolder holder, FeedBackObj obj) {
                // 头像
                IxriLinAvatarView avatarView = (IxriLinAvatarView) holder.getView(R.id.avatar);
                avatarView.setAvatar(R.drawable.six_year_avatar_msg, null);
                avatarView.setOnClickListener(null);
                TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(obj.getText());

                View tv_time = holder.getView(R.id.tv_time);
                tv_time.setVisibility(View.GONE);

                LinearLayout ll_pic = (LinearLayout) holder.getView(R.id.ll_pic);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_pic.getLayoutParams();
                // The picture area gets a 10 dp top margin under non-empty text and 0 otherwise;
                // both branches assign it because a recycled row would keep the previous row's
                // margin.
                if (!StringUtils.isEmpty(obj.getText())) {
                    layoutParams.topMargin = ViewUtils.dp2px(HeygirlChatActivity.this.mContext, 10);
                } else {
                    layoutParams.topMargin = 0;
                }
                ll_pic.removeAllViews();
                ll_pic.setVisibility(View.GONE);
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layout);
        binding.recyclerView.setAdapter(adapter);
        // Cleared before filling so the list holds exactly msg1 to msg4, in that order.
        feedbackList.clear();
        FeedBackObj msg1 = new FeedBackObj();
        FeedBackObj msg2 = new FeedBackObj();
        FeedBackObj msg3 = new FeedBackObj();
        FeedBackObj msg4 = new FeedBackObj();
        msg1.setText("啊呀！这都被你找到了嘛！");
        msg2.setText("那我下次可能要藏得更好点才行！");
        msg3.setText("祝你游戏里嘎嘎上分，生活中事事如意！");
        msg4.setText("要每天都开开心心的哦！");
        feedbackList.add(msg1);
        feedbackList.add(msg2);
        feedbackList.add(msg3);
        feedbackList.add(msg4);
        adapter.notifyDataSetChanged();

        if (SixYearHelper.Companion.shouldShow("3")) {
            // 延迟 2 秒，页面仍处于活动状态时再标记
            binding.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isActive() is checked when the task runs, not when it is posted, so leaving
                    // the page within the 2000 ms skips markShown("3").
                    if (isActive()) {
                        SixYearHelper.Companion.markShown("3");
                    }
                }
            }, 2000);
        }
    }


}
