package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameRollRoomListObj;
import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A list of giveaway (Roll) rooms from the address that its header carries: the games tab's roll
 * page and the roll screen ("home"), my rooms ("me", type "joined" or "founded") and the room
 * search ("search", which lists nothing until a room is searched for). A room opens its detail page.
 */
public class GameRollRoomListFragment extends BaseFragment {
    private static final String HEADER_KEY = "header";
    private static final String FROM_KEY = "from";
    private static final String TYPE_KEY = "type";
    private static final int LIMIT = 30;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private EditText mSearchEditText;
    private KeyDescObj header;
    private String from;
    private String type;
    private String query;
    private int offset;
    private final List<GameRollRoomObj> rooms = new ArrayList<>();
    private BaseRecyclerAdapter<GameRollRoomObj> adapter;

    public static GameRollRoomListFragment newInstance(KeyDescObj header, String from, String type) {
        GameRollRoomListFragment fragment = new GameRollRoomListFragment();
        Bundle args = new Bundle();
        args.putSerializable(HEADER_KEY, header);
        args.putString(FROM_KEY, from);
        args.putString(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_game_roll_room_list);
        header = (KeyDescObj) getArguments().getSerializable(HEADER_KEY);
        from = getArguments().getString(FROM_KEY);
        type = getArguments().getString(TYPE_KEY);
        mRefreshLayout = view.findViewById(R.id.srl);
        mRecyclerView = view.findViewById(R.id.rv);
        mSearchEditText = view.findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<GameRollRoomObj>(mContext, rooms, R.layout.item_game_roll_room) {
            @Override
            public void convert(ViewHolder holder, GameRollRoomObj room) {
                bindRoom(holder, room);
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> refreshList());
        mRefreshLayout.setOnLoadMoreListener(layout -> loadRooms(offset));
        if ("search".equals(from)) {
            mSearchEditText.setVisibility(View.VISIBLE);
            mSearchEditText.setOnEditorActionListener(this::onSearchAction);
            showContent();
        } else {
            mSearchEditText.setVisibility(View.GONE);
            showLoading();
            refreshList();
        }
    }

    @Override
    protected void onRefresh() {
        showLoading();
        refreshList();
    }

    /** Loads the first page again and notes when, so the games tab knows how fresh the list is. */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        PrefsUtils.putString("roll_list_refresh_time", String.valueOf(System.currentTimeMillis()));
        loadRooms(0);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            query = v.getText().toString().trim();
            if (!TextUtils.isEmpty(query)) {
                showLoading();
                loadRooms(0);
            }
            return true;
        }
        return false;
    }

    private void loadRooms(final int start) {
        if (header == null || TextUtils.isEmpty(header.getUrl())) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            showContent();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        if (type != null) {
            params.put("type", type);
        }
        if (query != null) {
            params.put("q", query);
        }
        addDisposable(ApiClient.getApi().getRollRoomList(header.getUrl(), params, start, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameRollRoomListObj>>() {
                    @Override
                    public void onNext(Result<GameRollRoomListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        List<GameRollRoomObj> page = result.getResult() != null ? result.getResult().getList() : null;
                        if (start == 0) {
                            rooms.clear();
                        }
                        if (page != null) {
                            rooms.addAll(page);
                        }
                        offset = rooms.size();
                        adapter.notifyDataSetChanged();
                        if (rooms.isEmpty()) {
                            showEmpty(R.drawable.common_tag_common_45x45, R.string.no_result_please_try_search_others);
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (rooms.isEmpty()) {
                            showError();
                        }
                    }
                }));
    }

    /** Host, description, what the room gives away, how many joined and when it draws. */
    private void bindRoom(BaseRecyclerAdapter.ViewHolder holder, final GameRollRoomObj room) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        TextView name = holder.getView(R.id.tv_name);
        TextView desc = holder.getView(R.id.tv_desc);
        TextView price = holder.getView(R.id.tv_price_desc);
        TextView joined = holder.getView(R.id.tv_join_count);
        TextView time = holder.getView(R.id.tv_time);
        if (room.getHost_user_info() != null) {
            ImageLoader.loadAvatar(room.getHost_user_info().getAvartar(), avatar, R.drawable.common_default_avatar_40x40);
            name.setText(room.getHost_user_info().getUsername());
        }
        desc.setText(room.getRoom_desc());
        price.setText(String.format(getString(R.string.roll_price_desc_format), room.getGame_count(),
                ResourceUtils.getString(R.string.rmb_symbol) + GameCardBinder.formatNumberTwoDecimals(room.getTotal_price())));
        joined.setText(String.format(getString(R.string.roll_joined_num_desc_format), room.getJoin_user_count()));
        time.setText("1".equals(room.getOver()) ? getString(R.string.already_over)
                : String.format(getString(R.string.roll_time_format), room.getRoll_time_desc()));
        holder.itemView.setOnClickListener(v -> startActivity(GameRollRoomDetailActivity.createIntent(mContext, room.getRoom_id())));
    }
}
