/*
 * Shows the chat-room lobby: a paged RecyclerView of rooms behind an RVHeaderFooterAdapter that
 * can hold a follow header, a recommended-topic header and a filter header whose inner row sticks
 * to the top once scrolled past. Each ApiClient call runs on the io scheduler and delivers on the
 * main thread; most callbacks parse Result.getResult() with JsonUtils and return early while
 * isActive() is false. The click listener classes in this package read and write the
 * package-private fields (offset, topic, the selected lists, filterType, matching, filterPopup)
 * and call back into loadRooms, loadRoomFilters, requestMatch and exitMatch. Matching runs from
 * requestMatch into pollMatchState, with a growing delay, until a state other than waiting
 * arrives, a poll fails, or matching is cleared.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomFiltersObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomListHeaderObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomListResultObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomMatchResultObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomMatchStateObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomTopicCategoryObj;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomListAdapter;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomAdapter;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.UserMedalsResult;
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.FilterPopupWindow;
import com.elneren.xiaoheihe.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatLobbyFragment extends BaseFragment {
    /**
     * Request code for the topic chooser opened by RoomSettingClickListener, which passes the
     * literal 1. The two must stay equal for onActivityResult to continue the flow.
     */
    private static final int REQUEST_CHOOSE_TOPIC = 1;
    /**
     * Request code for ChatRoomCreateActivity, which is started only from onActivityResult after a
     * topic was chosen; its result feeds createRoomWithTopic.
     */
    private static final int REQUEST_CREATE_ROOM = 2;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_create_room)
    ImageView iv_create_room;
    @BindView(R.id.tv_create_room)
    TextView tv_create_room;
    @BindView(R.id.vg_creat_room)
    ViewGroup vgCreatRoom;
    @BindView(R.id.vg_match_bar)
    ViewGroup vg_match_bar;
    @BindView(R.id.vg_matching)
    ViewGroup vgMatching;
    @BindView(R.id.vg_room_setting)
    ViewGroup vg_room_setting;
    @BindView(R.id.vg_bottom_bar)
    LinearLayout vgBottomBar;
    @BindView(R.id.iv_match_cancel)
    ImageView iv_match_cancel;
    @BindView(R.id.iv_match_waiting)
    ImageView iv_match_waiting;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sticky_layout_header)
    RelativeLayout mStickyLayoutHeaderView;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.tv_content)
    MarqueeTextView tvContent;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * Inner adapter for the room rows. headerAdapter wraps it, so notifications go through
     * headerAdapter, where header rows come before the rooms.
     */
    private ChatRoomListAdapter chatAdapter;
    private RVHeaderFooterAdapter headerAdapter;

    private ChatRoomManager chatRoomManager;
    /**
     * Backing list handed to ChatRoomListAdapter by reference. appendRooms clears and fills this
     * same object, so assigning a new list would leave the adapter showing the old one.
     */
    private List<ChatRoomInfoObj> rooms = new ArrayList<>();

    /**
     * Filter header row inside the list. updateStickyHeader moves its child stickyFilterHeader
     * into mStickyLayoutHeaderView and back, pinning the container's height while the child is
     * away.
     */
    private ViewGroup filterHeaderContainer;
    private View stickyFilterHeader;

    private TextView filterText;
    private View filterRoomView;

    /**
     * Paging offset sent to getRoomList. At 0 (first page) appendRooms replaces the rows;
     * load-more adds 20 to match the page size.
     */
    int offset;
    /**
     * Topic read from the "room_topic" argument. When set, the lobby loads no follow data, sends
     * this topic id to getRoomList, and routes filter and match clicks to loadRoomFilters for it.
     */
    BBSTopicObj topic;

    /**
     * Topic choices for the room list when topic is null; loadRooms sends their checked keys.
     */
    List<KeyDescObj> selectedTopics;
    List<KeyDescObj> selectedFilters;
    /**
     * Topic categories that loadTopicCategories turned into single-select filter groups. They are
     * cached so MatchClickListener can reopen the popup without a request.
     */
    List<FiltersObj> topicFilters;
    /**
     * Room filters for one topic, from loadRoomFilters; shown by showRoomFilterPopup.
     */
    private List<FiltersObj> roomFilters;
    /**
     * One popup reused for both topic and room filters. It is created on first show and retargeted
     * with setData after that.
     */
    FilterPopupWindow filterPopup;

    /**
     * The user's own room, from loadCurrentRoom. Non-null switches the create button to my-room
     * mode, and createRoomWithTopic and loadRoomDetail both need it set.
     */
    ChatRoomInfoObj myRoom;

    /**
     * Filters for matching; joinKeys turns them into the first argument of matchRoom in
     * requestMatch.
     */
    List<KeyDescObj> selectedMatchFilters;

    /**
     * 0 when the popup flow began at the filter row (FilterClickListener), 1 when it began at the
     * match button (MatchClickListener). The popup callbacks and loadRoomFilters branch on it.
     */
    int filterType = 0;

    /**
     * Spins iv_match_waiting. It is built in initMatchAnimation, which must run before the first
     * updateMatchBar.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * True while a match request is queued and being polled; pollMatchState, exitMatch and
     * MatchClickListener all check it.
     */
    boolean matching;

    private String noticeMessage;

    /**
     * Joins rooms for the lobby. It is created in initRecyclerView and used by the follow header
     * entries, the match result and createRoomWithTopic.
     */
    ChatRoomAdapter chatRoomPresenter;

    /**
     * The topic may be null for the general lobby; initView reads it back from the same
     * "room_topic" key.
     */
    public static ChatLobbyFragment newInstance(BBSTopicObj topic) {
        ChatLobbyFragment fragment = new ChatLobbyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_topic", topic);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the follow header only for the general lobby, then the filter header. bindListHeader
     * later inserts the topic header at index 1 if the follow header is there, else at 0.
     */
    private void initHeaderViews() {
        if (topic == null) {
            // Inflating with mRecyclerView as parent but not attached gives the view RecyclerView
            // layout params.
            View followHeader = layoutInflater.inflate(R.layout.layout_chat_room_follow_header, mRecyclerView, false);
            headerAdapter.addHeaderView(R.layout.layout_chat_room_follow_header, followHeader);
        }

        filterHeaderContainer = (ViewGroup) layoutInflater.inflate(R.layout.layout_chatroom_filter_header, mRecyclerView, false);
        // stickyFilterHeader is the part that moves to the sticky overlay; filterRoomView is the
        // tap target that opens filters.
        stickyFilterHeader = filterHeaderContainer.findViewById(R.id.vg_filter_header);
        filterText = (TextView) filterHeaderContainer.findViewById(R.id.tv_filter);

        filterRoomView = filterHeaderContainer.findViewById(R.id.vg_room_filter);

        TextView tvTitle = (TextView) filterHeaderContainer.findViewById(R.id.tv_title);

        tvTitle.setText("房间列表");

        filterRoomView.setOnClickListener(new FilterClickListener(this));

        headerAdapter.addHeaderView(R.layout.layout_chatroom_filter_header, filterHeaderContainer);
    }

    /**
     * Sets up one linear 0 to 360 degree turn per 1000 ms, restarting forever, so the icon spins
     * once a second until updateMatchBar ends it.
     */
    private void initMatchAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(iv_match_waiting, "rotation", 0.0f, 360.0f);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        addAnimator(rotateAnimator);

        iv_match_cancel.setOnClickListener(new CancelMatchClickListener(this));
    }

    /**
     * headerAdapter must exist before initHeaderViews adds headers to it, and those headers are in
     * place before setAdapter.
     */
    private void initRecyclerView() {
        chatRoomPresenter = new ChatRoomAdapter(mContext, getDisposables());
        chatAdapter = new ChatRoomListAdapter(mContext, rooms, R.layout.item_chatroom, chatRoomPresenter);
        // Binds header rows by layout id. item is the data stored with that header through
        // updateHeaderData or insertHeaderView: a list of topics or a list of followed users.
        headerAdapter = new RVHeaderFooterAdapter(chatAdapter) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
                if (holder.getLayoutId() == R.layout.layout_chat_room_list_header_topic) {
                    bindTopicHeader(holder, (List<BBSTopicObj>) item);
                } else if (holder.getLayoutId() == R.layout.layout_chat_room_follow_header) {
                    bindFollowHeader(holder, (List<BBSUserInfoObj>) item);
                }
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initHeaderViews();
        mRecyclerView.setAdapter(headerAdapter);
        // Checks the sticky filter header on every scroll step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateStickyHeader();
            }
        });
    }

    /**
     * Rebuilds the topic row on each bind; removeAllViews first keeps a rebind from adding the
     * same topics twice.
     */
    private void bindTopicHeader(BaseRecyclerAdapter.ViewHolder holder, List<BBSTopicObj> list) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ViewGroup vgTopics = (ViewGroup) holder.getView(R.id.vg_topics);

        View vgSubTitle = holder.getView(R.id.vg_subtitle);

        vgSubTitle.setOnClickListener(new TopicMoreClickListener(this));

        tvTitle.setText("为您推荐");

        vgTopics.removeAllViews();

        for (BBSTopicObj topic : list) {
            View topicView = createTopicView(topic, vgTopics);
            // Only topics after the first get a 4 dp left margin, so the gaps fall between items
            // and not before the first.
            if (vgTopics.getChildCount() > 0) {
                ((LinearLayout.LayoutParams) topicView.getLayoutParams()).leftMargin = DisplayUtils.dp2px(mContext, 4);
            }
            vgTopics.addView(topicView);
        }
    }

    /**
     * Rebuilds the follow row with the leaderboard entry first, then at most 8 followed users.
     * With 12 users the row holds 9 entries; with a null or empty list it holds only the
     * leaderboard.
     */
    private void bindFollowHeader(BaseRecyclerAdapter.ViewHolder holder, List<BBSUserInfoObj> list) {
        ViewGroup vgFriends = (ViewGroup) holder.getView(R.id.vg_friends);
        vgFriends.removeAllViews();

        View leaderBoardView = layoutInflater.inflate(R.layout.item_chat_room_follow, vgFriends, false);
        ViewGroup vgIcon = (ViewGroup) leaderBoardView.findViewById(R.id.vg_icon);
        ImageView ivIcon = (ImageView) leaderBoardView.findViewById(R.id.iv_rank);
        TextView tvTopic = (TextView) leaderBoardView.findViewById(R.id.tv_topic);
        TextView tvName = (TextView) leaderBoardView.findViewById(R.id.tv_name);

        // Oval background with a left-to-right linear gradient between the two gift-button colors.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setColors(new int[]{ResourceUtils.getColor(R.color.gift_send_btn_start),
                ResourceUtils.getColor(R.color.gift_send_btn_end)});

        vgIcon.setBackgroundDrawable(background);

        ivIcon.setVisibility(View.VISIBLE);
        tvName.setText("排行榜");
        tvName.setTextColor(ResourceUtils.getColor(R.color.chat_room_rank_entry));
        // INVISIBLE keeps the empty topic line's space in the layout.
        tvTopic.setVisibility(View.INVISIBLE);

        leaderBoardView.setOnClickListener(new LeaderboardClickListener(this));
        vgFriends.addView(leaderBoardView);

        if (!StringUtils.isEmptyList(list)) {
            int count = Math.min(list.size(), 8);
            for (int i = 0; i < count; ++i) {
                View view = layoutInflater.inflate(R.layout.item_chat_room_follow, vgFriends, false);
                ViewGroup vgIcon1 = (ViewGroup) view.findViewById(R.id.vg_icon);
                ImageView ivIcon1 = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tvName1 = (TextView) view.findViewById(R.id.tv_name);
                TextView tvTopic1 = (TextView) view.findViewById(R.id.tv_topic);
                int color = ResourceUtils.getColor(R.color.text_primary_color);
                // Each avatar gets a transparent round-rect (radius argument 28) with a stroke of
                // width 2 in the primary text color.
                vgIcon1.setBackgroundDrawable(DrawableUtils.getStrokeDrawable(DrawableUtils.getRoundRectDrawable(
                        mContext, R.color.transparent, 28), mContext, color, 2));
                ImageLoader.loadImage(list.get(i).getAvartar(), ivIcon1);
                tvName1.setText(list.get(i).getUsername());
                tvTopic1.setText(list.get(i).getRoom_info().getTopic_info().getName());
                list.get(i).getUserid();
                String roomId = list.get(i).getRoom_info().getRoom_id();
                // Each entry joins the room the followed user was in when the row was built.
                view.setOnClickListener(new JoinRoomClickListener(this, roomId));
                vgFriends.addView(view);
            }
        }
    }

    /**
     * Replaces the follow header's data. A full notify rebinds it through onBindHeaderFooter.
     */
    private void setFollowHeader(BBSFollowingResult result) {
        // getFollow_list becomes the item that onBindHeaderFooter casts to a list of
        // BBSUserInfoObj.
        headerAdapter.updateHeaderData(R.layout.layout_chat_room_follow_header, result.getFollow_list());
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * The isRunning checks keep repeated calls from restarting the spin or ending it twice.
     */
    private void updateMatchBar() {
        if (matching) {
            vg_match_bar.setVisibility(View.VISIBLE);
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        } else {
            vg_match_bar.setVisibility(View.GONE);
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
        }
    }

    /**
     * Shows the notice bar only for a non-empty noticeMessage and hides it otherwise.
     */
    private void updateNotice() {
        if (!StringUtils.isEmpty(noticeMessage)) {
            rlMessage.setVisibility(View.VISIBLE);
            tvContent.setText(noticeMessage);
        } else {
            rlMessage.setVisibility(View.GONE);
        }
    }


    /**
     * When updateHeaderData returns true, the existing topic header just takes the new list. On
     * false, a new header is inserted at index 1 if the follow header is present, else at 0. A
     * null or empty topic list changes nothing.
     */
    private void bindListHeader(ChatRoomListHeaderObj obj) {
        if (!StringUtils.isEmptyList(obj.getTopics())
                && !headerAdapter.updateHeaderData(R.layout.layout_chat_room_list_header_topic, obj.getTopics())) {
            View headerView = layoutInflater.inflate(R.layout.layout_chat_room_list_header_topic, mRecyclerView, false);
            int pos = headerAdapter.hasHeader(R.layout.layout_chat_room_follow_header) ? 1 : 0;
            headerAdapter.insertHeaderView(R.layout.layout_chat_room_list_header_topic, headerView, obj.getTopics(), pos);
            headerAdapter.notifyItemInserted(pos);
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Replaces the vgCreatRoom listener that registerEvents set. With a room, the area opens my
     * room and the settings button shows; without one, it uses CreateRoomClickListener and
     * settings is hidden.
     */
    private void updateCreateRoomButton() {
        if (myRoom != null) {
            iv_create_room.setImageResource(R.drawable.ic_my_room);
            tv_create_room.setText("我的房间");
            vg_room_setting.setVisibility(View.VISIBLE);
            vg_room_setting.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(mContext, R.color.text_primary_color_alpha4, 2));
            vgCreatRoom.setOnClickListener(new LobbyFragmentMyRoomClickListener(this));
            vg_room_setting.setOnClickListener(new RoomSettingClickListener(this));
        } else {
            iv_create_room.setImageResource(R.drawable.ic_chatroom_create);
            tv_create_room.setText("创建房间");
            vg_room_setting.setVisibility(View.GONE);
            vgCreatRoom.setOnClickListener(new CreateRoomClickListener(this));
        }
    }

    /**
     * Works from the container's top within the list. Once the top is negative, the filter row
     * moves into the overlay, and the container keeps its measured height so removing the child
     * does not shrink the row. Once the top is back at 0 or more, the row returns and the height
     * reverts to wrap_content. The child-count checks make each move happen once per crossing.
     */
    private void updateStickyHeader() {
        // Headers are built in initHeaderViews; before that there is nothing to move.
        if (filterHeaderContainer == null || stickyFilterHeader == null) {
            return;
        }
        if (filterHeaderContainer.getTop() < 0 && filterHeaderContainer.getChildCount() > 0) {
            ViewGroup.LayoutParams params = filterHeaderContainer.getLayoutParams();
            params.height = DisplayUtils.getViewHeight(filterHeaderContainer);
            filterHeaderContainer.setLayoutParams(params);
            filterHeaderContainer.removeView(stickyFilterHeader);
            mStickyLayoutHeaderView.addView(stickyFilterHeader);
        } else if (filterHeaderContainer.getTop() >= 0 && mStickyLayoutHeaderView.getChildCount() > 0) {
            mStickyLayoutHeaderView.removeView(stickyFilterHeader);
            ViewGroup.LayoutParams params = filterHeaderContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            filterHeaderContainer.setLayoutParams(params);
            filterHeaderContainer.addView(stickyFilterHeader);
        }
    }

    /**
     * Sizes each topic tile for four per row: 36 dp of gaps comes off the screen width, and the
     * height keeps a 101:85 ratio. On a 1080 px screen at density 3 that gives (1080 - 108) / 4 =
     * 243 wide and 243 * 101 / 85 = 288 high after integer division.
     */
    private View createTopicView(final BBSTopicObj topic, ViewGroup vgTopics) {
        View view = layoutInflater.inflate(R.layout.item_concept_topic, vgTopics, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_concept_topic, view);

        int width = DisplayUtils.getScreenWidth(mContext);
        int itemWidth = (width - DisplayUtils.dp2px(mContext, 9 * 4)) / 4;
        int itemHeight = itemWidth * 101 / 85;

        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;

        ConceptTopicsAdapter.bindTopicItem(holder, topic);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        View vgName = holder.getView(R.id.vg_name);
        ConstraintLayout.LayoutParams layoutParams1 =
                (ConstraintLayout.LayoutParams) vgName.getLayoutParams();
        layoutParams1.topMargin = DisplayUtils.dp2px(mContext, 14);

        holder.getView(R.id.iv_checked).setVisibility(View.GONE);
        holder.getView(R.id.iv_mask).setVisibility(View.GONE);
        holder.getView(R.id.vg_chatroom_num).setVisibility(View.VISIBLE);
        TextView tvChatroomNum = (TextView) holder.getView(R.id.tv_chatroom_num);
        tvChatroomNum.setText(topic.getRoom_count());

        // Tapping a tile opens a lobby for that topic through TopicRoomClickListener.
        holder.itemView.setOnClickListener(new TopicRoomClickListener(this, topic));

        return view;
    }

    /**
     * Full reload for the base fragment's refresh: shows loading, then loads follow data, rooms
     * and the user's own room.
     */
    @Override
    protected void onRefresh() {
        showLoading();
        loadFollowData();
        loadRooms();
        loadCurrentRoom();
    }

    /**
     * vgCreatRoom starts with CreateRoomEntryClickListener until loadCurrentRoom calls
     * updateCreateRoomButton.
     */
    @Override
    public void registerEvents() {
        vgCreatRoom.setOnClickListener(new CreateRoomEntryClickListener(this));
        vgMatching.setOnClickListener(new MatchClickListener(this));
    }

    /**
     * The caption shows the checked topic descriptions and filter descriptions joined by "·";
     * topics A, B and filter C give "A|B·C". At offset 0 the list is cleared first, so a refresh
     * or new filter replaces the rows even when the page is empty. Later pages append.
     */
    private void appendRooms(List<ChatRoomInfoObj> rooms) {
        showContent();

        if (!StringUtils.isEmpty(selectedFilters, selectedTopics)) {
            filterText.setVisibility(View.VISIBLE);
            filterText.setText(joinDescriptions(selectedTopics) + "·" + joinDescriptions(selectedFilters));
        } else {
            filterText.setVisibility(View.GONE);
        }

        if (offset == 0) {
            this.rooms.clear();
        }

        if (!StringUtils.isEmptyList(rooms)) {
            this.rooms.addAll(rooms);
        }
        // Notifies the wrapper so that positions include the header rows.
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the keys of the checked items with "|"; returns null for an empty list.
     */
    final String joinKeys(List<KeyDescObj> list) {
        if (StringUtils.isEmptyList(list)) {
            return null;
        }

        // A non-empty list with nothing checked still yields "" rather than null. Keys a, b, c
        // with a and c checked give "a|c".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmptyList(list)) {
            for (KeyDescObj obj : list) {
                if (obj.isChecked()) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append(obj.getKey());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Works like joinKeys but over descriptions, and a null or empty list gives "" instead of
     * null, so appendRooms can concatenate the result directly.
     */
    private String joinDescriptions(List<KeyDescObj> list) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmptyList(list)) {
            for (KeyDescObj obj : list) {
                if (obj.isChecked()) {
                    if (builder.length() > 0) {
                        builder.append("|");
                    }
                    builder.append(obj.getDesc());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Fetches the followed users and, when the result parses, puts them into the follow header.
     */
    private void loadFollowing() {
        addDisposable(ApiClient.getApi().getFollowingList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Responses that arrive while isActive() is false are dropped before any
                        // view is touched.
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            BBSFollowingResult obj = JsonUtils.parseObject(
                                    result.getResult(), BBSFollowingResult.class);
                            if (obj != null) {
                                setFollowHeader(obj);
                            }
                        }
                    }
                }));
    }

    /**
     * Follow list and list header are loaded only in the general lobby, so a topic-bound lobby
     * skips both calls.
     */
    private void loadFollowData() {
        if (topic != null) {
            return;
        }
        loadFollowing();
        loadRoomHeader();
    }

    /**
     * Queues a match, sending the checked match-filter keys, the topic argument and the match flag
     * to matchRoom. A parsed match of "true" goes to exitMatch(false, topic), which acts only
     * while matching is set and, for a non-empty topic, calls requestMatch again. Any other value
     * sets matching, shows the bar and starts polling at count 0.
     */
    final void requestMatch(String topic, String match) {
        addDisposable(ApiClient.getApi().matchRoom(joinKeys(selectedMatchFilters), topic, match)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            ChatRoomMatchResultObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomMatchResultObj.class);
                            // The constant-first equals sends a null match value to the polling
                            // branch.
                            if ("true".equals(obj.getMatch())) {
                                exitMatch(false, topic);
                            } else {
                                matching = true;
                                updateMatchBar();
                                pollMatchState(0);
                            }
                        }
                    }
                }));
    }

    /**
     * Polls getMatchState after a delay that grows with count: 1 s for counts 0 to 2, 2 s for 3 to
     * 7, and 3 s after that, so the first ten polls wait 1,1,1,2,2,2,2,2,3,3 seconds. State "0"
     * schedules the next poll and "1" joins the reported room and stops. Any other state, an
     * unparsed state or a failure stops with matching cleared.
     */
    private void pollMatchState(final int count) {
        if (!matching) {
            return;
        }
        int duration;
        if (count < 3) {
            duration = 1;
        } else if (count < 8) {
            duration = 2;
        } else {
            duration = 3;
        }

        // delaySubscription holds back the request itself, so no call is made until the delay has
        // passed.
        addDisposable(ApiClient.getApi().getMatchState()
                .delaySubscription(duration, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        matching = false;
                        updateMatchBar();
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        // If matching was cleared during the delay, this answer is dropped.
                        if (!matching) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomMatchStateObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomMatchStateObj.class);
                            if (obj != null) {
                                if ("0".equals(obj.getState())) {
                                    pollMatchState(count + 1);
                                } else if ("1".equals(obj.getState())) {
                                    chatRoomPresenter.joinRoom(obj.getRoom_id());
                                    matching = false;
                                    updateMatchBar();
                                } else {
                                    ToastUtils.show("匹配出现错误,请稍后再试");
                                    matching = false;
                                    updateMatchBar();
                                }
                            } else {
                                ToastUtils.show("匹配出现错误,请稍后再试");
                                matching = false;
                                updateMatchBar();
                            }
                        }
                    }
                }));
    }

    /**
     * Asks for the user's own room. A parsed room with an id becomes myRoom; otherwise myRoom
     * keeps its earlier value. In both cases the create button is redrawn.
     */
    private void loadCurrentRoom() {
        addDisposable(ApiClient.getApi().getMyRoom(UserUtils.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomInfoObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomInfoObj.class);
                            if (obj != null && obj.getRoom_id() != null) {
                                myRoom = obj;
                                updateCreateRoomButton();
                            } else {
                                updateCreateRoomButton();
                            }
                        }
                    }
                }));
    }

    /**
     * Requires myRoom to be set. The fetched detail is stored in ChatRoomManager's room info
     * before myRoom is joined.
     */
    private void loadRoomDetail() {
        addDisposable(ApiClient.getApi().getChatRoomDetail(myRoom.getRoom_id())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomDetailObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomDetailObj.class);
                            if (obj != null) {
                                ChatRoomManager.getInstance(mContext).getRoomInfo().setmRoomDetail(obj);
                                chatRoomPresenter.joinRoom(myRoom);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests one page of 20 rooms, the same step onLoadMore adds to offset. A topic-bound lobby
     * sends its own topic id; otherwise it sends the checked selectedTopics keys, or null when
     * none are chosen.
     */
    final void loadRooms() {
        String topicId = topic != null ? topic.getTopic_id() : joinKeys(selectedTopics);
        String filter = joinKeys(selectedFilters);
        addDisposable(ApiClient.getApi().getRoomList(offset, 20, topicId, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onFailure(e);
                        showError();
                        // Stops both indicators on failure, as onComplete does on success.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomListResultObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomListResultObj.class);
                            if (obj != null) {
                                appendRooms(obj.getRooms());
                            } else if (offset == 0) {
                                showError();
                            }
                        } else {
                            // An empty or unparsable result shows the error view only on the first
                            // page, so a later page keeps the rows already loaded.
                            if (offset == 0) {
                                showError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Fetches room filters for a topic key; if there are any, the room popup opens. With none, the
     * choice is final: filterType 1 starts a match with no topic, and otherwise selectedFilters is
     * cleared and page 0 reloads, both closing the popup. An unparsed result does nothing.
     */
    final void loadRoomFilters(String topic) {
        addDisposable(ApiClient.getApi().getChatRoomFilters(topic, "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomFiltersObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomFiltersObj.class);
                            if (obj != null) {
                                roomFilters = obj.getFilter();
                                if (!StringUtils.isEmptyList(roomFilters)) {
                                    showRoomFilterPopup();
                                } else {
                                    if (filterType == 1) {
                                        requestMatch(null, "1");
                                        filterPopup.dismissPopup();
                                    } else {
                                        selectedFilters = null;
                                        offset = 0;
                                        loadRooms();
                                        filterPopup.dismissPopup();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Turns each category into a single-select filter group whose options are its topics, with key
     * = topic id and desc = name. Two categories with 3 and 2 topics give 2 groups and 5 options.
     * An empty or unparsed list leaves topicFilters and the popup unchanged.
     */
    final void loadTopicCategories() {
        addDisposable(ApiClient.getApi().getTopicCategories("1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            List<ChatRoomTopicCategoryObj> list = JsonUtils.parseList(
                                    result.getResult(), ChatRoomTopicCategoryObj.class);
                            if (!StringUtils.isEmptyList(list)) {
                                List<FiltersObj> filters = new ArrayList<>();
                                for (ChatRoomTopicCategoryObj category : list) {
                                    FiltersObj filter = new FiltersObj();
                                    filter.setDesc(category.getDesc());
                                    filter.setMultiselect("false");
                                    List<KeyDescObj> children = new ArrayList<>();
                                    for (BBSTopicObj topic : category.getTopics()) {
                                        KeyDescObj keyDesc = new KeyDescObj();
                                        keyDesc.setKey(topic.getTopic_id());
                                        keyDesc.setDesc(topic.getName());
                                        children.add(keyDesc);
                                    }
                                    filter.setFilters(children);
                                    filters.add(filter);
                                }

                                topicFilters = filters;
                                showTopicFilterPopup();
                            }
                        }
                    }
                }));
    }

    /**
     * Room-filter mode: reset goes to FilterRefreshClickListener and confirm to
     * FilterApplyClickListener. The popup opens below the filter row.
     */
    final void showRoomFilterPopup() {
        View.OnClickListener refresh = new FilterRefreshClickListener(this);
        View.OnClickListener confirm = new FilterApplyClickListener(this);
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(mContext, roomFilters, 0, refresh, confirm);
        } else {
            filterPopup.setData(roomFilters, 0, refresh, confirm);
        }
        filterPopup.showBelow(filterRoomView);
    }

    /**
     * Topic mode: reset goes to FilterResetClickListener and confirm to
     * FilterConfirmClickListener, which leads on to loadRoomFilters for the picked topic.
     */
    final void showTopicFilterPopup() {
        View.OnClickListener refresh = new FilterResetClickListener(this);
        View.OnClickListener confirm = new FilterConfirmClickListener(this);
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(mContext, topicFilters, 1, refresh, confirm);
        } else {
            filterPopup.setData(topicFilters, 1, refresh, confirm);
        }
        filterPopup.showBelow(filterRoomView);
    }

    /**
     * Order matters here. Views are bound before anything touches them, topic is read before
     * initRecyclerView decides on the follow header, and initMatchAnimation creates rotateAnimator
     * before updateMatchBar uses it.
     */
    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.fragment_chat_lobby);
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            topic = (BBSTopicObj) getArguments().getSerializable("room_topic");
        }

        // A topic-bound lobby starts with that topic as its only selected topic and match filter,
        // built as one KeyDescObj shared by both lists.
        if (topic != null) {
            KeyDescObj topicItem = new KeyDescObj();
            topicItem.setKey(topic.getTopic_id());
            topicItem.setDesc(topic.getName());
            selectedTopics = new ArrayList<>();
            selectedMatchFilters = new ArrayList<>();
            selectedTopics.add(topicItem);
            selectedMatchFilters.add(topicItem);
        }

        chatRoomManager = ChatRoomManager.getInstance(mContext);

        initRecyclerView();
        // Pull-to-refresh restarts at page 0 and reloads follow data and rooms; the user's own
        // room is not reloaded here.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadFollowData();
                loadRooms();
            }
        });
        // Load-more advances offset by the page size, so appendRooms adds the new page below the
        // current rows.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                offset += 20;
                loadRooms();
            }
        });

        initMatchAnimation();

        showLoading();
        loadFollowData();
        loadRooms();

        loadCurrentRoom();
        updateMatchBar();
        loadUserMedals();
    }

    /**
     * Continues the room-setting flow. A topic picked under REQUEST_CHOOSE_TOPIC opens
     * ChatRoomCreateActivity with that topic, and its result under REQUEST_CREATE_ROOM sends the
     * topic and filter to createRoomWithTopic. A result other than OK, or missing data, ends the
     * flow silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHOOSE_TOPIC) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String topic = data.getStringExtra("room_basic_info_topic");
                    startActivityForResult(ChatRoomCreateActivity.createIntent(mContext, topic, 1), REQUEST_CREATE_ROOM);
                }
            }
        } else if (requestCode == REQUEST_CREATE_ROOM) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String topic = data.getStringExtra("room_basic_info_topic");
                    String filter = data.getStringExtra("room_basic_info_filter");
                    createRoomWithTopic(topic, filter);
                }
            }
        }
    }

    /**
     * Loads the notice message and recommended topics. The notice bar is redrawn whenever a result
     * arrives, even one that fails to parse, and then shows the last stored message.
     */
    private void loadRoomHeader() {
        addDisposable(ApiClient.getApi().getRoomListHeader()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        if (result != null && result.getResult() != null) {
                            ChatRoomListHeaderObj obj = JsonUtils.parseObject(result.getResult(), ChatRoomListHeaderObj.class);
                            if (obj != null) {
                                noticeMessage = obj.getMsg();
                                bindListHeader(obj);
                            }
                            updateNotice();
                        }
                    }
                }));
    }

    /**
     * Users who are not logged in skip the call. On success the chat medals are written into the
     * cached user and saved through PrefsUtils.
     */
    private void loadUserMedals() {
        if (!UserUtils.isLoggedIn()) {
            return;
        }
        addDisposable(ApiClient.getApi().getUserMedals(UserUtils.getUserId(), "chat")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (result != null && result.getResult() != null) {
                            UserMedalsResult obj = JsonUtils.parseObject(result.getResult(), UserMedalsResult.class);
                            if (obj != null) {
                                if (obj.getChat() != null) {
                                    User user = UserUtils.getUser();
                                    user.setChatroomMedals(obj.getChat());
                                    PrefsUtils.saveUser(user);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Updates myRoom's info on the server with the chosen topic and filter under the keys room_id,
     * topic_id and filt; myRoom must be set. If ChatRoomManager already holds this room,
     * loadRoomDetail refreshes its detail and then joins; otherwise the room is joined directly.
     */
    private void createRoomWithTopic(String topic, String filter) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", myRoom.getRoom_id());
        params.put("topic_id", topic);
        params.put("filt", filter);
        addDisposable((io.reactivex.disposables.Disposable) ApiClient.getApi().updateChatRoomInfo(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        // The manager's room id is null-checked before it is compared with
                        // myRoom's id.
                        if (ChatRoomManager.getInstance(mContext).getRoomInfo().getRoom_id() != null
                                && myRoom.getRoom_id().equals(ChatRoomManager.getInstance(mContext).getRoomInfo().getRoom_id())) {
                            loadRoomDetail();
                        } else {
                            chatRoomPresenter.joinRoom(myRoom);
                        }
                    }
                }));

    }

    /**
     * Changes only the bottom bar's bottom margin, then reapplies the params so the change takes
     * effect.
     */
    public void setBottomMargin(int marginBottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vgBottomBar.getLayoutParams();
        params.bottomMargin = marginBottom;
        vgBottomBar.setLayoutParams(params);
    }

    /**
     * Leaves the match queue with match flag "0" and does nothing when matching is false. On
     * success with showToast, a toast appears and both matching and the bar are cleared; with
     * showToast false both stay as they are. A non-empty topic then requests a new match for it.
     */
    public void exitMatch(boolean showToast, String topic) {
        if (!matching) {
            return;
        }
        addDisposable(ApiClient.getApi().matchRoom(null, null, "0")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!ChatLobbyFragment.this.isActive()) {
                            return;
                        }
                        if (showToast) {
                            ToastUtils.show("已退出匹配队列");
                            matching = false;
                            updateMatchBar();
                        }
                        if (!StringUtils.isEmpty(topic)) {
                            requestMatch(topic, "1");
                        }
                    }
                }));
    }
}
