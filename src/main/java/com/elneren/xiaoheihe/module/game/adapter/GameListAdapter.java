package com.elneren.xiaoheihe.module.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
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
    /** Told when a Switch list's check box of a game changes (the Switch pages' OnAddSwitchGameListener). */
    public interface OnSwitchGameCheckedListener {
        void onChecked(ViewHolder viewHolder, boolean isAdd, GameObj game);
    }

    protected final SimpleDownloadController downloadController;
    protected final String type;
    /** The list's report key (key_point of its page), kept for its rows. */
    protected String keyPoint;
    /** Switch game lists: each row has a check box for the game's place in the user's games. */
    private boolean switchMode;
    /** A Switch list being edited: the check boxes show and can be changed. */
    private boolean editMode;
    private OnSwitchGameCheckedListener onAddSwitchGameListener;
    /** The list sits under a header of an RVHeaderFooterAdapter. */
    private boolean hasHeader;

    public GameListAdapter(Context context, List<GameObj> list, SimpleDownloadController downloadController, String type) {
        super(context, list, R.layout.item_search_game);
        this.downloadController = downloadController;
        this.type = type;
    }

    @Override
    public void convert(ViewHolder h, GameObj game) {
        h.itemView.setTag(game);
        ImageLoader.loadImage(game.getAppicon(), h.getView(R.id.iv_img));
        h.setText(R.id.tv_name, game.getName());
        h.itemView.setOnClickListener(v -> mContext.startActivity(GameIntentFactory.getGameDetailIntent(mContext, game.getH_src(),
                game.getAppid(), game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null)));
        CheckBox check = h.getView(R.id.cb_switch_add);
        check.setOnCheckedChangeListener(null);
        check.setVisibility(switchMode || editMode ? View.VISIBLE : View.GONE);
        check.setChecked("1".equals(game.getIs_switch_add()));
        check.setOnCheckedChangeListener((button, checked) -> {
            game.setIs_switch_add(checked ? "1" : "0");
            if (onAddSwitchGameListener != null) {
                onAddSwitchGameListener.onChecked(h, checked, game);
            }
        });
    }

    public void setSwitchMode(boolean switchMode) {
        this.switchMode = switchMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnAddSwitchGameListener(OnSwitchGameCheckedListener listener) {
        this.onAddSwitchGameListener = listener;
    }

    /** The Switch lists' listener, which the row binders hand to a row's add button. */
    public OnSwitchGameCheckedListener getSwitchCallback() {
        return onAddSwitchGameListener;
    }

    /** A Switch list's rows show the add button in place of the score. */
    public boolean isAddMode() {
        return switchMode;
    }

    /** No list sets it: rows show their prices, not the time description. */
    public boolean isShowTimeDesc() {
        return false;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }
}
