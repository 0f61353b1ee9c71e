/*
 * Shows one roll room. installViews reads the room id from the launching intent, shows the loading
 * state and fetches the detail; bindRoomData then fills the host header, the price line, the prize
 * pool rows, the joined member avatars, the user's own prize card, the winners list and the state
 * button. The fetched room is stored in the room field, and the join flow and the separate
 * listener classes read it later, so they assume a load has succeeded. joinRoom posts encrypted
 * parameters, marks the room as joined locally, redraws the button and broadcasts that the room
 * list changed.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PostEncryptParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameRollEarnInfoObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Roll房详情页面
 */
public class GameRollRoomDetailActivity extends BaseActivity {
    /**
     * Intent extra key that both createIntent and installViews use; the room id only arrives if
     * both keep the same key.
     */
    private final static String ROOM_ID = "room_id";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarImageView;
    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.rl_medal_level)
    RelativeLayout mMedalLevelRelativeLayout;
    @BindView(R.id.tv_roll_price_desc)
    TextView mRollPriceDescTextView;
    @BindView(R.id.tv_create_time)
    TextView mCreateTimeTextView;
    @BindView(R.id.tv_room_desc)
    TextView mRoomDescTextView;
    @BindView(R.id.tv_roll_time_desc)
    TextView mRollTimeDescTextView;
    @BindView(R.id.tv_get_prize_user_num)
    TextView mGetPrizeUserNumTextView;
    @BindView(R.id.ll_roll_items)
    LinearLayout mRollItemsLinearLayout;
    @BindView(R.id.iv_joined_avatar_0)
    ImageView mJoinedAvatarImageView0;
    @BindView(R.id.iv_joined_avatar_1)
    ImageView mJoinedAvatarImageView1;
    @BindView(R.id.iv_joined_avatar_2)
    ImageView mJoinedAvatarImageView2;
    @BindView(R.id.tv_join_user_count)
    TextView mJoinUserCountTextView;
    @BindView(R.id.vg_joined_user_desc)
    LinearLayout mJoinedUserDescLinearLayout;
    @BindView(R.id.cv_my_prize)
    CardView mMyPrizeCardView;
    @BindView(R.id.vg_my_prize_title)
    View mMyPrizeTitleView;
    @BindView(R.id.ll_my_prize)
    LinearLayout mMyPrizeLinearLayout;
    @BindView(R.id.cv_earn_info)
    CardView mEarnInfoCardView;
    @BindView(R.id.vg_earn_info_title)
    View mEarnInfoTitleView;
    @BindView(R.id.ll_earn_info)
    LinearLayout mEarnInfoLinearLayout;
    @BindView(R.id.vg_more_earn_info)
    View mEarnInfoMoreView;
    @BindView(R.id.vg_progress)
    View mProgressView;
    @BindView(R.id.tv_roll_state)
    TextView mRollStateTextView;
    /**
     * Room id from the launching intent, used for the detail request, the join request and the
     * child screens opened from here.
     */
    String roomId;
    /**
     * Room last bound by bindRoomData. It stays null until a non-null result arrives, yet
     * joinRoom, updateRollStateView and the click listeners dereference it.
     */
    GameRollRoomObj room;

    /**
     * Builds the intent that opens this screen for one room; installViews later reads the id back
     * under ROOM_ID.
     */
    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, GameRollRoomDetailActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    /**
     * 加载房间详情信息
     */
    private void loadRoomDetail() {
        // The request runs on the io scheduler and its results arrive on the main thread; the
        // disposable is registered with the activity alongside its other subscriptions.
        addDisposable(ApiClient.getApi().getRollRoomDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameRollRoomObj>>() {
                    @Override
                    public void onNext(Result<GameRollRoomObj> result) {
                        // Results that arrive after the screen is no longer active return early,
                        // so no view is touched once the screen has gone.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        bindRoomData(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On failure the error state replaces the content, and the refresh header
                        // is closed as well so its spinner does not keep running.
                        showError();
                        // A delay of 0 ends the animation at once. Both refresh and load-more are
                        // finished, so whichever one started the load, no spinner is left running.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // A successful load ends the pull-to-refresh animation here, after onNext
                        // has already bound the data.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * 尝试加入房间
     *
     * @param password roll房密码，可为空
     */
    final void joinRoom(String password) {
        // The progress overlay stays visible until the request ends; both onNext and onError hide
        // it again.
        mProgressView.setVisibility(View.VISIBLE);
        JsonObject params = new JsonObject();
        params.addProperty("room_id", roomId);
        // The password is added only when it is non-empty, so the null passed by the confirm
        // dialog or a direct join sends only room_id.
        if (!StringUtils.isEmpty(password)) {
            params.addProperty("passwd", password);
        }
        // The JSON body is encrypted by PostEncryptUtils and sent as its data, key, sid and time
        // fields instead of as plain parameters.
        PostEncryptParamsObj obj = com.elneren.hbcommon.utils.PostEncryptUtils.encryptParams(JsonUtils.toJson(params), false);
        addDisposable(ApiClient.getApi().joinRollRoom(obj.getData(), obj.getKey(), obj.getSid(), obj.getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        mProgressView.setVisibility(View.GONE);
                        // The room is marked as joined locally instead of being fetched again, so
                        // updateRollStateView switches to the joined state at once; room must
                        // already be bound.
                        room.setIn_room("1");
                        updateRollStateView();

                        Intent intent = new Intent("com.elneren.xiaoheihe.ROLL_ROOM_LIST_UPDATED");
                        // A broadcast with this action lets a room list screen that listens for it
                        // reload.
                        mContext.sendBroadcast(intent);   //通知房间列表页面更新
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 初始化房间详情数据
     *
     * @param room Roll房详情数据
     */
    private void bindRoomData(GameRollRoomObj room) {
        // The content view is shown before the null check, so a null result still leaves the
        // loading state and keeps whatever data was bound before.
        showContentView();
        if (room == null) {
            return;
        }

        // Stored before any binding, so updateRollStateView and the listeners read this room.
        this.room = room;
        // The host info is used directly without a null check, so every view below assumes the
        // server sent it.
        final BBSUserInfoObj userInfo = room.getHost_user_info();
        //房主头像
        ImageLoader.loadImageWithPlaceholder(userInfo.getAvartar(), mAvatarImageView, R.drawable.common_default_avatar_40x40);
        mNameTextView.setText(userInfo.getUsername());
        ResourceUtils.setMedalLevel(mMedalLevelRelativeLayout, userInfo);
        //设置点击监听器
        if (!StringUtils.isEmpty(userInfo.getUserid())) {  //用户id不为空时，头像才可点击
            String userId = userInfo.getUserid();
            // One listener instance is shared by the avatar and the name, so both open the same
            // profile.
            UserProfileClickListener listener = new UserProfileClickListener(this, userId);
            mAvatarImageView.setOnClickListener(listener);
            mNameTextView.setOnClickListener(listener);
        } else {
            // Without a user id, the avatar and the name stop responding to taps and no profile
            // link is offered.
            mAvatarImageView.setClickable(false);
            mNameTextView.setClickable(false);
        }

        //游戏数量和价值描述
        String gameNumStr = room.getGame_count();
        // The price gets the currency symbol as a prefix and is formatted to two decimals by
        // GameCardBinder before it is put into the template.
        String roomPriceStr = getString(R.string.rmb_symbol) + GameCardBinder.formatNumberTwoDecimals(room.getTotal_price());
        String priceDesc = String.format(getString(R.string.roll_price_desc_format), gameNumStr, roomPriceStr);
        // Each value's start is found by searching the formatted text, and its coloured span
        // covers exactly that value's length.
        int gameNumStartIdx = priceDesc.indexOf(gameNumStr);
        int gamePriceStartIdx = priceDesc.indexOf(roomPriceStr);
        SpannableString priceDescStr = new SpannableString(priceDesc);
        priceDescStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tile_bg_color)), gameNumStartIdx, gameNumStartIdx + gameNumStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceDescStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.interactive_color)), gamePriceStartIdx, gamePriceStartIdx + roomPriceStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRollPriceDescTextView.setText(priceDescStr);

        // DateUtils turns the room's raw create time into display text.
        mCreateTimeTextView.setText(DateUtils.formatTime(mContext, room.getCreate_time()));
        //房间描述
        if (!StringUtils.isEmpty(room.getRoom_desc())) {
            mRoomDescTextView.setVisibility(View.VISIBLE);
            mRoomDescTextView.setText(room.getRoom_desc());
        } else {
            mRoomDescTextView.setVisibility(View.GONE);
        }
        //开奖时间
        mRollTimeDescTextView.setText(String.format(getString(R.string.roll_time_format), room.getRoll_time_desc()));
        //中奖人数
        mGetPrizeUserNumTextView.setText(String.format(getString(R.string.roll_get_prize_user_num_format), room.getGet_prize_user_num()));

        //房间内显示的游戏
        if (room.getRoll_items() != null && room.getRoll_items().size() > 0) {
            mRollItemsLinearLayout.setVisibility(View.VISIBLE);
            // Three items per row: the screen width minus 48dp of margins, divided by three, plus
            // 0.5 to round to the nearest pixel. For example, a 1080px screen at 3x density gives
            // (1080 - 144) / 3 = 312.
            int itemWidth = (int) ((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 48.0f)) / 3.0f + 0.5f);
            GameRollUtils.addWinItemRows(mContext, mRollItemsLinearLayout, room.getRoll_items(), null, itemWidth);
            //尚未显示完所有奖池游戏
            if (NumberUtils.parseInt(gameNumStr) > room.getRoll_items().size()) {
                // The game count from the server is larger than the list sent (for example "12"
                // against 6 items), so a "view all" footer that opens the jackpot screen is
                // appended. With "6" against 6 items no footer is added.
                View rollItemView = layoutInflater.inflate(R.layout.layout_all_bottom, mRollItemsLinearLayout, false);
                rollItemView.setOnClickListener(new RollJackpotClickListener(this));
                mRollItemsLinearLayout.addView(rollItemView);
            }
        } else {
            mRollItemsLinearLayout.setVisibility(View.GONE);
        }

        //参与成员头像及描述
        if (room.getJoin_users() != null && room.getJoin_users().size() > 0) {
            final List<BBSUserInfoObj> joinUsers = room.getJoin_users();
            // The member row gets 10dp of vertical padding when avatars are shown and 5dp in the
            // empty branch below.
            mJoinedUserDescLinearLayout.setPadding(0, DisplayUtils.dp2px(mContext, 10.0f), 0, DisplayUtils.dp2px(mContext, 10.0f));
            // Up to three avatar slots are filled in list order; a slot with no matching member is
            // hidden, so two members leave the third slot hidden.
            int joinUserNum = joinUsers.size();
            if (joinUserNum > 0) {
                mJoinedAvatarImageView0.setVisibility(View.VISIBLE);
                //第一个成员头像
                ImageLoader.loadImageWithPlaceholder(joinUsers.get(0).getAvartar(), mJoinedAvatarImageView0, R.drawable.common_default_avatar_40x40);
            } else {
                mJoinedAvatarImageView0.setVisibility(View.GONE);
            }
            if (joinUserNum > 1) {
                mJoinedAvatarImageView1.setVisibility(View.VISIBLE);
                //第二个成员头像
                ImageLoader.loadImageWithPlaceholder(joinUsers.get(1).getAvartar(), mJoinedAvatarImageView1, R.drawable.common_default_avatar_40x40);
            } else {
                mJoinedAvatarImageView1.setVisibility(View.GONE);
            }
            if (joinUserNum > 2) {
                mJoinedAvatarImageView2.setVisibility(View.VISIBLE);
                //第三个成员头像
                ImageLoader.loadImageWithPlaceholder(joinUsers.get(2).getAvartar(), mJoinedAvatarImageView2, R.drawable.common_default_avatar_40x40);
            } else {
                mJoinedAvatarImageView2.setVisibility(View.GONE);
            }
            String joinUserCount = room.getJoin_user_count();
            mJoinUserCountTextView.setVisibility(View.VISIBLE);
            //加入该房间的用户数量
            if (NumberUtils.parseInt(joinUserCount) > joinUserNum) {
                mJoinUserCountTextView.setText(String.format(getString(R.string.roll_joined_num_more_desc_format), joinUserCount));
            } else {
                mJoinUserCountTextView.setText(String.format(getString(R.string.roll_joined_num_desc_format), joinUserCount));
            }

            // Tapping anywhere on the member row opens the full member list for roomId.
            mJoinedUserDescLinearLayout.setOnClickListener(new JoinedUsersClickListener(this));
        } else {
            mJoinedUserDescLinearLayout.setPadding(0, DisplayUtils.dp2px(mContext, 5.0f), 0, DisplayUtils.dp2px(mContext, 5.0f));
            // With no members the row cannot be tapped and all avatars and the count are hidden.
            mJoinedUserDescLinearLayout.setClickable(false);
            mJoinedAvatarImageView0.setVisibility(View.GONE);
            mJoinedAvatarImageView1.setVisibility(View.GONE);
            mJoinedAvatarImageView2.setVisibility(View.GONE);
            mJoinUserCountTextView.setVisibility(View.GONE);
        }

        //我的奖品，没有游戏列表说明未获得奖品
        if (room.getMy_prize() != null && room.getMy_prize().getWin_items() != null) {
            // The prize card appears only when my_prize has a win_items list; a prize object
            // without that list hides the card.
            String userGameNum = room.getMy_prize().getGame_count();
            List<GameObj> userGameList = room.getMy_prize().getWin_items();
            mMyPrizeCardView.setVisibility(View.VISIBLE);
            TextView titleTextView = mMyPrizeTitleView.findViewById(R.id.tv_layout_all_title);
            TextView subTitleTextView = mMyPrizeTitleView.findViewById(R.id.tv_layout_all_subtitle);
            View moreView = mMyPrizeTitleView.findViewById(R.id.ll_layout_all_action);
            // The action area of the shared title layout is hidden here, because the whole card is
            // the tap target.
            moreView.setVisibility(View.GONE);
            //我获得的游戏
            titleTextView.setText(getString(R.string.the_game_i_got));
            //标题副文本：用户获得的游戏数量
            ViewUtils.setMaxLines(subTitleTextView, 2);
            subTitleTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
            subTitleTextView.setText(userGameNum);

            //获奖游戏列表
            int itemWidth = (int) ((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 32.0f)) / 3.0f + .5f);
            // These rows use 32dp of total margin instead of the 48dp used for the prize pool, so
            // each of the three cells is a little wider.
            GameRollUtils.addWinItemRows(mContext, mMyPrizeLinearLayout, userGameList, userGameNum, itemWidth);

            //尚未显示完所有获奖游戏
            if (NumberUtils.parseInt(userGameNum) > userGameList.size()) {
                // The card opens the full prize detail only when game_count is larger than the
                // games sent; otherwise it is set to not clickable.
                mMyPrizeCardView.setOnClickListener(new UserWinInfoClickListener(this));
            } else {
                mMyPrizeCardView.setClickable(false);
            }
        } else {
            mMyPrizeCardView.setVisibility(View.GONE);
        }

        //开奖信息
        if (room.getEarn_info() != null && room.getEarn_info().size() > 0) {
            mEarnInfoCardView.setVisibility(View.VISIBLE);
            // Old winner rows are cleared first, so a pull-to-refresh does not add a second copy
            // of the list.
            mEarnInfoLinearLayout.removeAllViews();
            TextView titleTextView = mEarnInfoTitleView.findViewById(R.id.tv_layout_all_title);
            View moreView = mEarnInfoTitleView.findViewById(R.id.ll_layout_all_action);
            //获奖名单
            titleTextView.setText(getString(R.string.winners_list));
            moreView.setVisibility(View.GONE);

            List<GameRollEarnInfoObj> earnInfoList = room.getEarn_info();
            int earnInfoNum = earnInfoList.size();
            // The total winner count from the server, compared below with the rows sent to decide
            // whether the "more" row is shown.
            int getPrizeNum = NumberUtils.parseInt(room.getGet_prize_user_num());
            int iconWidth = (int) ((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 32.0f)) / 3.0f + 0.5f);
            for (int i = 0; i < earnInfoNum; i++) { //获奖名单列表
                GameRollEarnInfoObj info = earnInfoList.get(i);
                View earnInfoView = layoutInflater.inflate(R.layout.item_game_roll_earn_info, mEarnInfoLinearLayout, false);
                // Each inflated row is wrapped in a BaseRecyclerAdapter.ViewHolder, so
                // bindRollEarnView, which takes a holder, can fill it outside any list adapter.
                GameRollUtils.bindRollEarnView(new BaseRecyclerAdapter.ViewHolder(R.layout.item_game_roll_earn_info, earnInfoView), info, null, roomId, iconWidth);
                mEarnInfoLinearLayout.addView(earnInfoView);
            }
            // For example, 10 winners with 5 rows sent shows the "more" row, which opens the full
            // winners list; 5 with 5 hides it.
            if (getPrizeNum > earnInfoNum) {  //有更多获奖名单未显示
                mEarnInfoMoreView.setVisibility(View.VISIBLE);
                mEarnInfoMoreView.setOnClickListener(new EarnItemDetailClickListener(this));
            } else {  //中奖名单列表已显示完毕
                mEarnInfoMoreView.setVisibility(View.GONE);
            }
        } else {
            mEarnInfoCardView.setVisibility(View.GONE);
        }

        //房间状态按钮
        updateRollStateView();
    }

    /**
     * 结合房间信息更新房间状态区域显示
     */
    private void updateRollStateView() {
        // Decision order: a drawn room (over is "1") shows "won" when win_prize is "1" or a prize
        // list exists, "not won" when in_room is "1", and "ended" otherwise. An undrawn room shows
        // "joined" when in_room is "1", and the join button otherwise. Only the join button gets a
        // click listener; the other states are set to not clickable.
        if ("1".equals(room.getOver()))  //房间已开奖，显示“已中奖”、“未中奖”或“已结束”
        {
            if ("1".equals(room.getWin_prize()) || (room.getMy_prize() != null && room.getMy_prize().getWin_items() != null)) {  //房间已中奖
                mRollStateTextView.setText(mContext.getResources().getString(R.string.already_win));
                mRollStateTextView.setTextColor(mContext.getResources().getColor(R.color.tablayout_bg));
                mRollStateTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.badge_bg_color));
                mRollStateTextView.setClickable(false);
            } else {    //房间未中奖
                if ("1".equals(room.getIn_room())) {    //用户已加入房间，显示“未中奖”
                    mRollStateTextView.setText(mContext.getResources().getString(R.string.not_win));
                    mRollStateTextView.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
                    mRollStateTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.topic_bg));
                    mRollStateTextView.setClickable(false);
                } else {  //用户未加入房间，显示“已经结束”
                    mRollStateTextView.setText(mContext.getResources().getString(R.string.already_over));
                    mRollStateTextView.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
                    mRollStateTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.topic_bg));
                    mRollStateTextView.setClickable(false);
                }
            }
        } else { //房间尚未开奖
            if ("1".equals(room.getIn_room())) {    //用户已加入房间，显示“已加入”
                mRollStateTextView.setText(mContext.getResources().getString(R.string.joined));
                mRollStateTextView.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
                mRollStateTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.topic_bg));
                mRollStateTextView.setClickable(false);
            } else { //用户未加入房间，显示“立刻加入”或者“xx H币 立刻加入”
                // For example, need_coin "50" gives "50" plus the coin label and a space in front
                // of the join text; "0" gives only the join text.
                String btnStr = "";
                if (NumberUtils.parseInt(room.getNeed_coin()) > 0) {
                    btnStr = room.getNeed_coin() + getString(R.string.h_coin) + " ";
                }
                btnStr += getString(R.string.join_immediately);
                mRollStateTextView.setText(btnStr);
                mRollStateTextView.setTextColor(mContext.getResources().getColor(R.color.tablayout_bg));
                mRollStateTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_interactive));
                // JoinButtonClickListener reads the room at click time to choose among the
                // password dialog, the confirm dialog and a direct join.
                mRollStateTextView.setOnClickListener(new JoinButtonClickListener(this));
            }
        }
    }

    /**
     * 显示加入房间确认提示框
     */
    final void showJoinConfirmDialog() {
        // No dialog is built once the activity is finishing.
        if (mContext.isFinishing()) {
            return;
        }
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击加入房间
                joinRoom(null);
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(mContext);
        String title = getString(R.string.confirm_join_roll_room);
        String message = getString(R.string.join_roll_room_tips);
        dialogBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.join_immediately), positiveListener)
                .setNegativeButton(getString(R.string.cancel), negativeListener)
                .show();
    }

    /**
     * 显示密码输入框
     */
    final void showPasswordDialog() {
        if (mContext.isFinishing()) {
            return;
        }
        // The password field is built in code and handed to the dialog as its custom view.
        final EditText input = new EditText(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dp2px(mContext, 10.0f);
        layoutParams.setMargins(0, margin, 0, margin * 2);
        input.setLayoutParams(layoutParams);
        input.setPadding(margin, margin, margin, margin);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dialog_edit));
        // The size is read in pixels from a dimension resource, and COMPLEX_UNIT_PX applies it as
        // is, without scaling it a second time.
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = input.getText().toString();
                // Empty input keeps the dialog open and shows a toast that reuses the title text;
                // only non-empty text starts the join and closes the dialog.
                if (!StringUtils.isEmpty(password)) {
                    joinRoom(password);
                    dialog.dismiss();
                } else {
                    ToastUtils.show(getString(R.string.room_input_pwd));
                }
            }
        };
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(mContext);
        dialogBuilder.setTitle(getString(R.string.room_input_pwd)).setCustomView(input)
                .setPositiveButton(getString(R.string.join_immediately), listener)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void reloadData() {
        // Same loading-then-fetch pair that installViews runs on first open.
        showLoading();
        loadRoomDetail();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_roll_room_detail);
        // ButterKnife must bind before any @BindView field is used; every step below depends on
        // these views.
        ButterKnife.bind(this);

        // The room id must be read before the title and the first load, since both use it.
        roomId = getIntent().getStringExtra(ROOM_ID);
        mTitleBar.setTitle(String.format(getString(R.string.room_number_format), roomId));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRoomDetail();
            }
        });
        // Only pull-to-refresh loads data; the load callbacks still finish load-more anyway.
        mRefreshLayout.setEnableLoadMore(false);  //不支持上拉加载
        showLoading();
        loadRoomDetail();
    }
}
