/*
 * Runs the voice chat room screen. installViews binds the layout, reads the room from the
 * launching intent, registers this activity as the view of the ChatRoomManager singleton and
 * applies the room detail; manager callbacks then arrive and are moved onto the UI thread with
 * runOnUiThread before they touch the seat grid, the message list, the gift panel or the gift
 * effects. Incoming gift streaks pass through an integer state machine in streakState and two
 * queues, and a weak-reference Handler fires the delayed hides, the banner timeouts and the
 * batched message flushes. Network calls run on Schedulers.io with results delivered on the main
 * thread, and many success callbacks stop early once isActive() is false. Nearly every method
 * reads roomDetail, roomBgColor, svgaParser or presenter, so installViews (or onNewIntent) must
 * have run first.
 */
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
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftSteakBarController;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStreakInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment;
import com.elneren.xiaoheihe.module.expression.ExpressionPage.ExpressionDeleteListener;
import com.elneren.xiaoheihe.module.expression.ExpressionPage.ExpressionClickListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.gallery.picker.ImagePicker;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomComment;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomCommentsResult;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.MedalUpdateObj;
import com.elneren.xiaoheihe.module.chatroom.model.RoomBgmInfo;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import java.util.Collections;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendResult;
import com.elneren.xiaoheihe.view.EaseInterpolator;
import com.elneren.xiaoheihe.view.WrapContentLinearLayoutManager;
import com.elneren.xiaoheihe.view.shinebuttonlib.ShineInterpolator;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.module.chatroom.model.GiftMessageInfo;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.hbcustomview.spans.ColoredClickableSpan;
import com.elneren.xiaoheihe.view.CustomDialog;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomCommentObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftBatchObj;
import com.elneren.xiaoheihe.view.ActionMenuDialog;
import com.opensource.svgaplayer.SVGADrawable;
import java.util.concurrent.TimeUnit;
import com.lling.photopicker.PhotoPickerActivity;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.module.account.MyWalletActivity;
import com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity;
import com.elneren.xiaoheihe.module.chatroom.model.GiftCheckResult;
import com.elneren.xiaoheihe.utils.ActivityLinkHelper;
import android.content.IntentFilter;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.WindowManager;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.chatroom.widget.ChatRoomWidgetManager;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.umeng.socialize.media.UMImage;
import io.agora.rtm.ErrorInfo;
import java.util.ListIterator;
import android.app.Activity;
import android.os.Bundle;
import butterknife.OnClick;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.module.account.FeedBackActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomCreateActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomSettingActivity;
import com.elneren.xiaoheihe.module.chatroom.ChatroomReportActivity;
import com.elneren.xiaoheihe.utils.AppUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import java.util.Iterator;

/**
 * Host activity for the room: it serves as the manager's view, the seat grid's click target, the
 * expression panel's listener, the message list's click target and the gift grid's selection
 * listener, so all of those components call back into this one object.
 */
public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener, ExpressionDeleteListener, ExpressionClickListener, ChatMessageAdapter.MessageClickListener, ChatRoomGiftInsideFragment.OnGiftCheckListener {

  /**
   * Requested together by checkPermissions under request code 10. onRequestPermissionsResult hands
   * that code to PermissionUtils with permissionHelper, and the helper's override opens the photo
   * picker once the result is known.
   */
  private static final String[] REQUIRED_PERMISSIONS = new String[]{
      Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  /**
   * Same value as the literal passed to PermissionUtils.handlePermissionsResult in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_PERMISSIONS = 20003;
  private static final int MAX_PICTURES = 10;

  /**
   * Handler what-code dispatched to stopGiftEffectAnimators. MSG_HIDE_EFFECT3 has the same value,
   * so the delayed banner hides posted by onGiftAnimationEnd arrive in this case.
   */
  private static final int MSG_WHAT_TASK_4 = 4;

  /**
   * Handler what-code dispatched to refreshOnUiThread. dispatchMessage posts it to flush messages
   * batched within its 500 ms window.
   */
  private static final int MSG_WHAT_TASK_6 = 6;

  /**
   * Handler what-code dispatched to hideUpgradeView. MSG_HIDE_UPGRADE_VIEW has the same value, so
   * the 4000 ms timer from showMedalUpgrade lands in this case.
   */
  private static final int MSG_WHAT_TASK_5 = 5;

  private static final int MODE_NONE = 0;
  private static final int MSG_TYPE_IMAGE = 2;

  private static final int MSG_TYPE_GIFT = 3;
  /**
   * Extra key with the same text as the "channelId" literal that createIntent writes and
   * installViews and onNewIntent read back as a ChatRoomDetailObj.
   */
  public final static String CHANNEL_ID = "channelId";
  private static final int MAX_GIFT_STREAK_ANIM_STATE = 1;
  private static final int STATE_SEAT_GRID = 5;
  private static final int STATE_MEMBER_LIST = 4;

  private static final int GIFT_STREAK_TIME_LIMIT = 10 * 1000;

  private static final int HEARTBEAT_TIMEOUT_MS = 15 * 1000;


  /**
   * These three strings match the task ids checkTask handles: "13" gates a stay check and "14" a
   * gift present, each at most once per 24 hours, and "15" a first join, done once per user.
   */
  public static final String ROOM_TYPE_13 = "13";
  public static final String ROOM_TYPE_14 = "14";
  public static final String ROOM_TYPE_15 = "15";
  private static final float GIFT_SCALE_FACTOR = 1.3f;
  public static final int MAX_GIFT_COUNT = 22;
  /**
   * Created while the activity is being constructed, so it runs on that thread's looper, the main
   * one. It carries the delayed banner hide, the upgrade hide and the message flush, and onDestroy
   * removes every pending message before views go away.
   */
  private final MessageHandler handler = new MessageHandler(this);

  private static final int VIEW_TYPE_5 = 5;
  private static final int VIEW_TYPE_6 = 6;
  private static final int VIEW_TYPE_7 = 7;
  private static final int VIEW_TYPE_8 = 8;
  private static final int VIEW_TYPE_9 = 9;
  /**
   * Streaks whose gift has an SVGA effect and that are waiting for the current effect or banner to
   * end. Both the exit-set end and the SVGA finish callback drain this queue first, one item per
   * end.
   */
  private List<GiftStreakInfo> pendingStreakQueue2 = new ArrayList<>();
  /**
   * Streaks without an SVGA effect that are waiting for the gift banner. They are started only
   * when pendingStreakQueue2 is empty, so effect streaks always jump ahead of banner streaks.
   */
  private List<GiftStreakInfo> giftStreakQueue = new ArrayList<>();
  /**
   * Type 1 and type 3 messages that arrived within 500 ms of the last one shown.
   * flushPendingMessages appends them in one batch and clears the list.
   */
  private List<Message> pendingMessages = new ArrayList<>();
  /**
   * Image paths or expression names waiting to be sent. sendImages clears the list only after the
   * server returns a result, so a failed send leaves them here for the next attempt.
   */
  private ArrayList<String> imgList = new ArrayList<>();
  private int giftSendCount = 1;
  private String lastInputText = "";
  @BindView(R.id.container)
  ConstraintLayout container;
  /**
   * Linear 0 to 100 timer over 10 s that drives pb_gift_streak. When it reaches 100 its listener
   * restores the send button and forgets the combo; see initGiftViews.
   */
  private ValueAnimator comboAnimator;
  /**
   * Current room. Set from the intent in installViews and onNewIntent, replaced by each
   * loadRoomDetail response and by onRoomDetailLoaded, and read by almost every request for its
   * room id.
   */
  ChatRoomDetailObj roomDetail;

  /**
   * ChatRoomManager singleton that bindRoomPresenter sets; getPresenter returns this same object,
   * so the two access paths are interchangeable.
   */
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
  /**
   * True while the expression panel is open. showExpressionPanel sets it, and resetEditorLayout
   * and showExpandedEditor clear it when they collapse the panel.
   */
  boolean isExpressionShown;
  @BindView(R.id.vg_gift_group)
  ViewGroup vg_gift;
  /**
   * Streak currently on screen, either as the banner or as the SVGA effect. Incoming streaks are
   * compared with it through isGiftStreak, and it is cleared when the exit animation or SVGA
   * playback ends.
   */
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
  /**
   * Shared SVGA parser that installViews initialises. loadGifts uses it to decode effects ahead of
   * time and playGiftEffect uses it for playback.
   */
  SVGAParser svgaParser;

  @BindView(R.id.tv_room_desc)
  TextView tv_room_desc;

  @BindView(R.id.tv_room_state)
  TextView tv_room_state;
  ExpressionPanelFragment expressionFragment;
  /**
   * Members sitting on a seat, excluding the current user. updateSeatMembers rebuilds this list
   * from the room info each time the receiver popup opens.
   */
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
  /**
   * Set to 1 on a successful send that differs from lastGiftSendInfo and incremented on a repeat
   * of it. The combo timer resets it to 0 when it runs out.
   */
  private int comboCount;//连击计数
  @BindView(R.id.tv_room_tags)
  TextView tv_room_tags;
  @BindView(R.id.tv_room_title)
  TextView tv_room_title;
  /**
   * Copied from roomDetail.isIs_assistant in applyRoomDetail. It is one of the three flags OR-ed
   * with hasBgmFromHost and isBgmPaused wherever the screen decides whether the user may manage
   * the room.
   */
  boolean isAssistant;
  @BindView(R.id.vg_upgrade)
  ViewGroup vg_upgrade;

  /**
   * Holds the receiver popup width in pixels, 161 dp, set by showGiftReceiverPopup just before the
   * PopupWindow is built.
   */
  int pendingRequestCode;
  /**
   * Holds the measured height of the receiver popup content, set by showGiftReceiverPopup and used
   * as the window height.
   */
  int pendingSeatIndex;
  //礼物相关动画：
  Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
    // Nothing happens at start; state changes happen only when a set ends.
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Cancelling a set also ends it, so this runs from stopGiftEffectAnimators too; that is why
      // the state is written again after the cancel.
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

  /**
   * Width of the gift count popup in pixels, 115 dp, set each time showGiftCountPopup builds it.
   */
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
  /**
   * Set in applyRoomDetail from isAnchorMyself after the anchor id is stored. It is one of the
   * three flags OR-ed for manager rights.
   */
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
  /**
   * Gift, count and receivers being composed in the gift panel. isValid decides whether the send
   * button is enabled, and the icon click in onClick prunes receivers who have left before the
   * panel opens.
   */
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
  /**
   * Last gift list and balance returned by getGiftList. updateGiftPanel reads its balances and
   * items without a null check, so the panel opens only after a load has stored it.
   */
  private GiftResult giftResult;
  @BindView(R.id.iv_activity_close)
  ImageView iv_activity_close;
  @BindView(R.id.iv_activity)
  ImageView iv_activity;
  private SeatGridAdapter seatAdapter;
  /**
   * True while the medal upgrade banner is shown. It prevents a second fade-in and lets
   * hideUpgradeView run its fade only once.
   */
  private boolean isPanelAnimating;
  /**
   * 送礼礼物列表
   */
  private ChatRoomGiftFragment giftFragment;
  @BindView(R.id.iv_more)
  ImageView iv_more;
  @BindView(R.id.v_message_shadow)
  View v_message_shadow;

  /**
   * Gift banner and effect state: 0 idle, 5 show set running, 6 holding after the show or a
   * recount, 7 recount pulse running, 8 exit running, 9 SVGA effect playing.
   * on_gifit_streak_msg_arrive decides on each incoming streak from this value.
   */
  private int streakState;
  /**
   * Receiver chooser popup. updateChooseUserArrow reads its isShowing to turn the arrow.
   */
  PopupWindow chooseUserPopup;
  /**
   * enterAnimatorSet is the count pulse that updateStreakCount replays, and exitAnimatorSet is the
   * fade-out whose end returns the banner to idle. Both are filled once by initAnimators.
   */
  private AnimatorSet enterAnimatorSet, exitAnimatorSet;
  private ObjectAnimator alphaAnimator;
  @BindView(R.id.v_top_shadow)
  View v_top_shadow;
  @BindView(R.id.v_bottom_shadow)
  View v_bottom_shadow;
  int ownerSeatIndex;
  @BindView(R.id.fbl_room_tags)
  LinearLayout fbl_room_tags;
  /**
   * Blocking progress dialog shown by leaveRoom and dismissed on failure or completion of the
   * leave request.
   */
  private Dialog loadingDialog;
  /**
   * Parsed from the room's room_bg_color. Shadows, popups, dialogs and indicator triangles are
   * filled with it so they match the room.
   */
  private int roomBgColor;
  /**
   * Created and registered in installViews and unregistered in onDestroy.
   */
  private ChatRoomCloseReceiver closeReceiver;

  @BindView(R.id.iv_board)
  ImageView iv_board;
  /**
   * Created in initMessageList and backed by the room info's message list; message inserts and
   * removals elsewhere are reported to it by position.
   */
  ChatMessageAdapter messageAdapter;
  @BindView(R.id.rv_message_list)
  RecyclerView rv_message_list;
  /**
   * Cleared when a gift send completes or fails and on each balance-check branch that stops before
   * sendGift.
   */
  boolean isGiftSending;
  long lastUpdateTime;
  long lastSendTime;
  /**
   * Created on demand by playGiftEffect and removed from vg_effect_3 by svgaCallback when playback
   * ends, so each effect starts in a fresh view.
   */
  private SVGAImageView svgaEffectView;
  @BindView(R.id.gift_streak_bar_group)
  ChatRoomGiftSteakBarController gift_streak_bar_group;
  private AnimatorSet breathAnimatorSet;

  /**
   * True while the gift panel is slid up. showGiftPanel and hideGiftPanel toggle it, and
   * updateGiftEffectMargin reads it to place the effect banner.
   */
  private boolean isEditCommentVisible;

  /**
   * Reports the share outcome with a toast; cancel and start are ignored.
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
   * Delivers delayed messages to the activity only while it is still reachable. The weak reference
   * lets a finished activity be collected even with messages still queued.
   */
  private static class MessageHandler extends Handler {

    private final WeakReference<ChatRoomActivity> activityRef;

    public MessageHandler(ChatRoomActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      // get() returns null once the activity has been collected; the message is then dropped.
      ChatRoomActivity activity = activityRef.get();
      if (activity != null) {
        LogUtils.printLog("zzzztaskcheck", "handleMessage" + msg.what);

        // Only the three what-codes below are handled and any other value is ignored. Values 4 and
        // 5 are also MSG_HIDE_EFFECT3 and MSG_HIDE_UPGRADE_VIEW, so those timers arrive here.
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

  /**
   * Deep copy of the last gift sent successfully. sendGift compares the next send with it using
   * equals to detect a combo, and the combo timer clears it when it runs out.
   */
  private GiftSendInfo lastGiftSendInfo;
  /**
   * Row container inside the gift count popup, refilled each time showGiftCountPopup inflates a
   * new popup.
   */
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
   * Finishes this screen when the close-chatroom action is broadcast; any other action is ignored.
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

  /**
   * SVGA playback is set to one loop, so onFinished marks the end of the effect. It removes the
   * view, returns the state to idle and starts at most one queued streak, effect streaks first.
   */
  private SVGACallback svgaCallback = new SVGACallback() {

    @Override
    public void onFinished() {
      // 移除视图
      if (svgaEffectView != null) {
        // The view is removed so the next playGiftEffect builds a new one, since it only creates a
        // view when the field is null.
        vg_effect_3.removeView(svgaEffectView);
        svgaEffectView = null;
      }

      // The state returns to idle before a queued streak is started, because startStreakAnimation
      // and playGiftEffect act only from state 0.
      streakState = 0;
      vg_effect_3.setVisibility(View.GONE);

      currentGiftStreak = null;
      // Only one item is taken per finish; the next one starts when this one ends in turn.
      if (!StringUtils.isListEmpty(pendingStreakQueue2)) {
        switchGiftStreak(pendingStreakQueue2.get(0));
        pendingStreakQueue2.remove(0);
      } else if (!StringUtils.isListEmpty(giftStreakQueue)) {
        onGiftStreakReceived(giftStreakQueue.get(0));
        giftStreakQueue.remove(0);
      }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }
  };

  /**
   * Posts a room action for room_id. A non-empty server message is shown as the toast; otherwise a
   * generic success toast appears.
   */
  final void requestRoomAction(String room_id) {
    addDisposable(ApiClient.getApi().postRoomAction(room_id, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result>() {

      @Override
      public void onSuccess(final Result result) {
        if (!isActive()) {
          return;
        }
        if (!StringUtils.isEmpty(result.getMsg())) {
          ToastUtils.show(result.getMsg());
          return;
        }
        ToastUtils.show(R.string.success);

      }
    }));

  }

  /**
   * Adds the member fragment only when fl_container is empty, so repeated taps do not stack
   * fragments. closeMemberFragment and onBackPressed remove it with the mirrored animation.
   */
  final void showMemberList(boolean manageMode) {
    if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
      ChatRoomMemberContainerFragment fragment = ChatRoomMemberContainerFragment.newInstance();
      fragment.setOnlineOnly(manageMode);
      getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.activity_open_enter_from_right, R.anim.activity_close_to_right)
          .add(R.id.fl_container, fragment)
          .commit();
    }
  }

  /**
   * reason and second are sent only when non-empty, while room_id and valid always go. On success,
   * valid "1" stores a new forbid info locally and toasts it; any other value clears the stored
   * forbid info, which flips the forbid option in showMoreMenu.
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
    addDisposable(ApiClient.getApi().setRoomForbid(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result>() {

      @Override
      public void onSuccess(Result result) {
        if (!isActive()) {
          return;
        }
        // roomDetail is updated only after the server accepts, so the menu shows the ban option or
        // the lift option according to what the server applied.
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
   * Needs room_forbid_info to be set; it is called only right after setRoomForbidState stores it.
   * The toast shows just the banned text when the reason is empty, and appends the reason
   * otherwise.
   */
  private void showRoomForbidInfo() {
    ForbidInfoObj forbidInfo = roomDetail.getRoom_forbid_info();
    ToastUtils.show(StringUtils.isEmpty(forbidInfo.getReason()) ? "房间已封禁" : "房间已封禁：" + forbidInfo.getReason());
  }

  /**
   * Updates the mic icon only for the current user, but redraws the seat cell for anyone. It
   * passes false as the second notifySeatChanged argument, while updateSeatState passes true for
   * speaking updates.
   */
  private void onUserStatusChanged(String userId, Boolean muted) {
    LogUtils.printLog("zzzzchatroom", "onUserStatusChanged  userId=" + userId + "    muted" + muted);
    if (UserUtils.isCurrentUser(userId)) {
      updateMicIcon(userId, muted);
    }
    seatAdapter.notifySeatChanged(userId, false);
  }

  // 根据 isEditCommentVisible 调整礼物特效区域的底部边距
  private void updateGiftEffectMargin() {
    // Side 4 is ConstraintSet.BOTTOM and 0 is ConstraintSet.PARENT_ID, so the effect banner's
    // bottom is pinned to the parent bottom. The margin is 39 dp when the gift panel is hidden and
    // 316 dp when it is shown, which lifts the banner above the panel; beginDelayedTransition
    // animates the move.
    if (!isEditCommentVisible) {
      TransitionManager.beginDelayedTransition(container);
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(container);
      constraintSet.connect(R.id.vg_gift_effect_2, 4, 0, 4, DisplayUtils.dp2px(mContext, 39.0f));
      constraintSet.applyTo(container);
    } else {
      TransitionManager.beginDelayedTransition(container);
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(container);
      constraintSet.connect(R.id.vg_gift_effect_2, 4, 0, 4, DisplayUtils.dp2px(mContext, 316.0f));
      constraintSet.applyTo(container);
    }
  }

  /**
   * Sends a forbid with valid fixed to "1". On success it broadcasts a forbid command for userId
   * with reason "1"; setMemberValid follows the same path with "0".
   */
  final void forbidRoomUser(String userId, String roomId, String reason, String second) {
    Map<String, String> map = new HashMap<>();
    map.put("userid", userId);
    map.put("room_id", roomId);
    map.put("reason", reason);
    map.put("second", second);
    map.put("valid", "1");
    addDisposable(ApiClient.getApi().forbidUser(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result>() {

      @Override
      public void onSuccess(Result result) {
        if (!isActive()) {
          return;
        }
        forbidMember(userId, "1");
      }
    }));
  }

    /**
     * Declared but not read in this class.
     */
    private boolean hasJoinedRoom;


    /**
     * Time the last type 1 or type 3 message was shown. dispatchMessage measures its 500 ms
     * batching window from it, and flushPendingMessages restarts the window.
     */
    private long lastClickTime;


    /**
     * Maximum number of pictures per pick. openPhotoPicker subtracts what imgList already holds.
     */
    private int maxPhotoCount = 1;


    /**
     * Comma-joined list from the last upload. It is cleared after a successful image send and
     * before each new pick or expression send.
     */
    private String editTextBuffer = "";


    /**
     * The song and singer are shown only when the bgm user is online or is the current user.
     * Otherwise the label falls back to a prompt, and the bar stays visible only for users with
     * any of the three manager flags.
     */
    private void updateBgmInfo(RoomBgmInfo bgmInfo) {
        if (bgmInfo != null && bgmInfo.getMusic() != null && (getPresenter().getRoomInfo().isUserOnline(bgmInfo.getUserId()) || UserUtils.isCurrentUser(bgmInfo.getUserId()))) {
            vg_bgm.setVisibility(View.VISIBLE);
            tv_room_bgm.setText(bgmInfo.getMusic().getName() + "-" + bgmInfo.getMusic().getSinger());
        } else {
            tv_room_bgm.setText("选择Bgm");
            if (!isAssistant && !hasBgmFromHost && !isBgmPaused) {
                vg_bgm.setVisibility(View.GONE);
            } else {
                vg_bgm.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the gift list and opens the panel; unlike the preload pass from installViews, it is
     * not skipped once gifts are initialised.
     */
    final void reloadGifts() {
        loadGifts(false);
    }


    /**
     * Appends the batch after the current end and notifies once. For example, with 20 messages
     * shown and 3 pending, items 20 to 22 are inserted and updateMessageList gets 3, which widens
     * its auto-scroll window by three.
     */
    private void flushPendingMessages() {
        // Restarting the window here means a message that arrives just after a flush is batched
        // again instead of being shown alone.
        lastClickTime = System.currentTimeMillis();
        if (!StringUtils.isEmptyList(pendingMessages)) {
            int size = pendingMessages.size();
            int from_index = getPresenter().getRoomInfo().getMessageList().size();
            getPresenter().getRoomInfo().getMessageList().addAll(pendingMessages);
            pendingMessages.clear();
            messageAdapter.notifyItemRangeInserted(from_index, size);
            updateMessageList(false, size);
        }
    }


    /**
     * Fills the detail card above the gift grid for the checked gift. HDIAMOND prices are stored
     * in hundredths and shown divided by 100, so 250 shows as 2.5; every other price type shows
     * the raw price string.
     */
    private void showGiftDetail(GiftObj gift) {
        if (gift_detail_card.getVisibility() != View.VISIBLE) {
            gift_detail_card.setVisibility(View.VISIBLE);
        }
        ImageView iv_icon = gift_detail_card.findViewById(R.id.iv_gift_icon);
        ImageView iv_price_type = gift_detail_card.findViewById(R.id.iv_price_type);
        TextView tv_name = gift_detail_card.findViewById(R.id.tv_name);
        TextView tv_desc = gift_detail_card.findViewById(R.id.tv_desc);
        TextView tv_benefit = gift_detail_card.findViewById(R.id.tv_benefit);
        TextView tv_price = gift_detail_card.findViewById(R.id.tv_price);
        TextView tv_expire_time = gift_detail_card.findViewById(R.id.tv_expire_time);
        iv_price_type.setAlpha(0.6f);
        if ("HDIAMOND".equals(gift.getPricetype())) {
            iv_price_type.setImageResource(R.drawable.ixrilin_hrice_10);
            tv_price.setText(NumberUtils.parseInt(gift.getPrice()) / 100f + "");
        } else {
            iv_price_type.setImageResource(R.drawable.ixrilin_hcoin_10);
            tv_price.setText(gift.getPrice());
        }
        ImageLoader.loadImage(gift.getGiftimg(), iv_icon);
        tv_name.setText(gift.getName());
        tv_desc.setText(gift.getDescribe());
        // The bonus line stays INVISIBLE rather than GONE when there is no contribution, so the
        // card keeps its layout.
        if (gift.getContribution() > 0) {
            tv_benefit.setVisibility(View.VISIBLE);
            tv_benefit.setText("财富值+" + gift.getContribution());
        } else {
            tv_benefit.setVisibility(View.INVISIBLE);
        }
        // pack_info marks a backpack gift; only those show an expiry, formatted from expire_at.
        if (gift.getPack_info() != null) {
            tv_expire_time.setVisibility(View.VISIBLE);
            tv_expire_time.setText(DateUtils.formatTime(mContext, NumberUtils.parseLong(gift.getPack_info().getExpire_at())) + " 过期");
        } else {
            tv_expire_time.setVisibility(View.GONE);
        }
    }


    // With flush set, only preloads the gift images and effects, once per room.
    private void loadGifts(boolean flush) {
        // With flush true the call becomes a one-time preload per room; with flush false the list
        // is always fetched and the panel is shown.
        if (flush && presenter.getRoomInfo().ismGiftInit()) {
            return;
        }
        addDisposable(ApiClient.getApi().getGiftList(roomDetail.getRoom_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;
                        if (result != null && result.getResult() != null) {
                            GiftResult giftResult = JsonUtils.parseObject(result.getResult(), GiftResult.class);
                            // The stored list is replaced only when parsing succeeds, so a bad
                            // response keeps the previous giftResult.
                            if (giftResult != null) {
                                ChatRoomActivity.this.giftResult = giftResult;
                                presenter.getRoomInfo().setGiftInfoList(giftResult.getItems());
                            }
                            // flush false opens the panel with the fresh list. flush true warms
                            // the Glide cache with each gift image, decodes each gift's SVGA
                            // effect, and sets the init flag so later preloads return early.
                            if (!flush) {
                                showGiftPanel();
                            } else {
                                for (GiftObj giftObj : giftResult.getItems()) {
                                    preloadGiftImage(giftObj.getGiftimg());
                                    if (!StringUtils.isEmpty(giftObj.getEffect_url())) {
                                        loadSvgaAnimation(giftObj.getEffect_url());
                                    }
                                }
                                presenter.getRoomInfo().setmGiftInit(true);
                            }
                        }
                    }
                }));
    }


    /**
     * An empty count falls back to "1" before it is shown, so the label always has a number before
     * the per-person suffix. Full alpha marks the count control as active again.
     */
    final void updateGiftCount() {
        if (StringUtils.isEmpty(giftSendInfo.getCount())) giftSendInfo.setCount("1");
        tv_gift_count.setText(giftSendInfo.getCount() + "/人");
        vg_gift_count.setAlpha(1f);
    }


    /**
     * Runs once per room, because the init flag lives in the manager's room info rather than in
     * this activity. It fetches the latest 20 comments, reverses their order, and puts them at the
     * top of the message list as history.
     */
    private void loadComments() {
        if (ChatRoomManager.getInstance(mContext).getRoomInfo().ismCommentsInit())
            return;
        addDisposable(ApiClient.getApi().getChatroomComments(roomDetail.getRoom_id(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                if (result != null && result.getResult() != null) {
                                    ChatroomCommentsResult chatroomCommentsResult = JsonUtils.parseObject(result.getResult(), ChatroomCommentsResult.class);
                                    // The flag is set before the list is examined, so an empty
                                    // history still counts as loaded and is not fetched again.
                                    ChatRoomManager.getInstance(mContext).getRoomInfo().setmCommentsInit(true);
                                    if (!StringUtils.isEmptyList(chatroomCommentsResult.getComments())) {
                                        Collections.reverse(chatroomCommentsResult.getComments());
                                        List<Message> messages = new ArrayList<>();
                                        for (ChatroomComment comment : chatroomCommentsResult.getComments()) {
                                            Message message;
                                            // Comments with content type "img" become type 5 image
                                            // messages that carry the image list; every other
                                            // content type becomes a text message.
                                            if (comment.getContent_type().equals("img")) {
                                                message = new Message(5, comment.getContent().getImgs(), comment.getUserid());
                                            } else
                                                message = new Message(comment.getContent().getText(), comment.getUserid());
                                            message.setSendName(comment.getUsername());
                                            // Medals come from a map in the same response keyed by
                                            // user id, so each message carries its sender's
                                            // medals.
                                            message.setSendMedals(chatroomCommentsResult.getMedal_info().get(comment.getUserid()));
                                            messages.add(message);
                                        }
                                        if (!StringUtils.isEmptyList(messages)) {
                                            ChatRoomManager.getInstance(mContext).getRoomInfo().addMessagetoTop(messages);
                                            messageAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (!isActive())
                                    return;
                                super.onFailure(e);
                            }

                            @Override
                            public void onComplete() {
                                if (!isActive())
                                    return;
                                super.onComplete();
                            }
                        }));
    }


    /**
     * Shows a blocking progress dialog, then calls leaveChatRoom. On success the presenter exits
     * the room and the screen finishes; on failure or completion the dialog is dismissed if the
     * activity is still active.
     */
    private void leaveRoom() {
        loadingDialog = DialogUtils.showProgressDialog(mContext, "", "", false);
        addDisposable(ApiClient.getApi().leaveChatRoom(roomDetail.getRoom_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                presenter.exitRoom();
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (!isActive())
                                    return;
                                super.onFailure(e);
                                if (loadingDialog != null) loadingDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                if (!isActive())
                                    return;
                                super.onComplete();
                                if (loadingDialog != null) loadingDialog.dismiss();
                            }
                        }));
    }


    /**
     * The arrow points down (rotated 180) while the receiver popup is showing and returns to 0
     * otherwise. The popup's dismiss listener calls this too.
     */
    private void updateChooseUserArrow() {
        if (chooseUserPopup != null && chooseUserPopup.isShowing()) {
            iv_choose_user_arrow.setRotation(180);
        } else {
            iv_choose_user_arrow.setRotation(0);
        }
    }


    /**
     * Puts the room under the "channelId" key, which installViews and onNewIntent read back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, ChatRoomDetailObj bean) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("channelId", bean);
        return intent;
    }


    /**
     * Ends any running combo countdown and hides its ring, then shows "send" and enables it only
     * when giftSendInfo is valid, using the hint color when it is disabled.
     */
    final void updateGiftSendButton() {
        if (comboAnimator != null && comboAnimator.isRunning()) {
            comboAnimator.cancel();
        }
        pb_gift_streak.setVisibility(View.GONE);
        tv_gift_send.setText("发送");
        if (!giftSendInfo.isValid()) {
            tv_gift_send.setTextColor(ResourceUtils.getColor(R.color.text_hint_color));
            vg_gift_send.setEnabled(false);
        } else {
            tv_gift_send.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            vg_gift_send.setEnabled(true);
        }
    }


    /**
     * An empty value is still sent, as an empty description, so the description can be cleared.
     * requestRoomParams then reloads the room detail.
     */
    private void updateRoomDescription(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomDetail.getRoom_id());
        if (!StringUtils.isEmpty(value))
            params.put("description", value);
        else
            params.put("description", "");
        requestRoomParams(params);
    }


    /**
     * Rebuilds the receiver row, count, send button and balances, then adds or refreshes the gift
     * grid. It reads giftResult without a null check, so it runs only after a gift list load.
     */
    final void updateGiftPanel() {
        if (StringUtils.isEmptyList(giftSendInfo.getUsers())) {
            tv_gift_user.setText("选择送礼对象");
            tv_gift_to.setVisibility(View.GONE);
            vg_gift_to_user.setVisibility(View.GONE);
        } else {
            tv_gift_to.setVisibility(View.VISIBLE);
            vg_gift_to_user.setVisibility(View.VISIBLE);
            vg_gift_to_user.removeAllViews();
            // At most three avatars are drawn. Each is 22 dp with a left margin of (count-i-1)*18
            // dp, so with three receivers the margins are 36, 18 and 0 dp and the avatars overlap
            // by 4 dp.
            int userCnt = Math.min(3, giftSendInfo.getUsers().size());
            String name = "";
            for (int i = 0; i < userCnt; ++i) {
                Member member = giftSendInfo.getUsers().get(i);
                if (member != null) {
                    RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(mContext, 22.0f), DisplayUtils.dp2px(mContext, 22.0f));
                    linearParam.leftMargin = (userCnt - i - 1) * (DisplayUtils.dp2px(mContext, 18.0f));
                    ImageView iv_avatar = new ImageView(mContext);
                    ImageLoader.loadImageWithPlaceholder(member.getAvatar(), iv_avatar, R.drawable.default_avatar);
                    name = member.getName();
                    vg_gift_to_user.addView(iv_avatar, linearParam);
                }
            }
            // For several receivers the label names the last avatar drawn plus the full count, for
            // example "name 等 5 位盒友" when five are chosen; a single receiver shows only the name.
            if (userCnt > 1) {
                tv_gift_user.setText(name + " 等 " + giftSendInfo.getUsers().size() + " 位盒友");
            } else {
                tv_gift_user.setText(name);
            }
        }
        updateGiftCount();
        updateGiftSendButton();
        tv_hcoin.setText(giftResult.getHcoin());
        // Diamond balance is stored in hundredths, so 1234 shows as 12.34.
        tv_hrice.setText(NumberUtils.parseInt(giftResult.getHdiamond()) / 100f + "");
        vg_gift_count.setOnClickListener(new SendGiftClickListener(this));
        if (giftFragment == null) {
            giftFragment = ChatRoomGiftFragment.newInstance(giftResult);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_git_container, giftFragment)
                    .commit();
        } else {
            giftFragment.updateGifts(giftResult);
        }
    }


    /**
     * Uploads imgList through ImagePicker under the "bbs" category. On success the returned list
     * is joined with commas and sent. Failure only hides the spinner and leaves imgList for
     * another try.
     */
    private void pickImages() {
        ImagePicker.pickImages(mContext, getCompositeDisposable(), imgList, "bbs", new ImagePicker.ImagePickCallback() {
            @Override
            public void onSuccess(String[] imgs, String position) {
                editTextBuffer = android.text.TextUtils.join(",", imgs);
                if (!StringUtils.isEmpty(editTextBuffer)) {
                    sendImages(editTextBuffer);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoading();
            }
        });
    }


    /******************************************* 权限 *********************************************************/
    final void checkPermissions() {
        // Request code 10 is the one onRequestPermissionsResult sends to PermissionUtils; every
        // other code there is treated as a seat index.
        PermissionUtils.requestPermissions(this, 10, REQUIRED_PERMISSIONS,
                permissionHelper);
    }


    /**
     * Created in installViews. Its result override opens the photo picker after a permission
     * request.
     */
    private PermissionHelper permissionHelper;


    /**
     * Uses only the first medal update in the message. When it belongs to the current user, each
     * stored medal with the same desc is updated and the user is saved back to prefs so the change
     * persists.
     */
    private void updateMedals(Message msg) {
        MedalUpdateObj medalUpdateObj = msg.getMedalUpdate().get(0);
        if (UserUtils.isCurrentUser(medalUpdateObj.getUserid())) {
            User user = UserUtils.getUser();
            if (!StringUtils.isEmptyList(user.getChatroomMedals())) {
                for (ChatroomMedal chatroomMedal : user.getChatroomMedals()) {
                    if (medalUpdateObj.getMedal().getDesc().equals(chatroomMedal.getDesc())) {
                        chatroomMedal.update(medalUpdateObj.getMedal());
                    }
                }
                PrefsUtils.saveUser(user);
            }
        }
    }


    /**
     * Replaces roomDetail with the server copy, stores it in the manager's room info, and applies
     * it to the screen. It runs after settings return RESULT_OK and after each requestRoomParams
     * success.
     */
    private void loadRoomDetail() {
        addDisposable(ApiClient.getApi().getChatRoomDetail(roomDetail.getRoom_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                if (!isActive())
                                    return;
                                super.onSuccess(result);
                                if (result != null && result.getResult() != null) {
                                    roomDetail = JsonUtils.parseObject(result.getResult(), ChatRoomDetailObj.class);
                                    if (roomDetail != null) {
                                        ChatRoomManager.getInstance(mContext).getRoomInfo().setmRoomDetail(roomDetail);
                                    }
                                    applyRoomDetail();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        }));
    }


    /**
     * Updates each of the member's medals whose desc matches the given one; a null member or one
     * with no medals is left unchanged.
     */
    private void updateMemberMedal(Member member, ChatroomMedal chatroomMedal) {
        if (member != null && !StringUtils.isEmptyList(member.getMedals())) {
            for (ChatroomMedal mChatroomMedal : member.getMedals()) {
                if (chatroomMedal.getDesc().equals(mChatroomMedal.getDesc())) {
                    mChatroomMedal.update(chatroomMedal);
                }
            }
        }
    }


    /**
     * Hides the keyboard and clears focus first so the focus listener does not reopen the editor,
     * then collapses the editor and slides the gift panel away.
     */
    final void closeCommentPanel() {
        hideSoftInput(mEditCommentEditText);
        mEditCommentEditText.clearFocus();
        resetEditorLayout();
        hideGiftPanel();
    }


    /**
     * Counts every member in the room info, whether seated or not.
     */
    private void updateMemberCount() {
        tv_member_num.setText(presenter.getRoomInfo().getMemberList().size() + "");
    }


    /**
     * On API 21 and later, vibrates with the pattern 0 ms wait, 10 ms on, 20 ms off, 30 ms on,
     * with -1 meaning no repeat. Older versions vibrate once for 100 ms.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vibrator.vibrate(new long[]{
                    0, 10, 20, 30
            }, -1);
        } else {
            vibrator.vibrate(100);
        }
    }


    /**
     * The room info returns the insert position, which need not be the end, so the adapter is told
     * of one item at that index before updateMessageList decides whether to scroll.
     */
    private void addMessage2(Message message, boolean scroll2Bottom) {
        int position = getPresenter().getRoomInfo().addMessage(message);
        messageAdapter.notifyItemInserted(position);
        updateMessageList(scroll2Bottom, 1);
    }


    /**
     * Only acts while the panel is up. It slides vg_gift down by its own height, hides the detail
     * card and the dim layer, and moves the effect banner back down.
     */
    private void hideGiftPanel() {
        if (isEditCommentVisible) {
            gift_detail_card.setVisibility(View.GONE);
            int headImageHeight = DisplayUtils.getViewHeight(vg_gift);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(vg_gift, "translationY", 0f, 0f + headImageHeight);
            animator1.start();
            registerAnimator(animator1);
            isEditCommentVisible = false;
            mEditCommentTranslucentLayer.setVisibility(View.GONE);
            updateGiftEffectMargin();
        }
    }


    /**
     * DiskCacheStrategy.DATA keeps the source bytes on disk, so later loads of the same gift URL
     * can skip the network. Both listener methods only log and return false, leaving Glide's
     * normal handling in place.
     */
    private void preloadGiftImage(String giftimg) {
        RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) Glide.with(this)
                .load(giftimg)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtils.printLog("zzzzanimtest", "preLoadGiftImg onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                LogUtils.printLog("zzzzanimtest", "preLoadGiftImg onResourceReady");
                return false;
            }

        }).preload();
    }


    /******************************************* 上麦 *********************************************************/

    private void updateMicIcon() {
        // Shows the mic image when the current user sits on a seat and the text label otherwise.
        if (getPresenter().getRoomInfo().indexOfSeatArray(UserUtils.getUserId()) >= 0) {
            tv_icon_mic.setVisibility(View.GONE);
            mEditCommentIconMicImageView.setVisibility(View.VISIBLE);
        } else {
            tv_icon_mic.setVisibility(View.VISIBLE);
            mEditCommentIconMicImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Same value as MSG_WHAT_TASK_4, so MessageHandler runs stopGiftEffectAnimators when it fires.
     */
    private static final int MSG_HIDE_EFFECT3 = 4;


    /**
     * Same value as MSG_WHAT_TASK_5, so MessageHandler runs hideUpgradeView when it fires.
     */
    private static final int MSG_HIDE_UPGRADE_VIEW = 5;


    private static final String TAG = "zzzztest";




    private AnimatorSet effectAnimatorSet;


    /**
     * Continuation run only after getEncryptionParams returns a non-null result while the activity
     * is active. Seat actions wait on it before calling the presenter, so a failed request drops
     * the action.
     */
    public interface EncryptionCallback {
        void onEncryptionParams(EncryptionParamsObj params);
    }


    /**
     * Puts the banner into the exiting state (8) and plays the exit set, whose end in
     * onGiftAnimationEnd returns the state to idle and starts the next queued streak. It runs from
     * the delayed hide and directly when an SVGA streak arrives during the banner; any exception
     * is printed and swallowed.
     */
    private void stopGiftEffectAnimators() {
        this.streakState = 8;
        try {
            if (this.effectAnimatorSet.isRunning()) this.effectAnimatorSet.cancel();
            // The cancel runs the end callback, which changes the state and queues an effect-3
            // hide, so both are reset after it and the hide cannot fire once the effect has
            // already been stopped.
            this.streakState = 8;
            this.handler.removeMessages(MSG_HIDE_EFFECT3);
            this.exitAnimatorSet.start();
            // Stops the endless background spin started by startStreakAnimation.
            if (this.alphaAnimator.isRunning()) this.alphaAnimator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes an effect URL and discards the result; loadGifts calls it only on the preload pass.
     * A malformed URL throws in new URL, and the exception is logged and swallowed.
     */
    private void loadSvgaAnimation(String url) {
        try {
            LogUtils.printLog("zzzzsvgaload", "begin" + System.currentTimeMillis());
            this.svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svga) {
                    // no-op
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            LogUtils.printLog("zzzzanimtest", "initGiftEffect3 Exception11" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Three outcomes. A user off every seat gets the icon that matches isMuted. A user on a muted
     * seat gets the off icon and is also marked muted in the presenter, whatever isMuted says.
     * Otherwise the icon follows isMuted. A null isMuted counts as unmuted.
     */
    private void updateMicIcon(String userId, Boolean isMuted) {
        int seatIndex = getPresenter().getRoomInfo().indexOfSeatArray(userId);
        if (seatIndex == -1) {
            if (isMuted != null && isMuted) {
                this.mEditCommentIconMicImageView.setAlpha(0.4f);
                this.mEditCommentIconMicImageView.setColorFilter(ResourceUtils.getColor(R.color.white));
                this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
            } else {
                this.mEditCommentIconMicImageView.setAlpha(1.0f);
                this.mEditCommentIconMicImageView.setColorFilter(ResourceUtils.getColor(R.color.chatroom_mic_on));
                this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_on_more_24);
            }
            return;
        }
        Seat seat = getPresenter().getRoomInfo().getSeatArray()[seatIndex];
        if (seat != null && seat.isMuted()) {
            this.mEditCommentIconMicImageView.setAlpha(0.4f);
            this.mEditCommentIconMicImageView.setColorFilter(ResourceUtils.getColor(R.color.white));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
            this.presenter.setUserMuted(userId, true);
        } else if (isMuted != null && isMuted) {
            this.mEditCommentIconMicImageView.setAlpha(0.4f);
            this.mEditCommentIconMicImageView.setColorFilter(ResourceUtils.getColor(R.color.white));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_off_24);
        } else {
            this.mEditCommentIconMicImageView.setAlpha(1.0f);
            this.mEditCommentIconMicImageView.setColorFilter(ResourceUtils.getColor(R.color.chatroom_mic_on));
            this.mEditCommentIconMicImageView.setImageResource(R.drawable.action_mic_on_more_24);
        }
    }


    /**
     * Guarded so a late network callback does not touch the views of a finishing activity.
     */
    private void hideLoading() {
        if (isActive() && !mActivity.isFinishing()) {
            this.pb_loading.setVisibility(View.GONE);
        }
    }


    /**
     * Target of the Handler's what 6; hands the flush to the UI thread.
     */
    private void refreshOnUiThread() {
        runOnUiThread(this::flushPendingMessages);
    }


    final void hideSoftInput(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Users without manager rights see the topic name dimmed, with no arrow, a 10 dp right margin
     * and no click listener set here. Users with manager rights get the arrow, white text and a
     * topic chooser on tap.
     */
    private void updateRoomState() {
        this.tv_room_state.setText(this.roomDetail.getTopic_info().getName());
        if (!this.isAssistant && !this.hasBgmFromHost && !this.isBgmPaused) {
            this.iv_room_state.setVisibility(View.GONE);
            this.tv_room_state.setTextColor(ResourceUtils.getColor(R.color.white_alpha40));
            ((LinearLayout.LayoutParams) this.tv_room_state.getLayoutParams()).rightMargin = DisplayUtils.dp2px(this.context, 10.0f);
            return;
        }
        this.iv_room_state.setVisibility(View.VISIBLE);
        this.tv_room_state.setTextColor(ResourceUtils.getColor(R.color.white));
        ((LinearLayout.LayoutParams) this.tv_room_state.getLayoutParams()).rightMargin = 0;
        this.vg_room_state.setOnClickListener(new ChooseTopicClickListener(this));
    }


    /**
     * Runs from the 4000 ms timer. It fades the banner out only if it is still shown, and clears
     * the flag so the next medal fades it in again.
     */
    private void hideUpgradeView() {
        if (this.isPanelAnimating) {
            try {
                this.handler.removeMessages(MSG_HIDE_UPGRADE_VIEW);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.vg_upgrade, "alpha", 1.0f, 0.0f);
                alphaAnimator.start();
                registerAnimator(alphaAnimator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.isPanelAnimating = false;
        }
    }


    /**
     * The first call adds the expression fragment to fl_expression; later calls reopen the
     * existing one. The icon changes to the keyboard so the same button can switch back.
     */
    final void showExpressionPanel() {
        this.isExpressionShown = true;
        this.fl_expression.setVisibility(View.VISIBLE);
        this.iv_expression.setImageResource(R.drawable.ic_keyboard);
        ExpressionPanelFragment fragment = this.expressionFragment;
        if (fragment == null) {
            ExpressionPanelFragment manager = ExpressionPanelFragment.newInstanceWithHideOption(false);
            this.expressionFragment = manager;
            getSupportFragmentManager().beginTransaction().add(R.id.fl_expression, this.expressionFragment).commit();
        } else {
            fragment.animateEmojiRootOpen();
        }
    }


    /**
     * Shows the gift info strip only when the adapter holds a gift message to bind.
     */
    private void updateGiftInfo() {
        if (this.messageAdapter == null || this.messageAdapter.getGiftMessage() == null) {
            this.vg_gift_info.setVisibility(View.GONE);
        } else {
            this.vg_gift_info.setVisibility(View.VISIBLE);
            bindGiftMessage();
        }
    }


    /**
     * Hidden when the room has no activity or when the user closed it earlier; that choice is kept
     * in the manager's room info, so it persists across screens of the same room.
     */
    private void updateActivityEntry() {
        if (this.roomDetail.getActivity() == null || ChatRoomManager.getInstance(this.context).getRoomInfo().ismActivityHide()) {
            this.iv_activity.setVisibility(View.GONE);
            this.iv_activity_close.setVisibility(View.GONE);
            return;
        }
        ActivityObj activity = this.roomDetail.getActivity();
        ImageLoader.loadRoundedImage(activity.getIcon_url(), this.iv_activity, DisplayUtils.dp2px(this.context, 2.0f));
        this.iv_activity.setVisibility(View.VISIBLE);
        this.iv_activity_close.setVisibility(View.VISIBLE);
        this.iv_activity.setOnClickListener(new ActivityLinkClickListener(this, activity));
        this.iv_activity_close.setOnClickListener(new HideActivityClickListener(this));
    }


    /**
     * Puts every banner view at the values the show animators start from: icon invisible at half
     * scale, background invisible, description shifted 34 dp down, streak group invisible and the
     * streak badge scaled to 1.3.
     */
    private void resetEffect2Views() {
        this.iv_effect_2_gift_icon.setAlpha(0.0f);
        this.iv_effect_2_bg.setAlpha(0.0f);
        this.iv_effect_2_bg.setScaleX(1.0f);
        this.iv_effect_2_bg.setScaleY(1.0f);
        this.iv_effect_2_gift_icon.setScaleX(0.5f);
        this.iv_effect_2_gift_icon.setScaleY(0.5f);
        this.vg_effect_2_desc.setAlpha(0.0f);
        this.vg_effect_2_desc.setTranslationY(DisplayUtils.dp2px(this.context, 34.0f));
        this.tv_effect_2_count.setAlpha(0.0f);
        this.vg_effect_2_streak_group.setAlpha(0.0f);
        this.vg_effect_2_streak.setScaleX(1.3f);
        this.vg_effect_2_streak.setScaleY(1.3f);
        // Pivot at the left edge and vertical middle, so the 1.3 to 1.0 shrink anchors on the left
        // side of the badge.
        this.vg_effect_2_streak.setPivotX(0.0f);
        int height = DisplayUtils.getViewHeight(this.vg_effect_2_streak);
        this.vg_effect_2_streak.setPivotY(height / 2);
        // The banner is made visible here, before the show set starts, so its first frames are
        // drawn from the reset values.
        this.vg_gift_effect_2.setVisibility(View.VISIBLE);
    }


    /**
     * Sends the chosen topic and filter for the room; requestRoomParams reloads the detail after
     * success.
     */
    private void requestFilteredTopic(String topicId, String filt) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", this.roomDetail.getRoom_id());
        params.put("topic_id", topicId);
        params.put("filt", filt);
        requestRoomParams(params);
    }


    /**
     * Creates the three sets and attaches the shared end listener, then fills the enter set with
     * the count pulse and the exit set with the fade-out. effectAnimatorSet is built again by
     * showGiftEffect on each show, which re-adds the listener.
     */
    private void initAnimators() {
        this.effectAnimatorSet = new AnimatorSet();
        this.exitAnimatorSet = new AnimatorSet();
        this.enterAnimatorSet = new AnimatorSet();
        this.effectAnimatorSet.addListener(this.animatorListener);
        this.enterAnimatorSet.addListener(this.animatorListener);
        this.exitAnimatorSet.addListener(this.animatorListener);
        playCountAnimation();
        hideGiftEffect();
    }


    private void showEffect3() {
        this.vg_effect_3.setVisibility(View.VISIBLE);
    }


    /**
     * On success it reloads the room detail so the screen shows the server's state. No active
     * check is made before the reload.
     */
    private void requestRoomParams(Map<String, String> params) {
        addDisposable(ApiClient.getApi().updateChatRoomInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                ChatRoomActivity.this.loadRoomDetail();
            }
        }));
    }


    /**
     * Switches the three banner number views to font 2 with fake bold, gives the two gradient
     * views a drop shadow, and paints them with the streak start-to-end gradient from top to
     * bottom.
     */
    private void initEffect2Styles() {
        ViewUtils.setFont(this.tv_effect_2_count, 2);
        ViewUtils.setFont(this.tv_effect_2_multi, 2);
        ViewUtils.setFont(this.tv_effect_2_streak, 2);
        this.tv_effect_2_count.getPaint().setFakeBoldText(true);
        this.tv_effect_2_multi.getPaint().setFakeBoldText(true);
        this.tv_effect_2_streak.getPaint().setFakeBoldText(true);
        this.tv_effect_2_streak.setShadow(DisplayUtils.dp2px(this.context, 1.0f), DisplayUtils.dp2px(this.context, 1.5f), DisplayUtils.dp2px(this.context, 2.0f), ResourceUtils.getColor(R.color.gift_effect_streak_shadow));
        this.tv_effect_2_multi.setShadow(DisplayUtils.dp2px(this.context, 1.0f), DisplayUtils.dp2px(this.context, 1.5f), DisplayUtils.dp2px(this.context, 2.0f), ResourceUtils.getColor(R.color.gift_effect_streak_shadow));
        this.tv_effect_2_multi.setColors(ResourceUtils.getColor(R.color.gift_effect_streak_start), ResourceUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
        this.tv_effect_2_streak.setColors(ResourceUtils.getColor(R.color.gift_effect_streak_start), ResourceUtils.getColor(R.color.gift_effect_streak_end), GradientDrawable.Orientation.TOP_BOTTOM);
    }


    /**
     * Fetches parameters for the room and giftId, then runs the callback only when the result is
     * non-null and the activity is still active. Seat callers pass the one-based seat number in
     * giftId, and "0" to leave.
     */
    final void requestGiftParams(String giftId, final EncryptionCallback callback) {
        addDisposable(ApiClient.getApi().getEncryptionParams(this.roomDetail.getRoom_id(), giftId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                if (!ChatRoomActivity.this.isActive()) {
                    return;
                }
                if (result != null && result.getResult() != null && callback != null) {
                    callback.onEncryptionParams(result.getResult());
                }
            }
        }));
    }


    /**
     * Rebuilds seatMembers from the room info: a member is kept only if seated and not the current
     * user, and is copied into a new Member with id, name and avatar.
     */
    private void updateSeatMembers() {
        this.seatMembers.clear();
        for (Member member : ChatRoomManager.getInstance(this.context).getRoomInfo().getMemberList()) {
            if (ChatRoomManager.getInstance(this.context).getRoomInfo().indexOfSeatArray(member.getUserId()) != -1 && !UserUtils.isCurrentUser(member.getUserId())) {
                Member member2 = new Member(member.getUserId(), member.getName(), member.getAvatar());
                this.seatMembers.add(member2);
            }
        }
        LogUtils.printLog(TAG, "updateSeatMember" + this.seatMembers.toString());
    }


    private void initGiftViews() {
        // Despite the field name, this rotates the background 0 to 360 degrees every 5288 ms.
        // RESTART and INFINITE, so it spins until cancelled.
        this.alphaAnimator = ObjectAnimator.ofFloat(this.iv_effect_2_bg, "rotation", 0.0f, 360.0f);
        this.alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.alphaAnimator.setDuration(5288L);
        this.alphaAnimator.setInterpolator(new LinearInterpolator());
        this.alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        registerAnimator(this.alphaAnimator);
        // Tapping the top row opens the receiver chooser.
        this.vg_gift_top.setOnClickListener(new GiftUserClickListener(this));
        // Setting a click listener makes vg_gift clickable, so taps on the panel are handled by it
        // rather than passing to views underneath.
        this.vg_gift.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("ChatRoomActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$22", "android.view.View", "v", "", "void"), 1125);
            }

            // Runs the click body once for each View argument, or each TabItem view, that
            // ClickFilter.isClickAllowed accepts. Other arguments are ignored.
            private static final void aroundClick(View.OnClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspectJ, ProceedingJoinPoint call) {
                for (Object arg : call.getArgs()) {
                    if (arg instanceof View) {
                        if (ClickFilter.isClickAllowed((View) arg)) {
                            runClickBody(listener, view, call);
                        }
                    } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                        runClickBody(listener, view, call);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Builds the join point for this call and passes it to aroundClick, which applies
                // ClickFilter before the body runs.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private static final void runClickBody(View.OnClickListener listener, View view, JoinPoint joinPoint) {
            }
        });
        updateSeatMembers();
        this.tv_recharge.setOnClickListener(new MyChatRoomClickListener(this));
        this.vg_gift_send.setOnClickListener(new EnterRoomClickListener(this));
        // 0 to 100 over 10 s with a linear interpolator, so the ring fills at 10 per second.
        // Reaching 100 restores the send button and clears comboCount and lastGiftSendInfo, so the
        // next send starts again at 1.
        this.comboAnimator = ValueAnimator.ofInt(0, 100);
        this.comboAnimator.setDuration(10000L);
        this.comboAnimator.setInterpolator(new LinearInterpolator());
        this.comboAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ChatRoomActivity.this.pb_gift_streak != null) {
                    ChatRoomActivity.this.pb_gift_streak.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                }
                if (((Integer) animation.getAnimatedValue()).intValue() == 100) {
                    ChatRoomActivity.this.updateGiftSendButton();
                    ChatRoomActivity.this.comboCount = 0;
                    ChatRoomActivity.this.lastGiftSendInfo = null;
                }
            }
        });
        registerAnimator(this.comboAnimator);
    }


    /**
     * Same flow as requestGiftParams, but sends a target user and count as well. Seat callers pass
     * the one-based seat number as the count argument.
     */
    final void requestGiftParamsWithTarget(String giftId, String targetUserId, String giftCount, final EncryptionCallback callback) {
        addDisposable(ApiClient.getApi().getTargetEncryptionParams(this.roomDetail.getRoom_id(), targetUserId, giftId, giftCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                if (!ChatRoomActivity.this.isActive()) {
                    return;
                }
                if (result != null && result.getResult() != null && callback != null) {
                    callback.onEncryptionParams(result.getResult());
                }
            }
        }));
    }


    /**
     * Binds the medal into the upgrade banner. A desc containing the charm word picks the charm
     * message; every other medal gets the wealth message.
     */
    private void showUpgradeMedal(ChatroomMedal medal) {
        View inflate = this.vg_upgrade.findViewById(R.id.rl_medal);
        RelativeLayout layout_medal = (RelativeLayout) inflate;
        TextView tv_upgrade_desc = (TextView) this.vg_upgrade.findViewById(R.id.tv_upgrade_desc);
        ColorUtils.setMedal(this.context, layout_medal, medal, true, true);
        if (medal.getDesc().contains("魅力")) {
            tv_upgrade_desc.setText("恭喜魅力等级提升");
        } else {
            tv_upgrade_desc.setText("恭喜财富等级提升");
        }
    }


    /**
     * setView makes this activity the receiver of manager callbacks; onNewIntent calls this again
     * so the link follows the new room.
     */
    private void bindRoomPresenter() {
        this.presenter = ChatRoomManager.getInstance(this);
        this.presenter.setView(this);
    }


    private void kickOutMember() {
        getPresenter().sendCommand("kickOut", "forbid", null);
    }


    /**
     * Broadcasts a forbid command for forbiddenId. forbidRoomUser passes reason "1" and
     * setMemberValid passes "0".
     */
    private void forbidMember(String forbiddenId, String reason) {
        getPresenter().sendCommand(forbiddenId, "forbid", reason, null);
    }


    private Dialog dialog;


    private boolean isDialogShowing;


    /**
     * Item animations are turned off, so frequent inserts and the bulk trims in updateMessageList
     * redraw without animation. The scroll listener hides the new-message bar once the newest item
     * is visible.
     */
    private void initMessageList() {
        messageAdapter = new ChatMessageAdapter(this);
        messageAdapter.setMessageClickListener(this);
        rv_message_list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_message_list.setAdapter(messageAdapter);
        rv_message_list.setItemAnimator(null);
        rv_message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Once findLastVisibleItemPosition() reports the last adapter index, the user has reached the newest
                // message, so the new-message bar is hidden.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
                    vg_new_msg.setVisibility(View.GONE);
                }
            }
        });
        getResources().getDimensionPixelSize(R.dimen.item_message_spacing);

        updateGiftInfo();
    }


    /**
     * Packs count, gift id and receiver ids as JSON and posts them. Counts above 9999 stop with a
     * toast before any request is made.
     */
    private void sendGift(GiftSendInfo giftInfo) {


        //        gift[count]	数量
//gift[giftid]	礼物ID
//userids[0]	对方用户id
        JsonObject body = new JsonObject();
        JsonObject gift = new JsonObject();
        if (NumberUtils.parseInt(giftInfo.getCount()) > 9999) {
            ToastUtils.show("超出最大数量");
            return;
        }
        gift.addProperty("count", NumberUtils.parseInt(giftInfo.getCount()));
        // Backpack gifts (with pack_info) are sent by their batch id; shop gifts by their gift id.
        gift.addProperty("giftid", giftInfo.getCheckedgift().getPack_info() != null ? giftInfo.getCheckedgift().getPack_info().getBatch() : giftInfo.getCheckedgift().getGiftid());
        body.add("gift", gift);
        JsonArray arr = new JsonArray();
        for (Member member : giftInfo.getUsers()) {
            arr.add(member.getUserId());
        }
        body.add("userids", arr);


        // The request runs on Schedulers.io() and its callbacks are delivered on the main thread.
        // addDisposable ties it to this activity.
        addDisposable(ApiClient.getApi().sendChatRoomGift(
                roomDetail.getRoom_id(),
                body.toString()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        isGiftSending = false;
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            GiftSendResult sendResult = JsonUtils.parseObject(result.getResult(), GiftSendResult.class);

                            // The presenter is told about the send and its benefit; medal updates
                            // in the benefit are applied separately.
                            presenter.onGiftSent(giftInfo, sendResult.getBenefit());
                            if (sendResult.getBenefit() != null && !StringUtils.isEmptyList(sendResult.getBenefit().getMedal_update())) {
                                presenter.updateMedal(sendResult.getBenefit().getMedal_update());
                            }
                            // Same gift, count and receivers as the previous success counts as a
                            // combo: sending the same gift three times in a row gives combo 3.
                            if (giftInfo.equals(lastGiftSendInfo)) {
                                comboCount++;
                            } else {
                                comboCount = 1;
                            }
                            // A deep copy is kept because giftSendInfo keeps being edited in the
                            // panel, and a shared reference would always compare equal.
                            lastGiftSendInfo = giftInfo.deepCopyByJson();
                            showComboProgress();
                            if (giftFragment != null) {
                                giftFragment.updateGifts(giftResult);
                            }
                            // A successful send also reports the gift-present task, which
                            // checkTask limits to once per 24 hours.
                            checkTask("14");
                        }


                    }

                    @Override
                    public void onComplete() {
                        isGiftSending = false;
                    }
                }));

    }


    /**
     * Keeps the two system lines at the top of the list. The description line (send type "2") is
     * added when the description is non-empty and missing, and removed when it is empty. The tips
     * line (send type "1") is added only if absent. The list is then redrawn and scrolled to the
     * end.
     */
    private void refreshRoomTips() {
        int descIndex = messageAdapter.getDescMessagePosition();
        if (!StringUtils.isEmpty(roomDetail.getDescription())) {
            if (descIndex == -1) {
                Message descMsg = new Message(roomDetail.getDescription(), null);
                descMsg.setSendType("2");
                getPresenter().getRoomInfo().addMessagetoTop(descMsg);
            }
        } else {
            if (descIndex != -1) {
                getPresenter().getRoomInfo().removeMessage(descIndex);
            }
        }

        if (!StringUtils.isEmpty(roomDetail.getRoom_tips()) && messageAdapter.getTipsMessagePosition() == -1) {
            // 房间提示（不用每次都加）
            Message roomTips = new Message(roomDetail.getRoom_tips(), null);
            roomTips.setSendType("1");
            getPresenter().getRoomInfo().addMessagetoTop(roomTips);
        }
        messageAdapter.notifyDataSetChanged();
        updateGiftInfo();
        rv_message_list.scrollToPosition(messageAdapter.getItemCount() - 1);


    }


    /**
     * Broadcasts a kickOut command for userid.
     */
    private void kickOutUser(String userid) {
        getPresenter().sendCommand(userid, "kickOut", null, null);
    }


    /**
     * Change animations are off, so the frequent notifySeatChanged calls from speaking and mute
     * updates redraw seats without the cross-fade.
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
        DisplayUtils.dp2px(mContext, 2.0f);

    }


    /**
     * Fills enterAnimatorSet with a pulse of the streak badge: 1.0 to 1.3 in 200 ms, then back to
     * 1.0 in 100 ms, played one after the other. updateStreakCount replays it each time the count
     * rises.
     */
    private void playCountAnimation() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(1.0f, 1.3f);
        enterAnimator.setDuration(200);
        enterAnimator.setInterpolator(new EaseInterpolator());
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation3) {
                Float value = (Float) animation3.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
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
                LogUtils.printLog("zzzzanim", "countAnimtor value==" + value);
                if (vg_effect_2_streak != null) {
                    vg_effect_2_streak.setScaleX(value);
                    vg_effect_2_streak.setScaleY(value);
                }
            }
        });


        enterAnimatorSet.playSequentially(enterAnimator, valueAnimator);
        registerAnimator(enterAnimator);
        registerAnimator(valueAnimator);
    }


    /**
     * Each shadow is a linear gradient from the room color to the same color at zero alpha. The
     * message and top shadows fade downward and the bottom shadow fades upward, so content blends
     * into the background at the edges.
     */
    private void initShadows() {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //setcolor
        int[] colors = new int[2];
        colors[0] = roomBgColor;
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
     * Fills exitAnimatorSet. A 100 ms fade and shrink from 1 to 0 of the icon, background, streak
     * group and count runs together with a 600 ms fade of the description as it slides 34 dp down,
     * so the set ends after 600 ms.
     */
    private void hideGiftEffect() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(1.0f, 0.f);
        enterAnimator.setDuration(100);
        enterAnimator.setInterpolator(new EaseInterpolator(.0f, .0f, .58f, 1.0f));
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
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
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_desc != null) {
                    vg_effect_2_desc.setAlpha(value);
                    vg_effect_2_desc.setTranslationY((1.0f - value) * DisplayUtils.dp2px(mContext, 34.0f));
                }
            }
        });
        exitAnimatorSet.playTogether(enterAnimator, descAlphaAnimator);
        registerAnimator(enterAnimator);
        registerAnimator(descAlphaAnimator);
    }


    /**
     * Fills the title bar from roomDetail: favour state, more menu, room id, manager-only settings
     * and invite, topic, tags, bgm and notice board.
     */
    private void bindRoomInfo() {

        tv_room_title.setText(roomDetail.getName());
        // 关注状态
        if ("true".equals(roomDetail.getFavour())) {
            vg_favour_btn.setVisibility(View.GONE);
            iv_favour.setVisibility(View.VISIBLE);

        } else {
            vg_favour_btn.setVisibility(View.VISIBLE);
            iv_favour.setVisibility(View.GONE);
        }
        vg_favour.setOnClickListener(new FavourClickListener(this));

        iv_more.setOnClickListener(new SimpleActionClickListener(this));

        tv_room_desc.setText("房间ID:" + roomDetail.getRoom_id());
        // Only users with manager rights can open the room settings by tapping the title.
        if (isAssistant || hasBgmFromHost || isBgmPaused) {
            vg_title_info.setOnClickListener(new SettingClickListener(this));
        }

        if (isAssistant || hasBgmFromHost || isBgmPaused) {
            // 邀请按钮
            vg_btn_invite.setVisibility(View.VISIBLE);
            vg_btn_invite.setOnClickListener(new ChatRoomActivity$ShowPanelClickListener(this));
        } else {
            vg_btn_invite.setVisibility(View.GONE);
        }
        updateRoomState();
        // Tags are joined with " | ", so ["a", "b"] shows "a | b" and an empty list shows nothing.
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
        updateBgmInfo(presenter.getRoomInfo().getRoomBgm());


        iv_board.setOnClickListener(new RoomNoticeClickListener(this));


    }


    /**
     * Builds a new effectAnimatorSet for each show. The icon fades and grows from 0.5 over 300 ms,
     * the background fades in from 150 to 800 ms, the description rises over 300 ms, the streak
     * group appears at 200 to 300 ms, and the badge shrinks from 1.3 at 300 to 400 ms. The set
     * ends at 800 ms.
     */
    private void showGiftEffect() {
        ValueAnimator enterAnimator = ValueAnimator.ofFloat(0.f, 1.0f);
        enterAnimator.setDuration(300);
        enterAnimator.setInterpolator(new ShineInterpolator(0.4f));
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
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
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (iv_effect_2_gift_icon != null) {
                    iv_effect_2_gift_icon.setScaleX(value);
                    iv_effect_2_gift_icon.setScaleY(value);
                }


            }

        });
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
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_desc != null) {
                    vg_effect_2_desc.setAlpha(value);
                    vg_effect_2_desc.setTranslationY((1.0f - value) * DisplayUtils.dp2px(mContext, 34.0f));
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
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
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
                LogUtils.printLog("zzzzanim", "gifticonAnimtor value==" + value);
                if (vg_effect_2_streak != null) {
                    vg_effect_2_streak.setScaleX(value);
                    vg_effect_2_streak.setScaleY(value);
                }
            }
        });
        // The set is replaced, so onGiftAnimationEnd must compare against this new instance; the
        // listener is attached again for that reason.
        effectAnimatorSet = new AnimatorSet();
        effectAnimatorSet.addListener(animatorListener);
        effectAnimatorSet.playTogether(enterAnimator, valueAnimator, fadeAnim, descAlphaAnimator, groupAlphaAnimator, valueAnimator2);
        registerAnimator(enterAnimator);
        registerAnimator(valueAnimator);
        registerAnimator(fadeAnim);
        registerAnimator(descAlphaAnimator);
        registerAnimator(groupAlphaAnimator);
        registerAnimator(valueAnimator2);
    }


    /**
     * Order matters: initAnimators fills sets that initGiftViews and initEffect2Styles do not
     * touch, but they need the bound views and the shared listener to exist first.
     */
    private void initViews() {
        initSeatGrid();
        initMessageList();

        initShadows();

        initListeners();

        updateActivityEntry();

        initGiftViews();

        initEffect2Styles();
        initAnimators();

    }


    PopupWindow popupWindow;


    /**
     * Fills the banner from the streak. Several receivers show the all-seats label instead of a
     * name, and a receiver without a name shows the player prefix plus the user id.
     */
    private void bindGiftStreak(GiftStreakInfo info) {
        ImageLoader.loadImage(info.getGiftItem().getGiftimg(), iv_effect_2_gift_icon);
        String sender_nmae = info.getSendName();
        String item_title = info.getGiftItem().getName();

        tv_effect_2_sender.setText(sender_nmae);
        tv_effect_2_gift_name.setText(item_title);
        String receiver_name;
        if (info.getReceivers().size() > 1) {
            receiver_name = "全麦";
        } else if (!StringUtils.isEmpty(info.getReceivers().get(0).getName())) {
            receiver_name = info.getReceivers().get(0).getName();
        } else {
            receiver_name = "玩家" + info.getReceivers().get(0).getUserId();
        }
        if ("全麦".equals(receiver_name)) {
            tv_effect_2_receiver.setText(" 送");
            tv_effect_2_receiver_all.setVisibility(View.VISIBLE);
        } else {
            tv_effect_2_receiver.setText(" 送" + receiver_name);
            // The receiver name is capped at 187 dp minus the measured sender and gift name
            // widths, so the three texts fit the banner together.
            tv_effect_2_receiver.setMaxWidth((DisplayUtils.dp2px(mActivity, 187) - DisplayUtils.getViewWidth(tv_effect_2_sender) - DisplayUtils.getViewWidth(tv_effect_2_gift_name)));
            tv_effect_2_receiver_all.setVisibility(View.GONE);
        }

        ImageLoader.loadAvatar(info.getSendAvatar(), iv_effect_2_sender_avatar, R.drawable.default_avatar);
        tv_effect_2_streak.setText(info.getStreakcount() + "");
        // A single item shows no count, so the badge reads only the streak number.
        if (info.getGiftItem().getCount() == 1) {
            tv_effect_2_count.setText("");
        } else {
            tv_effect_2_count.setText(info.getGiftItem().getCount() + "");
        }
    }


    /**
     * Binds the latest gift message into the info strip. The current user's side reads as "me";
     * the sender and the first receiver each get a clickable span that opens their profile.
     */
    private void bindGiftMessage() {
        Message message = messageAdapter.getGiftMessage();
        ImageView icon = vg_gift_info.findViewById(R.id.iv_gift_icon);

        TextView tv_gift_info = vg_gift_info.findViewById(R.id.tv_gift_info);
        TextView tv_gift_name = vg_gift_info.findViewById(R.id.tv_gift_name);
        TextView tv_gift_streak = vg_gift_info.findViewById(R.id.tv_gift_streak);
        final GiftMessageInfo messageGiftInfo = message.getGift();
        ImageLoader.loadImage(message.getGift().getGiftItem().getGiftimg(), icon);
        String sender_nmae = "我";
        String receiver_name = "我";
        if (!messageGiftInfo.getSendId().equals(UserUtils.getUserId())) {
            sender_nmae = messageGiftInfo.getSendName();
        }
        if (!messageGiftInfo.getReceivers().get(0).getUserId().equals(UserUtils.getUserId())) {
            receiver_name = messageGiftInfo.getReceivers().get(0).getName();
        }
        String multi = messageGiftInfo.getStreakcount() != null ? messageGiftInfo.getStreakcount() + "" : "1";
        String item_title = messageGiftInfo.getGiftItem().getName();
        tv_gift_name.setText(item_title);
        // For a count of 5 and a streak of 3 this reads " 5×3"; for a count of 1 it reads " ×3".
        tv_gift_streak.setText(" " + (messageGiftInfo.getGiftItem().getCount() > 1 ? messageGiftInfo.getGiftItem().getCount() : "") + "×" + multi);
        String result = sender_nmae + " 送给 " + receiver_name + " ";
        int sender_start = 0;
        int sender_end = sender_nmae != null ? sender_nmae.length() : 0;

        int receiver_end = receiver_name != null ? receiver_name.length() : 0;
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(new ColoredClickableSpan(mActivity.getResources().getColor(R.color.white_alpha80)) {
            @Override
            public void onClick(View widget) {
                onUserAvatarClick(messageGiftInfo.getSendId());
            }
        }, sender_start, sender_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The joiner " 送给 " is four characters, so the receiver span starts at sender_end + 4. For
        // a three-letter sender it covers characters 7 up to 7 plus the receiver's length.
        spannableString.setSpan(new ColoredClickableSpan(mActivity.getResources().getColor(R.color.white_alpha80)) {
            @Override
            public void onClick(View widget) {
                onUserAvatarClick(messageGiftInfo.getReceivers().get(0).getUserId());
            }
        }, sender_end + 4, sender_end + 4 + receiver_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_gift_info.setText(spannableString);
        tv_gift_info.setMovementMethod(LinkMovementMethod.getInstance());
        tv_gift_info.setHighlightColor(getResources().getColor(android.R.color.transparent));

        vg_gift_info.setOnClickListener(new GiftRecordClickListener(this));
    }


    /**
     * Requests parameters for userId in this room, then kicks that user out on success. No active
     * check is made here.
     */
    final void requestEncryptionParams(final String userId) {
        addDisposable(ApiClient.getApi().getEncryptionParams(userId, roomDetail.getRoom_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        kickOutUser(userId);
                    }
                })
        );
    }


    /**
     * Pushes the room into the presenter, recomputes the manager flags, refreshes the owner's seat
     * and the title and tips, then sets the speaker and mic icons from the room info. Called from
     * installViews, onNewIntent, loadRoomDetail and refreshRoomState.
     */
    private void applyRoomDetail() {
        if (roomDetail != null) {
            getPresenter().setRoomDetail(roomDetail);
        }
        vg_gift.setBackgroundDrawable(DrawableUtils.getRoundRectDrawableWithColor(mActivity, roomBgColor, 8));
        isAssistant = roomDetail.isIs_assistant();
        if (roomDetail.getOwner_info() != null) {
            getPresenter().getRoomInfo().setAnchorId(roomDetail.getOwner_info().getIxrilin_id());
            // The anchor id must be stored first, because isAnchorMyself compares against it.
            hasBgmFromHost = getPresenter().getRoomInfo().isAnchorMyself();
            int index = getPresenter().getRoomInfo().indexOfSeatArray(roomDetail.getOwner_info().getIxrilin_id());
            if (index >= 0) {
                onSeatEvent(index);
            }
        }
        bindRoomInfo();
        refreshRoomTips();
        if (presenter.getRoomInfo().ismMuteRemote()) {
            mEditCommentIconSpeakerImageView.setAlpha(0.4f);
            mEditCommentIconSpeakerImageView.setColorFilter(ResourceUtils.getColor(R.color.white));
            mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_off_24);
        } else {
            mEditCommentIconSpeakerImageView.setAlpha(1.0f);
            mEditCommentIconSpeakerImageView.setColorFilter(ResourceUtils.getColor(R.color.chatroom_mic_on));
            mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_on_24);
        }
        // The mic shows as muted when the current user is not online in the room or has muted
        // locally.
        updateMicIcon(UserUtils.getUserId(),
                !presenter.getRoomInfo().isUserOnline(UserUtils.getUserId()) || presenter.getRoomInfo().ismMuteLocal());
        updateMicIcon();
        // The stored remote-mute flag is re-applied to the audio controller each time, so the
        // speaker icon and what is heard stay in step.
        presenter.getAudioController().muteAllRemoteAudio(presenter.getRoomInfo().ismMuteRemote());
    }


    private void updateSeatState(String userId) {
        // Passes true, unlike the mute path, for a speaking update triggered by volume.
        seatAdapter.notifySeatChanged(userId, true);
    }


    final void showForbidReasonDialog(String userId) {
        // An empty userId means the room itself, and the listener receives that flag to choose
        // between banning the room and forbidding a user.
        final boolean isForbidden = StringUtils.isEmpty(userId);
        ForbidReasonFragment.newInstance(userId, "chat_room_forbid", new ChatRoomActivity$ForbidDialogListener(this, isForbidden, userId))
                .show(getSupportFragmentManager(), "ForbidReasonFragment");
    }


    private void applyRoomBgm(RoomBgmInfo info) {
        updateBgmInfo(info);
    }


    /**
     * 选择礼物接收者
     */
    final void showGiftReceiverPopup(View anchorView) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        updateSeatMembers();
        if (StringUtils.isEmptyList(seatMembers)) {
            ToastUtils.show("还没有人上麦哦");
            return;
        }
        View view = layoutInflater.inflate(R.layout.popwin_gift_choose_receiver, null, false);
        ViewGroup vg_user_group = view.findViewById(R.id.vg_user_group);
        ImageView iv_indicator = view.findViewById(R.id.iv_indicator);

        for (final Member member : seatMembers) {
            View userView = layoutInflater.inflate(R.layout.item_gift_receiver_in_pop, vg_user_group, false);
            ImageView iv_avartar = userView.findViewById(R.id.iv_avartar);
            TextView tv_name = userView.findViewById(R.id.tv_name);
            ImageLoader.loadAvatar(member.getAvatar(), iv_avartar, R.drawable.default_avatar);
            int idx = presenter.getRoomInfo().indexOfSeatArray(member.getUserId());
            // Seat indexes are zero-based, so index 0 is shown as seat 1.
            tv_name.setText(idx + 1 + "号麦" + " " + member.getName());
            userView.setOnClickListener(new ChatRoomActivity$MemberSelectClickListener(this, member));
            vg_user_group.addView(userView);
        }

        View userView = layoutInflater.inflate(R.layout.item_gift_receiver_in_pop, vg_user_group, false);
        ImageView iv_avartar = userView.findViewById(R.id.iv_avartar);
        TextView tv_name = userView.findViewById(R.id.tv_name);
        ImageLoader.loadRoundedResource(R.drawable.ic_all_user_on_seat, iv_avartar, DisplayUtils.dp2px(mActivity, 11), 0, Color.WHITE);
        tv_name.setText("全部麦上嘉宾");
        userView.setOnClickListener(new ChatRoomActivity$AllMembersClickListener(this));
        vg_user_group.addView(userView);


        final float h = DisplayUtils.dp2px(mActivity, 4);
        final float w = DisplayUtils.dp2px(mActivity, 8);

        // Draws a triangle with its apex at the top middle, pointing up at the anchor above,
        // filled with the room color.
        iv_indicator.setImageDrawable(new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                Path trianglePath = new Path();
                Paint paint = new Paint();
                paint.setColor(roomBgColor);
                paint.setStyle(Paint.Style.FILL);
                trianglePath.moveTo(0, h);
                trianglePath.lineTo(w, h);
                trianglePath.lineTo(w / 2, 0);
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) h;
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) w;
            }
        });
        vg_user_group.setBackgroundColor(roomBgColor);
        pendingRequestCode = DisplayUtils.dp2px(mActivity, 161);
        pendingSeatIndex = DisplayUtils.getViewHeight(view);
        chooseUserPopup = new PopupWindow(view, pendingRequestCode, pendingSeatIndex, true);
        chooseUserPopup.setTouchable(true);
        // Giving the window a background lets a touch outside it dismiss the popup.
        chooseUserPopup.setBackgroundDrawable(new BitmapDrawable()); // 点击PopWindow外可关闭
        chooseUserPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        chooseUserPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateChooseUserArrow();
            }
        });
        if (!chooseUserPopup.isShowing()) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            DisplayUtils.getViewWidth(anchorView);
            int anchorHeight = DisplayUtils.getViewHeight(anchorView);
            int x = DisplayUtils.dp2px(mActivity, 12);
            // Fixed 12 dp from the left edge, and 6 dp below the anchor's bottom on screen.
            int y = location[1] + anchorHeight + DisplayUtils.dp2px(mActivity, 6);
            chooseUserPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
        updateChooseUserArrow();
    }


    /**
     * Opens a numeric input dialog for a custom count. A value from 1 to 9999 is stored as typed;
     * any other value, including empty or 0, is stored as "9999". For example "25" stays 25 and
     * "12000" becomes 9999.
     */
    final void showGiftCountDialog() {
        final EditText input = new EditText(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(mActivity, 10);
        lp.setMargins(0, padding, 0, padding * 2);
        input.setLayoutParams(lp);
        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.divider_color_2dp));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(mActivity.getResources().getColor(R.color.text_primary_color));
        input.setHint("输入礼物数量");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        new CustomDialog.DialogBuilder(mActivity).setCustomView(input)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String count = input.getText().toString();
                        if (NumberUtils.parseInt(count) > 0 && NumberUtils.parseInt(count) <= 9999) {
                            giftSendInfo.setCount(count);
                        } else {
                            giftSendInfo.setCount("9999");
                        }
                        updateGiftCount();
                        updateGiftSendButton();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hideSoftInput(input);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideSoftInput(input);
                    }
                }).show();
        // The keyboard is raised after show so the input already has a window to attach to.
        DisplayUtils.showSoftInput(input);
    }


    private void showMedal(ChatroomMedal medal) {
        showMedalUpgrade(medal);
    }


    /**
     * 显示礼物面板
     */
    private void showGiftPanel() {
        updateGiftPanel();
        if (!isEditCommentVisible) {
            float translationHeight = 0 + DisplayUtils.getViewHeight(vg_gift);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(vg_gift, "translationY", translationHeight, 0);
            translationY.start();
            registerAnimator(translationY);
            isEditCommentVisible = true;
            mEditCommentTranslucentLayer.setAlpha(0);
            mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);
            mEditCommentTranslucentLayer.animate()
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300);
            updateGiftEffectMargin();
        }
    }


    /**
     * bind, then reset, then start: the reset values must be set after binding and before the show
     * set reads them. startStreakAnimation acts only from idle.
     */
    private void onGiftStreakReceived(GiftStreakInfo info) {
        currentGiftStreak = info;
        bindGiftStreak(info);
        resetEffect2Views();
        startStreakAnimation();
    }


    /**
     * Formats the welcome text as a send type "1" system line and dispatches it without forcing a
     * scroll.
     */
    private void showMemberJoinedMessage(String attr) {
        LogUtils.printLog("zzzzchatroom", "onMemberJoined");
        String content = String.format("欢迎 %1$s 加入", attr);
        Message message = new Message(content, null);
        message.setSendType("1");
        onMessageReceived(message, false);
    }


    /**
     * Only a banner holding in state 6 can count up; it moves to 7 while the pulse replays, and
     * the pulse end returns it to 6 with a new 1000 ms hide timer.
     */
    private void updateStreakCount(GiftStreakInfo info) {
        if (streakState == 6) {
            streakState = 7;
            // Leaving state 6 cancels pending MSG_HIDE_EFFECT3 before the count is updated and the enter
            // animation replays.
            handler.removeMessages(MSG_HIDE_EFFECT3);

            tv_effect_2_streak.setText(info.getStreakcount() + "");
            enterAnimatorSet.start();
        }
    }


    /**
     * Only starts from idle: moves to 5, builds and plays the show set, and starts the endless
     * background spin 150 ms later to line up with the background fade.
     */
    private void startStreakAnimation() {
        if (streakState == 0) {
            streakState = 5;
            showGiftEffect();
            effectAnimatorSet.start();
            alphaAnimator.setStartDelay(150L);
            alphaAnimator.start();
        }
    }


    /**
     * Merges into a queued streak of the same kind by raising its count; otherwise appends. For
     * example, if A is queued with count 2 and another A arrives, A becomes 3 and the queue size
     * is unchanged.
     */
    private void addGiftStreak(List<GiftStreakInfo> giftQueue, GiftStreakInfo info) {
        boolean addFlag = false;
        if (!StringUtils.isEmptyList(giftQueue)) {
            for (GiftStreakInfo giftStreakInfo : giftQueue) {
                if (info.isGiftStreak(giftStreakInfo)) {
                    addFlag = true;
                    giftStreakInfo.setStreakcount(giftStreakInfo.getStreakcount() + 1);
                    break;
                }
            }
        }
        if (!addFlag) {
            giftQueue.add(info);
        }
    }


    /**
     * Redraws the seat of the user who left and updates the member count.
     */
    private void handleMemberLeft(String userID) {
        seatAdapter.notifySeatChanged(userID, false);
        updateMemberCount();
    }


    /**
     * Records the streak and shows the effect layer before playback, since playGiftEffect adds its
     * view into vg_effect_3.
     */
    private void switchGiftStreak(GiftStreakInfo info) {
        currentGiftStreak = info;
        showEffect3();
        playGiftEffect(info);
    }


    /**
     * Scrolls to the end when the user was within 3 plus the batch size of the bottom, or when
     * asked; otherwise shows the new-message bar. With 100 items and a batch of 1, any last
     * visible index of 96 or more scrolls.
     */
    private void updateMessageList(boolean autoScrollToBottom, int curGiftStreakSize) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_message_list.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 3 - curGiftStreakSize || autoScrollToBottom) {
            rv_message_list.scrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            vg_new_msg.setVisibility(View.VISIBLE);
        }
        updateGiftInfo();
        // Above 15000 messages the oldest 5000 are dropped, so the list stays between about 10000
        // and 15000 items.
        if (getPresenter().getRoomInfo().getMessageList().size() > 15000) {
            getPresenter().getRoomInfo().subMessageList(5000);
            messageAdapter.notifyItemRangeRemoved(0, 5000);
        }
    }


    int popupHeight;


    /**
     * Only starts from idle and stays in state 9 until the one-loop playback ends in svgaCallback.
     * The phone vibrates once the effect is decoded.
     */
    private void playGiftEffect(GiftStreakInfo giftStreakInfo) {
        if (streakState == 0) {
            streakState = 9;
            if (svgaEffectView == null) {
                svgaEffectView = new SVGAImageView(mActivity);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                svgaEffectView.setLoops(1);
                svgaEffectView.setCallback(svgaCallback);
                vg_effect_3.addView(svgaEffectView, layoutParams);
            }

            LogUtils.printLog("zzzzanimtest", "initGiftEffect3");

            try {
                URL url = new URL(giftStreakInfo.getGiftItem().getEffect_url());
                svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        if (svgaEffectView != null) {
                            svgaEffectView.setImageDrawable(drawable);
                            svgaEffectView.startAnimation();
                        }
                        vibrate();
                    }

                    @Override
                    public void onError() {
                        LogUtils.printLog("zzzzanimtest", "onError");
                    }

                });
            } catch (Exception e) {
                LogUtils.printLog("zzzzanimtest", "initGiftEffect3 Exception11" + e.toString());
                e.printStackTrace();
            }
        }
    }


    /**
     * reportMessage 向后台发送请求，上报消息
     */
    final void reportMessage(String messageId) {
        addDisposable(ApiClient.getApi()
                .reportChatMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        if (!isActive()) return;
                        if (!StringUtils.isEmpty(result.getMsg()))
                            ToastUtils.show(result.getMsg());
                        else
                            ToastUtils.show(R.string.success);
                    }
                }));
    }


    /**
     * Shows the mic image while true and the text label otherwise; driven by
     * onSpeakingStateChanged.
     */
    private void setMicIconVisible(boolean visible) {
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
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_chatroom_gift_record, null);
        final CustomDialog dialog = new CustomDialog.DialogBuilder(mActivity).setCustomView(inflate)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setGravity(Gravity.NO_GRAVITY).create();
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        ViewGroup vg_bg = inflate.findViewById(R.id.vg_bg);
        RecyclerView rv_gift_record = inflate.findViewById(R.id.rv_gift_record);
        rv_gift_record.setLayoutManager(new LinearLayoutManager(mActivity));
        List<Message> messageList = new ArrayList<>();
        for (Message messageObj : presenter.getRoomInfo().getMessageList()) {
            if (messageObj.getMessageType() == 3) {
                messageList.add(messageObj);
            }
        }
        Collections.reverse(messageList);
        if (messageList.size() > 50) {
            messageList = messageList.subList(0, 50);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_gift_record.getLayoutParams();
        if (messageList.size() > 5) {
            layoutParams.height = DisplayUtils.dp2px(mActivity, 253);
        } else {
            layoutParams.height = DisplayUtils.dp2px(mActivity, 46) * messageList.size();
        }
        BaseRecyclerAdapter<Message> adapter = new BaseRecyclerAdapter<Message>(mActivity, messageList, R.layout.item_chatroom_gift_msg_record) {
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

                String timeStr = DateUtils.formatTime(ChatRoomActivity.this.mActivity, item.getTimestamp());
                String scount = "";
                // A missing streak count is shown as 1.
                if (giftInfo.getStreakcount() != null) {
                    scount += giftInfo.getStreakcount();
                } else {
                    scount += 1;
                }
                // Same format as the info strip: count 5 with streak 2 reads "5×2", and count 1
                // reads "×2".
                tv_count.setText((giftInfo.getGiftItem().getCount().intValue() > 1 ? giftInfo.getGiftItem().getCount() + "" : "") + "×" + scount);
                tv_desc.setText(timeStr + " 送给 " + ((Member) giftInfo.getReceivers().get(0)).getName());
                ColorUtils.setMedals(ChatRoomActivity.this.mActivity, vg_medals, item.getGift().getSendMedals());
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
        h.put("valid", "0");
        addDisposable(ApiClient.getApi()
                .updateMemberValid(h)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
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
        if (mActivity == null || mActivity.isFinishing()) return;

        final View popView = layoutInflater.inflate(R.layout.popwin_git_count, null, false);
        giftBatchContainer = popView.findViewById(R.id.vg_gift_batch);
        View vg_pop_bg = popView.findViewById(R.id.vg_pop_bg);
        List<GiftBatchObj> giftBatchObjList = giftSendInfo.getCheckedgift().getBatch();
        for (GiftBatchObj batchObj : giftBatchObjList) {
            View itemView = layoutInflater.inflate(R.layout.item_gift_batch, giftBatchContainer, false);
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
        float triWidth = DisplayUtils.dp2px(mActivity, 8);
        float triHeight = DisplayUtils.dp2px(mActivity, 4);
        // Draws a triangle with its apex at the bottom middle, pointing down at the anchor below,
        // filled with the room color.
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
        popupWidth = DisplayUtils.dp2px(mActivity, 115);

        // 获取自定义Popupwindow的宽高
        int mContentViewWidth = popupWidth;
        popupHeight = DisplayUtils.getViewHeight(popView);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popView, mContentViewWidth, popupHeight, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        if (!popupWindow.isShowing()) {
            // popupWindow 显示在 anchor 的上边
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            DisplayUtils.getViewWidth(anchor);
            DisplayUtils.getViewHeight(anchor);
            int l = location[0];
            // The top edge sits above the anchor by the popup height plus 6 dp, aligned with the
            // anchor's left edge.
            int t = location[1] - popupHeight - DisplayUtils.dp2px(mActivity, 6);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, l, t);
        }
    }


    /**
     * setFavour 关注或取关房间
     */
    final void setFavour(boolean isFavour) {
        addDisposable(ApiClient.getApi()
                .setRoomFavour(roomDetail.getRoom_id(), isFavour ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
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


    /**
     * Routes a message by type. Gift messages (3) first merge older matching streaks, and medal
     * messages (4) update stored medals. Types other than 1 and 3 are shown at once; 1 and 3 are
     * throttled to one shown per 500 ms, and the rest are flushed together.
     */
    private void dispatchMessage(Message message, boolean isAlert) {
        if (message.getMessageType() == 3) {
            updateGiftStreak(message);

        }
        if (message.getMessageType() == 4) {
            updateMedals(message);
        }
        if (message.getMessageType() != 1 && message.getMessageType() != 3) {
            addMessage2(message, isAlert);
        } else {
            // 500ms 内的互动和礼物消息合并延迟处理
            long currentClickTime = System.currentTimeMillis();
            // Example: the last message was shown at t=0. One at t=200 is queued with a flush in
            // 300 ms; one at t=350 replaces that flush with a 150 ms one, so both appear together
            // at t=500.
            if (currentClickTime - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                addMessage2(message, isAlert);
            } else {
                pendingMessages.add(message);
                handler.removeMessages(MSG_WHAT_TASK_6);
                android.os.Message handlerMsg = handler.obtainMessage(MSG_WHAT_TASK_6);
                handler.sendMessageDelayed(handlerMsg, (500 - (currentClickTime - lastClickTime)));
            }

        }
    }


    /**
     * Guarded the same way as hideLoading, so late callbacks do not touch a finishing screen.
     */
    public void showLoading() {
        if (isActive() && !mActivity.isFinishing()) {
            pb_loading.setVisibility(View.VISIBLE);
        }
    }


    /** Sends what the editor holds: the images (or expression) waiting, else the typed text. */
    private void sendMessage() {
        if (!imgList.isEmpty()) {
            sendImages(android.text.TextUtils.join(",", imgList));
        } else if (!StringUtils.isEmpty(mEditCommentEditText.getText().toString().trim())) {
            sendComment(mEditCommentEditText.getText().toString());
        }
    }

    /**
     * sendComment 向接口发送评论
     *
     * @param commentText
     */
    final void sendComment(String commentText) {
        mEditCommentEditText.clearFocus();
        mEditCommentEditText.setText("");
        closeCommentPanel();
        addDisposable(ApiClient.getApi()
                .sendRoomComment(roomDetail.getRoom_id(), commentText)
                .delaySubscription(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;

                        if (result != null && result.getResult() != null) {
                            ChatRoomCommentObj commentObj = JsonUtils.parseObject(result.getResult(), ChatRoomCommentObj.class);
                            if (commentObj != null && commentObj.getText() != null)
                                presenter.sendText(commentObj.getText());
                        }
                    }
                }));
    }


    /**
     * Two actions: minimize behaves like the back key and leaves the room running, while quit
     * calls leaveRoom.
     */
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
        ActionMenuDialog actionMenuDialog = new ActionMenuDialog(mActivity, descObjList);
        actionMenuDialog.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
            @Override
            public void onActionClick(View view, KeyDescObj item) {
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
        addDisposable(ApiClient.getApi()
                .sendRoomImages(roomDetail.getRoom_id(), sendingList)
                .delaySubscription(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;

                        if (result != null && result.getResult() != null) {
                            ChatRoomCommentObj commentObj = JsonUtils.parseObject(result.getResult(), ChatRoomCommentObj.class);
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
     * States 1 and 2 clear the tint, 3 and 4 use the bad-network color, and 5 uses red; other
     * values leave the icon as it is.
     */
    private void updateNetworkState(int state) {
        switch (state) {
            case 1:
            case 2:
                iv_network_state.setColorFilter(null);
                break;
            case 3:
            case 4:
                iv_network_state.setColorFilter(ResourceUtils.getColor(R.color.net_work_bad));
                break;
            case 5:
                iv_network_state.setColorFilter(ResourceUtils.getColor(R.color.red));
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

        // The lock option is hidden in both branches. For users with manager rights, an occupied
        // seat shows mute and an empty one shows the broadcast option. The leave-seat option
        // appears only when a seat exists.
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

        if (seat != null) {
            tv_option_to_audience.setVisibility(View.VISIBLE);
        } else {
            tv_option_to_audience.setVisibility(View.GONE);
        }

        // The label and the listener flip together: a muted seat offers unmute and an unmuted one
        // offers mute.
        if (seat != null && seat.isMuted()) {
            tv_option_mute.setText("解除禁音");
            tv_option_mute.setOnClickListener(new SeatChoiceClickListener(this, dialog, seatIndex));
        } else {
            tv_option_mute.setText("禁音");
            tv_option_mute.setOnClickListener(new SeatChoiceAltClickListener(this, dialog, seatIndex));
        }
        tv_option_to_audience.setOnClickListener(new UserActionClickListener(this, dialog, userInfo));
        tv_option_user_to_broadcast.setOnClickListener(new SeatAssignClickListener(this, userInfo, dialog));
        tv_option_lock_seat.setOnClickListener(new ChatRoomActivity$PageNumberClickListener(this, seatIndex));
    }


    /**
     * 请求应用录音权限
     *
     * @param requestCode 权限的请求码
     */
    final boolean checkRecordPermission(int requestCode) {
        // 判断权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.RECORD_AUDIO }, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds the seat menu. Anyone can take an open or missing seat. A closed seat is offered to
     * managers only, who also get open for a closed seat, or mute or unmute plus lock for an open
     * one. A missing seat gives managers take, mute and lock.
     */
    private void showSeatMenu(final Seat seat, final int position, final boolean canManage) {
        ArrayList<KeyDescObj> list = new ArrayList<>();
        final KeyDescObj UpMicMenu = new KeyDescObj();
        UpMicMenu.setKey("to_broadcast");
        UpMicMenu.setDesc("上麦");

        final KeyDescObj MuteMicMenu = new KeyDescObj();
        MuteMicMenu.setKey("mute_seat");
        MuteMicMenu.setDesc("静音麦位");

        final KeyDescObj CancelMuteMicMenu = new KeyDescObj();
        CancelMuteMicMenu.setKey("recovery_seat");
        CancelMuteMicMenu.setDesc("解除禁音");

        final KeyDescObj CloseMicMenu = new KeyDescObj();
        CloseMicMenu.setKey("close_seat");
        CloseMicMenu.setDesc("锁定麦位");

        final KeyDescObj OpenMicMenu = new KeyDescObj();
        OpenMicMenu.setKey("open_seat");
        OpenMicMenu.setDesc("解锁麦位");

        if (seat != null) {// 已有麦位信息
            if (!seat.isClosed() || canManage) {
                list.add(UpMicMenu);
            }
            if (canManage) {
                if (seat.isClosed()) {
                    list.add(OpenMicMenu);
                } else {
                    if (seat.isMuted()) {
                        list.add(CancelMuteMicMenu);
                    } else {
                        list.add(MuteMicMenu);
                    }
                    list.add(CloseMicMenu);
                }

            }
        } else {// 没有麦位信息
            list.add(UpMicMenu);
            if (canManage) {
                list.add(MuteMicMenu);
                list.add(CloseMicMenu);
            }
        }

        ActionMenuDialog menu = new ActionMenuDialog(this, list);
        menu.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
            @Override
            public void onActionClick(View view, final KeyDescObj item) {
                if ("to_broadcast".equals(item.getKey())) {//动作为上麦
                    // Taking a seat needs no account ban and the record permission. If the
                    // permission is missing, the grant callback finishes the take.
                    if (roomDetail.getForbid_info() == null) {
                        if (checkRecordPermission(position)) {
                            // 上麦按钮 to_broadcast ： 调用上麦
                            requestGiftParams(String.valueOf(position + 1), new EncryptionCallback() {
                                @Override
                                public void onEncryptionParams(EncryptionParamsObj params) {
                                    presenter.takeSeat(UserUtils.getUserId(), position);
                                }
                            });
                        }
                    } else {
                        ToastUtils.show("您已被封禁");
                    }
                } else if ("to_audience".equals(item.getKey())) {//动作为下麦
                    requestGiftParams("0", new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.leaveSeat(UserUtils.getUserId(), null);
                        }
                    });
                } else if ("close_seat".equals(item.getKey())) {//动作为关闭麦位
                    requestGiftParamsWithTarget("1", null, String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.closeSeat(position);
                        }
                    });
                } else if ("open_seat".equals(item.getKey())) {//动作为打开麦位
                    requestGiftParamsWithTarget("0", null, String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.openSeat(position);
                        }
                    });

                } else if ("user_to_broadcast".equals(item.getKey())) {//动作为抱TA上麦

                    ToastUtils.show("抱TA上麦");
                } else if ("mute_seat".equals(item.getKey())) {//动作为静音麦位
                    requestGiftParamsWithTarget(null, "1", String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.muteSeat(position, true, null);
                        }
                    });
                } else if ("recovery_seat".equals(item.getKey())) {//动作为解除静音
                    requestGiftParamsWithTarget(null, "0", String.valueOf(position + 1), new EncryptionCallback() {
                        @Override
                        public void onEncryptionParams(EncryptionParamsObj params) {
                            presenter.muteSeat(position, false, null);
                        }
                    });
                }
            }
        });
        menu.show();
    }


    /**
     * Backpack gifts skip the balance check and go straight to sendGift. Other gifts are checked
     * first; counts above 9999 stop with a toast.
     */
    final void sendGift2(final GiftSendInfo sendInfo) {
        if (sendInfo.getCheckedgift().getPack_info() != null) {// 背包礼物
            sendGift(sendInfo);
        } else {
            JsonObject root = new JsonObject(), gift = new JsonObject();
            if (NumberUtils.parseInt(sendInfo.getCount()) > 9999) {
                ToastUtils.show("超出最大数量");
                return;
            }
            gift.addProperty("count", NumberUtils.parseInt(sendInfo.getCount()));

            gift.addProperty("giftid", NumberUtils.parseInt(sendInfo.getCheckedgift().getGiftid()));
            root.add("gift", gift);
            JsonArray arr = new JsonArray();
            for (Member u : sendInfo.getUsers()) {
                arr.add(u.getUserId());
            }
            root.add("userids", arr);
            addDisposable(ApiClient.getApi().checkGiftSend(roomDetail.getRoom_id(), root.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    isGiftSending = false;
                }

                @Override
                public void onSuccess(Result<EncryptionParamsObj> result) {
                    if (!isActive()) {
                        return;
                    }
                    if (result != null && result.getResult() != null) {
                        GiftCheckResult r = JsonUtils.parseObject(result.getResult(), GiftCheckResult.class);

                        // A diamond gift that costs more than the balance opens the recharge
                        // screen with the shortfall, for example a price of 500 against 200 passes
                        // "300".
                        if ("HDIAMOND".equals(r.getPricetype()) && r.getPrice() > r.getDiamond()) {
                            // 余额不足
                            isGiftSending = false;
                            String need = String.valueOf(r.getPrice() - r.getDiamond());
                            mContext.startActivity(MyChatRoomActivity.createHriceIntent(mContext, need));
                        } else if ("HBI".equals(r.getPricetype()) && r.getPrice() > r.getCoin()) {
                            isGiftSending = false;
                            // A coin shortfall opens the h5 payment URL when the pay type is "h5",
                            // and the wallet screen otherwise.
                            if ("h5".equals(r.getPay_info().getPay_type())) {
                                ActivityLinkHelper.openUrl(mContext, r.getPay_info().getPay_url());
                            } else {
                                mContext.startActivity(MyWalletActivity.createIntent(mContext, r.getPay_info().getCoin()));
                            }
                        } else {
                            sendGift(sendInfo);
                        }
                    } else {
                        isGiftSending = false;
                    }
                }
            }));


        }
    }


    /**
     * Every streak feeds the streak bar. Level below 2 stops there. Level 2, or any level without
     * an effect URL, uses the banner; level 3 and above with a URL uses the SVGA effect.
     */
    private void on_gifit_streak_msg_arrive(GiftStreakInfo streak) {
        LogUtils.printLog("zzzzgiftstreak", "onReceiveGiftStreakMsg  " + streak);
        gift_streak_bar_group.onGiftStreak(streak);

        int effectLevel = streak.getGiftItem().getEffect_level();
        if (effectLevel < 2) {// 无连击礼物
            return;
        }
        if (effectLevel < 3 || StringUtils.isEmpty(streak.getGiftItem().getEffect_url())) {// 没有特效url
            // Banner routing by state: idle starts now; during an SVGA effect, or for a different
            // streak, or while exiting, it is queued. The same streak holding in 6 counts up with
            // a pulse, and in 5 or 7 only the number text is updated.
            if (streakState == 0) {// 此时没有在显示连击
                onGiftStreakReceived(streak);
            } else if (streakState == 9) {
                addGiftStreak(giftStreakQueue, streak);
            } else if (!streak.isGiftStreak(currentGiftStreak)) {// 和当前连击不同，加入队列
                addGiftStreak(giftStreakQueue, streak);
            } else if (streakState == 6) {
                updateStreakCount(streak);
            } else if (streakState == 8) {
                addGiftStreak(giftStreakQueue, streak);
            } else {
                tv_effect_2_streak.setText("" + streak.getStreakcount());
            }
        } else {// 有特效
            // Effect routing: idle plays now. During the banner it is queued and the banner is
            // ended early so its exit end starts the effect. During another effect it waits in the
            // queue.
            if (streakState == 0) {
                switchGiftStreak(streak);
            } else if (streakState == 5 || streakState == 6 || streakState == 7 || streakState == 8) {
                addGiftStreak(pendingStreakQueue2, streak);
                stopGiftEffectAnimators();
            } else {
                addGiftStreak(pendingStreakQueue2, streak);
            }
        }
    }


    /**
     * The keyboard is requested only if the view actually takes focus.
     */
    final void showKeyboard(final View v) {
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    /**
     * Local gates stop repeat requests: "15" runs until a user has a stored success, while "14"
     * and "13" run at most once per 24 hours (86,400,000 ms) since the last stored success.
     */
    private void checkTask(String id) {
        LogUtils.printLog("zzzztaskcheck", "checktask   id" + id);
        if ("15".equals(id)) {
            String has = PrefsUtils.getString("chatroom_first_join" + UserUtils.getUserId());
            if ("true".equals(has)) {
                LogUtils.printLog("zzzztaskcheck", "JOIN_ROOM return");
                return;
            }
        } else if ("14".equals(id)) {
            long l = NumberUtils.parseLong(PrefsUtils.getString("chatroom_present" + UserUtils.getUserId()));
            if (System.currentTimeMillis() - l < 1000 * 60 * 60 * 24) {
                LogUtils.printLog("zzzztaskcheck", "GIFT_PRESENT return");
                return;
            }
        } else if ("13".equals(id)) {
            long l = NumberUtils.parseLong(PrefsUtils.getString("chatroom_stay" + UserUtils.getUserId()));
            if (System.currentTimeMillis() - l < 1000 * 60 * 60 * 24) {
                LogUtils.printLog("zzzztaskcheck", "STAY return");
                return;
            }
        }
        addDisposable(ApiClient.getApi().checkTask(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<StateObj>>() {
            @Override
            public void onSuccess(Result<StateObj> result) {
                // "ok" and "ignore" both count as done and are recorded. "wait" asks the presenter
                // to check again in 60 s, and onStayTaskCheck then calls back into checkTask with
                // "13".
                if ("ok".equals(result.getResult().getState()) || "ignore".equals(result.getResult().getState())) {
                    if ("15".equals(id)) {
                        PrefsUtils.putString("chatroom_first_join" + UserUtils.getUserId(), "true");
                        LogUtils.printLog("zzzztaskcheck", "JOIN_ROOM ok");
                    } else if ("14".equals(id)) {
                        PrefsUtils.putString("chatroom_present" + UserUtils.getUserId(), System.currentTimeMillis() + "");
                        LogUtils.printLog("zzzztaskcheck", "GIFT_PRESENT ok");
                    } else if ("13".equals(id)) {
                        PrefsUtils.putString("chatroom_stay" + UserUtils.getUserId(), System.currentTimeMillis() + "");
                        LogUtils.printLog("zzzztaskcheck", "STAY ok");
                    }
                } else if ("wait".equals(result.getResult().getState())) {
                    LogUtils.printLog("zzzztaskcheck", "STAY wait");
                    presenter.scheduleTaskCheck(1000L * 60);
                }
            }
        }));
    }


    /**
     * Restarts the ring from 0 and labels the button with the combo count. The running timer is
     * cancelled first so each send gets the full 10 s.
     */
    private void showComboProgress() {
        // 重置进度显示动画
        pb_gift_streak.setProgress(0);
        pb_gift_streak.setVisibility(View.VISIBLE);

        // 显示连击按钮
        tv_gift_send.setTextColor(ResourceUtils.getColor(R.color.white));
        tv_gift_send.setText("连击:" + comboCount);
        if (comboAnimator != null && comboAnimator.isRunning()) {
            comboAnimator.cancel();
        }
        comboAnimator.start();
    }


    /**
     * Counterpart of showExpandedEditor: zero side margins, the translucent bar background, the
     * speaker, mic, gift and message buttons back, the extra rows and dim layer hidden,
     * single-line input, and the expression panel collapsed.
     */
    private void resetEditorLayout() {
        ViewGroup.MarginLayoutParams drawing = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        drawing.rightMargin = 0;
        drawing.leftMargin = 0;
        this.mEditCommentEditorView.setLayoutParams(drawing);
        this.mEditCommentView.setBackgroundResource(R.color.topic_bg_alpha5);

        this.mEditCommentSpeakerView.setVisibility(View.VISIBLE);
        this.mEditCommentMicView.setVisibility(View.VISIBLE);
        this.mEditCommentGiftView.setVisibility(View.VISIBLE);
        this.vg_icon_msg.setVisibility(View.VISIBLE);

        this.mEditCommentExView.setVisibility(View.GONE);
        this.mEditCommentExViewNew.setVisibility(View.GONE);
        this.mEditCommentTranslucentLayer.setVisibility(View.GONE);

        this.mEditCommentEditText.setSingleLine(true);
        if (expressionFragment != null) {
            isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            expressionFragment.collapseEmojiRoot();
        }

    }


    /**
     * Target of onRoomDetailLoaded on the UI thread.
     */
    private void refreshRoomState() {

        applyRoomDetail();
    }


    /**
     * Binds the medal, fades the banner in if it is not already shown, and restarts the 4000 ms
     * hide timer.
     */
    private void showMedalUpgrade(ChatroomMedal medal) {

        showUpgradeMedal(medal);
        if (!isPanelAnimating) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(vg_upgrade, "alpha", 0, 1);
            animator.start();
            registerAnimator(animator);
            isPanelAnimating = true;
        }
        // Any pending MSG_HIDE_UPGRADE_VIEW is removed before reposting, so each new upgrade restarts the 4000
        // ms timer instead of stacking messages.
        handler.removeMessages(MSG_HIDE_UPGRADE_VIEW);
        android.os.Message msg = handler.obtainMessage(MSG_HIDE_UPGRADE_VIEW);
        handler.sendMessageDelayed(msg, 4000);

    }


    /**
     * Allows maxPhotoCount minus the pictures already queued. The result returns to
     * onActivityResult under request code 5.
     */
    private void openPhotoPicker() {
        int maxNum = maxPhotoCount;
        if (imgList != null && imgList.size() > 0) {
            maxNum = maxPhotoCount - imgList.size();//需要根据当前已上传的图片数量，计算最多可上传的图片数量
        }
        Intent intent = new Intent(ChatRoomActivity.this, PhotoPickerActivity.class);
        // 是否显示相机
        intent.putExtra("is_show_camera", true);
        // 选择模式
        intent.putExtra("select_mode", 1);
        // 选择的最大数
        intent.putExtra("max_num", maxNum);

        startActivityForResult(intent, 5);
    }


    /**
     * Only users with manager rights see forbid or unforbid and kick. A forbid with a positive
     * duration counts as forbidden and offers unforbid. Gift, message, profile and report are
     * wired for everyone.
     */
    private void showUserMenu(CustomDialog dialog, View root, boolean isOwner, ChatRoomUserInfoObj userInfoObj) {
        BBSUserInfoObj userInfo = userInfoObj.getIxrilin_info();

        ViewGroup vg_gift = root.findViewById(R.id.vg_gift);
        ViewGroup vg_msg = root.findViewById(R.id.vg_msg);
        ViewGroup vg_view_profile = root.findViewById(R.id.vg_view_profile);
        ViewGroup vg_forbid = root.findViewById(R.id.vg_forbid);
        ViewGroup vg_cancel_forbid = root.findViewById(R.id.vg_cancel_forbid);
        ViewGroup vg_kick = root.findViewById(R.id.vg_kick);
        ViewGroup vg_report = root.findViewById(R.id.vg_report);
        if (isOwner) {// 如果有权限操作用户
            if (userInfoObj.getForbid_info() != null && NumberUtils.parseInt(userInfoObj.getForbid_info().getDuration()) > 0) {// 已被禁言
                vg_forbid.setVisibility(View.GONE);
                vg_cancel_forbid.setVisibility(View.VISIBLE);
            } else {
                vg_forbid.setVisibility(View.VISIBLE);
                vg_cancel_forbid.setVisibility(View.GONE);
            }
            vg_kick.setVisibility(View.VISIBLE);
        } else {
            vg_forbid.setVisibility(View.GONE);
            vg_cancel_forbid.setVisibility(View.GONE);
            vg_kick.setVisibility(View.GONE);
        }

        vg_gift.setOnClickListener(new ChatRoomActivity$SelectUserClickListener(this, dialog, userInfoObj));
        vg_msg.setOnClickListener(new ChatRoomActivity$PrivateMessageClickListener(this, userInfo));
        vg_view_profile.setOnClickListener(new UserChatRoomClickListener(this, userInfo));
        vg_forbid.setOnClickListener(new DismissAndBanUserClickListener(this, dialog, userInfo));
        vg_cancel_forbid.setOnClickListener(new DismissAndRemoveUserClickListener(this, dialog, userInfo));
        vg_kick.setOnClickListener(new KickUserClickListener(this, userInfo));
        vg_report.setOnClickListener(new ReportUserClickListener(this, dialog, userInfo));
    }


    final void showExpandedEditor() {
        ViewGroup.MarginLayoutParams drawing = (ViewGroup.MarginLayoutParams) this.mEditCommentEditorView.getLayoutParams();
        drawing.leftMargin = DisplayUtils.dp2px(mContext, 12);
        drawing.rightMargin = DisplayUtils.dp2px(mContext, 6);
        this.mEditCommentEditorView.setLayoutParams(drawing);
        this.mEditCommentView.setBackgroundColor(this.roomBgColor);

        this.mEditCommentSpeakerView.setVisibility(View.GONE);
        this.mEditCommentMicView.setVisibility(View.GONE);
        this.mEditCommentGiftView.setVisibility(View.GONE);
        this.vg_icon_msg.setVisibility(View.GONE);

        this.mEditCommentExView.setVisibility(View.VISIBLE);
        this.mEditCommentExViewNew.setVisibility(View.VISIBLE);
        this.mEditCommentTranslucentLayer.setAlpha(0);
        this.mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);
        this.mEditCommentTranslucentLayer.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(300);


        this.mEditCommentEditText.setSingleLine(false);
        this.mEditCommentEditText.setMaxLines(8);
        if (this.mEditCommentEditText.getText().length() > 0) {
            this.mEditCommentEditText.setSelection(this.mEditCommentEditText.length());
        }
        if (expressionFragment != null) {
            isExpressionShown = false;
            this.iv_expression.setImageResource(R.drawable.ic_add_emoji);
            expressionFragment.collapseEmojiRoot();
        }

    }


    private void onSeatUpdated(int position) {
        LogUtils.printLog("zzzzchatroom", "onSeatUpdated  position=" + position);
        Seat seat = getPresenter().getRoomInfo().getSeatArray()[position];
        // 自己所在的麦位更新时同步静音状态
        if (seat != null && UserUtils.getUserId().equals(seat.getUserId())) {
            if (seat.isMuted()) {
                presenter.setUserMuted(UserUtils.getUserId(), true);
            } else {
                presenter.setUserMuted(UserUtils.getUserId(), presenter.getRoomInfo().ismMuteLocal());
            }
        }
        updateBgmInfo(presenter.getRoomInfo().getRoomBgm());
        updateMemberCount();
        seatAdapter.notifyItemChanged(position);
    }


    private static final int REQUEST_CODE_IMAGE = 1;


    private ObjectAnimator giftCountAnimator;


    private SeatGridAdapter seatGridAdapter;


    private Dialog currentDialog;


    private boolean isInitialized;


    /**
     * Shows the user card. Medals alternate between two columns, even indexes left and odd right.
     * User type 1 hides the follow button and the user options. Follow status "1" or "3" shows as
     * already followed.
     */
    private void showUserOptionDialog(ChatRoomUserInfoObj userInfo, int seatIndex) {
        final BBSUserInfoObj currentUser = userInfo.getIxrilin_info();

        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_chatroom_user_option, null);
        final CustomDialog userDialog = new CustomDialog.DialogBuilder(mContext)
                .setCustomView(dialogView)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(0)
                .create();

        ImageView close = dialogView.findViewById(R.id.iv_close);
        ImageView avatar = dialogView.findViewById(R.id.iv_avatar);
        RelativeLayout level = dialogView
                .findViewById(R.id.rl_medal_level);
        TextView nickname = dialogView.findViewById(R.id.tv_name);
        TextView id = dialogView.findViewById(R.id.tv_desc);
        ViewGroup vgMedal = dialogView.findViewById(R.id.vg_medal);
        LinearLayout vgMedal1 = dialogView.findViewById(R.id.vg_medal_col_1);
        LinearLayout vgMedal2 = dialogView.findViewById(R.id.vg_medal_col_2);
        TextView tvSign = dialogView.findViewById(R.id.tv_user_sign);
        ViewGroup vgFollow = dialogView.findViewById(R.id.vg_follow);
        ImageView follow = dialogView.findViewById(R.id.iv_add);
        TextView followText = dialogView.findViewById(R.id.tv_follow);
        ViewGroup vgUserOption = dialogView.findViewById(R.id.vg_user_option);
        ViewGroup vgUserOptionScrollView = dialogView.findViewById(R.id.hsv_user_option);
        ViewGroup vgSeatOptionScrollView = dialogView.findViewById(R.id.hsv_seat_option);
        ViewGroup vgSeatOption = dialogView.findViewById(R.id.vg_seat_option);

        dialogView.setOnClickListener(v -> userDialog.cancel());
        avatar.setOnClickListener(v -> ActivityLinkHelper.openUserHome(mContext, currentUser.getUserid()));

        ViewGroup viewGroup = dialogView.findViewById(R.id.vg_bg);
        viewGroup.setBackgroundColor(roomBgColor);

        ImageLoader.loadImageWithPlaceholder(currentUser.getAvartar(), avatar, R.drawable.default_avatar);
        List<ChatroomMedal> medals = new ArrayList<>();
        medals.addAll(userInfo.getMedals());

        if (!StringUtils.isEmpty(medals)) {
            vgMedal.setVisibility(View.VISIBLE);
            vgMedal1.removeAllViews();
            vgMedal2.removeAllViews();
            for (int i = 0; i < medals.size(); i++) {
                LinearLayout targetVg;
                if (i % 2 == 0) {
                    targetVg = vgMedal1;
                } else {
                    targetVg = vgMedal2;
                }
                View medalView = layoutInflater.inflate(R.layout.item_chatroom_medal, targetVg, false);
                TextView view = medalView.findViewById(R.id.tv_medal_desc);
                view.setText(medals.get(i).getDesc());
                RelativeLayout relativeLayout = medalView.findViewById(R.id.medal);
                ColorUtils.setMedal(mContext, relativeLayout, medals.get(i), false, false);
                medalView.setOnClickListener(v -> ActivityLinkHelper.openMedalList(mContext));
                targetVg.addView(medalView);
            }
        } else {
            vgMedal.setVisibility(View.GONE);
        }

        nickname.setText(currentUser.getUsername());
        ResourceUtils.setMedalLevel(level, currentUser);
        if (!StringUtils.isEmpty(currentUser.getSignature())) {
            tvSign.setText(currentUser.getSignature());
            tvSign.setVisibility(View.VISIBLE);
        } else {
            tvSign.setVisibility(View.GONE);
        }
        id.setText("ID: " + currentUser.getUserid());

        if (AccountUtils.getUserType(currentUser.getUserid()) == 1) {
            vgFollow.setVisibility(View.GONE);
        } else {
            vgFollow.setVisibility(View.VISIBLE);
        }

        if (!"1".equals(userInfo.getFollow_status()) && !"3".equals(userInfo.getFollow_status())) {
            follow.setVisibility(View.VISIBLE);
            vgFollow.setBackgroundResource(R.drawable.white_2dp);
            followText.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            followText.setText("关注");
        } else {
            vgFollow.setBackgroundResource(R.drawable.white_alpha10_2dp);
            followText.setTextColor(ResourceUtils.getColor(R.color.white_alpha40));
            followText.setText("已关注");
            follow.setVisibility(View.GONE);
        }
        vgFollow.setOnClickListener(v -> AccountUtils.toggleFollow(mContext, userInfo, currentUser, follow, vgFollow, followText));

        if (AccountUtils.getUserType(currentUser.getUserid()) == 1) {
            vgUserOptionScrollView.setVisibility(View.GONE);
        } else {
            vgUserOptionScrollView.setVisibility(View.VISIBLE);
            showUserMenu(userDialog, vgUserOption, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), userInfo);
        }


        // Indexes 0 to 7 read the seat array. Managers always get seat options; other users only
        // for their own occupied seat. An index outside that range, such as -1 for an unseated
        // user, gives managers the options with no seat.
        if (seatIndex >= 0 && seatIndex < 8) {
            Seat[] seats = getPresenter().getRoomInfo().getSeatArray();
            Seat seat = seats[seatIndex];

            if (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused) {
                vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, seat);
            } else {
                //点击自己麦位头像
                boolean isSelf = seat != null && currentUser.getUserid().equals(UserUtils.getUserId());
                if (isSelf) {
                    vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                    setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, seat);
                } else {
                    vgSeatOptionScrollView.setVisibility(View.GONE);
                }
            }

        } else {
            if (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused) {
                vgSeatOptionScrollView.setVisibility(View.VISIBLE);
                setupSeatOptions(userDialog, vgSeatOption, seatIndex, (this.isAssistant || this.hasBgmFromHost || this.isBgmPaused), currentUser, null);
            } else {
                vgSeatOptionScrollView.setVisibility(View.GONE);
            }
        }

        close.setOnClickListener(v -> userDialog.dismiss());
        userDialog.show();
    }


    /**
     * Posts a welcome system line for uName on the UI thread.
     */
    @Override
    public void onUserSpeaking(String uId, String uName) {
        runOnUiThread(() -> showMemberJoinedMessage(uName));
    }


    /**
     * Volume above 30 counts as speaking and redraws that user's seat; quieter reports are
     * ignored.
     */
    @Override
    public void onAudioVolumeChanged(String uId, int volume) {
        LogUtils.printLog("zzzzspeakertest", "onAudioVolumeIndication  userId=" + uId + "   volume" + volume);
        if (volume > 30) {//说话judge
            runOnUiThread(() -> updateSeatState(uId));
        }
    }


    /**
     * Toggles the mic image against the text label for the current user while speaking.
     */
    @Override
    public void onSpeakingStateChanged(boolean isSpeaking) {
        //自己说话显示
        runOnUiThread(() -> setMicIconVisible(isSpeaking));
    }


    /**
     * Runs before the new gift is added to the list. It walks backward from the newest message and
     * stops at the first one more than 10 timestamp units older. Each matching gift within that
     * window is removed, and its streak plus one (1 when unset) goes to the new message.
     */
    public void updateGiftStreak(Message newMessage) {
        if (newMessage.getMessageType() != 3) {
            return;
        }
        long nowTime = NumberUtils.parseLong(newMessage.getTimestamp());
        ListIterator<Message> iterator = getPresenter().getRoomInfo().getMessageList().listIterator();
        while (iterator.hasNext()) {
            iterator.next();
        }//先移动到最后一个
        while (iterator.hasPrevious()) {
            Message curMessage = iterator.previous();
            long lastestTime = NumberUtils.parseLong(curMessage.getTimestamp());
            if (nowTime - lastestTime > 10) {
                LogUtils.printLog("zzzzgiftstreak", " getGiftStreakInfo  out time  ");
                break;
            } else {
                if (newMessage != null && newMessage.getGift() != null && curMessage.getGift() != null) {
                    if (newMessage.getGift().isGiftStreak(curMessage.getGift())) {
                        int streakcount = 1;
                        if (curMessage.getGift().getStreakcount() != null) {
                            streakcount = curMessage.getGift().getStreakcount();
                        }
                        newMessage.getGift().setStreakcount(streakcount + 1);
                        // After previous(), nextIndex() is the index of the element just returned,
                        // so that index is the one removed and reported.
                        int index = iterator.nextIndex();
                        iterator.remove();
                        messageAdapter.notifyItemRemoved(index);
                    }
                }
            }
        }
    }


    public ChatRoomManager getPresenter() {
        return presenter;
    }


    /**
     * 处理自定义点击分享的逻辑
     */
    public void shareRoom() {
        if (roomDetail != null) {
            ShareInfoObj shareInfo = roomDetail.getShare_info();
            UMImage shareImage = !StringUtils.isEmpty(shareInfo.getShare_img()) ? new UMImage(mContext, shareInfo.getShare_img()) : new UMImage(mContext, R.drawable.share_thumbnail);
            showMoreMenu(shareInfo.getShare_title(), shareInfo.getShare_desc(), shareInfo.getShare_url(), shareImage);
        }
    }


    /**
     * 查看用户
     */
    public void loadUserInfo(String uId) {
        showLoading();
        int seatPos = getPresenter().getRoomInfo().indexOfSeatArray(uId);
        addDisposable(ApiClient.getApi().getChatRoomUserInfo(roomDetail.getRoom_id(), uId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(throwable);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        hideLoading();
                        if (result != null && result.getResult() != null) {
                            ChatRoomUserInfoObj userInfo = JsonUtils.parseObject(result.getResult(), ChatRoomUserInfoObj.class);
                            if (userInfo != null) {
                                showUserOptionDialog(userInfo, seatPos);
                            }
                        }
                    }
                }));
    }


    /**
     * 礼物动画结束
     */
    public void onGiftAnimationEnd(Animator animator) {
        // Each end state reschedules MSG_HIDE_EFFECT3. Removing any pending one first keeps only a single
        // end timer. The delay is 1500 ms after the effect and 1000 ms after the enter animation.
        if (animator == effectAnimatorSet) {
            LogUtils.printLog("zzzzgiftstreak", "mGiftEffect2ShowAnimatorset");
            streakState = 6;
            handler.removeMessages(MSG_HIDE_EFFECT3);
            android.os.Message effectEndMsg = handler.obtainMessage(MSG_HIDE_EFFECT3);
            handler.sendMessageDelayed(effectEndMsg, 1500);
        } else if (animator == enterAnimatorSet) {
            LogUtils.printLog("zzzzgiftstreak", "mGiftEffect2AddAnimatorset");
            streakState = 6;
            handler.removeMessages(MSG_HIDE_EFFECT3);
            android.os.Message effectEndMsg = handler.obtainMessage(MSG_HIDE_EFFECT3);
            handler.sendMessageDelayed(effectEndMsg, 1000);

        } else if (animator == exitAnimatorSet) {
            LogUtils.printLog("zzzzgiftstreak", "mGiftEffect2HideAnimatorset");
            streakState = 0;
            vg_gift_effect_2.setVisibility(View.GONE);
            currentGiftStreak = null;// 将当前的礼物动画实体置空
            if (StringUtils.isEmpty(pendingStreakQueue2)) {
                if (!StringUtils.isEmpty(giftStreakQueue)) {
                    onGiftStreakReceived(giftStreakQueue.get(0));
                    giftStreakQueue.remove(0);
                }
            } else {
                switchGiftStreak(pendingStreakQueue2.get(0));//动画结束，从准备队列中取一个出来开始
                pendingStreakQueue2.remove(0);
            }
        }
    }


    /**
     * Returns true when a member fragment was removed, so onBackPressed knows the back key was
     * used.
     */
    public boolean closeMemberFragment() {
        ChatRoomMemberContainerFragment fragment = (ChatRoomMemberContainerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_open_enter_from_right, R.anim.activity_close_to_right).remove(fragment).commit();
            return true;
        }
        return false;
    }


    /**
     * 更新私聊消息红点
     */
    public void updateMsgPointVisibility() {
        if (PrefsUtils.hasNewMessage()) {
            iv_msg_point.setVisibility(View.VISIBLE);
        } else {
            iv_msg_point.setVisibility(View.GONE);
        }
    }


    /**
     * Manager callbacks can arrive off the UI thread, so the seat refresh is posted to it.
     */
    @Override
    public void onSeatEvent(int seatPos) {
        runOnUiThread(() -> onSeatUpdated(seatPos));
    }


    /**
     * 停留任务
     */
    @Override
    public void onStayTaskCheck() {
        LogUtils.printLog("zzzztaskcheck", "onCheckStayTask");
        checkTask("13");
    }


    /**
     * bgm信息变更
     */
    @Override
    public void onBgmInfoChanged(RoomBgmInfo info) {
        runOnUiThread(() -> applyRoomBgm(info));
    }


    /**
     * Type 0 expressions are sent at once through the image path. Other types are inserted at the
     * caret, or appended when the caret is unknown or at the very end.
     */
    @Override
    public void onExpressionSelected(ExpressionObj info) {
        if (info.getType() == 0) {
            imgList.add(info.getName() + "");
            editTextBuffer = "";
            showLoading();
            sendMessage();
        } else {//输入表情时直接添加
            int index = mEditCommentEditText.getSelectionStart();
            Editable edit = mEditCommentEditText.getEditableText();
            if (index < 0 || index >= edit.length()) {
                edit.append(info.getName());
            } else {
                edit.insert(index, info.getName());
            }
        }
    }


    /** The room heads its page with its own title (vg_title_info, under the status bar): no title bar above it. */
    @Override
    public boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Order matters: the parser and roomDetail are set before initViews, initViews builds the
     * views the presenter callbacks touch, bindRoomPresenter links this view, and applyRoomDetail
     * then needs all of that.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        SVGAParser.Companion parserCompanion = SVGAParser.Companion;
        parserCompanion.shareParser().init(this);
        svgaParser = parserCompanion.shareParser();
        // Calls release on the ChatRoomWidgetManager singleton before the room is shown.
        ChatRoomWidgetManager.getInstance().release();
        // The translucent status bar is applied only above API 19, with the title area passed to
        // StatusBarUtils.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mContext, Color.TRANSPARENT, vg_title_info);
            StatusBarUtils.setLightMode(this, false);
        }
        // After a permission result it opens the photo picker, whether or not permission was
        // granted.
        permissionHelper = new PermissionHelper(this) {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions) {
                super.onRequestPermissionsResult(requestCode, permissions);
                openPhotoPicker();
            }
        };

        // Keeps the screen on while in the room; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomDetail = (ChatRoomDetailObj) getIntent().getSerializableExtra("channelId");

        // Set from UserUtils.isAdmin(). It is the third of the flags OR-ed for manager rights, and
        // on its own it adds the room forbid option in showMoreMenu.
        isBgmPaused = UserUtils.isAdmin();

        //obtain room bg color
        this.roomBgColor = ResourceUtils.parseColor(roomDetail.getRoom_bg_color());
        getRootView().setBackgroundColor(roomBgColor);

        initViews();

        bindRoomPresenter();

        applyRoomDetail();

        // The preload pass: it fetches the gift list once per room and warms images and effects
        // without opening the panel.
        loadGifts(true);

        // Reports the first-join task, which is sent until a success is stored for this user.
        checkTask("15");

        closeReceiver = new ChatRoomCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elneren.xiaoheihe.close.chatroom");
        mContext.registerReceiver(closeReceiver, intentFilter);

        loadComments();
    }


    @Override
    public void onFinishRequest() {
        finish();
    }


    @Override
    public void bindListeners() {
        // Tapping anywhere on the editor row moves focus to the input.
        mEditCommentEditorView.setOnClickListener(v -> mEditCommentEditText.requestFocus());
        mEditCommentEditText.setHint("说点啥");
        mEditCommentEditText.clearFocus();
        // A user who is not logged in cannot focus the input, so a tap only reaches the click
        // listener, which runs the login check.
        if (!UserUtils.isLoggedIn()) {//未登录，点击输入框不弹出键盘
            mEditCommentEditText.setFocusable(false);
        }
        mEditCommentEditText.setOnClickListener(v -> UserUtils.checkLogin(mContext));
        // Gaining focus while logged in opens the keyboard and the expanded editor; losing focus
        // does nothing here, and closeCommentPanel handles collapsing.
        mEditCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!UserUtils.checkLogin(mContext)) {
                    return;
                }
                if (hasFocus && !ChatRoomActivity.this.isFinishing()) {
                    showKeyboard(mEditCommentEditText);
                    showExpandedEditor();
                }
            }
        });


        // Tapping the dim layer clears focus from the input.
        mEditCommentTranslucentLayer.setOnClickListener(v -> mEditCommentEditText.clearFocus());
        vg_new_msg.setOnClickListener(v -> vg_new_msg.setVisibility(View.GONE));
        vg_icon_msg.setOnClickListener(v -> {
            ActivityLinkHelper.openMessageCenter(mContext);
            updateMsgPointVisibility();
        });
        iv_expression.setOnClickListener(new EmojiToggleClickListener(this));
        iv_add_img.setOnClickListener(v -> openPhotoPicker());
        // Sending requires login; sendMessage then picks images or text.
        mEditCommentSendTextView.setOnClickListener(v -> {
            if (UserUtils.checkLogin(mContext)) {
                sendMessage();
            }
        });
    }


    /**
     * A failed join shows a toast, logs the error and leaves the screen.
     */
    @Override
    public void onJoinRoomError(ErrorInfo errorInfo) {
        ToastUtils.show("加入房间失败");
        LogUtils.printLog("zzzzchatroom", "errorInfo==" + errorInfo.getErrorDescription());
        finish();
    }


    /**
     * Acts only when uId is not already seated. After confirmation it takes the first empty seat:
     * the current user needs the record permission and the parameter request first, while another
     * user is seated directly.
     */
    public void inviteToSeat(final String uId, String uName) {
        final int seatPos = presenter.getRoomInfo().indexOfSeatArray(uId);
        if (seatPos < 0) {
            new CustomDialog.DialogBuilder(mContext)
                    .setMessage("是否邀请" + uName + "上麦？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeMemberFragment();
                            final int emptySeatPos = presenter.getRoomInfo().firstIndexOfEmptySeat();
                            if (emptySeatPos != -1) {

                                if (UserUtils.isCurrentUser(uId)) {
                                    if (checkRecordPermission(emptySeatPos)) {
                                        requestGiftParams(String.valueOf(emptySeatPos + 1), new EncryptionCallback() {
                                            @Override
                                            public void onEncryptionParams(EncryptionParamsObj info) {
                                                presenter.takeSeat(uId, emptySeatPos);
                                            }
                                        });
                                    }
                                } else {
                                    presenter.takeSeat(uId, emptySeatPos);
                                }
                            } else {
                                ToastUtils.show("无可用麦位");
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }


    @Override
    public void expressionDeleteClick(View view) {
        // Sends a delete key down to the input, so it removes the character before the caret as
        // the keyboard would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.mEditCommentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }


    private static final int DELAY_MILLIS = 10000;


    boolean isRoomReady;


    @Override
    public void onMedalReceived(ChatroomMedal medal) {
        runOnUiThread(() -> showMedal(medal));
    }


    /**
     * Streak messages are handled on the UI thread because they drive views and animators.
     */
    @Override
    public void onGiftStreakUpdated(GiftStreakInfo streakInfo) {
        runOnUiThread(() -> on_gifit_streak_msg_arrive(streakInfo));
    }


    /**
     * Mute changes may come from another thread; they are posted to the UI thread.
     */
    @Override
    public void onUserMuteChanged(String userId, Boolean isMute) {
        runOnUiThread(() -> onUserStatusChanged(userId, isMute));
    }


    @Override
    public void onUserKicked(String userId) {
    }


    /**
     * Only the state is used, to tint the network icon; the seat index and volume are ignored
     * here.
     */
    @Override
    public void onSeatVolumeChanged(int seatIndex, int volume, int state) {
        runOnUiThread(() -> updateNetworkState(state));
    }


    /**
     * Posted to the UI thread to redraw the seat and the count.
     */
    @Override
    public void onMemberLeft(String userId) {
        runOnUiThread(() -> handleMemberLeft(userId));
    }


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
        boolean isHostOrAsistant = isAssistant || hasBgmFromHost || isBgmPaused;
        if (seat != null) {
            if (seat.isClosed()) {
                if (isHostOrAsistant) {
                    showSeatMenu(seat, index, isHostOrAsistant);
                }

            } else {
                String userId = seat.getUserId();
                if (!StringUtils.isEmpty(userId) && presenter.getRoomInfo().isUserOnline(userId)) {
                    loadUserInfo(userId);
                } else {
                    showSeatMenu(seat, index, isHostOrAsistant);
                }
            }


        } else {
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
            PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this, 10, 20003, true, permissionHelper);
        } else {
            // Only the first result is checked, matching the single RECORD_AUDIO request. The seat
            // is taken one-based, so requestCode 0 sends "1".
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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


    /**
     * Choosing a gift resets the count to 1, refreshes the send button and shows the gift's detail
     * card.
     */
    @Override
    public void onGiftCheck(GiftObj gift) {
        giftSendInfo.setCheckedgift(gift);
        giftSendInfo.setCount("1");
        updateGiftCount();
        updateGiftSendButton();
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
                // The option's icon and text flip before the request, and setFavour is called with
                // the opposite of the current favour state.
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
                ShareUtils.dismissDialog(mContext, mDialog);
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
                if (roomDetail.getRoom_forbid_info() == null) {
                    showForbidReasonDialog(null);
                } else {
                    setRoomForbidState(roomDetail.getRoom_id(), null, null, "0");
                }
                ShareUtils.dismissDialog(mContext, mDialog);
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
                ShareUtils.dismissDialog(mContext, mDialog);
            }
        });
        PostOptionObj roomFeedback = new PostOptionObj();
        roomFeedback.setName("反馈问题");
        roomFeedback.setImage_resource_id(R.drawable.ic_chatroom_feedback);
        roomFeedback.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                mContext.startActivity(FeedBackActivity.createIntent(mContext));
                ShareUtils.dismissDialog(mContext, mDialog);
            }
        });

        PostOptionObj roomSetting = new PostOptionObj();
        roomSetting.setName("房间管理信息");
        roomSetting.setImage_resource_id(R.drawable.ic_chatroom_setting);
        roomSetting.setClick_listener(new PostOptionObj.OnClickListener() {
            @Override
            public void onClick(Dialog mDialog, View rootView, ImageView iv, TextView tv) {
                // Settings open for result code 1, and a RESULT_OK there makes onActivityResult
                // reload the room detail.
                mContext.startActivityForResult(ChatRoomSettingActivity.newIntent(mContext, roomDetail), 1);
                ShareUtils.dismissDialog(mContext, mDialog);
            }
        });
        list.add(favour);
        list.add(roomReport);
        if (isBgmPaused) {
            list.add(roomForbid);
        }
        list.add(roomFeedback);

        list.add(roomSetting);

        bundle.putSerializable("POST_AUTHORIZATION", list);
        bundle.putBoolean("SHARE_WINDOW_STYLE", true);
        bundle.putString("SHARE_WINDOW_BG_COLOR", roomDetail.getRoom_bg_color()); // 设置分享窗背景颜色
        ShareUtils.showShareDialog(mContext, iv_more, true, title, content, url, image, bundle, shareListener);
    }


    /**
     * 房间详情拉取回调
     * 功能逻辑：绑定到 roomDetail；切换到 UI 线程刷新房间状态
     * 调用参数：obj 房间配置
     * 返回值：void
     */
    @Override
    public void onRoomDetailLoaded(ChatRoomDetailObj obj) {
        // roomDetail is assigned on the calling thread, and only the screen refresh is posted to
        // the UI thread.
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
            if (resultCode == RESULT_OK && data != null) {
                String topic = data.getStringExtra("room_basic_info_topic");
                // A chosen topic leads to the filter page under request code 4, whose result sends
                // topic and filter together.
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
                // Picked paths are appended to imgList, and pickImages then uploads the whole list
                // and sends it.
                ArrayList<String> imgs = data.getStringArrayListExtra("picker_result");
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        imgList.add(imgs.get(i));
                    }
                    editTextBuffer = "";
                    showLoading();
                    pickImages();
                }
            }
        }
    }


    /**
     * First closes the comment or gift panel when the dim layer is showing, then the member
     * fragment, and only then falls back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        boolean isConsumeBack = false;

        if (mEditCommentTranslucentLayer != null && mEditCommentTranslucentLayer.getVisibility() == View.VISIBLE) {
            closeCommentPanel();
            isConsumeBack = true;
        }

        if (!isConsumeBack && !closeMemberFragment()){
            super.onBackPressed();
        }

    }


    @OnClick({R.id.vg_icon_mic, R.id.vg_icon_speaker, R.id.iv_quit, R.id.vg_icon_gift, R.id.vg_all_member, R.id.iv_gift_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_icon_gift: {
                // Receivers who are no longer members are pruned; if none were chosen, the first
                // seated user becomes the default receiver. The gift list is then reloaded and the
                // panel opened.
                if (!StringUtils.isEmptyList(giftSendInfo.getUsers())) {
                    Iterator<Member> iter = giftSendInfo.getUsers().iterator();
                    while (iter.hasNext()) {
                        Member m = iter.next();
                        if (presenter.getRoomInfo().getMember(m.getUserId()) == null) {
                            iter.remove();
                        }
                    }
                } else {
                    giftSendInfo.getUsers().clear();
                    String userId = presenter.getRoomInfo().firstUserOfSeat();
                    if (!StringUtils.isEmpty(userId) && presenter.getRoomInfo().getMember(userId) != null) {
                        Member m = new Member(presenter.getRoomInfo().getMember(userId).getUserId(), presenter.getRoomInfo().getMember(userId).getName(), presenter.getRoomInfo().getMember(userId).getAvatar());
                        giftSendInfo.getUsers().add(m);
                    }
                }
                reloadGifts();
                break;
            }
            case R.id.vg_icon_mic: {
                int index = getPresenter().getRoomInfo().indexOfSeatArray(UserUtils.getUserId());
                LogUtils.printLog("zzzzvg_icon_mic","index=="+index);
                if (index >= 0) {
                    Seat seat = getPresenter().getRoomInfo().getSeatArray()[index];
                    // A seat muted by a manager blocks the local toggle; otherwise the local mute
                    // flag flips and the presenter applies it.
                    if (seat.isMuted() && UserUtils.getUserId().equals(seat.getUserId())) {
                        ToastUtils.show("麦位已被禁音");
                    } else {
                        String userId = UserUtils.getUserId();
                        presenter.getRoomInfo().setmMuteLocal(!presenter.getRoomInfo().ismMuteLocal());
                        presenter.setUserMuted(userId, presenter.getRoomInfo().ismMuteLocal());
                    }

                } else {
                    // A user who is not seated takes the first empty seat that is not locked,
                    // after the record permission and the parameter request; with no such seat
                    // nothing happens.
                    final int emptyIndex = getPresenter().getRoomInfo().firstIndexOfEmptySeatNotClose();
                    if (emptyIndex != -1) {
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
                // Flips the stored remote-mute flag, updates the speaker icon, and applies the
                // same flag to all remote audio.
                presenter.getRoomInfo().setmMuteRemote(!presenter.getRoomInfo().ismMuteRemote());
                if (presenter.getRoomInfo().ismMuteRemote()) {
                    mEditCommentIconSpeakerImageView.setAlpha(0.4f);
                    mEditCommentIconSpeakerImageView.setColorFilter(ResourceUtils.getColor(R.color.white));
                    mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_off_24); // 禁音图标
                } else {
                    mEditCommentIconSpeakerImageView.setAlpha(1.0f);
                    mEditCommentIconSpeakerImageView.setColorFilter(ResourceUtils.getColor(R.color.chatroom_mic_on));
                    mEditCommentIconSpeakerImageView.setImageResource(R.drawable.action_voice_on_24); // 开音图标
                }

                // 同步远端音频的静音状态
                presenter.getAudioController().muteAllRemoteAudio(presenter.getRoomInfo().ismMuteRemote());

                break;
            }
            case R.id.iv_quit: {
                leaveRoom();

                break;
            }
            case R.id.vg_all_member:
                showMemberList(false);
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
        LogUtils.printLog("zzzztaskcheck","onDestroy");
        // Pending hides and flushes are removed first, so no delayed message runs against views
        // that are being destroyed.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(closeReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this.gift_streak_bar_group != null) {
            this.gift_streak_bar_group.resetAllBars();
        }

        super.onDestroy();
    }


    /**
     * Reinitialises the screen for the room in the new intent. It does not register the receiver
     * or preload gifts again; those are done only in installViews.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        roomDetail = (ChatRoomDetailObj) intent.getSerializableExtra("channelId");
        roomBgColor = ResourceUtils.parseColor(roomDetail.getRoom_bg_color());
        getRootView().setBackgroundColor(roomBgColor);

        initViews();
        bindRoomPresenter();
        applyRoomDetail();

    }


    /**
     * Refreshes the unread dot, member count and bgm bar, which can change while another screen is
     * in front.
     */
    @Override
    protected void onResume() {
        updateMsgPointVisibility();
        updateMemberCount();
        updateBgmInfo(presenter.getRoomInfo().getRoomBgm());
        super.onResume();
    }


    private void initListeners() {
    }

}
