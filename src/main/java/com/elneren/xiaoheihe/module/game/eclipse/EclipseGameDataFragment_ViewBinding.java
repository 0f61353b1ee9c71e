package com.elneren.xiaoheihe.module.game.eclipse;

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

public class EclipseGameDataFragment_ViewBinding implements Unbinder {
    private EclipseGameDataFragment target;

    @UiThread
    public EclipseGameDataFragment_ViewBinding(EclipseGameDataFragment target, View source) {
        this.target = target;
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mIvUnBind = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_unbind, "field 'mIvUnBind'", ImageView.class);
        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mRatingFAQImageView = Utils.findRequiredViewAsType(source, R.id.iv_rating_faq, "field 'mRatingFAQImageView'", ImageView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_pubg_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTVRanking = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_ranking, "field 'mTVRanking'", TextView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvRankDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_ranking_desc, "field 'mTvRankDesc'", TextView.class);
        target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_rating, "field 'mTvRating'", TextView.class);
        target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_pubg_game_data, "field 'mVSpace'");
        target.mTvRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_rating_desc, "field 'mTvRatingDesc'", TextView.class);
        target.mTvSeason = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_season, "field 'mTvSeason'", TextView.class);
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_fragment_pubg_menu, "field 'rvMenu'", RecyclerView.class);
        target.vg_data_container = Utils.findRequiredView(source, R.id.vg_data_container, "field 'vg_data_container'");
        target.mTitleView = Utils.findRequiredView(source, R.id.vg_title, "field 'mTitleView'");
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.mVgFriendRanking = Utils.findRequiredViewAsType(source, R.id.vg_eclipse_friend_ranking_card, "field 'mVgFriendRanking'", ViewGroup.class);
        target.mVgActivityCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_activity_card, "field 'mVgActivityCard'", ViewGroup.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mVgModeSolo = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_mode_card_solo, "field 'mVgModeSolo'", ViewGroup.class);
        target.mVgModeTeam = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_mode_card_team, "field 'mVgModeTeam'", ViewGroup.class);
        target.mVgMatchesCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_matches_card, "field 'mVgMatchesCard'", ViewGroup.class);
        target.mVgHeroesCard = Utils.findRequiredViewAsType(source, R.id.vg_heroed_card, "field 'mVgHeroesCard'", ViewGroup.class);
        target.mVgSeason = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_season_wrapper, "field 'mVgSeason'", ViewGroup.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_pubg_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.tv_server_desc = Utils.findRequiredViewAsType(source, R.id.tv_server_desc, "field 'tv_server_desc'", TextView.class);
        target.tv_updaet_desc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tv_updaet_desc'", TextView.class);
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EclipseGameDataFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ll_expanded_data = null;
            target.mBottomSpaceView = null;
            target.mIvAvatar = null;
            target.mIvUpdateIcon = null;
            target.mIvUnBind = null;
            target.mPlayerInfoCardView = null;
            target.mRatingFAQImageView = null;
            target.mSmartRefreshLayout = null;
            target.mTVRanking = null;
            target.mTvUpdateBtnDesc = null;
            target.mTvNickname = null;
            target.mTvRankDesc = null;
            target.mTvRating = null;
            target.mVSpace = null;
            target.mTvRatingDesc = null;
            target.mTvSeason = null;
            target.rvMenu = null;
            target.vg_data_container = null;
            target.mTitleView = null;
            target.mVgMessage = null;
            target.mVgFriendRanking = null;
            target.mVgActivityCard = null;
            target.mVgPlayerInfoWrapper = null;
            target.mVgUpdate = null;
            target.mVgModeSolo = null;
            target.mVgModeTeam = null;
            target.mVgMatchesCard = null;
            target.mVgHeroesCard = null;
            target.mVgSeason = null;
            target.mIvHeadImage = null;
            target.tv_server_desc = null;
            target.tv_updaet_desc = null;
            target.rv_expanded_data = null;
            target.tv_data_expand = null;
            target.rv_header_data = null;
        }
    }
}
