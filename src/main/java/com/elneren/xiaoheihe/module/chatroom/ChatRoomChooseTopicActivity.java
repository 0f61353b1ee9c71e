/*
 * Shows a grid of chat-room topics grouped by category and lets the user pick one. The page type
 * read from the intent decides the title here and what a click does in TopicClickListener.
 * installViews sets up the grid, adapter and pull-to-refresh, then calls fetchTopicCategories,
 * which parses the response and flattens the categories into the shared topics list; showTopics
 * replaces that list's contents and notifies the adapter. A header row is a BBSTopicObj whose
 * virtual topic tag is set, and the span lookup, item decoration and TopicAdapter all branch on
 * that tag, so real topics must leave it empty.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomTopicCategoryObj;
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomChooseTopicActivity extends BaseActivity {
    /**
     * Values of the "page_type" extra, which TopicClickListener branches on: 0 opens room
     * creation, 2 opens the lobby, and any other value returns the chosen topic id as the result.
     */
    public static final int TYPE_FIND_PEOPLE = 0;
    public static final int TYPE_CHANGE_TOPIC = 1;
    public static final int TYPE_RECOMMEND = 2;
    /**
     * The adapter, the span lookup and the item decoration all share this list by reference. It is
     * changed in place and never reassigned, so all three keep seeing the same data.
     */
    private List<BBSTopicObj> topics = new ArrayList<>();
    private MultiLayoutRecyclerAdapter<BBSTopicObj> adapter;

    @BindView(R.id.rv)
    RecyclerView mRvList;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    int pageType;

    /**
     * Uses type 0, the same as TYPE_FIND_PEOPLE.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChatRoomChooseTopicActivity.class);
        intent.putExtra("page_type", 0);
        return intent;
    }

    public static Intent createIntentWithType(Context context, int type) {
        Intent intent = new Intent(context, ChatRoomChooseTopicActivity.class);
        intent.putExtra("page_type", type);
        return intent;
    }

    private void fetchTopicCategories() {
        addDisposable(ApiClient.getApi().getChatRoomTopics(null).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The isActive checks drop callbacks that arrive once the screen is no
                        // longer active, so no views are touched after that.
                        if (!isActive()) {
                            return;
                        }
                        super.onFailure(e);
                        showError();
                        // The refresh is ended here as well as in onComplete, so the spinner stops
                        // whichever way the stream ends.
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onSuccess(Result<EncryptionParamsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onSuccess(result);
                        // A null result or a parsed but empty category list shows the error view.
                        if (result != null && result.getResult() != null) {
                            List<ChatRoomTopicCategoryObj> categories = JsonUtils.parseList(result.getResult(), ChatRoomTopicCategoryObj.class);
                            if (!StringUtils.isEmptyList(categories)) {
                                showContentView();
                                List<BBSTopicObj> topicList = new ArrayList<>();
                                // Each category becomes a header item followed by its topics
                                for (ChatRoomTopicCategoryObj category : categories) {
                                    // A bare object whose only field set is the tag acts as the
                                    // section header row for this category.
                                    BBSTopicObj headerTopic = new BBSTopicObj();
                                    headerTopic.setVirtual_topic_tag(category.getDesc());
                                    topicList.add(headerTopic);
                                    // For example, category A with topics [x, y] and category B
                                    // with [z] flatten to [headerA, x, y, headerB, z].
                                    topicList.addAll(category.getTopics());
                                }
                                showTopics(topicList);
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Copies into the existing list rather than replacing it, because the adapter and the grid
     * callbacks hold that list.
     */
    private void showTopics(List<BBSTopicObj> topics) {
        showContentView();
        this.topics.clear();
        this.topics.addAll(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this);
        // A missing extra falls back to 0, the find-people type. Any value other than 0 or 2 gets
        // the change-topic title.
        pageType = getIntent().getIntExtra("page_type", 0);
        if (pageType == TYPE_FIND_PEOPLE) {
            mTitleBar.setTitle("找人一起玩");
        } else if (pageType == TYPE_RECOMMEND) {
            mTitleBar.setTitle("为您推荐");
        } else {
            mTitleBar.setTitle("更换房间主题");
        }
        mTitleBarDivider.setVisibility(View.VISIBLE);
        adapter = new TopicAdapter(this, mContext, topics);

        // The column count comes from ConceptTopicsAdapter.getSpanCount, the same value that
        // header rows span below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, ConceptTopicsAdapter.getSpanCount(mContext));
        // Header items take the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span every column and topics take one. For example, with 3 columns,
                // [header, x, y, z, w] lays out as the header alone, then x y z, then w on its own
                // row. An empty list yields 1.
                if (!StringUtils.isEmptyList(topics) && !StringUtils.isEmpty(topics.get(position).getVirtual_topic_tag())) {
                    return ConceptTopicsAdapter.getSpanCount(mContext);
                } else {
                    return 1;
                }
            }
        });
        mRvList.setLayoutManager(gridLayoutManager);
        mRvList.setPadding(DisplayUtils.dp2px(mContext, 12), 0, DisplayUtils.dp2px(mContext, 8), 0);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The position can be -1 (NO_POSITION), or past the end of a list that has just
                // been cleared, so those views get no offset.
                if (position < 0 || position >= topics.size()) {
                    return;
                }
                // Only topic cells get the 4dp bottom gap; header rows keep zero offsets.
                if (StringUtils.isEmpty(topics.get(position).getVirtual_topic_tag())) {
                    rect.set(0, 0, 0, DisplayUtils.dp2px(mContext, 4));
                }
            }
        });
        mRvList.setBackgroundResource(R.color.white);
        mRvList.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                fetchTopicCategories();
            }
        });
        // Load-more is off because one request returns every category.
        mSmartRefreshLayout.setEnableLoadMore(false);
        showLoading();
        fetchTopicCategories();
    }

    @Override
    protected void reloadData() {
        showLoading();
        fetchTopicCategories();
    }

}
