/*
 * Binds one famous player entry per list row. The rating badge appears only when a rating image
 * URL exists. The avatar is shown as a rounded image, and the name and rating go into text views.
 * Each bound row gets a PUBGPlayerClickListener carrying that player's nickname, which the
 * listener later uses to open the overview screen.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFamousPlayerObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class PUBGFamousPlayerAdapter extends BaseRecyclerAdapter<PUBGFamousPlayerObj> {

    /**
     * Gives the click listeners, and the avatar sizing, access to the hosting fragment's activity.
     */
    final SearchFragment fragment;

    PUBGFamousPlayerAdapter(SearchFragment fragment, Context context, List<PUBGFamousPlayerObj> playerList, int layoutId) {
        super(context, playerList, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, PUBGFamousPlayerObj player) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView ivLevel = (ImageView) holder.getView(R.id.iv_rating_img);
        // Both branches set visibility, so a reused holder never keeps a badge from the item it
        // showed before. INVISIBLE keeps the badge's space in the layout when there is no image.
        if (!StringUtils.isEmpty(player.getRating_img())) {
            ivLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(player.getRating_img(), ivLevel);
        } else {
            ivLevel.setVisibility(View.INVISIBLE);

        }
        ImageLoader.loadRoundedImage(player.getAvatar(), ivAvatar, DisplayUtils.dp2px(fragment.activity, 2.0f), -1);
        holder.setText(R.id.tv_name, player.getName());
        holder.setText(R.id.tv_rate, player.getRating());
        // The listener gets the nickname as its id, not the name shown in tv_name.
        String playerId = player.getNickName();
        View itemView = holder.itemView;
        // A new listener replaces the old one on every bind, so a reused row opens the player it
        // currently shows.
        itemView.setOnClickListener(new PUBGPlayerClickListener(this, playerId));
    }
}
