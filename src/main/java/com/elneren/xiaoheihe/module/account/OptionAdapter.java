/*
 * Binds each option string to a row of the picker list. convert sets the row's text and attaches a
 * fresh OptionClickListener carrying that string, which reaches back through the fragment field to
 * report the choice.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;

import java.util.List;

class OptionAdapter extends BaseRecyclerAdapter<String> {
    final UpdateAccountDialogFragment fragment;

    OptionAdapter(final UpdateAccountDialogFragment fragment, Context context, List<String> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, final String item) {
        holder.setText(R.id.item_updateaccount, item);
        holder.getItemView().setOnClickListener(new OptionClickListener(this, item));
    }
}
