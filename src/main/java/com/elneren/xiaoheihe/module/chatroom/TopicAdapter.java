/*
 * Adapter for the choose-topic grid that picks a layout per item. Items with a virtual topic tag
 * render as section headers with the "more" view hidden; all others render as topic cards. Cards
 * are sized by ConceptTopicsAdapter.calcItemSize, filled by its shared bindTopicItem, then
 * adjusted for this screen and given a TopicClickListener that holds the item and this adapter.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class TopicAdapter extends MultiLayoutRecyclerAdapter<BBSTopicObj> {
    /**
     * Kept so that click handling can read the activity's pageType and context and finish the
     * activity.
     */
    final ChatRoomChooseTopicActivity activity;

    TopicAdapter(ChatRoomChooseTopicActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int position, BBSTopicObj item) {
        if (!StringUtils.isEmpty(item.getVirtual_topic_tag())) {
            return R.layout.component_2_col_l_title_16;
        }
        return R.layout.item_concept_topic;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final BBSTopicObj item) {
        // Branches on the layout id that getItemLayoutId chose, so both methods must test the same
        // tag rule.
        if (holder.getLayoutId() == R.layout.component_2_col_l_title_16) {
            holder.setText(R.id.tv_title, item.getVirtual_topic_tag());
            holder.getView(R.id.vg_more).setVisibility(View.GONE);
        } else if (holder.getLayoutId() == R.layout.item_concept_topic) {
            int[] w_h = ConceptTopicsAdapter.calcItemSize(activity.mContext);
            CardView cardView = (CardView) holder.getView(R.id.cv_root);
            ViewGroup.LayoutParams lp = cardView.getLayoutParams();
            // Recycled holders keep whatever size they last had, so the computed width and height
            // are applied again on every bind.
            if (lp.width != w_h[0]) {
                lp.width = w_h[0];
            }
            if (lp.height != w_h[1]) {
                lp.height = w_h[1];
            }
            // Called before the overrides below, so this screen's top margin, hidden check and
            // mask icons, and visible room count take effect.
            ConceptTopicsAdapter.bindTopicItem(holder, item);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            ConstraintLayout.LayoutParams name_lp = (ConstraintLayout.LayoutParams) holder.getView(R.id.vg_name).getLayoutParams();
            name_lp.topMargin = DisplayUtils.dp2px(activity.mContext, 14);
            holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            holder.getView(R.id.iv_mask).setVisibility(View.GONE);
            holder.getView(R.id.vg_chatroom_num).setVisibility(View.VISIBLE);
            TextView tv_count = (TextView) holder.getView(R.id.tv_chatroom_num);
            tv_count.setText(item.getRoom_count());
            // A new listener on each bind, so it holds the item now at this position and not the
            // one the holder showed before.
            holder.itemView.setOnClickListener(new TopicClickListener(this, item));
        }
    }
}
