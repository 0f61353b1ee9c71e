/*
 * Shows an IM conversation whose type, target id and optional title come from the launching
 * intent's data URI. The title bar gets a settings action, and group conversations can also show a
 * rank button. When the URI has no title, it is filled in from the network. A private chat fetches
 * the other user and refreshes the IM user cache. A group chat uses cached group info, or fetches
 * it, to show the name, member count and rank button, and this repeats on every resume. While
 * open, the activity answers mention input by opening a member picker.
 */
package com.elneren.xiaoheihe.module.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constants.ApiConstants;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationActivity extends BaseActivity implements IMentionedInputListener {

    private Conversation.ConversationType conversationType;
    /**
     * Read from the URI's targetId query parameter. It serves as the user id in private chats and
     * as the group id in group chats.
     */
    private String targetId;

    private String title;

    @BindView(R.id.iv_rank)
    ImageView iv_rank;

    @Override
    public void installViews() {
        setContentView(R.layout.activity_conversation);
        // Binding needs the content view set first, because the generated binder looks up iv_rank
        // in the window's views.
        unbinder = ButterKnife.bind(this);
        final Intent intent = getIntent();
        // Without data, targetId and conversationType stay null. The title is then left unset, and
        // every type check below falls through.
        if (intent == null || intent.getData() == null)
            return;

        targetId = intent.getData().getQueryParameter("targetId");
        title = getIntent().getData().getQueryParameter("title");
        // The last path segment is upper-cased with a fixed locale so it matches the enum constant
        // names. For example, a path ending in "group" gives GROUP. A segment that matches no
        // constant makes valueOf throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        if (!StringUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        } else {
            if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
                loadPrivateUserInfo(targetId);
            } else if (Conversation.ConversationType.GROUP.equals(conversationType)) {
                loadGroupInfo(targetId);
            }
        }
        mTitleBar.show();
        mTitleBar.setActionIcon(R.drawable.ic_appbar_more);
    }

    @Override
    public void bindListeners() {
        //群成员@
        RongMentionManager.getInstance().setMentionedInputListener(this);

        //打开会话设置界面
        mTitleBar.setActionIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
                    mContext.startActivity(IMFriendSettingActivity.createIntent(mContext, targetId));
                } else if (Conversation.ConversationType.GROUP.equals(conversationType)) {
                    mContext.startActivity(IMGroupSettingActivity.createIntent(mContext, targetId));
                }
            }
        });

        //群排行榜
        iv_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActionActivity.class);
                intent.putExtra("pageurl", ApiConstants.RANK_PAGE_URL + targetId);
                intent.putExtra("title", "群排行");
                startActivity(intent);
            }
        });


    }

    private void loadPrivateUserInfo(String userId) {
        addDisposable(ApiClient.getApi().getChatUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onUserInfoLoaded((Result<GroupUserObj>) o);
                    }

                    public void onUserInfoLoaded(Result<GroupUserObj> result) {
                        // Results that arrive after isActive() turns false are dropped, so the IM
                        // cache and title bar are left untouched.
                        if (!isActive()) {
                            return;
                        }
                        GroupUserObj groupUserObj = result.getResult();
                        if (groupUserObj != null) {
                            UserInfo userInfo = new UserInfo(groupUserObj.getIxrilin_id(), groupUserObj.getUsername(), Uri.parse(groupUserObj.getAvartar()));
                            // Pushing the fetched name and avatar into the IM cache lets the
                            // conversation show this user with them.
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            String username = groupUserObj.getUsername();
                            if (!StringUtils.isEmpty(username)) {
                                mTitleBar.setTitle(username);
                            }
                        }
                    }
                }));
    }

    private void loadGroupInfo(String groupId) {
        // A cached entry updates the title without any request. The lookup uses the targetId
        // field, which is the same value every caller here passes as groupId.
        GroupInfoObj groupInfoObj = GroupInfoCache.getGroupInfo(targetId);
        if (groupInfoObj != null) {
            updateGroupTitle(groupInfoObj);
        } else {
            addDisposable(ApiClient.getApi().getGroupInfo(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onGroupInfoLoaded((Result<GroupInfoObj>) o);
                        }

                        public void onGroupInfoLoaded(Result<GroupInfoObj> result) {
                            if (!isActive()) {
                                return;
                            }
                            GroupInfoObj groupInfoObj = result.getResult();
                            if (groupInfoObj != null) {
                                updateGroupTitle(groupInfoObj);
                            }
                        }
                    }));
        }
    }

    private void updateGroupTitle(GroupInfoObj groupInfoObj) {
        // Only the exact string "1" shows the rank button. Any other value, null included, hides
        // it.
        if ("1".equals(groupInfoObj.getShow_rank())) {
            iv_rank.setVisibility(View.VISIBLE);
        } else {
            iv_rank.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(groupInfoObj.getName())) {
            // For example, a group named "Team" with member count 12 gets the title "Team(12)". An
            // empty name gives "群聊(12)" instead.
            mTitleBar.setTitle(groupInfoObj.getName() + "(" + groupInfoObj.getMember_count() + ")");
        } else {
            mTitleBar.setTitle("群聊(" + groupInfoObj.getMember_count() + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the group title and rank button each time the screen returns, and goes to the
        // network only when the cache has no entry.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            loadGroupInfo(targetId);
        }
    }

    @Override
    protected void onDestroy() {
        // The mention manager is a shared instance, so clearing the listener stops it from calling
        // into this destroyed activity.
        RongMentionManager.getInstance().setMentionedInputListener(null);
        super.onDestroy();
    }

    private final static int REQUEST_CODE_MEMBER_PICKER = 1;

    @Override
    public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
        // The picker uses this conversation's own targetId field rather than the parameter.
        // Returning true reports the mention input as handled here.
        mContext.startActivityForResult(MemberPickerActivity.createIntent(mContext, this.targetId, 3), REQUEST_CODE_MEMBER_PICKER);
        return true;
    }


}
