package com.elneren.xiaoheihe.module.game.destiny2;

import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2GuardianObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2MatchObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

/** The guardian and match rows of the Destiny 2 data page and its mode detail. */
public class Destiny2Links {

    /** A guardian row: its image, name and light level. */
    public static void bindGuardian(BaseRecyclerAdapter.ViewHolder holder, Destiny2GuardianObj guardian) {
        ImageLoader.loadImage(guardian.getImg(), holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, guardian.getName());
        holder.setText(R.id.tv_desc, guardian.getLight());
    }

    /** A match row: the mode, the result and K/D, the time. */
    public static void bindMatch(BaseRecyclerAdapter.ViewHolder holder, Destiny2MatchObj match) {
        holder.setText(R.id.tv_name, match.getMode());
        holder.setText(R.id.tv_desc, match.getResult() == null ? match.getKd() : match.getKd() == null ? match.getResult() : match.getResult() + "  K/D " + match.getKd());
        holder.setText(R.id.tv_time, match.getTime_desc());
    }
}
