/*
 * Click handler for one user row: it turns the bound user into an Intent with "user_id" and
 * "user_name" extras and passes it to the adapter's select listener.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Intent;
import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;

class AtUserClickListener implements View.OnClickListener {
    final AtUserAdapter adapter;
    final BBSUserInfoObj item;

    AtUserClickListener(AtUserAdapter adapter, BBSUserInfoObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The Intent names no target; it only carries the result extras.
        Intent data = new Intent();
        data.putExtra("user_id", item.getUserid());
        data.putExtra("user_name", item.getUsername());
        adapter.listener.onUserSelected(data);
    }
}
