package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.SegmentFilterView;

/** View binding of layout/layout_store_header.xml. */
public final class LayoutStoreHeaderBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvSearch;
    public final LinearLayout vgPresell;
    public final TextView tvPresellDesc;
    public final LinearLayout vgCoin;
    public final TextView tvCoin;
    public final ImageView ivPay;
    public final LayoutStoreBannerBinding bannerLayout;
    public final LayoutStoreMenuBinding menu;
    public final SegmentFilterView segmentFilter;
    public final LinearLayout vgSales;
    public final LayoutSaleTitleBinding saleTitle;
    public final LinearLayout salesList;

    private LayoutStoreHeaderBinding(View rootView) {
        this.rootView = rootView;
        tvSearch = rootView.findViewById(R.id.tv_search);
        vgPresell = rootView.findViewById(R.id.vg_presell);
        tvPresellDesc = rootView.findViewById(R.id.tv_presell_desc);
        vgCoin = rootView.findViewById(R.id.vg_coin);
        tvCoin = rootView.findViewById(R.id.tv_coin);
        ivPay = rootView.findViewById(R.id.iv_pay);
        bannerLayout = LayoutStoreBannerBinding.bind(rootView.findViewById(R.id.banner_layout));
        menu = LayoutStoreMenuBinding.bind(rootView.findViewById(R.id.menu));
        segmentFilter = rootView.findViewById(R.id.segment_filter);
        vgSales = rootView.findViewById(R.id.vg_sales);
        saleTitle = LayoutSaleTitleBinding.bind(rootView.findViewById(R.id.sale_title));
        salesList = rootView.findViewById(R.id.sales_list);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutStoreHeaderBinding bind(View rootView) {
        return new LayoutStoreHeaderBinding(rootView);
    }

    public static LayoutStoreHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutStoreHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_store_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutStoreHeaderBinding(root);
    }
}
