package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CSGO5EGameDataFragment_ViewBinding implements Unbinder {
    private CSGO5EGameDataFragment target;

    @UiThread
    public CSGO5EGameDataFragment_ViewBinding(CSGO5EGameDataFragment target, View source) {
        this.target = target;
        target.mVSpace = Utils.findRequiredView(source, R.id.v_fragment_pubg_game_data, "field 'mVSpace'");
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mIvAvatarScrim = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_avatar_scrim, "field 'mIvAvatarScrim'", ImageView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_pubg_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_pubg_data_head_image, "field 'mIvHeadImage'", ImageView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_level, "field 'mTvLevel'", TextView.class);
        target.mVgLevel = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_level_wrapper, "field 'mVgLevel'", ViewGroup.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_nickname, "field 'mTvNickname'", TextView.class);
        target.mIvUnBind = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_unbind, "field 'mIvUnBind'", ImageView.class);
        target.mTvSeason = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_season, "field 'mTvSeason'", TextView.class);
        target.mVgSeason = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_season_wrapper, "field 'mVgSeason'", ViewGroup.class);
        target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_rating, "field 'mTvRating'", TextView.class);
        target.mTvUpdateBtnDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_update_text, "field 'mTvUpdateBtnDesc'", TextView.class);
        target.mVgUpdate = Utils.findRequiredViewAsType(source, R.id.vg_fragment_pubg_data_update, "field 'mVgUpdate'", ViewGroup.class);
        target.mIvUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_fragment_pubg_data_update_icon, "field 'mIvUpdateIcon'", ImageView.class);
        target.mVgActivityCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_activity_card, "field 'mVgActivityCard'", ViewGroup.class);
        target.mVgMatchesCard = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_matches_card, "field 'mVgMatchesCard'", ViewGroup.class);
        target.mVgPlayerInfoWrapper = Utils.findRequiredViewAsType(source, R.id.vg_pubg_data_player_info_wrapper, "field 'mVgPlayerInfoWrapper'", ViewGroup.class);
        target.mVgWeaponsCard = Utils.findRequiredViewAsType(source, R.id.vg_weapons_card, "field 'mVgWeaponsCard'", ViewGroup.class);
        target.mPlayerInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_info, "field 'mPlayerInfoCardView'", CardView.class);
        target.mTVRanking = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_ranking, "field 'mTVRanking'", TextView.class);
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_fragment_pubg_menu, "field 'rvMenu'", RecyclerView.class);
        target.rv_header_data = Utils.findRequiredViewAsType(source, R.id.rv_header_data, "field 'rv_header_data'", RecyclerView.class);
        target.tv_updaet_desc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tv_updaet_desc'", TextView.class);
        target.tv_server_desc = Utils.findRequiredViewAsType(source, R.id.tv_server_desc, "field 'tv_server_desc'", TextView.class);
        target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
        target.tv_steam_id_desc = Utils.findRequiredViewAsType(source, R.id.tv_steam_id_desc, "field 'tv_steam_id_desc'", TextView.class);
        target.tv_data_expand = Utils.findRequiredViewAsType(source, R.id.tv_data_expand, "field 'tv_data_expand'", TextView.class);
        target.ll_expanded_data = Utils.findRequiredView(source, R.id.ll_expanded_data, "field 'll_expanded_data'");
        target.tv_credit_desc = Utils.findRequiredViewAsType(source, R.id.tv_credit_desc, "field 'tv_credit_desc'", TextView.class);
        target.ll_badges = Utils.findRequiredViewAsType(source, R.id.ll_badges, "field 'll_badges'", LinearLayout.class);
        target.mTvRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_rating_desc, "field 'mTvRatingDesc'", TextView.class);
        target.mTvRankDesc = Utils.findRequiredViewAsType(source, R.id.tv_fragment_pubg_data_ranking_desc, "field 'mTvRankDesc'", TextView.class);
        target.mRatingFAQImageView = Utils.findRequiredViewAsType(source, R.id.iv_rating_faq, "field 'mRatingFAQImageView'", ImageView.class);
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
        target.mTrendDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_trend_desc, "field 'mTrendDescTextView'", TextView.class);
        target.mTrendTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trend, "field 'mTrendTabLayout'", SegmentTabLayout.class);
        target.mTrendLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_trend, "field 'mTrendLineChart'", LineChart.class);
        target.mTrendView = Utils.findRequiredView(source, R.id.vg_trend, "field 'mTrendView'");
        target.rv_expanded_data = Utils.findRequiredViewAsType(source, R.id.rv_expanded_data, "field 'rv_expanded_data'", RecyclerView.class);
        target.vg_data_container = Utils.findRequiredView(source, R.id.vg_data_container, "field 'vg_data_container'");
        target.mVgMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mVgMessage'", ViewGroup.class);
        target.mTitleView = Utils.findRequiredView(source, R.id.vg_title, "field 'mTitleView'");
        target.ll_mode_stats = Utils.findRequiredViewAsType(source, R.id.ll_mode_stats, "field 'll_mode_stats'", LinearLayout.class);
        target.mRadarChartWarpper = Utils.findRequiredViewAsType(source, R.id.view_radar_chart, "field 'mRadarChartWarpper'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSGO5EGameDataFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mVSpace = null;
            target.mIvAvatar = null;
            target.mIvAvatarScrim = null;
            target.mSmartRefreshLayout = null;
            target.mIvHeadImage = null;
            target.mTvLevel = null;
            target.mVgLevel = null;
            target.mTvNickname = null;
            target.mIvUnBind = null;
            target.mTvSeason = null;
            target.mVgSeason = null;
            target.mTvRating = null;
            target.mTvUpdateBtnDesc = null;
            target.mVgUpdate = null;
            target.mIvUpdateIcon = null;
            target.mVgActivityCard = null;
            target.mVgMatchesCard = null;
            target.mVgPlayerInfoWrapper = null;
            target.mVgWeaponsCard = null;
            target.mPlayerInfoCardView = null;
            target.mTVRanking = null;
            target.rvMenu = null;
            target.rv_header_data = null;
            target.tv_updaet_desc = null;
            target.tv_server_desc = null;
            target.tv_credit = null;
            target.tv_steam_id_desc = null;
            target.tv_data_expand = null;
            target.ll_expanded_data = null;
            target.tv_credit_desc = null;
            target.ll_badges = null;
            target.mTvRatingDesc = null;
            target.mTvRankDesc = null;
            target.mRatingFAQImageView = null;
            target.mBottomSpaceView = null;
            target.mTrendDescTextView = null;
            target.mTrendTabLayout = null;
            target.mTrendLineChart = null;
            target.mTrendView = null;
            target.rv_expanded_data = null;
            target.vg_data_container = null;
            target.mVgMessage = null;
            target.mTitleView = null;
            target.ll_mode_stats = null;
            target.mRadarChartWarpper = null;
        }
    }
}
