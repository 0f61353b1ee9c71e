/*
 * Binds leaderboard rows for PlayerLeaderboardsActivity, reading the activity's gameType,
 * valueCount and headerAdapter on every bind. Rows from the normal wrapper layout go through
 * bindNormalItem, which takes the name and avatar from player_info and fills two or three value
 * slots. All other layouts are filled by per-game branches that choose the name, avatar, badge
 * image and value fields. Each row then gets a PlayerRankClickListener carrying all of its
 * identifiers, and the choice among them is left to the click.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.List;

class PlayerLeaderboardsAdapter extends BaseRecyclerAdapter<PlayerInfoObj> {
    /**
     * Supplies mActivity for building views and reading resources, plus the game state read during
     * binding.
     */
    final PlayerLeaderboardsActivity activity;

    PlayerLeaderboardsAdapter(PlayerLeaderboardsActivity activity, Context context, List mData, int mHolderResource) {
        super(context, mData, mHolderResource);
        this.activity = activity;
    }

    /**
     * Fills one value slot with a 35dp by 14dp image when the value is an image URL, otherwise
     * with single-line ellipsized text. The slot is emptied first because a recycled row would
     * otherwise stack views from earlier binds.
     */
    private void bindValue(LinearLayout contentLayout, String value) {
        contentLayout.removeAllViews();
        if (UrlUtils.isImageUrl(value)) {
            ImageView imageView = new ImageView(activity.mActivity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(activity.mActivity, 35),
                    DisplayUtils.dp2px(activity.mActivity, 14)));
            contentLayout.addView(imageView);
            ImageLoader.loadImage(value, imageView);
        } else {
            TextView textView = new TextView(activity.mActivity);
            contentLayout.addView(textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.mActivity.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            textView.setTextColor(activity.mActivity.getResources().getColor(R.color.text_primary_color));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(value);
        }
    }

    /**
     * Binds the csgo wrapper row: rank badge, player_info name and avatar, and the value slots.
     */
    private void bindNormalItem(ViewHolder holder, PlayerInfoObj result) {
        // Padding is set on every bind because the holder's item view can be recycled.
        holder.getItemView().setPadding(DisplayUtils.dp2px(activity.mActivity, 4), 0,
                DisplayUtils.dp2px(activity.mActivity, 4), 0);

        GradientTextView rankView = (GradientTextView) holder.getView(R.id.tv_rank);
        View leftView = holder.getView(R.id.left_space);
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_avatar);
        TextView nicknameView = (TextView) holder.getView(R.id.tv_nickname);
        LinearLayout value0View = (LinearLayout) holder.getView(R.id.ll_value0);
        LinearLayout value1View = (LinearLayout) holder.getView(R.id.ll_value1);
        LinearLayout value2View = (LinearLayout) holder.getView(R.id.ll_value2);

        // Uses the server's rank when present, otherwise the row's position below the headers.
        // Adapter position 1 with one header gives rank 1.
        String rank = !StringUtils.isEmpty(result.getRank()) ? result.getRank() :
                ("" + (holder.getAdapterPosition() - activity.headerAdapter.getHeaderCount() + 1));
        // Gradient colors are chosen from the numeric rank.
        Pair<Integer, Integer> rankColor = AccountViewUtils.getRankGradientColors(NumberUtils.parseInt(rank));
        rankView.setColors(rankColor.first, rankColor.second,
                GradientDrawable.Orientation.BL_TR);
        ViewUtils.setFont(rankView, 3);
        rankView.setText(rank);

        leftView.setVisibility(View.GONE);
        ImageLoader.loadRoundedImage(result.getPlayer_info().getAvatar(), avatarView, DisplayUtils.dp2px(activity.mActivity, 2));
        nicknameView.setText(result.getPlayer_info().getNickname());

        // Slots 0 and 1 are always shown. Slot 2 appears only when bindData found a third column
        // heading and set valueCount to 3.
        value0View.setVisibility(View.VISIBLE);
        value1View.setVisibility(View.VISIBLE);
        bindValue(value0View, result.getValue1());
        bindValue(value1View, result.getValue2());
        if (activity.valueCount == 3) {
            value2View.setVisibility(View.VISIBLE);
            bindValue(value2View, result.getValue3());
        } else {
            value2View.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the wrapper layout to bindNormalItem and fills other layouts per game. Every row then
     * gets a click listener.
     */
    @Override
    public void convert(ViewHolder holder, PlayerInfoObj result) {
        if (holder.getLayoutId() == R.layout.item_player_leaderboards_normal_wrapper) {
            bindNormalItem(holder, result);
        } else {
            String avatarUrl = null;
            String name = null;
            ImageView avatarView = (ImageView) holder.getView(R.id.iv_avatar);
            ImageView ratingView = (ImageView) holder.getView(R.id.iv_rating_img);
            TextView nicknameView = (TextView) holder.getView(R.id.tv_nickname);
            TextView valueView0 = (TextView) holder.getView(R.id.tv_value0);
            TextView valueView1 = (TextView) holder.getView(R.id.tv_value1);
            TextView valueView2 = (TextView) holder.getView(R.id.tv_value2);

            // Same rank rule as bindNormalItem: the server rank, otherwise the position below the
            // headers.
            String rank = !StringUtils.isEmpty(result.getRank()) ? result.getRank() : ("" + (holder.getAdapterPosition() - activity.headerAdapter.getHeaderCount() + 1));
            // Some row layouts use a plain TextView for the rank, which only gets text.
            if (!(holder.getView(R.id.tv_rank) instanceof GradientTextView)) {
                ((TextView) holder.getView(R.id.tv_rank)).setText(rank);
            } else {
                GradientTextView rankView = (GradientTextView) holder.getView(R.id.tv_rank);
                Pair<Integer, Integer> rankColor = AccountViewUtils.getRankGradientColors(NumberUtils.parseInt(rank));
                rankView.setColors(rankColor.first, rankColor.second,
                        GradientDrawable.Orientation.BL_TR);
                ViewUtils.setFont(rankView, 3);
                rankView.setText(rank);
            }

            // pubg, dac and aco rows keep the badge's space with INVISIBLE when they have no
            // image. The other games collapse it with GONE.
            if ("pubg".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getAvatar();

                if (!StringUtils.isEmpty(result.getRating_img())) {
                    ratingView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(result.getRating_img(), ratingView);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                valueView0.setGravity(Gravity.CENTER_VERTICAL);
            } else if ("r6".equals(activity.gameType)) {
                name = result.getName();
                avatarUrl = result.getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("apex".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("fn".equals(activity.gameType)) {
                name = result.getName();
                avatarUrl = result.getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("dac".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getAvatar();
                if (!StringUtils.isEmpty(result.getLevel_img())) {
                    ratingView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(result.getLevel_img(), ratingView);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                valueView0.setGravity(Gravity.CENTER_VERTICAL);
            } else if ("aco".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getAvatar();
                if (!StringUtils.isEmpty(result.getLevel_img())) {
                    ratingView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(result.getLevel_img(), ratingView);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                valueView0.setGravity(Gravity.CENTER_VERTICAL);
            } else if ("ow".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getPortraitAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("destiny2".equals(activity.gameType)) {
                name = result.getNickname();
                avatarUrl = result.getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("eclipse".equals(activity.gameType) || "cod16".equals(activity.gameType) || "csgob5".equals(activity.gameType)) {
                name = result.getPlayer_info().getNickname();
                avatarUrl = result.getPlayer_info().getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("csgo".equals(activity.gameType)){
                name = result.getPlayer_info().getNickname();
                avatarUrl = result.getPlayer_info().getAvatar();
                ratingView.setVisibility(View.GONE);
            } else if ("csgo5e".equals(activity.gameType)) {
                name = result.getPlayer_info().getNickname();
                avatarUrl = result.getPlayer_info().getAvatar();
                ratingView.setVisibility(View.GONE);
            } else {
                ratingView.setVisibility(View.GONE);
            }
            // The avatar is loaded only when the layout yields an avatar view.
            if (avatarView != null) {
                ImageLoader.loadRoundedImage(avatarUrl, avatarView, DisplayUtils.dp2px(activity.mActivity, 2));
            }
            nicknameView.setText(name);

            // dac and aco show level_desc, the list-style types show value1, and the rest show
            // value.
            if ("dac".equals(activity.gameType)) {
                valueView0.setText(result.getLevel_desc());
            } else if ("aco".equals(activity.gameType)) {
                valueView0.setText(result.getLevel_desc());
            } else if ("destiny2".equals(activity.gameType) || "eclipse".equals(activity.gameType) || "cod16".equals(activity.gameType)
                    || "csgob5".equals(activity.gameType) || "csgo".equals(activity.gameType) || "csgo5e".equals(activity.gameType)) {
                valueView0.setText(result.getValue1());
            } else {
                valueView0.setText(result.getValue());
            }

            // A second column appears only for destiny2 and the csgo types.
            if ("destiny2".equals(activity.gameType) || "csgob5".equals(activity.gameType)
                    || "csgo".equals(activity.gameType) || "csgo5e".equals(activity.gameType)) {
                valueView1.setVisibility(View.VISIBLE);
                valueView1.setText(result.getValue2());
            } else {
                valueView1.setVisibility(View.GONE);
            }

            // eclipse and cod16 always write value2 here. For other types, the third column shows
            // value3 only for csgob5 or csgo5e with valueCount 3, and layouts without it are
            // skipped.
            if ("eclipse".equals(activity.gameType) || "cod16".equals(activity.gameType)) {
                valueView2.setText(result.getValue2());
            } else if (valueView2 != null) {
                if (("csgob5".equals(activity.gameType) || "csgo5e".equals(activity.gameType)) && activity.valueCount == 3) {
                    valueView2.setVisibility(View.VISIBLE);
                    valueView2.setText(result.getValue3());
                } else {
                    valueView2.setVisibility(View.GONE);
                }
            }
        }

        // Every identifier is captured at bind time; the listener decides by gameType which ones
        // to use.
        String nickname = result.getNickname();
        String id = result.getId();
        String playerId = result.getPlayer_id();
        String name = result.getName();
        String accountId = result.getAccount_id();
        EclipsePlayerRankObj playerInfo = result.getPlayer_info();
        holder.itemView.setOnClickListener(new PlayerRankClickListener(this, nickname, id, name, accountId, playerId, playerInfo));
    }
}
