/*
 * Shows the current chat room's song playlist and lets the user change the playback order, play a
 * song, and delete songs one at a time or in batches. loadPlaylist fetches the list off the main
 * thread, parses it, and copies it into the musics list, which the adapter displays and the room
 * manager's playlist receives. MusicAdapter reads the fragment's editMode, selectedMusics and
 * chatRoomManager directly each time a row is bound. Deletions remove songs locally first, then
 * send their ids to the server as one comma-joined string. Broadcasts from elsewhere in the app
 * either reload the list or only redraw the rows.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomMusicsObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomMusicAdapter;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Music;
import com.elneren.xiaoheihe.module.game.SearchActivity;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.ActionMenuDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间音乐（点歌台）
 */
public class ChatRoomBgmListFragment extends BaseFragment {
    /**
     * Backing list for the adapter. It is filled with clear/addAll and never reassigned, so the
     * adapter keeps showing this same instance.
     */
    List<Music> musics = new ArrayList<>();
    /**
     * Songs ticked while in edit mode. Membership is checked with contains/remove, so it follows
     * Music's equals. It is emptied on entering edit mode and after a delete request succeeds.
     */
    List<Music> selectedMusics = new ArrayList<>();
    /**
     * Read by MusicAdapter.convert to decide whether each row shows its checkbox icon.
     */
    boolean editMode = false;

    BaseRecyclerAdapter<Music> musicAdapter;
    private PlaylistReceiver playlistReceiver;
    /**
     * Assigned in initView, before initRecyclerView, because row binding and updatePlayOrderText
     * both read the playlist through it.
     */
    ChatRoomManager chatRoomManager;

    private String roomId;
    @BindView(R.id.iv_playlist_order)
    ImageView iv_playlist_order;
    @BindView(R.id.tv_playlist_order)
    TextView tv_playlist_order;
    @BindView(R.id.rv)
    RecyclerView rv_list;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vg_root)
    ViewGroup vg_root;
    @BindView(R.id.vg_search_header)
    ViewGroup vg_search_header;
    @BindView(R.id.vg_play_order)
    ViewGroup vg_play_order;
    @BindView(R.id.vg_edit_bar)
    ViewGroup vg_edit_bar;
    @BindView(R.id.vg_choose_all)
    ViewGroup vg_choose_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Shared by the order text and the order icon. The dialog keys map to play order codes 0
     * (sequence), 1 (single) and 2 (random), which updatePlayOrderText maps back to an icon and a
     * label.
     */
    View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<KeyDescObj> mlist = new ArrayList<>();
            KeyDescObj obj = new KeyDescObj();
            obj.setKey("sequence");
            obj.setDesc("顺序播放");
            mlist.add(obj);
            KeyDescObj obj2 = new KeyDescObj();
            obj2.setKey("single");
            obj2.setDesc("单曲循环");
            mlist.add(obj2);
            KeyDescObj obj3 = new KeyDescObj();
            obj3.setKey("random");
            obj3.setDesc("随机播放");
            mlist.add(obj3);

            ActionMenuDialog addFolderDialog = new ActionMenuDialog(activity, mlist);
            addFolderDialog.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
                @Override
                public void onActionClick(View view, KeyDescObj obj) {
                    // Example: picking "single" stores 1, and updatePlayOrderText then shows the
                    // single-loop icon and label. A key that matches none of the three leaves the
                    // order unchanged.
                    if ("sequence".equals(obj.getKey())) {
                        chatRoomManager.getPlaylist().setPlayOrder(0);
                    } else if ("single".equals(obj.getKey())) {
                        chatRoomManager.getPlaylist().setPlayOrder(1);
                    } else if ("random".equals(obj.getKey())) {
                        chatRoomManager.getPlaylist().setPlayOrder(2);
                    }
                    // Refreshes the label right away so it shows the new order and the current
                    // song count.
                    updatePlayOrderText();
                }
            });
            addFolderDialog.show();
        }
    };

    public static ChatRoomBgmListFragment newInstance() {
        return new ChatRoomBgmListFragment();
    }

    /**
     * Must run after ButterKnife binding and after chatRoomManager is set, since rows bind through
     * the manager's playlist.
     */
    private void initRecyclerView() {
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setClipToPadding(false);
        rv_list.setClipChildren(false);
        // Bottom padding of 49dp, with clipping turned off, lets the last rows scroll clear of the
        // space below the list. updateEditBar switches it between 49dp and 54dp.
        rv_list.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 49.0F));
        // The adapter is given the musics field itself, so changes to that list show up after a
        // notify call.
        musicAdapter = new MusicAdapter(this, activity, musics, R.layout.item_chatroom_bgm);
        rv_list.setAdapter(musicAdapter);
    }

    @Override
    public void initView(View v) {
        // The custom layout is set before binding so ButterKnife can find the views listed in the
        // fields above.
        setCustomView(R.layout.fragment_chatroom_bgm_playlist);
        showLoading();
        unbinder = ButterKnife.bind(this, v);
        roomId = ChatRoomManager.getInstance(activity).getRoomInfo().getRoom_id();
        // The room's background color is parsed and applied to the root, the edit bar and the
        // refresh layout so they all match the room.
        vg_root.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(activity).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
        vg_edit_bar.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(activity).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
        mSmartRefreshLayout.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(activity).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
        chatRoomManager = ChatRoomManager.getInstance(activity);
        initRecyclerView();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadPlaylist();
            }
        });
        // Only pull-to-refresh is used. The whole playlist arrives in one response, so load-more
        // is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);

        playlistReceiver = new PlaylistReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elneren.xiaoheihe.chatroom.refreshplaylist");
        intentFilter.addAction("com.elneren.xiaoheihe.chatroom.music.download");
        intentFilter.addAction("com.elneren.xiaoheihe.chatroom.playing.change");
        // The receiver is registered on the activity, not the fragment, and is unregistered in onDestroy.
        activity.registerReceiver(playlistReceiver, intentFilter);
        // The label is drawn from the manager's playlist before the network result arrives, then
        // drawn again in onMusicsLoaded.
        updatePlayOrderText();
        loadPlaylist();
    }

    /**
     * Called by PlaylistReceiver on the refresh action: redraws the order label and fetches the
     * list again.
     */
    @Override
    protected void onRefresh() {
        updatePlayOrderText();
        loadPlaylist();
    }

    @Override
    public void registerEvents() {
        // Tapping the search field opens SearchActivity's wiki search with the arguments as given
        // here.
        vg_search_header.findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(SearchActivity.newWikiIntent(activity, null, null, null, 26, true, false));
            }
        });
        tv_playlist_order.setOnClickListener(orderClickListener);
        iv_playlist_order.setOnClickListener(orderClickListener);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling edit mode redraws every row so the checkbox icons appear or disappear,
                // then updateEditBar clears any earlier selection when entering the mode.
                editMode = !editMode;
                musicAdapter.notifyDataSetChanged();
                updateEditBar();
            }
        });
        // 全选的点击由 vg_choose_all 统一处理
        cb_all.setClickable(false);
        vg_choose_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. If any song is unticked, all are ticked; otherwise all are
                // unticked. On an empty list isAllSelected is false, and adding all of an empty
                // list leaves the selection empty.
                if (!isAllSelected()) {
                    selectedMusics.clear();
                    selectedMusics.addAll(musics);
                } else {
                    selectedMusics.clear();
                }
                updateSelectAllState();
                musicAdapter.notifyDataSetChanged();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode here does not clear selectedMusics, because updateEditBar
                // clears it only when entering edit mode. The ids are still read below.
                editMode = false;
                updateEditBar();
                // Each selected song is removed from both the displayed list and the manager's
                // playlist before the server call, so the UI updates without waiting for the
                // response.
                for (Music music : selectedMusics) {
                    musics.remove(music);
                    chatRoomManager.getPlaylist().remove(music);
                }
                musicAdapter.notifyDataSetChanged();
                // The ids are built from selectedMusics after the loop. That set is not changed by
                // the removals, so every deleted song's id is sent.
                deleteMusics(getSelectedMusicIds());
            }
        });
    }

    /**
     * Redraws rows on return to the screen, since the playing song or the cache state may have
     * changed meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    public ChatRoomManager getChatRoomManager() {
        return chatRoomManager;
    }

    /**
     * 加载歌单
     */
    private void loadPlaylist() {
        // The request runs on the IO scheduler and its callbacks run on the main thread.
        // addDisposable ties the subscription to the fragment so it can be disposed along with it.
        addDisposable(ApiClient.getApi().getChatRoomMusics(roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Each callback returns early when isActive() is false, so views are not
                        // touched once the fragment is no longer active.
                        if (!isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            // A delay of 0 ends the refresh and load-more animations immediately,
                            // whether or not this load was started by a pull.
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                        super.onFailure(throwable);
                        showError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) return;
                        super.onSuccess(result);
                        // A null result or one that cannot be parsed shows the error view.
                        if (result != null && result.getResult() != null) {
                            // The payload is parsed into ChatRoomMusicsObj. If the parse gives
                            // null, the error view is shown instead of the list.
                            ChatRoomMusicsObj chatRoomMusicsObj = JsonUtils.parseObject(result.getResult(), ChatRoomMusicsObj.class);
                            if (chatRoomMusicsObj != null) {
                                onMusicsLoaded(chatRoomMusicsObj.getMusics());
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh(0);
                            mSmartRefreshLayout.finishLoadMore(0);
                        }
                    }
                }));
    }

    /**
     * 歌单加载完成
     */
    private void onMusicsLoaded(List<Music> musics) {
        // The parameter shadows the field, so this.musics is the adapter's list and musics is the
        // newly fetched one.
        showContent();
        this.musics.clear();
        this.musics.addAll(musics);
        // The manager's playlist is given the same list the adapter shows, which keeps play order,
        // size and removals working on the loaded songs.
        chatRoomManager.getPlaylist().setMusics(this.musics);
        updatePlayOrderText();
        musicAdapter.notifyDataSetChanged();
    }


    /**
     * 更新歌单播放次序
     */
    final void updatePlayOrderText() {
        String order;
        // Play order 1 is single loop and 2 is random. Any other value, including 0, falls to
        // sequence. Example: order 2 with 5 songs gives "随机播放 (5)". The count comes from the
        // manager's playlist, not from musics.
        if (chatRoomManager.getPlaylist().getPlayOrder() == 1) {
            iv_playlist_order.setImageResource(R.drawable.ic_playlist_single);
            order = "单曲循环";
        } else if (chatRoomManager.getPlaylist().getPlayOrder() == 2) {
            iv_playlist_order.setImageResource(R.drawable.ic_playlist_random);
            order = "随机播放";
        } else {
            iv_playlist_order.setImageResource(R.drawable.ic_playlist_sequence);
            order = "顺序播放";
        }
        tv_playlist_order.setText(order + " (" + chatRoomManager.getPlaylist().getSize() + ")");
    }

    /**
     * 删除音乐
     */
    final void deleteMusics(String musicIds) {
        // An empty id string means nothing was selected, so no request is sent. Callers have
        // already removed the songs locally. On success the selection is cleared and the count
        // label is redrawn to show the smaller playlist size.
        if (StringUtils.isEmpty(musicIds)) return;
        addDisposable(ApiClient.getApi().deleteChatRoomMusics(roomId, musicIds, "0")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        super.onSuccess(result);
                        selectedMusics.clear();
                        updatePlayOrderText();
                    }
                }));
    }

    /**
     * 获取选中的音乐IDS
     */
    final String getSelectedMusicIds() {
        // Joins the selected songs' ids with commas, in selection order. Example: ids "a" then "b"
        // give "a,b". An empty selection gives "", which deleteMusics treats as nothing to delete.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmptyList(selectedMusics)) {
            for (Music music : selectedMusics) {
                if (sb.length() > 0) sb.append(",");
                sb.append(music.getMusic_id());
            }
        }
        return sb.toString();
    }

    /**
     * 是否所有选项均已被选择.
     */
    final boolean isAllSelected() {
        // An empty playlist counts as not all selected, so the select-all box stays unchecked when
        // there is nothing to select.
        if (StringUtils.isEmptyList(musics)) {
            return false;
        }
        for (Music music : musics) {
            if (!selectedMusics.contains(music))
                return false;
        }
        return true;
    }

    /**
     * 刷新选择状态
     */
    final void updateSelectAllState() {
        // Keeps cb_all in step with the selection. cb_all is not clickable itself, so this method
        // is the only place it changes.
        if (isAllSelected()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
    }

    /**
     * 更新编辑栏显示
     */
    final void updateEditBar() {
        // Entering edit mode starts with an empty selection and an unchecked select-all box. It
        // shows the edit bar, raises the list's bottom padding to 54dp, and hides the host
        // activity's bottom bar when the host is ChatRoomMusicActivity. Leaving edit mode reverses
        // the bar, padding and bottom bar changes.
        if (editMode) {
            selectedMusics.clear();
            updateSelectAllState();
            vg_edit_bar.setVisibility(View.VISIBLE);
            rv_list.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 54.0F));
            if (activity instanceof ChatRoomMusicActivity) {
                ((ChatRoomMusicActivity) activity).setBottomBarVisible(false);
            }
        } else {
            vg_edit_bar.setVisibility(View.GONE);
            rv_list.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 49.0F));
            if (activity instanceof ChatRoomMusicActivity) {
                ((ChatRoomMusicActivity) activity).setBottomBarVisible(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playlistReceiver != null) unregisterReceiver(playlistReceiver);
    }

    /**
     * Handles the three actions registered in initView. The refresh action reloads from the
     * server; the other two only redraw rows.
     */
    class PlaylistReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.chatroom.refreshplaylist".equals(intent.getAction())) {
                onRefresh();
            } else if ("com.elneren.xiaoheihe.chatroom.music.download".equals(intent.getAction())) {
                if (musicAdapter != null) musicAdapter.notifyDataSetChanged();
            } else {
                // Reached for the playing-change action, the only other one registered. Redrawing
                // moves the playing highlight to the new song.
                if (musicAdapter != null) musicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static, so it holds an explicit fragment reference and reads the fragment's fields directly
     * when binding rows and handling clicks.
     */
    static class MusicAdapter extends BaseRecyclerAdapter<Music> {
        final ChatRoomBgmListFragment fragment;

        MusicAdapter(ChatRoomBgmListFragment fragment, Context context, List list, int layoutId) {
            super(context, list, layoutId);
            this.fragment = fragment;
        }

        @Override
        public void convert(ViewHolder helper, Music item) {
            // The shared music row layout is bound by ChatRoomMusicAdapter, with a flag saying
            // whether this item is the one now playing.
            ChatRoomMusicAdapter.bindMusicItem(fragment.activity, this, helper, item, fragment.chatRoomManager.getPlaylist().isPlaying(item));
            ImageView ivEdit = (ImageView) helper.getView(R.id.iv_edit);
            ImageView ivAdd = (ImageView) helper.getView(R.id.iv_add);
            // The add icon is always hidden here, since every row is already in the playlist.
            ivAdd.setVisibility(View.GONE);
            if (fragment.editMode) {
                ivEdit.setVisibility(View.VISIBLE);
                if (fragment.selectedMusics.contains(item)) {
                    ivEdit.setBackgroundResource(R.drawable.cb_checked_white_20);
                } else {
                    ivEdit.setBackgroundResource(R.drawable.cb_unchecked);
                }
            } else {
                ivEdit.setVisibility(View.GONE);
            }
            // The "more" menu deletes only this one song. It finds the row's position in the
            // fragment's list, removes the song locally and from the manager's playlist, animates
            // the removal, then sends its single id to the server.
            helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<KeyDescObj> mlist = new ArrayList<>();
                    KeyDescObj obj = new KeyDescObj();
                    obj.setKey("delete");
                    obj.setDesc("删除");
                    mlist.add(obj);
                    KeyDescObj obj2 = new KeyDescObj();
                    obj2.setKey("report");
                    obj2.setDesc("举报");
                    mlist.add(obj2);

                    ActionMenuDialog addFolderDialog = new ActionMenuDialog(fragment.activity, mlist);
                    addFolderDialog.setOnActionClickListener(new ActionMenuDialog.OnActionClickListener() {
                        @Override
                        public void onActionClick(View view, KeyDescObj obj) {
                            if ("delete".equals(obj.getKey())) {
                                int index = fragment.musics.indexOf(item);
                                fragment.musics.remove(index);
                                fragment.chatRoomManager.getPlaylist().remove(item);
                                fragment.musicAdapter.notifyItemRemoved(index);
                                fragment.deleteMusics(item.getMusic_id());
                            } else if ("report".equals(obj.getKey())) {
                                ToastUtils.show("成功");
                            }
                        }
                    });
                    addFolderDialog.show();
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the song's selection and updates only this row's
                    // icon, then syncs the select-all box. No full rebind is needed.
                    if (fragment.editMode) {
                        if (fragment.selectedMusics.contains(item)) {
                            fragment.selectedMusics.remove(item);
                            ivEdit.setBackgroundResource(R.drawable.cb_unchecked);
                        } else {
                            fragment.selectedMusics.add(item);
                            ivEdit.setBackgroundResource(R.drawable.cb_checked_white_20);
                        }
                        fragment.updateSelectAllState();
                    } else {
                        //播放
                        if (!MusicCacheHelper.isCached(item)) {
                            // A song that MusicCacheHelper does not report as cached is handed to
                            // the shared download routine before play is requested.
                            ChatRoomMusicAdapter.downloadMusic(fragment.activity, item);
                        }
                        fragment.getChatRoomManager().play(item);
                        // Every row is redrawn because the playing flag has moved from the old
                        // song to the tapped one.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
