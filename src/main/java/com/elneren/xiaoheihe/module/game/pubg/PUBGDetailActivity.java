package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A PUBG player's detail list (the team patterns of the data page): the rows that the page hands
 * on (name, description, value) under the title it gives; the player's nickname, region and
 * perspective go with them.
 */
public class PUBGDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, ArrayList list, String nickname, String title, String type, String region, String perspective) {
        Intent intent = new Intent(context, PUBGDetailActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("nickname", nickname);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("region", region);
        intent.putExtra("fpp", perspective);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void installViews() {
        setContentView(R.layout.activity_game_stats_list);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        List<KeyDescObj> rows = (List<KeyDescObj>) getIntent().getSerializableExtra("list");
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseRecyclerAdapter<KeyDescObj>(this, rows != null ? rows : new ArrayList<>(), R.layout.item_match_csgob5) {
            @Override
            public void convert(ViewHolder holder, KeyDescObj row) {
                CSGOB5ItemBinder.bindBan(holder, row);
            }
        });
    }
}
