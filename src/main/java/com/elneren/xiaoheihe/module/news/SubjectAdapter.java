/*
 * Binds each news subject into one grid cell: the image is resized to a fixed aspect ratio, the
 * image, title, news count and formatted time are filled in, and a click listener is attached. The
 * owning fragment supplies both the activity and the item spacing used in the size calculation.
 */
package com.elneren.xiaoheihe.module.news;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class SubjectAdapter extends BaseRecyclerAdapter<NewsSubjectObj> {
    /**
     * Read on every bind for its activity and itemSpacing, so the fragment must set itemSpacing
     * before the adapter binds any rows.
     */
    final SubjectListFragment fragment;

    SubjectAdapter(SubjectListFragment fragment, Context context, List<NewsSubjectObj> data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, NewsSubjectObj item) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // The column width is the screen minus three spacings (left edge, gap, right edge),
        // halved, then scaled to a 78:165 ratio. For example, a 1080px screen with 12px spacing
        // gives (1080-36)/2 = 522, then 522*78/165 = 246px. The integer division by 2 happens
        // before the multiply, so the result is truncated.
        layoutParams.height = (DisplayUtils.getScreenWidth(fragment.activity) - fragment.itemSpacing * 3) / 2 * 78 / 165;
        ImageLoader.loadImage(item.getOuter_img(), iv);
        holder.setText(R.id.tv_name, item.getOuter_title());
        holder.setText(R.id.tv_num, item.getNews_num() + "篇新闻");
        holder.setText(R.id.tv_time, DateUtils.formatTime(fragment.activity, item.getTimestamp() ));
        // A new listener is made on each bind so that a recycled view always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(new SubjectClickListener(this, item));
    }
}
