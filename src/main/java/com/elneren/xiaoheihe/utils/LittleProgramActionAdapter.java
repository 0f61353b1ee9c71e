package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.bean.game.ShortCutObj;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramMainActivity;

import java.util.List;

/**
 * The mini-program menu's actions, told apart by their icons: refresh the page, back to the
 * mini-program's first page, add the mini-program to the home screen. Each closes the menu.
 */
final class LittleProgramActionAdapter extends BaseRecyclerAdapter<PostOptionObj> {
    final Context context;
    final ContentDialog dialog;
    final ShortCutObj item;

    LittleProgramActionAdapter(Context pContext, List<PostOptionObj> list, int layoutRes, Context context, ContentDialog dialog, ShortCutObj item) {
        super(pContext, list, layoutRes);
        this.context = context;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void convert(ViewHolder holder, PostOptionObj data) {
        ShareUtils.bindLittleProgramOption(context, data, holder.getView(R.id.iv_img), holder.getView(R.id.tv_name));
        holder.getItemView().setOnClickListener(v -> {
            LittleProgramMainActivity activity = (LittleProgramMainActivity) context;
            int icon = data.getImage_resource_id();
            if (icon == R.drawable.common_refresh_line_24x24) {
                activity.refreshCurrentFragment();
            } else if (icon == R.drawable.mall_shop_line_24x24) {
                while (!activity.isFragmentStackEmpty()) {
                    activity.goBack();
                }
            } else if (icon == R.drawable.common_mobilegame && item != null) {
                ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, item.getId())
                        .setShortLabel(item.getLabel())
                        .setIcon(IconCompat.createWithResource(context, item.getIconRes()))
                        .setIntents(item.getIntents())
                        .build(), null);
            }
            ShareUtils.dismissDialog(context, dialog);
        });
    }
}
