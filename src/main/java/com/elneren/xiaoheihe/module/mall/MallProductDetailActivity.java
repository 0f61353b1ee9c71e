package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A store product that is no game (extras "sku_id", "h_src"): its picture, name and price from
 * mall/sku_info/; 购买 opens the order dialog for the sku (its versions and options, then
 * mall/register/orders/) once the user is logged in.
 */
public class MallProductDetailActivity extends BaseActivity {
    private static final String EXTRA_SKU_ID = "sku_id";
    private static final String EXTRA_H_SRC = "h_src";

    MallSkuObj mSku;
    private String mSkuId;

    public static Intent createIntent(Context context, String skuId, String hSrc) {
        return new Intent(context, MallProductDetailActivity.class).putExtra(EXTRA_SKU_ID, skuId).putExtra(EXTRA_H_SRC, hSrc);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_mall_product_detail);
        mSkuId = getIntent().getStringExtra(EXTRA_SKU_ID);
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            if (UserUtils.checkLogin(this)) {
                MallRegisterOrderDialogFragment.newInstance(mSkuId).show(getSupportFragmentManager(), "register_order");
            }
        });
        showLoading();
        refreshSku();
    }

    @Override
    protected void reloadData() {
        refreshSku();
    }

    void refreshSku() {
        addDisposable(ApiClient.getApi().getMallSkuInfo(mSkuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallSkuObj>>() {
                    @Override
                    public void onNext(Result<MallSkuObj> result) {
                        if (!isActive()) return;
                        mSku = result.getResult();
                        bindSku();
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    private void bindSku() {
        mTitleBar.setTitle(mSku.getName());
        ImageLoader.loadImage(mSku.getHead_img() != null ? mSku.getHead_img() : mSku.getHead_image(), findViewById(R.id.iv_img));
        ((TextView) findViewById(R.id.tv_name)).setText(mSku.getName());
        if (mSku.getPrice() != null) {
            ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.rmb_format, mSku.getPrice().getFinal_price()));
        }
    }
}
