package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_cassette_order_physical_detail.xml (shipping a cartridge). */
public final class ActivityCassetteOrderPhysicalDetailBinding implements ViewBinding {
    private final View rootView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srl;
    public final TextView tvHour;
    public final TextView tvMinute;
    public final TextView tvSecond;
    public final LinearLayout vgCardOutline;
    public final TextView tvOutlineTag;
    public final TextView tvName;
    public final com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView tvPreProfit;
    public final LinearLayout vgPriceDelta;
    public final com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView tvPriceDelta;
    public final LinearLayout vgCardOutlineLower;
    public final LinearLayout vgGrayCardTop;
    public final TextView tvConsigneeName;
    public final TextView tvConsigneePhone;
    public final TextView tvConsigneeArea;
    public final TextView tvConsigneeDetail;
    public final TextView vCopyAddress;
    public final LinearLayout vgGrayCardBottom;
    public final LinearLayout vgLogistics;
    public final TextView tvLogisticsCompany;
    public final ImageView ivLogisticsArrow;
    public final EditText etLogisticsNo;
    public final LinearLayout vgAddress;
    public final TextView tvAddressName;
    public final TextView tvAddressDetail;
    public final TextView tvAgreement;
    public final com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton bottomButton;

    private ActivityCassetteOrderPhysicalDetailBinding(View rootView) {
        this.rootView = rootView;
        srl = rootView.findViewById(R.id.srl);
        tvHour = rootView.findViewById(R.id.tv_hour);
        tvMinute = rootView.findViewById(R.id.tv_minute);
        tvSecond = rootView.findViewById(R.id.tv_second);
        vgCardOutline = rootView.findViewById(R.id.vg_card_outline);
        tvOutlineTag = rootView.findViewById(R.id.tv_outline_tag);
        tvName = rootView.findViewById(R.id.tv_name);
        tvPreProfit = rootView.findViewById(R.id.tv_pre_profit);
        vgPriceDelta = rootView.findViewById(R.id.vg_price_delta);
        tvPriceDelta = rootView.findViewById(R.id.tv_price_delta);
        vgCardOutlineLower = rootView.findViewById(R.id.vg_card_outline_lower);
        vgGrayCardTop = rootView.findViewById(R.id.vg_gray_card_top);
        tvConsigneeName = rootView.findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = rootView.findViewById(R.id.tv_consignee_phone);
        tvConsigneeArea = rootView.findViewById(R.id.tv_consignee_area);
        tvConsigneeDetail = rootView.findViewById(R.id.tv_consignee_detail);
        vCopyAddress = rootView.findViewById(R.id.v_copy_address);
        vgGrayCardBottom = rootView.findViewById(R.id.vg_gray_card_bottom);
        vgLogistics = rootView.findViewById(R.id.vg_logistics);
        tvLogisticsCompany = rootView.findViewById(R.id.tv_logistics_company);
        ivLogisticsArrow = rootView.findViewById(R.id.iv_logistics_arrow);
        etLogisticsNo = rootView.findViewById(R.id.et_logistics_no);
        vgAddress = rootView.findViewById(R.id.vg_address);
        tvAddressName = rootView.findViewById(R.id.tv_address_name);
        tvAddressDetail = rootView.findViewById(R.id.tv_address_detail);
        tvAgreement = rootView.findViewById(R.id.tv_agreement);
        bottomButton = rootView.findViewById(R.id.bottom_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityCassetteOrderPhysicalDetailBinding bind(View rootView) {
        return new ActivityCassetteOrderPhysicalDetailBinding(rootView);
    }

    public static ActivityCassetteOrderPhysicalDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCassetteOrderPhysicalDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cassette_order_physical_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityCassetteOrderPhysicalDetailBinding(root);
    }
}
