/*
 * Adapts the fragment's game list to one of two row layouts, chosen by the owning fragment's list
 * type, and wires the clickable parts of a full game row. Rows in the "play" list go to
 * AccountGameUtils for the played-game layout. Other rows are bound by GameCardBinder and get two
 * listeners: one on the follow button, and one on the whole row that opens the game's details.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.account.utils.AccountGameUtils;

import java.util.List;

class GameListAdapter extends MultiLayoutRecyclerAdapter<GameObj> {

    /**
     * The owning fragment. This adapter reads its list type, and the click listeners use it to
     * reach its activity and its follow-state requests.
     */
    final MyMobileGameFragment fragment;

    GameListAdapter(final MyMobileGameFragment fragment, Context context, List<GameObj> dataList) {
        super(context, dataList);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayoutId(int position, GameObj gameObj) {
        // Every row gets the same layout, because the choice depends only on the fragment's list
        // type and not on the position or the item.
        if ("play".equals(fragment.listType)) {
            return R.layout.item_mobile_game_played;
        }

        return R.layout.item_game;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, GameObj gameObj) {
        // Switches on the layout picked for this row; a row with any other layout is left unbound.
        switch (holder.getLayoutId()) {
            case R.layout.item_game:
                GameCardBinder.bindGameItemDetailed(holder, gameObj, "follow_state", true);

                TextView button = (TextView) holder.getView(R.id.tv_follow_state);
                // A game with a ixrilin price gets a button that is not clickable and no follow
                // listener.
                if (gameObj.getIxrilin_price() != null) {
                    button.setClickable(false);
                } else {
                    button.setOnClickListener(new MobileGameFollowClickListener(this, gameObj, button));
                }

                holder.itemView.setOnClickListener(new OpenGameClickListener(this, gameObj));

                break;
            case R.layout.item_mobile_game_played:
                AccountGameUtils.bindMobileGamePlayed((ViewGroup) holder.itemView, gameObj, false);
                break;
            default:
                break;
        }
    }
}
