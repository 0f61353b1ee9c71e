package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a game to put into a post: the games handed in (the editor's games, JSON); the one tapped
 * goes back as "key_game_data" with its picture's address as "key_game_bitmap".
 */
public class GameListActivity extends BaseActivity {
    private static final String EXTRA_GAMES = "games";

    public static Intent createIntent(Context context, String games) {
        return new Intent(context, GameListActivity.class).putExtra(EXTRA_GAMES, games);
    }

    @Override
    public void installViews() {
        List<GameObj> games = JsonUtils.fromJsonList(getIntent().getStringExtra(EXTRA_GAMES), GameObj.class);
        List<GameObj> list = games != null ? games : new ArrayList<>();
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (GameObj game : list) {
            names.add(game.getName());
        }
        ListView view = new ListView(this);
        view.setAdapter(names);
        view.setOnItemClickListener((parent, v, position, id) -> {
            GameObj game = list.get(position);
            setResult(RESULT_OK, new Intent().putExtra("key_game_data", game)
                    .putExtra("key_game_bitmap", game.getImage() != null ? game.getImage() : game.getAppicon()));
            finish();
        });
        setContentView(view);
        mTitleBar.setTitle(getString(R.string.game_list));
        if (list.isEmpty()) {
            showEmptyView();
        }
    }
}
