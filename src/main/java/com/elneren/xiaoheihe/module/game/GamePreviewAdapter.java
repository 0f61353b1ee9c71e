/*
 * Binds one game preview row: image, name and platform icons, then either a score or, on the apply
 * page, the application state, and a slot count shown as text plus either a progress bar or a
 * deadline date. Row styling depends on the preview state. A tap opens the game's details through
 * GameItemClickListener. The fragment reference supplies pageType and the activity used for dp
 * conversion and launching screens.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class GamePreviewAdapter extends BaseRecyclerAdapter<GamePreviewObj> {
    /**
     * Read for pageType and activity here, and by GameItemClickListener through this adapter.
     */
    final GamePreviewListFragment fragment;

    GamePreviewAdapter(GamePreviewListFragment fragment, Context context, List<GamePreviewObj> list, int layoutResId) {
        super(context, list, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, GamePreviewObj obj) {

        View containerView = holder.getItemView();
        Context context = containerView.getContext();
        GameObj game = obj.getGame();
        GamePreviewInfoObj info = obj.getPreview_info();

        ImageView ivGamePreview = holder.getView(R.id.iv_img);
        CardView cvGamePreview = holder.getView(R.id.cv_img);

        LinearLayout llPlatformIcon = holder.getView(R.id.ll_platform_icon);
        ProgressBar progressBar = holder.getView(R.id.pb_number);
        ViewGroup vPreviewInfo = holder.getView(R.id.vg_preview_info);
        ViewGroup vScore = holder.getView(R.id.vg_score);
        TextView tvPreviewInfo = holder.getView(R.id.tv_count);
        TextView tvDeadlineDate = holder.getView(R.id.tv_deadline_date);
        TextView tvState = holder.getView(R.id.tv_state);

        // On the apply page ("2") the score block is swapped for state text; a null info or any
        // state other than "1", "-1" or "2" shows as not applied.
        if("2".equals(fragment.pageType)){   //我的预约 没有评分，展示状态
            vScore.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            if(info != null && "1".equals(info.getState())){    //申请成功
                tvState.setText(ResourceUtils.getString(R.string.apply_success));
                tvState.setTextColor(ResourceUtils.getColor(R.color.interactive_color));
            }else if(info != null && "-1".equals(info.getState())){ //申请失败
                tvState.setText(ResourceUtils.getString(R.string.apply_failed));
                tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            }else if(info != null && "2".equals(info.getState())){ //已申请
                tvState.setText(ResourceUtils.getString(R.string.applied));
                tvState.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            }else{  //未申请
                tvState.setText(ResourceUtils.getString(R.string.not_applied));
                tvState.setTextColor(ResourceUtils.getColor(R.color.text_hint_color));
            }
        }else{  //展示评分
            tvState.setVisibility(View.GONE);
            vScore.setVisibility(View.VISIBLE);
            // Every other page hides the state text and binds the game's score instead.
            GameCardBinder.bindScore(holder,game.getScore_desc(), game.getScore());
        }

        if(info != null){
            // Slot text is count/total with "--" for an empty side, e.g. count "12" and an empty
            // total give 名额：12/--. The text is not set at all when info is null.
            tvPreviewInfo.setText("名额：" + (!StringUtils.isEmpty(info.getCount()) ? info.getCount() : "--") + "/" + (!StringUtils.isEmpty(info.getTotal()) ? info.getTotal() : "--"));
        }

        //状态没有deadline的情况，展示进度
        if(info == null || StringUtils.isEmpty(info.getDeadline_date())){
            // Without a deadline the bar is shown with a 3dp gap above the info block; with a
            // deadline the date replaces the bar and the gap becomes 8dp.
            tvDeadlineDate.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)vPreviewInfo.getLayoutParams()).topMargin = DisplayUtils.dp2px(fragment.activity, 3);
            if (info != null) {
                // The bar's max is the parsed total and its progress the parsed count, e.g. total
                // "50" and count "12" fill just under a quarter.
                int total = NumberUtils.parseInt(info.getTotal());
                int cur = NumberUtils.parseInt(info.getCount());
                progressBar.setMax(total);
                progressBar.setProgress(cur);
            }
        }else{
            tvDeadlineDate.setVisibility(View.VISIBLE);
            tvDeadlineDate.setText(obj.getPreview_info().getDeadline_date());
            progressBar.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)vPreviewInfo.getLayoutParams()).topMargin = DisplayUtils.dp2px(fragment.activity, 8);
        }

        TextView tvGameName = holder.getView(R.id.tv_name);
        ImageLoader.loadImageWithPlaceholder(game.getImage(), ivGamePreview, R.drawable.common_default_placeholder_375x210);

        // The icon strip is looked up by id and skipped entirely when the row layout does not
        // contain it.
        if (llPlatformIcon != null) {
            List<String> platformIcons = game.getPlatforms_icon();
            if (platformIcons != null && platformIcons.size() > 0) {
                llPlatformIcon.setVisibility(View.VISIBLE);
                // Rows are reused, so old icons are removed before one 14dp by 14dp image is added
                // and loaded per icon URL.
                llPlatformIcon.removeAllViews();
                for (String icon : platformIcons) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(context, 14f), DisplayUtils.dp2px(context, 14f)));
                    llPlatformIcon.addView(imageView);
                    ImageLoader.loadImage(icon, imageView);
                }
            } else {
                llPlatformIcon.setVisibility(View.GONE);
            }
        }


        tvGameName.setText(game.getName());
        // Preview state "0" dims the row: half-transparent image, window background, secondary
        // text colour and a grey bar; any other state, or a null info, gets full opacity, white
        // background, primary text and the interactive colour.
        if(info != null && "0".equals(obj.getPreview_info().getPreview_state())){
            cvGamePreview.setAlpha(0.5f);
            containerView.setBackgroundColor(ResourceUtils.getColor(R.color.window_bg_color));
            tvGameName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            // changing progress bar color
            int normalColor = ResourceUtils.getColor(R.color.text_hint_color);
            LayerDrawable bar = (LayerDrawable) progressBar.getProgressDrawable();
            // New progress layer: a rounded rect built from a 2dp value and the chosen colour,
            // wrapped in a ScaleDrawable that scales horizontally with the bar's level (1f) and
            // not vertically (-1f).
            Drawable bitmap = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(progressBar.getContext(), 2f), normalColor, normalColor);

            // Clearing the drawable first makes the ProgressBar treat the same LayerDrawable as
            // new, so the swapped progress layer is taken up.
            progressBar.setProgressDrawable(null);
            bar.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(bitmap, Gravity.LEFT, 1f, -1f));
            progressBar.setProgressDrawable(bar);
        }else {
            cvGamePreview.setAlpha(1f);
            containerView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            tvGameName.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            // changing progress bar color
            int normalColor = ResourceUtils.getColor(R.color.interactive_color);
            LayerDrawable bar = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable bitmap = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(progressBar.getContext(), 2f), normalColor, normalColor);

            progressBar.setProgressDrawable(null);
            bar.setDrawableByLayerId(android.R.id.progress, new ScaleDrawable(bitmap, Gravity.LEFT, 1f, -1f));
            progressBar.setProgressDrawable(bar);
        }
        // A fresh listener on every bind ties the click to the game currently shown in this reused
        // row.
        containerView.setOnClickListener(new GameItemClickListener(this, game));
    }
}
