/*
 * Shows a chat group's settings screen, given the group id passed in the "targetid" extra: its
 * name, a five-column grid of members, a do-not-disturb switch and a leave action. installViews
 * builds the grid, starts loading the group and reads the mute state. loadGroupInfo fetches the
 * group, stores it in GroupInfoCache and in RongIM's group cache, then hands it to bindGroupInfo,
 * which fills the shared members list and starts one Steam status request per listed id. Rename
 * and member edits go to other screens and come back through onActivityResult, which updates or
 * refetches the same state.
 */
package com.elneren.xiaoheihe.module.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.module.account.MeHomeActivity;
import com.elneren.xiaoheihe.module.account.utils.SteamPlayerUtil;
import com.elneren.xiaoheihe.module.bbs.UserMessageActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.SwitchButton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class IMGroupSettingActivity extends BaseActivity {

    /**
     * Read from the "targetid" extra in installViews; when it is empty, no loading starts and the
     * screen stays as first laid out.
     */
    private String groupId;
    @BindView(R.id.sb_msg_not_notice)
    SwitchButton sb_msg_not_notice;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rv_member)
    RecyclerView mRecyclerView;
    /**
     * The adapter is built over the same list object as members, so changes to members show after
     * notifyDataSetChanged.
     */
    BaseRecyclerAdapter<GroupUserObj> memberAdapter;
    /**
     * Holds the real users followed by one or two marker entries whose ixrilin_id is "add_member"
     * or "delete_member".
     */
    List<GroupUserObj> members = new ArrayList<>();
    /**
     * Set only by bindGroupInfo from a non-null result; the rename click and the rename result
     * both read it.
     */
    private GroupInfoObj groupInfo;

    /**
     * Both codes come back in onActivityResult: the first updates the name locally, the second
     * refetches the whole group.
     */
    private static final int REQUEST_CODE_CHANGE_NAME = 0;
    private static final int REQUEST_CODE_REFRESH_MEMBERS = 1;

    /**
     * Builds the Intent that opens this screen; installViews reads the id back under the same
     * "targetid" key.
     */
    public static Intent createIntent(Context context, String targetid) {
        Intent intent = new Intent(context, IMGroupSettingActivity.class);
        intent.putExtra("targetid", targetid);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_im_group_setting);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(ResourceUtils.getString(R.string.group_setting));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        groupId = getIntent().getStringExtra("targetid");
        // Every later step needs the group id, so with none there is no request, no grid set-up
        // and no mute lookup.
        if (!StringUtils.isEmpty(groupId)) {
            initMemberGrid();
            showLoading();
            loadGroupInfo();
            //读取群组免打扰状态
            refreshNotificationStatus(groupId);
        }
    }

    private void initMemberGrid() {
        // Works out a sixth of the width left over after five 50dp cells. For example, 1080px at
        // density 3 gives (1080 - 5 * 150) / 6 = 55px; it is applied as left padding only.
        int padding = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 50) * 5) / 6;
        // On a screen narrower than five cells the result is negative, so it is clamped to zero.
        if (padding < 0) {
            padding = 0;
        }
        mRecyclerView.setPadding(padding, DisplayUtils.dp2px(mContext, 12), 0, DisplayUtils.dp2px(mContext, 12));
        // Vertical scrolling is turned off in the layout manager, so the member grid does not
        // scroll by itself.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        memberAdapter = new BaseRecyclerAdapter<GroupUserObj>(mContext, members, R.layout.item_group_user_item) {
            @Override
            public void convert(ViewHolder holder, final GroupUserObj user) {
                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
                // Cells are reused, so the status icon and name are reset first; the marker cells
                // would otherwise keep a previous user's icon and name.
                iv_state.setVisibility(View.GONE);
                holder.setText(R.id.tv_name, "");
                // The marker entries added in bindGroupInfo are recognised by their ixrilin_id and
                // drawn as add or remove buttons instead of users.
                if ("add_member".equals(user.getIxrilin_id())) {
                    iv_avatar.setImageResource(R.drawable.btn_add_member);
                } else if ("delete_member".equals(user.getIxrilin_id())) {
                    iv_avatar.setImageResource(R.drawable.btn_delete_member);
                } else {
                    ImageLoader.loadImageWithPlaceholder(user.getAvartar(), iv_avatar, R.drawable.default_avatar);
                    // Personastate 1 counts as online; a non-empty game extra info switches the
                    // icon from online to in-game.
                    if (user.getPersonastate() == 1) {
                        iv_state.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(user.getGameextrainfo())) {
                            iv_state.setImageResource(R.drawable.icon_steam_state_online);
                        } else {
                            iv_state.setImageResource(R.drawable.icon_steam_state_ingame);
                        }
                    } else {
                        iv_state.setVisibility(View.GONE);
                    }

                    holder.setText(R.id.tv_name, user.getUsername());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("add_member".equals(user.getIxrilin_id())) {
                            // Mode 1 opens the picker for adding and mode 2 for removing; both use
                            // the refresh request code, so the group is fetched again on return.
                            IMGroupSettingActivity.this.mContext.startActivityForResult(MemberPickerActivity.createIntent(IMGroupSettingActivity.this.mContext, groupId, 1), REQUEST_CODE_REFRESH_MEMBERS);
                        } else if ("delete_member".equals(user.getIxrilin_id())) {
                            IMGroupSettingActivity.this.mContext.startActivityForResult(MemberPickerActivity.createIntent(IMGroupSettingActivity.this.mContext, groupId, 2), REQUEST_CODE_REFRESH_MEMBERS);
                        } else {
                            // Tapping a real member opens that user's home page by user id.
                            Intent intent = MeHomeActivity.createIntent(IMGroupSettingActivity.this.mContext, user.getUserid(), null);
                            IMGroupSettingActivity.this.mContext.startActivity(intent);
                        }
                    }
                });

            }
        };
        mRecyclerView.setAdapter(memberAdapter);
    }

    private void loadGroupInfo() {
        addDisposable(ApiClient.getApi().getGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GroupInfoObj>>() {
                    @Override
                    public void onNext(Result<GroupInfoObj> result) {
                        // Returns early when the activity is no longer active, so a late response
                        // does not touch the views.
                        if (!isActive()) {
                            return;
                        }
                        // With no result the loading state shown by installViews or reloadData
                        // stays, because showContentView is only reached through bindGroupInfo.
                        if (result.getResult() == null) {
                            return;
                        }
                        GroupInfoObj groupInfoObj = result.getResult();
                        GroupInfoCache.save(groupInfoObj);
                        // RongIM's group cache gets the same id, name and avatar so chat views
                        // show the fetched name and picture.
                        Group groupInfo = new Group(groupInfoObj.getId(), groupInfoObj.getName(), Uri.parse(groupInfoObj.getAvatar()));
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        bindGroupInfo(groupInfoObj);
                    }
                }));
    }

    private void bindGroupInfo(GroupInfoObj result) {
        if (result != null) {
            groupInfo = result;
            tv_name.setText(groupInfo.getName());
        }
        // Rebuilds members from scratch each time: the real users, then the add marker, then the
        // remove marker only when can_remove_members is exactly "1".
        if (result != null && !StringUtils.isListEmpty(result.getUsers())) {
            members.clear();
            members.addAll(result.getUsers());
            GroupUserObj addMember = new GroupUserObj();
            addMember.setIxrilin_id("add_member");
            members.add(addMember);
            if ("1".equals(result.getCan_remove_members())) {
                GroupUserObj deleteMember = new GroupUserObj();
                deleteMember.setIxrilin_id("delete_member");
                members.add(deleteMember);
            }
            memberAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);

            // One Steam request is started per id in get_steam_online_status; each response
            // updates the grid on its own as it arrives.
            if (!StringUtils.isListEmpty(result.getGet_steam_online_status())) {
                for (String steamid : result.getGet_steam_online_status()) {
                    loadSteamStatus(steamid);
                }
            }
        } else {
            // A missing or empty user list hides the grid but still leaves the loading state
            // below.
            mRecyclerView.setVisibility(View.GONE);
        }
        showContentView();
    }

    //加载steam头像状态
    private void loadSteamStatus(String steamid) {
        addDisposable(ApiClient.getSteamApi(false).getDynamicSteamNativeList(steamid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        // Any missing level of the response (body, response, players) ends the
                        // update silently.
                        if (result == null || result.getResponse() == null || result.getResponse().getPlayers() == null) {
                            return;
                        }

                        // Passes the returned players together with the shared members list, then
                        // redraws every cell so the status icons match.
                        SteamPlayerUtil.updateOnlineState(result.getResponse().getPlayers(), members);

                        memberAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void bindListeners() {
        sb_msg_not_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Conversation.ConversationNotificationStatus conversationNotificationStatus;
                // Checked means do-not-disturb and unchecked means notify, the same mapping
                // refreshNotificationStatus uses in reverse.
                if (b) {
                    conversationNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    conversationNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
                }
                // Keeps a reference to this listener so onError can reattach it after detaching
                // it.
                final CompoundButton.OnCheckedChangeListener listener = this;
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        groupId,
                        conversationNotificationStatus
                        , new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {

                                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {

                                }
                                ToastUtils.show(R.string.set_success);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // The switch goes back with its listener off, so the undo saves nothing.
                                sb_msg_not_notice.setOnCheckedChangeListener(null);
                                sb_msg_not_notice.setChecked(!b, false);
                                sb_msg_not_notice.setOnCheckedChangeListener(listener);
                                ToastUtils.show(R.string.fail);
                            }
                        });
            }
        });

        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rename screen with the current name; the new name returns under the
                // "group_title" extra.
                mContext.startActivityForResult(ChangeGroupNameActivity.createIntent(mContext, groupId, groupInfo.getName()), REQUEST_CODE_CHANGE_NAME);
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the group needs a confirmation; only the confirm button calls
                // deleteGroup, and both buttons close the dialog.
                DialogUtils.showConfirmDialog(mContext, getString(R.string.delete_group_confirm), "", getString(R.string.confirm),
                        getString(R.string.cancel), new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                deleteGroup();
                            }
                        });
            }
        });
    }

    /**
     * Asks the server to take the current user out of the group, then closes this screen and
     * returns to the message list.
     */
    private void deleteGroup() {
        addDisposable(ApiClient.getApi().quitGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        // Shows the server's message when it has one, and a generic success text
                        // otherwise.
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.success));
                        }
                        finish();
                        Intent intent = UserMessageActivity.createIntent(mContext);
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing message list screen and
                        // closes the screens above it, rather than stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }));
    }

    private void refreshNotificationStatus(String targetId) {
        // Returns when there is no id or RongIM has no instance; an error from the lookup is also
        // ignored, so the switch stays unchanged.
        if (targetId == null || RongIM.getInstance() == null) {
            return;
        }

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // Only DO_NOT_DISTURB turns the switch on; any other status turns it off.
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            sb_msg_not_notice.setChecked(true, false);
                        } else {
                            sb_msg_not_notice.setChecked(false, false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_NAME:
                // Only a RESULT_OK with a non-empty "group_title" changes anything; the new name
                // is written to the label, GroupInfoCache and RongIM's group cache.
                if (resultCode == RESULT_OK) {
                    String newName = data.getStringExtra("group_title");
                    if (!StringUtils.isEmpty(newName)) {
                        groupInfo.setName(newName);
                        tv_name.setText(groupInfo.getName());
                        GroupInfoCache.save(groupInfo);
                        Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(groupInfo.getAvatar()));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }
                break;
            case REQUEST_CODE_REFRESH_MEMBERS:
                // Refetches the group whatever the result code, so the grid and the remove button
                // reflect the members after any change in the picker.
                addDisposable(ApiClient.getApi().getGroupInfo(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResultObserver<Result<GroupInfoObj>>() {
                            @Override
                            public void onNext(Result<GroupInfoObj> result) {
                                if (!isActive()) {
                                    return;
                                }
                                if (result.getResult() == null) {
                                    return;
                                }
                                GroupInfoObj groupInfoObj = result.getResult();
                                GroupInfoCache.save(groupInfoObj);
                                Group groupInfo = new Group(groupInfoObj.getId(), groupInfoObj.getName(), Uri.parse(groupInfoObj.getAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                                bindGroupInfo(groupInfoObj);
                            }
                        }));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadGroupInfo();
    }
}
