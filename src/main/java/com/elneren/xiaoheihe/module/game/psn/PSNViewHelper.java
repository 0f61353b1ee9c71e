/*
 * Binds PSN game and trophy data into views that were already inflated: a two-tab achievement
 * header, a game row, and a single trophy row. Each static method looks up children by id and sets
 * their text, visibility, icons and progress drawables, setting both branches of every choice so
 * that a recycled view can be rebound with other data. Both row binders clamp a percentage to
 * 0–100, animate a ProgressBar from 0 up to it, and replace the bar's progress layer with a
 * rounded two-color drawable. Tab clicks go through IndexClickListener, which carries the tab's
 * position back to the caller's listener.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

public class PSNViewHelper {

    /**
     * Shows the indicator image of the selected tab and hides the other. Index -1 hides both, and
     * any other value is clamped to 0 or 1: 5 selects position 1 and -3 selects position 0.
     * Position 0 is the recently group and position 1 is the point group, by array order.
     */
    public static void bindAchievementTabs(ViewGroup vgRoot, int index, AccountViewUtils.OnFilterSelectedListener<Integer> listener) {
        if (vgRoot == null) {
            return;
        }
        ViewGroup vgRecently = vgRoot.findViewById(R.id.vg_item_achievement_title_recently);
        ViewGroup vgPoint = vgRoot.findViewById(R.id.vg_item_achievement_title_point);
        ImageView ivRecently = vgRoot.findViewById(R.id.iv_item_achievement_title_recently);
        ImageView ivPoint = vgRoot.findViewById(R.id.iv_item_achievement_title_point);

        ViewGroup[] vgArrays = {vgRecently, vgPoint};
        ImageView[] ivArrays = {ivRecently, ivPoint};

        // Both indicators are hidden first, so after a rebind no more than one of them is visible.
        for (ImageView iv : ivArrays) {
            iv.setVisibility(View.GONE);
        }
        if (index != -1) {
            if (index < 0) {
                index = 0;
            }
            if (index > 1) {
                index = 1;
            }
            ivArrays[index].setVisibility(View.VISIBLE);
        }
        // With a null listener, any click listeners already set on the tab groups stay as they
        // were.
        if (listener != null) {
            for (int i = 0; i < vgArrays.length; i++) {
                // Each group reports its own array position, the same positions that index
                // selects.
                vgArrays[i].setOnClickListener(new IndexClickListener(listener, i));
            }
        }
    }

    /**
     * 单个游戏展示
     */
    public static void bindGameItem(BaseRecyclerAdapter.ViewHolder holder, PSNGameObj obj, View.OnClickListener onClickListener) {
        // A null holder or object leaves the row exactly as it was bound before.
        if (holder == null || obj == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        ImageLoader.loadRoundedImage(obj.getGame_img(), (ImageView) holder.getView(R.id.iv_img), DisplayUtils.dp2px(context, 4));
        holder.setText(R.id.tv_name, obj.getGame_name());
        // The raw progress string is shown with a % appended; only the bar below is clamped.
        holder.setText(R.id.tv_progress, obj.getProgress() + "%");
        // Only the exact string "1" shows the platinum badge; null or any other value hides it.
        if ("1".equals(obj.getHas_platinum())) {
            holder.getView(R.id.iv_trophy_platinum).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_trophy_platinum).setVisibility(View.GONE);
        }
        // An empty gold count hides the view instead of showing a blank label; silver, bronze and
        // rank follow the same rule.
        if (!StringUtils.isEmpty(obj.getGold())) {
            holder.getView(R.id.tv_trophy_gold).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_trophy_gold, obj.getGold());
        } else {
            holder.getView(R.id.tv_trophy_gold).setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(obj.getSilver())) {
            holder.getView(R.id.tv_trophy_silver).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_trophy_silver, obj.getSilver());
        } else {
            holder.getView(R.id.tv_trophy_silver).setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(obj.getBronze())) {
            holder.getView(R.id.tv_trophy_bronze).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_trophy_bronze, obj.getBronze());
        } else {
            holder.getView(R.id.tv_trophy_bronze).setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(obj.getRank_desc())) {
            holder.setText(R.id.tv_rank, obj.getRank_desc());
            holder.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_rank).setVisibility(View.GONE);
        }
        final ProgressBar pb = (ProgressBar) holder.getView(R.id.pb);
        float progress = NumberUtils.toFloat(obj.getProgress());
        // Out-of-range values are pinned to the bar's range, so a progress of 120 animates to 100
        // and -5 animates to 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // The cast to int drops the fraction, so 87.9 animates to 87; the animation restarts from
        // 0 on every bind.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) progress);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pb.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();

        // Both colors are needed. Otherwise the progress drawable the bar already has is kept,
        // which after recycling may be the gradient from an earlier item.
        if (!TextUtils.isEmpty(obj.getStart_color()) && !TextUtils.isEmpty(obj.getEnd_color())) {
            // A color that fails to parse, or a progress drawable that is not a LayerDrawable,
            // ends up in the empty catch and leaves the bar unchanged.
            try {
                int start = ResourceUtils.parseColor(obj.getStart_color());
                int end = ResourceUtils.parseColor(obj.getEnd_color());
                LayerDrawable layerDrawable = (LayerDrawable) pb.getProgressDrawable();
                // A ScaleDrawable with a width scale of 1 and a height scale of -1 stretches
                // horizontally with the level the ProgressBar sets, anchored at the left, while
                // its height stays full.
                layerDrawable.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2), start, end), Gravity.LEFT, 1, -1));
            } catch (Exception ignored) {

            }
        }

        // A null listener leaves whatever click listener the recycled row already had.
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 单个成就展示
     */
    public static void bindTrophyItem(ViewGroup vgWrapper, PSNGameTrophyObj obj, boolean isHideLine, boolean width12) {
        // A null wrapper returns at once, while a null trophy hides the whole wrapper so a
        // recycled row shows no stale data.
        if (vgWrapper == null) {
            return;
        }
        if (obj == null) {
            vgWrapper.setVisibility(View.GONE);
            return;
        }
        vgWrapper.setVisibility(View.VISIBLE);
        Context context = vgWrapper.getContext();
        TextView tv_name = vgWrapper.findViewById(R.id.tv_name);
        ImageView iv_trophy = vgWrapper.findViewById(R.id.iv_trophy);
        TextView tv_time = vgWrapper.findViewById(R.id.tv_time);
        TextView tv_desc = vgWrapper.findViewById(R.id.tv_desc);
        ImageView iv_icon = vgWrapper.findViewById(R.id.iv_icon);
        TextView tv_percent = vgWrapper.findViewById(R.id.tv_percent); // 获取百分比
        ViewGroup vg_item_single_achievement_x_wrapper = vgWrapper.findViewById(R.id.vg_item_single_achievement_x_wrapper); // 进度条Wrapper
        TextView tv_percent_temp = vgWrapper.findViewById(R.id.tv_percent_temp); // 获取百分比(未解锁时显示)
        ProgressBar pb_item_single_achievement_x = vgWrapper.findViewById(R.id.pb_item_single_achievement_x); // 获取百分比
        View v_item_single_achievement_x_divider = vgWrapper.findViewById(R.id.v_item_single_achievement_x_divider);
        // 赋值
        tv_name.setText(obj.getTrophy_name());
        // A finish value of exactly 1 counts as unlocked; any other value is treated as locked and
        // dims the name.
        if (1 == obj.getFinish()) {
            tv_name.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
        } else {
            // 未解锁
            tv_name.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color));
        }
        if (!StringUtils.isEmpty(obj.getType())) {
            iv_trophy.setVisibility(View.VISIBLE);

            // A type outside these four strings keeps the icon visible but leaves whatever image
            // it had before.
            if ("bronze".equals(obj.getType())) {
                iv_trophy.setImageResource(R.drawable.psn_trophy_bronze);
            } else if ("silver".equals(obj.getType())) {
                iv_trophy.setImageResource(R.drawable.psn_trophy_silver);
            } else if ("gold".equals(obj.getType())) {
                iv_trophy.setImageResource(R.drawable.psn_trophy_gold);
            } else if ("platinum".equals(obj.getType())) {
                iv_trophy.setImageResource(R.drawable.psn_trophy_platinum);
            }
        } else {
            iv_trophy.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(obj.getTrophy_desc())) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(obj.getTrophy_desc());
            tv_desc.setVisibility(View.VISIBLE);
        }
        tv_time.setText(obj.getEarned_time());
        // Either branch casts the wrapper's layout params to MarginLayoutParams, so the wrapper's
        // parent has to provide margin params. width12 gives a 6dp top margin, and otherwise every
        // margin is reset to 0.
        if (width12) {
            ViewGroup.MarginLayoutParams pa = (ViewGroup.MarginLayoutParams) vgWrapper.getLayoutParams();
            pa.setMargins(DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 0));
            vgWrapper.setLayoutParams(pa);
        } else {
            ViewGroup.MarginLayoutParams pa = (ViewGroup.MarginLayoutParams) vgWrapper.getLayoutParams();
            pa.setMargins(DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 0));
            vgWrapper.setLayoutParams(pa);
        }
        // 百分比
        float percent = 0;
        // An empty or unparseable rate leaves percent at 0.
        if (!TextUtils.isEmpty(obj.getEarned_rate())) {
            try {
                percent = Float.parseFloat(obj.getEarned_rate());
            } catch (Exception ignore) {
            }
        }
        // The text is set before clamping, so it can show 150.0% while the bar stops at 100. Float
        // concatenation always shows a decimal: a rate of "45" is shown as "45.0%".
        tv_percent.setText(percent + "%");
        tv_percent_temp.setText(percent + "%");
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        // As in bindGameItem, the fraction is dropped, so 62.7 animates to 62.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) percent);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pb_item_single_achievement_x.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
        // 颜色值
        Pair<Integer, Integer> colors = AccountViewUtils.getProgressColors(percent);
        // Colors come from the clamped percent. Locked trophies use the hint color at both ends,
        // so their bar is a single flat color.
        LayerDrawable layerDrawable = (LayerDrawable) pb_item_single_achievement_x.getProgressDrawable();
        if (1 == obj.getFinish()) {
            layerDrawable.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2), colors.first, colors.second), Gravity.LEFT, 1, -1));
        } else {
            layerDrawable.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2), ResourceUtils.getColor(R.color.text_hint_color), ResourceUtils.getColor(R.color.text_hint_color)), Gravity.LEFT, 1, -1));
        }
        // 进度条
        if (1 == obj.getFinish()) {
            // 已解锁
            ImageLoader.loadRoundedImage(obj.getTrophy_icon(), iv_icon, DisplayUtils.dp2px(context, 2));
            // Unlocked rows show the earned time and the bar and hide the standalone percentage.
            // The color filter is cleared below because a recycled view may still carry the
            // grayscale filter from a locked bind.
            tv_time.setVisibility(View.VISIBLE);
            vg_item_single_achievement_x_wrapper.setVisibility(View.VISIBLE);
            tv_percent_temp.setVisibility(View.GONE);
            // 颜色
            iv_icon.setColorFilter(null);
        } else {
            // 未解锁
            tv_time.setVisibility(View.GONE);
            // Locked rows hide the time and the bar and show the percentage on its own instead.
            vg_item_single_achievement_x_wrapper.setVisibility(View.GONE);
            tv_percent_temp.setVisibility(View.VISIBLE);
            // 设置图片的颜色
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 turns the filtered icon fully gray.
            cm.setSaturation(0); // 0-1 是变成黑白 ,1-2是增加饱和度（变得多彩）
            ColorFilter f = new ColorMatrixColorFilter(cm);
            iv_icon.setColorFilter(f);
            // 刷新图片
            ImageLoader.loadRoundedImage(obj.getTrophy_icon(), iv_icon, DisplayUtils.dp2px(context, 2));
        }
        // INVISIBLE hides the divider but keeps its space, so rows keep the same height whether or
        // not the line is shown.
        if (isHideLine) {
            v_item_single_achievement_x_divider.setVisibility(View.INVISIBLE);
        } else {
            v_item_single_achievement_x_divider.setVisibility(View.VISIBLE);
        }
    }
}
