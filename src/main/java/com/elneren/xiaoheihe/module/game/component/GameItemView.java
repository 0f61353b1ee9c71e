package com.elneren.xiaoheihe.module.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.BundleViewBinder;
import com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist.GameListVHBParam;

/**
 * A game row: cover, name, price and score, bound as the game lists bind their rows
 * (BundleViewBinder.bindGameItem); a tap on the row opens the game.
 */
public class GameItemView extends LinearLayout {
    private final BaseRecyclerAdapter.ViewHolder ownHolder;

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_game_item_view, this, true);
        ownHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_game_item_view, this);
    }

    /**
     * Binds the game for a list type (the list's key point, e.g. "release_date"); the row that
     * holds this view (holder, or this view alone) gets the click, which runs clickListener too.
     */
    public void bindData(GameObj data, String listType, View.OnClickListener clickListener, boolean useAltLayout,
                         GameListVHBParam vhbParam, BaseRecyclerAdapter.ViewHolder holder) {
        BundleViewBinder.bindGameItem(holder != null ? holder : ownHolder, clickListener, data, listType, useAltLayout, vhbParam);
    }
}
