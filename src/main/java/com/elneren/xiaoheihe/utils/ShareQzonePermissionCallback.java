/*
 * When PermissionUtils calls onResult, shares the Qzone option's stored image and description
 * through ShareUtils.shareToQzone, with the option's share listener.
 */
package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.permission.GrantedCallback;

class ShareQzonePermissionCallback implements GrantedCallback {
    final ShareQzoneOption option;

    ShareQzonePermissionCallback(ShareQzoneOption shareqzoneoption) {
        super();
        option = shareqzoneoption;
    }

    @Override
    public void onResult() {
        ShareUtils.shareToQzone(option.context, option.image, option.description, option.shareListener);
    }
}
