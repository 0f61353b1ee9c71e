/*
 * Binds each vote option row. Text mode shows a 1-based number; image mode shows a 30dp thumbnail,
 * or an add placeholder, that starts image picking for that row. Every bind attaches new delete,
 * image and text listeners that hold the row's option or position, and the divider is hidden on
 * the last row.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.elneren.mediaselector.image.ThumbnailLoader;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class OptionAdapter extends BaseRecyclerAdapter<BBSVoteOptionObj> {
    final EditVoteActivity activity;

    OptionAdapter(EditVoteActivity activity, Context context, List data, @LayoutRes int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, BBSVoteOptionObj item) {
        // The holder is kept out of recycling, so a row's views are not handed to another option.
        holder.setIsRecyclable(false);
        ImageView ivOptionIcon = (ImageView) holder.getView(R.id.iv_option_icon);
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_del);
        TextView tvOptionNum = (TextView) holder.getView(R.id.tv_option_num);
        EditText etOption = (EditText) holder.getView(R.id.et_option);
        View divider = holder.getView(R.id.v_divider);

        // The position is captured now and kept by OptionImageClickListener. Delete and mode
        // change use full refreshes, which rebind rows with current positions.
        int position = holder.getAdapterPosition();
        if (activity.voteObj.getOption_mode() == 0) {
            ivOptionIcon.setVisibility(View.GONE);
            tvOptionNum.setVisibility(View.VISIBLE);
            // Position 0 shows "1".
            tvOptionNum.setText((holder.getAdapterPosition() + 1) + "");
        } else {
            ivOptionIcon.setVisibility(View.VISIBLE);
            tvOptionNum.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.getImgpath())) {
                ThumbnailLoader.getInstance().loadImage(item.getImgpath(), ivOptionIcon,
                        DisplayUtils.dp2px(activity.mContext, 30.0F), DisplayUtils.dp2px(activity.mContext, 30.0F));
            } else {
                ivOptionIcon.setImageResource(R.drawable.bbs_add_80x80);
            }
            ivOptionIcon.setOnClickListener(new OptionImageClickListener(this, position));
        }

        ivDel.setOnClickListener(new OptionDeleteClickListener(this, item));
        etOption.setText(item.getText());
        if (!StringUtils.isEmpty(item.getText())) {
            // Puts the cursor after the restored text.
            etOption.setSelection(item.getText().length());
        }
        etOption.addTextChangedListener(new OptionTextWatcher(this, item));

        // Compared with the list size, so only the last option loses its divider.
        if (position == activity.optionList.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
