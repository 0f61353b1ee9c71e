/*
 * Opens the target of a notification row when clicked, choosing one destination through a fixed
 * order of checks.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.module.bbs.UserNotifyListActivity;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.StringUtils;

class NotifyClickListener implements View.OnClickListener {
    final NotifyListAdapter adapter;
    final BBSUserNotifyObj item;

    NotifyClickListener(NotifyListAdapter adapter, BBSUserNotifyObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // When the host is UserNotifyListActivity, that activity's list request is made first,
        // before any navigation.
        if (adapter.context instanceof UserNotifyListActivity) {
            ((UserNotifyListActivity) adapter.context).requestNotifyList("5");
        }
        // The first matching branch wins: a non-empty maxjia, then a "link" type, then non-empty
        // obj_content opened in WebActionActivity, then a "protocol" type. Example: a "protocol"
        // item that also has obj_content opens the web page, not its protocol.
        if (!StringUtils.isEmpty(item.getMaxjia())) {
            LinkRouter.openProtocol(adapter.context, item.getMaxjia());
        } else if ("link".equalsIgnoreCase(item.getObj_type())) {
            BBSLinkHelper.openLink(adapter.context, null, item.getObj_id(), item.getLink_tag(), item.getHas_video(), null);
        } else if (!StringUtils.isEmpty(item.getObj_content())) {
            Intent intent = new Intent(adapter.context, WebActionActivity.class);
            intent.putExtra("pageurl", item.getObj_content());
            intent.putExtra("title", item.getTitle());
            adapter.context.startActivity(intent);
        } else if ("protocol".equalsIgnoreCase(item.getObj_type())) {
            LinkRouter.openProtocol(adapter.context, item.getProtocol());
        }

    }
}
