package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Destiny2GameDataFragment_ViewBinding implements Unbinder {
    private Destiny2GameDataFragment target;

    @UiThread
    public Destiny2GameDataFragment_ViewBinding(Destiny2GameDataFragment target, View source) {
        this.target = target;
        target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_r6_game_data, "field 'mVSpace'");
        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_r6_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_r6_data_nickname, "field 'mTvNickname'", TextView.class);
        target.mVgQueue = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_data_queue, "field 'mVgQueue'", ViewGroup.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_r6_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.vg_content_list = Utils.findRequiredViewAsType(source, R.id.vg_content_list, "field 'vg_content_list'", ViewGroup.class);
        target.mVgBindHint = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_bind_hint, "field 'mVgBindHint'", ViewGroup.class);
        target.mVgPlayMode = Utils.findRequiredViewAsType(source, R.id.vg_fragment_destiny2_play_mode_wrapper, "field 'mVgPlayMode'", ViewGroup.class);
        target.mTvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_fragment_destiny2_mode, "field 'mTvPlayMode'", TextView.class);
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_r6_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_r6_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_r6_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_r6_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_r6_data_main1 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_main1, "field 'tv_r6_data_main1'", TextView.class);
        target.tv_r6_data_main2 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_main2, "field 'tv_r6_data_main2'", TextView.class);
        target.tv_r6_data_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_desc1, "field 'tv_r6_data_desc1'", TextView.class);
        target.tv_r6_data_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_r6_data_desc2, "field 'tv_r6_data_desc2'", TextView.class);
        target.vg_data_container = Utils.findRequiredView(source, R.id.vg_data_container, "field 'vg_data_container'");
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_r6_data_update, "field 'mVgUpdate'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Destiny2GameDataFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mVSpace = null;
            target.mPlayerInfoCardView = null;
            target.mIvAvatar = null;
            target.mTvNickname = null;
            target.mVgQueue = null;
            target.mSmartRefreshLayout = null;
            target.vg_content_list = null;
            target.mVgBindHint = null;
            target.mVgPlayMode = null;
            target.mTvPlayMode = null;
            target.mBottomSpaceView = null;
            target.mVgPlayerInfoWrapper = null;
            target.mVgMessage = null;
            target.mIvUpdateIcon = null;
            target.mTvUpdateBtnDesc = null;
            target.mIvHeadImage = null;
            target.ll_expanded_data = null;
            target.tv_level = null;
            target.tv_r6_data_main1 = null;
            target.tv_r6_data_main2 = null;
            target.tv_r6_data_desc1 = null;
            target.tv_r6_data_desc2 = null;
            target.vg_data_container = null;
            target.rv_expanded_data = null;
            target.rv_header_data = null;
            target.tv_data_expand = null;
            target.mVgUpdate = null;
        }
    }
}
