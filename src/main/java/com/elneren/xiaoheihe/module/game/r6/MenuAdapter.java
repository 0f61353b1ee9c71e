/*
 * Lays out the R6 content menu as a row of icon items. Each bind sizes the item from the screen
 * width and the item count, then loads the icon and description. It shows a tips badge when the
 * item's tips time is newer than the time stored under "r6_tips_time" plus the menu key. It then
 * attaches a MenuItemClickListener that carries both times, so the click can store the newer one
 * and hide the badge.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<R6ContentMenuObj> {
    final R6GameDataFragment fragment;

    MenuAdapter(R6GameDataFragment r6GameDataFragment, Context context, List<R6ContentMenuObj> data, int layoutResID) {
        super(context, data, layoutResID);
        this.fragment = r6GameDataFragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, R6ContentMenuObj obj) {
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The height is fixed at 74dp and also acts as the minimum item width in the fit test
        // below.
        linearParams.height = DisplayUtils.dp2px(this.fragment.getContext(), 74.0f);
        int screenWidth = DisplayUtils.getScreenWidth(this.fragment.activity) - DisplayUtils.dp2px(this.fragment.activity, 8.0f);
        // Example with a usable width of 1000px and a height of 200px: with 4 items, 1000 > 800,
        // so each item is 250px wide. With 6 items, 1000 is not > 1200, so the divisor is (int)(5
        // - 0.5) + 0.5 = 4.5 and each item is 222px wide.
        if (screenWidth > linearParams.height * getItemCount()) {
            linearParams.width = screenWidth / getItemCount();
        } else {
            // Too many items to fit: size them so that a half item shows at the edge.
            linearParams.width = (int) (((float) screenWidth) / ((int) ((((float) screenWidth) / ((float) linearParams.height)) - 0.5f) + 0.5f));
        }
        ImageView icon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView tips = (ImageView) holder.getView(R.id.iv_tips);
        TextView item_menu_content = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(obj.getImage_url(), icon);
        item_menu_content.setText(obj.getDesc());
        String tipsKey = "r6_tips_time" + obj.getKey();
        long tipsTime = NumberUtils.parseLong(obj.getTips_time());
        long savedTime = NumberUtils.parseLong(PrefsUtils.getString(tipsKey, ""));
        // INVISIBLE rather than GONE keeps the badge's space, so the items do not shift when it
        // hides.
        if (tipsTime > savedTime) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on every bind, carrying this bind's times, key, badge view and
        // menu object.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, tipsTime, savedTime, tipsKey, tips, obj));
    }
}
