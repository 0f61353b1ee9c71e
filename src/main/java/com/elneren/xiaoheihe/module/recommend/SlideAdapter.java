/*
 * Adapter for the recommendation carousel: it reports Integer.MAX_VALUE items and wraps each
 * position onto the loaded games. For each one it draws the game's rounded image and score and
 * attaches a click listener that opens the game's detail page.
 */
package com.elneren.xiaoheihe.module.recommend;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class SlideAdapter extends BaseRecyclerAdapter<GeneralGameObj> {
    final RecommendFragment fragment;
    SlideAdapter(RecommendFragment fragment, Context context, List dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The modulus comes from fragment.slideGames, the list the fragment passes in as dataList;
        // position 7 with three games binds game 1.
        convert(holder, mDataList.get(position % fragment.slideGames.size()));
    }

    // endless list: positions wrap around the loaded games
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void convert(ViewHolder holder, GeneralGameObj game) {
        ImageView img = (ImageView) holder.getView(R.id.iv_img_recommend_vp_item);
        // Rounds the image corners by 4 dp, converted to pixels for the fragment's activity.
        ImageLoader.loadRoundedImage(game.getImage(), img, DisplayUtils.dp2px(fragment.activity, 4.0F));
        GameCardBinder.bindScore(holder, null, game.getScore());
        // Creates a new listener on each bind, holding the game for that position.
        holder.itemView.setOnClickListener(new SlideItemClickListener(this, game));
    }
}
