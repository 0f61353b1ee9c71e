/*
 * Butter Knife binding for GameRollRoomDetailActivity. The constructor looks up each required view
 * by id, checks its type, and stores it on the activity; unbind sets the same fields back to null.
 * The views cover the roll state and progress; the creator's avatar, name and medal; the price,
 * time and description texts; the prize items; the joined users, with three avatar slots and a
 * count; and two cards for the user's prize and earning info. Any view added to or removed from
 * the layout needs a matching change in both the constructor and unbind.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameRollRoomDetailActivity_ViewBinding implements Unbinder {
    private GameRollRoomDetailActivity target;

    @UiThread
    public GameRollRoomDetailActivity_ViewBinding(GameRollRoomDetailActivity target) {
        // Searches the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollRoomDetailActivity_ViewBinding(GameRollRoomDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id or wrong class throws with the field name in the
        // message, and the fields after it stay unset.
        target.mRollStateTextView = Utils.findRequiredViewAsType(source, R.id.tv_roll_state, "field 'mRollStateTextView'", TextView.class);
        // findRequiredView skips the type check, so these fields accept any View.
        target.mProgressView = Utils.findRequiredView(source, R.id.vg_progress, "field 'mProgressView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
        target.mMedalLevelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_medal_level, "field 'mMedalLevelRelativeLayout'", RelativeLayout.class);
        target.mRollPriceDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_roll_price_desc, "field 'mRollPriceDescTextView'", TextView.class);
        target.mCreateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mCreateTimeTextView'", TextView.class);
        target.mRoomDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_room_desc, "field 'mRoomDescTextView'", TextView.class);
        target.mRollTimeDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_roll_time_desc, "field 'mRollTimeDescTextView'", TextView.class);
        target.mGetPrizeUserNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_get_prize_user_num, "field 'mGetPrizeUserNumTextView'", TextView.class);
        target.mRollItemsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_roll_items, "field 'mRollItemsLinearLayout'", LinearLayout.class);
        target.mJoinedUserDescLinearLayout = Utils.findRequiredViewAsType(source, R.id.vg_joined_user_desc, "field 'mJoinedUserDescLinearLayout'", LinearLayout.class);
        // Three fixed avatar slots for joined users, each bound by its own id ending in 0, 1 or 2.
        target.mJoinedAvatarImageView0 = Utils.findRequiredViewAsType(source, R.id.iv_joined_avatar_0, "field 'mJoinedAvatarImageView0'", ImageView.class);
        target.mJoinedAvatarImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_joined_avatar_1, "field 'mJoinedAvatarImageView1'", ImageView.class);
        target.mJoinedAvatarImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_joined_avatar_2, "field 'mJoinedAvatarImageView2'", ImageView.class);
        target.mJoinUserCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_join_user_count, "field 'mJoinUserCountTextView'", TextView.class);
        // The my-prize card's title view and LinearLayout body are bound separately. The earn info
        // card just below has the same pair plus a separate more view.
        target.mMyPrizeCardView = Utils.findRequiredViewAsType(source, R.id.cv_my_prize, "field 'mMyPrizeCardView'", CardView.class);
        target.mMyPrizeTitleView = Utils.findRequiredView(source, R.id.vg_my_prize_title, "field 'mMyPrizeTitleView'");
        target.mMyPrizeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_prize, "field 'mMyPrizeLinearLayout'", LinearLayout.class);
        target.mEarnInfoCardView = Utils.findRequiredViewAsType(source, R.id.cv_earn_info, "field 'mEarnInfoCardView'", CardView.class);
        target.mEarnInfoTitleView = Utils.findRequiredView(source, R.id.vg_earn_info_title, "field 'mEarnInfoTitleView'");
        target.mEarnInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_earn_info, "field 'mEarnInfoLinearLayout'", LinearLayout.class);
        target.mEarnInfoMoreView = Utils.findRequiredView(source, R.id.vg_more_earn_info, "field 'mEarnInfoMoreView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollRoomDetailActivity target = this.target;
        // Guards against a second unbind; target is cleared first so the binding no longer holds
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the activity no longer
        // references the views.
        target.mRollStateTextView = null;
        target.mProgressView = null;
        target.mRefreshLayout = null;
        target.mAvatarImageView = null;
        target.mNameTextView = null;
        target.mMedalLevelRelativeLayout = null;
        target.mRollPriceDescTextView = null;
        target.mCreateTimeTextView = null;
        target.mRoomDescTextView = null;
        target.mRollTimeDescTextView = null;
        target.mGetPrizeUserNumTextView = null;
        target.mRollItemsLinearLayout = null;
        target.mJoinedUserDescLinearLayout = null;
        target.mJoinedAvatarImageView0 = null;
        target.mJoinedAvatarImageView1 = null;
        target.mJoinedAvatarImageView2 = null;
        target.mJoinUserCountTextView = null;
        target.mMyPrizeCardView = null;
        target.mMyPrizeTitleView = null;
        target.mMyPrizeLinearLayout = null;
        target.mEarnInfoCardView = null;
        target.mEarnInfoTitleView = null;
        target.mEarnInfoLinearLayout = null;
        target.mEarnInfoMoreView = null;
    }
}
