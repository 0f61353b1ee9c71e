/*
 * Extends the shared media list adapter so that every bound row gets a click listener that toggles
 * its selection; the activity reference lets that listener reach the delete button and the
 * checked-id scan.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.module.bbs.adapter.PCMediaListAdapter;

import java.util.List;

class MediaAdapter extends PCMediaListAdapter {

    final MyPCMediaActivity activity;

    MediaAdapter(MyPCMediaActivity activity, Context context, List list, String mUserId) {
        super(context, list, mUserId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final PCMediaObj media) {
        // Base binding runs first, and the item click listener is set afterwards, so it replaces
        // any item click listener the base binding set.
        super.bindItem(holder, media);
        ImageView scrimView = (ImageView) holder.getView(R.id.iv_scrim);
        ImageView checkedView = (ImageView) holder.getView(R.id.iv_checked);
        holder.getItemView().setOnClickListener(new MediaItemClickListener(this, media, scrimView, checkedView));
    }



}
