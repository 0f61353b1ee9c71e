/*
 * Performs the view lookups for SteamInfoFragment in ButterKnife's generated style. The
 * constructor finds each required view in source by id, checks its type and writes it into the
 * fragment's field, and unbind() nulls those fields. Each binding can be unbound once; a second
 * call throws IllegalStateException.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

/**
 * SteamInfoFragment_ViewBinding
 * 用于绑定Steam 信息Fragment的View
 *
 */
public class SteamInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; null once unbound.
     */
    private SteamInfoFragment target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing or has another
     * type; the quoted field name goes into that message.
     */
    @UiThread
    public SteamInfoFragment_ViewBinding(SteamInfoFragment target, View source) {
        this.target = target;
        target.mNsvWrapper = Utils.findRequiredViewAsType(source, R.id.nsv_steam_info_wrapper, "field 'mNsvWrapper'", NestedScrollView.class);

        target.mVgUnBind = Utils.findRequiredViewAsType(source, R.id.vg_steam_info_unbind, "field 'mVgUnBind'", ViewGroup.class);
        target.mVgSteamInfoCard = Utils.findRequiredViewAsType(source, R.id.vg_steam_info_card, "field 'mVgSteamInfoCard'", ViewGroup.class);
        target.mVgMyGameCard = Utils.findRequiredViewAsType(source, R.id.vg_my_game_card, "field 'mVgMyGameCard'", ViewGroup.class);
        target.mVgFollowingCard = Utils.findRequiredViewAsType(source, R.id.vg_following_card, "field 'mVgFollowingCard'", ViewGroup.class);
        target.mVgMyFriendCard = Utils.findRequiredViewAsType(source, R.id.vg_my_friend_card, "field 'mVgMyFriendCard'", ViewGroup.class);

        target.mVgErrorCard = Utils.findRequiredViewAsType(source, R.id.vg_error_card, "field 'mVgErrorCard'", ViewGroup.class);
        target.mVgLoadingCard = Utils.findRequiredViewAsType(source, R.id.vg_loading_card, "field 'mVgLoadingCard'", ViewGroup.class);
        target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mIvAnim'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteamInfoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind() fails at the check above.
        this.target = null;

        // SteamInfoFragment's showLoading and hideLoading rely on mVgLoadingCard being null after
        // this.
        target.mNsvWrapper = null;
        target.mVgUnBind = null;
        target.mVgSteamInfoCard = null;
        target.mVgMyGameCard = null;
        target.mVgFollowingCard = null;
        target.mVgMyFriendCard = null;
        target.mVgErrorCard = null;
        target.mVgLoadingCard = null;
        target.mIvAnim = null;
    }

}
