package com.elneren.xiaoheihe.module.chatroom.activity;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendResult;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.view.EaseInterpolator;
import com.elneren.xiaoheihe.view.WrapContentLinearLayoutManager;
import com.elneren.xiaoheihe.view.shinebuttonlib.ShineInterpolator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Chat room screen that receives seat, message, expression and gift callbacks and drives the gift
 * combo effect animations.
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {
    ChatRoomManager presenter;
    private SeatGridAdapter seatAdapter;
    ChatMessageAdapter messageAdapter;

    @BindView(R.id.rv_seat_grid)
    RecyclerView rv_seat_grid;

    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;


    ChatRoomDetailObj roomDetail;

    @BindView(R.id.vg_title_info)
    ViewGroup vg_title_info;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.tv_room_title)
    TextView tv_room_title;
    @BindView(R.id.iv_favour)
    ImageView iv_favour;
    @BindView(R.id.vg_favour)
    ViewGroup vg_favour;
    @BindView(R.id.vg_favour_btn)
    ViewGroup vg_favour_btn;
    @BindView(R.id.tv_room_desc)
    TextView tv_room_desc;
    @BindView(R.id.vg_bgm)
    ViewGroup vg_bgm;
    @BindView(R.id.tv_room_tags)
    TextView tv_room_tags;

    @BindView(R.id.vg_btn_invite)
    ViewGroup vg_btn_invite;

    @BindView(R.id.vg_new_msg)
    ViewGroup vg_new_msg;

    boolean isAssistant;
    boolean hasBgmFromHost;
    @BindView(R.id.v_top_shadow)
    View v_top_shadow;
    @BindView(R.id.v_bottom_shadow)
    View v_bottom_shadow;
    boolean isExpressionShown;
    @BindView(R.id.v_message_shadow)
    View v_message_shadow;
    private int roomBgColor;
    boolean isBgmPaused;
    @BindView(R.id.iv_board)
    ImageView iv_board;
    boolean isGiftSending;
    private Dialog dialog;
    private boolean isDialogShowing;
    private GiftResult giftResult;
    private ChatRoomGiftFragment giftFragment;
    GiftSendInfo giftSendInfo = new GiftSendInfo();

    @BindView(R.id.vg_effect_2_streak)
    ViewGroup vg_effect_2_streak;
    @BindView(R.id.vg_effect_2_streak_group)
    ViewGroup vg_effect_2_streak_group;
    @BindView(R.id.vg_effect_2_desc)
    ViewGroup vg_effect_2_desc;
    @BindView(R.id.tv_effect_2_count)
    TextView tv_effect_2_count;
    @BindView(R.id.iv_effect_2_gift_icon)
    ImageView iv_effect_2_gift_icon;
    @BindView(R.id.iv_effect_2_bg)
    ImageView iv_effect_2_bg;
    private AnimatorSet effectAnimatorSet;
    private AnimatorSet enterAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    private int comboCount;
    private GiftSendInfo lastGiftSendInfo;

    private void initMessageList() {
        messageAdapter = new ChatMessageAdapter(this);
        messageAdapter.setMessageClickListener(this);
        rv_message_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_message_list.setAdapter(messageAdapter);
        // With no item animator, notifyDataSetChanged and inserts redraw the list immediately and
        // do not cross-fade.
        rv_message_list.setItemAnimator(null);
        rv_message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Once C2() reports the last adapter index, the user has reached the newest
                // message, so the new-message bar is hidden.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).C2() == messageAdapter.getItemCount() - 1) {
                    vg_new_msg.setVisibility(View.GONE);
                }
            }
        });
        getResources().getDimensionPixelSize(R.dimen.item_message_spacing);

        updateGiftInfo();
    }

    /**
     * Request body has the shape {"gift":{"count":N,"giftid":ID},"userids":[...]}, with one
     * userids entry per member in giftInfo.getUsers(), in list order.
     */
    private void sendGift(GiftSendInfo giftInfo) {


        //        gift[count]	数量
//gift[giftid]	礼物ID
//userids[0]	对方用户id
        JsonObject body = new JsonObject();
        JsonObject gift = new JsonObject();
        // Counts above 9999 are refused locally with a toast, and no request is made.
        if (NumberUtils.toInt(giftInfo.getCount()) > 9999) {
            ToastUtils.show("超出最大数量");
            return;
        }
        gift.addProperty("count", NumberUtils.toInt(giftInfo.getCount()));
        // A packed gift is sent by its batch id, and a plain gift by its gift id.
        gift.addProperty("giftid", giftInfo.getCheckedgift().getPack_info() != null ? giftInfo.getCheckedgift().getPack_info().getBatch() : giftInfo.getCheckedgift().getGiftid());
        body.add("gift", gift);
        JsonArray arr = new JsonArray();
        for (Member member : giftInfo.getUsers()) {
            arr.add(member.getUserId());
        }
        body.add("userids", arr);


        // The request runs on Schedulers.c() and its callbacks are delivered on the main thread.
        // addDisposable ties it to this activity.
        addDisposable(ApiClient.getService().sendChatRoomGift(
                roomDetail.getRoom_id(),
                body.toString()
        ).J5(Schedulers.c())
                .b4(AndroidSchedulers.mainThread())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {

                    @Override
                    public void onFailed(Throwable t) {
                        super.onFailed(t);
                        // Clear the flag on failure so the user can try sending again.
                        isGiftSending = false;
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        // Results that arrive after the activity is no longer active are dropped
                        // before any UI is touched.
                        if (!isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            // The result payload is encrypted and must be decoded into
                            // GiftSendResult before use.
                            GiftSendResult sendResult = JsonUtils.parseEncrypted(result.getResult(), GiftSendResult.class);

                            presenter.onGiftSent(giftInfo, sendResult.getBenefit());
                            if (sendResult.getBenefit() != null && !StringUtils.isEmptyList(sendResult.getBenefit().getMedal_update())) {
                                presenter.updateMedal(sendResult.getBenefit().getMedal_update());
                            }
                            // Combo rule: the counter increments only when this send equals the
                            // previous one, and any other gift or target restarts it at 1. For
                            // example, the same gift sent three times gives 1, 2, 3, and then a
                            // different gift gives 1.
                            if (giftInfo.equals(lastGiftSendInfo)) {
                                comboCount++;
                            } else {
                                comboCount = 1;
                            }
                            // The baseline is stored from deepCopyByJson() instead of the live
                            // reference, so the next equals() compares against this send's state.
                            lastGiftSendInfo = giftInfo.deepCopyByJson();
                            showComboProgress();
                            if (giftFragment != null) {
                                giftFragment.updateGifts(giftResult);
                            }
                            checkTask("14");
                        }


                    }

                    @Override
                    public void onComplete() {
                        // Also cleared on completion, so a successful send releases the flag even
                        // when the result body is null.
                        isGiftSending = false;
                    }
                }));

    }

    /**
     * Keeps at most one description message (sendType "2") and one tips message (sendType "1") at
     * the top of the list. The description is added when missing and removed when it becomes
     * empty. Tips are only added here, never removed.
     */
    private void refreshRoomTips() {
        int descIndex = messageAdapter.getDescMessagePosition();
        if (!StringUtils.isEmpty(roomDetail.getDescription())) {
            if (descIndex == -1) {
                Message descMsg = new Message(roomDetail.getDescription(), null);
                descMsg.setSendType("2");
                // The description is inserted before the tips, so when both are added in the same
                // call, the tips end up above the description.
                getPresenter().getRoomModel().addMessagetoTop(descMsg);
            }
        } else {
            if (descIndex != -1) {
                getPresenter().getRoomModel().removeMessage(descIndex);
            }
        }

        if (!StringUtils.isEmpty(roomDetail.getRoom_tips()) && messageAdapter.getTipsMessagePosition() == -1) {
            // 房间提示（不用每次都加）
            Message roomTips = new Message(roomDetail.getRoom_tips(), null);
            roomTips.setSendType("1");
            getPresenter().getRoomModel().addMessagetoTop(roomTips);
        }
        // The whole list is refreshed because messages were inserted or removed at the top, which
        // shifts every position.
        messageAdapter.notifyDataSetChanged();
        updateGiftInfo();
        // Jump to the newest message after the top insertions.
        rv_message_list.scrollToPosition(messageAdapter.getItemCount() - 1);


    }

    private void kickOutUser(String userid) {
        getPresenter().performMemberAction(userid, "kickOut", null, null);
    }

    /**
     * The seat list keeps a fixed size, and change animations are off so that per-seat updates
     * redraw in place without a cross-fade flicker.
     */
    private void initSeatGrid() {
        rv_seat_grid.setHasFixedSize(true);
        RecyclerView.ItemAnimator animatior = rv_seat_grid.getItemAnimator();
        if (animatior instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animatior).setSupportsChangeAnimations(false);
        }
        seatAdapter = new SeatGridAdapter(this);
        seatAdapter.setOnSeatClickListener(this);
        rv_seat_grid.setLayoutManager(new LinearLayoutManager(this));
        rv_seat_grid.setAdapter(seatAdapter);
        DensityUtils.dp2px(mContext, 2.0f);

    }

    /**
     * Pulses the streak counter: it scales from 1.0 to 1.3 in 200 ms, then back to 1.0 in 100 ms,
     * for 300 ms in total. enterAnimatorSet must already exist before this is called.
     */
    private void playCountAnimation() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(1.0f, 1.3f);
        enterAnimator.setDuration(200);
        enterAnimator.setInterpolator(new EaseInterpolator());
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation3) {
                Float value = (Float) animation3.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                // Each frame checks the view for null, because updates can still fire when the
                // bound view is null.
                if (vg_effect_2_streak != null) {
                    vg_effect_2_streak.setScaleX(value);
                    vg_effect_2_streak.setScaleY(value);
                }

            }
        });

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.3f, 1.0f);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new EaseInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                LogUtils.debug("zzzzanim", "countAnimtor value==" + value);
                if (vg_effect_2_streak != null) {
                    vg_effect_2_streak.setScaleX(value);
                    vg_effect_2_streak.setScaleY(value);
                }
            }
        });


        enterAnimatorSet.playSequentially(enterAnimator, valueAnimator);
        addAnimator(enterAnimator);
        addAnimator(valueAnimator);
    }

    /**
     * Fades the room background color into transparency. The top and message shadows share one
     * drawable instance, so changing it changes both. The bottom shadow fades upward.
     */
    private void initShadows() {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //setcolor
        int[] colors = new int[2];
        colors[0] = roomBgColor;
        // Same color as colors[0], with alpha set to 0.
        colors[1] = ColorUtils.applyAlpha(0.0f, colors[0]);
        drawable.setColors(colors);
        v_message_shadow.setBackgroundDrawable(drawable);
        v_top_shadow.setBackgroundDrawable(drawable);

        GradientDrawable bottomDrawable = new GradientDrawable();
        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
        bottomDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        bottomDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //setcolor
        int[] bottomColors = new int[2];
        bottomColors[0] = roomBgColor;
        bottomColors[1] = ColorUtils.applyAlpha(0.0f, bottomColors[0]);
        bottomDrawable.setColors(bottomColors);
        v_bottom_shadow.setBackgroundDrawable(bottomDrawable);
    }

    /**
     * Exit effect. The icon, background, streak group and count shrink and fade out over 100 ms.
     * At the same time, the description fades over 600 ms, so the whole set lasts 600 ms.
     */
    private void hideGiftEffect() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(1.0f, 0.f);
        enterAnimator.setDuration(100);
        enterAnimator.setInterpolator(new EaseInterpolator(.0f, .0f, .58f, 1.0f));
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (iv_effect_2_gift_icon != null) {
                    iv_effect_2_gift_icon.setScaleX(value);
                    iv_effect_2_gift_icon.setScaleY(value);
                    iv_effect_2_gift_icon.setAlpha(value);
                }
                if (iv_effect_2_bg != null) {
                    iv_effect_2_bg.setScaleX(value);
                    iv_effect_2_bg.setScaleY(value);
                    iv_effect_2_bg.setAlpha(value);
                }

                if (vg_effect_2_streak_group != null) {
                    vg_effect_2_streak_group.setAlpha(value);
                }
                if (tv_effect_2_count != null) {
                    tv_effect_2_count.setAlpha(value);
                }
            }
        });

        ValueAnimator descAlphaAnimator = ValueAnimator.ofFloat(1.f, 0.f);
        descAlphaAnimator.setDuration(600);
        descAlphaAnimator.setInterpolator(new EaseInterpolator());
        descAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_desc != null) {
                    vg_effect_2_desc.setAlpha(value);
                    // The offset grows as the value falls. At value 1 it is 0, at 0.5 it is 17 dp,
                    // and at 0 it is 34 dp.
                    vg_effect_2_desc.setTranslationY((1.0f - value) * DensityUtils.dp2px(mContext, 34.0f));
                }
            }
        });
        exitAnimatorSet.playTogether(enterAnimator, descAlphaAnimator);
        addAnimator(enterAnimator);
        addAnimator(descAlphaAnimator);
    }

    /**
     * Fills the title bar from roomDetail. Only the exact string "true" counts as favoured, and a
     * null value counts as not favoured.
     */
    private void bindRoomInfo() {

        tv_room_title.setText(roomDetail.getName());
        // 关注状态
        if (!"true".equals(roomDetail.getFavour())) {
            vg_favour_btn.setVisibility(View.GONE);
            iv_favour.setVisibility(View.VISIBLE);

        } else {
            vg_favour_btn.setVisibility(View.VISIBLE);
            iv_favour.setVisibility(View.GONE);
        }
        vg_favour.setOnClickListener(new FavourClickListener(this));

        iv_more.setOnClickListener(new SimpleActionClickListener(this));

        tv_room_desc.setText("房间ID:" + roomDetail.getRoom_id());
        if (isAssistant || hasBgmFromHost || isBgmPaused) {
            vg_title_info.setOnClickListener(new SettingClickListener(this));
        }

        if (isAssistant || hasBgmFromHost || isBgmPaused) {
            // 邀请按钮
            vg_btn_invite.setVisibility(View.VISIBLE);
            vg_btn_invite.setOnClickListener(new ShowPanelClickListener(this));
        } else {
            vg_btn_invite.setVisibility(View.GONE);
        }
        updateRoomState();
        // Tags are joined with " | ", so ["A","B"] becomes "A | B". A null or empty list gives
        // empty text.
        StringBuilder desc = new StringBuilder();
        if (!StringUtils.isEmptyList(roomDetail.getFilter_info())) {
            for (String s : roomDetail.getFilter_info()) {
                if (desc.length() > 0) {
                    desc.append(" | ");
                }
                desc.append(s);
            }
        }
        tv_room_tags.setText(desc);


        vg_bgm.setOnClickListener(new MusicClickListener(this));
        // The BGM section is filled from the presenter's room model, not from roomDetail.
        updateBgmInfo(presenter.getRoomModel().getRoomBgm());


        iv_board.setOnClickListener(new RoomNoticeClickListener(this));


    }

    /**
     * Enter effect, with all parts started together. The icon fades in and scales from 0.5 to 1
     * over 0–300 ms. The description fades in and rises 34 dp over 0–300 ms. The streak group
     * fades in over 200–300 ms. The streak shrinks from 1.3 to 1.0 over 300–400 ms. The background
     * fades in over 150–800 ms, so the set lasts 800 ms.
     */
    private void showGiftEffect() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(0.f, 1.0f);
        enterAnimator.setDuration(300);
        enterAnimator.setInterpolator(new ShineInterpolator(0.4f));
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (iv_effect_2_gift_icon != null) {
                    iv_effect_2_gift_icon.setAlpha(value);
                }
            }
        });


        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new ShineInterpolator(0.4f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation2) {
                Float value = (Float) animation2.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (iv_effect_2_gift_icon != null) {
                    iv_effect_2_gift_icon.setScaleX(value);
                    iv_effect_2_gift_icon.setScaleY(value);
                }


            }

        });
        // This animator is bound to the iv_effect_2_bg instance held at build time and changes its
        // "alpha" property by name.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(iv_effect_2_bg, "alpha", 0f, 1f);
        fadeAnim.setDuration(650);
        fadeAnim.setStartDelay(150);
        fadeAnim.setInterpolator(new LinearInterpolator());


        ValueAnimator descAlphaAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        descAlphaAnimator.setDuration(300);
        descAlphaAnimator.setInterpolator(new EaseInterpolator());
        descAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_desc != null) {
                    vg_effect_2_desc.setAlpha(value);
                    vg_effect_2_desc.setTranslationY((1.0f - value) * DensityUtils.dp2px(mContext, 34.0f));
                }
                if (tv_effect_2_count != null) {
                    tv_effect_2_count.setAlpha(value);
                }
            }
        });
        ValueAnimator groupAlphaAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        groupAlphaAnimator.setDuration(100);
        groupAlphaAnimator.setStartDelay(200);
        groupAlphaAnimator.setInterpolator(new EaseInterpolator());
        groupAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_streak_group != null) {
                    vg_effect_2_streak_group.setAlpha(value);
                }
            }
        });
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.3f, 1.0f);
        valueAnimator2.setDuration(100);
        valueAnimator2.setStartDelay(300);
        valueAnimator2.setInterpolator(new EaseInterpolator());
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                LogUtils.debug("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_streak != null) {
                    vg_effect_2_streak.setScaleX(value);
                    vg_effect_2_streak.setScaleY(value);
                }
            }
        });
        effectAnimatorSet.playTogether(enterAnimator, valueAnimator, fadeAnim, descAlphaAnimator, groupAlphaAnimator, valueAnimator2);
        addAnimator(enterAnimator);
        addAnimator(valueAnimator);
        addAnimator(fadeAnim);
        addAnimator(descAlphaAnimator);
        addAnimator(groupAlphaAnimator);
        addAnimator(valueAnimator2);
    }

    /**
     * Setup order matters: roomBgColor must already be set before initShadows runs, and the
     * animators are built last, after the effect styles.
     */
    private void initViews() {
        initSeatGrid();
        initMessageList();

        initShadows();

        initEmptyState();

        updateActivityEntry();

        initGiftViews();

        initEffect2Styles();
        initAnimators();

    }


}
