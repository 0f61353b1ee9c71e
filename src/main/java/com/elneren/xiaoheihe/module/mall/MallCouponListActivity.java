package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon list page: the user's coupons, or ("from_purchase") those that fit an order of a
 * category ("mall", "game"), where the tapped one goes back to the caller as "coupon".
 */
public class MallCouponListActivity extends BaseActivity implements MallCouponListFragment.OnCouponListener {
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_CAT = "cat";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_SELECTED = "selected";
    private static final String EXTRA_KEY = "key";

    /** id is the order (or goods) id, selected the coupons already chosen, key the CD key used with them. */
    public static Intent createIntent(Context context, String from, String cat, String id, List<MallCouponObj> selected, String key) {
        return new Intent(context, MallCouponListActivity.class).putExtra(EXTRA_FROM, from).putExtra(EXTRA_CAT, cat)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_SELECTED, selected == null ? null : new ArrayList<>(selected))
                .putExtra(EXTRA_KEY, key);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String from = getIntent().getStringExtra(EXTRA_FROM);
        mTitleBar.setTitle(getString("from_purchase".equals(from) ? R.string.select_coupon : R.string.my_coupon));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, MallCouponListFragment.newInstance(from, null,
                    getIntent().getStringExtra(EXTRA_CAT), getIntent().getStringExtra(EXTRA_ID), getIntent().getStringExtra(EXTRA_KEY))).commit();
        }
    }

    @Override
    public void onCouponResult(String type, MallCouponListResultObj obj) {
        if ("select".equals(type)) {
            setResult(RESULT_OK, new Intent().putExtra("coupon", obj.getCoupons().get(0)));
            finish();
        }
    }

    @Override
    public void onCouponsLoaded(List<MallCouponObj> list) {
    }
}
