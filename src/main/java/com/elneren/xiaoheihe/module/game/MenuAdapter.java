/*
 * Binds the store header's horizontal shortcut menu: each item shows an icon, a badge and a label,
 * and clicks go to MenuItemClickListener. Each item's width is set in code to the screen width
 * divided by spanCount, so spanCount items fill one screen width. bindMenu passes a spanCount of
 * at most five.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.MenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<MenuObj> {
    final GameStoreFragment fragment;
    final int spanCount;

    MenuAdapter(GameStoreFragment fragment, Context ctx, List<MenuObj> list, int layoutResId, int spanCount) {
        super(ctx, list, layoutResId);
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public void convert(ViewHolder h, MenuObj obj) {
        View v = h.itemView;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Example: a 1080 px screen with spanCount 5 gives 216 px per item; bindMenu snaps the
        // list so it moves by whole items.
        lp.width = (int) (DisplayUtils.getScreenWidth(fragment.activity) / spanCount + 0.5f);
        v.setLayoutParams(lp);

        ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_img);
        TextView tvRedDot = (TextView) v.findViewById(R.id.tv_badge);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_desc);

        ImageLoader.loadImage(obj.getImage_url(), ivIcon);
        // The badge shows only when tips_count parses to a number above zero; the raw string is
        // displayed as is.
        if (NumberUtils.parseInt(obj.getTips_count()) > 0) {
            tvRedDot.setVisibility(View.VISIBLE);
            tvRedDot.setText(obj.getTips_count());
        } else {
            tvRedDot.setVisibility(View.GONE);
        }
        tvTitle.setText(obj.getDesc());
        v.setOnClickListener(new MenuItemClickListener(this, obj));
    }
}
