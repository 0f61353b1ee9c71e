/*
 * Binds each screenshot to a list row: a thumbnail, a rounded frame shown only for the checked
 * item, and a play badge only for movie entries that have a URL. Each bind attaches a new
 * ScreenshotClickListener holding this adapter and the row's item. That listener uses the
 * fragment, screenshots and imgUrls kept here to change the selection and the video thumb.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class ScreenshotAdapter extends BaseRecyclerAdapter<GameScreenshotObj> {
    final GameDetailsFragment fragment;
    /**
     * Separate from the adapter's own data list; the click listener marks the checked item in it
     * and takes the clicked item's index from it.
     */
    final List screenshots;
    /** The screenshots' pictures, which the large view opens in the image viewer. */
    final List<String> imgUrls;

    ScreenshotAdapter(GameDetailsFragment fragment, Context context, List<GameScreenshotObj> dataList, int layoutResId, List screenshots, List<String> imgUrls) {
        super(context, dataList, layoutResId);
        this.fragment = fragment;
        this.screenshots = screenshots;
        this.imgUrls = imgUrls;
    }

    @Override
    public void convert(ViewHolder holder, GameScreenshotObj data) {
        View item = holder.getItemView();
        ImageView thumb = (ImageView) holder.getView(R.id.iv_video_thumb);
        View vg_frame = holder.getView(R.id.vg_frame);
        View vg_video_play = holder.getView(R.id.vg_video_play);
        ImageView iv_video_play = (ImageView) holder.getView(R.id.iv_video_play);
        ImageLoader.loadImageWithPlaceholder(data.getThumbnail(), thumb, R.drawable.common_default_placeholder_375x210);
        // The row view carries its bound screenshot as its tag.
        item.setTag(data);
        vg_frame.setBackground(DrawableUtils.getRoundRectDrawable(this.fragment.activity, R.color.divider_color_v, 2.0f));
        // Visibility is set in both branches because rows are reused; without the GONE branch, a
        // row reused from the checked item would keep its frame.
        if (data.isChecked()) {
            vg_frame.setVisibility(View.VISIBLE);
        } else {
            vg_frame.setVisibility(View.GONE);
        }
        item.setOnClickListener(new ScreenshotClickListener(this, data));
        // Calling equalsIgnoreCase on the literal tolerates a null type. A non-movie item, or a
        // movie without a URL, hides the badge and returns before the drawable is built.
        if (!"movie".equalsIgnoreCase(data.getType()) || TextUtils.isEmpty(data.getUrl())) {
            vg_video_play.setVisibility(View.GONE);
            return;
        }
        // The badge drawable is rebuilt on each bind, with 6dp and 8dp converted to pixels for the
        // activity's density.
        iv_video_play.setImageDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(this.fragment.activity, 6.0f), DisplayUtils.dp2px(this.fragment.activity, 8.0f), 2, -1275068417));
        vg_video_play.setVisibility(View.VISIBLE);
    }
}
