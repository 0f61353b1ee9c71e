package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.game.GamePlayerOverViewActivity;

/** One player's data page (CSGO5EGameDataFragment). */
public class CSGO5EPlayerOverViewActivity extends GamePlayerOverViewActivity {
    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        return hostIntent(context, CSGO5EPlayerOverViewActivity.class, playerId, name, userId);
    }

    @Override
    protected Fragment createFragment(String playerId, String name, String userId) {
        return CSGO5EGameDataFragment.newInstance(playerId, userId);
    }
}
