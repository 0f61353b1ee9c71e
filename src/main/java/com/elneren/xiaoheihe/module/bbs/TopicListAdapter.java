/*
 * Binds each topic of the fragment's filtered list into one row layout, reading the fragment's
 * sortMode and filteredTopics on every bind. In hot mode the row shows a gradient rank badge and
 * shifts the icon right to make room for it. In name mode the badge is hidden and the bottom
 * divider is inset or full width depending on whether the next topic starts a new pinyin group.
 * Follow state picks the button style, and clicks go to listener objects that receive this adapter
 * and the topic.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.account.utils.RankColorUtils;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.List;

class TopicListAdapter extends MultiLayoutRecyclerAdapter<BBSTopicObj> {
    /**
     * Source of all mode and list state used while binding; the listeners also reach the fragment
     * through this adapter.
     */
    final TopicListFragmentV2 fragment;

    TopicListAdapter(TopicListFragmentV2 fragment, Context context, List<BBSTopicObj> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder vh, BBSTopicObj bBSTopicObj) {
        GradientTextView tvRank = (GradientTextView) vh.getView(R.id.tv_rank);
        ImageView ivIcon = (ImageView) vh.getView(R.id.iv_icon);
        TextView tvFollow = (TextView) vh.getView(R.id.tv_follow);
        View vDivider = vh.getView(R.id.v_divider);
        // Hot mode: rank badge visible, icon pushed 38dp right so it clears the badge, follow
        // button 10dp from the edge, divider full width.
        if (this.fragment.sortMode == 0) {
            ViewUtils.setFont(tvRank, 3);
            // Rank is the 1-based position in the server's order, assigned by the fragment's
            // applyTopicIndex, so it stays fixed while searching.
            tvRank.setText("" + bBSTopicObj.getRank());
            tvRank.setVisibility(View.VISIBLE);
            // The pair gives the two gradient ends for this rank, drawn from bottom-left to
            // top-right.
            Pair<Integer, Integer> bgColor = RankColorUtils.getRankColors(bBSTopicObj.getRank());
            tvRank.setColors(bgColor.first, bgColor.second, GradientDrawable.Orientation.BL_TR);
            ((RelativeLayout.LayoutParams) ivIcon.getLayoutParams()).setMargins(DisplayUtils.dp2px(this.fragment.activity, 38), 0, 0, 0);
            ((RelativeLayout.LayoutParams) tvFollow.getLayoutParams()).setMargins(0, 0, DisplayUtils.dp2px(this.fragment.activity, 10), 0);
            ((RelativeLayout.LayoutParams) vDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            // Name mode: no badge, so the icon drops back to a 14dp margin and the follow button
            // sits 40dp from the right edge.
            tvRank.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) ivIcon.getLayoutParams()).setMargins(DisplayUtils.dp2px(this.fragment.activity, 14), 0, 0, 0);
            ((RelativeLayout.LayoutParams) tvFollow.getLayoutParams()).setMargins(0, 0, DisplayUtils.dp2px(this.fragment.activity, 40), 0);
            // Layout position counts the header, so position indexes the next topic. Example:
            // position 3 is filteredTopics[2], compared with filteredTopics[3].
            int position = vh.getLayoutPosition();
            // The divider is inset when this is the last topic, has no tag, or shares its tag with
            // the next topic; it spans the full width only at a tag change. Example: tags A, A, B
            // give the first A an inset divider and the second A a full-width one.
            if (position >= this.fragment.filteredTopics.size() || bBSTopicObj.getPinyin_tag() == null || bBSTopicObj.getPinyin_tag().equals(this.fragment.filteredTopics.get(position).getPinyin_tag())) {
                ((RelativeLayout.LayoutParams) vDivider.getLayoutParams()).setMargins(DisplayUtils.dp2px(this.fragment.activity, 14), 0, DisplayUtils.dp2px(this.fragment.activity, 40), 0);
            } else {
                ((RelativeLayout.LayoutParams) vDivider.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        }
        vh.setText(R.id.tv_name, bBSTopicObj.getName());
        // Shows the hot description, or "0" when there is no hot object or its description is
        // empty.
        vh.setText(R.id.tv_desc, StringUtils.isEmpty(bBSTopicObj.getHot() != null ? bBSTopicObj.getHot().getDesc() : null) ? "0" : bBSTopicObj.getHot() != null ? bBSTopicObj.getHot().getDesc() : null);
        ImageLoader.loadImage(bBSTopicObj.getPic_url(), ivIcon);
        // Only a value of exactly 1 counts as followed; any other value gets the
        // interactive-colored "+" button.
        if (bBSTopicObj.getIs_follow() == 1) {
            tvFollow.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(this.fragment.activity, R.color.window_bg_color, 2.0f));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            tvFollow.setText(ResourceUtils.getString(R.string.topic_followed));
        } else {
            tvFollow.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(this.fragment.activity, R.color.interactive_color, 2.0f));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.white));
            tvFollow.setText("+ " + ResourceUtils.getString(R.string.not_follow));
        }
        final String topicId = bBSTopicObj.getTopic_id();
        // Listeners are set again on every bind because holders are recycled and would otherwise
        // keep a previous topic's listener.
        tvFollow.setOnClickListener(new TopicListFollowClickListener(this, bBSTopicObj, topicId));
        vh.getItemView().setOnClickListener(new TopicListItemClickListener(this, bBSTopicObj));
    }

    @Override
    public int getItemLayoutId(int i, BBSTopicObj bBSTopicObj) {
        // Every row uses the same layout, whatever its index or topic.
        return R.layout.layout_item_topic;
    }
}
