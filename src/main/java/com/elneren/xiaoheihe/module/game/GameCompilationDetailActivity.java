package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ApiClient;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

/**
 * A game collection: its title and its games from game/game_compilation_detail/, page by page; a
 * game opens its page.
 */
public class GameCompilationDetailActivity extends GameListActivity {
    private static final String EXTRA_HEADER = "header";

    public static Intent newIntent(Context context, GameListHeaderObj header) {
        return new Intent(context, GameCompilationDetailActivity.class).putExtra(EXTRA_HEADER, header);
    }

    private GameListHeaderObj header() {
        return (GameListHeaderObj) getIntent().getSerializableExtra(EXTRA_HEADER);
    }

    @Override
    String title() {
        return header() != null && header().getTitle() != null ? header().getTitle() : getString(R.string.game_compilation);
    }

    @Override
    String listType() {
        return "compilation";
    }

    @Override
    Observable<List<GameObj>> request(int offset) {
        return ApiClient.getApi().getGameCompilationDetail(header() != null ? header().getCompilation_id() : null, offset, LIMIT)
                .map(result -> result.getResult() != null && result.getResult().getGames() != null ? result.getResult().getGames() : new ArrayList<>());
    }
}
