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

/**
 * The recommend page's menu entries (icon, badge, name); a tap goes to the page's onMenuClick. With
 * a span count each entry takes that share of the screen's width.
 */
class MenuV2Adapter extends BaseRecyclerAdapter<MenuObj> {
    final GameRecommendFragment fragment;
    final int spanCount;

    MenuV2Adapter(GameRecommendFragment fragment, Context ctx, java.util.List<MenuObj> list, int layoutResId) {
        this(fragment, ctx, list, layoutResId, 0);
    }

    MenuV2Adapter(GameRecommendFragment fragment, Context ctx, java.util.List<MenuObj> list, int layoutResId, int spanCount) {
        super(ctx, list, layoutResId);
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public void convert(ViewHolder h, final MenuObj obj) {
        View v = h.itemView;
        if (spanCount > 0) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = (int) (DisplayUtils.getScreenWidth(fragment.activity) / spanCount + 0.5f);
            v.setLayoutParams(lp);
        }
        ImageLoader.loadImage(obj.getImage_url(), v.findViewById(R.id.iv_img));
        TextView badge = v.findViewById(R.id.tv_badge);
        badge.setVisibility(NumberUtils.parseInt(obj.getTips_count()) > 0 ? View.VISIBLE : View.GONE);
        badge.setText(obj.getTips_count());
        ((TextView) v.findViewById(R.id.tv_desc)).setText(obj.getDesc());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onMenuClick(obj);
            }
        });
    }
}
