/*
 * Looks up the views of a purchase screen by resource id and stores them in fields of
 * MallPurchaseBundleActivity, then clears those same fields on unbind. The one-argument
 * constructor passes the activity window's decor view to the two-argument constructor, which does
 * all the lookups through ButterKnife's Utils helpers. Those helpers fail when a required id is
 * absent or the view has the wrong type, so binding fails at construction rather than later.
 * unbind may run only once per binding, because it clears the saved target and a second call
 * throws.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallPurchaseBundleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bindings are live. unbind sets it to null, and that null is the
     * only marker that the bindings have already been cleared.
     */
    private MallPurchaseBundleActivity target;

    @UiThread
    public MallPurchaseBundleActivity_ViewBinding(MallPurchaseBundleActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found below it. The content layout must already be set, or the required
        // lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Taking an explicit root lets the same lookups run against any view tree that contains these
     * ids, not only the activity window.
     */
    @UiThread
    public MallPurchaseBundleActivity_ViewBinding(MallPurchaseBundleActivity target, View source) {
        this.target = target;

        // findRequiredView returns a plain View. The quoted text only feeds the error message,
        // naming which field lacked its view, so it should stay in step with the field name.
        target.mMessageView = Utils.findRequiredView(source, R.id.vg_message, "field 'mMessageView'");
        // The typed variant also casts the found view to the given class, so a layout change to
        // another widget type breaks binding here instead of at first use.
        target.mMessageMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageMarqueeTextView'", MarqueeTextView.class);
        target.mDismissMessageImageView = Utils.findRequiredViewAsType(source, R.id.iv_dismiss_message, "field 'mDismissMessageImageView'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mConfirmView = Utils.findRequiredView(source, R.id.vg_confirm, "field 'mConfirmView'");
        target.mConfirmDivider = Utils.findRequiredView(source, R.id.confirm_divider, "field 'mConfirmDivider'");
        target.mRedeemTextView = Utils.findRequiredViewAsType(source, R.id.tv_redeem, "field 'mRedeemTextView'", TextView.class);
        target.mConfirmTextView = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmTextView'", TextView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.vg_progress, "field 'mProgressView'");
        target.mSteamInfoCardView = Utils.findRequiredView(source, R.id.card_steam_info, "field 'mSteamInfoCardView'");
        target.mSteamBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_steam_bg, "field 'mSteamBgImageView'", ImageView.class);
        target.mSteamAvatarView = Utils.findRequiredView(source, R.id.vg_steam_avatar, "field 'mSteamAvatarView'");
        target.mSteamAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_steam_avatar, "field 'mSteamAvatarImageView'", ImageView.class);
        target.mSteamNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_steam_name, "field 'mSteamNameTextView'", TextView.class);
        target.mPlatformNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'mPlatformNameTextView'", TextView.class);
        target.mSteamBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_steam_balance, "field 'mSteamBalanceTextView'", TextView.class);
        target.mExpectedSteamBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_expected_steam_balance, "field 'mExpectedSteamBalanceTextView'", TextView.class);
        target.mExpectedPlatformBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_expected_platform_balance, "field 'mExpectedPlatformBalanceTextView'", TextView.class);
        // Ids and field names don't always share a stem: cv_cards feeds mSkusCardView. When a
        // layout id is renamed, edit the id in this lookup, not the field.
        target.mSkusCardView = Utils.findRequiredView(source, R.id.cv_cards, "field 'mSkusCardView'");
        target.mSkusRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_skus, "field 'mSkusRecyclerView'", RecyclerView.class);
        target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
        target.mDiscountPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscountPriceTextView'", TextView.class);
        target.mProductImgImageView = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mProductImgImageView'", ImageView.class);
        target.mProductNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductNameTextView'", TextView.class);
        target.mPackageNameDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_package_name_desc, "field 'mPackageNameDescTextView'", TextView.class);
        target.mPackageNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'mPackageNameTextView'", TextView.class);
        target.mPriceDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'mPriceDescTextView'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTextView'", TextView.class);
        target.mBottomTipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mBottomTipsTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared. Without that, the views
        // could not be reached once this.target is null, and a repeated call would not be
        // detected.
        MallPurchaseBundleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null here in the same order. A binding
        // added above needs a matching line here, or the activity keeps that view after unbind.
        target.mMessageView = null;
        target.mMessageMarqueeTextView = null;
        target.mDismissMessageImageView = null;
        target.mRefreshLayout = null;
        target.mConfirmView = null;
        target.mConfirmDivider = null;
        target.mRedeemTextView = null;
        target.mConfirmTextView = null;
        target.mProgressView = null;
        target.mSteamInfoCardView = null;
        target.mSteamBgImageView = null;
        target.mSteamAvatarView = null;
        target.mSteamAvatarImageView = null;
        target.mSteamNameTextView = null;
        target.mPlatformNameTextView = null;
        target.mSteamBalanceTextView = null;
        target.mExpectedSteamBalanceTextView = null;
        target.mExpectedPlatformBalanceTextView = null;
        target.mSkusCardView = null;
        target.mSkusRecyclerView = null;
        target.mTotalPriceTextView = null;
        target.mDiscountPriceTextView = null;
        target.mProductImgImageView = null;
        target.mProductNameTextView = null;
        target.mPackageNameDescTextView = null;
        target.mPackageNameTextView = null;
        target.mPriceDescTextView = null;
        target.mPriceTextView = null;
        target.mBottomTipsTextView = null;
    }
}
