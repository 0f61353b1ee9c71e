/*
 * Lists the app's hot music in a RecyclerView, 30 songs per request, with pull-to-refresh and
 * load-more from SmartRefreshLayout. pageOffset is shared by the refresh and load-more listeners,
 * the API callback, showFailedPage and showMusics. Listeners set the offset, the callback reports
 * success or failure, and those two methods append or roll back. A broadcast receiver on the host
 * activity redraws the rows when playback or download broadcasts arrive. Tapping a song hands it
 * to ChatRoomManager to play.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomMusicsObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomMusicAdapter;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.module.game.SearchActivity;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomHotMusicFragment extends BaseFragment {

    @BindView(R.id.vg_root)
    ViewGroup vg_root;
    @BindView(R.id.vg_search_header)
    ViewGroup vg_search_header;
    @BindView(R.id.rv)
    RecyclerView rv_list;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vg_play_order)
    ViewGroup vg_play_order;

    private ChatRoomMusicAdapter musicAdapter;
    private String roomId;
    /**
     * The adapter is given this same list instance, so it is changed in place and must not be
     * reassigned.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Start index of the last requested page; it moves in steps of 30 to match the request limit.
     */
    private int pageOffset = 0;
    private MusicReceiver musicReceiver;

    public static ChatRoomHotMusicFragment newInstance() {
        return new ChatRoomHotMusicFragment();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_bgm_playlist);
        setLazyLoad(true);
        unbinder = ButterKnife.bind(this, view);
        // The room info and its detail must already be held by ChatRoomManager, or these lookups
        // throw.
        roomId = ChatRoomManager.getInstance(mActivity).getRoomInfo().getRoom_id();
        vg_root.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(mActivity).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
        mSmartRefreshLayout.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(mActivity).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
        initRecyclerView();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes showMusics replace the list instead of appending.
                pageOffset = 0;
                loadMusicList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, two load-mores from the start request offset 60, which asks for
                // songs 60 to 89.
                pageOffset += 30;
                loadMusicList();
            }
        });
        // The play-order control is hidden in this list.
        vg_play_order.setVisibility(View.GONE);
        musicReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elneren.xiaoheihe.chatroom.playing.change");
        intentFilter.addAction("com.elneren.xiaoheihe.chatroom.music.download");
        // Registered on the activity for both actions; the receiver is released in onDestroy.
        mActivity.registerReceiver(musicReceiver, intentFilter);

        showLoading();
        loadMusicList();
    }

    @Override
    protected void onRefresh() {
        showLoading();
        pageOffset = 0;
        loadMusicList();
    }

    @Override
    public void registerEvents() {
        vg_search_header.findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(SearchActivity.newWikiIntent(mActivity, null, null, null, 26, true, false));
            }
        });
    }

    /**
     * Redraws all rows; does nothing until initRecyclerView has built the adapter.
     */
    public void refreshAdapter() {
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    /** A tap on a song plays it in my room, fetching its file first when it isn't cached. */
    private ChatRoomMusicAdapter.OnMusicClickListener getAdapterListener() {
        return music -> {
            if (!MusicCacheHelper.isCached(music)) {
                ChatRoomMusicAdapter.downloadMusic(mActivity, music);
            }
            ChatRoomManager.getInstance(mActivity).play(music);
        };
    }

    private void initRecyclerView() {
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        musicAdapter = new ChatRoomMusicAdapter(mActivity, musicList, getAdapterListener());
        rv_list.setAdapter(musicAdapter);
        rv_list.setClipToPadding(false);
        rv_list.setClipChildren(false);
        // The 49dp bottom padding, with clipping turned off, lets rows scroll through the padded
        // strip while the last row can end 49dp above the bottom.
        rv_list.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 49.0F));
    }

    private void loadMusicList() {
        // Fetches the page at pageOffset on the IO scheduler and delivers it on the main thread.
        // addDisposable ties the request to the fragment.
        addDisposable(ApiClient.getApi().getMusicList(pageOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onError(Throwable t) {
                        // Each callback first returns if the fragment is no longer active, so late
                        // results touch no views.
                        if (!isActive()) {
                            return;
                        }
                        if (mSmartRefreshLayout != null) {
                            // Both the refresh and the load-more state are ended, since either one
                            // may have started this request.
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        super.onError(t);
                        showFailedPage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        // A missing response or empty payload counts as a failure for the current
                        // page.
                        if (result == null || result.getResult() == null) {
                            showFailedPage();
                            return;
                        }
                        // The payload is JSON text parsed into ChatRoomMusicsObj; a null parse is
                        // also treated as a failure.
                        ChatRoomMusicsObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomMusicsObj.class);
                        if (obj != null) {
                            showMusics(obj.getMusics());
                        } else {
                            showFailedPage();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }
                })
        );
    }

    /**
     * A failed, missing or unparsable first page shows the empty view; a failed later page keeps
     * the songs shown and is asked again on the next load-more.
     */
    private void showFailedPage() {
        // For example, a load-more at 60 that fails steps back to 30, so the next load-more asks
        // for 60 again. A failure at 0 shows the empty view.
        if (pageOffset >= 30) {
            pageOffset -= 30;
        } else {
            showEmptyView();
        }
    }

    private void showMusics(List<Music> list) {
        showContent();
        // Offset 0 replaces the list; any later page is appended after the songs already shown.
        if (pageOffset == 0) {
            musicList.clear();
        }
        musicList.addAll(list);
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView; the null check covers a fragment whose view
        // was never set up.
        if (musicReceiver != null) {
            unregisterReceiver(musicReceiver);
        }
    }

    /**
     * Ignores the intent's contents and redraws every row on either broadcast.
     */
    class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        }
    }
}
