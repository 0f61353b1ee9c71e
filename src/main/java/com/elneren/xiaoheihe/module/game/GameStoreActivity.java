/*
 * Hosts the store screen. installViews sets a custom title and a feedback icon on the title bar,
 * adds GameStoreFragment as the body, shows the mall popup, and opens the publicity page once
 * until the preference flag is set. onResume adds or refreshes the cart button whenever the cart
 * is enabled, and onNewIntent asks the already-created fragment to reload.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

/**
 * Activity：【商店】
 */
public class GameStoreActivity extends BaseActivity {
    /**
     * Cart button view; it stays null until updateCartAction first builds it.
     */
    private View titleView;
    private GameStoreFragment storeFragment;

    /**
     * 新建Intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GameStoreActivity.class);
    }

    public void updateCartAction() {
        if (!CartButtonHelper.instance.isCartEnabled()) {
            return;
        }
        // The first call creates and installs the cart view with 5 dp of left padding and 10 dp of
        // right padding; later calls only update it.
        if (titleView == null) {
            titleView = CartButtonHelper.instance.createCartView(mActivity);
            mTitleBar.setActionXView(titleView);
            mTitleBar.getAppbarActionButtonView().setPadding(DisplayUtils.dp2px(mActivity, 5), 0, DisplayUtils.dp2px(mActivity, 10), 0);
        } else CartButtonHelper.instance.updateCartView(mActivity, titleView, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on installViews having already created storeFragment.
        storeFragment.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartAction();
    }

    @Override
    public void installViews() {
        setContentView(new android.widget.FrameLayout(this));
        // 标题
        View titleView = getLayoutInflater().inflate(R.layout.layout_mall_store_title, null, false);
        titleView.setOnClickListener(new PublicityClickListener(this));
        mTitleBar.setContentView(titleView);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mTitleBar.setActionIcon(R.drawable.common_service);
        mTitleBar.setActionIconOnClickListener(new FeedbackClickListener(this));

        // 主体
        storeFragment = new GameStoreFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.multi_status_view_container, storeFragment)
                .commit();
        DialogUtils.showPopup(
                mActivity, "mall", null
        );

        // The publicity page opens on first launch; storing "1" stops it from opening again, and
        // PublicityClickListener sets the same flag.
        if (!"1".equals(PrefsUtils.getString("KEY_CLICK_MALL_STORE_PUBLICITY"))) {
            String url = MallOrderHelper.getPublicityUrl(true);
            LinkRouter.openProtocol(mActivity, url);
            PrefsUtils.putString("KEY_CLICK_MALL_STORE_PUBLICITY", "1");
        }
    }
}
