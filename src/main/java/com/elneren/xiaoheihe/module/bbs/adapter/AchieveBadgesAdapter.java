/*
 * Lists achievement groups; each row shows the group name, an unlocked/total count and a nested
 * three-column grid of AchieveBadgeSingleAdapter cells. It also owns the gradient progress-bar
 * helper and the badge click callback. The nested cells and their click listeners reach both
 * through this adapter. The constructing context doubles as the OnBadgeClickListener.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeDescObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeSingleObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgesObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import java.util.List;
import java.util.Locale;

public class AchieveBadgesAdapter extends BaseRecyclerAdapter<AchieveBadgesObj> {
    Context context;
    /**
     * Read by AchieveBadgeClickListener on every badge tap.
     */
    OnBadgeClickListener listener;

    public AchieveBadgesAdapter(Context context, List<AchieveBadgesObj> data) {
        super(context, data, R.layout.item_achieve_badges);
        this.context = context;
        // The cast requires the context to implement OnBadgeClickListener; otherwise construction
        // throws ClassCastException.
        listener = (OnBadgeClickListener) context;
    }

    final void setProgressGradient(ProgressBar progressBar, int startColor, int endColor, int progress, String maxStr) {
        // Swaps the progress layer for a left-to-right gradient wrapped in a width-scaled
        // ScaleDrawable, so the filled part grows with the bar's level. If the drawable is not a
        // LayerDrawable or the swap fails, the exception is swallowed and the bar keeps its old
        // look, while max and progress below still apply.
        try {
            //得到进度条背景
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();

            //编辑LayoutDrawable的id为进度条的图层即可编辑进度条，对应进度条progressDrawable标签中的id
            layerDrawable.setDrawableByLayerId(android.R.id.progress,
                    new ScaleDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,//起始颜色向右渐变
                            new int[]{startColor, endColor}), Gravity.LEFT, 1f, -1)
            );
            progressBar.setProgressDrawable(layerDrawable);
        } catch (Exception e) {
        }
        // Max is set first because ProgressBar clamps progress to the current max: with an old max
        // of 100, setting progress 250 first would stick at 100 even after max becomes 500.
        progressBar.setMax(NumberUtils.parseInt(maxStr));
        progressBar.setProgress(progress);
    }

    @Override
    public void convert(ViewHolder holder, AchieveBadgesObj item) {
        TextView tv_title, tv_num;
        RecyclerView rvBadges;
        LinearLayout llItemBg;
        tv_title = (TextView) holder.getView(R.id.tv_badge_title);
        tv_num = (TextView) holder.getView(R.id.tv_badge_num);
        rvBadges = (RecyclerView) holder.getView(R.id.rv_badges);
        llItemBg = (LinearLayout) holder.getView(R.id.ll_item_bg);
        // Only the first row gets the white_bottom_2dp background; other rows get the layout's own
        // tile_bg_color back.
        if (holder.getAdapterPosition() == 0) {
            llItemBg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.white_bottom_2dp));
        } else {
            llItemBg.setBackgroundResource(R.color.tile_bg_color);
        }
        // Counts the group's achievements whose first level is achieved, so each achievement needs
        // at least one level. For example, 3 of 8 gives the text 3/8.
        int unlockNum = 0;
        for (int i = 0; i < item.getAchieves().size(); i++) {
            if (item.getAchieves().get(i).getLevels().get(0).getAchieved() != 0) {
                unlockNum++;
            }
        }
        tv_num.setText(String.format(Locale.US, "%1$d/%2$d", unlockNum, item.getAchieves().size()));
        tv_title.setText(item.getName());
        // The layout manager and inner adapter are rebuilt on each bind, so a recycled row shows
        // only the current group's achievements.
        rvBadges.setLayoutManager(new GridLayoutManager(context, 3));
        rvBadges.setAdapter(new AchieveBadgeSingleAdapter(this, context, item.getAchieves(), R.layout.item_achieve_badge_single));

    }

    /**
     * Implemented by the hosting context; receives the tapped badge with its achieved-level count
     * and total level count.
     */
    public interface OnBadgeClickListener {
        void onBadgeClick(AchieveBadgeSingleObj badge, int achieve, int max);
    }
}
