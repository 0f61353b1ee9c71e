package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;

/**
 * Intents of the game pages. The game data pages implement GameBindingCallback: their share menu
 * item calls onShare.
 */
public class GameIntentFactory {

    public interface GameBindingCallback {
        void onShare();
    }

    /**
     * A game's page: its channel, opened as GameDetailsActivity.buildChannelIntent opens it (same
     * arguments; the channel type is "game").
     */
    public static Intent getGameDetailIntent(Context context, String hSrc, String appId, String gameType, String playerId,
                                             String steamId, String userId, String prefer) {
        return ChannelsDetailActivity.newIntent(context, hSrc, null, appId, gameType, userId, steamId, playerId, null, "game");
    }

    /**
     * A game's page from a product (the search's recommended goods): the product's sku and the two
     * flags are none of the page's extras.
     */
    public static Intent getGameDetailIntent(Context context, String hSrc, String appId, String gameType, String playerId,
                                             String steamId, String userId, String skuId, String prefer, boolean fromMall, boolean fromSearch) {
        return getGameDetailIntent(context, hSrc, appId, gameType, playerId, steamId, userId, prefer);
    }

    /**
     * A game's page opened for a user (a discount notice): the user's id goes to the page; the
     * token is none of its extras.
     */
    public static Intent createGameDataIntent(Context context, String hSrc, String appId, String gameType, String playerId,
                                              String userId, String token, String prefer) {
        return ChannelsDetailActivity.newIntent(context, hSrc, null, appId, gameType, userId, null, playerId, null, "game");
    }
}
