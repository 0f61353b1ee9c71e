/*
 * Binds one achievement into a recycler row: an icon dimmed when not achieved, an optional level
 * label, an optional action button, experience text with a gradient progress bar, and a rules
 * section. Drawing the progress bar and inflating rule rows are delegated to the owning
 * UserAchieveActivity. Click handling goes to BtnClickListener and ExpandClickListener, which
 * reach the activity back through this adapter. Rows are recycled, so the visibility of each
 * optional part is set for both the present and the absent case.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class AchieveAdapter extends BaseRecyclerAdapter<BBSAchieveObj> {
    /**
     * Package-visible so the two click listeners can reach the activity's context and addRuleViews
     * through the adapter.
     */
    final UserAchieveActivity activity;

    AchieveAdapter(UserAchieveActivity activity, Context context, List<BBSAchieveObj> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(final ViewHolder holder, BBSAchieveObj achieve) {
        final ImageView imgView = holder.getView(R.id.iv_icon);
        final TextView tvName = holder.getView(R.id.tv_name);
        final TextView tvLevel = holder.getView(R.id.tv_level);
        final TextView tvDesc = holder.getView(R.id.tv_desc);
        final TextView tvExp = holder.getView(R.id.tv_exp);
        final TextView tvBtn = holder.getView(R.id.tv_btn);
        final ProgressBar pbExp = holder.getView(R.id.pb_exp);
        final ViewGroup vgRules = holder.getView(R.id.vg_rules);
        final ViewGroup vgExpand = holder.getView(R.id.vg_expand);
        final LinearLayout llRules = holder.getView(R.id.ll_rules);
        // Server flags are strings, and only exactly "1" counts as true, so null, "0" or anything
        // else means not achieved.
        boolean achieved = "1".equals(achieve.getAchieved());
        int nameColor = ResourceUtils.getColor(R.color.text_primary_color);
        int descColor = ResourceUtils.getColor(R.color.text_secondary_color);
        // end_color serves both the level text and the right end of the progress gradient, while
        // start_color only colours the gradient's left end.
        int levelColor = ResourceUtils.parseColor(achieve.getEnd_color());
        int expStartColor = ResourceUtils.parseColor(achieve.getStart_color());
        int expEndColor = ResourceUtils.parseColor(achieve.getEnd_color());
        float alpha = 1.0f;
        // Only the icon is dimmed to 20% opacity for an unachieved item; name and description keep
        // their normal colours.
        if (!achieved) {
            alpha = 0.2f;
        }
        ImageLoader.loadImage(achieve.getImg(), imgView);
        imgView.setAlpha(alpha);
        tvName.setText(achieve.getName());
        tvName.setTextColor(nameColor);
        tvDesc.setText(achieve.getDesc());
        tvDesc.setTextColor(descColor);
        if ("1".equals(achieve.getLevel_enabled())) {
            // For example, a level of 3 is shown as "Lv.3".
            tvLevel.setText("Lv." + achieve.getLevel());
            tvLevel.setTextColor(levelColor);
            tvLevel.setVisibility(View.VISIBLE);
        } else {
            tvLevel.setVisibility(View.GONE);
        }
        if (achieve.getBtn() != null) {
            tvBtn.setText(achieve.getBtn().getBtn_desc());
            // A button with a description but an empty URL is still shown, but gets no click
            // action; the null listener below removes one left over from a recycled row.
            if (!StringUtils.isEmpty(achieve.getBtn().getBtn_url())) {
                final String btnUrl = achieve.getBtn().getBtn_url();
                tvBtn.setOnClickListener(new BtnClickListener(this, btnUrl));
            } else {
                tvBtn.setOnClickListener(null);
            }
            tvBtn.setVisibility(View.VISIBLE);
        } else {
            tvBtn.setVisibility(View.GONE);
        }
        if ("1".equals(achieve.getLevel_enabled()) && achieve.getExp() != null) {
            // With current "40" and total "100", this gives "40/100", and the span below covers
            // indices 0 to indexOf("/") = 2, so only "40" takes the level colour.
            String expText = achieve.getExp().getCurrent() + "/" + achieve.getExp().getTotal();
            SpannableString ss = new SpannableString(expText);
            ss.setSpan(new ForegroundColorSpan(levelColor), 0, expText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExp.setText(ss);
            tvExp.setVisibility(View.VISIBLE);
            // The activity sets the bar's max to total and its progress to current, and paints it
            // with a start-to-end colour gradient.
            activity.setExpProgress(pbExp, expStartColor, expEndColor, achieve.getExp());
            pbExp.setVisibility(View.VISIBLE);
        } else {
            tvExp.setVisibility(View.GONE);
            pbExp.setVisibility(View.GONE);
        }
        if (!StringUtils.isListEmpty(achieve.getRules())) {
            vgRules.setVisibility(View.VISIBLE);
            vgExpand.setVisibility(View.VISIBLE);

            // Only the item at adapter position 0 shows its rules expanded right away; every other
            // item shows the expand control, and the rules are inflated on its first click.
            if (holder.getAdapterPosition() == 0) {
                vgExpand.setVisibility(View.GONE);
                llRules.setVisibility(View.VISIBLE);
                activity.addRuleViews(llRules, achieve.getRules());
            } else {
                llRules.setVisibility(View.GONE);
                vgExpand.setVisibility(View.VISIBLE);
                // A new listener is made on each bind so that it captures this row's rules layout
                // and the current item, not those of a recycled row.
                vgExpand.setOnClickListener(new ExpandClickListener(this, llRules, achieve));
            }
        } else {
            vgRules.setVisibility(View.GONE);
        }

    }
}
