package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import androidx.fragment.app.Fragment;
import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.bean.account.IxrilinRankObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import io.reactivex.Observable;
import com.elneren.xiaoheihe.bean.account.steaminfo.BindSteamUrlResult;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import io.reactivex.disposables.CompositeDisposable;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.base.ActiveContext;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.GameOverviewObj;
import com.elneren.xiaoheihe.bean.game.SteamPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.module.account.component.FriendItemView;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Steam presence of friends. personastate is Steam's: "0" offline, any other value online; a
 * gameid means the friend is in a game.
 */
public class AccountViewUtils {
    private static final int COLOR_IN_GAME = Color.parseColor("#FF8BC34A");
    private static final int COLOR_ONLINE = Color.parseColor("#FF57CBDE");
    private static final int COLOR_OFFLINE = Color.parseColor("#FF898989");

    /**
     * Steam game names by app id, for the game a friend is in. Pages fill it from the server as new
     * ids show up and keep a copy in the "game_id_name_map" prefs.
     */
    public static final Map<String, String> gameNameMap = new HashMap<>();

    /** Copies each summary's state onto the friends, from index start on, with the same steamid. */
    public static void mergePlayerSummaries(List<SteamNativeObj> summaries, List<PlayerRankObj> friends, int start) {
        for (int i = start; i < friends.size(); i++) {
            PlayerRankObj friend = friends.get(i);
            for (SteamNativeObj summary : summaries) {
                if (Objects.equals(friend.getSteamid(), summary.getSteamid())) {
                    friend.setPersonastate(summary.getPersonastate());
                    friend.setGameid(summary.getGameid());
                }
            }
        }
    }

    /** In a game first, then online, then offline; the order within each group is kept. */
    public static void sortFriends(List<PlayerRankObj> friends) {
        Collections.sort(friends, (a, b) -> rank(a.getPersonastate(), a.getGameid()) - rank(b.getPersonastate(), b.getGameid()));
    }

    /**
     * A Steam friend row (item_platform_friend): avatar and name, the presence in its colour (the
     * game's name while in a game, once gameNameMap knows it), and the app account it belongs to.
     */
    /** The same row in a friend list (item_friend_online), with or without the rank column. */
    public static void bindFriendItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend, boolean showRank, boolean last) {
        bindFriendItem(holder, friend);
        ((FriendItemView) holder.getView(R.id.fiv)).setShowRank(showRank);
    }

    public static void bindFriendItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend) {
        FriendItemView view = holder.getView(R.id.fiv);
        view.setShowRank(false);
        view.setShowAchievement(false);
        view.setAvartar(friend.getAvatar());
        view.setNickName(friend.getNickname());
        view.setShowStatus(true);
        view.setStatusColor(getSteamStatusColor(friend.getPersonastate(), friend.getGameid()));
        switch (rank(friend.getPersonastate(), friend.getGameid())) {
            case 0:
                view.setStatusText(gameNameMap.get(friend.getGameid()));
                break;
            case 1:
                view.setStatusText(view.getContext().getString(R.string.steam_state_online));
                break;
            default:
                view.setStatusText(view.getContext().getString(R.string.steam_state_offline));
        }
        BBSUserInfoObj user = friend.getIxrilin_info();
        view.setIxrilinAvartar(user != null ? user.getAvartar() : null);
        view.setIxrilinNickName(user != null ? user.getUsername() : null);
    }

    public static int getSteamStatusColor(String personastate, String gameid) {
        switch (rank(personastate, gameid)) {
            case 0:
                return COLOR_IN_GAME;
            case 1:
                return COLOR_ONLINE;
            default:
                return COLOR_OFFLINE;
        }
    }

    private static int rank(String personastate, String gameid) {
        if (!StringUtils.isEmpty(gameid)) {
            return 0;
        }
        return StringUtils.isEmpty(personastate) || "0".equals(personastate) ? 2 : 1;
    }

    /** A choice made in a filter, tab strip or list row. */
    public interface OnFilterSelectedListener<T> {
        void onSelected(T value);
    }

    /** The presence text of a Steam user in its colour: the game's name in a game, else online or offline. */
    public static void setUserStatus(TextView view, String personastate, String gameid) {
        if (view == null) {
            return;
        }
        view.setTextColor(getSteamStatusColor(personastate, gameid));
        switch (rank(personastate, gameid)) {
            case 0:
                String name = gameNameMap.get(gameid);
                view.setText(name != null ? name : view.getContext().getString(R.string.steam_state_in_game));
                break;
            case 1:
                view.setText(R.string.steam_state_online);
                break;
            default:
                view.setText(R.string.steam_state_offline);
        }
    }

    /** Asks the Steam summaries address for the user's state and hands the players on while the page is active. */
    public static void fetchOnlineState(final ActiveContext context, String url, final OnFilterSelectedListener<List<SteamNativeObj>> listener) {
        ApiClient.getSteamApi(false).getSteamPlayerSummaries(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> result) {
                        if (context.isActive() && result != null && result.getResponse() != null) {
                            listener.onSelected(result.getResponse().getPlayers());
                        }
                    }
                });
    }

    public static void loadAvatarFrame(ActiveContext context, String url, ImageView view) {
        if (context != null && context.isActive()) {
            ImageLoader.loadImage(url, view);
        }
    }

    /**
     * The Steam level badge: the server's icon when it gives one, else a ring whose colour
     * follows the level's tens digit.
     */
    public static void showLevelIcon(Context context, int tens, String iconUrl, ViewGroup container) {
        container.removeAllViews();
        int size = DisplayUtils.dp2px(context, 22);
        ImageView icon = new ImageView(context);
        container.addView(icon, new ViewGroup.LayoutParams(size, size));
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(iconUrl, icon);
        } else {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(DisplayUtils.dp2px(context, 2), LEVEL_COLORS[Math.abs(tens) % LEVEL_COLORS.length]);
            icon.setBackground(ring);
        }
    }

    private static final int[] LEVEL_COLORS = {0xFF9B9B9B, 0xFFC02942, 0xFFD95B43, 0xFFFECC23, 0xFF467A3C,
            0xFF4E8DDA, 0xFF7652C9, 0xFFC252C9, 0xFF542437, 0xFF997C52};

    /** The value grid of the Steam page (count of games, play time, value ...), one cell each. */
    public static void bindSteamValue(final Context context, ViewGroup parent, GridLayoutHelper helper, SteamPlayerOverviewObj overview) {
        final List<GameOverviewObj> values = overview.getSteam_value() != null ? overview.getSteam_value() : new ArrayList<GameOverviewObj>();
        helper.setParent(parent).setColumnCount(values.size()).setMatchWidth(true).setAdapter(new GridLayoutHelper.GridAdapter() {
            @Override
            public int getCount() {
                return values.size();
            }

            @Override
            public View createItemView(android.view.LayoutInflater inflater, int position) {
                return inflater.inflate(R.layout.item_grid_layout_x, null);
            }

            @Override
            public void bindItem(View itemView, int position) {
                GameOverviewObj value = values.get(position);
                ((TextView) itemView.findViewById(R.id.tv_item_grid_layout_value)).setText(value.getValue());
                ((TextView) itemView.findViewById(R.id.tv_item_grid_layout_secondary_value)).setText(value.getRank());
                ((TextView) itemView.findViewById(R.id.tv_item_grid_layout_desc)).setText(value.getDesc());
                itemView.findViewById(R.id.v_item_grid_layout_divider).setVisibility(position == values.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }).build();
    }

    /** Play time and price distributions of the games, each a bar chart (R.id.bc_chart_time, bc_chart_price). */
    public static void bindGameDistribution(ViewGroup card, String playTime, String price) {
        card.setVisibility(StringUtils.isEmpty(playTime) && StringUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        setupBarChart(card.getContext(), playTime, card.findViewById(R.id.bc_chart_time), 0, 8);
        setupBarChart(card.getContext(), price, card.findViewById(R.id.bc_chart_price), -20, 8);
    }

    /**
     * A distribution as bars: data holds the bucket counts separated by commas, e.g. "3,10,4";
     * offset moves the chart's left edge (dp), labelCount is the x labels shown.
     */
    public static void setupBarChart(Context context, String data, BarChart chart, int offset, int labelCount) {
        if (chart == null) {
            return;
        }
        List<BarEntry> entries = new ArrayList<>();
        if (!StringUtils.isEmpty(data)) {
            String[] counts = data.split(",");
            for (int i = 0; i < counts.length; i++) {
                try {
                    entries.add(new BarEntry(i, Float.parseFloat(counts[i].trim())));
                } catch (NumberFormatException e) {
                    entries.add(new BarEntry(i, 0));
                }
            }
        }
        BarDataSet set = new BarDataSet(entries, null);
        set.setColor(context.getResources().getColor(R.color.interactive_color));
        set.setDrawValues(false);
        chart.getXAxis().setLabelCount(labelCount);
        chart.getXAxis().setDrawGridLines(false);
        chart.setExtraLeftOffset(offset);
        chart.setScaleEnabled(false);
        chart.setData(new BarData(set));
        chart.invalidate();
    }

    public static void bindGameCard(ViewGroup card, SteamPlayerOverviewObj overview, View.OnClickListener click, boolean isSelf, String steamId, String userId) {
        bindCountCard(card, isSelf ? R.string.my_games : R.string.his_games, overview.getGame_count(), click);
    }

    public static void bindInventoryCard(ViewGroup card, SteamPlayerOverviewObj overview, View.OnClickListener click, boolean isSelf) {
        bindCountCard(card, R.string.inventory, overview.getInventory_value(), click);
    }

    public static void bindAchievementCard(ViewGroup card, SteamPlayerOverviewObj overview, View.OnClickListener click, boolean isSelf) {
        bindCountCard(card, R.string.achievement, overview.getAchievement_count(), click);
    }

    /** A game's card on a user's achievements page (AchievementFragmentx): its name and achieved count; a tap runs click. */
    public static void bindAchievementCard(ViewGroup card, com.elneren.xiaoheihe.bean.account.GameAchievementObj game, View.OnClickListener click) {
        card.removeAllViews();
        TextView row = new TextView(card.getContext());
        int padding = DisplayUtils.dp2px(card.getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        row.setText(game.getName() + "  " + card.getContext().getString(R.string.achievement_desc_format, game.getAchieved_count(), game.getTotal_count()));
        card.addView(row);
        card.setOnClickListener(click);
    }

    public static void bindBadgeCard(ViewGroup card, SteamPlayerOverviewObj overview, View.OnClickListener click, boolean isSelf) {
        bindCountCard(card, R.string.steam_badges, overview.getBadge_count(), click);
    }

    /** The card shown to the owner when the Steam inventory is private: open the privacy page, or read it again. */
    public static void bindPrivateInventoryCard(ViewGroup card, View.OnClickListener privacyClick, View.OnClickListener retryClick) {
        card.removeAllViews();
        Context context = card.getContext();
        TextView tip = new TextView(context);
        tip.setText(R.string.steam_inventory_private);
        tip.setOnClickListener(privacyClick);
        card.addView(tip);
        TextView retry = new TextView(context);
        retry.setText(R.string.retry_update);
        retry.setTextColor(context.getResources().getColor(R.color.interactive_color));
        retry.setOnClickListener(retryClick);
        card.addView(retry);
    }

    /** A card row: its title and count; a tap runs click. */
    private static void bindCountCard(ViewGroup card, int titleRes, String count, View.OnClickListener click) {
        card.removeAllViews();
        TextView row = new TextView(card.getContext());
        int padding = DisplayUtils.dp2px(card.getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        row.setText(card.getContext().getString(titleRes) + "  " + (count != null ? count : "-"));
        card.addView(row);
        card.setOnClickListener(click);
    }

    /**
     * The friend card of the Steam page: the count in its title (R.id.tv_my_friend_card_title),
     * the first friends in its list (R.id.rv_my_friend_card_list); the title opens all friends,
     * a friend's row runs onFriend.
     */
    public static void bindFriendCard(ViewGroup card, final List<PlayerRankObj> friends, String count, boolean isSelf,
                                      View.OnClickListener moreClick, final OnFilterSelectedListener<PlayerRankObj> onFriend) {
        card.setVisibility(View.VISIBLE);
        TextView title = card.findViewById(R.id.tv_my_friend_card_title);
        title.setText(card.getContext().getString(R.string.steam_friends_count, count != null ? count : String.valueOf(friends.size())));
        title.setOnClickListener(moreClick);
        RecyclerView list = card.findViewById(R.id.rv_my_friend_card_list);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(card.getContext()));
        }
        list.setAdapter(new BaseRecyclerAdapter<PlayerRankObj>(card.getContext(), friends, R.layout.item_friend_online) {
            @Override
            public void convert(ViewHolder h, final PlayerRankObj item) {
                bindFriendItem(h, item);
                h.getItemView().setOnClickListener(v -> onFriend.onSelected(item));
            }
        });
    }

    /** The Steam bind card: tapping it binds; its help line opens the bind help. */
    public static void setupSteamCard(ViewGroup card, String title, View.OnClickListener bindClick, View.OnClickListener helpClick) {
        TextView tvTitle = card.findViewById(R.id.tv_bind_title);
        tvTitle.setText(title != null ? title : card.getContext().getString(R.string.bind_steam_tips_title));
        card.setOnClickListener(bindClick);
        card.findViewById(R.id.tv_bind_help).setOnClickListener(helpClick);
    }

    /** The card asking to make a bound Steam profile public: tapping it opens the guide, its close button dismisses. */
    public static void bindPublicSteamProfileCard(ViewGroup card, View.OnClickListener openClick, View.OnClickListener closeClick) {
        card.setOnClickListener(openClick);
        card.findViewById(R.id.iv_close).setOnClickListener(closeClick);
    }

    /** A bound Steam account's data card on a home page: avatar, nickname and level; a tap opens the details. */
    public static void bindSteamDataCard(io.reactivex.disposables.CompositeDisposable disposables, ViewGroup card, com.elneren.xiaoheihe.bean.account.HomeDataObj home,
                                         boolean isMe, boolean compact, View.OnClickListener click) {
        com.elneren.xiaoheihe.bean.account.SteamIdInfoObj info = home.getSteam_id_info();
        if (info != null) {
            ImageLoader.loadImage(info.getAvatar(), card.findViewById(R.id.iv_avatar));
            ((TextView) card.findViewById(R.id.tv_name)).setText(info.getNickname());
            ((TextView) card.findViewById(R.id.tv_level)).setText(String.valueOf(info.getLevel()));
        }
        card.setOnClickListener(click);
    }

    /** Start and end colours of a rank number: gold, silver and bronze for the first three, blue for the rest. */
    public static android.util.Pair<Integer, Integer> getRankGradientColors(int rank) {
        switch (rank) {
            case 1:
                return new android.util.Pair<>(Color.parseColor("#FFE08A"), Color.parseColor("#F5A623"));
            case 2:
                return new android.util.Pair<>(Color.parseColor("#E6EBF0"), Color.parseColor("#A3ADB8"));
            case 3:
                return new android.util.Pair<>(Color.parseColor("#F2C29B"), Color.parseColor("#C27A48"));
            default:
                return new android.util.Pair<>(Color.parseColor("#8FB8FF"), Color.parseColor("#4A7BD9"));
        }
    }

    /**
     * Start and end colours of a completion bar by its percent (0 to 100): blue below a third, green
     * below two thirds, gold above.
     */
    public static android.util.Pair<Integer, Integer> getProgressColors(float percent) {
        if (percent < 100f / 3) {
            return new android.util.Pair<>(Color.parseColor("#8FB8FF"), Color.parseColor("#4A7BD9"));
        } else if (percent < 200f / 3) {
            return new android.util.Pair<>(Color.parseColor("#9BE3B0"), Color.parseColor("#2FA85A"));
        }
        return new android.util.Pair<>(Color.parseColor("#FFE08A"), Color.parseColor("#F5A623"));
    }

    /**
     * Opens the Steam sign-in page that binds the user's Steam id for the game
     * (account/get_bind_steam_id_url/); its result comes back to the fragment (else the activity)
     * under requestCode.
     * The two flags (callers pass false, true) change nothing here.
     */
    public static void bindGameAccount(String gameType, CompositeDisposable disposables, final Activity activity, final Fragment fragment, boolean flagA, boolean flagB, final int requestCode) {
        disposables.add(ApiClient.getApi().getBindSteamIdUrl(gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BindSteamUrlResult<String>>() {
                    @Override
                    public void onNext(BindSteamUrlResult<String> result) {
                        if (result.getResult() == null || activity.isFinishing()) return;
                        Intent intent = new Intent(activity, WebActionActivity.class);
                        intent.putExtra("pageurl", result.getResult());
                        intent.putExtra("title", activity.getString(R.string.bind_steam_tips_title));
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                }));
    }

    /**
     * A data page's unbind button (iv_fragment_pubg_data_unbind): shown on one's own bound account;
     * a tap unbinds the game account (account/unbind_game_id/) and hands on to the page's reload.
     */
    public static void bindUnbindButton(ImageView button, boolean shown, String gameType, CompositeDisposable disposables, Runnable onUnbound) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> disposables.add(ApiClient.getApi().unbindGameId(gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<com.elneren.xiaoheihe.bean.Result<Object>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Result<Object> result) {
                        com.elneren.xiaoheihe.utils.ToastUtils.show("解除绑定成功");
                        onUnbound.run();
                    }
                })));
    }

    /** The bind card's form of bindGameAccount. */
    public static void startBind(String gameType, Activity activity, Context context, Fragment fragment, boolean flagA, boolean flagB, int requestCode) {
        bindGameAccount(gameType, new CompositeDisposable(), activity, fragment, flagA, flagB, requestCode);
    }

    /**
     * A data page's achievements panel: the title with the achieved count, the achievements in a
     * row (the page's adapter), or the empty text; a tap opens all of them.
     */
    public static void showAchievements(ViewGroup group, List<AchieveObj> achievements, String title, Spanned count, String emptyText, View.OnClickListener click, BaseRecyclerAdapter<AchieveObj> adapter) {
        group.removeAllViews();
        Context context = group.getContext();
        TextView header = new TextView(context);
        header.setText(title);
        header.append("  ");
        header.append(count);
        header.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        group.addView(header);
        if (achievements.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(emptyText);
            group.addView(empty);
        } else {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
            group.addView(list);
        }
        group.setOnClickListener(click);
    }

    /** The bar shows the game's share of the play time (percent text, "%" allowed; none is 0). */
    public static void setPlayTimeProgress(String percent, ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(Math.round(NumberUtils.parseFloat(percent == null ? null : percent.replace("%", ""))));
        }
    }

    /** The bar's colour: the accent for a game that was played, grey for one that never was. */
    public static void setProgressStyle(ProgressBar progressBar, GameObj game) {
        if (progressBar != null) {
            boolean played = game != null && NumberUtils.parseFloat(game.getPlaytime_forever()) > 0;
            progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(
                    progressBar.getContext().getResources().getColor(played ? R.color.user_level_2_start : R.color.text_secondary_color)));
        }
    }

    /** The play time and price distribution charts of a platform page, in the group's two bar charts. */
    public static void bindDistributionChart(ViewGroup group, String timeDistribution, String prizeDistribution) {
        BarChart time = group.findViewById(R.id.bc_chart_time);
        BarChart price = group.findViewById(R.id.bc_chart_price);
        setupBarChart(group.getContext(), timeDistribution, time, 0, 8);
        setupBarChart(group.getContext(), prizeDistribution, price, -20, 8);
    }

    /** An achievement row of a game's data page: its description, full description and points; an achieved one in the text colour. */
    public static void bindAchieveItem(ViewGroup row, AchieveObj achieve, boolean combineLower, boolean combineUpper, boolean first) {
        row.removeAllViews();
        TextView text = new TextView(row.getContext());
        int padding = DisplayUtils.dp2px(row.getContext(), 12);
        text.setPadding(padding, combineUpper || first ? padding : 0, padding, combineLower ? padding : 0);
        text.setText(achieve.getDesc() + "\n" + (achieve.getFull_desc() != null ? achieve.getFull_desc() : "")
                + (achieve.getPoint() != null ? "  " + achieve.getPoint() : ""));
        text.setTextColor(row.getContext().getResources().getColor(achieve.getAchieved() == 1 ? R.color.text_primary_color : R.color.text_secondary_color));
        row.addView(text);
    }

    /** The achievement tabs of a game's data page (all, achieved, not achieved): the chosen one is marked; a tap tells the listener its index. */
    public static void bindAchieveTabs(ViewGroup group, int index, final OnFilterSelectedListener<Integer> listener) {
        group.removeAllViews();
        int[] titles = {R.string.all, R.string.achieved, R.string.not_achieved};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(group.getContext());
            tab.setText(titles[i]);
            tab.setSelected(i == index);
            tab.setTextColor(group.getContext().getResources().getColor(i == index ? R.color.interactive_color : R.color.text_secondary_color));
            final int position = i;
            tab.setOnClickListener(v -> listener.onSelected(position));
            group.addView(tab);
        }
    }

    /** The game card of a game's data page: the achieved count of the game's achievements. */
    public static void bindGameInfoCard(ViewGroup card, GamePlayStatObj stat, String userId, String steamId) {
        card.setVisibility(View.VISIBLE);
        bindCountCard(card, R.string.achievement, (stat.getAchieved_count() != null ? stat.getAchieved_count() : "0") + " / " + stat.getAchivement_count(), null);
    }

    /** The inventory card of a game's data page: its item count; a tap opens the inventory. */
    public static void bindInventory(ViewGroup card, String inventoryList, String inventoryCount, View.OnClickListener click, boolean isSelf) {
        card.setVisibility(View.VISIBLE);
        bindCountCard(card, R.string.inventory, inventoryCount, click);
    }

    /** The badge row of a game's data page: the badge detail the server gives. */
    public static void bindBadges(BaseRecyclerAdapter.ViewHolder holder, String badgeDetail, String steamId) {
        holder.itemView.setVisibility(badgeDetail == null || badgeDetail.isEmpty() ? View.GONE : View.VISIBLE);
        bindCountCard((ViewGroup) holder.itemView, R.string.steam_badges, badgeDetail, null);
    }

    /** The friend rank card of a game's data page: a tap on its title tells the listener the rank type 0. */
    public static void bindFriends(ViewGroup card, GamePlayStatObj stat, final OnFilterSelectedListener<Integer> listener) {
        List<IxrilinRankObj> ranks = stat.getIxrilin_rank();
        card.setVisibility(ranks == null || ranks.isEmpty() ? View.GONE : View.VISIBLE);
        bindCountCard(card, R.string.friend_rank, ranks != null ? String.valueOf(ranks.size()) : "0", v -> listener.onSelected(0));
    }

    /** Friends' Steam infos as ranking rows. */
    public static Observable<List<IxrilinRankObj>> convertRankList(List<SteamIdInfoObj> friends) {
        List<IxrilinRankObj> ranks = new ArrayList<>();
        for (SteamIdInfoObj friend : friends) {
            IxrilinRankObj rank = new IxrilinRankObj();
            rank.setSteamid_info(friend);
            ranks.add(rank);
        }
        return Observable.just(ranks);
    }

    /** A ranking row (item_friend_ranking_x): the player's avatar and name, marked when it is the user. */
    public static void bindFriendRankView(ViewGroup row, IxrilinRankObj rank, boolean isMe, boolean last, boolean showRank, boolean firstBind) {
        FriendItemView view = row.findViewById(R.id.fiv);
        SteamIdInfoObj info = rank.getSteamid_info();
        view.setIsMe(isMe);
        view.setShowRank(showRank);
        view.setAvartar(info != null ? info.getAvatar() : null);
        view.setNickName(info != null ? info.getNickname() : null);
    }
}
