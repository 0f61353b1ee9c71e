package com.elneren.xiaoheihe.module.mall;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;

/**
 * The seller settings on their own page: SellerSettingFragment for the "seller_profile" extra;
 * a save or a take-down closes it with RESULT_OK, 稍后设置 without a result.
 */
public class SellerSettingActivity extends BaseActivity {
    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle("挂售设置");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    SellerSettingFragment.newInstance((SellerProfileResult) getIntent().getSerializableExtra("seller_profile"))).commit();
        }
    }
}
