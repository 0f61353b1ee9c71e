/*
 * Connects a SteamDetailActivity to the views of its layout: the constructors look up each
 * required view by resource id under a root view and store it, cast to the expected widget type,
 * in a field of the activity, and unbind later sets every one of those fields back to null.
 * Binding must happen after the activity's content view is set, because the lookups only search a
 * view tree that already exists. The kept activity reference is both the target to clear and a
 * flag: once unbind has run it is null, so a second unbind fails instead of silently doing
 * nothing.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release every view reference assigned here
 * through a single unbind call.
 */
public class SteamDetailActivity_ViewBinding implements Unbinder {
    /**
     * Target activity whose fields are filled in; it is non-null from construction until unbind,
     * which sets it to null so that a repeated call can be detected.
     */
    private SteamDetailActivity activity;

    /**
     * Binds against the window's decor view, so the whole window hierarchy is searched; calling
     * this before setContentView leaves the layout's views absent, and the first required lookup
     * throws.
     */
    @UiThread
    public SteamDetailActivity_ViewBinding(SteamDetailActivity steamDetailActivity) {
        this(steamDetailActivity, steamDetailActivity.getWindow().getDecorView());
    }

    /**
     * Looks up each view in the order written under the given root; ButterKnife's
     * findRequiredViewAsType throws IllegalStateException, using the quoted field description in
     * its message, when an id is missing or the view found is not of the requested class.
     */
    @UiThread
    public SteamDetailActivity_ViewBinding(SteamDetailActivity steamDetailActivity, View view) {
        // Stored before any lookup, so if a lookup throws partway, the fields bound so far are
        // already set on the activity and this reference still points at it.
        this.activity = steamDetailActivity;
        // The quoted string only labels the field in error messages; renaming a field without
        // updating its label gives misleading errors but changes no behavior.
        steamDetailActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.abl_steam_detail_activity, "field 'mAppBarLayout'", AppBarLayout.class);
        steamDetailActivity.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.ctl_toolbar_wrapper, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        steamDetailActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.tb_steam_detail_activity, "field 'mToolbar'", Toolbar.class);
        steamDetailActivity.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_steam_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        steamDetailActivity.mIvHeadImage = Utils.findRequiredViewAsType(view, R.id.iv_steam_detail_activity_head, "field 'mIvHeadImage'", ImageView.class);
        // The class argument, not the id's prefix, decides the check: this id starts with tv_ yet
        // must resolve to an ImageView.
        steamDetailActivity.mIvAvatar = Utils.findRequiredViewAsType(view, R.id.tv_steam_detail_avatar, "field 'mIvAvatar'", ImageView.class);
        steamDetailActivity.vg_avatar_frame = Utils.findRequiredViewAsType(view, R.id.vg_avatar_frame, "field 'vg_avatar_frame'", ImageView.class);
        steamDetailActivity.mTvNickname = Utils.findRequiredViewAsType(view, R.id.tv_steam_detail_nickname, "field 'mTvNickname'", TextView.class);
        steamDetailActivity.mTvLevel = Utils.findRequiredViewAsType(view, R.id.tv_steam_detail_level, "field 'mTvLevel'", TextView.class);
        // The level icon area must be a RelativeLayout or a subclass in the layout; switching it
        // to another container type in XML makes this cast fail at bind time.
        steamDetailActivity.vgLevelIconContainer = Utils.findRequiredViewAsType(view, R.id.vg_steam_level_icon, "field 'vgLevelIconContainer'", RelativeLayout.class);
        steamDetailActivity.vg_account_info = Utils.findRequiredViewAsType(view, R.id.vg_account_info, "field 'vg_account_info'", ViewGroup.class);
        steamDetailActivity.mTvUpdateTime = Utils.findRequiredViewAsType(view, R.id.tv_steam_detail_activity_update_time, "field 'mTvUpdateTime'", TextView.class);
        steamDetailActivity.vg_privacy_tips = Utils.findRequiredViewAsType(view, R.id.vg_privacy_tips, "field 'vg_privacy_tips'", ViewGroup.class);
        steamDetailActivity.tvSignature = Utils.findRequiredViewAsType(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);

        // These cards are requested only as ViewGroup, so the layout may use any container type
        // for them without breaking the binding.
        steamDetailActivity.mVgMyGameCard = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_my_game_card, "field 'mVgMyGameCard'", ViewGroup.class);
        steamDetailActivity.mVgInventoryCard = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_my_inventory_card, "field 'mVgInventoryCard'", ViewGroup.class);
        steamDetailActivity.mVgGameDistribution = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_game_distribution, "field 'mVgGameDistribution'", ViewGroup.class);
        steamDetailActivity.mVgAchievementCard = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_my_achieve_card, "field 'mVgAchievementCard'", ViewGroup.class);
        steamDetailActivity.mVgBadgeCard = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_my_badge_card, "field 'mVgBadgeCard'", ViewGroup.class);
        steamDetailActivity.mVgSteamValue = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_value, "field 'mVgSteamValue'", ViewGroup.class);
        steamDetailActivity.mVgActivityCard = Utils.findRequiredViewAsType(view, R.id.vg_pubg_data_activity_card, "field 'mVgActivityCard'", ViewGroup.class);

        steamDetailActivity.mIvBack = Utils.findRequiredViewAsType(view, R.id.iv_steam_detail_activity_toolbar_back, "field 'mIvBack'", ImageView.class);
        steamDetailActivity.mLlInfoWrapper = Utils.findRequiredViewAsType(view, R.id.ll_info_wrapper, "field 'mLlInfoWrapper'", LinearLayout.class);
        steamDetailActivity.mIvMsg = Utils.findRequiredViewAsType(view, R.id.iv_steam_detail_activity_toolbar_msg, "field 'mIvMsg'", ImageView.class);
        steamDetailActivity.mVgUpdate = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_update, "field 'mVgUpdate'", ViewGroup.class);
        steamDetailActivity.mIvUpdateIcon = Utils.findRequiredViewAsType(view, R.id.iv_steam_detail_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        steamDetailActivity.mTvUpdateDesc = Utils.findRequiredViewAsType(view, R.id.tv_steam_detail_update_text, "field 'mTvUpdateDesc'", TextView.class);

        steamDetailActivity.mVgPrivateInventoryCard = Utils.findRequiredViewAsType(view, R.id.vg_steam_detail_inventory_private_card, "field 'mVgPrivateInventoryCard'", ViewGroup.class);
        steamDetailActivity.tv_vac_stats = Utils.findRequiredViewAsType(view, R.id.tv_vac_stats, "field 'tv_vac_stats'", TextView.class);
        steamDetailActivity.iv_refreshing = Utils.findRequiredViewAsType(view, R.id.iv_refreshing, "field 'iv_refreshing'", ImageView.class);
        // Uses findRequiredView with no class argument, so this field holds a plain View and any
        // widget type is accepted for this id.
        steamDetailActivity.mMyFriendsCardView = Utils.findRequiredView(view, R.id.vg_my_friend_card, "field 'mMyFriendsCardView'");
        steamDetailActivity.mRvFriendList = Utils.findRequiredViewAsType(view, R.id.rv_my_friend_card_list, "field 'mRvFriendList'", RecyclerView.class);
        steamDetailActivity.tv_friend_code = Utils.findRequiredViewAsType(view, R.id.tv_friend_code, "field 'tv_friend_code'", TextView.class);
        steamDetailActivity.tv_friend_code_copy = Utils.findRequiredViewAsType(view, R.id.tv_friend_code_copy, "field 'tv_friend_code_copy'", TextView.class);

        steamDetailActivity.vg_friend_code_action = Utils.findRequiredViewAsType(view, R.id.vg_friend_code_action, "field 'vg_friend_code_action'", ViewGroup.class);
        steamDetailActivity.iv_friend_code_action = Utils.findRequiredViewAsType(view, R.id.iv_friend_code_action, "field 'iv_friend_code_action'", ImageView.class);
        steamDetailActivity.tv_friend_code_action = Utils.findRequiredViewAsType(view, R.id.tv_friend_code_action, "field 'tv_friend_code_action'", TextView.class);


        steamDetailActivity.vg_friend_code = Utils.findRequiredViewAsType(view, R.id.vg_friend_code, "field 'vg_friend_code'", ViewGroup.class);

    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SteamDetailActivity steamDetailActivity = this.activity;
        // A null reference means unbind already ran; a second call throws rather than passing
        // silently.
        if (steamDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding no longer holds the activity; each field below is then
        // nulled so the activity stops referencing its views, and any field added to the
        // constructor needs a matching line here.
        this.activity = null;
        steamDetailActivity.mAppBarLayout = null;
        steamDetailActivity.mCollapsingToolbarLayout = null;
        steamDetailActivity.mToolbar = null;
        steamDetailActivity.mSmartRefreshLayout = null;
        steamDetailActivity.mIvHeadImage = null;
        steamDetailActivity.mIvAvatar = null;
        steamDetailActivity.vg_avatar_frame = null;
        steamDetailActivity.mTvNickname = null;
        steamDetailActivity.mTvLevel = null;
        steamDetailActivity.vgLevelIconContainer = null;
        steamDetailActivity.vg_account_info = null;
        steamDetailActivity.mTvUpdateTime = null;
        steamDetailActivity.vg_privacy_tips = null;
        steamDetailActivity.tvSignature = null;
        steamDetailActivity.mVgMyGameCard = null;
        steamDetailActivity.mVgInventoryCard = null;
        steamDetailActivity.mVgGameDistribution = null;
        steamDetailActivity.mVgAchievementCard = null;
        steamDetailActivity.mVgBadgeCard = null;
        steamDetailActivity.mVgSteamValue = null;
        steamDetailActivity.mVgActivityCard = null;

        steamDetailActivity.mIvBack = null;
        steamDetailActivity.mLlInfoWrapper = null;
        steamDetailActivity.mIvMsg = null;
        steamDetailActivity.mVgUpdate = null;
        steamDetailActivity.mIvUpdateIcon = null;
        steamDetailActivity.mTvUpdateDesc = null;
        steamDetailActivity.mVgPrivateInventoryCard = null;
        steamDetailActivity.tv_vac_stats = null;
        steamDetailActivity.iv_refreshing= null;
        steamDetailActivity.mMyFriendsCardView = null;
        steamDetailActivity.mRvFriendList = null;
        steamDetailActivity.tv_friend_code = null;
        steamDetailActivity.tv_friend_code_copy = null;

        steamDetailActivity.vg_friend_code_action = null;
        steamDetailActivity.iv_friend_code_action = null;
        steamDetailActivity.tv_friend_code_action = null;

        steamDetailActivity.vg_friend_code = null;
    }
}
