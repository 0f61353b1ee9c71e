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
import com.elneren.xiaoheihe.bean.game.fn.FnContentBaseObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMatchObj;
import com.elneren.xiaoheihe.bean.game.fn.FnContentModeObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentWeaponObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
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
        ImageLoader.loadImage(activity.getIcon_url(), (ImageView) card.findViewById(R.id.iv_activity_icon));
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
     * Fortnite's matches card (view_fn_matches_card): a row (item_fn_matches) for each match of the
     * content, the last without its divider; "all" runs the page's listener.
     */
    public static void bindMatchesCard(View card, List<FnContentBaseObj> content, View.OnClickListener allListener, String playerId) {
        ViewGroup list = card.findViewById(R.id.vg_matches_list);
        list.removeAllViews();
        List<FnContentMatchObj> matches = new ArrayList<>();
        if (content != null) {
            for (FnContentBaseObj obj : content) {
                if (obj instanceof FnContentMatchObj) matches.add((FnContentMatchObj) obj);
            }
        }
        for (int i = 0; i < matches.size(); i++) {
            ViewGroup row = (ViewGroup) LayoutInflater.from(card.getContext()).inflate(R.layout.item_fn_matches, list, false);
            bindFnMatchItem(row, matches.get(i), i == matches.size() - 1, playerId);
            list.addView(row);
        }
        card.findViewById(R.id.vg_all_bottom).setOnClickListener(allListener);
    }

    /** A Fortnite match row (item_fn_matches): the mode, the result, the time. */
    public static void bindFnMatchItem(ViewGroup row, FnContentMatchObj match, boolean last, String playerId) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(match.getMode());
        ((TextView) row.findViewById(R.id.tv_desc)).setText(match.getResult());
        ((TextView) row.findViewById(R.id.tv_time)).setText(match.getTime_desc());
        View divider = row.findViewById(R.id.v_divider);
        if (divider != null) divider.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    /** A friend's row of the PUBG friend ranking: the friend row with its rank column. */
    public static void bindFriendRankItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj friend, boolean first, boolean last, boolean firstBind) {
        AccountViewUtils.bindFriendItem(holder, friend, true, last);
    }

    /** An R6 weapon row (item_r6_weapon): the weapon's image and name, its kills and headshot rate; the last row has no divider. */
    public static void bindR6WeaponItem(View item, R6ContentWeaponObj weapon, boolean last, String playerId) {
        ImageLoader.loadImage(weapon.getIcon(), (ImageView) item.findViewById(R.id.iv_img));
        ((TextView) item.findViewById(R.id.tv_name)).setText(weapon.getName());
        ((TextView) item.findViewById(R.id.tv_kills)).setText(weapon.getKills());
        ((TextView) item.findViewById(R.id.tv_head_shot_percentage)).setText(weapon.getHeadshotRatio());
        item.findViewById(R.id.v_divider).setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
