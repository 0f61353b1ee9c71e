package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ApiClient;
import io.reactivex.Observable;
import java.util.List;

/** A game's DLCs (game/get_game_dlcs/), page by page, opened from the DLC card of the game page. */
public class GameBundlesActivity extends GameListActivity {
    public static Intent createIntent(Context context, String appId) {
        return new Intent(context, GameBundlesActivity.class).putExtra(EXTRA_APPID, appId);
    }

    @Override
    String title() {
        return getString(R.string.dlcs);
    }

    @Override
    Observable<List<GameObj>> request(int offset) {
        return ApiClient.getApi().getGameDlcs(getIntent().getStringExtra(EXTRA_APPID), offset, LIMIT).map(GameListActivity::gamesOf);
    }
}
