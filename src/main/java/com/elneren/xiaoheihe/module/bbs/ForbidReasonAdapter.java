/*
 * Binds each reason string to a row's tv_reason text and attaches a ForbidReasonClickListener that
 * carries this adapter, the row position and the text, so a tap can report that reason back to the
 * fragment.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;

import java.util.List;

class ForbidReasonAdapter extends BaseRecyclerAdapter<String> {
    final ForbidReasonFragment fragment;

    ForbidReasonAdapter(ForbidReasonFragment fragment, Context context, List<String> result, int layoutId) {
        super(context, result, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, String string) {
        // The position is read when the row is bound and then kept fixed inside the listener.
        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_reason, string);
        holder.getItemView().setOnClickListener(new ForbidReasonClickListener(this, position, string));

    }
}
