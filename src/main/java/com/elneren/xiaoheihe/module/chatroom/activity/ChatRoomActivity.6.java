package com.elneren.xiaoheihe.module.chatroom.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomCommentObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.mvp.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.mvp.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.model.GiftBatchObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftMessageInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.ActionMenuDialog;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.iv_network_state)
    ImageView iv_network_state;
    @BindView(R.id.iv_favour)
    ImageView iv_favour;
    @BindView(R.id.vg_favour_btn)
    ViewGroup vg_favour_btn;

    @BindView(R.id.et_edit_comment)
    EditText mEditCommentEditText;
    @BindView(R.id.tv_icon_mic)
    TextView tv_icon_mic;
    @BindView(R.id.iv_icon_mic)
    ImageView mEditCommentIconMicImageView;

    SVGAParser svgaParser;
    private SVGAImageView svgaEffectView;
    @BindView(R.id.vg_effect_3)
    ViewGroup vg_effect_3;

    PopupWindow popupWindow;
    int popupWidth;
    int popupHeight;

    ChatRoomManager presenter;
    ChatRoomDetailObj roomDetail;
    ChatMessageAdapter messageAdapter;
    private GiftResult giftResult;
    private Dialog loadingDialog;
    private long lastClickTime;
    GiftSendInfo giftSendInfo = new GiftSendInfo();
    private ViewGroup giftBatchContainer;

    private final MessageHandler handler = new MessageHandler(this);
    boolean isExpressionShown;
    private int roomBgColor;
    boolean isBgmPaused;
    private int streakState;

    private List<Message> pendingMessages = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private String editTextBuffer = "";

    private void playGiftEffect(GiftStreakInfo giftStreakInfo) {
        // Only runs when streakState is 0. It is set to 9 at once, and this method never sets it
        // back, so later calls are dropped until streakState returns to 0 elsewhere.
        if (streakState == 0) {
            streakState = 9;
            // The effect view is created once, added full-size to vg_effect_3, and reused
            // afterwards. With loops set to 1, each effect plays a single time.
            if (svgaEffectView == null) {
                svgaEffectView = new SVGAImageView(activity);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                svgaEffectView.setLoops(1);
                svgaEffectView.setCallback(svgaCallback);
                vg_effect_3.addView(svgaEffectView, layoutParams);
            }

            LogUtils.log("zzzzanimtest", "initGiftEffect3");

            // A null or malformed effect_url throws here. The exception is caught and logged, and
            // no effect is shown.
            try {
                URL url = new URL(giftStreakInfo.getGiftItem().getEffect_url());
                svgaParser.t(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        // Parsing completes later, so the view is checked again. vibrate() runs
                        // even when the view is null.
                        if (svgaEffectView != null) {
                            svgaEffectView.setImageDrawable(drawable);
                            svgaEffectView.j();
                        }
                        vibrate();
                    }

                    @Override
                    public void onError() {
                        LogUtils.log("zzzzanimtest", "onError");
                    }

                });
            } catch (Exception e) {
                LogUtils.log("zzzzanimtest", "initGiftEffect3 Exception11" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * reportMessage 向后台发送请求，上报消息
     */
    final void reportMessage(String messageId) {
        addDisposable(ApiClient.getInstance()
                .reportChatMessage(messageId)
                .J5(io.reactivex.w0.b.c())
                .b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        // The response can arrive after the activity is no longer active, and then
                        // it is ignored. If the server message is empty, the generic success
                        // string is shown.
                        if (!isActive()) return;
                        if (!StringUtils.isEmpty(result.getMsg()))
                            ToastUtils.show(result.getMsg());
                        else
                            ToastUtils.show(R.string.success);
                    }
                }));
    }

    private void setMicIconVisible(boolean visible) {
        // Exactly one of the two mic indicators is visible at a time. true shows the image and
        // hides the text.
        if (visible) {
            tv_icon_mic.setVisibility(View.GONE);
            mEditCommentIconMicImageView.setVisibility(View.VISIBLE);
        } else {
            tv_icon_mic.setVisibility(View.VISIBLE);
            mEditCommentIconMicImageView.setVisibility(View.GONE);
        }
    }

    /**
     * showGiftRecordDialog 显示礼物记录弹窗
     */
    final void showGiftRecordDialog() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_chatroom_gift_record, null);
        final CustomDialog dialog = new CustomDialog.DialogBuilder(activity).setCustomView(inflate)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setGravity(Gravity.NO_GRAVITY).build();
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        ViewGroup vg_bg = inflate.findViewById(R.id.vg_bg);
        RecyclerView rv_gift_record = inflate.findViewById(R.id.rv_gift_record);
        rv_gift_record.setLayoutManager(new LinearLayoutManager(activity));
        List<Message> messageList = new ArrayList<>();
        // Only type 3 messages are kept. After the reverse, the last entries of the room list come
        // first, and at most 50 are shown.
        for (Message messageObj : presenter.getRoomData().getMessageList()) {
            if (messageObj.getMessageType() == 3) {
                messageList.add(messageObj);
            }
        }
        Collections.reverse(messageList);
        if (messageList.size() > 50) {
            messageList = messageList.subList(0, 50);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_gift_record.getLayoutParams();
        // More than 5 rows gives a fixed 253dp list that scrolls. Otherwise the height is 46dp per
        // row, for example 3 rows give 138dp, and no rows give a height of 0.
        if (messageList.size() > 5) {
            layoutParams.height = DensityUtils.dpToPx(activity, 253);
        } else {
            layoutParams.height = DensityUtils.dpToPx(activity, 46) * messageList.size();
        }
        BaseRecyclerAdapter<Message> adapter = new BaseRecyclerAdapter<Message>(activity, messageList, R.layout.item_chatroom_gift_msg_record) {
            @Override
            public void convert(ViewHolder holder, Message item) {
                GiftMessageInfo giftInfo = item.getGift();
                ImageView vg_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                ImageView vg_icon = (ImageView) holder.getView(R.id.iv_gift);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ViewGroup vg_medals = (ViewGroup) holder.getView(R.id.vg_medals);
                TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                ImageLoader.loadAvatar(giftInfo.getSendAvatar(), vg_avatar, R.drawable.default_avatar);
                ImageLoader.loadImage(giftInfo.getGiftItem().getGiftimg(), vg_icon);
                tv_name.setText(giftInfo.getSendName());
                tv_gift_name.setText(giftInfo.getGiftItem().getName());

                String timeStr = DateUtils.formatTime(ChatRoomActivity.this.activity, item.getTimestamp());
                String scount = "";
                // A null streak count is shown as 1.
                if (giftInfo.getStreakcount() != null) {
                    scount += giftInfo.getStreakcount();
                } else {
                    scount += 1;
                }
                // The batch count is shown only when it is above 1. For example, count 10 with
                // streak 3 shows "10×3", and count 1 with no streak shows "×1".
                tv_count.setText((giftInfo.getGiftItem().getCount().intValue() > 1 ? giftInfo.getGiftItem().getCount() + "" : "") + "×" + scount);
                // Only the first receiver is named. A gift message with no receivers throws here.
                tv_desc.setText(timeStr + " 送给 " + ((Member) giftInfo.getReceivers().get(0)).getName());
                ColorUtils.showMedals(ChatRoomActivity.this.activity, vg_medals, item.getGift().getSendMedals());
            }
        };
        rv_gift_record.setAdapter(adapter);
        vg_bg.setBackgroundColor(roomBgColor);
        iv_close.setOnClickListener(new CloseDialogClickListener(this, dialog));
        inflate.setOnClickListener(new DismissDialogClickListener(this, dialog));

        dialog.show();
    }

    /**
     * setMemberValid 将成员在房间中的 valid 置为 0
     */
    final void setMemberValid(String userId, String roomId) {
        Map<String, String> h = new HashMap<>();
        h.put("userid", userId);
        h.put("room_id", roomId);
        // The server call sends valid as "0". On success the member is updated locally through
        // forbidMember with the same "0".
        h.put("valid", "0");
        addDisposable(ApiClient.getInstance()
                .updateMemberValid(h)
                .J5(io.reactivex.w0.b.c())
                .b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        if (!isActive()) return;
                        forbidMember(userId, "0");
                    }
                }));
    }

    /**
     * showGiftCountPopup 显示礼物数量选择的popup
     * 显示在 anchor 的上方
     */
    final void showGiftCountPopup(View anchor) {
        // Returns before inflating anything if the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) return;

        final View popView = inflater.inflate(R.layout.popwin_git_count, null, false);
        giftBatchContainer = popView.findViewById(R.id.vg_gift_batch);
        View vg_pop_bg = popView.findViewById(R.id.vg_pop_bg);
        List<GiftBatchObj> giftBatchObjList = giftSendInfo.getCheckedgift().getBatch();
        // One row is built for each batch option of the currently checked gift.
        // giftSendInfo.getCheckedgift() must be non-null here.
        for (GiftBatchObj batchObj : giftBatchObjList) {
            View itemView = inflater.inflate(R.layout.item_gift_batch, giftBatchContainer, false);
            TextView tv_batch_count = itemView.findViewById(R.id.tv_batch_count);
            TextView tv_batch_name = itemView.findViewById(R.id.tv_batch_name);
            tv_batch_count.setText(batchObj.getCount());
            tv_batch_name.setText(batchObj.getName());
            itemView.setOnClickListener(new GiftBatchSelectClickListener(this, batchObj));
            giftBatchContainer.addView(itemView);
        }
        TextView tv_gift_count_customize = popView.findViewById(R.id.tv_gift_count_customize);
        ImageView iv_indicator = popView.findViewById(R.id.iv_indicator);
        tv_gift_count_customize.setOnClickListener(new DismissAfterActionClickListener(this));
        float triWidth = DensityUtils.dpToPx(activity, 8);
        float triHeight = DensityUtils.dpToPx(activity, 4);
        // Draws a downward triangle 8dp wide and 4dp tall, with its apex at the bottom centre. It
        // is filled with the room background colour so it joins the popup background. The
        // intrinsic size fixes the indicator's size. Alpha and colour filter are ignored.
        iv_indicator.setImageDrawable(new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                Path path = new Path();
                Paint paint = new Paint();
                paint.setColor(roomBgColor);
                paint.setStyle(Paint.Style.FILL);
                // 绘制尖角
                path.moveTo(0, 0);
                path.lineTo(triWidth, 0);
                path.lineTo(triWidth / 2, triHeight);
                path.close();
                canvas.drawPath(path, paint);
            }

            @Override
            public void setAlpha(int i) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) (triHeight);
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) (triWidth);
            }
        });
        vg_pop_bg.setBackgroundColor(roomBgColor);
        // The width is fixed at 115dp. The height comes from measuring the inflated content, so it
        // grows with the number of batch rows.
        popupWidth = DensityUtils.dpToPx(activity, 115);

        // 获取自定义Popupwindow的宽高
        int mContentViewWidth = popupWidth;
        popupHeight = DensityUtils.measureHeight(popView);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popView, mContentViewWidth, popupHeight, true);
        popupWindow.setTouchable(true);
        // A non-null background lets the focusable popup be dismissed by an outside touch or the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        if (!popupWindow.isShowing()) {
            // popupWindow 显示在 anchor 的上边
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            DensityUtils.measure(anchor);
            DensityUtils.measureHeight(anchor);
            int l = location[0];
            // The popup sits above the anchor with a 6dp gap and is aligned to the anchor's left
            // edge. For example, an anchor top of 1500px, a popup of 400px and 6dp as 18px give
            // y=1082.
            int t = location[1] - popupHeight - DensityUtils.dpToPx(activity, 6);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, l, t);
        }
    }

    /**
     * setFavour 关注或取关房间
     */
    final void setFavour(boolean isFavour) {
        addDisposable(ApiClient.getInstance()
                .setRoomFavour(roomDetail.getRoom_id(), isFavour ? "1" : "0")
                .J5(io.reactivex.w0.b.c())
                .b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        // Local state and buttons change only after the server succeeds. The
                        // favour flag is stored as the strings "true" and "false". When favoured,
                        // the follow button is hidden and the icon is shown.
                        if (isFavour) {
                            roomDetail.setFavour("true");
                            vg_favour_btn.setVisibility(View.GONE);
                            iv_favour.setVisibility(View.VISIBLE);
                        } else {
                            roomDetail.setFavour("false");
                            vg_favour_btn.setVisibility(View.VISIBLE);
                            iv_favour.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    private void dispatchMessage(Message message, boolean isAlert) {
        if (message.getMessageType() == 3) {
            updateGiftStreak(message);

        }
        if (message.getMessageType() == 4) {
            updateMedals(message);
        }
        // Side effects run before display: type 3 feeds the gift streak and type 4 updates medals.
        // Any type other than 1 or 3 is then added immediately.
        if (message.getMessageType() != 1 && message.getMessageType() != 3) {
            addMessage2(message, isAlert);
        } else {
            // 500ms 内的互动和礼物消息合并延迟处理
            long currentClickTime = System.currentTimeMillis();
            // Messages of types 1 and 3 that arrive within 500 ms of the last one shown are queued
            // in pendingMessages rather than added at once. Each queued message cancels any
            // earlier handler message 6 and schedules a new one for the end of the window. For
            // example, last shown at t=1000 and a new one at t=1300 gives a delay of 500-300=200
            // ms, so it fires at t=1500. lastClickTime is not moved while queueing, so the window
            // stays anchored to the last message actually added.
            if (currentClickTime - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                addMessage2(message, isAlert);
            } else {
                pendingMessages.add(message);
                handler.removeMessages(6);
                android.os.Message handlerMsg = handler.obtainMessage(6);
                handler.sendMessageDelayed(handlerMsg, (500 - (currentClickTime - lastClickTime)));
            }

        }
    }


    private void showLoading() {
        // Skipped when the activity is inactive or finishing, so the view is not touched after
        // teardown begins.
        if (isActive() && !activity.isFinishing()) {
            pb_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * sendComment 向接口发送评论
     *
     * @param commentText
     */
    final void sendComment(String commentText) {
        // The input is cleared and the panel closed before the request, so the typed text is gone
        // even if sending fails.
        mEditCommentEditText.clearFocus();
        mEditCommentEditText.setText("");
        closeCommentPanel();
        addDisposable(ApiClient.getInstance()
                .sendRoomComment(roomDetail.getRoom_id(), commentText)
                .y1(100, TimeUnit.MILLISECONDS)
                .J5(io.reactivex.w0.b.c())
                .b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;

                        if (result != null && result.getResult() != null) {
                            // What is forwarded is the text returned by the server, not the local
                            // commentText. Nothing is forwarded if the response or its text is
                            // null.
                            ChatRoomCommentObj commentObj = JsonUtils.fromJson(result.getResult(), ChatRoomCommentObj.class);
                            if (commentObj != null && commentObj.getText() != null)
                                presenter.sendText(commentObj.getText());
                        }
                    }
                }));
    }

    private void showMoreMenu() {
        ArrayList<KeyDescObj> descObjList = new ArrayList<>();
        KeyDescObj roomMinimizeObj = new KeyDescObj();
        roomMinimizeObj.setKey("minimize");
        roomMinimizeObj.setDesc("最小化");
        descObjList.add(roomMinimizeObj);
        KeyDescObj roomQuitObj = new KeyDescObj();
        roomQuitObj.setKey("quit");
        roomQuitObj.setDesc("退出聊天室");
        descObjList.add(roomQuitObj);
        ActionMenuDialog actionMenuDialog = new ActionMenuDialog(activity, descObjList);
        actionMenuDialog.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
            @Override
            public void onActionClick(View view, KeyDescObj item) {
                // "minimize" goes through the normal back handling, while "quit" calls
                // leaveRoom().
                if ("minimize".equals(item.getKey())) {
                    onBackPressed();
                } else if ("quit".equals(item.getKey())) {
                    leaveRoom();
                }
            }
        });
        actionMenuDialog.show();
    }

    /**
     * sendImages 向接口发送图片
     */
    private void sendImages(String sendingList) {
        mEditCommentEditText.clearFocus();
        mEditCommentEditText.setText("");
        closeCommentPanel();
        addDisposable(ApiClient.getInstance()
                .sendRoomImages(roomDetail.getRoom_id(), sendingList)
                .y1(100, TimeUnit.MILLISECONDS)
                .J5(io.reactivex.w0.b.c())
                .b4(io.reactivex.q0.d.a.b())
                .K5(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;

                        if (result != null && result.getResult() != null) {
                            ChatRoomCommentObj commentObj = JsonUtils.fromJson(result.getResult(), ChatRoomCommentObj.class);
                            // The image list, the buffer and the loading state are reset only when
                            // a non-null result comes back.
                            imgList.clear();
                            editTextBuffer = "";
                            hideLoading();
                            if (commentObj != null && commentObj.getImgs() != null) {
                                presenter.sendImageList(commentObj.getImgs());
                            }
                        }
                    }
                }));
    }

    /**
     * States 1–2 remove the tint, 3–4 apply the bad-network colour, and 5 applies red. Any other
     * value leaves the current tint unchanged.
     */
    private void updateNetworkState(int state) {
        switch (state) {
            case 1:
            case 2:
                iv_network_state.setColorFilter(null);
                break;
            case 3:
            case 4:
                iv_network_state.setColorFilter(ColorUtils.getColor(R.color.net_work_bad));
                break;
            case 5:
                iv_network_state.setColorFilter(ColorUtils.getColor(R.color.red));
                break;
        }
    }

    /**
     * 上麦/下麦/解除禁音状态的选择
     *
     * @param seatIndex   位置序列
     * @param isOwner     operator角色是否为房主
     * @param userInfo    被操作用户角色
     */
    private void setupSeatOptions(CustomDialog dialog, View contentView, int seatIndex, boolean isOwner, BBSUserInfoObj userInfo, Seat seat) {
        TextView tv_option_mute = contentView.findViewById(R.id.tv_option_mute);
        TextView tv_option_to_audience = contentView.findViewById(R.id.tv_option_to_audience);
        TextView tv_option_user_to_broadcast = contentView.findViewById(R.id.tv_option_user_to_broadcast);
        TextView tv_option_lock_seat = contentView.findViewById(R.id.tv_option_lock_seat);

        // The lock option is always hidden. For the owner, an occupied seat shows mute and an
        // empty seat shows the invite-to-broadcast option. A non-owner gets none of these three.
        if (isOwner) {
            tv_option_lock_seat.setVisibility(View.GONE);
            if (seat != null) {
                tv_option_user_to_broadcast.setVisibility(View.GONE);
                tv_option_mute.setVisibility(View.VISIBLE);
            } else {
                tv_option_user_to_broadcast.setVisibility(View.VISIBLE);
                tv_option_mute.setVisibility(View.GONE);
            }
        } else {
            tv_option_lock_seat.setVisibility(View.GONE);
            tv_option_user_to_broadcast.setVisibility(View.GONE);
            tv_option_mute.setVisibility(View.GONE);
        }

        // The move-to-audience option depends only on the seat being occupied, not on the
        // operator's role.
        if (seat != null) {
            tv_option_to_audience.setVisibility(View.VISIBLE);
        } else {
            tv_option_to_audience.setVisibility(View.GONE);
        }

        // The label and listener follow the seat's mute state. Listeners are attached even to
        // options hidden above.
        if (seat != null && seat.isMuted()) {
            tv_option_mute.setText("解除禁音");
            tv_option_mute.setOnClickListener(new SeatChoiceClickListener(this, dialog, seatIndex));
        } else {
            tv_option_mute.setText("禁音");
            tv_option_mute.setOnClickListener(new SeatChoiceAltClickListener(this, dialog, seatIndex));
        }
        tv_option_to_audience.setOnClickListener(new UserActionClickListener(this, dialog, userInfo));
        tv_option_user_to_broadcast.setOnClickListener(new SeatAssignClickListener(this, userInfo, dialog));
        tv_option_lock_seat.setOnClickListener(new LockSeatClickListener(this, seatIndex));
    }

    /**
     * 请求应用录音权限
     *
     * @param requestCode 权限的请求码
     */
    final boolean checkRecordPermission(int requestCode) {
        // 判断权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Returns false once the request is issued, so the caller must wait for the permission
            // result with the same requestCode before recording.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.RECORD_AUDIO }, requestCode);
            return false;
        } else {
            return true;
        }
    }
}
