/*
 * Renders the tag strip of a game detail screen. Each GameDetailTagWrapperObj picks a layout from
 * its type string, and bindItem fills that layout. A "TYPE_PLATFORM" item becomes a row of
 * platform icons built at bind time. Genre, hot, add, coupon and special tags each get their own
 * text, colours and click listener. TagProtocolClickListener, for one, keeps this adapter and
 * reaches the fragment's activity through its fragment field.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class TagAdapter extends MultiLayoutRecyclerAdapter<GameDetailTagWrapperObj> {


    final GameDetailFragment fragment;

    TagAdapter(GameDetailFragment fragment, Context context, List data) {
        super(context, data);
        this.fragment = fragment;

    }

    @Override
    public int getItemLayoutId(int position, GameDetailTagWrapperObj item) {
        // Only "TYPE_PLATFORM" gets the platform layout; every other type, including a null one,
        // falls back to the tag layout.
        if ("TYPE_PLATFORM".equals(item.getType())) {
            return R.layout.item_gamedetail_platform_info;
        } else {
            return R.layout.item_gamedetail_tag;
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, GameDetailTagWrapperObj tag) {
        final TextView tv_name;
        ImageView iv_add;
        if ("TYPE_PLATFORM".equals(tag.getType())) {
            LinearLayout llPlatform = (LinearLayout) holder.getView(R.id.ll_platform);
            // Views are recycled, so icons added by an earlier bind are removed before new ones
            // are appended.
            llPlatform.removeAllViews();
            // Counts entries with a non-empty platf; for example, platf values "a", "" and "b"
            // give 2, which turns on picker mode below.
            int available = 0;
            for (GamePlatformInfoObj info : tag.getPlatforms_list()) {
                if (!StringUtils.isEmpty(info.getPlatf())) {
                    available++;
                }
            }
            // With more than one real platform the row becomes a picker: icons are dimmed unless
            // they match the game's current platform, and an arrow and a click listener are added.
            // With one platform or none, every icon stays fully opaque and the row is not
            // clickable.
            boolean show = available > 1;
            for (GamePlatformInfoObj info : tag.getPlatforms_list()) {
                ImageView imageView = new ImageView(fragment.activity);
                if (show) {
                    imageView.setColorFilter(ResourceUtils.getColor(R.color.white));
                    // The null check guards equals; an entry without platf is always dimmed to 0.5
                    // alpha in picker mode.
                    if (info.getPlatf() != null && info.getPlatf().equals(fragment.gameDetails.getPlatf())) {
                        imageView.setAlpha(1f);
                    } else {
                        imageView.setAlpha(0.5f);
                    }
                } else {
                    imageView.setColorFilter(ResourceUtils.getColor(R.color.white));
                    imageView.setAlpha(1f);
                }
                // Each icon is 12dp square with a 4dp left gap, converted to pixels for the
                // current display.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(fragment.activity, 12), DisplayUtils.dp2px(fragment.activity, 12));
                params.leftMargin = DisplayUtils.dp2px(fragment.activity, 4);
                ImageLoader.loadImage(info.getImg_url(), imageView);
                llPlatform.addView(imageView, params);
            }
            if (!show) {
                // Single-platform mode takes its background colour from the first list entry; an
                // empty platform list also lands here and throws IndexOutOfBoundsException on
                // get(0).
                int color = GameCardBinder.getPlatformColor(tag.getPlatforms_list().get(0).getPlatf());
                llPlatform.setBackground(DrawableUtils.getRoundRectDrawable(fragment.activity, color, 1f));
                llPlatform.setPadding(DisplayUtils.dp2px(fragment.activity, 3), 0, DisplayUtils.dp2px(fragment.activity, 7), 0);
                // Cleared because a recycled row may have been a picker on a previous bind.
                llPlatform.setOnClickListener(null);
            } else {
                // Picker mode colours the background by the game's own platform rather than by the
                // first entry.
                int color = GameCardBinder.getPlatformColor(fragment.gameDetails.getPlatf());
                llPlatform.setBackground(DrawableUtils.getRoundRectDrawable(fragment.activity, color, 1f));
                ImageView imageView = new ImageView(fragment.activity);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(fragment.activity, 12), DisplayUtils.dp2px(fragment.activity, 12));
                params.leftMargin = DisplayUtils.dp2px(fragment.activity, 4);
                params.rightMargin = DisplayUtils.dp2px(fragment.activity, 4);
                imageView.setImageResource(R.drawable.ic_0icon_arrow_s_triangle_right_12);
                imageView.setColorFilter(ResourceUtils.getColor(R.color.white));
                llPlatform.addView(imageView, params);
                llPlatform.setOnClickListener(new PlatformPickClickListener(this, tag));
            }
        } else {
            tv_name = (TextView) holder.getView(R.id.tv_name);
            iv_add = (ImageView) holder.getView(R.id.iv_add);
            // Background and text colour are reset on every bind, because coupon and special tags
            // override them and a recycled view would otherwise keep those overrides.
            holder.getItemView().setBackgroundResource(R.drawable.topic_bg_1dp);
            tv_name.setTextColor(fragment.activity.getResources().getColor(R.color.text_primary_color));

            // A type that matches none of these branches keeps only the reset background and
            // colour; its text and add icon stay as the recycled view left them.
            if ("TYPE_GENRES".equals(tag.getType()) || "TYPE_HOT_TAG".equals(tag.getType())) {
                tv_name.setText(tag.getTag_info().getDesc());
                iv_add.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new TagClickListener(this, tag));
            } else if ("TYPE_ADD_TAG".equals(tag.getType())) {
                tv_name.setText("添加标签");
                iv_add.setVisibility(View.VISIBLE);
                tv_name.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color));
                // Add-tag items show fixed text in the tile colour and the add icon.
                holder.itemView.setOnClickListener(new AddTagClickListener(this));
            } else if ("TYPE_COUPON".equals(tag.getType())) {
                // Coupon tags use a rounded 1dp-radius fill and orange text.
                holder.getItemView().setBackground(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(fragment.activity, 1), fragment.activity.getResources().getColor(R.color.coupon_orange2_alpha15),
                        fragment.activity.getResources().getColor(R.color.coupon_orange2_alpha15)));
                tv_name.setText(tag.getTag_info().getDesc());
                iv_add.setVisibility(View.GONE);
                tv_name.setTextColor(fragment.activity.getResources().getColor(R.color.coupon_orange2));
                holder.itemView.setOnClickListener(new CouponTagClickListener(this, tag));
            } else if ("TYPE_SPECIAL".equals(tag.getType())) {
                // 特色标签
                tv_name.setText(tag.getTag_info().getDesc());
                iv_add.setVisibility(View.GONE);
                // Text and the 0.5dp border share one colour resolved from the game's platform.
                int color = fragment.activity.getResources().getColor(GameCardBinder.getPlatformColor(fragment.gameDetails.getPlatf()));
                tv_name.setTextColor(color);
                holder.itemView.setBackground(DisplayUtils.createBorderDrawable(DisplayUtils.dp2px(fragment.activity, 1), DisplayUtils.dp2px(fragment.activity, 0.5f), color));
                holder.itemView.setOnClickListener(new TagProtocolClickListener(this, tag));
            }
        }
    }
}
