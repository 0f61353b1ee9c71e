/*
 * Shows one user message list in a RecyclerView with pull-to-refresh and load-more, and lets rows
 * accept or reject invites and follow or unfollow users. onViewInflated reads the list and message
 * types from the arguments, wires the adapters and calls loadMessages, which uses the stranger
 * endpoint for list type "9" and the user message endpoint otherwise. Pages of 30 are appended to
 * fetchedList, which is copied into the displayed list only when checkLoadComplete finds no
 * pending request. Notify pushes and the refresh gesture both restart from offset 0 through
 * refreshData.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.widget.MsgView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.NotifyPushMessageObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgResult;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgsObj;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.bean.chat.StrangerMsgListResultObj;
import com.elneren.xiaoheihe.module.bbs.adapter.MsgListAdapter;
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PushManager;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserMessageFragment extends BaseFragment2 implements PushManager.PushListener {
    /**
     * Argument keys shared by both newInstance overloads and onViewInflated.
     */
    private static final String LIST_TYPE_KEY = "list_type";
    private static final String MESSAGE_TYPE_KEY = "message_type";
    private static final String SENDER_ID_KEY = "sender_id";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private String listType;
    private String messageType;
    private String senderId;
    /**
     * Start index of the next page; load-more adds 30 to it and refreshData resets it to 0.
     */
    private int offset = 0;
    /**
     * displayList backs the adapter, while fetchedList gathers pages as they arrive and is copied
     * into displayList only when a load finishes, so the adapter only sees completed loads.
     */
    private List<BBSUserMsgObj> displayList = new ArrayList<>();
    private List<BBSUserMsgObj> fetchedList = new ArrayList<>();
    /**
     * True while a load request is in flight; refreshData does nothing while it is set.
     */
    private boolean loading = false;
    private RVHeaderFooterAdapter adapter;
    /**
     * Requests still outstanding. Each load sets it to 1, completion and error both decrement it,
     * and checkLoadComplete acts only at 0 or below.
     */
    private int pendingRequests;

    /**
     * 响应邀请
     */
    final void respondInvite(final BBSUserMsgObj message, final String stateCode) {
        // Sends the invite answer and, on success, updates the message's invite state in place.
        // For example, stateCode "1" sets the state to "1" and opens a conversation with user_a;
        // any other code, such as "0", sets it to "2".
        addDisposable(ApiClient.getApi().accessFriendInvite(message.getInvite_id(), stateCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // The response can arrive after the fragment is no longer active, so each
                        // callback here returns early in that case.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // Without invite_info there is no state to update, so the list is not
                        // redrawn.
                        if (message.getInvite_info() == null) {
                            return;
                        }
                        if ("1".equals(stateCode)) {
                            message.getInvite_info().setState("1");
                            // 打开聊天
                            GroupUserObj sender = new GroupUserObj();
                            sender.setUserid(message.getUser_a().getUserid());
                            sender.setAvartar(message.getUser_a().getAvartar());
                            sender.setUsername(message.getUser_a().getUsername());
                            activity.startActivity(MsgConversationActivity.createIntent(activity, message.getUser_a().getUserid(), message.getUser_a().getUsername()));
                        } else {
                            message.getInvite_info().setState("2");
                        }
                        // Redraws through the header/footer wrapper so the row picks up the
                        // changed state.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 取消关注
     */
    final void unfollowUser(final BBSUserMsgObj message) {
        // Unfollows user a of the message, shows the server message or a generic success toast,
        // then rewrites follow_status locally instead of reloading.
        addDisposable(ApiClient.getApi().cancelFollowUser(message.getUserid_a())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(R.string.success);
                        }
                        // Status "3" becomes "2" and any other status becomes "0"; followUser does
                        // the reverse, turning "2" into "3" and anything else into "1".
                        if ("3".equals(message.getFollow_status())) {
                            message.setFollow_status("2");
                        } else {
                            message.setFollow_status("0");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 关注用户
     */
    final void followUser(final BBSUserMsgObj message) {
        // Follows user a of the message with a null second argument; the toast and redraw work as
        // in unfollowUser.
        addDisposable(ApiClient.getApi().followUser(message.getUserid_a(), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(R.string.success);
                        }
                        if ("2".equals(message.getFollow_status())) {
                            message.setFollow_status("3");
                        } else {
                            message.setFollow_status("1");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    private void loadMessages() {
        // List type "9" calls the stranger message endpoint with only offset and page size; other
        // types also send listType and messageType.
        if ("9".equals(listType)) {
            loadStrangerMessages();
        } else {
            loadUserMessages();
        }
    }

    private void loadStrangerMessages() {
        // Both fields are set before subscribing, so a refresh that arrives meanwhile is ignored
        // and checkLoadComplete waits for this request.
        loading = true;
        pendingRequests = 1;

        addDisposable(ApiClient.getApi().getStrangerMessages(offset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StrangerMsgListResultObj>>() {
                    @Override
                    public void onNext(Result<StrangerMsgListResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        if (result != null && result.getResult() != null
                                && result.getResult().getList() != null) {
                            // Pages are appended, so after load-more fetchedList holds every page
                            // since the last refresh; refreshData clears it first.
                            fetchedList.addAll(result.getResult().getList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // onComplete and onError both decrement the count and clear loading, so it
                        // returns to 0 whether the request succeeds or fails.
                        pendingRequests--;
                        loading = false;
                        checkLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        pendingRequests--;
                        loading = false;
                        // On error the error view is shown and both indicators stop; displayList
                        // keeps the last completed load because checkLoadComplete is not reached.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void loadUserMessages() {
        loading = true;
        pendingRequests = 1;

        addDisposable(ApiClient.getApi().getUserMessages(listType, messageType, offset, 30)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BBSUserMsgResult<BBSUserMsgsObj>>() {
                    @Override
                    public void onNext(BBSUserMsgResult<BBSUserMsgsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        if (result != null && result.getResult() != null
                                && result.getResult().getMessages() != null) {
                            fetchedList.addAll(result.getResult().getMessages());
                        }
                        // The header menu is rebuilt from every page response, not only the first;
                        // bindHeader handles a null result itself.
                        bindHeader(result);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        pendingRequests--;
                        loading = false;
                        checkLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        pendingRequests--;
                        loading = false;
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Passed to MsgListAdapter as its listener, so the inner adapter can redraw through the
     * header/footer wrapper.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Without a sender id argument, onViewInflated's getString returns null for it.
     */
    public static UserMessageFragment newInstance(String listTypeValue, String messageTypeValue) {
        UserMessageFragment fragment = new UserMessageFragment();
        Bundle args = new Bundle();
        args.putString(LIST_TYPE_KEY, listTypeValue);
        args.putString(MESSAGE_TYPE_KEY, messageTypeValue);
        fragment.setArguments(args);
        return fragment;
    }

    public static UserMessageFragment newInstance(String listTypeValue, String messageTypeValue,
            String senderIdValue) {
        UserMessageFragment fragment = new UserMessageFragment();
        Bundle args = new Bundle();
        args.putString(LIST_TYPE_KEY, listTypeValue);
        args.putString(MESSAGE_TYPE_KEY, messageTypeValue);
        args.putString(SENDER_ID_KEY, senderIdValue);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindHeader(BBSUserMsgResult<BBSUserMsgsObj> result) {
        // Header entries come from the result's header list; a null result or result body counts
        // as no header.
        final List<BBSUserMsgObj> menuList = (result != null && result.getResult() != null)
                ? result.getResult().getHeader() : null;
        if (menuList == null || menuList.size() == 0) {
            // 不显示头部
            adapter.removeHeaderView(R.layout.item_user_msg_header);
            adapter.notifyDataSetChanged();
            return;
        }

        // The old header is removed first and the whole header is rebuilt from the current list on
        // each call.
        adapter.removeHeaderView(R.layout.item_user_msg_header);
        View view = layoutInflater.inflate(R.layout.item_user_msg_header, mRecyclerView, false);
        LinearLayout llMenu = (LinearLayout) view.findViewById(R.id.ll_menu);

        for (BBSUserMsgObj msg : menuList) {
            View menuView = layoutInflater.inflate(R.layout.item_user_msg_menu, llMenu, false);
            ImageView img = (ImageView) menuView.findViewById(R.id.iv_img);
            MsgView badge = (MsgView) menuView.findViewById(R.id.badge);
            TextView name = (TextView) menuView.findViewById(R.id.tv_name);

            // The menu view is added before it is filled in; the name and avatar fall back to null
            // when user_a is missing.
            llMenu.addView(menuView);
            final String entry = msg.getEntry();

            ImageLoader.loadImage(msg.getUser_a() != null ? msg.getUser_a().getAvartar() : null, img);
            name.setText(msg.getUser_a() != null ? msg.getUser_a().getUsername() : null);

            // Badge sizing by count: 5 gives a fixed 14dp width with no padding, 42 shows "42" and
            // 150 shows "99+", both of those with 6dp side padding. A count of zero or less hides
            // the badge.
            int count = NumberUtils.parseInt(msg.getCount());
            if (count > 0) {
                badge.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
                lp.height = DisplayUtils.dp2px(activity, 14.0f);
                if (count >= 100) {
                    // WRAP_CONTENT, so the badge widens to fit two or three characters.
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    badge.setPadding(DisplayUtils.dp2px(activity, 6.0f), 0,
                            DisplayUtils.dp2px(activity, 6.0f), 0);
                    badge.setText("99+");
                } else if (count >= 10) {
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    badge.setPadding(DisplayUtils.dp2px(activity, 6.0f), 0,
                            DisplayUtils.dp2px(activity, 6.0f), 0);
                    badge.setText(count + "");
                } else {
                    lp.width = DisplayUtils.dp2px(activity, 14.0f);
                    badge.setPadding(0, 0, 0, 0);
                    badge.setText(count + "");
                }
                // The badge is shifted 2dp right and 2dp up from its laid-out position.
                badge.setTranslationX(DisplayUtils.dp2px(activity, 2.0f));
                badge.setTranslationY(-DisplayUtils.dp2px(activity, 2.0f));
            } else {
                badge.setVisibility(View.GONE);
            }

            // Each menu item gets its own listener holding its own badge and entry string.
            menuView.setOnClickListener(new MenuClickListener(this, badge, entry));
        }

        adapter.addHeaderView(R.layout.item_user_msg_header, view);
        adapter.notifyDataSetChanged();
    }

    /**
     * 所有请求结束后再刷新列表
     */
    private synchronized void checkLoadComplete() {
        // With one request per load, this runs once that request completes: displayList is
        // replaced by the gathered pages and both refresh indicators stop.
        if (pendingRequests <= 0) {
            showContent();
            displayList.clear();
            displayList.addAll(fetchedList);
            adapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from PushManager, pairing with the registration in onBindViews, so pushes
        // stop reaching this fragment once its view is destroyed.
        PushManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onMessageReceived(String msg) {
        // Only pushes that parse and have type "notify" act. List type "9" refreshes only on event
        // "80", list type "2" on any notify event, and other list types ignore pushes.
        NotifyPushMessageObj pushMsg = JsonUtils.fromJson(msg, NotifyPushMessageObj.class);
        if (pushMsg == null || !"notify".equals(pushMsg.getType())) {
            return;
        }
        if ("9".equals(listType) && "80".equals(pushMsg.getEvent())) {
            refreshData();
        } else if ("2".equals(listType)) {
            refreshData();
        }
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        if (getArguments() != null) {
            // Without arguments all three fields stay null, and loadMessages then treats the list
            // as a non-stranger list.
            listType = getArguments().getString(LIST_TYPE_KEY);
            messageType = getArguments().getString(MESSAGE_TYPE_KEY);
            senderId = getArguments().getString(SENDER_ID_KEY);
        }

        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The offset is raised before loading, so the request asks for the next page,
                // which is appended to fetchedList.
                offset += 30;
                loadMessages();
            }
        });

        MsgListAdapter msgAdapter = new MessageAdapter(this, activity, displayList);
        // MessageAdapter renders displayList and RVHeaderFooterAdapter wraps it to host the menu
        // header; the RecyclerView gets the wrapper.
        adapter = new RVHeaderFooterAdapter(msgAdapter);
        msgAdapter.setListener(this::refreshAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if ("2".equalsIgnoreCase(listType)) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(activity,
                    DisplayUtils.dp2px(activity, 10.0f), 0) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                        RecyclerView.State state) {
                    // The parent's adapter is the wrapper, so its last position, header included,
                    // gets no bottom spacing; every other item gets the divider height below it.
                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.divider_height));
                    }
                }
            });
            // For list type "2", load-more is enabled only when a message type is given.
            if (StringUtils.isEmpty(messageType)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mRecyclerView.setAdapter(adapter);
        // The first load starts as soon as the view is set up, behind the loading view.
        showLoadingView();
        loadMessages();
    }

    @Override
    protected void onRetry() {
        // Retry shows the loading view and reloads from offset 0, unless a load is still running.
        showLoadingView();
        refreshData();
    }

    @Override
    public void onBindViews() {
        PushManager.getInstance().addListener(this);
    }

    public void refreshData() {
        // A running load is not restarted; displayList keeps the old rows until the new load
        // completes.
        if (loading) {
            return;
        }
        offset = 0;
        fetchedList.clear();
        loadMessages();
    }

    public interface Callback {
        void onDone();
    }
}
