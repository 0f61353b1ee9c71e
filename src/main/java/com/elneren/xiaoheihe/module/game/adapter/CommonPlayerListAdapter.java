package com.elneren.xiaoheihe.module.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.util.List;

/**
 * Players in columns (name, then two figures) whose widths follow the host's ratio list; the
 * header above them takes the answer's column titles. A row's tap goes to the host when it says
 * rows are clickable.
 */
public class CommonPlayerListAdapter extends BaseRecyclerAdapter<PlayerInfoObj> {
    private static final int[] COLUMNS = {R.id.tv_name, R.id.tv_data_0, R.id.tv_data_1};
    private PlayerAdapterListener listener;

    public interface PlayerAdapterListener {
        void onItemClick(View view, PlayerInfoObj record);

        List<Integer> getRatioList();

        boolean isClickable();
    }

    public CommonPlayerListAdapter(Context context, List<PlayerInfoObj> list) {
        super(context, list, R.layout.item_search_player_2);
    }

    public void setListener(PlayerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, PlayerInfoObj player) {
        holder.setText(R.id.tv_name, player.getNickname());
        holder.setText(R.id.tv_data_0, player.getValue1());
        holder.setText(R.id.tv_data_1, player.getValue2());
        applyRatio(holder.getItemView());
        if (listener != null && listener.isClickable()) {
            holder.getItemView().setOnClickListener(v -> listener.onItemClick(v, player));
        } else {
            holder.getItemView().setOnClickListener(null);
        }
    }

    /** The header's column titles, in the rows' column order. */
    public void updateHeader(View header, List<String> titles) {
        if (header == null) {
            return;
        }
        for (int i = 0; titles != null && i < titles.size() && i < COLUMNS.length; i++) {
            ((TextView) header.findViewById(COLUMNS[i])).setText(titles.get(i));
        }
        applyRatio(header);
    }

    private void applyRatio(View row) {
        List<Integer> ratio = listener == null ? null : listener.getRatioList();
        for (int i = 0; ratio != null && i < ratio.size() && i < COLUMNS.length; i++) {
            View cell = row.findViewById(COLUMNS[i]);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            params.weight = ratio.get(i);
            cell.setLayoutParams(params);
        }
    }
}
