/*
 * Receives the player's game-stat result and, if the fragment is still active, fills the
 * fragment's achievements group through AccountViewUtils.showAchievements. It passes a title
 * chosen by isSelf, a two-colour achieved/total counter, the empty-list text, a click listener and
 * an icon adapter. The listener and the adapter are both created with this subscriber. Nothing is
 * shown when the result or its achievement list is null.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.text.Html;
import android.text.Spanned;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GamePlayStatObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ResultObserver;

class AchievementSubscriber extends ResultObserver<Result<GamePlayStatObj>> {
    final PUBGGameDataFragment fragment;

    AchievementSubscriber(PUBGGameDataFragment pubggamedatafragment) {
        super();
        fragment = pubggamedatafragment;
    }

    @Override
    public void onNext(Result<GamePlayStatObj> result) {
        // Returning before super.onNext means a result that arrives after the fragment stops being
        // active gets no base handling and changes no views.
        if (!fragment.isActive())
            return;
        super.onNext(result);
        if (result.getResult() != null && result.getResult().getAchieve_list() != null) {
            Object obj;
            // A total of zero shows "-/-". Otherwise, for example 3 achieved out of 10, the
            // counter reads "3" in the dark colour followed by "/10" in the grey one.
            if (result.getResult().getAchivement_count() == 0) {
                obj = Html.fromHtml("<font color=\"#14191E\">-</font><font color=\"#797E84\">/-</font>");
            } else {
                obj = Html.fromHtml(String.format("<font color=\"#14191E\">%s</font><font color=\"#797E84\">/%s</font>", new Object[]{
                        Integer.valueOf(result.getResult().getAchieved_count()), Integer.valueOf(result.getResult().getAchivement_count())
                }));
            }
            AccountViewUtils.showAchievements(fragment.mVgPlayerAchievements, result.getResult().getAchieve_list(), fragment.getString(fragment.isSelf ? R.string.my_achievement : R.string.his_achievement), ((Spanned) (obj)), fragment.getString(R.string.have_no_achievement_temporarily), new AchievementClickListener(this), new AchievementAdapter(this, fragment.activity, result.getResult().getAchieve_list(), R.layout.item_achievement));
        }
    }
}
