/*
 * Binds a mixed list of PC media entries in which section items become date headers and all other
 * items become image or video tiles. Only the first list entry, when it is a header, gets an
 * option icon, and only outside manage mode. Manage mode also decides whether a tile's checked
 * overlay can show. The package-private context and userId fields are read by
 * PCMediaHeaderClickListener.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class PCMediaListAdapter extends MultiLayoutRecyclerAdapter<PCMediaObj> {
    Context context;
    String userId;
    private boolean manageMode;

    public PCMediaListAdapter(Context context, List<PCMediaObj> list, String userId) {
        super(context, list);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getItemLayoutId(int position, PCMediaObj PCMediaObj) {
        // Only items whose type equals ITEM_TYPE_SECTION get the header layout; every other item
        // type falls back to the tile layout.
        if (PCMediaObj.ITEM_TYPE_SECTION == PCMediaObj.getItemType()) {
            return R.layout.item_pc_media_header;
        }
        return R.layout.item_pc_media;
    }

    public boolean getManageMode() {
        return manageMode;
    }

    @Override
    public void bindItem(ViewHolder holder, PCMediaObj PCMediaObj) {
        if (holder.getLayoutId() == R.layout.item_pc_media_header){
            TextView tv_time = holder.getView(R.id.tv_time);
            final ImageView iv_option = holder.getView(R.id.iv_option);

            tv_time.setText(PCMediaObj.getCreate_time());

            // The check compares references, so it matches only the very object at index 0, not an
            // equal copy. Every other header has its icon hidden explicitly, because a recycled
            // view may still show it from an earlier bind.
            if(PCMediaObj == getDataList().get(0) && !manageMode){
                iv_option.setVisibility(View.VISIBLE);
                iv_option.setOnClickListener(new PCMediaHeaderClickListener(this));

            } else {
                iv_option.setVisibility(View.GONE);
            }

        }else if(holder.getLayoutId() == R.layout.item_pc_media){
            ImageView iv_img = holder.getView(R.id.iv_img);
            View vg_bottom_bar = holder.getView(R.id.vg_bottom_bar);
            TextView tv_duration = holder.getView(R.id.tv_duration);
            ImageView iv_video_play = holder.getView(R.id.iv_video_play);
            ImageView iv_scrim = holder.getView(R.id.iv_scrim);
            ImageView iv_checked = holder.getView(R.id.iv_checked);

            // The type test is a lowercase substring match. It uses Locale.ENGLISH so that letter
            // case folding does not depend on the device locale. For example, "IMAGE/PNG" counts
            // as an image, while a null or empty type goes to the thumbnail branch.
            if (!StringUtils.isEmpty(PCMediaObj.getType()) && PCMediaObj.getType().toLowerCase(Locale.ENGLISH).contains("image")) {

                ImageLoader.loadImageWithPlaceholder(PCMediaObj.getUrl(), iv_img, R.drawable.common_default_placeholder_375x210);

                vg_bottom_bar.setVisibility(View.GONE);
            } else {
                // Non-image items load their thumbnail instead of the full URL. The bottom bar
                // with the formatted duration and the play triangle shows only when a duration
                // string is present.
                ImageLoader.loadImageWithPlaceholder(PCMediaObj.getThumb(),iv_img, R.drawable.common_default_placeholder_375x210);
                if (!StringUtils.isEmpty(PCMediaObj.getDuration())) {
                    vg_bottom_bar.setVisibility(View.VISIBLE);
                    tv_duration.setText(DateUtils.formatDuration(PCMediaObj.getDuration()));
                    iv_video_play.setImageDrawable(DisplayUtils.getTriangleDrawable(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 8), 2, 0xccffffff));
                } else {
                    vg_bottom_bar.setVisibility(View.GONE);
                }
            }

            // Both overlays are set in every branch, so a recycled tile never keeps a stale
            // checked mark. The overlays appear only when manage mode is on and the item is
            // checked.
            if(manageMode){
                if(PCMediaObj.isChecked()){
                    iv_scrim.setVisibility(View.VISIBLE);
                    iv_checked.setVisibility(View.VISIBLE);
                }else {
                    iv_scrim.setVisibility(View.GONE);
                    iv_checked.setVisibility(View.GONE);
                }
            }else{
                iv_scrim.setVisibility(View.GONE);
                iv_checked.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until the caller refreshes
     * the adapter.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }
}
