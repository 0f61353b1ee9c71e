package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.game.GamePlayerOverViewActivity;

/** One player's data page (PUBGGameDataFragment, by nickname, else the user's account). */
public class PUBGPlayerOverViewActivity extends GamePlayerOverViewActivity {
    public static Intent newIntent(Context context, String nickname) {
        return newIntent(context, nickname, null);
    }

    public static Intent newIntent(Context context, String nickname, String userId) {
        return hostIntent(context, PUBGPlayerOverViewActivity.class, null, nickname, userId);
    }

    @Override
    protected Fragment createFragment(String playerId, String name, String userId) {
        return PUBGGameDataFragment.newInstance(null, name);
    }
}
