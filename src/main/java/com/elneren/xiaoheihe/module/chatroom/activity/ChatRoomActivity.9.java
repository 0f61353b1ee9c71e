package com.elneren.xiaoheihe.module.chatroom.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.account.WriteFeedbackActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomCreateActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomSettingActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatroomReportActivity;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftSteakBarController;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.utils.AppUtils;
import com.elneren.xiaoheihe.utils.CheckUtils;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionUtils;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 聊天室主页面 Activity
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView,
        SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {

    private static final int DELAY_MILLIS = 10000;

    ChatRoomManager presenter;
    private SeatGridAdapter seatGridAdapter;
    boolean isRoomReady;
    ChatRoomDetailObj roomDetail;
    boolean hasBgmFromHost;
    boolean isAssistant;
    boolean isBgmPaused;
    private PermissionUtils.PermissionHelper permissionHelper;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_icon_speaker)
    ImageView mEditCommentIconSpeakerImageView;
    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;
    GiftSendInfo giftSendInfo = new GiftSendInfo();
    private ArrayList<String> imgList = new ArrayList<>();
    private String editTextBuffer = "";

    @Override
    public void onMedalReceived(ChatroomMedal medal) {
        // Presenter callbacks can come from any thread, so each view update is posted to the main
        // thread.
        runOnUiThread(() -> showMedal(medal));
    }

    @Override
    public void onGiftStreakUpdated(GiftStreakInfo streakInfo) {
        runOnUiThread(() -> handleGiftStreak(streakInfo));
    }

    @Override
    public void onUserMuteChanged(String userId, Boolean isMute) {
        runOnUiThread(() -> handleUserStatusChanged(userId, isMute));
    }

    @Override
    public void onUserKicked(String userId) {
    }

    @Override
    public void onSeatVolumeChanged(int seatIndex, int volume, int state) {
        // Only the network state is used; seat index and volume are ignored here.
        runOnUiThread(() -> updateNetworkState(state));
    }

    @Override
    public void onMemberLeft(String userId) {
        runOnUiThread(() -> handleMemberLeft(userId));
    }

    @BindView(R.id.gift_streak_bar_group)
    ChatRoomGiftSteakBarController gift_streak_bar_group;

    /**
     * 麦位点击回调
     * 功能逻辑：
     *  - 麦位被在线用户占用 → 加载该用户信息
     *  - 已关闭的麦位 → 仅管理者可打开麦位菜单
     *  - 其余情况 → 打开麦位菜单
     * 调用入口：SeatGridAdapter 的 OnSeatClickListener
     * 输入参数：view 当前视图；index 麦位索引；seat 麦位数据（可能为空）
     * 返回值：void
     */
    @Override
    public void onSeatClick(View view, int index, Seat seat) {
        // Any one of these three flags grants manager rights for the seat menu.
        boolean isHostOrAsistant = isAssistant || hasBgmFromHost || isBgmPaused;
        if (seat != null) {
            // A closed seat does nothing for ordinary users; only managers get its menu to reopen
            // it.
            if (seat.isClosed()) {
                if (isHostOrAsistant) {
                    showSeatMenu(seat, index, isHostOrAsistant);
                }

            } else {
                String userId = seat.getUserId();
                // An occupied seat shows the user only while that user is online; a stale user id
                // falls through to the seat menu.
                if (!CheckUtils.isEmpty(userId) && presenter.getRoomData().isUserOnline(userId)) {
                    loadUserInfo(userId);
                } else {
                    showSeatMenu(seat, index, isHostOrAsistant);
                }
            }


        } else {
            // A null seat still opens the menu, so showSeatMenu has to accept a null seat.
            showSeatMenu(seat, index, isHostOrAsistant);
        }

    }

    /**
     * 权限回调
     * 功能逻辑：
     *  - requestCode 为 10 时交给权限工具处理
     *  - 其余 requestCode 作为麦位索引，授权通过后上麦
     * 调用入口：系统权限申请结果
     * 输入参数：requestCode；permissions；grantResults
     * 返回值：void
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull java.lang.String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // Request code 10 belongs to the permission helper; the result it returns replaces the
            // pending permission request.
            setPermissionRequest(PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this, 10, 20003, true, permissionHelper));
        } else {
            // Any other request code is the seat index passed in when the record permission was
            // asked for, so a grant takes that seat directly.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The params request uses the 1-based seat number while takeSeat uses the 0-based
                // index; for requestCode 2 that is "3" and seat 2.
                requestGiftParams(String.valueOf(requestCode + 1), new EncryptionCallback() {
                    @Override
                    public void onEncryptionParams(EncryptionParamsObj encryptionParams) {
                        ChatRoomActivity.this.presenter.takeSeat(UserUtils.getUserId(), requestCode);
                    }
                });
            }
        }

    }

    @Override
    public void onUserAvatarClick(String userId) {
        loadUserInfo(userId);
    }

    @Override
    public void onGiftChecked(GiftObj gift) {
        // Picking another gift resets the count to 1 before the count and send views refresh.
        giftSendInfo.setCheckedgift(gift);
        giftSendInfo.setCount("1");
        refreshGiftCountView();
        refreshGiftSendButton();
        showGiftDetail(gift);
    }

    /**
     * 点击更多按钮：分享面板 + 收藏/封房/举报/反馈/房间配置
     * 功能逻辑：
     *  - 构建多种操作选项
     *  - 调用 AppUtils.showShareDialog 统一展示分享/操作面板
     */
    public void showMoreMenu(String title, String content, String url, UMImage image) {
        Bundle bundle = new Bundle();
        ArrayList<PostOptionObj> list = new ArrayList<>();
        PostOptionObj favour = new PostOptionObj();
        // The favour flag is the string "true"; any other value, null included, counts as not
        // favoured.
        if ("true".equals(roomDetail.getFavour())) {
            favour.setImage_resource_id(R.drawable.ic_post_favour_checked);
            favour.setName(mContext.getResources().getString(R.string.collected));
            favour.setChecked("1");
        } else {
            favour.setImage_resource_id(R.drawable.ic_post_favour);
            favour.setName(mContext.getResources().getString(R.string.favour));
            favour.setChecked("0");
        }
        favour.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                // The icon and text flip from the current state before setFavour is called with
                // its opposite, so the dialog shows the new state at once.
                if ("true".equals(roomDetail.getFavour())) {
                    iv.setImageResource(R.drawable.ic_post_favour);
                    tv.setText(mContext.getResources().getString(R.string.favour));
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_secondary_color));
                } else {
                    iv.setImageResource(R.drawable.ic_post_favour_checked);
                    tv.setText(mContext.getResources().getString(R.string.collected));
                    tv.setTextColor(mContext.getResources().getColor(R.color.interactive_color));
                }
                setFavour(!"true".equals(roomDetail.getFavour()));
                AppUtils.dismissDialog(mContext, mDialog);
            }
        });
        PostOptionObj roomForbid = new PostOptionObj();
        if (roomDetail.getRoom_forbid_info() == null) {
            roomForbid.setImage_resource_id(R.drawable.ic_room_forbid);
            roomForbid.setName("封禁房间");
        } else {
            roomForbid.setImage_resource_id(R.drawable.ic_room_cancel_forbid);
            roomForbid.setName("解封房间");
        }
        roomForbid.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                // No forbid info means the room is open, so this asks for a ban reason; otherwise
                // "0" lifts the ban.
                if (roomDetail.getRoom_forbid_info() == null) {
                    showForbidReasonDialog(null);
                } else {
                    muteRoomUser(roomDetail.getRoom_id(), null, null, "0");
                }
                AppUtils.dismissDialog(mContext, mDialog);
            }
        });
        PostOptionObj roomReport = new PostOptionObj();
        roomReport.setImage_resource_id(R.drawable.ic_room_report);
        roomReport.setName("举报");
        roomReport.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                if (UserUtils.checkLogin(mContext)) {
                    mContext.startActivity(ChatroomReportActivity.createIntent(mContext, roomDetail.getRoom_id(), null));
                }
                AppUtils.dismissDialog(mContext, mDialog);
            }
        });
        PostOptionObj roomFeedback = new PostOptionObj();
        roomFeedback.setName("反馈问题");
        roomFeedback.setImage_resource_id(R.drawable.ic_chatroom_feedback);
        roomFeedback.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                mContext.startActivity(WriteFeedbackActivity.createIntent(mContext, "82", "5", null));
                AppUtils.dismissDialog(mContext, mDialog);
            }
        });

        PostOptionObj roomSetting = new PostOptionObj();
        roomSetting.setName("房间管理信息");
        roomSetting.setImage_resource_id(R.drawable.ic_chatroom_setting);
        roomSetting.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                // Request code 1 is handled in onActivityResult by reloading the room detail.
                mContext.startActivityForResult(ChatRoomSettingActivity.newIntent(mContext, roomDetail), 1);
                AppUtils.dismissDialog(mContext, mDialog);
            }
        });
        list.add(favour);
        list.add(roomReport);
        // The ban option is listed only while isBgmPaused is set; the other options are always
        // shown.
        if (isBgmPaused) {
            list.add(roomForbid);
        }
        list.add(roomFeedback);

        list.add(roomSetting);

        bundle.putSerializable("POST_AUTHORIZATION", list);
        bundle.putBoolean("SHARE_WINDOW_STYLE", true);
        bundle.putString("SHARE_WINDOW_BG_COLOR", roomDetail.getRoom_bg_color()); // 设置分享窗背景颜色
        AppUtils.showShareDialog(mContext, iv_more, true, title, content, url, image, bundle, shareListener);
    }

    PopupWindow popupWindow;

    /**
     * 房间详情拉取回调
     * 功能逻辑：绑定到 roomDetail；切换到 UI 线程刷新房间状态
     * 调用参数：obj 房间配置
     * 返回值：void
     */
    @Override
    public void onRoomDetailLoaded(ChatRoomDetailObj obj) {
        // roomDetail is set on the calling thread before the refresh is posted, so
        // refreshRoomState reads the new object.
        roomDetail = obj;
        runOnUiThread(this::refreshRoomState);
    }


    @Override
    public void onMessageReceived(com.elneren.xiaoheihe.module.chatroom.model.Message message, boolean isLocal) {
        runOnUiThread(() -> dispatchMessage(message, isLocal));
    }

    /**
     * 结果码处理
     * 功能逻辑：
     *  1. 房间配置页 -> 重新拉取详情
     *  2. 房间简介 -> 更新简介
     *  3. 选择话题 -> 打开筛选页
     *  4. 话题筛选 -> 提交话题与筛选
     *  5. 图片选择 -> 追加图片并处理
     * 调用入口：startActivityForResult
     * 输入参数：requestCode；resultCode；data
     * 返回值：void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 reloads the detail only on RESULT_OK, so a cancelled settings page leaves the
        // current detail as it is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadRoomDetail();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                String roomDesc = data.getStringExtra("room_desc");
                updateRoomDescription(roomDesc);
            }
        } else if (requestCode == 3) {
            // Topic selection (3) opens the filter page with request code 4, so the two results
            // come in that order.
            if (resultCode == RESULT_OK && data != null) {
                String topic = data.getStringExtra("room_basic_info_topic");
                Activity activity = this.mContext;
                activity.startActivityForResult(ChatRoomCreateActivity.createIntent(activity, topic, 1), 4);
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                String filter = data.getStringExtra("room_basic_info_filter");
                String topic = data.getStringExtra("room_basic_info_topic");
                requestFilteredTopic(topic, filter);
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Unlike codes 2 to 4, data is not checked for null here.
                ArrayList<String> imgs = data.getStringArrayListExtra("picker_result");
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        // Picked images are added to imgList and do not replace it; the edit
                        // buffer is cleared before loading starts.
                        imgList.add(imgs.get(i));
                    }
                    editTextBuffer = "";
                    showLoading();
                    pickImages();
                }
            }
        }
    }

    int ownerSeatIndex;
    int pendingSeatIndex;

    private int roomBgColor;

    @Override
    public void onBackPressed() {
        boolean isConsumeBack = false;

        // An open comment panel takes the back press first; then other open panels; only if none
        // was open does the activity close.
        if (mEditCommentTranslucentLayer != null && mEditCommentTranslucentLayer.getVisibility() == View.VISIBLE) {
            closeCommentPanel();
            isConsumeBack = true;
        }

        if (!isConsumeBack && !closeOpenPanels()){
            super.onBackPressed();
        }

    }

    @OnClick({R.id.vg_icon_mic, R.id.vg_icon_speaker, R.id.iv_quit, R.id.vg_icon_gift, R.id.vg_all_member, R.id.iv_gift_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_icon_gift: {
                // Existing recipients who have left the room are dropped, so gifts go only to
                // current members.
                if (!CheckUtils.isEmptyList(giftSendInfo.getUsers())) {
                    Iterator<Member> iter = giftSendInfo.getUsers().iterator();
                    while (iter.hasNext()) {
                        Member m = iter.next();
                        if (presenter.getRoomData().getMember(m.getUserId()) == null) {
                            iter.remove();
                        }
                    }
                } else {
                    // With no recipients, the first seated user becomes the default one if still a
                    // member; an empty room leaves the list empty.
                    giftSendInfo.getUsers().clear();
                    String userId = presenter.getRoomData().firstUserOfSeat();
                    if (!CheckUtils.isEmpty(userId) && presenter.getRoomData().getMember(userId) != null) {
                        // A new Member is built from the member's id, name and avatar, so the send
                        // list does not hold the room data's own entry.
                        Member m = new Member(presenter.getRoomData().getMember(userId).getUserId(), presenter.getRoomData().getMember(userId).getName(), presenter.getRoomData().getMember(userId).getAvatar());
                        giftSendInfo.getUsers().add(m);
                    }
                }
                reloadGifts();
                break;
            }
            case R.id.vg_icon_mic: {
                int index = getPresenter().getRoomData().indexOfSeatArray(UserUtils.getUserId());
                LogUtils.d("zzzzvg_icon_mic","index=="+index);
                // A seated user toggles local mute; a seat muted for that same user blocks the
                // toggle and shows a toast.
                if (index >= 0) {
                    Seat seat = getPresenter().getRoomData().getSeatArray()[index];
                    if (seat.isMuted() && UserUtils.getUserId().equals(seat.getUserId())) {
                        ToastUtils.show("麦位已被禁音");
                    } else {
                        String userId = UserUtils.getUserId();
                        presenter.getRoomData().setmMuteLocal(!presenter.getRoomData().ismMuteLocal());
                        presenter.setUserMute(userId, presenter.getRoomData().ismMuteLocal());
                    }

                } else {
                    // An unseated user takes the first empty seat that is not closed; -1 means
                    // none is free and nothing happens.
                    final int emptyIndex = getPresenter().getRoomData().firstIndexOfEmptySeatNotClose();
                    if (emptyIndex != -1) {
                        // If record permission is not yet granted, the seat is taken later in
                        // onRequestPermissionsResult, using the seat index as request code.
                        if (checkRecordPermission(emptyIndex)) {
                            requestGiftParams(String.valueOf(emptyIndex + 1), new EncryptionCallback() {
                                @Override
                                public void onEncryptionParams(EncryptionParamsObj encryptionParams) {
                                    ChatRoomActivity.this.presenter.takeSeat(UserUtils.getUserId(), emptyIndex);
                                }
                            });
                        }

                    }

                }

                break;
            }

            case R.id.vg_icon_speaker: {
                // The remote mute flag is flipped first; the icon and the audio controller both
                // read the new value.
                presenter.getRoomData().setmMuteRemote(!presenter.getRoomData().ismMuteRemote());
                if (presenter.getRoomData().ismMuteRemote()) {
                    mEditCommentIconSpeakerImageView.setAlpha(0.4f);
                    mEditCommentIconSpeakerImageView.setColorFilter(ColorUtils.getColor(R.color.white));
                    mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_off_24); // 禁音图标
                } else {
                    mEditCommentIconSpeakerImageView.setAlpha(1.0f);
                    mEditCommentIconSpeakerImageView.setColorFilter(ColorUtils.getColor(R.color.chatroom_mic_on));
                    mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_on_24); // 开音图标
                }

                // 同步远端音频的静音状态
                presenter.getAudioController().muteAllRemoteAudio(presenter.getRoomData().ismMuteRemote());

                break;
            }
            case R.id.iv_quit: {
                quitRoom();

                break;
            }
            case R.id.vg_all_member:
                showMemberContainer(false);
                break;
            case R.id.iv_gift_close:
                hideGiftPanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d("zzzztaskcheck","onDestroy");
        // Pending handler messages are removed so no gift, hint or refresh message runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        // The close receiver is unregistered here; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(closeReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The streak bar is released before super.onDestroy while the view is still bound.
        if (this.gift_streak_bar_group != null) {
            this.gift_streak_bar_group.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        roomDetail = (ChatRoomDetailObj) getIntent().getSerializableExtra("channelId");
        // The background colour is parsed from the room detail, so a room detail without a colour
        // affects this and the share dialog alike.
        roomBgColor = ColorUtils.parseColor(roomDetail.getRoom_bg_color());
        getContentRootView().setBackgroundColor(roomBgColor);

        // Views are rebuilt and the presenter rebound before the room detail is applied to them.
        initViews();
        bindRoomPresenter();
        applyRoomDetail();

    }

    @Override
    protected void onResume() {
        // Counts, dot and music info are refreshed from the presenter's room data on every resume,
        // as they can change while paused.
        updateMsgPointVisibility();
        updateMemberCount();
        updateBgmInfo(presenter.getRoomData().getRoomBgm());
        super.onResume();
    }

    private void initListeners() {
    }

    /**
     * 接收广播关闭聊天室
     * 功能逻辑：收到关闭聊天室的 action 后 finish Activity
     */
    private class ChatRoomCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the close action finishes the room; other broadcasts to this receiver are
            // ignored.
            if ("com.elneren.xiaoheihe.close.chatroom".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * 消息分发
     * 功能逻辑：根据 msg.what 分发：4 停止礼物动画，5 隐藏提示，6 刷新界面
     * 输入参数：msg -> what
     * 返回值：void
     */
    private static class MessageHandler extends Handler {

        /**
         * The handler holds the activity weakly so queued messages do not keep it in memory;
         * messages arriving after it is collected are dropped.
         */
        private final WeakReference<ChatRoomActivity> activityRef;

        public MessageHandler(ChatRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatRoomActivity activity = activityRef.get();
            if (activity != null) {
                LogUtils.d("zzzztaskcheck", "handleMessage" + msg.what);

                switch (msg.what) {
                    case 4:
                        activity.stopGiftEffectAnimators();
                        break;
                    case 5:
                        activity.hideUpgradeView();
                        break;
                    case 6:
                        activity.refreshOnUiThread();
                        break;
                }
            }
        }
    }

    /**
     * Called once the encryption params arrive; the seat is taken inside it, so takeSeat never
     * runs before the params are back.
     */
    public interface EncryptionCallback {
        void onEncryptionParams(EncryptionParamsObj encryptionParams);
    }

    private ChatRoomCloseReceiver closeReceiver;
    /**
     * A static handler with a weak reference, created with the activity; onDestroy clears all of
     * its messages.
     */
    private final MessageHandler handler = new MessageHandler(this);

}
