/*
 * Shows the current chat room's members in a list and fills in their details from the server.
 * initView binds the views and reads the pick flag from the arguments. It then copies the member
 * list from the room info held by ChatRoomManager into a local list for the adapter and requests
 * user details for the first 100 members at most. On success, each returned user is written back
 * into that shared room info, and the adapter is told to redraw. Whether a tapped row invites the
 * member to a seat or loads their info depends on pickMode.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.UserListObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatroomMemberFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    private ChatRoomDetailObj roomDetail;
    private BaseRecyclerAdapter<Member> adapter;
    private List<Member> memberList = new ArrayList<>();
    /**
     * Read by MemberClickListener each time a row is tapped. It is set from the "is_pick" argument
     * in initView or by setPickMode.
     */
    boolean pickMode;

    private void fetchMemberInfo() {
        // When StringUtils.isEmpty reports the room's member list as empty, no request is sent.
        if (StringUtils.isEmpty(ChatRoomManager.getInstance(mContext).getRoomInfo().getMemberList())) {
            return;
        }
        // ask for the details of at most 100 members
        StringBuilder sb = new StringBuilder();
        // Builds a comma-joined id list, capped at 100 entries. For example, members with ids 7, 9
        // and 12 give "7,9,12". With 150 members only the first 100 ids are sent.
        for (int index = 0; index < Math.min(100, ChatRoomManager.getInstance(mContext).getRoomInfo().getMemberList().size()); ++index) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(ChatRoomManager.getInstance(mContext).getRoomInfo().getMemberList().get(index).getUserId());
        }
        // The request runs on the io scheduler and is observed on the main thread, so onSuccess
        // can touch the adapter. The subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getRoomUsers(roomDetail.getRoom_id(), sb.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        // Drops the response when isActive reports false, and also when the result
                        // or its payload is null.
                        if (!ChatroomMemberFragment.this.isActive()) return;
                        if (result == null || result.getResult() == null) return;
                        // The payload is parsed into a UserListObj. Users are merged only when
                        // that list is not empty.
                        UserListObj obj = JsonUtils.parseObject(
                                result.getResult(),
                                UserListObj.class
                        );
                        if (!StringUtils.isEmpty(obj.getUsers())) {
                            onUsersLoaded(obj.getUsers());
                        }
                    }
                })
        );
    }

    private void setupRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Clearing first keeps a repeated call from duplicating rows. The list is a snapshot of
        // the room's members taken at this moment.
        memberList.clear();
        memberList.addAll(ChatRoomManager.getInstance(mContext).getRoomInfo().getMemberList());
        // The adapter keeps a reference to the fragment so that rows can reach mContext and
        // pickMode.
        adapter = new MemberAdapter(this, mContext, memberList, R.layout.item_chatroom_member_online);
        mRvList.setAdapter(adapter);
    }

    /**
     * The flag is stored under "is_pick" and read back in initView.
     */
    public static ChatroomMemberFragment newInstance(boolean isPick) {
        ChatroomMemberFragment fragment = new ChatroomMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pick", isPick);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each user becomes a Member with name, avatar and medals. It is passed to both
     * addOrUpdateUserinfo and addOrUpdateMember on the shared room info, then the whole list is
     * redrawn once after the loop.
     */
    private void onUsersLoaded(List<IxrilinInfoObj> objList) {
        for (IxrilinInfoObj obj : objList) {
            Member member = new Member(
                obj.getUserid(), obj.getUsername(), obj.getAvartar()
            );
            member.setMedals(obj.getMedals());
            ChatRoomManager.getInstance(mContext).getRoomInfo().addOrUpdateUserinfo(member);
            ChatRoomManager.getInstance(mContext).getRoomInfo().addOrUpdateMember(member);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments, pickMode keeps its current value, which is false by default or
        // whatever setPickMode set.
        if (getArguments() != null) {
            pickMode = getArguments().getBoolean("is_pick");
        }
        showContent();

        // roomDetail must be set before fetchMemberInfo runs, because the request uses its room
        // id.
        roomDetail = ChatRoomManager.getInstance(mContext).getRoomInfo().getmRoomDetail();

        // Pull-to-refresh and load-more are both turned off, so the refresh layout only holds the
        // list.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setBackgroundResource(R.color.transparent);
        mSmartRefreshLayout.setEnableLoadMore(false);

        // The adapter must exist before the fetch, because onUsersLoaded calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        fetchMemberInfo();
    }

    /**
     * When the fragment has arguments, this value is overwritten by "is_pick" once initView runs.
     */
    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }
}
