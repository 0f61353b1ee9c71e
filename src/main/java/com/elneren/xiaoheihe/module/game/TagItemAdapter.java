/*
 * Wraps another list adapter with header support and binds the rows that use the game tag layout.
 * Each such row shows the tag's description and, on tap, opens the list for that tag.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.HeaderWrapAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;

class TagItemAdapter extends HeaderWrapAdapter {
    final SearchFragment fragment;

    TagItemAdapter(SearchFragment fragment, BaseRecyclerAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, Object item) {
        // Rows with any other layout are left untouched here, so the cast to the tag type only
        // runs for tag rows.
        if (holder.getLayoutId() == R.layout.item_game_search_taginfo) {
            KeyDescObj keyDescObj = (KeyDescObj) item;
            holder.setText(R.id.tv_tag_name, keyDescObj.getDesc());
            holder.itemView.setOnClickListener(new TagItemClickListener(this, keyDescObj));
        }
    }
}
