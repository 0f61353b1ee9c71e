package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.game.GameRadarObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentBaseObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentLogObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseMatchObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMatchObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentModeObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentBaseObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentFriendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMatchObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentWeaponObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
import com.elneren.xiaoheihe.module.account.component.FriendItemView;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.chart.IxriLinRadarChart;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the cards of the game data pages (one class under two names in the tree: the click
 * classes of this package were written for it as PUBGCardUtils).
 */
public class PubgCardBinder {

    /** A game queue tab was chosen. */
    public interface GameQueueSelectListener<T, I> {
        void onSelected(T item, I index);
    }

    /** A queue tab that shows whether it is the chosen one. */
    public interface TabItemState {
        void select();

        void deselect();
    }

    /**
     * The activity card (item_game_data_activity_card): the activity's icon and title; a tap
     * runs the page's listener. The page wires its own "don't display" button.
     */
    public static void bindActivityCard(View card, ActivityObj activity, View.OnClickListener listener) {
        if (activity == null) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(activity.getIcon_url(), card.findViewById(R.id.iv_activity_icon));
        ((TextView) card.findViewById(R.id.tv_activity_title)).setText(activity.getTitle());
        card.setOnClickListener(listener);
    }

    /**
     * The ability radar in its wrapper: one axis per data entry (key, value out of 100); the
     * wrapper is hidden when there is no radar or fewer than three axes.
     */
    public static void bindRadarChart(ViewGroup wrapper, GameRadarObj radar) {
        wrapper.removeAllViews();
        if (radar == null || radar.getData() == null || radar.getData().size() < 3) {
            wrapper.setVisibility(View.GONE);
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (KeyDescObj axis : radar.getData()) {
            labels.add(axis.getKey());
            values.add(NumberUtils.parseFloat(axis.getValue()));
        }
        IxriLinRadarChart chart = new IxriLinRadarChart(wrapper.getContext());
        chart.setData(labels, values);
        wrapper.addView(chart);
        wrapper.setVisibility(View.VISIBLE);
    }

    /** A mode's card (view_mode_card): the mode's name in the game's colour for it; a tap runs the page's listener. */
    public static void bindModeCard(String game, ViewGroup card, PUBGGameModeObj mode, View.OnClickListener listener) {
        TextView title = card.findViewById(R.id.tv_mode);
        title.setText(mode.getMode());
        title.setTextColor(PUBGColorHelper.getAccentColor(game, mode.getMode()));
        card.setOnClickListener(listener);
    }

    public static void bindGameQueues(ViewGroup container, List<R6GameQueuesObj> queues, int selected, GameQueueSelectListener<R6GameQueuesObj, Integer> listener) {
        bindGameQueues(container, queues, selected, listener, R.color.text_primary_color);
    }

    /**
     * The queue tabs of a data page, one a queue under its name: the chosen one in the colour, the
     * others plain; a tap chooses that tab and tells the page (TabSelectClick).
     */
    public static void bindGameQueues(ViewGroup container, List<R6GameQueuesObj> queues, int selected, GameQueueSelectListener<R6GameQueuesObj, Integer> listener, int colorRes) {
        container.removeAllViews();
        final int chosen = container.getResources().getColor(colorRes);
        final int plain = container.getResources().getColor(R.color.text_secondary_color);
        int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
        List<TabItemState> tabs = new ArrayList<>();
        for (int i = 0; i < queues.size(); i++) {
            final TextView tab = new TextView(container.getContext());
            tab.setText(queues.get(i).getName());
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tabs.add(new TabItemState() {
                @Override
                public void select() {
                    tab.setTextColor(chosen);
                }

                @Override
                public void deselect() {
                    tab.setTextColor(plain);
                }
            });
            tab.setOnClickListener(new TabSelectClick(listener, queues, i, tabs));
            container.addView(tab);
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i == selected) {
                tabs.get(i).select();
            } else {
                tabs.get(i).deselect();
            }
        }
    }

    /** A Fortnite mode's card (view_mode_card): the mode's name. */
    public static void bindModeCard(View card, FnContentModeObj mode) {
        ((TextView) card.findViewById(R.id.tv_mode)).setText(mode.getMode());
    }

    /**
     * The matches card of the Fortnite, R6 and CoD pages (view_fn_matches_card, view_r6_matches_card,
     * the CoD page's matches card): a row for each match of the content (item_fn_matches,
     * item_r6_matches, item_matches_codwz), the last without its divider; "all" runs the page's
     * listener.
     */
    public static void bindMatchesCard(View card, List<?> content, View.OnClickListener allListener, String playerId) {
        ViewGroup list = bindCardFrame(card, null, allListener);
        List<Object> matches = new ArrayList<>();
        if (content != null) {
            for (Object obj : content) {
                if (obj instanceof FnContentMatchObj || obj instanceof R6ContentMatchObj || obj instanceof CODWZMatchObj) matches.add(obj);
            }
        }
        for (int i = 0; i < matches.size(); i++) {
            Object match = matches.get(i);
            boolean last = i == matches.size() - 1;
            if (match instanceof FnContentMatchObj) {
                bindFnMatchItem(addRow(list, R.layout.item_fn_matches), (FnContentMatchObj) match, last, playerId);
            } else if (match instanceof R6ContentMatchObj) {
                bindMatchItem(addRow(list, R.layout.item_r6_matches), (R6ContentMatchObj) match, last, playerId);
            } else {
                bindMatchItem(addRow(list, R.layout.item_matches_codwz), (CODWZMatchObj) match, last, playerId);
            }
        }
    }

    /** A Fortnite match row (item_fn_matches): the mode, the result, the time. */
    public static void bindFnMatchItem(ViewGroup row, FnContentMatchObj match, boolean last, String playerId) {
        bindRow(row, match.getMode(), match.getResult(), match.getTime_desc(), last);
    }

    /** An R6 match row (item_r6_matches): the mode, the result, the time; a tap opens its detail page. */
    public static void bindMatchItem(ViewGroup row, R6ContentMatchObj match, boolean last, String playerId) {
        bindRow(row, match.getMode(), match.getResult(), match.getTime_desc(), last);
        row.setOnClickListener(new R6MatchDetailsClick(match, row.getContext()));
    }

    /** A CoD Warzone match row (item_matches_codwz): the mode, the result, the time; a tap opens its detail page. */
    public static void bindMatchItem(ViewGroup row, CODWZMatchObj match, boolean last, String playerId) {
        bindRow(row, match.getMode(), match.getResult(), match.getTime_desc(), last);
        row.setOnClickListener(new CodMatchDetailsClick(row.getContext(), match));
    }

    /** An Eclipse match row (item_eclipse_match): the mode, the result, the time. */
    public static void bindEclipseMatch(ViewGroup row, EclipseMatchObj match, String downloadUrl, boolean last) {
        bindRow(row, match.getMode(), match.getResult(), match.getTime_desc(), last);
    }

    /** The Eclipse page's matches card: a row (item_eclipse_match) for each match; "all" runs the page's listener. */
    public static void bindMatchesCard(ViewGroup card, List<EclipseMatchObj> matches, String downloadUrl, View.OnClickListener allListener) {
        ViewGroup list = bindCardFrame(card, null, allListener);
        if (matches == null) return;
        for (int i = 0; i < matches.size(); i++) {
            bindEclipseMatch(addRow(list, R.layout.item_eclipse_match), matches.get(i), downloadUrl, i == matches.size() - 1);
        }
    }

    /** The Eclipse page's heroes card: a row for each hero (name, description, value); "all" runs the page's listener. */
    public static void bindHeroesCard(ViewGroup card, List<KeyDescObj> heroes, View.OnClickListener allListener) {
        ViewGroup list = bindCardFrame(card, null, allListener);
        if (heroes == null) return;
        for (int i = 0; i < heroes.size(); i++) {
            bindHeroItem(addRow(list, R.layout.item_fn_matches), heroes.get(i), i == heroes.size() - 1);
        }
    }

    /** An Eclipse hero row (item_fn_matches): name, description, value. */
    public static void bindHeroItem(View row, KeyDescObj hero, boolean last) {
        bindRow(row, hero.getName(), hero.getDesc(), hero.getValue(), last);
    }

    /** An R6 mode's card (view_r6_mode_card): the mode's name. */
    public static void bindModeCard(View card, R6ContentModeObj mode) {
        ((TextView) card.findViewById(R.id.tv_mode)).setText(mode.getMode());
    }

    /** The R6 operators card (view_r6_operators_card): its title; "all" opens the operators page. */
    public static void bindOperatorsCard(View card, List<R6ContentBaseObj> content, String title, View.OnClickListener allListener, String playerId) {
        bindCardFrame(card, title, allListener);
    }

    /** The R6 weapons card (view_r6_weapons_card): its title and a row (item_r6_weapon) for each weapon; "all" opens the weapons page. */
    public static void bindWeaponsCard(View card, List<R6ContentBaseObj> content, String title, String playerId, View.OnClickListener allListener) {
        ViewGroup list = bindCardFrame(card, title, allListener);
        List<R6ContentWeaponObj> weapons = new ArrayList<>();
        if (content != null) {
            for (R6ContentBaseObj obj : content) {
                if (obj instanceof R6ContentWeaponObj) weapons.add((R6ContentWeaponObj) obj);
            }
        }
        for (int i = 0; i < weapons.size(); i++) {
            bindR6WeaponItem(addRow(list, R.layout.item_r6_weapon), weapons.get(i), i == weapons.size() - 1, playerId);
        }
    }

    /** The R6 maps card (view_r6_maps_card): its title; "all" opens the maps page. */
    public static void bindMapsCard(View card, List<R6ContentBaseObj> content, String title, String playerId, View.OnClickListener allListener) {
        bindCardFrame(card, title, allListener);
    }

    /** The R6 friends card (view_r6_friends_card): a row with each friend's name; "all" opens the friend ranking. */
    public static void bindFriendsCard(View card, List<R6ContentBaseObj> content, View.OnClickListener allListener, String playerId) {
        ViewGroup list = bindCardFrame(card, null, allListener);
        for (R6ContentBaseObj obj : content) {
            if (obj instanceof R6ContentFriendObj) {
                bindRow(addRow(list, R.layout.item_fn_matches), ((R6ContentFriendObj) obj).getName(), null, null, true);
            }
        }
    }

    /**
     * Apex's logs card (view_apex_logs_card): its title (a tap shows the page's help), a row
     * (item_apex_log) for each log; "all" opens the logs page.
     */
    public static void bindLogsCard(View card, List<ApexContentBaseObj> content, String title, View.OnClickListener allListener, View.OnClickListener titleListener, String playerId) {
        ViewGroup list = bindCardFrame(card, title, allListener);
        card.findViewById(R.id.tv_title).setOnClickListener(titleListener);
        List<ApexContentLogObj> logs = new ArrayList<>();
        if (content != null) {
            for (ApexContentBaseObj obj : content) {
                if (obj instanceof ApexContentLogObj) logs.add((ApexContentLogObj) obj);
            }
        }
        for (int i = 0; i < logs.size(); i++) {
            bindLogView(addRow(list, R.layout.item_apex_log), logs.get(i), i == logs.size() - 1, playerId);
        }
    }

    /** An Apex log row (item_apex_log): its title, description and time. */
    public static void bindLogView(ViewGroup row, ApexContentLogObj log, boolean last, String playerId) {
        bindRow(row, log.getTitle(), log.getDesc(), log.getTime_desc(), last);
    }

    /** Apex's legend card (view_apex_legend_card): its title; "all" runs the page's listener. */
    public static void bindLegendCard(View card, List<ApexContentBaseObj> content, String title, View.OnClickListener allListener, String playerId) {
        bindCardFrame(card, title, allListener);
    }

    /** A list card's title (when given) and "all" button; gives its emptied row list. */
    private static ViewGroup bindCardFrame(View card, String title, View.OnClickListener allListener) {
        if (title != null) ((TextView) card.findViewById(R.id.tv_title)).setText(title);
        card.findViewById(R.id.vg_all_bottom).setOnClickListener(allListener);
        ViewGroup list = card.findViewById(R.id.vg_matches_list);
        list.removeAllViews();
        return list;
    }

    private static ViewGroup addRow(ViewGroup list, int layout) {
        ViewGroup row = (ViewGroup) LayoutInflater.from(list.getContext()).inflate(layout, list, false);
        list.addView(row);
        return row;
    }

    /** A stats row: name, description, time; the last has no divider. */
    private static void bindRow(View row, String name, String desc, String time, boolean last) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_desc)).setText(desc);
        ((TextView) row.findViewById(R.id.tv_time)).setText(time);
        View divider = row.findViewById(R.id.v_divider);
        if (divider != null) divider.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    /** A friend's row of the PUBG friend ranking: the friend row with its rank column. */
    public static void bindFriendRankItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend, boolean first, boolean last, boolean firstBind) {
        AccountViewUtils.bindFriendItem(holder, friend, true, last);
    }

    /** A friend's row of the Eclipse friend ranking (item_eclipse_friend_ranking): avatar and name. */
    public static void bindFriendRankItem(BaseRecyclerAdapter.ViewHolder holder, EclipsePlayerRankObj friend, boolean first, boolean last) {
        FriendItemView view = holder.getView(R.id.fiv);
        view.setAvartar(friend.getAvatar());
        view.setNickName(friend.getNickname());
    }

    /** A friend's row of the R6 friend ranking: the friend row with its rank column; a tap runs the page's listener. */
    public static void bindPlayerRankItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend, boolean first, boolean last, boolean showRank, boolean firstBind, View.OnClickListener listener) {
        AccountViewUtils.bindFriendItem(holder, friend, showRank, last);
        holder.itemView.setOnClickListener(listener);
    }

    /** An R6 weapon row (item_r6_weapon): the weapon's image and name, its kills and headshot rate; the last row has no divider. */
    public static void bindR6WeaponItem(View item, R6ContentWeaponObj weapon, boolean last, String playerId) {
        ImageLoader.loadImage(weapon.getIcon(), item.findViewById(R.id.iv_img));
        ((TextView) item.findViewById(R.id.tv_name)).setText(weapon.getName());
        ((TextView) item.findViewById(R.id.tv_kills)).setText(weapon.getKills());
        ((TextView) item.findViewById(R.id.tv_head_shot_percentage)).setText(weapon.getHeadshotRatio());
        item.findViewById(R.id.v_divider).setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
