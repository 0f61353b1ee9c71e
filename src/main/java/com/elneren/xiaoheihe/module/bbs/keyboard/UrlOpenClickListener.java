/*
 * Opens a fixed URL through LinkRouter.openProtocol on each click. The context and url are set
 * once at construction.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

final class UrlOpenClickListener implements View.OnClickListener {
    final Context context;
    final String url;

    UrlOpenClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        LinkRouter.openProtocol(context, url);
    }
}
