/*
 * Binds each wiki entry in a grid to its item layout: icon, name, a formatted article count and an
 * optional corner tag drawn on a two-colour rounded background. Every bound row gets a fresh
 * WikiItemClickListener that captures this adapter and the row's item, so the click handler can
 * reach the adapter's context.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

public class WikiGridAdapter extends BaseRecyclerAdapter<WikiListObj> {
    /**
     * Left package-private so WikiItemClickListener can read it when it routes links and starts
     * activities.
     */
    Context context;

    public WikiGridAdapter(Context context, List<WikiListObj> list) {
        super(context, list, R.layout.item_grid_wiki);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder h, final WikiListObj item) {
        ImageView iv_icon = (ImageView) h.getView(R.id.iv_icon);
        TextView tv_name = (TextView) h.getView(R.id.tv_name);
        TextView tv_desc = (TextView) h.getView(R.id.tv_desc);
        TextView tv_tag = (TextView) h.getView(R.id.tv_tag);
        ImageLoader.loadImage(item.getAppicon(), iv_icon);
        tv_name.setText(item.getName());
        tv_desc.setText(String.format(ResourceUtils.getString(R.string.wiki_article_and_admin_num_format), item.getArticle_num()));
        // Holders are recycled and may still show a previous item's tag, so the empty case has to
        // hide the view explicitly.
        if(!StringUtils.isEmpty(item.getUp_right_tag())){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.getUp_right_tag());
            // Both tag colours arrive as strings on the item and are parsed on every bind; the
            // background is rebuilt from a 1dp value converted to pixels and these two colours.
            int start = ResourceUtils.parseColor(item.getUp_right_tag_start_color());
            int end = ResourceUtils.parseColor(item.getUp_right_tag_end_color());
            tv_tag.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 1.0f), start, end));
        }else {
            tv_tag.setVisibility(View.GONE);
        }

        h.getItemView().setOnClickListener(new WikiItemClickListener(this, item));
    }

}
