package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

/** A web address in a text: a tap opens it (LinkRouter.openProtocol). */
public class ClickableLinkSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public ClickableLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        LinkRouter.openProtocol(context, url);
    }
}
