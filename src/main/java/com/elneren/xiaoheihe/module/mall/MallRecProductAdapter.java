/*
 * Binds recommended mall products into square cells sized so three fit across the screen, passing
 * each bind to MallRecProductBinder with the fixed cell size.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter.RVCommonViewHolder;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

public class MallRecProductAdapter extends RVCommonAdapter<MallProductObj> {
    private Context context;
    private int itemWidth, itemHeight;

    public MallRecProductAdapter(Context context, List<MallProductObj> data) {
        super(context, data, R.layout.item_mall_rec_product);
        this.context = context;
        // Subtracts 36dp from the screen width and splits the rest in three, truncating the
        // result; a 1080px screen at 3x density gives (1080 - 108) / 3 = 324px per cell.
        itemWidth = (int) ((DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dp2px(this.context, 36f)) / 3.0F);
        itemHeight = itemWidth;
    }

    @Override
    public void onBindViewHolder(RVCommonViewHolder holder, MallProductObj alertObj) {
        // A new params object and a new binder are created for every bind.
        MallBindParams params = new MallBindParams(context, itemWidth, itemHeight);
        new MallRecProductBinder(params).bindView(holder,alertObj);
    }
}
