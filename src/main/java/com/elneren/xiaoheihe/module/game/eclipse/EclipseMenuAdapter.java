/*
 * Binds menu entries for the horizontal menu strip: each item is 74 dp tall and its width is
 * chosen so items either share the screen equally or leave half an item at the edge. A badge shows
 * when an entry's tips time is newer than the one saved under "eclipse_tips_time" plus its key.
 * Clicks go to EclipseMenuClickListener, which receives the times, the key and the badge view so
 * it can clear the badge.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class EclipseMenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {
    public EclipseMenuAdapter(EclipseGameDataFragment fragment, Context context, List<AcContentMenuObj> mDataList, int layoutId) {
        super(context, mDataList, layoutId);
        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void convert(ViewHolder holder, AcContentMenuObj acContentMenuObj) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(fragment.getContext(), 74);
        // 8 dp is taken off the screen width before the items are sized.
        int availableWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8f);
        // If every item fits at square size the width is shared equally; for example, 1000 px
        // available, 74 dp = 200 px and 4 items gives 1000 > 800, so each item is 250 px.
        if (availableWidth > layoutParams.height * getItemCount()) {
            layoutParams.width = availableWidth / getItemCount();
        } else {
            // Otherwise the width is divided by (int)(w / h - 0.5) + 0.5 items, so half an item
            // shows at the edge; for example, 1000 px, 200 px and 6 items give 5 - 0.5 = 4.5, cast
            // to 4, plus 0.5 = 4.5, so each item is 222 px.
            float availableCount = (int) ((float) availableWidth / (float) layoutParams.height - 0.5f) + 0.5f;
            layoutParams.width = (int) ((float) availableWidth / availableCount);
        }
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView ivTips = (ImageView) holder.getView(R.id.iv_tips);
        TextView tvContent = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(acContentMenuObj.getImage_url(), ivIcon);
        tvContent.setText(acContentMenuObj.getDesc());
        String lastTipsTimeKey = "eclipse_tips_time" + acContentMenuObj.getKey();
        long tipsTime = NumberUtils.parseLong(acContentMenuObj.getTips_time());
        long lastTipsTime = NumberUtils.parseLong(PrefsUtils.getString(lastTipsTimeKey, ""));
        // 是否显示新提示
        if (tipsTime > lastTipsTime) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new EclipseMenuClickListener(this, tipsTime, lastTipsTime, lastTipsTimeKey, ivTips, acContentMenuObj));
    }
}
