package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * Binds game rows and makes the host RecyclerView visible once rows exist.
 */
final class SimpleGameListAdapter extends BaseRecyclerAdapter<GameObj> {
    final Context val$context;
    final RecyclerView val$recyclerView;

    /**
     * context goes to the base adapter. hostContext is kept for dp conversion and for launching
     * from row clicks.
     */
    SimpleGameListAdapter(Context context, List list, int layoutId, Context hostContext, RecyclerView recyclerView) {
        super(context, list, layoutId);
        this.val$context = hostContext;
        this.val$recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj gameObj) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
        // The 4 dp corner radius is converted to pixels for the host context's display.
        ImageLoader.loadRoundedImage(gameObj.getImage(), imageView, DisplayUtils.dp2px(this.val$context, 4.0f));
        GameCardBinder.bindScore(viewHolder, gameObj.getScore_desc(), gameObj.getScore());
        viewHolder.setText(R.id.tv_name, gameObj.getName());
        GameCardBinder.bindPrice(viewHolder, gameObj);
        // This runs on every bind, so the list shows as soon as any row binds.
        this.val$recyclerView.setVisibility(View.VISIBLE);
        // A new listener is set on each bind, so a recycled holder always opens the game it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new SimpleGameListItemClickListener(this, gameObj));
    }
}
