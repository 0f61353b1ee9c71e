/*
 * Shows a store product's details in a web view fragment and wires up a purchase button for it.
 * installViews reads the app id extra and sets the title. It then adds a WebviewFragment that
 * loads the product-detail URL with the app id appended, unless the container already holds one.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.AppConstants;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;

/**
 * 商品详情界面
 */

public class GameStoreProductDetailActivity extends BaseActivity implements ShareImageDialogFragment.ShareDialogListener {
    private static final String EXTRA_APP_ID = "app_id";
    @BindView(R.id.tv_purchase_game)
    TextView mPurchaseTextView;


    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_store_product_detail);
        ButterKnife.bind(this);
        String appid = getIntent().getStringExtra(EXTRA_APP_ID);
        mTitleBar.setTitle(getString(R.string.exchange_item));

        mTitleBarDivider.setVisibility(View.VISIBLE);

        WebviewFragment f = (WebviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // When the activity is recreated, the fragment manager restores the earlier fragment, so
        // adding another here would stack a second web view.
        if (f == null) {
            f = WebviewFragment.newInstance(AppConstants.STORE_PRODUCT_DETAIL_URL + appid);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, f)
                    .commit();
        }
        // The click listener gets the same app id the page was opened with.
        mPurchaseTextView.setOnClickListener(new ProductPurchaseClickListener(this, appid));
    }

    @Override
    public void onShareDismissed() {
    }

    /**
     * installViews reads the id from this extra; without it, the app id is null and the URL ends
     * with the text null.
     */
    public static Intent createIntent(Context context, String appId) {
        Intent intent = new Intent(context, GameStoreProductDetailActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        return intent;
    }
}
