/*
 * Binds one achievement badge cell in the nested three-column grid. It picks the level to show
 * from how many levels are achieved, then sets the icon, name and alpha, plus either an experience
 * progress bar or an unlock date. The bar is styled through the owning AchieveBadgesAdapter's
 * setProgressGradient. Each cell gets an AchieveBadgeClickListener carrying the achieved and total
 * level counts.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeDescObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeSingleObj;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.List;

class AchieveBadgeSingleAdapter extends BaseRecyclerAdapter<AchieveBadgeSingleObj> {
    /**
     * Owner adapter, which supplies setProgressGradient and, through the click listener, the badge
     * click callback.
     */
    final AchieveBadgesAdapter badgesAdapter;

    AchieveBadgeSingleAdapter(AchieveBadgesAdapter badgesAdapter, Context context, List<AchieveBadgeSingleObj> data, int layoutId) {
        super(context, data, layoutId);
        this.badgesAdapter = badgesAdapter;
    }

    @Override
    public void convert(ViewHolder holder, AchieveBadgeSingleObj item) {
        // The level list must be non-empty, because the last-level lookup below throws on an empty
        // list.
        int exp = item.getCurrent_exp();
        NumberUtils.parseInt(item.getLevels().get(item.getLevels().size() - 1).getExp());
        int all_lv = item.getLevels().size();
        ImageView iv_badge_icon;
        TextView tv_badge_name, tv_choose_status, tv_badge_get_time;
        ProgressBar pb_badge_exp;
        iv_badge_icon = (ImageView) holder.getView(R.id.iv_badge_icon);
        tv_badge_name = (TextView) holder.getView(R.id.tv_badge_name);
        tv_choose_status = (TextView) holder.getView(R.id.tv_choose_status);
        pb_badge_exp = (ProgressBar) holder.getView(R.id.pb_badge_exp);
        tv_badge_get_time = (TextView) holder.getView(R.id.tv_badge_get_time);
        // last_lv counts levels with a non-zero achieved flag and ranges from 0 to all_lv; it
        // chooses which of the three branches below runs.
        int last_lv = 0;
        for (AchieveBadgeDescObj level : item.getLevels()) {
            if (level.getAchieved() != 0) {
                last_lv++;
            }
        }
        if (last_lv == 0) {//未获得
            iv_badge_icon.setAlpha(0.4f);
        } else {
            iv_badge_icon.setAlpha(1.0f);
        }
        // Example: three levels with the first two achieved give last_lv 2 and all_lv 3. The cell
        // then shows level index 1's image and name, and the bar runs from the current exp up to a
        // max of level index 2's exp.
        if (last_lv < all_lv && last_lv != 0) {//有进度
            ImageLoader.loadImage(item.getLevels().get(last_lv - 1).getImg(), iv_badge_icon);
            tv_badge_name.setText(item.getLevels().get(last_lv - 1).getName());
            badgesAdapter.setProgressGradient(pb_badge_exp, Color.rgb(40, 139, 255), Color.rgb(72, 220, 245), exp, item.getLevels().get(last_lv).getExp());
            tv_badge_get_time.setVisibility(View.GONE);
            pb_badge_exp.setVisibility(View.VISIBLE);
        } else if (last_lv == 0) {//一级成就
            ImageLoader.loadImage(item.getLevels().get(last_lv).getImg(), iv_badge_icon);
            tv_badge_name.setText(item.getLevels().get(last_lv).getName());
            badgesAdapter.setProgressGradient(pb_badge_exp, Color.rgb(40, 139, 255), Color.rgb(72, 220, 245), exp, item.getLevels().get(last_lv).getExp());
            tv_badge_get_time.setVisibility(View.GONE);
            pb_badge_exp.setVisibility(View.VISIBLE);

        } else {//已满级
            ImageLoader.loadImage(item.getLevels().get(item.getLevels().size() - 1).getImg(), iv_badge_icon);
            tv_badge_name.setText(item.getLevels().get(item.getLevels().size() - 1).getName());
            tv_badge_get_time.setText(DateUtils.format(item.getLevels().get(item.getLevels().size() - 1).getUnlocktime(), "yyyy年MM月dd日获得"));
            pb_badge_exp.setVisibility(View.GONE);
            tv_badge_get_time.setVisibility(View.VISIBLE);
        }
        // The chosen-status tag shows for any positive wear value.
        if (item.getWear() > 0) {
            tv_choose_status.setVisibility(View.VISIBLE);
        } else {
            tv_choose_status.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind, so a recycled row never keeps the previous item's
        // counts.
        holder.getItemView().setOnClickListener(new AchieveBadgeClickListener(this, item, last_lv, all_lv));
    }
}
