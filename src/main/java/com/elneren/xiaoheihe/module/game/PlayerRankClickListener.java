/*
 * Opens the per-game player overview screen for a tapped leaderboard row. It keeps every
 * identifier the row had and reads the activity's gameType at click time to decide which ones go
 * to which screen. A gameType that matches no branch makes the tap do nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;
import com.elneren.xiaoheihe.module.game.ac.DACPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.apex.ApexPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo.CSGOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.ow.OWPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity;

class PlayerRankClickListener implements View.OnClickListener {
    /**
     * Row identifiers captured at bind time. Each game uses a different subset, and any of them
     * may be null.
     */
    final String nickname;
    final String id;
    final String name;
    final String accountId;
    final String playerId;
    final EclipsePlayerRankObj playerInfo;
    final PlayerLeaderboardsAdapter adapter;

    @Override
    public void onClick(View v) {
        // pubg opens by nickname alone.
        if ("pubg".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(PUBGPlayerOverViewActivity.newIntent(adapter.activity.mActivity, nickname));
        } else if ("r6".equals(adapter.activity.gameType)) {
            // r6 and fn pass id with name, while apex passes id with nickname.
            adapter.activity.mActivity.startActivity(R6PlayerOverViewActivity.createIntentWithName(adapter.activity.mActivity, id, name));
        } else if ("apex".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(ApexPlayerOverViewActivity.createIntentWithName(adapter.activity.mActivity, id, nickname));
        } else if ("fn".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(FnPlayerOverViewActivity.createIntentWithName(adapter.activity.mActivity, id, name));
        } else if ("dac".equals(adapter.activity.gameType)) {
            // dac and aco pass accountId and null as the second argument.
            adapter.activity.mActivity.startActivity(DACPlayerOverViewActivity.createIntent(adapter.activity.mActivity, accountId, null));
        } else if ("aco".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(ACOPlayerOverViewActivity.createIntent(adapter.activity.mActivity, accountId, null));
        } else if ("ow".equals(adapter.activity.gameType)) {
            // ow and destiny2 pass playerId with nickname.
            adapter.activity.mActivity.startActivity(OWPlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerId, nickname));
        } else if ("destiny2".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(Destiny2PlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerId, nickname));
        } else if ("eclipse".equals(adapter.activity.gameType)) {
            // The player_info types read the account id and nickname from playerInfo, so their
            // rows need a non-null player_info or the tap throws.
            adapter.activity.mActivity.startActivity(EclipsePlayerOverViewActivity.createIntent(adapter.activity.mActivity, playerInfo.getAccount_id(), playerInfo.getNickname()));
        } else if("cod16".equals(adapter.activity.gameType)){
            adapter.activity.mActivity.startActivity(CODWZPlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerInfo.getAccount_id(), playerInfo.getNickname()));
        } else if ("csgob5".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(CSGOB5PlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerInfo.getAccount_id(), playerInfo.getNickname()));
        } else if("csgo".equals(adapter.activity.gameType)){
            adapter.activity.mActivity.startActivity(CSGOPlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerInfo.getAccount_id(), playerInfo.getNickname()));
        } else if ("csgo5e".equals(adapter.activity.gameType)) {
            adapter.activity.mActivity.startActivity(CSGO5EPlayerOverViewActivity.newIntent(adapter.activity.mActivity, playerInfo.getAccount_id(), playerInfo.getNickname()));
        }
    }

    /**
     * Created in PlayerLeaderboardsAdapter.convert for every bound row.
     */
    PlayerRankClickListener(PlayerLeaderboardsAdapter adapter, String nickname, String id, String name,
                            String accountId, String playerId, EclipsePlayerRankObj playerInfo) {
        this.adapter = adapter;
        this.nickname = nickname;
        this.id = id;
        this.name = name;
        this.accountId = accountId;
        this.playerId = playerId;
        this.playerInfo = playerInfo;
    }
}
