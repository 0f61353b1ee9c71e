package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Hosts PUBGGameDataFragment for one player (by nickname, else the user's account) under a title
 * naming that player, as the other games' overview pages do.
 */
public class PUBGPlayerOverViewActivity extends BaseActivity {

    public static Intent newIntent(Context context, String nickname) {
        return newIntent(context, null, nickname);
    }

    public static Intent newIntent(Context context, String userId, String nickname) {
        Intent intent = new Intent(context, PUBGPlayerOverViewActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String nickname = getIntent().getStringExtra("nickname");
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(StringUtils.isEmpty(nickname) ? "战绩详情" : nickname + "的战绩详情");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            PUBGGameDataFragment fragment = PUBGGameDataFragment.newInstance(null, nickname);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
