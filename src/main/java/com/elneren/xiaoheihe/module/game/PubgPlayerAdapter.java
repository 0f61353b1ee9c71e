/*
 * Binds one player record to each row of the search results, filling the rank image, a rounded
 * avatar, the name and the rating from the item. Each row also gets a click handler that carries
 * that row's nickname. The adapter keeps the owning fragment so that both the binding and the
 * click handler can reach its context.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class PubgPlayerAdapter extends BaseRecyclerAdapter<PUBGPlayerObj> {
    final SearchFragment fragment;

    PubgPlayerAdapter(SearchFragment fragment, Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, PUBGPlayerObj item) {
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        ImageView ivRank = (ImageView) helper.getView(R.id.iv_rating_img);
        // The rank image is shown only when a rating image URL is present. Both branches set
        // visibility because rows are reused, and a row that last showed a ranked player must not
        // keep that player's image.
        if (!StringUtils.isEmpty(item.getRating_img())) {
            ivRank.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getRating_img(), ivRank);
        } else {
            // INVISIBLE rather than GONE keeps the image's layout space, so rows with and without
            // a rank take the same room.
            ivRank.setVisibility(View.INVISIBLE);
        }
        // The corner radius is 2 dp turned into pixels using the fragment's context.
        ImageLoader.loadRounded(item.getAvatar(), ivAvatar, DisplayUtils.dp2px(fragment.context, 2f), Color.WHITE);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_rate, item.getRating());
        final String nickname = item.getNickname();
        // A fresh listener replaces the one from the row's previous item on every bind, so a
        // reused row opens the nickname it now shows.
        helper.itemView.setOnClickListener(new PubgPlayerClickListener(this, nickname));
    }
}
