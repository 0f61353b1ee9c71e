package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.network.ApiClient;
import io.reactivex.Observable;

/** A game's DLCs (game/get_game_dlcs/), page by page, opened from the DLC card of the game page. */
public class GameBundlesActivity extends GameListActivity {
    private static final int LIMIT = 30;

    public static Intent createIntent(Context context, String appId) {
        return new Intent(context, GameBundlesActivity.class).putExtra(EXTRA_APPID, appId);
    }

    @Override
    public void installViews() {
        super.installViews();
        mTitleBar.setTitle(R.string.dlcs);
    }

    @Override
    Observable<Result<GameListObj>> request(int offset) {
        return ApiClient.getApi().getGameDlcs(getIntent().getStringExtra(EXTRA_APPID), offset, LIMIT);
    }
}
