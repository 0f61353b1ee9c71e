package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.news.ChannelListFragment;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/**
 * 概念版社区横向列表
 *
 */

public class ConceptTopicsHorizonAdapter extends BaseRecyclerAdapter<BBSTopicObj> {

    Context context;

    ChannelListFragment.TopicSelectionHelper checkHelper;

    /**
     * Horizontal list of pinned topics, with one placeholder entry that leads to the full topic
     * list. A null helper disables all checkbox and edit behaviour.
     */
    public ConceptTopicsHorizonAdapter(Context context, List<BBSTopicObj> mRecommendedDataList, ChannelListFragment.TopicSelectionHelper checkHelper) {
        super(context, mRecommendedDataList, R.layout.item_concept_topic_horizon);
        this.context = context;
        this.checkHelper = checkHelper;
    }

    /**
     * Despite the name, this only removes the topic from the selection helper, and it needs a
     * non-null helper.
     */
    final void selectTopic(BBSTopicObj topicObj) {
        checkHelper.remove(topicObj);
    }

    @Override
    public void convert(ViewHolder holder, final BBSTopicObj topicObj) {
        View itemView = holder.getItemView();
        ImageView ivBg = holder.getView(R.id.iv_bg);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        ImageView ivChecked = holder.getView(R.id.iv_checked);
        ImageView ivCornerTag = holder.getView(R.id.iv_corner_tag);
        TextView tvName = holder.getView(R.id.tv_name);

        // The corner tag shows only when a style object with a non-empty corner image exists.
        if (topicObj.getHb3style() != null && !StringUtils.isEmpty(topicObj.getHb3style().getCorner_img())) {
            ivCornerTag.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(topicObj.getHb3style().getCorner_img(), ivCornerTag);
        } else {
            ivCornerTag.setVisibility(View.GONE);
        }

        // A non-empty virtual tag marks a placeholder entry that never shows a checkbox. Only the
        // tag "more" gets a name, background and click handler.
        if (!StringUtils.isEmpty(topicObj.getVirtual_topic_tag())) {
            ivChecked.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            if ("more".equals(topicObj.getVirtual_topic_tag())) {
                ivBg.setImageResource(R.color.interactive_color);
                tvName.setText("全部社区");
                itemView.setOnClickListener(new HorizonAllTopicsListener(this));
            }
        } else {
            tvName.setText(topicObj.getName());
            if (checkHelper != null) {
                ivChecked.setVisibility(checkHelper.isEditMode() ? View.VISIBLE : View.GONE);
                ivChecked.setOnClickListener(new HorizonCheckListener(this, topicObj));
            } else {
                ivChecked.setVisibility(View.GONE);
            }
            // The top margin is 6 dp with a selection helper and 0 without. It is set on every
            // bind because holders are recycled.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
            if (checkHelper != null) {
                layoutParams.topMargin = DisplayUtils.dp2px(context, 6);
            } else {
                layoutParams.topMargin = 0;
            }
            // Real topics use the small picture as background and hide the icon that placeholder
            // entries show.
            ivIcon.setVisibility(View.GONE);
            ImageLoader.loadImage(topicObj.getSmall_pic_url(), ivBg);
            itemView.setOnClickListener(new HorizonItemListener(this, topicObj));
        }
    }
}
