package com.elneren.xiaoheihe.module.game.csgob5;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5WeaponObj;

/**
 * The match, weapon and ban rows of the CS:GO, 5E and B5 data pages (one binder for the rows that their
 * pages bind as CSGOCardBinder, CSGOMatchBinder, CSGO5EItemBinder and CSGOB5MatchBinder).
 */
public class CSGOB5ItemBinder {

    /** A match row: the map, the score and the result, the time. */
    public static void bindMatch(BaseRecyclerAdapter.ViewHolder holder, CSGOB5MatchObj match) {
        holder.setText(R.id.tv_name, match.getMap());
        holder.setText(R.id.tv_desc, join(match.getScore(), match.getResult()));
        holder.setText(R.id.tv_time, match.getTime_desc());
    }

    /** A weapon row: the weapon's name, its kills, its accuracy. */
    public static void bindWeapon(BaseRecyclerAdapter.ViewHolder holder, CSGOB5WeaponObj weapon) {
        holder.setText(R.id.tv_name, weapon.getName());
        holder.setText(R.id.tv_desc, weapon.getKills());
        holder.setText(R.id.tv_time, weapon.getAccuracy());
    }

    /** A banned player's row (the bans pages): the name, the ban, its time. */
    public static void bindBan(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj ban) {
        holder.setText(R.id.tv_name, ban.getName());
        holder.setText(R.id.tv_desc, ban.getDesc());
        holder.setText(R.id.tv_time, ban.getValue());
    }

    static String join(String first, String second) {
        if (first == null) return second;
        return second == null ? first : first + "  " + second;
    }
}
