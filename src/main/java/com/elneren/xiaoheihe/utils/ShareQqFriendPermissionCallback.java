/*
 * When PermissionUtils calls onResult, shares the QqFriend option's stored image and description
 * through ShareUtils.shareToQq, with the option's share listener.
 */
package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.permission.GrantedCallback;

class ShareQqFriendPermissionCallback implements GrantedCallback {
    final ShareQqFriendOption option;

    ShareQqFriendPermissionCallback(ShareQqFriendOption shareqqfriendoption) {
        super();
        option = shareqqfriendoption;
    }

    @Override
    public void onResult() {
        ShareUtils.shareToQq(option.context, option.image, option.description, option.shareListener);
    }
}
