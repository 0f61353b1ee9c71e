/*
 * Lists players in item_eclipse_player rows showing a rounded avatar, a nickname and two value
 * cells; a tap opens that player's overview screen. The context is kept for the dp conversion and
 * for PlayerClickListener to start the activity.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

public class EclipsePlayerListAdapter extends BaseRecyclerAdapter<PlayerInfoObj> {
    
    Context context;
    
    public EclipsePlayerListAdapter(Context context, List<PlayerInfoObj> list) {
        super(context, list, R.layout.item_eclipse_player);
        this.context = context;
    }
    
    @Override
    public void convert(ViewHolder holder, PlayerInfoObj obj) {
        ImageLoader.loadRoundedImage(obj.getAvatar(), (ImageView) holder.getView(R.id.cell0), DisplayUtils.dp2px(context, 2.0F));
        holder.setText(R.id.cell1, obj.getNickname());
        holder.setText(R.id.cell2, obj.getValue1());
        holder.setText(R.id.cell3, obj.getValue2());
        // A new listener is made on each bind, so a recycled row always opens the player it
        // currently shows.
        holder.getItemView().setOnClickListener(new PlayerClickListener(this, obj.getAccount_id(), obj.getNickname()));
    }
}
