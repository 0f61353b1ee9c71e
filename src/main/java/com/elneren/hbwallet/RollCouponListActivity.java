/*
 * Lets the user pick coupons in a CouponListFragment and hands the picks back to the caller. The
 * fragment reports through the listener callbacks, which keep the latest selection in
 * selectedCoupons and the loaded result in couponListResult. The title bar's confirm action,
 * ConfirmClickListener, reads both, puts them in the result intent under coupon_list and use_pwd,
 * and finishes.
 */
package com.elneren.hbwallet;

import android.content.Context;
import android.content.Intent;

import com.elneren.hbcommon.base.BaseActivity;
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj;
import com.elneren.xiaoheihe.bean.mall.MallCouponObj;

import com.elneren.xiaoheihe.databinding.ActivityRollCouponListBinding;

import java.util.ArrayList;
import java.util.List;

public class RollCouponListActivity extends BaseActivity implements CouponListFragment.CouponSelectListener {
    /**
     * Result keys, matching the literal keys that ConfirmClickListener writes.
     */
    public static final String EXTRA_COUPON_LIST = "coupon_list";
    public static final String EXTRA_USE_PWD = "use_pwd";

    private static final String EXTRA_CATEGORY = "cat";
    private static final String EXTRA_CHECKED_ITEMS = "checked_item_list";

    private String category;
    private ArrayList<MallCouponObj> checkedItems;

    private ActivityRollCouponListBinding binding;

    ArrayList<MallCouponObj> selectedCoupons = new ArrayList<>();
    MallCouponListResultObj couponListResult;

    /**
     * The checked items go in as a serializable extra and are handed to the fragment as its
     * starting selection.
     */
    public static Intent createIntent(Context context, String category, ArrayList<MallCouponObj> checkedItems) {
        Intent intent = new Intent(context, RollCouponListActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_CHECKED_ITEMS, checkedItems);
        return intent;
    }

    @Override
    public void onCouponsSelected(List<MallCouponObj> coupons) {
        // Each call replaces the whole selection; a null list leaves it empty.
        selectedCoupons.clear();
        if (coupons != null) {
            selectedCoupons.addAll(coupons);
        }
    }

    @Override
    public void onResultLoaded(MallCouponListResultObj result) {
        this.couponListResult = result;
    }

    @Override
    public void installViews() {
        binding = ActivityRollCouponListBinding.inflate(mInflater);
        setContentView(binding.getRoot());

        category = getIntent().getStringExtra(EXTRA_CATEGORY);
        // Null when the caller passed no list, since getSerializableExtra returns null for a
        // missing key.
        checkedItems = (ArrayList<MallCouponObj>) getIntent().getSerializableExtra(EXTRA_CHECKED_ITEMS);

        mTitleBar.setTitle(getString(R.string.choose_game_coupons));
        mTitleBar.setAction(getString(R.string.confirm));
        mTitleBar.setActionOnClickListener(new ConfirmClickListener(this));

        // A fragment already in the container, such as one the fragment manager restored after
        // recreation, is kept instead of adding a second.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            CouponListFragment fragment = CouponListFragment.newInstance(checkedItems);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }


}
