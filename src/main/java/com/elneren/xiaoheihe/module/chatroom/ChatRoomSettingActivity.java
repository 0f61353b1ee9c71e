/*
 * Shows a chat room's settings and lets privileged users edit them. installViews reads the
 * ChatRoomDetailObj from the starting Intent and decides whether the user may edit: the owner id,
 * the room's assistant flag and UserUtils.isAdmin each grant it. It then binds the owner header
 * and the setting rows, and owners also fetch the assistant list. Each edit is made in a text
 * dialog, a switch, or another screen opened with startActivityForResult, and is written into the
 * room's basic info before saveRoomInfo is called. saveRoomInfo posts all fields and, when a
 * response arrives, reloads the room detail and rebinds the rows.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomBasicInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.AssistantListObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener: setupItem registers this activity on editable rows, and the
 * click body picks an action by view id.
 */
public class ChatRoomSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vg_root)
    View vg_root;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    // 房主名字
    @BindView(R.id.tv_name)
    TextView tv_name;

    // 房间id
    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.vg_user_info)
    ViewGroup vg_user_info;

    @BindView(R.id.vg_space_2)
    View vg_space_2;

    @BindView(R.id.vg_room_name)
    ViewGroup vg_room_name;

    @BindView(R.id.vg_room_desc)
    ViewGroup vg_room_desc;

    @BindView(R.id.vg_room_subject)
    ViewGroup vg_room_subject;

    @BindView(R.id.vg_room_requirement)
    ViewGroup vg_room_requirement;

    @BindView(R.id.vg_room_assistant)
    ViewGroup vg_room_assistant;

    @BindView(R.id.vg_room_visiable)
    ViewGroup vg_room_visiable;

    @BindView(R.id.vg_room_level)
    ViewGroup vg_room_level;

    @BindView(R.id.vg_room_pwd)
    ViewGroup vg_room_pwd;

    /**
     * Replaced by loadRoomDetail after each save. bindRoomItems, setupSwitchItem, showEditDialog
     * and saveRoomInfo all read its basic info, so edits made to that object are what saveRoomInfo
     * sends.
     */
    private ChatRoomDetailObj roomDetail; // 房间详情

    private boolean isOwner = false; // 是否是聊天室房主
    private boolean isAssistant = false;// 是否是聊天室的管理员
    /**
     * Set from UserUtils.isAdmin. Like isOwner, and unlike isAssistant, it also makes the
     * assistant row visible.
     */
    private boolean isAdmin = false;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to route each
     * returned result.
     */
    private static final int REQUEST_CHOOSE_TOPIC = 1;
    private static final int REQUEST_EDIT_REQUIREMENT = 2;
    private static final int REQUEST_ASSISTANT = 3;
    private static final int REQUEST_MODIFY_NOTICE = 4;

    /**
     * Filled by loadAssistants and read by refreshAssistantPreview. It is cleared before each
     * refill, so a reload replaces the list instead of appending to it.
     */
    private List<IxrilinInfoObj> assistants = new ArrayList<>(); // 管理员列表

    /**
     * The room detail travels as a Serializable extra under the same key that installViews reads
     * back.
     */
    public static Intent newIntent(Context context, ChatRoomDetailObj roomDetail) {
        Intent intent = new Intent(context, ChatRoomSettingActivity.class);
        intent.putExtra("room_dedtail", roomDetail);
        return intent;
    }

    @Override
    public void installViews() {

        setContentView(R.layout.activity_chatroom_setting);
        // Binding must follow setContentView so the @BindView fields find their views.
        unbinder = ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mContext, 0, mTitleBar);
            StatusBarUtils.setLightMode(this, false);
        }

        // roomDetail and the three role flags must be set before bindOwnerInfo and bindRoomItems
        // run, because both read them.
        roomDetail = (ChatRoomDetailObj) getIntent().getSerializableExtra("room_dedtail");
        // The user counts as owner when the owner's ixrilin id equals the current user's id.
        isOwner = roomDetail.getOwner_info().getIxrilin_id().equals(UserUtils.getUserId());
        isAssistant = roomDetail.isIs_assistant();
        isAdmin = UserUtils.isAdmin();

        mTitleBar.setTitle("房间信息");
        mTitleBar.setTitleTextColor(ResourceUtils.getColor(R.color.white));
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        mTitleBarDivider.setVisibility(View.GONE);

        bindOwnerInfo();
        bindRoomItems();

        // Only the owner fetches assistants at startup; a REQUEST_ASSISTANT result fetches them
        // again.
        if (isOwner) {
            loadAssistants();
        }
    }

    // 加载房主信息
    private void bindOwnerInfo() {
        GroupUserObj ownerInfo = roomDetail.getOwner_info();
        ImageLoader.loadImageWithPlaceholder(ownerInfo.getAvartar(), iv_avatar, R.drawable.default_avatar);
        tv_name.setText(ownerInfo.getUsername());
        tv_id.setText("房间ID:" + roomDetail.getRoom_id());
        // Tapping the owner header opens the owner's profile through OwnerClickListener.
        vg_user_info.setOnClickListener(new OwnerClickListener(this, ownerInfo));
    }

    /**
     * Runs at startup and again after every reload in loadRoomDetail. Privileged users see values
     * from basic info plus the visibility, password and speak-level rows. Other users see the
     * room's top-level name and description, and the edit-only rows and a spacer are hidden.
     */
    private void bindRoomItems() {
        getContentView().setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));

        if (isOwner || isAssistant || isAdmin) {
            ChatRoomBasicInfoObj basicInfo = roomDetail.getBasic_info();
            setupItem(vg_room_name, "房间名称", basicInfo.getName());
            setupItem(vg_room_desc, "欢迎语", basicInfo.getDescription());
            setupItem(vg_room_subject, "房间主题", roomDetail.getTopic_info().getName());
            // 房间管理员
            if (isOwner || isAdmin) {
                // The description starts empty; refreshAssistantPreview later writes the assistant
                // count into it.
                setupItem(vg_room_assistant, "房间管理员", "");
            } else {
                vg_room_assistant.setVisibility(View.GONE);
            }

            // Switch rows are keyed by a type string: "is_open" binds hall visibility, and any
            // other value binds speak level.
            setupSwitchItem(vg_room_visiable, "是否大厅可见", "is_open");

            // 房间要求
            setupItem(vg_room_requirement, "要求", getFilterText());

            // 房间密码
            setupItem(vg_room_pwd, "房间密码", basicInfo.getPassword());

            // 等级权限
            setupSwitchItem(vg_room_level, "禁止5级以下用户公屏发言", "speak_level");
        } else {
            setupItem(vg_room_name, "房间名称", roomDetail.getName());
            setupItem(vg_room_desc, "欢迎语", roomDetail.getDescription());
            setupItem(vg_room_subject, "房间主题", roomDetail.getTopic_info().getName());

            // 房间要求
            setupItem(vg_room_requirement, "要求", getFilterText());

            vg_room_assistant.setVisibility(View.GONE);
            vg_room_visiable.setVisibility(View.GONE);
            vg_room_level.setVisibility(View.GONE);
            vg_room_pwd.setVisibility(View.GONE);

            vg_space_2.setVisibility(View.GONE);
        }

        // hideDivider expects each of these row layouts to contain a v_divider view.
        hideDivider(vg_room_subject);
        hideDivider(vg_room_pwd);
    }

    @Override
    public void onClick(View v) {
        // Builds a JoinPoint from the static onClickPointcut, with this as both this and target
        // and v as its argument. It hands the JoinPoint to the advice method, which decides
        // whether the click body runs.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart onClickPointcut = null;
    /**
     * Reached only through the advice method. Name and password are edited inline in a dialog.
     * Description, requirement, subject and assistants open other screens whose results come back
     * under the matching request code.
     */
    private static final void onClick_aroundBody0(ChatRoomSettingActivity chatRoomSettingActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.vg_room_assistant:
                chatRoomSettingActivity.mContext.startActivityForResult(ChatRoomAssistantActivity.createIntent(chatRoomSettingActivity.mContext, chatRoomSettingActivity.roomDetail), REQUEST_ASSISTANT);
                break;
            case R.id.vg_room_desc:
                chatRoomSettingActivity.mContext.startActivityForResult(ChatRoomModifyNoticeActivity.createIntent(chatRoomSettingActivity.mContext), REQUEST_MODIFY_NOTICE);
                break;
            case R.id.vg_room_name:
                chatRoomSettingActivity.showEditDialog("name");
                break;
            case R.id.vg_room_pwd:
                chatRoomSettingActivity.showEditDialog("pwd");
                break;
            case R.id.vg_room_requirement:
                chatRoomSettingActivity.mContext.startActivityForResult(ChatRoomCreateActivity.createIntent(chatRoomSettingActivity.mContext, chatRoomSettingActivity.roomDetail.getTopic_info().getTopic_id(), 1), REQUEST_EDIT_REQUIREMENT);
                break;
            case R.id.vg_room_subject:
                // Choosing a topic takes two steps: the chosen topic id returns under
                // REQUEST_CHOOSE_TOPIC, and onActivityResult then opens the requirement screen for
                // it.
                chatRoomSettingActivity.mContext.startActivityForResult(ChatRoomChooseTopicActivity.createIntentWithType(chatRoomSettingActivity.mContext, 1), REQUEST_CHOOSE_TOPIC);
                break;
        }
    }

    /**
     * onClick has the single argument v, so this loop checks only that view. The body runs only
     * when ClickFilter.isClickAllowed accepts it.
     */
    private static final void onClick_aroundBody1$advice(ChatRoomSettingActivity chatRoomSettingActivity, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(chatRoomSettingActivity, v, joinPoint2);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(chatRoomSettingActivity, v, joinPoint2);
            }
        }
    }

    /**
     * Shows the assistant count (five assistants give "5人") and at most three 22dp avatars. Each
     * avatar is aligned to the right edge and pushed left by 18dp times its index (0, 18 and
     * 36dp), so neighbours overlap by 4dp and each later avatar is drawn over the one before.
     */
    private void refreshAssistantPreview() {
        TextView assCount = (TextView) vg_room_assistant.findViewById(R.id.tv_item_desc);
        ViewGroup avatarLayout = (ViewGroup) vg_room_assistant.findViewById(R.id.vg_avatar);
        assCount.setText(assistants.size() + "人");
        // Old avatars are removed first, so repeated refreshes do not stack duplicates.
        avatarLayout.removeAllViews();

        if (!StringUtils.isListEmpty(assistants)) {
            for (int i = 0; i < Math.min(3, assistants.size()); i++) {
                IxrilinInfoObj ass = assistants.get(i);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(mContext, 22), DisplayUtils.dp2px(mContext, 22));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 18) * i;
                ImageView avatar = new ImageView(mContext);
                ImageLoader.loadImageWithPlaceholder(ass.getAvartar(), avatar, R.drawable.default_avatar);
                avatarLayout.addView(avatar, layoutParams);
            }
        }
    }

    private void loadAssistants() {
        // The request runs on an IO thread and the response is handled on the main thread. The
        // subscription is registered through addDisposable.
        addDisposable(ApiClient.getApi().getChatRoomAssistants(roomDetail.getRoom_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onNext(Result<EncryptionParamsObj> result) {
                // Returns early when isActive is false, so a response that arrives late touches no
                // views.
                if (!ChatRoomSettingActivity.this.isActive()) return;
                if (result != null && result.getResult() != null) {
                    AssistantListObj assistantListObj = JsonUtils.parseObject(result.getResult(), AssistantListObj.class);
                    // An unparsable response leaves the previous list and preview untouched; an
                    // empty list clears the preview.
                    if (assistantListObj != null) {
                        assistants.clear();
                        if (!StringUtils.isListEmpty(assistantListObj.getAssistant())) {
                            assistants.addAll(assistantListObj.getAssistant());
                        }
                        refreshAssistantPreview();
                    }
                }
            }
        }));
    }

    /**
     * Joins the room's filter strings with "|", so ["a", "b"] gives "a|b". When
     * StringUtils.isListEmpty reports the list empty, the result is an empty string.
     */
    private String getFilterText() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isListEmpty(roomDetail.getFilter_info())) {
            for (String filter : roomDetail.getFilter_info()) {
                // The separator goes before every item except the first, so there is none at
                // either end.
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(filter);
            }
        }
        return sb.toString();
    }

    // 加载房间信息
    private void loadRoomDetail() {
        addDisposable(ApiClient.getApi().getChatRoomDetail(roomDetail.getRoom_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Result<EncryptionParamsObj> result) {
                        if (!ChatRoomSettingActivity.this.isActive()) return;
                        super.onNext(result);
                        if (result != null && result.getResult() != null) {
                            // The local copy and the shared ChatRoomManager copy are only
                            // updated when parsing succeeded.
                            ChatRoomDetailObj detail = JsonUtils.parseObject(result.getResult(), ChatRoomDetailObj.class);
                            if (detail != null) {
                                roomDetail = detail;
                                ChatRoomManager.getInstance(ChatRoomSettingActivity.this.mContext).getRoomInfo().setmRoomDetail(roomDetail);
                            }

                            // RESULT_OK is set even when parsing failed, so the caller sees
                            // RESULT_OK once any reload returns a result. bindRoomItems then
                            // redraws from whichever roomDetail is current.
                            setResult(Activity.RESULT_OK);
                            bindRoomItems();
                        }
                    }
                }));
    }

    /**
     * For privileged users this shows the arrow, sets the value's right margin to 28dp to leave
     * room for it, and makes this activity the row's click listener. Otherwise it hides the arrow,
     * uses a 12dp margin and clears the listener.
     */
    private void setupItem(View vg, String title, String desc) {
        TextView tv_title = (TextView) vg.findViewById(R.id.tv_item_title);
        TextView tv_desc = (TextView) vg.findViewById(R.id.tv_item_desc);
        ImageView iv_arrow = (ImageView) vg.findViewById(R.id.iv_arrow);
        tv_title.setText(title);
        tv_desc.setText(desc);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_desc.getLayoutParams();
        if (isOwner || isAssistant || isAdmin) {
            iv_arrow.setVisibility(View.VISIBLE);
            params.rightMargin = DisplayUtils.dp2px(mContext, 28);
            vg.setOnClickListener(this);
        } else {
            iv_arrow.setVisibility(View.GONE);
            params.rightMargin = DisplayUtils.dp2px(mContext, 12);
            vg.setOnClickListener(null);
        }
    }

    /**
     * Binds a switch row to basic info and registers a listener that writes each change back and
     * saves at once.
     */
    private void setupSwitchItem(View vg, String title, String type) {
        TextView tv_title = (TextView) vg.findViewById(R.id.tv_item_title);
        SwitchButton switchButton = (SwitchButton) vg.findViewById(R.id.sb_item);
        tv_title.setText(title);
        ChatRoomBasicInfoObj basicInfo = roomDetail.getBasic_info();
        if ("is_open".equals(type)) {
            // When a password is set, the switch shows off and is disabled, so hall visibility can
            // be toggled only for a room without a password.
            if (StringUtils.isEmpty(basicInfo.getPassword())) {
                switchButton.setEnabled(true);
                // is_open is stored as the string "true" or "false"; saveRoomInfo turns it into
                // "1" or "0".
                switchButton.setChecked("true".equals(basicInfo.getIs_open()), false);
            } else {
                switchButton.setEnabled(false);
                switchButton.setChecked(false, false);
            }

            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        basicInfo.setIs_open("true");
                    } else {
                        basicInfo.setIs_open("false");
                    }
                    saveRoomInfo();
                }
            });
        } else {
            // Shows checked only when speak_level equals "5". Toggling writes "5" for on and "0"
            // for off, so a stored level of "3" shows off and becomes "5" on the first toggle.
            switchButton.setChecked("5".equals(basicInfo.getSpeak_level()), false);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        basicInfo.setSpeak_level("5");
                    } else {
                        basicInfo.setSpeak_level("0");
                    }

                    saveRoomInfo();
                }
            });
        }
    }

    /**
     * Type "name" edits the name and "desc" the description; any other value edits the password.
     */
    private void showEditDialog(final String type) {
        final ChatRoomBasicInfoObj basicInfo = roomDetail.getBasic_info();
        final EditText input = new EditText(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(mContext, 10);
        lp.setMargins(0, padding, 0, 2 * padding);
        input.setLayoutParams(lp);
        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.divider_color_2dp));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
        String text = "";
        String hint = "";
        if ("name".equals(type)) {
            text = basicInfo.getName();
            hint = "请输入房间名称";
        } else if ("desc".equals(type)) {
            text = basicInfo.getDescription();
            hint = "请输入欢迎语";
        } else {
            text = basicInfo.getPassword();
            hint = "请输入房间密码";
        }
        // The current value is filled in only when it is non-empty, with the cursor placed at its
        // end.
        if (!StringUtils.isEmpty(text)) {
            input.setText(text);
            input.setSelection(text.length());
        }
        new CustomDialog
                .DialogBuilder(mContext)
                .setTitle(hint)
                .setCustomView(input)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        if ("name".equals(type)) {
                            // An empty name is refused: a toast is shown and the dialog closes
                            // without saving.
                            if (StringUtils.isEmpty(text)) {
                                ToastUtils.show("房间名不能为空");
                                dialog.dismiss();
                                return;
                            }
                            basicInfo.setName(text);
                        } else if ("desc".equals(type)) {
                            if (!StringUtils.isEmpty(text)) {
                                basicInfo.setDescription(text);
                            } else {
                                // An empty description or password is stored as null, and
                                // saveRoomInfo sends it as an empty string.
                                basicInfo.setDescription(null);
                            }
                        } else {
                            if (!StringUtils.isEmpty(text)) {
                                basicInfo.setPassword(text);
                            } else {
                                basicInfo.setPassword(null);
                            }
                        }
                        saveRoomInfo();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideSoftInput(input);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hideSoftInput(input);
                    }
                })
                .show();

        DisplayUtils.showSoftInput(input);
    }

    /**
     * Hides the keyboard using the given view's window token. Nothing happens if the input method
     * service is unavailable.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sends every basic-info field in one update, not just the changed one, so all edits pass
     * through here. A null or empty description or password becomes "", and is_open "true" becomes
     * "1" while any other value becomes "0". Topic, name, filter and speak level are sent as
     * stored.
     */
    private void saveRoomInfo() {
        ChatRoomBasicInfoObj basicInfo = roomDetail.getBasic_info();
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomDetail.getRoom_id());
        if (!StringUtils.isEmpty(basicInfo.getDescription())) {
            params.put("description", basicInfo.getDescription());
        } else {
            params.put("description", "");
        }

        params.put("topic_id", basicInfo.getTopic_id());
        params.put("name", basicInfo.getName());
        if ("true".equals(basicInfo.getIs_open())) {
            params.put("is_open", "1");
        } else {
            params.put("is_open", "0");
        }

        params.put("filt", basicInfo.getFilter());
        if (!StringUtils.isEmpty(basicInfo.getPassword())) {
            params.put("password", basicInfo.getPassword());
        } else {
            params.put("password", "");
        }

        params.put("speak_level", basicInfo.getSpeak_level());

        addDisposable(ApiClient.getApi().updateChatRoomInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onNext(Result<EncryptionParamsObj> result) {
                        // Only onNext is overridden here. Any response reloads the room detail,
                        // which refreshes roomDetail and the rows.
                        loadRoomDetail();
                    }
                }));
    }

    private void hideDivider(View vg) {
        vg.findViewById(R.id.v_divider).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // REQUEST_CHOOSE_TOPIC does not save; the save happens when the requirement screen's
        // result arrives.
        if (requestCode == REQUEST_CHOOSE_TOPIC) {
            if (resultCode == RESULT_OK && intent != null) {
                String topic_id = intent.getStringExtra("room_basic_info_topic");
                mContext.startActivityForResult(ChatRoomCreateActivity.createIntent(mContext, topic_id, 1), REQUEST_EDIT_REQUIREMENT);
            }
        } else if (requestCode == REQUEST_EDIT_REQUIREMENT) {
            if (resultCode == RESULT_OK && intent != null) {
                String topic = intent.getStringExtra("room_basic_info_topic");
                String filter = intent.getStringExtra("room_basic_info_filter");
                ChatRoomBasicInfoObj basicInfo = roomDetail.getBasic_info();
                // Topic and filter both come from the requirement screen and are saved together.
                basicInfo.setTopic_id(topic);
                basicInfo.setFilter(filter);
                saveRoomInfo();
            }
        } else if (requestCode == REQUEST_ASSISTANT) {
            // Assistant changes reload the list whatever the result code or data.
            loadAssistants();
        } else if (requestCode == REQUEST_MODIFY_NOTICE) {
            if (resultCode == RESULT_OK && intent != null) {
                String desc = intent.getStringExtra("room_desc");
                // Empty notice text is stored as null, which is then sent as an empty description.
                if (!StringUtils.isEmpty(desc)) {
                    roomDetail.getBasic_info().setDescription(desc);
                } else {
                    roomDetail.getBasic_info().setDescription(null);
                }
                saveRoomInfo();
            }
        }
    }

    /**
     * Builds the static part that onClick uses for its JoinPoint. The static block runs this when
     * the class loads, so onClickPointcut is set before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomSettingActivity.java", ChatRoomSettingActivity.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatRoomSettingActivity", "android.view.View", "v", "", "void"), 378);
    }

    static {
        initJoinPoints();
    }
}
