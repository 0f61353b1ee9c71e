/*
 * Opens a web page described by a key-description object when the view is tapped.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

class WebLinkClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final KeyDescObj keyDesc;

    WebLinkClickListener(GameDetailFragment gameDetailFragment, KeyDescObj keyDescObj) {
        this.fragment = gameDetailFragment;
        this.keyDesc = keyDescObj;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, WebActionActivity.class);
        // The object's key is used as the page address and its title as the page title, passed in
        // the pageurl and title extras of the web activity's intent.
        intent.putExtra("pageurl", this.keyDesc.getKey());
        intent.putExtra("title", this.keyDesc.getTitle());
        this.fragment.activity.startActivity(intent);
    }
}
