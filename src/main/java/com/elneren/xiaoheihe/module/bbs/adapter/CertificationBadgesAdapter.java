/*
 * Binds certification medals as rows with an icon, name and description, dimming medals not yet
 * achieved. When showButton is set, each row also gets an action button whose look and click
 * listener depend on the medal's state. A button carrying a link opens its url through
 * BadgeUrlClickListener. Other medals get wear or unload actions through WearClickListener and
 * UnloadClickListener, which report to the OnMedalActionListener given at construction.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

public class CertificationBadgesAdapter extends BaseRecyclerAdapter<BBSAchieveObj> {
    Context context;
    /**
     * Receives the medal id with action "wear" or "unload" from the click listeners, which call it
     * without a null check, so it must be set for those buttons.
     */
    OnMedalActionListener listener;
    /**
     * When false, convert hides the button and returns before any wear-tag or button setup.
     */
    private boolean showButton;

    public CertificationBadgesAdapter(Context context, List<BBSAchieveObj> data, boolean showButton, OnMedalActionListener listener) {
        super(context, data, R.layout.item_certification_badges);
        this.context = context;
        this.listener = listener;
        this.showButton = showButton;
    }

    @Override
    public void convert(ViewHolder holder, BBSAchieveObj item) {
        ImageView iv_icon;
        TextView tv_name, tv_desc, tv_btn, tv_choose_status;
        iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_desc = (TextView) holder.getView(R.id.tv_desc);
        tv_btn = (TextView) holder.getView(R.id.tv_btn);
        tv_choose_status = (TextView) holder.getView(R.id.tv_choose_status);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        int position = holder.getAdapterPosition();
        int total = getItemCount();
        // The last row gets a 4dp bottom margin and the white_bottom_2dp background. Other rows
        // clear the margin, since a recycled holder may have been the last row before.
        if (position == total - 1) {
            lp.bottomMargin = DisplayUtils.dp2px(context, 4f);
            holder.getItemView().setLayoutParams(lp);
            holder.getItemView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.white_bottom_2dp));
        } else {
            if (lp.bottomMargin != 0) {
                lp.bottomMargin = 0;
            }
            holder.getItemView().setBackgroundResource(R.color.tile_bg_color);
        }
        // State flags are the string "1"; comparing from the literal side treats null as false.
        boolean achieved = "1".equals(item.getAchieved());
        boolean wear = "1".equals(item.getWear());
        String medalId = item.getMedal_id();
        int textColor = ResourceUtils.getColor(R.color.text_primary_color);//成就名称颜色
        int desColor = ResourceUtils.getColor(R.color.text_secondary_color);//简短描述颜色
        // Unachieved medals are drawn at 0.2 alpha.
        float iconAlpha = achieved ? 1.0f : 0.2f;
        ImageLoader.loadImage(item.getImg(), iv_icon);
        iv_icon.setAlpha(iconAlpha);
        tv_name.setText(item.getName());
        tv_name.setTextColor(textColor);
        tv_desc.setText(item.getDesc());
        tv_desc.setTextColor(desColor);
        if (!showButton) {
            tv_btn.setVisibility(View.GONE);
            return;
        }
        tv_btn.setVisibility(View.VISIBLE);
        tv_choose_status.setVisibility(wear ? View.VISIBLE : View.GONE);
        if (item.getBtn() != null) {//自己的认证有跳转页面按钮，下面可能会有按钮宽度变化，需要单独设置
            tv_btn.setText(item.getBtn().getBtn_desc());
            tv_btn.getLayoutParams().width = DisplayUtils.dp2px(context, 60f);
            tv_btn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.interactive_2dp));
            tv_btn.setTextColor(ResourceUtils.getColor(R.color.white));
            // With an empty url the button keeps no listener, so tapping it does nothing.
            if (!StringUtils.isEmpty(item.getBtn().getBtn_url())) {
                String url = item.getBtn().getBtn_url();
                tv_btn.setOnClickListener(null);
                tv_btn.setOnClickListener(new BadgeUrlClickListener(this, url));
            } else {
                tv_btn.setOnClickListener(null);
            }
        } else {//其他的认证没有跳转页面按钮
            // Other medals get an 80dp button that starts with no listener; only achieved medals
            // get one below.
            ViewGroup.LayoutParams p = tv_btn.getLayoutParams();
            p.width = DisplayUtils.dp2px(context, 80f);
            tv_btn.setLayoutParams(p);
            tv_btn.setOnClickListener(null);
            if (!achieved) {//未获取
                // Unachieved medal: greyed button with no listener, so tapping it does nothing.
                tv_btn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.window_bg_2dp));
                tv_btn.setText("佩戴");
                tv_btn.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            } else {//已获取
                if (!wear) {//仅已获取
                    tv_btn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.interactive_2dp));
                    tv_btn.setText("佩戴");
                    tv_btn.setTextColor(ResourceUtils.getColor(R.color.white));
                    // Achieved and not worn: a click reports "wear" for this medal id.
                    tv_btn.setOnClickListener(new WearClickListener(this, medalId));

                } else {//已佩戴
                    tv_btn.setText("摘下");
                    tv_btn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.window_bg_2dp));
                    tv_btn.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
                    // Worn medal: a click reports "unload" for this medal id.
                    tv_btn.setOnClickListener(new UnloadClickListener(this, medalId));
                }
            }
        }
    }

    /**
     * Implemented by the caller; action is "wear" or "unload".
     */
    public interface OnMedalActionListener {
        void onMedalAction(String medalId, String action);
    }
}
