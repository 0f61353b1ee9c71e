package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.module.game.GamePlayerOverViewActivity;

/** One player's data page (Destiny2GameDataFragment). */
public class Destiny2PlayerOverViewActivity extends GamePlayerOverViewActivity {
    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        return hostIntent(context, Destiny2PlayerOverViewActivity.class, playerId, name, userId);
    }

    @Override
    protected Fragment createFragment(String playerId, String name, String userId) {
        return Destiny2GameDataFragment.newInstance(playerId, userId);
    }
}
