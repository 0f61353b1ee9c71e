/*
 * Shows a list of users to pick from, in one of four modes passed in the "mode" extra: choose
 * friends to start a group chat, add friends to a group, delete group members, or pick one member
 * to remind. loadMembers sends each mode to a loader that reads GroupInfoCache first and falls
 * back to ApiClient. Every loader ends in setMembers, which refills mMembers, the list the
 * MemberAdapter renders. Row taps go through MemberSelectListener, which edits mSelectedIds.
 * Done-button taps go through SubmitClickListener to submit, which sends the joined ids to the
 * mode's API call.
 */
package com.elneren.xiaoheihe.module.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chat.GroupInfoObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员
 * 群成员选择
 * 添加群成员选择
 *
 */
public class MemberPickerActivity extends BaseActivity {
    /**
     * These values travel in the "mode" extra.
     */
    private final static int MODE_FRIEND = 0;
    private final static int MODE_ADD = 1;
    private final static int MODE_DELETE = 2;
    /**
     * Package-private, unlike the other modes, so MemberSelectListener can compare mMode against
     * it.
     */
    final static int MODE_REMIND = 3;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    BaseRecyclerAdapter<GroupUserObj> mAdapter;
    private TextView mDoneButton;

    int mMode = MODE_FRIEND;
    /**
     * Group id, set from the "targetid" extra in every mode except MODE_FRIEND, where it stays
     * null.
     */
    private String mTargetId;
    /**
     * The adapter keeps this exact list instance, so the list is changed in place and never
     * reassigned.
     */
    List<GroupUserObj> mMembers = new ArrayList<>();
    List<String> mSelectedIds = new ArrayList<>();

    /**
     * Carries no "targetid" extra, which suits MODE_FRIEND; the group modes read mTargetId from
     * that extra.
     */
    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, MemberPickerActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    public static Intent createIntent(Context context, String targetId, int mode) {
        Intent intent = new Intent(context, MemberPickerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("targetid", targetId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        // ButterKnife.bind must run before anything touches mRecyclerView or mRefreshLayout, which
        // stay null until it fills them.
        unbinder = ButterKnife.bind(this);
        mMode = getIntent().getIntExtra("mode", MODE_FRIEND);
        if (mMode == MODE_ADD) {
            mTitleBar.setTitle("添加成员");
            mTargetId = getIntent().getStringExtra("targetid");
        } else if (mMode == MODE_DELETE) {
            mTitleBar.setTitle("删除成员 ");
            mTargetId = getIntent().getStringExtra("targetid");
        } else if (mMode == MODE_REMIND) {
            mTitleBar.setTitle("选择提醒的人 ");
            mTargetId = getIntent().getStringExtra("targetid");
        } else {
            mTitleBar.setTitle("选择好友 ");
        }
        mDoneButton = mTitleBar.getAppbarActionTextView();
        // In MODE_REMIND the action text view is left as the title bar provides it, because a
        // single tap on a row closes the picker.
        if (mMode != MODE_REMIND) {
            mDoneButton.setVisibility(View.VISIBLE);
            mDoneButton.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            mDoneButton.setText("完成");
        }
        initRecyclerView();
        // showLoading comes before the load so the list stays hidden until setMembers calls
        // showContentView, or an error path calls showError.
        showLoading();
        loadMembers();
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadMembers();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(mContext, 0, 0);
        itemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The activity is passed along so each row can read mSelectedIds and reach the done button
        // through its listener.
        mAdapter = new MemberAdapter(this, mContext, mMembers, R.layout.item_group_member_picker);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both switched off, and each loader fetches the whole
        // list at once.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mMembers.clear();
                loadMembers();
            }
        });
    }

    /**
     * MODE_DELETE and MODE_REMIND both list the group's current members. MODE_ADD lists friends
     * marked against the group. Any other mode value lists plain friends.
     */
    private void loadMembers() {
        if (mMode == MODE_ADD) {
            loadMembersForAdd();
        } else if (mMode == MODE_DELETE) {
            loadGroupMembers();
        } else if (mMode == MODE_REMIND) {
            loadGroupMembers();
        } else {
            loadFriends();
        }
    }

    private void loadFriends() {
        // Shows the cached friend list unless StringUtils.isEmpty reports it empty. In that case
        // it fetches the list, hands it to GroupInfoCache.saveFriends and shows it.
        List<GroupUserObj> cache = GroupInfoCache.getCachedFriends();
        if (StringUtils.isEmpty(cache)) {
            addDisposable(ApiClient.getApi().getFriendsList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<List<GroupUserObj>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // isActive guards every callback, because the response can arrive
                            // after the activity is gone, when its views must not be touched.
                            if (!isActive()) {
                                return;
                            }
                            showError();
                        }

                        @Override
                        public void onNext(Result<List<GroupUserObj>> result) {
                            if (!isActive()) {
                                return;
                            }
                            GroupInfoCache.saveFriends(result.getResult());
                            if (result != null && result.getResult() != null) {
                                setMembers(result.getResult());
                            }
                        }
                    }));
        } else {
            setMembers(cache);
        }
    }

    /**
     * 添加群成员时的获取好友列表，有区分
     */
    private void loadMembersForAdd() {
        // Same cache-or-fetch path as loadFriends, but the friend list goes on to
        // loadMembersWithGroupInfo so members already in the group can be marked.
        List<GroupUserObj> cache = GroupInfoCache.getCachedFriends();
        if (StringUtils.isEmpty(cache)) {
            addDisposable(ApiClient.getApi().getFriendsList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<List<GroupUserObj>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!isActive()) {
                                return;
                            }
                            showError();
                        }

                        @Override
                        public void onNext(Result<List<GroupUserObj>> result) {
                            if (!isActive()) {
                                return;
                            }
                            GroupInfoCache.saveFriends(result.getResult());
                            if (result != null && result.getResult() != null) {
                                loadMembersWithGroupInfo(result.getResult());
                            }
                        }
                    }));
        } else {
            loadMembersWithGroupInfo(cache);
        }

    }

    /**
     * Needs the group's member list to mark friends. It takes that list from GroupInfoCache by
     * mTargetId, or fetches it, caches it with GroupInfoCache.save and then marks. The callback
     * captures groupUsers, so the same objects are marked when the response arrives.
     */
    private void loadMembersWithGroupInfo(List<GroupUserObj> groupUsers) {
        GroupInfoObj groupInfoObj = GroupInfoCache.getGroupInfo(mTargetId);
        if (groupInfoObj != null) {
            markMembersAndShow(groupUsers, groupInfoObj);
        } else {
            addDisposable(ApiClient.getApi().getGroupInfo(mTargetId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<GroupInfoObj>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!isActive()) {
                                return;
                            }
                            showError();
                        }

                        @Override
                        public void onNext(Result<GroupInfoObj> result) {
                            if (!isActive()) {
                                return;
                            }
                            if (result != null && result.getResult() != null) {
                                GroupInfoCache.save(result.getResult());
                                markMembersAndShow(groupUsers, result.getResult());
                            }
                        }
                    }));
        }
    }

    /**
     * Shows the group's users either from the cache or from a fresh getGroupInfo call, whose
     * result is cached as well. The delete and remind modes use this path.
     */
    private void loadGroupMembers() {
        GroupInfoObj groupInfoObj = GroupInfoCache.getGroupInfo(mTargetId);
        if (groupInfoObj != null) {
            setMembers(groupInfoObj.getUsers());
        } else {
            addDisposable(ApiClient.getApi().getGroupInfo(mTargetId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<GroupInfoObj>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!isActive()) {
                                return;
                            }
                            showError();
                        }

                        @Override
                        public void onNext(Result<GroupInfoObj> result) {
                            if (!isActive()) {
                                return;
                            }
                            if (result != null && result.getResult() != null) {
                                GroupInfoCache.save(result.getResult());
                                setMembers(result.getResult().getUsers());
                            }
                        }
                    }));
        }
    }

    /**
     * Sets personastate to -2 on each friend that List.contains finds among the group's users, so
     * matching follows GroupUserObj.equals, and MemberAdapter then draws those rows disabled. For
     * example, friends A, B and C checked against a group holding B gives B the -2 state, leaving
     * A and C pickable.
     */
    private void markMembersAndShow(List<GroupUserObj> groupUsers, GroupInfoObj groupInfoObj) {
        for (GroupUserObj u : groupUsers) {
            if (groupInfoObj.getUsers().contains(u)) {
                u.setPersonastate(-2);
            }
        }
        setMembers(groupUsers);
    }

    /**
     * Drops the signed-in user from whatever list arrives, so no mode offers the user themself.
     * finishRefresh(0) ends any refresh without delay, and showContentView replaces the loading
     * view.
     */
    private void setMembers(List<GroupUserObj> groupUsers) {
        mMembers.clear();
        for (GroupUserObj u : groupUsers) {
            if (!UserUtils.isCurrentUser(u.getUserid())) {
                mMembers.add(u);
            }
        }
        mRefreshLayout.finishRefresh(0);
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    /**
     * Enables the button and shows the count when anything is picked; three ids, for example, give
     * "完成(3)". With nothing picked, the button is disabled and shows plain "完成".
     */
    final void updateDoneButton() {
        if (mSelectedIds != null && mSelectedIds.size() > 0) {
            mDoneButton.setEnabled(true);
            mDoneButton.setText("完成(" + mSelectedIds.size() + ")");
            mDoneButton.setTextColor(ResourceUtils.getColor(R.color.interactive_color));
        } else {
            mDoneButton.setEnabled(false);
            mDoneButton.setText("完成");
            mDoneButton.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        }
    }

    /**
     * Called from SubmitClickListener. The else branch handles MODE_FRIEND and any other mode
     * value by creating a new group chat.
     */
    final void submit() {
        if (mMode == MODE_ADD) {
            addMembers();
        } else if (mMode == MODE_DELETE) {
            deleteMembers();
        } else {
            // 选择好友给普通模式
            inviteFriends();
        }
    }

    private void addMembers() {
        // With nothing picked no request is sent, which also covers a tap on the done button
        // before any row has been toggled.
        if (StringUtils.isEmpty(mSelectedIds)) {
            return;
        }
        // Ids are joined with underscores, so the ids 12 and 34 go out as "12_34".
        String userIds = android.text.TextUtils.join("_", mSelectedIds);
        addDisposable(ApiClient.getApi().inviteToGroup(mTargetId, userIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {

                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        // Any response that reaches onNext closes the picker; its content is not
                        // checked.
                        finish();
                    }
                }));
    }

    private void inviteFriends() {
        if (StringUtils.isEmpty(mSelectedIds)) {
            return;
        }
        String userIds = android.text.TextUtils.join("_", mSelectedIds);
        // Creates a new group from the picked friends, using the same underscore-joined id string.
        addDisposable(ApiClient.getApi().createChatGroup("", userIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {

                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        // The picker closes only when the response's key map holds a non-empty
                        // "group_id". Otherwise it stays open with the selection kept.
                        if (result != null && result.getKeyMap().get("group_id") != null && !StringUtils.isEmpty((String) result.getKeyMap().get("group_id"))) {
                            finish();
                        }
                    }
                }));
    }

    private void deleteMembers() {
        if (StringUtils.isEmpty(mSelectedIds)) {
            return;
        }
        String userIds = android.text.TextUtils.join("_", mSelectedIds);
        // Removes the picked users from group mTargetId and, like addMembers, closes on any
        // response.
        addDisposable(ApiClient.getApi().removeGroupMember(mTargetId, userIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {

                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        finish();
                    }
                }));
    }

    @Override
    public void bindListeners() {
        // The listener is set in every mode, including MODE_REMIND, where installViews did not
        // make the button visible.
        mDoneButton.setOnClickListener(new SubmitClickListener(this));
    }
}
