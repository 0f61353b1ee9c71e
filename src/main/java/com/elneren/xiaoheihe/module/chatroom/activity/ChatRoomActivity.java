package com.elneren.xiaoheihe.module.chatroom.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.ForbidInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomMemberContainerFragment;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftSteakBarController;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.expression.ExpressionManager;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.utils.permission.core.PermissionRequest;
import com.elneren.xiaoheihe.view.GradientShadowTextView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {

  private static final String[] REQUIRED_PERMISSIONS = new String[]{
      Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  private static final int REQUEST_CODE_PERMISSIONS = 20003;
  private static final int MAX_PICTURES = 10;

  /**
   * Handled by MessageHandler: 4 stops the gift effect animators, 5 hides the upgrade view, 6
   * refreshes the UI.
   */
  private static final int MSG_WHAT_TASK_4 = 4;

  private static final int MSG_WHAT_TASK_6 = 6;

  private static final int MSG_WHAT_TASK_5 = 5;

  private static final int MODE_NONE = 0;
  private static final int MSG_TYPE_IMAGE = 2;

  private static final int MSG_TYPE_GIFT = 3;
  public final static String CHANNEL_ID = "channelId";
  private static final int MAX_GIFT_STREAK_ANIM_STATE = 1;
  private static final int STATE_SEAT_GRID = 5;
  private static final int STATE_MEMBER_LIST = 4;

  /**
   * 10 * 1000 = 10000, on the same scale as HEARTBEAT_TIMEOUT_MS.
   */
  private static final int GIFT_STREAK_TIME_LIMIT = 10 * 1000;

  /**
   * 15 * 1000 = 15000 ms.
   */
  private static final int HEARTBEAT_TIMEOUT_MS = 15 * 1000;


  public static final String ROOM_TYPE_13 = "13";
  public static final String ROOM_TYPE_14 = "14";
  public static final String ROOM_TYPE_15 = "15";
  private static final float GIFT_SCALE_FACTOR = 1.3f;
  public static final int MAX_GIFT_COUNT = 22;
  private final MessageHandler handler = new MessageHandler(this);

  private static final int VIEW_TYPE_5 = 5;
  private static final int VIEW_TYPE_6 = 6;
  private static final int VIEW_TYPE_7 = 7;
  private static final int VIEW_TYPE_8 = 8;
  private static final int VIEW_TYPE_9 = 9;
  /**
   * Two waiting lists for gift streaks. When an effect ends, entries here take priority over
   * giftStreakQueue.
   */
  private List<GiftStreakInfo> pendingStreakQueue2 = new ArrayList<>();
  private List<GiftStreakInfo> giftStreakQueue = new ArrayList<>();
  private List<Message> pendingMessages = new ArrayList<>();
  private ArrayList<String> imgList = new ArrayList<>();
  /**
   * The number of gifts per send starts at 1.
   */
  private int giftSendCount = 1;
  private String lastInputText = "";
  @BindView(R.id.container)
  ConstraintLayout container;
  private ValueAnimator comboAnimator;
  ChatRoomDetailObj roomDetail;

  ChatRoomManager presenter;

  // 底部布局
  @BindView(R.id.et_edit_comment)
  EditText mEditCommentEditText;
  @BindView(R.id.vg_edit_comment)
  View mEditCommentView;
  @BindView(R.id.vg_edit_comment_editor)
  View mEditCommentEditorView;
  @BindView(R.id.v_edit_comment_translucent_layer)
  View mEditCommentTranslucentLayer;
  /**
   * 送礼图标；
   */
  @BindView(R.id.vg_icon_gift)
  View mEditCommentGiftView;
  @BindView(R.id.iv_icon_mic)
  ImageView mEditCommentIconMicImageView;
  @BindView(R.id.vg_icon_mic)
  View mEditCommentMicView;
  @BindView(R.id.vg_icon_speaker)
  View mEditCommentSpeakerView;
  @BindView(R.id.iv_icon_speaker)
  ImageView mEditCommentIconSpeakerImageView;

  @BindView(R.id.tv_icon_mic)
  TextView tv_icon_mic;
  /**
   * 消息按钮
   */
  @BindView(R.id.vg_icon_msg)
  ViewGroup vg_icon_msg;
  @BindView(R.id.vg_edit_comment_ex)
  View mEditCommentExView;

  @BindView(R.id.vg_edit_comment_ex_new)
  View mEditCommentExViewNew;

  /**
   * 发送按钮；
   */
  @BindView(R.id.tv_edit_comment_send)
  TextView mEditCommentSendTextView;
  @BindView(R.id.rv_edit_comment_edit_pic)
  RecyclerView mEditCommentEditPicRecyclerView;
  boolean isExpressionShown;
  @BindView(R.id.vg_gift_group)
  ViewGroup vg_gift;
  private GiftStreakInfo currentGiftStreak;//礼物连击数据
  @BindView(R.id.iv_choose_user_arrow)
  ImageView iv_choose_user_arrow;

  @BindView(R.id.vg_room_state)
  ViewGroup vg_room_state;
  @BindView(R.id.iv_room_state)
  ImageView iv_room_state;
  /**
   * 相册图标
   */
  @BindView(R.id.iv_add_img)
  ImageView iv_add_img;
  @BindView(R.id.vg_title_info)
  ViewGroup vg_title_info;
  SVGAParser svgaParser;

  @BindView(R.id.tv_room_desc)
  TextView tv_room_desc;

  @BindView(R.id.tv_room_state)
  TextView tv_room_state;
  ExpressionManager expressionFragment;
  List<Member> seatMembers = new ArrayList<>();
  @BindView(R.id.fl_git_container)
  FrameLayout fl_git_container;
  @BindView(R.id.fl_expression)
  FrameLayout fl_expression;
  @BindView(R.id.vg_btn_invite)
  ViewGroup vg_btn_invite;
  @BindView(R.id.vg_gift_effect_2)
  ViewGroup vg_gift_effect_2;
  @BindView(R.id.gift_detail_card)
  ViewGroup gift_detail_card;
  @BindView(R.id.iv_effect_2_bg)
  ImageView iv_effect_2_bg;
  @BindView(R.id.vg_effect_2_streak_group)
  ViewGroup vg_effect_2_streak_group;
  @BindView(R.id.vg_effect_2_desc)
  ViewGroup vg_effect_2_desc;
  @BindView(R.id.iv_effect_2_gift_icon)
  ImageView iv_effect_2_gift_icon;
  @BindView(R.id.tv_effect_2_multi)
  GradientShadowTextView tv_effect_2_multi;
  @BindView(R.id.tv_effect_2_gift_name)
  TextView tv_effect_2_gift_name;
  @BindView(R.id.tv_effect_2_count)
  TextView tv_effect_2_count;
  @BindView(R.id.iv_effect_2_sender_avatar)
  ImageView iv_effect_2_sender_avatar;
  @BindView(R.id.tv_effect_2_sender)
  TextView tv_effect_2_sender;
  @BindView(R.id.tv_effect_2_receiver)
  TextView tv_effect_2_receiver;
  @BindView(R.id.tv_effect_2_receiver_all)
  TextView tv_effect_2_receiver_all;
  @BindView(R.id.vg_effect_2_streak)
  ViewGroup vg_effect_2_streak;
  @BindView(R.id.tv_effect_2_streak)
  GradientShadowTextView tv_effect_2_streak;
  @BindView(R.id.vg_effect_3)
  ViewGroup vg_effect_3;
  @BindView(R.id.vg_favour_btn)
  ViewGroup vg_favour_btn;
  @BindView(R.id.rv_seat_grid)
  RecyclerView rv_seat_grid;
  @BindView(R.id.fl_message_list)
  FrameLayout fl_message_list;
  private int comboCount;//连击计数
  @BindView(R.id.tv_room_tags)
  TextView tv_room_tags;
  @BindView(R.id.tv_room_title)
  TextView tv_room_title;
  boolean isAssistant;
  @BindView(R.id.vg_upgrade)
  ViewGroup vg_upgrade;

  int pendingRequestCode;
  int pendingSeatIndex;
  //礼物相关动画：
  Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      onGiftAnimationEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
  };

  @BindView(R.id.iv_network_state)
  ImageView iv_network_state;

  @BindView(R.id.fl_container)
  FrameLayout fl_container;
  @BindView(R.id.iv_expression)
  ImageView iv_expression;

  int popupWidth;
  @BindView(R.id.tv_gift_count)
  TextView tv_gift_count;
  /**
   * 红点；
   */
  @BindView(R.id.iv_msg_point)
  ImageView iv_msg_point;
  @BindView(R.id.vg_new_msg)
  ViewGroup vg_new_msg;
  @BindView(R.id.vg_gift_top)
  ViewGroup vg_gift_top;
  @BindView(R.id.vg_gift_choose)
  ViewGroup vg_gift_choose;
  @BindView(R.id.vg_gift_info)
  ViewGroup vg_gift_info;
  @BindView(R.id.tv_room_bgm)
  TextView tv_room_bgm;
  boolean hasBgmFromHost;
  @BindView(R.id.vg_bgm)
  ViewGroup vg_bgm;
  @BindView(R.id.iv_favour)
  ImageView iv_favour;
  @BindView(R.id.vg_favour)
  ViewGroup vg_favour;
  @BindView(R.id.vg_gift_count)
  ViewGroup vg_gift_count;
  @BindView(R.id.tv_gift_user)
  TextView tv_gift_user;
  @BindView(R.id.tv_gift_to)
  TextView tv_gift_to;
  GiftSendInfo giftSendInfo = new GiftSendInfo();
  @BindView(R.id.tv_gift_send)
  TextView tv_gift_send;
  @BindView(R.id.tv_hcoin)
  TextView tv_hcoin;
  @BindView(R.id.tv_recharge)
  TextView tv_recharge;
  @BindView(R.id.tv_hrice)
  TextView tv_hrice;
  @BindView(R.id.vg_gift_to_user)
  ViewGroup vg_gift_to_user;
  @BindView(R.id.vg_gift_send)
  ViewGroup vg_gift_send;
  private GiftResult giftResult;
  @BindView(R.id.iv_activity_close)
  ImageView iv_activity_close;
  @BindView(R.id.iv_activity)
  ImageView iv_activity;
  private SeatGridAdapter seatAdapter;
  private boolean isPanelAnimating;
  /**
   * 送礼礼物列表
   */
  private ChatRoomGiftFragment giftFragment;
  @BindView(R.id.iv_more)
  ImageView iv_more;
  @BindView(R.id.v_message_shadow)
  View v_message_shadow;

  private int streakState;
  PopupWindow chooseUserPopup;
  private AnimatorSet enterAnimatorSet, exitAnimatorSet;
  private ObjectAnimator alphaAnimator;
  @BindView(R.id.v_top_shadow)
  View v_top_shadow;
  @BindView(R.id.v_bottom_shadow)
  View v_bottom_shadow;
  int ownerSeatIndex;
  @BindView(R.id.fbl_room_tags)
  LinearLayout fbl_room_tags;
  private Dialog loadingDialog;
  private int roomBgColor;
  private ChatRoomCloseReceiver closeReceiver;

  @BindView(R.id.iv_board)
  ImageView iv_board;
  ChatMessageAdapter messageAdapter;
  @BindView(R.id.rv_message_list)
  RecyclerView rv_message_list;
  boolean isGiftSending;
  private long lastUpdateTime;
  long lastSendTime;
  private PermissionRequest permissionRequest;
  private SVGAImageView svgaEffectView;
  @BindView(R.id.gift_streak_bar_group)
  ChatRoomGiftSteakBarController gift_streak_bar_group;
  private AnimatorSet breathAnimatorSet;

  private boolean isEditCommentVisible;

  /**
   * Only errors and results give feedback. Start and cancel stay silent.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
      ToastUtils.show(R.string.share_fail);
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
      ToastUtils.show(getString(R.string.share_success));
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }

    @Override
    public void onStart(SHARE_MEDIA media) {

    }
  };

  /**
   * Holds the activity only through a WeakReference, so queued messages do not keep a finished
   * activity alive. A message that arrives after the activity has been collected is dropped.
   */
  private static class MessageHandler extends Handler {

    private final WeakReference<ChatRoomActivity> activityRef;

    public MessageHandler(ChatRoomActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      ChatRoomActivity activity = activityRef.get();
      if (activity != null) {
        LogUtils.debug("zzzztaskcheck", "handleMessage" + msg.what);

        // Only the three task codes are acted on. Any other what value is logged and ignored.
        switch (msg.what) {
          case MSG_WHAT_TASK_4:
            activity.stopGiftEffectAnimators();
            break;
          case MSG_WHAT_TASK_5:
            activity.hideUpgradeView();
            break;
          case MSG_WHAT_TASK_6:
            activity.refreshOnUiThread();
            break;
        }
      }
    }

  }

  private GiftSendInfo lastGiftSendInfo;
  private ViewGroup giftBatchContainer;

  @BindView(R.id.tv_member_num)
  TextView tv_member_num;
  @BindView(R.id.pb_loading)
  ProgressBar pb_loading;
  /**
   * 礼物栏连击转圈提示；
   */
  @BindView(R.id.pb_gift_streak)
  ProgressBar pb_gift_streak;


  /**
   * Finishes the activity only for the close-chatroom action. Other actions are ignored.
   */
  private class ChatRoomCloseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.elneren.xiaoheihe.close.chatroom".equals(action)) {
        finish();
      }
    }
  }

  boolean isBgmPaused;
  PopupWindow tagPopup;

  private SVGACallback svgaCallback = new SVGACallback() {

    @Override
    public void c() {
      // 移除视图
      if (svgaEffectView != null) {
        vg_effect_3.removeView(svgaEffectView);
        svgaEffectView = null;
      }

      streakState = 0;
      vg_effect_3.setVisibility(View.GONE);

      currentGiftStreak = null;
      // pendingStreakQueue2 is always drained before giftStreakQueue. The head is read first and
      // removed afterwards, so the entry is still in the list while switchGiftStreak or
      // onGiftStreakReceived runs.
      if (!StringUtils.isListEmpty(pendingStreakQueue2)) {
        switchGiftStreak(pendingStreakQueue2.get(0));
        pendingStreakQueue2.remove(0);
      } else if (!StringUtils.isListEmpty(giftStreakQueue)) {
        onGiftStreakReceived(giftStreakQueue.get(0));
        giftStreakQueue.remove(0);
      }
    }

    @Override
    public void b() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }
  };

  final void requestRoomAction(String room_id) {
    addDisposable(ApiClient.getApi().postRoomAction(room_id, null).J5(Schedulers.c()).b4(AndroidSchedulers.mainThread()).K5(new ApiCallback<Result>() {

      @Override
      public void onSuccess(final Result result) {
        // The response can arrive after the activity has stopped being active. In that case no
        // toast is shown.
        if (!isActive()) {
          return;
        }
        // A non-empty server message replaces the generic success toast.
        if (!StringUtils.isEmpty(result.getMsg())) {
          ToastUtils.show(result.getMsg());
          return;
        }
        ToastUtils.show(R.string.success);

      }
    }));

  }

  final void showMemberList(boolean manageMode) {
    // Adds the member list only when fl_container is empty, so repeated taps never stack a second
    // copy. It also means manageMode cannot change while a list is already shown.
    if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
      ChatRoomMemberContainerFragment fragment = ChatRoomMemberContainerFragment.newInstance();
      fragment.setManageMode(manageMode);
      getSupportFragmentManager().b()
          .setCustomAnimations(R.anim.activity_open_enter_from_right, R.anim.activity_close_to_right)
          .f(R.id.fl_container, fragment)
          .m();
    }
  }

  /**
   * reason and second are optional and are left out of the request when empty. room_id and valid
   * are always sent. roomDetail must be non-null before the request completes.
   */
  final void setRoomForbidState(String roomId, String reason, String second, String valid) {
    Map<String, String> map = new HashMap<>();
    map.put("room_id", roomId);
    if (!StringUtils.isEmpty(reason)) {
      map.put("reason", reason);
    }
    if (!StringUtils.isEmpty(second)) {
      map.put("second", second);
    }
    map.put("valid", valid);
    addDisposable(ApiClient.getApi().setRoomForbid(map).J5(Schedulers.c()).b4(AndroidSchedulers.mainThread()).K5(new ApiCallback<Result>() {

      @Override
      public void onSuccess(Result result) {
        if (!isActive()) {
          return;
        }
        // Only the exact string "1" counts as enabling. The local forbid info is then rebuilt from
        // the same arguments, so the banner can show without reloading the room. Any other value
        // clears the local info.
        if ("1".equals(valid)) {
          ForbidInfoObj forbidInfo = new ForbidInfoObj();
          forbidInfo.setReason(reason);
          forbidInfo.setDuration(second);
          roomDetail.setRoom_forbid_info(forbidInfo);
          showRoomForbidInfo();
        } else {
          roomDetail.setRoom_forbid_info(null);
        }
      }
    }));
  }

  /**
   * Only the current user's own status updates the mute controls. The speaking indicator for
   * userId is cleared in every case, whatever muted is.
   */
  private void onUserStatusChanged(String userId, Boolean muted) {
    LogUtils.debug("zzzzchatroom", "onUserStatusChanged  userId=" + userId + "    muted" + muted);
    if (UserUtils.isSelf(userId)) {
      updateSelfMuteState(userId, muted);
    }
    seatAdapter.setUserSpeaking(userId, false);
  }

  // 根据 isEditCommentVisible 调整礼物特效区域的底部边距
  private void updateGiftEffectMargin() {
    if (!isEditCommentVisible) {
      TransitionManager.a(container);
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.A(container);
      constraintSet.connect(R.id.vg_gift_effect_2, 4, 0, 4, DensityUtils.dp2px(mContext, 39.0f));
      constraintSet.l(container);
    } else {
      TransitionManager.a(container);
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.A(container);
      constraintSet.connect(R.id.vg_gift_effect_2, 4, 0, 4, DensityUtils.dp2px(mContext, 316.0f));
      constraintSet.l(container);
    }
  }

  /**
   * Always sends valid = "1", so this call can only impose a ban. All four fields are sent as
   * given, even when empty.
   */
  final void forbidRoomUser(String userId, String roomId, String reason, String second) {
    Map<String, String> map = new HashMap<>();
    map.put("userid", userId);
    map.put("room_id", roomId);
    map.put("reason", reason);
    map.put("second", second);
    map.put("valid", "1");
    addDisposable(ApiClient.getApi().forbidUser(map).J5(Schedulers.c()).b4(AndroidSchedulers.mainThread()).K5(new ApiCallback<Result>() {

      @Override
      public void onSuccess(Result result) {
        if (!isActive()) {
          return;
        }
        // The local state is updated only after the server accepts the ban.
        updateUserForbidState(userId, "1");
      }
    }));
  }
}
