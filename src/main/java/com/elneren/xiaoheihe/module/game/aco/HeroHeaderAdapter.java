/*
 * Header and footer binding for the match list. Only rows with the hero header layout are filled
 * in, with the icon and name of the DACHeroObj stored with that header, and the whole row then
 * opens the hero detail page. Other headers, such as the match preview header, are left as
 * inflated.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

class HeroHeaderAdapter extends RVHeaderFooterAdapter {
    /**
     * Used by HeroClickListener to reach the activity that starts the detail page.
     */
    final ACOMatchListFragment fragment;

    HeroHeaderAdapter(ACOMatchListFragment fragment, BaseRecyclerAdapter baseAdapter) {
        super(baseAdapter);
        this.fragment = fragment;
    }

    @Override
    public void onBindHeaderFooter(ViewHolder holder, Object item) {
        // The cast below relies on this layout being inserted only with a DACHeroObj as its item,
        // as loadOverview does.
        if (holder.getLayoutId() == R.layout.item_aco_hero_header) {
            DACHeroObj hero = (DACHeroObj) item;
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon_img);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            View root = holder.getItemView();
            ImageLoader.loadImage(hero.getIcon_img(), ivIcon);
            tvName.setText(hero.getName());
            // A new listener is set on each bind, so a click always uses the hero bound most
            // recently.
            root.setOnClickListener(new HeroClickListener(this, hero));
        }
    }
}
