/*
 * Binds each BBSTopicObj to one row layout with an icon, name, hot description and follow button,
 * and wires the row and the button to click listeners. It shares state with ManageTopicFragment:
 * it was built with the fragment's displayTopics list, and bindItem reads fragment.displayTopics
 * and fragment.activity directly. A tap on the row opens the topic through TopicItemClickListener.
 * A tap on the button goes to TopicFollowClickListener, which calls back into the fragment to
 * follow or unfollow.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class TopicAdapter extends MultiLayoutRecyclerAdapter<BBSTopicObj> {
    final ManageTopicFragment fragment;

    TopicAdapter(ManageTopicFragment fragment, Context context, List<BBSTopicObj> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayoutId(int viewType, BBSTopicObj item) {
        return R.layout.layout_item_topic;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final BBSTopicObj item) {
        GradientTextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvFollow = holder.getView(R.id.tv_follow);
        View vDivider = holder.getView(R.id.v_divider);

        tvRank.setVisibility(View.GONE);

        RelativeLayout.LayoutParams ivIconLayoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        ivIconLayoutParams.setMargins(DisplayUtils.dp2px(fragment.activity, 14), 0, 0, 0);

        RelativeLayout.LayoutParams followParams = (RelativeLayout.LayoutParams) tvFollow.getLayoutParams();
        followParams.setMargins(0, 0, DisplayUtils.dp2px(fragment.activity, 40), 0);

        // The divider runs edge to edge when this item's pinyin tag differs from the displayTopics
        // entry at the holder's layout position plus one. A null tag, an equal tag or an index
        // past the end of the list keeps the 14 dp / 40 dp inset. Both branches set the margins,
        // so a rebound row never keeps the other style.
        int nextPosition = holder.getLayoutPosition() + 1;                  //获取下一position
        if ((nextPosition < fragment.displayTopics.size())
                && (item.getPinyin_tag() != null)
                && (!item.getPinyin_tag()
                .equals(fragment.displayTopics.get(nextPosition).getPinyin_tag()))) {             //字母变化时 分割线不留边距
            RelativeLayout.LayoutParams viewDividerlp = (RelativeLayout.LayoutParams) vDivider.getLayoutParams();
            viewDividerlp.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams viewDividerlp = (RelativeLayout.LayoutParams) vDivider.getLayoutParams();
            viewDividerlp.setMargins(DisplayUtils.dp2px(fragment.activity, 14), 0, DisplayUtils.dp2px(fragment.activity, 40), 0);
        }

        holder.setText(R.id.tv_name, item.getName());

        // A missing hot object and an empty description both show "0".
        holder.setText(R.id.tv_desc, item.getHot() != null ?
                (StringUtils.isEmpty(item.getHot().getDesc()) ? "0" : item.getHot().getDesc()) : "0");

        ImageLoader.loadRoundedImage(item.getPic_url(), ivIcon,
                DisplayUtils.dp2px(fragment.activity, 2));

        // is_follow 1 gives the muted followed style and any other value the coloured + follow
        // button. The same field decides in TopicFollowClickListener whether a tap unfollows after
        // confirmation or follows at once.
        if (item.getIs_follow() == 1) {     //我已关注的话题
            tvFollow.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(fragment.activity,
                    R.color.window_bg_color, 2));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            tvFollow.setText(ResourceUtils.getString(R.string.topic_followed));

        } else {                          //我未关注的话题
            tvFollow.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(fragment.activity,
                    R.color.interactive_color, 2));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.white));
            tvFollow.setText("+ " + ResourceUtils.getString(R.string.not_follow));

        }

        final String topic_id = item.getTopic_id();
        // Fresh listeners are made on every bind and capture this row's item, so a reused view
        // always acts on the topic it currently shows.
        tvFollow.setOnClickListener(new TopicFollowClickListener(this, item, topic_id));
        holder.getItemView().setOnClickListener(new TopicItemClickListener(this, item));
    }
}
