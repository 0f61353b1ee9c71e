package com.elneren.xiaoheihe.module.game.ow;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

import java.util.List;

/** An Overwatch player's achievements (game/ow/achievements/): each one's name and state. */
public class OWPlayerAchievementsActivity extends OWPlayerHeroActivity {

    public static Intent getStartIntent(Context context, String playerId) {
        Intent intent = new Intent(context, OWPlayerAchievementsActivity.class);
        intent.putExtra("player_id", playerId);
        return intent;
    }

    @Override
    protected int title() {
        return R.string.ow_achievements;
    }

    @Override
    protected Observable<Result<OWPlayerOverviewObj>> request(String playerId) {
        return ApiClient.getApi().getOwAchievements(playerId);
    }

    @Override
    protected List<KeyDescObj> rowsOf(OWPlayerOverviewObj page) {
        return page.getAchievements();
    }
}
