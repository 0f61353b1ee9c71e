/*
 * Wraps the match adapter with header support and binds the hero header rows. onBindHeaderFooter
 * fills only rows using the item_dac_hero_header layout, showing the hero icon and name and
 * attaching a HeroDetailClickListener. Other headers, such as the match-preview header, are left
 * as inflated.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

class HeroHeaderAdapter extends RVHeaderFooterAdapter {
    final DACMatchListFragment fragment;

    HeroHeaderAdapter(DACMatchListFragment fragment, BaseRecyclerAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
        if (holder.getLayoutId() == R.layout.item_dac_hero_header) {
            // The item is the chess info passed to insertHeaderView, so the cast holds for this
            // layout.
            DACHeroObj heroObj = (DACHeroObj) item;
            ImageView iv_icon_img = (ImageView) holder.getView(R.id.iv_icon_img);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            View itemView = holder.getItemView();
            ImageLoader.loadImage(heroObj.getIcon_img(), iv_icon_img);
            tv_name.setText(heroObj.getName());
            itemView.setOnClickListener(new HeroDetailClickListener(this, heroObj));
        }
    }
}
