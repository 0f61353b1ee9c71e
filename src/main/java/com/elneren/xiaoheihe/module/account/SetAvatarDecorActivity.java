package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elneren.hbcommon.bean.account.AvatarDecorationObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * My avatar decoration (RouterPaths.SETTING_AVATAR_DECOR, the web protocol
 * openAvatarDecorationSetting): my avatar with the decoration I wear, from the stored account's
 * account_detail.
 */
@RouterUri(path = RouterPaths.SETTING_AVATAR_DECOR)
public class SetAvatarDecorActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, SetAvatarDecorActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_set_avatar_decor);
        mTitleBar.setTitle(R.string.avatar_decoration);
        AccountDetailObj user = UserUtils.getUser().getAccount_detail();
        if (user == null) {
            return;
        }
        ImageLoader.loadImage(user.getAvartar(), findViewById(R.id.iv_avatar));
        AvatarDecorationObj decoration = user.getAvatar_decoration();
        if (decoration != null) {
            ImageLoader.loadImage(decoration.getSrc_url(), findViewById(R.id.iv_decoration));
        }
    }
}
