/*
 * Shows an explanatory tip when tapped, passing the fragment the bound ImageView and the
 * KeyDescObj's text, so each listener is tied to one icon and one description.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.bean.KeyDescObj;

/**
 * 点击后弹出说明文字
 */
class TextClickListener implements View.OnClickListener {
    final CSGO5EGameDataFragment fragment;
    final ImageView imageView;
    final KeyDescObj keyDesc;

    TextClickListener(CSGO5EGameDataFragment fragment, ImageView imageView, KeyDescObj keyDesc) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.keyDesc = keyDesc;
    }

    @Override
    public void onClick(View v) {
        fragment.showTip(imageView, keyDesc.getText());
    }
}
