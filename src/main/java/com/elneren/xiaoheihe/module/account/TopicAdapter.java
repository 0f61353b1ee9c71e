/*
 * Binds each cell of the interest setup topic grid. ConceptTopicsAdapter sizes the shared topic
 * layout and fills it. The cell is then restyled with a smaller name and a 24 dp check mark, and a
 * mask shows whether the topic is in the activity's selectedTopics. Each bind attaches a new
 * TopicClickListener, which toggles the selection and asks this adapter to redraw the cell.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

class TopicAdapter extends BaseRecyclerAdapter<BBSTopicObj> {
    final InterestInitActivity activity;

    TopicAdapter(InterestInitActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, BBSTopicObj topicObj) {
        // Element 0 is the width and element 1 the height; each is written to the card's layout
        // params only when it differs.
        final int[] itemSize = ConceptTopicsAdapter.calcItemSizeWithMargin(activity.mActivity);

        final ViewGroup.LayoutParams lp = ((CardView) holder.getView(R.id.cv_root)).getLayoutParams();
        if (lp.width != itemSize[0]) {
            lp.width = itemSize[0];
        }
        if (lp.height != itemSize[1]) {
            lp.height = itemSize[1];
        }

        ConceptTopicsAdapter.bindTopicItem(holder, topicObj);

        final ImageView iv_checked = (ImageView) holder.getView(R.id.iv_checked);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // Check mark size and margins are set on every bind, converted from dp for the screen
        // density, so reused cells always match.
        final ConstraintLayout.LayoutParams cklp = (ConstraintLayout.LayoutParams) iv_checked.getLayoutParams();
        cklp.width = DisplayUtils.dp2px(activity.mActivity, 24);
        cklp.height = DisplayUtils.dp2px(activity.mActivity, 24);
        cklp.topMargin = DisplayUtils.dp2px(activity.mActivity, 8);
        cklp.rightMargin = DisplayUtils.dp2px(activity.mActivity, 8);
        iv_checked.setImageResource(R.drawable.ic_checked_mark_24);

        final ConstraintLayout.LayoutParams tvlp = (ConstraintLayout.LayoutParams) holder.getView(R.id.vg_name).getLayoutParams();
        tvlp.topMargin = DisplayUtils.dp2px(activity.mActivity, 14);

        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        // List.contains compares topics with equals; the check mark and the mask both follow the
        // result.
        if (activity.selectedTopics.contains(topicObj)) {
            holder.getView(R.id.iv_checked).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_mask).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            holder.getView(R.id.iv_mask).setVisibility(View.GONE);
        }

        // A new listener per bind keeps this bind's topic and holder.
        holder.itemView.setOnClickListener(new TopicClickListener(this, topicObj, holder));
    }
}
