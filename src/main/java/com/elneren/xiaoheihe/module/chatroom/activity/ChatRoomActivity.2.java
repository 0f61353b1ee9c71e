package com.elneren.xiaoheihe.module.chatroom.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.gallery.picker.ImagePicker;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatMessageAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.SeatGridAdapter;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftFragment;
import com.elneren.xiaoheihe.module.chatroom.gift.ChatRoomGiftInsideFragment;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomView;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomComment;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomCommentsResult;
import com.elneren.xiaoheihe.module.chatroom.model.ChatroomMedal;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftSendInfo;
import com.elneren.xiaoheihe.module.chatroom.model.MedalUpdateObj;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.model.RoomBgmInfo;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionListener;
import com.elneren.xiaoheihe.module.expression.listener.ExpressionSelectListener;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DensityUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.permission.PermissionUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomActivity extends BaseActivity implements ChatRoomView, SeatGridAdapter.OnSeatClickListener,
        ExpressionListener, ExpressionSelectListener, ChatMessageAdapter.MessageClickListener,
        ChatRoomGiftInsideFragment.OnGiftCheckListener {

    ChatRoomManager presenter;
    ChatMessageAdapter messageAdapter;
    boolean isGiftSending = false;

    private Dialog loadingDialog;
    ChatRoomDetailObj roomDetail;
    private boolean hasJoinedRoom;
    @BindView(R.id.gift_detail_card)
    ViewGroup gift_detail_card;
    @BindView(R.id.iv_icon_mic)
    ImageView mEditCommentIconMicImageView;
    @BindView(R.id.et_edit_comment)
    EditText mEditCommentEditText;
    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;
    @BindView(R.id.vg_gift_to_user)
    ViewGroup vg_gift_to_user;
    @BindView(R.id.vg_gift_count)
    ViewGroup vg_gift_count;
    @BindView(R.id.vg_gift_send)
    ViewGroup vg_gift_send;
    @BindView(R.id.vg_gift_group)
    ViewGroup vg_gift;
    @BindView(R.id.vg_bgm)
    ViewGroup vg_bgm;
    @BindView(R.id.tv_hcoin)
    TextView tv_hcoin;
    @BindView(R.id.tv_hrice)
    TextView tv_hrice;
    @BindView(R.id.tv_gift_user)
    TextView tv_gift_user;
    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;
    @BindView(R.id.iv_choose_user_arrow)
    ImageView iv_choose_user_arrow;
    @BindView(R.id.tv_gift_send)
    TextView tv_gift_send;
    @BindView(R.id.tv_member_num)
    TextView tv_member_num;
    @BindView(R.id.tv_room_bgm)
    TextView tv_room_bgm;
    @BindView(R.id.tv_icon_mic)
    TextView tv_icon_mic;
    @BindView(R.id.tv_gift_to)
    TextView tv_gift_to;
    @BindView(R.id.pb_gift_streak)
    ProgressBar pb_gift_streak;
    boolean hasBgmFromHost;
    boolean isAssistant;
    boolean isBgmPaused;
    private ValueAnimator comboAnimator;
    GiftSendInfo giftSendInfo = new GiftSendInfo();
    private GiftResult giftResult;

    private long lastClickTime;
    private List<Message> pendingMessages = new ArrayList<>();

    private ArrayList<String> imgList = new ArrayList();

    private int maxPhotoCount = 1;

    private String editTextBuffer = "";

    private void updateBgmInfo(RoomBgmInfo bgmInfo) {
        // The BGM name is shown only while the user who set it is still online or is the current
        // user; otherwise the bar shows the placeholder label.
        if (bgmInfo != null && bgmInfo.getMusic() != null && (getPresenter().getRoomModel().isUserOnline(bgmInfo.getUserId()) || UserUtils.isCurrentUser(bgmInfo.getUserId()))) {
            vg_bgm.setVisibility(View.VISIBLE);
            tv_room_bgm.setText(bgmInfo.getMusic().getName() + "-" + bgmInfo.getMusic().getSinger());
        } else {
            tv_room_bgm.setText("选择Bgm");
            // The bar stays visible with no music for an assistant, for a host-supplied BGM or
            // while playback is paused, so it can still be reached to pick a track.
            if (!isAssistant && !hasBgmFromHost && !isBgmPaused) {
                vg_bgm.setVisibility(View.GONE);
            } else {
                vg_bgm.setVisibility(View.VISIBLE);
            }
        }
    }

    final void reloadGifts() {
        loadGifts(false);
    }

    private void flushPendingMessages() {
        // The timestamp is refreshed even when nothing is pending.
        lastClickTime = System.currentTimeMillis();
        if (!StringUtils.isEmptyList(pendingMessages)) {
            int size = pendingMessages.size();
            // The size is read before addAll, so from_index is the first slot of the appended
            // block. With 10 stored messages and 3 pending, the adapter gets (10, 3) and the new
            // messages sit at 10 to 12.
            int from_index = getPresenter().getRoomModel().getMessageList().size();
            getPresenter().getRoomModel().getMessageList().addAll(pendingMessages);
            // The list is cleared only after being copied into the model, so no message is lost or
            // added twice.
            pendingMessages.clear();
            messageAdapter.r(from_index, size);
            updateMessageList(false, size);
        }
    }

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
        // HDIAMOND prices are stored in hundredths. A price of "250" shows as "2.5"; other price
        // types show the raw string.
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
        if (gift.getContribution() > 0) {
            tv_benefit.setVisibility(View.VISIBLE);
            tv_benefit.setText("财富值+" + gift.getContribution());
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the card layout does not shift
            // between gifts.
            tv_benefit.setVisibility(View.INVISIBLE);
        }
        if (gift.getPack_info() != null) {
            tv_expire_time.setVisibility(View.VISIBLE);
            tv_expire_time.setText(DateUtils.formatTime(mContext, NumberUtils.parseLong(gift.getPack_info().getExpire_at())) + " 过期");
        } else {
            tv_expire_time.setVisibility(View.GONE);
        }
    }

    // With flush set, only preloads the gift images and effects, once per room.
    private void loadGifts(boolean flush) {
        // Preloading runs only until the room model's gift-init flag is set. A non-flush call
        // always fetches, so the panel shows current balances.
        if (flush && presenter.getRoomModel().ismGiftInit()) {
            return;
        }
        addDisposable(ApiClient.getService().getGiftList(roomDetail.getRoom_id()).J5(Schedulers.c()).b4(AndroidSchedulers.mainThread()).K5(
                new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        // The response can arrive after the activity has gone, so it touches no
                        // views then.
                        if (!isActive()) return;
                        if (result != null && result.getResult() != null) {
                            GiftResult giftResult = JsonUtils.a(result.getResult(), GiftResult.class);
                            if (giftResult != null) {
                                ChatRoomActivity.this.giftResult = giftResult;
                                presenter.getRoomModel().setGiftInfoList(giftResult.getItems());
                            }
                            if (!flush) {
                                showGiftPanel();
                            } else {
                                for (GiftObj giftObj : giftResult.getItems()) {
                                    preloadGiftImage(giftObj.getGiftimg());
                                    if (!StringUtils.isEmpty(giftObj.getEffect_url())) {
                                        loadSvgaAnimation(giftObj.getEffect_url());
                                    }
                                }
                                // The flag is set only after the preload loop, so a failed or
                                // dropped request lets a later flush call try again.
                                presenter.getRoomModel().setmGiftInit(true);
                            }
                        }
                    }
                }));
    }

    final void updateGiftCount() {
        // An empty count falls back to "1", so the label reads "1/人" rather than "/人".
        if (StringUtils.isEmpty(giftSendInfo.getCount())) giftSendInfo.setCount("1");
        tv_gift_count.setText(giftSendInfo.getCount() + "/人");
        vg_gift_count.setAlpha(1f);
    }

    private void loadComments() {
        // Comments are fetched once per room model; reopening the screen reuses the messages
        // already stored.
        if (ChatRoomManager.getInstance(mContext).getRoomModel().ismCommentsInit())
            return;
        addDisposable(ApiClient.getService().getChatroomComments(roomDetail.getRoom_id(), 20)
                .J5(Schedulers.c())
                .b4(AndroidSchedulers.mainThread()).K5(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                if (result != null && result.getResult() != null) {
                                    ChatroomCommentsResult chatroomCommentsResult = JsonUtils.a(result.getResult(), ChatroomCommentsResult.class);
                                    // The flag is set before the list is checked, so an empty
                                    // response also counts as loaded and is not requested again.
                                    ChatRoomManager.getInstance(mContext).getRoomModel().setmCommentsInit(true);
                                    if (!StringUtils.isEmptyList(chatroomCommentsResult.getComments())) {
                                        // The list is reversed in place before conversion, so
                                        // addMessagetoTop receives the comments in the opposite
                                        // order to the response.
                                        Collections.reverse(chatroomCommentsResult.getComments());
                                        List<Message> messages = new ArrayList<>();
                                        for (ChatroomComment comment : chatroomCommentsResult.getComments()) {
                                            Message message;
                                            // Only the "img" content type becomes an image message
                                            // (type 5); every other type is treated as text.
                                            if (comment.getContent_type().equals("img")) {
                                                message = new Message(5, comment.getContent().getImgs(), comment.getUserid());
                                            } else
                                                message = new Message(comment.getContent().getText(), comment.getUserid());
                                            message.setSendName(comment.getUsername());
                                            // Medals come from the response's medal_info map keyed
                                            // by user id, not from the comment itself.
                                            message.setSendMedals(chatroomCommentsResult.getMedal_info().get(comment.getUserid()));
                                            messages.add(message);
                                        }
                                        if (!StringUtils.isEmptyList(messages)) {
                                            ChatRoomManager.getInstance(mContext).getRoomModel().addMessagetoTop(messages);
                                            messageAdapter.k();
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

    private void leaveRoom() {
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "", "", false);
        addDisposable(ApiClient.getService().leaveChatRoom(roomDetail.getRoom_id())
                .J5(Schedulers.c())
                .b4(AndroidSchedulers.mainThread()).K5(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                // The presenter leaves the room before the activity closes, so the
                                // shared manager no longer holds this room.
                                presenter.exitRoom();
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (!isActive())
                                    return;
                                super.onFailure(e);
                                // The loading dialog is dismissed on both failure and completion,
                                // so it cannot stay on screen if only one of them fires.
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

    private void updateChooseUserArrow() {
        if (chooseUserPopup != null && chooseUserPopup.isShowing()) {
            // The arrow points up (180°) while the user chooser popup is open and down otherwise.
            iv_choose_user_arrow.setRotation(180);
        } else {
            iv_choose_user_arrow.setRotation(0);
        }
    }

    public static Intent createIntent(Context context, ChatRoomDetailObj bean) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        // The room detail travels under the key "channelId"; whoever reads it must use the same
        // key.
        intent.putExtra("channelId", bean);
        return intent;
    }

    final void updateGiftSendButton() {
        // A running combo countdown is cancelled first, so its updates cannot overwrite the reset
        // label and progress bar.
        if (comboAnimator != null && comboAnimator.isRunning()) {
            comboAnimator.cancel();
        }
        pb_gift_streak.setVisibility(View.GONE);
        tv_gift_send.setText("发送");
        // The button is enabled only when giftSendInfo reports itself valid.
        if (!giftSendInfo.isValid()) {
            tv_gift_send.setTextColor(ColorUtils.getColor(R.color.text_hint_color));
            vg_gift_send.setEnabled(false);
        } else {
            tv_gift_send.setTextColor(ColorUtils.getColor(R.color.text_primary_color));
            vg_gift_send.setEnabled(true);
        }
    }

    PopupWindow chooseUserPopup;


    private void updateRoomDescription(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomDetail.getRoom_id());
        // The description key is always sent; a null or empty value goes as "".
        if (!StringUtils.isEmpty(value))
            params.put("description", value);
        else
            params.put("description", "");
        requestRoomParams(params);
    }

    private ChatRoomGiftFragment giftFragment;

    final void updateGiftPanel() {
        if (StringUtils.isEmptyList(giftSendInfo.getUsers())) {
            tv_gift_user.setText("选择送礼对象");
            tv_gift_to.setVisibility(View.GONE);
            vg_gift_to_user.setVisibility(View.GONE);
        } else {
            tv_gift_to.setVisibility(View.VISIBLE);
            vg_gift_to_user.setVisibility(View.VISIBLE);
            vg_gift_to_user.removeAllViews();
            // At most three avatars are drawn, however many recipients are chosen.
            int userCnt = Math.min(3, giftSendInfo.getUsers().size());
            String name = "";
            for (int i = 0; i < userCnt; ++i) {
                Member member = giftSendInfo.getUsers().get(i);
                if (member != null) {
                    RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 22.0f), DensityUtils.dp2px(mContext, 22.0f));
                    // Avatars are 22dp wide and offset in 18dp steps from right to left, so
                    // neighbours overlap by 4dp. With three users the margins are 36dp, 18dp and
                    // 0dp, and each later avatar draws over the earlier ones.
                    linearParam.leftMargin = (userCnt - i - 1) * (DensityUtils.dp2px(mContext, 18.0f));
                    ImageView iv_avatar = new ImageView(mContext);
                    ImageLoader.loadImageWithPlaceholder(member.getAvatar(), iv_avatar, R.drawable.default_avatar);
                    // name ends up as the last non-null member among those drawn.
                    name = member.getName();
                    vg_gift_to_user.addView(iv_avatar, linearParam);
                }
            }
            if (userCnt > 1) {
                // The count in the label is the full recipient list, not the three drawn.
                tv_gift_user.setText(name + " 等 " + giftSendInfo.getUsers().size() + " 位盒友");
            } else {
                tv_gift_user.setText(name);
            }
        }
        updateGiftCount();
        updateGiftSendButton();
        // giftResult must already be loaded; this runs after a gift list response.
        tv_hcoin.setText(giftResult.getHcoin());
        tv_hrice.setText(NumberUtils.parseInt(giftResult.getHdiamond()) / 100f + "");
        vg_gift_count.setOnClickListener(new SendGiftClickListener(this));
        // The gift fragment is created once and only refreshed afterwards, so repeated calls do
        // not stack fragments in the container.
        if (giftFragment == null) {
            giftFragment = ChatRoomGiftFragment.newInstance(giftResult);
            getSupportFragmentManager().b().f(R.id.fl_git_container, giftFragment)
                    .m();
        } else {
            giftFragment.updateGifts(giftResult);
        }
    }

    private void pickImages() {
        ImagePicker.pickImages(mContext, getCompositeDisposable(), imgList, "bbs", new ImagePicker.ImagePickCallback() {
            @Override
            public void onSuccess(String[] imgs, String position) {
                // Picked image URLs are joined into one string, and images are sent only when that
                // string is non-empty.
                editTextBuffer = ColorUtils.joinStrings(imgs);
                if (!StringUtils.isEmpty(editTextBuffer)) {
                    sendImages(editTextBuffer);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed pick only hides the loading indicator; nothing is sent.
                hideLoading();
            }
        });
    }

    /******************************************* 权限 *********************************************************/
    final void checkPermissions() {
        // The permissions are requested under request code 10.
        addPermissionDisposable(PermissionUtils.requestPermissions(this, 10, REQUIRED_PERMISSIONS,
                permissionHelper));
    }

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils.PermissionHelper permissionHelper;

    private void updateMedals(Message msg) {
        // Only the first medal update in the message is applied, and only when it belongs to the
        // current user.
        MedalUpdateObj medalUpdateObj = msg.getMedalUpdate().get(0);
        if (UserUtils.isCurrentUser(medalUpdateObj.getUserid())) {
            User user = UserUtils.getUser();
            if (!StringUtils.isEmptyList(user.getChatroomMedals())) {
                for (ChatroomMedal chatroomMedal : user.getChatroomMedals()) {
                    // Medals are matched by their description, and the updated user is saved to
                    // prefs so the change outlives this screen.
                    if (medalUpdateObj.getMedal().getDesc().equals(chatroomMedal.getDesc())) {
                        chatroomMedal.update(medalUpdateObj.getMedal());
                    }
                }
                PrefsUtils.saveUser(user);
            }
        }
    }

    private void loadRoomDetail() {
        addDisposable(ApiClient.getService().getChatRoomDetail(roomDetail.getRoom_id())
                .J5(Schedulers.c())
                .b4(AndroidSchedulers.mainThread()).K5(
                        new ApiCallback<Result<EncryptionParamsObj>>() {
                            @Override
                            public void onSuccess(Result<EncryptionParamsObj> result) {
                                if (!isActive())
                                    return;
                                super.onSuccess(result);
                                if (result != null && result.getResult() != null) {
                                    // The stored room detail is replaced only when parsing yields
                                    // an object; the activity field takes the parsed value either
                                    // way.
                                    roomDetail = JsonUtils.a(result.getResult(), ChatRoomDetailObj.class);
                                    if (roomDetail != null) {
                                        ChatRoomManager.getInstance(mContext).getRoomModel().setmRoomDetail(roomDetail);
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

    private void updateMemberMedal(Member member, ChatroomMedal chatroomMedal) {
        if (member != null && !StringUtils.isEmptyList(member.getMedals())) {
            for (ChatroomMedal mChatroomMedal : member.getMedals()) {
                // Medals are matched by description; members with no medals are left unchanged.
                if (chatroomMedal.getDesc().equals(mChatroomMedal.getDesc())) {
                    mChatroomMedal.update(chatroomMedal);
                }
            }
        }
    }

    final void closeCommentPanel() {
        // The keyboard is hidden and focus cleared before the editor layout is reset and the gift
        // panel slid away.
        hideKeyboard(mEditCommentEditText);
        mEditCommentEditText.clearFocus();
        resetEditorLayout();
        hideGiftPanel();
    }

    private void updateMemberCount() {
        tv_member_num.setText(presenter.getRoomModel().getMemberList().size() + "");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pattern: start at once, vibrate 10ms, pause 20ms, vibrate 30ms; -1 means no repeat.
            // Older devices get a single 100ms pulse.
            vibrator.vibrate(new long[]{
                    0, 10, 20, 30
            }, -1);
        } else {
            vibrator.vibrate(100);
        }
    }


    private void addMessage2(Message message, boolean scroll2Bottom) {
        // The model decides where the message goes and returns that index, which is passed to the
        // adapter instead of assuming the end of the list.
        int position = getPresenter().getRoomModel().addMessage(message);
        messageAdapter.n(position);
        updateMessageList(scroll2Bottom, 1);
    }

    private void hideGiftPanel() {
        // This does nothing unless the panel is showing, so repeated calls do not run the
        // slide-out animation again.
        if (isEditCommentVisible) {
            gift_detail_card.setVisibility(View.GONE);
            int headImageHeight = DensityUtils.measureHeight(vg_gift);
            // The panel slides down by its own measured height, which moves it fully below its
            // resting position.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(vg_gift, "translationY", 0f, 0f + headImageHeight);
            animator1.start();
            addAnimator(animator1);
            isEditCommentVisible = false;
            mEditCommentTranslucentLayer.setVisibility(View.GONE);
            adjustGiftEffectLayout();
        }
    }

    private boolean isEditCommentVisible;

    private void preloadGiftImage(String giftimg) {
        RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) Glide.G(this)
                .q(giftimg)
                .r(DiskCacheStrategy.c);
        // Both callbacks only log and return false, so Glide handles the result as usual; the load
        // just fills the cache ahead of use.
        requestBuilder.l1(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtils.d("zzzzanimtest", "preLoadGiftImg onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                LogUtils.d("zzzzanimtest", "preLoadGiftImg onResourceReady");
                return false;
            }

        }).x1();
    }

    /******************************************* 上麦 *********************************************************/

    private void updateMicIcon() {
        // A seat index of 0 or more means the current user holds a seat, so the seated mic icon is
        // shown instead of the text button.
        if (getPresenter().getRoomModel().indexOfSeatArray(UserUtils.getUserId()) >= 0) {
            tv_icon_mic.setVisibility(View.GONE);
            mEditCommentIconMicImageView.setVisibility(View.VISIBLE);
        } else {
            tv_icon_mic.setVisibility(View.VISIBLE);
            mEditCommentIconMicImageView.setVisibility(View.GONE);
        }
    }
}
