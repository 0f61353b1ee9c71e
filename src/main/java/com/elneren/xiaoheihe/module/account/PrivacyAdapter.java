/*
 * Binds each KeyDescObj to a privacy row showing its name and a checkbox image that is checked
 * when the value is "1". Each bind attaches a new PrivacyItemClickListener holding the item and
 * the row's checkbox; that listener toggles the value and calls back into updateCheckbox.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.util.List;

class PrivacyAdapter extends BaseRecyclerAdapter<KeyDescObj> {
    final MomentsPrivacyFragment fragment;

    PrivacyAdapter(MomentsPrivacyFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    final void updateCheckbox(boolean isChecked, ImageView checkBox) {
        // Drawables come from the fragment's resources, so the fragment must be attached when this
        // runs.
        checkBox.setImageDrawable(isChecked ? this.fragment.getResources().getDrawable(R.drawable.common_cb_checked) : this.fragment.getResources().getDrawable(R.drawable.common_cb_unchecked));
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_name);
        ImageView checkBox = (ImageView) holder.getView(R.id.iv_checked);
        View itemView = holder.getItemView();
        tvTitle.setText(item.getName());
        // Any value other than "1", including null, shows as unchecked.
        updateCheckbox("1".equals(item.getValue()), checkBox);
        // Rows are recycled, so each bind attaches a fresh listener; a tap therefore acts on the
        // item now shown.
        itemView.setOnClickListener(new PrivacyItemClickListener(this, item, checkBox));
    }
}
