package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_cassette_order_detail.xml (a trade-in order). */
public final class ActivityCassetteOrderDetailBinding implements ViewBinding {
    private final View rootView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srl;
    public final TextView tvTitle;
    public final TextView tvMsg;
    public final LinearLayout vgShipHint;
    public final TextView vgReturnHeader;
    public final LinearLayout vgReturn;
    public final TextView vgAddressHeader;
    public final LinearLayout vgAddress;
    public final TextView tvAddressName;
    public final TextView tvAddressDetail;
    public final TextView vgDeliveryHeader;
    public final LinearLayout vgDeliveryCard;
    public final LinearLayout vgDelivery;
    public final TextView tvOrderIdLabel;
    public final TextView tvOrderId;
    public final TextView tvCopy;
    public final TextView tvCreateTimeLabel;
    public final TextView tvCreateTime;
    public final TextView tvOrderTypeLabel;
    public final TextView tvOrderType;
    public final TextView tvDeliveryTypeLabel;
    public final TextView tvDeliveryType;
    public final LinearLayout vgServiceAgreement;
    public final com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton bottomBar;
    public final ItemCassetteOrderCardBinding itemCard;

    private ActivityCassetteOrderDetailBinding(View rootView) {
        this.rootView = rootView;
        srl = rootView.findViewById(R.id.srl);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvMsg = rootView.findViewById(R.id.tv_msg);
        vgShipHint = rootView.findViewById(R.id.vg_ship_hint);
        vgReturnHeader = rootView.findViewById(R.id.vg_return_header);
        vgReturn = rootView.findViewById(R.id.vg_return);
        vgAddressHeader = rootView.findViewById(R.id.vg_address_header);
        vgAddress = rootView.findViewById(R.id.vg_address);
        tvAddressName = rootView.findViewById(R.id.tv_address_name);
        tvAddressDetail = rootView.findViewById(R.id.tv_address_detail);
        vgDeliveryHeader = rootView.findViewById(R.id.vg_delivery_header);
        vgDeliveryCard = rootView.findViewById(R.id.vg_delivery_card);
        vgDelivery = rootView.findViewById(R.id.vg_delivery);
        tvOrderIdLabel = rootView.findViewById(R.id.tv_order_id_label);
        tvOrderId = rootView.findViewById(R.id.tv_order_id);
        tvCopy = rootView.findViewById(R.id.tv_copy);
        tvCreateTimeLabel = rootView.findViewById(R.id.tv_create_time_label);
        tvCreateTime = rootView.findViewById(R.id.tv_create_time);
        tvOrderTypeLabel = rootView.findViewById(R.id.tv_order_type_label);
        tvOrderType = rootView.findViewById(R.id.tv_order_type);
        tvDeliveryTypeLabel = rootView.findViewById(R.id.tv_delivery_type_label);
        tvDeliveryType = rootView.findViewById(R.id.tv_delivery_type);
        vgServiceAgreement = rootView.findViewById(R.id.vg_service_agreement);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        itemCard = ItemCassetteOrderCardBinding.inflate(LayoutInflater.from(rootView.getContext()), rootView.findViewById(R.id.item_card_host), true);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityCassetteOrderDetailBinding bind(View rootView) {
        return new ActivityCassetteOrderDetailBinding(rootView);
    }

    public static ActivityCassetteOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCassetteOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cassette_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityCassetteOrderDetailBinding(root);
    }
}
