package com.elneren.xiaoheihe.module.game.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.SimpleDownloadController;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.List;

/**
 * A list of games: icon and name; a tap opens the game's page. A row carries its game as its tag.
 * type names the list a page shows (null for a plain list).
 */
public class GameListAdapter extends BaseRecyclerAdapter<GameObj> {
    protected final SimpleDownloadController downloadController;
    protected final String type;
    /** The list's report key (key_point of its page), kept for its rows. */
    protected String keyPoint;

    public GameListAdapter(Context context, List<GameObj> list, SimpleDownloadController downloadController, String type) {
        super(context, list, R.layout.item_search_game);
        this.downloadController = downloadController;
        this.type = type;
    }

    @Override
    public void convert(ViewHolder h, GameObj game) {
        h.itemView.setTag(game);
        ImageLoader.loadImage(game.getAppicon(), (ImageView) h.getView(R.id.iv_img));
        h.setText(R.id.tv_name, game.getName());
        h.itemView.setOnClickListener(v -> mContext.startActivity(GameIntentFactory.getGameDetailIntent(mContext, game.getH_src(),
                game.getAppid(), game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null)));
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }
}
