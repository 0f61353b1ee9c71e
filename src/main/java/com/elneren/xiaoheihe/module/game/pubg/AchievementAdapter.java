/*
 * Supplies the adapter for the achievements list. Each item shows only the achievement's icon,
 * which ImageLoader loads into the row's icon ImageView. The context, item list and row layout id
 * go unchanged to BaseRecyclerAdapter, and the subscriber reference is kept in a field.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class AchievementAdapter
        extends BaseRecyclerAdapter<AchieveObj> {
    final AchievementSubscriber subscriber;

    AchievementAdapter(AchievementSubscriber achievementsubscriber, Context context, List list, int i) {
        super(context, list, i);
        subscriber = achievementsubscriber;
    }

    @Override
    public void convert(ViewHolder viewholder, AchieveObj achieveobj) {
        ImageLoader.loadImage(achieveobj.getIcon(), (ImageView) viewholder.getView(R.id.iv_item_achievement_icon));
    }
}
