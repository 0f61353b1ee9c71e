/*
 * Shows a paged, pull-to-refresh list of chat rooms, taken from either the favourites endpoint or
 * the history endpoint as chosen by the "page_type" argument. All loads go through loadRooms,
 * which requests 30 rooms starting at the shared offset field. A refresh sets offset to 0, and a
 * load-more adds 30 before loading. On success, updateRooms replaces the list when offset is 0 and
 * appends to it otherwise. The adapter reads roomList directly, so changing that list and calling
 * notifyDataSetChanged is how new rows appear.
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
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomListResultObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomListAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomAdapter;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomHistoryFragment extends BaseFragment {

    /**
     * Index of the first room to request. Always a multiple of 30, since it only moves by reset to
     * 0 or by +30.
     */
    private int offset = 0;
    private boolean isFavoritesPage;

    /**
     * The same list instance is passed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<ChatRoomInfoObj> roomList = new ArrayList<>();
    private ChatRoomListAdapter adapter;

    public static ChatRoomHistoryFragment newInstance(boolean isFavoritesPage) {
        ChatRoomHistoryFragment fragment = new ChatRoomHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("page_type", isFavoritesPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View v) {

        setCustomView(R.layout.layout_sample_refresh_rv);

        // Fills mRvList and mSmartRefreshLayout, so it has to run before they are used below.
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            this.isFavoritesPage = getArguments().getBoolean("page_type");
        }
        // Gets the fragment's disposables, so that requests it starts can be tied to this
        // fragment.
        ChatRoomAdapter chatRoomAdapter = new ChatRoomAdapter(mContext, getDisposables());
        adapter = new ChatRoomListAdapter(mContext, roomList, R.layout.item_chatroom, chatRoomAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadRooms();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after two load-mores offset is 60, so the request covers rooms 60 to
                // 89.
                offset += 30;
                loadRooms();
            }
        });
        showLoading();
        loadRooms();
    }

    @Override
    protected void onRefresh() {
        offset = 0;
        showLoading();
        loadRooms();
    }

    private void loadRooms() {
        // Both endpoints are called with the current offset and a page size of 30. Results are
        // delivered on the main thread so the views can be touched in the callbacks.
        addDisposable((isFavoritesPage ? ApiClient.getApi().getFavoriteChatRooms(offset, 30) :
                ApiClient.getApi().getChatRoomHistory(offset, 30))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        // Callbacks that arrive after the fragment stops being active are dropped,
                        // since its views may be gone.
                        if (!isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            // Ends both the refresh and load-more indicators, because the failing
                            // request could have been either one.
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        super.onFailure(e);
                        showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            // The payload comes encrypted. A result that fails to decode
                            // shows the error view on the first page, as a missing one does.
                            ChatRoomListResultObj chatRoomListResultObj = JsonUtils.parseObject(result.getResult(), ChatRoomListResultObj.class);
                            if (chatRoomListResultObj != null) {
                                updateRooms(chatRoomListResultObj.getRooms());
                            } else if (offset == 0) {
                                showError();
                            }
                        } else if (offset == 0) {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also ends both indicators on success, since onSuccess itself never stops
                        // them.
                        if (!isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }
                }));
    }

    private void updateRooms(List<ChatRoomInfoObj> roomInfoObjList) {
        showContent();
        if (roomList != null) {
            // A first-page load replaces the old rows instead of appending to them.
            if (offset == 0) {
                roomList.clear();
            }
            // A null or empty page adds nothing. On offset 0 this leaves an empty list on the
            // content view rather than the error view.
            if (!StringUtils.isEmpty(roomInfoObjList)) {
                roomList.addAll(roomInfoObjList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Package-visible so the generated binding class can assign these fields.
     */
    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

}
