package com.elneren.xiaoheihe.module.game.ow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.ow.OWSeasonObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * An Overwatch player's data page (game/ow/get_player_overview/ for the player or, with none, the
 * signed-in user, and the chosen season): the player, the season menu, the page's menu, the summary
 * figures with the further ones behind "more", the heroes and achievements pages, a message and an
 * activity card. With no player, the signed-in user gets the bind card. Its buttons are the
 * listeners of this folder.
 */
public class OWGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback {
    private static final String ARG_PLAYER_ID = "player_id";
    private static final String ARG_USER_ID = "user_id";

    String playerId;
    String userId;
    OWPlayerOverviewObj seasonData;
    OWSeasonObj selectedSeason;
    long lastRefreshTime;
    boolean expanded;
    ViewGroup mVgMessage;

    private SmartRefreshLayout refreshLayout;
    private View expandedData;
    private TextView expandText;
    private final List<AcContentMenuObj> menuItems = new ArrayList<>();
    private final List<KeyDescObj> summaryItems = new ArrayList<>();
    private final List<KeyDescObj> moreItems = new ArrayList<>();
    private MenuItemAdapter menuAdapter;
    private BaseRecyclerAdapter<KeyDescObj> summaryAdapter;
    private BaseRecyclerAdapter<KeyDescObj> moreAdapter;

    public static OWGameDataFragment newInstance(String playerId) {
        return newInstance(playerId, null);
    }

    public static OWGameDataFragment newInstance(String playerId, String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        args.putString(ARG_USER_ID, userId);
        OWGameDataFragment fragment = new OWGameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_ow_game_data);
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        View root = getContentView();
        refreshLayout = root.findViewById(R.id.srl_ow_data);
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        mVgMessage = root.findViewById(R.id.rl_message);
        expandedData = root.findViewById(R.id.ll_expanded_data);
        expandText = root.findViewById(R.id.tv_data_expand);

        RecyclerView rvMenu = root.findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new MenuItemAdapter(this, activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
        summaryAdapter = figures(root.findViewById(R.id.rv_header_data), summaryItems);
        moreAdapter = figures(root.findViewById(R.id.rv_expanded_data), moreItems);

        root.findViewById(R.id.iv_refresh).setOnClickListener(new RefreshClickListener(this));
        root.findViewById(R.id.tv_season).setOnClickListener(new SeasonMenuClickListener(this));
        expandText.setOnClickListener(new ExpandToggleClickListener(this));
        root.findViewById(R.id.tv_heroes).setOnClickListener(new HeroDetailClickListener(this));
        root.findViewById(R.id.tv_achievements).setOnClickListener(new AchievementsClickListener(this));
        updateExpandState();
    }

    /** A grid of figures: each a value over its description. */
    private BaseRecyclerAdapter<KeyDescObj> figures(RecyclerView list, List<KeyDescObj> items) {
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        BaseRecyclerAdapter<KeyDescObj> adapter = new BaseRecyclerAdapter<KeyDescObj>(activity, items, R.layout.item_ow_figure) {
            @Override
            public void convert(ViewHolder holder, KeyDescObj item) {
                ((TextView) holder.getView(R.id.tv_value)).setText(item.getValue());
                ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
            }
        };
        list.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        refreshData();
    }

    @Override
    protected void onRetry() {
        refreshData();
    }

    /** Loads the page for the chosen season (the server's default at first). */
    void refreshData() {
        addDisposable(ApiClient.getApi().getOWPlayerOverview(playerId, userId, selectedSeason != null ? selectedSeason.getSeason() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<OWPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<OWPlayerOverviewObj> result) {
                        if (!isActive()) return;
                        refreshLayout.finishRefresh();
                        if (result == null || result.getResult() == null) {
                            showErrorView();
                            return;
                        }
                        seasonData = result.getResult();
                        render();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        showErrorView();
                    }
                }));
    }

    void onSeasonChanged() {
        ((TextView) getContentView().findViewById(R.id.tv_season)).setText(selectedSeason.getDesc());
        refreshData();
    }

    private void render() {
        showContent();
        View root = getContentView();
        View bindCard = root.findViewById(R.id.vg_bind_card_container);
        View playerCard = root.findViewById(R.id.vg_player);
        boolean self = TextUtils.isEmpty(playerId);
        if (seasonData.getPlayer() == null) {
            playerCard.setVisibility(View.GONE);
            bindCard.setVisibility(self ? View.VISIBLE : View.GONE);
            if (self && getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, GameBindingFragment.newInstance("ow")).commitAllowingStateLoss();
            }
        } else {
            bindCard.setVisibility(View.GONE);
            playerCard.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(playerId)) playerId = seasonData.getPlayer().getPlayer_id();
            ImageLoader.loadImage(seasonData.getPlayer().getAvatar(), root.findViewById(R.id.iv_avatar));
            ((TextView) root.findViewById(R.id.tv_nickname)).setText(seasonData.getPlayer().getNickname());
        }
        if (selectedSeason == null && seasonData.getSeasons() != null && !seasonData.getSeasons().isEmpty()) {
            selectedSeason = seasonData.getSeasons().get(0);
            ((TextView) root.findViewById(R.id.tv_season)).setText(selectedSeason.getDesc());
        }
        refill(menuItems, seasonData.getMenu());
        menuAdapter.notifyDataSetChanged();
        refill(summaryItems, seasonData.getOverview());
        summaryAdapter.notifyDataSetChanged();
        refill(moreItems, seasonData.getMore_overview());
        moreAdapter.notifyDataSetChanged();

        String messageTime = seasonData.getMessage_time();
        boolean dismissed = messageTime != null && messageTime.equals(PrefsUtils.getString("ow_message_time"));
        mVgMessage.setVisibility(TextUtils.isEmpty(seasonData.getMessage()) || dismissed ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.tv_message)).setText(seasonData.getMessage());
        root.findViewById(R.id.iv_message_close).setOnClickListener(new MessageCloseClickListener(this, messageTime));

        ViewGroup activityCard = root.findViewById(R.id.vg_activity_card);
        boolean hidden = seasonData.getActivity() != null && "0".equals(PrefsUtils.getString("activity_shown" + seasonData.getActivity().getActivity_id()));
        PubgCardBinder.bindActivityCard(activityCard, hidden ? null : seasonData.getActivity(), hidden ? null : new BindAccountClickListener(this, seasonData.getActivity()));
        if (seasonData.getActivity() != null) {
            root.findViewById(R.id.iv_activity_close).setOnClickListener(new ActivityBannerClickListener(this, activityCard, seasonData.getActivity()));
        }
    }

    private static <T> void refill(List<T> items, List<T> source) {
        items.clear();
        if (source != null) items.addAll(source);
    }

    /** Shows the further figures or hides them, by expanded. */
    void updateExpandState() {
        expandedData.setVisibility(expanded ? View.VISIBLE : View.GONE);
        expandText.setText(expanded ? R.string.fold : R.string.view_more_data);
    }

    void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public boolean onBindClick(String gameType, View view, EditText editText) {
        return false;
    }

    @Override
    public void onBindSuccess(String gameType) {
        ToastUtils.show(getString(R.string.logging_data_succuess));
        refreshData();
    }

    @Override
    public void onBindFailed(String gameType, Throwable t) {
        ToastUtils.show(getString(R.string.logging_data_fail));
    }
}
