package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.game.GameDetailsActivity;

/**
 * A channel's page: {@link TopicDetailFragment} for the channel of the intent (its "topic", else its "topic_id"). A game's channel
 * (an app id without a topic) opens the game's page, {@link GameDetailsActivity}, with its type, account ids and preferred tab.
 */
public class ChannelsDetailActivity extends BaseActivity {
    public static Intent newIntent(Context context, String hSrc, String topicId, String appId, String gameType,
                                   String userId, String steamId, String playerId, String skuId, String preferType) {
        return new Intent(context, ChannelsDetailActivity.class).putExtra("h_src", hSrc).putExtra("topic_id", topicId)
                .putExtra("appid", appId).putExtra("game_type", gameType).putExtra("userid", userId)
                .putExtra("steam_id", steamId).putExtra("player_id", playerId).putExtra("sku_id", skuId)
                .putExtra("prefer_type", preferType);
    }

    /** The same page with the kind of data page the game cards ask for (csgo, 5e, b5). */
    public static Intent newIntent(Context context, String hSrc, String topicId, String appId, String gameType,
                                   String userId, String steamId, String playerId, String skuId, String preferType,
                                   String dataType) {
        return newIntent(context, hSrc, topicId, appId, gameType, userId, steamId, playerId, skuId, preferType)
                .putExtra("data_type", dataType);
    }

    /** The channel page draws its own title bar. */
    @Override
    public boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    public void installViews() {
        String appId = getIntent().getStringExtra("appid");
        if (getIntent().getSerializableExtra("topic") == null && getIntent().getStringExtra("topic_id") == null && appId != null) {
            // A game's channel is the game's page.
            String prefer = getIntent().getStringExtra("prefer_type");
            prefer = "game_data".equals(prefer) ? GameDetailsActivity.PREFER_DATA : "wiki".equals(prefer) ? GameDetailsActivity.PREFER_WIKI
                    : "link".equals(prefer) ? GameDetailsActivity.PREFER_BBS : null;
            startActivity(GameDetailsActivity.createIntent(this, getIntent().getStringExtra("h_src"), appId, getIntent().getStringExtra("game_type"),
                    getIntent().getStringExtra("player_id"), getIntent().getStringExtra("steam_id"), getIntent().getStringExtra("userid"), prefer, false, true)
                    .putExtra("sku_id", getIntent().getStringExtra("sku_id")));
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            BBSTopicObj topic = (BBSTopicObj) getIntent().getSerializableExtra("topic");
            if (topic == null) {
                topic = new BBSTopicObj();
                topic.setTopic_id(getIntent().getStringExtra("topic_id"));
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TopicDetailFragment.newInstance(getIntent().getStringExtra("h_src"), topic, null))
                    .commit();
        }
    }
}
