/*
 * Binds one page's topic tiles, each showing the topic's image and name. The activity's edit flag
 * and the topic's checked flag together choose the checkbox image, the alpha and the click
 * listener. Tiles reach the activity through pagerAdapter, and the listeners they get change
 * selection state and call back into this adapter to redraw.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class TopicItemAdapter extends BaseRecyclerAdapter<BBSTopicObj> {

   final TopicPagerAdapter pagerAdapter;

   TopicItemAdapter(TopicPagerAdapter pagerAdapter, Context context, List<BBSTopicObj> data, int layoutResId) {
      super(context, data, layoutResId);
      this.pagerAdapter = pagerAdapter;
   }

   @Override
   public void convert(ViewHolder holder, BBSTopicObj topic) {
      View itemView = holder.getItemView();
      ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
      ImageView ivOption = (ImageView) holder.getView(R.id.iv_option);
      TextView tvName = (TextView) holder.getView(R.id.tv_name);
      TextView tvRecommend = (TextView) holder.getView(R.id.tv_recommend);
      ImageLoader.loadImageWithPlaceholder(topic.getPic_url(), ivIcon, R.drawable.common_default_placeholder_375x210);
      tvName.setText(topic.getName());

      // Captured for the select and deselect listeners; it is the tile's position when this bind
      // happened.
      int position = holder.getAdapterPosition();

      // Every branch sets visibility, listener and alpha because RecyclerView reuses item views.
      // Without these resets, a recycled tile could keep a dimmed alpha or another topic's
      // listener.
      if (pagerAdapter.activity.mEditing) {
         ivOption.setVisibility(View.VISIBLE);
         if (topic.isChecked()) {
            ivOption.setImageDrawable(pagerAdapter.activity.getResources().getDrawable(R.drawable.common_cb_checked));
            itemView.setOnClickListener(new DeselectTopicListener(this, topic, position));
            // Checked tiles are dimmed to 0.3 alpha to mark them as already selected.
            itemView.setAlpha(0.3f);
         } else {
            ivOption.setImageDrawable(pagerAdapter.activity.getResources().getDrawable(R.drawable.common_cb_unchecked));
            itemView.setOnClickListener(new SelectTopicListener(this, topic, position));
            itemView.setAlpha(1.0f);
         }
      } else {
         ivOption.setVisibility(View.GONE);
         itemView.setOnClickListener(new OpenTopicListener(this, topic));
         itemView.setAlpha(1.0f);
      }
   }
}
