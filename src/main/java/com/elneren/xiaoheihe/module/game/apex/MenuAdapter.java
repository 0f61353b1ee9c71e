/*
 * Binds menu entries. Each item gets a fixed 74dp height, a width computed from the screen, an
 * icon, a label and a tips dot. It also gets a MenuItemClickListener that carries the compared
 * times and the preference key, so a click can clear the dot.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<ApexContentMenuObj> {
    final ApexGameDataFragment fragment;

    MenuAdapter(ApexGameDataFragment fragment, Context context, List<ApexContentMenuObj> list, int resource_id) {
        super(context, list, resource_id);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder helper, final ApexContentMenuObj item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.height = DisplayUtils.dp2px(fragment.getContext(), 74);

        // Items share the screen width less 8dp. If all of them fit at square size, each gets an
        // equal share. Otherwise the width is chosen so that about N+0.5 items are visible.
        // Example with 1056 px and a 222 px height: 4 items (888 px) fit, so each gets 264 px. 6
        // items (1332 px) do not fit: 1056/222 is 4.76, minus 0.5 truncates to 4, plus 0.5 gives
        // 4.5, and each item gets 234 px.
        int width = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8 * 1);
        if (width > params.height * getItemCount())
            params.width = width / getItemCount();
        else {
            params.width = (int) (1.0f * width / ((int) (1.0f * width / (float) params.height - 0.5f) + 0.5f));
        }

        ImageView ivItemMenuIcon = (ImageView) helper.getView(R.id.iv_item_menu_icon);
        ImageView ivTips = (ImageView) helper.getView(R.id.iv_tips);
        TextView tvItemMenuContent = (TextView) helper.getView(R.id.tv_item_menu_content);

        ImageLoader.loadImage(item.getImage_url(), ivItemMenuIcon);
        tvItemMenuContent.setText(item.getDesc());
        final String prefsKey = "apex_tips_time" + item.getKey();
        final long tipsTime = NumberUtils.parseLong(item.getTips_time());
        final long storedTime = NumberUtils.parseLong(PrefsUtils.getString(prefsKey, ""));

        // The dot shows while the item's tips time is newer than the value stored under this key.
        // INVISIBLE keeps the icon's space.
        if (tipsTime > storedTime) {
            // 显示tips
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
        helper.itemView.setOnClickListener(new MenuItemClickListener(this, tipsTime, storedTime, prefsKey, ivTips, item));
    }
}
