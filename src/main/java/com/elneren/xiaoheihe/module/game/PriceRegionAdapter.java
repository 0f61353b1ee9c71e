package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameRegionPriceObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/**
 * The rows of the console prices panel: a region (its flag and name), then one cell a platform
 * with the price in RMB, the local price, the discount and the discount's end.
 */
class PriceRegionAdapter extends BaseListAdapter<GameRegionPriceObj> {
    final ConsoleGameGlobalPricesFragment fragment;

    PriceRegionAdapter(ConsoleGameGlobalPricesFragment fragment, Context context, List<GameRegionPriceObj> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, GameRegionPriceObj data) {
        ImageLoader.loadImage(data.getImage(), viewHolder.getView(R.id.iv_img));
        viewHolder.setText(R.id.tv_name, data.getName());
        viewHolder.getView(R.id.divider).setVisibility(viewHolder.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        LinearLayout dataContainer = viewHolder.getView(R.id.ll_data_container);
        // Child 0 is the region's icon and name; the price cells after it are rebuilt.
        if (dataContainer.getChildCount() > 1) {
            dataContainer.removeViews(1, dataContainer.getChildCount() - 1);
        }
        if (data.getData() == null) {
            return;
        }
        for (GamePriceObj price : data.getData()) {
            View cell = LayoutInflater.from(mContext).inflate(R.layout.item_cell_platform_price, dataContainer, false);
            dataContainer.addView(cell);
            ((TextView) cell.findViewById(R.id.tv_rmb)).setText(StringUtils.isEmpty(price.getCurrent()) ? "--"
                    : mContext.getString(R.string.rmb_format, GameCardBinder.formatNumberTwoDecimals(price.getCurrent())));
            ((TextView) cell.findViewById(R.id.tv_cc_value)).setText(StringUtils.isEmpty(price.getCc_value()) ? "--" : price.getCc_value());
            // "-75% 史低": the discount and the server's text, each only when there is one.
            String desc = NumberUtils.parseInt(price.getDiscount()) > 0 ? String.format("-%s%%", price.getDiscount()) : "";
            if (!StringUtils.isEmpty(price.getDiscount_desc())) {
                desc = StringUtils.isEmpty(desc) ? price.getDiscount_desc() : desc + " " + price.getDiscount_desc();
            }
            TextView tvDiscount = cell.findViewById(R.id.tv_discount);
            tvDiscount.setText(desc);
            tvDiscount.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            TextView tvDeadline = cell.findViewById(R.id.tv_discount_desc);
            tvDeadline.setText(price.getDeadline_date());
            tvDeadline.setVisibility(StringUtils.isEmpty(price.getDeadline_date()) ? View.GONE : View.VISIBLE);
        }
    }
}
