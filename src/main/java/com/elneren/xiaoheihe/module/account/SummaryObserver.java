package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ResultObserver;

/**
 * One Steam summary answer of the online list: its states go onto the friends; when the last of
 * the fragment's summaryCount answers is in (or failed), the list is sorted and shown.
 */
class SummaryObserver extends ResultObserver<Resultx<SteamNativeListObj>> {
    final FriendRankFragment fragment;

    SummaryObserver(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Resultx<SteamNativeListObj> resultx) {
        if (fragment.isActive() && resultx != null && resultx.getResponse() != null && resultx.getResponse().getPlayers() != null) {
            AccountViewUtils.mergePlayerSummaries(resultx.getResponse().getPlayers(), fragment.players, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onComplete();
    }

    @Override
    public void onComplete() {
        if (!fragment.isActive()) {
            return;
        }
        fragment.summaryCount--;
        if (fragment.summaryCount <= 0) {
            AccountViewUtils.sortFriends(fragment.players);
            fragment.showContent();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
