/*
 * Binds each badge row of the user badge list: icon, name, optional description, an action button
 * and a not-achieved label. convert picks one of three button modes per row. For the user's own
 * achieved badges it hands the button to updateWearButton, which attaches a WearClickListener or
 * an UnwearClickListener. Those listeners call updateWearButton again and then the owning
 * fragment's setBadgeWear. Every string flag is compared through "1".equals, so a null flag counts
 * as off.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.BtnObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

import java.util.List;

class AchieveAdapter extends BaseRecyclerAdapter<BBSAchieveObj> {
    final UserBadgeFragment fragment;
    /**
     * Computed once in the constructor from fragment.ixriLinId, so the fragment must read its
     * arguments before building this adapter. It stays fixed however often rows rebind.
     */
    boolean isSelf;

    AchieveAdapter(UserBadgeFragment fragment, Context context, List<BBSAchieveObj> items, int layoutResId) {
        super(context, items, layoutResId);
        this.fragment = fragment;
        isSelf = UserUtils.isCurrentUser(fragment.ixriLinId);
    }

    /**
     * Restyles one button for the given flag without changing the item. "1" shows the worn label
     * with an unwear listener; anything else, including "0" or null, shows the wear label with a
     * wear listener. The listeners call this with the new flag at once, before the server answers.
     */
    final void updateWearButton(TextView btnWearAction, BBSAchieveObj achieve, String wear) {
        if ("1".equals(wear)) {
            btnWearAction.setText(fragment.getString(R.string.worn));
            btnWearAction.setTextColor(fragment.getResources().getColor(R.color.text_secondary_color));
            btnWearAction.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_window_bg_2dp));
            btnWearAction.setOnClickListener(new UnwearClickListener(this, btnWearAction, achieve));
        } else {
            btnWearAction.setText(fragment.getString(R.string.achieve_btn_wear));
            btnWearAction.setTextColor(fragment.getResources().getColor(R.color.white));
            btnWearAction.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.btn_primary_2dp));
            btnWearAction.setOnClickListener(new WearClickListener(this, btnWearAction, achieve));
        }
    }

    /**
     * Visibility and listeners are set in both branches of every check because RecyclerView reuses
     * holders, and a reused row would otherwise keep the previous badge's state.
     */
    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, BBSAchieveObj achieve) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView btnWearAction = (TextView) holder.getView(R.id.tv_option);
        TextView tvUnachieved = (TextView) holder.getView(R.id.tv_not_achieve);

        ImageLoader.loadImageWithPlaceholder(achieve.getImg(), ivIcon, R.color.window_bg_color);

        tvName.setText(achieve.getName());
        if (!StringUtils.isEmpty(achieve.getDesc())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(achieve.getDesc());
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // Example: on the user's own profile, a badge with achieved "1" and wear "0" shows the
        // wear button. On another user's profile, the same badge with btn_enabled "0" hides the
        // button.
        if (isSelf && "1".equals(achieve.getAchieved())) {
            btnWearAction.setVisibility(View.VISIBLE);
            updateWearButton(btnWearAction, achieve, achieve.getWear());
        } else {
            // Server-supplied button, used for other users' badges and for one's own unachieved
            // ones. Its label is btn_desc, and BtnClickListener opens its URL.
            if ("1".equals(achieve.getBtn_enabled()) && achieve.getBtn() != null) {
                btnWearAction.setVisibility(View.VISIBLE);
                BtnObj btn = achieve.getBtn();
                btnWearAction.setText(btn.getBtn_desc());
                btnWearAction.setOnClickListener(new BtnClickListener(this, btn));
            } else {
                btnWearAction.setVisibility(View.GONE);
            }
        }

        // Unachieved badges are dimmed to 30% opacity. The not-achieved label is hidden whenever
        // the server button shows, so the row never shows both.
        if ("1".equals(achieve.getAchieved())) {
            ivIcon.setAlpha(1.0f);
            tvName.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            tvUnachieved.setVisibility(View.GONE);
        } else {
            ivIcon.setAlpha(0.3f);
            tvName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            if ("1".equals(achieve.getBtn_enabled()) && achieve.getBtn() != null) {
                tvUnachieved.setVisibility(View.GONE);
            } else {
                tvUnachieved.setVisibility(View.VISIBLE);
            }
        }
    }
}
