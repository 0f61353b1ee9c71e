/*
 * Lays out and fills one bundle card per item, then wires its click. The card width and the image
 * height are fixed when the adapter is built and written onto each bound view. The image, name and
 * discount badge are filled in. The price row is drawn by copying the bundle's price fields into a
 * short-lived GameObj, so GameCardBinder.bindPriceView can render it the same way as a game card.
 * Each bind installs a new BundleItemClickListener carrying that bundle's type, hSrc and id, so a
 * reused view opens the bundle it currently shows.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

// bundle 卡片适配器
class BundleAdapter extends BaseRecyclerAdapter<GameBundleObj> {
    /**
     * Pixel sizes applied on every bind: itemWidth goes to the whole item view, itemHeight to the
     * image only.
     */
    final int itemWidth, itemHeight;
    final GameDetailsFragment fragment;  // GameDetailFragment

    // 构造函数
    BundleAdapter(GameDetailsFragment fragment, Context context, List<GameBundleObj> data, int layoutResId, int itemWidth, int itemHeight) {
        super(context, data, layoutResId);
        this.fragment = fragment;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, GameBundleObj bundle) {
        View itemView = viewHolder.getItemView();
        TextView tvDiscount = (TextView) viewHolder.getView(R.id.tv_discount);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);

        // Layout params are written back only when the width differs, so rebinding a reused view
        // that already has the right width skips a new layout request.
        ViewGroup.LayoutParams params1 = itemView.getLayoutParams();
        if (params1.width != itemWidth) {
            params1.width = itemWidth;
            itemView.setLayoutParams(params1);
        }

        ImageView ivImage = (ImageView) viewHolder.getView(R.id.iv_img);
        ViewGroup.LayoutParams params2 = ivImage.getLayoutParams();
        if (params2.height != itemHeight) {
            params2.height = itemHeight;
            ivImage.setLayoutParams(params2);
        }
        ImageLoader.loadImageWithPlaceholder(bundle.getImage(), ivImage, R.drawable.common_default_placeholder_375x210);

        // 是否展示折扣
        if (bundle.getIxrilin_price() != null && NumberUtils.parseInt(bundle.getIxrilin_price().getDiscount()) > 0) {
            tvDiscount.setVisibility(View.VISIBLE);
            ViewUtils.setFont(tvDiscount, 2);
            tvDiscount.setText(String.format(Locale.US, "-%s%%", bundle.getIxrilin_price().getDiscount()));
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        tvName.setText(bundle.getName());

        // A new GameObj per bind carries only the ixrilin_price, price and platforms_url values
        // copied from the bundle; nothing else is set on it before it is passed to bindPriceView.
        GameObj gameCardObj = new GameObj();
        gameCardObj.setIxrilin_price(bundle.getIxrilin_price());
        gameCardObj.setPrice(bundle.getPrice());
        gameCardObj.setPlatforms_url(bundle.getPlatforms_url());
        GameCardBinder.bindPriceView(viewHolder, gameCardObj, false, false);

        String hSrc = bundle.getH_src();
        String bundleId = bundle.getBundle_id();
        String type = bundle.getType();
        // A fresh listener replaces the old one on each bind, and the values are read out now, so
        // a tap acts on the bundle bound last to this view.
        itemView.setOnClickListener(new BundleItemClickListener(BundleAdapter.this, type, hSrc, bundleId));
    }
}
