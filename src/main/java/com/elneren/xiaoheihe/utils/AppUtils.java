package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.schedulers.Schedulers;

/** App-wide helpers of the share flow. */
public class AppUtils {
    /** Tells the server (task/shared/) that a share of the given type succeeded, for the share task. */
    public static void reportShareSuccess(Context context, String source, String sharedType, String platform, String activityId) {
        ApiClient.getApi().reportShare(source, sharedType, platform, activityId)
                .subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
    }

    /** The card shared for a user's rating of a game: the game, its score, and the user's score and words. */
    public static View createRatingShareView(Activity activity, ViewGroup parent, String image, String score, String scoreDesc,
                                             String name, String commentCount, String avatar, String username,
                                             String userScore, String playState, String userDesc) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_game_rating_share, parent, false);
        ImageLoader.loadImage(image, view.findViewById(R.id.iv_img));
        ImageLoader.loadImage(avatar, view.findViewById(R.id.iv_avatar));
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_score)).setText(score);
        ((TextView) view.findViewById(R.id.tv_score_desc)).setText(scoreDesc + " " + commentCount);
        ((TextView) view.findViewById(R.id.tv_username)).setText(username);
        ((TextView) view.findViewById(R.id.tv_user_score)).setText(userScore);
        ((TextView) view.findViewById(R.id.tv_play_state)).setText(playState);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(userDesc);
        return view;
    }

    /** The digest the server sends beside a value it sends encrypted (the steam proxy's p2): the value's hex MD5. */
    public static String digest(String value) {
        return HashUtils.hash(value);
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }

    /** Opens the main screen and closes the activity. */
    public static void enterMainPage(Activity activity) {
        ResourceUtils.goToMainPage(activity);
    }
}
