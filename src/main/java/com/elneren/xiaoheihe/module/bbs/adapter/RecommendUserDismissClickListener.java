/*
 * Removes a recommended user from the list when its cancel icon is tapped. It notifies the
 * listener and the RecyclerView, then reports the dismissal to the server through sendUserAction.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;

class RecommendUserDismissClickListener implements View.OnClickListener {
    final RecommendUserListAdapter adapter;
    final BBSUserInfoObj user;

    RecommendUserDismissClickListener(RecommendUserListAdapter adapter, BBSUserInfoObj user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The index must be read before the removal, because notifyItemRemoved needs the row's old
        // position.
        int position = adapter.getDataList().indexOf(user);
        adapter.getDataList().remove(user);

        if (adapter.listener != null) {
            adapter.listener.onUserRemoved(user);
        }

        adapter.notifyItemRemoved(position);

        adapter.sendUserAction(user.getUserid(), user.getH_src());
    }
}
