package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

/**
 * A channel's page: {@link TopicDetailFragment} for the channel of the intent (its "topic", else its "topic_id"). The game-channel extras
 * (app id, game type, account ids, preferred page) are kept in the intent for the game pages.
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
