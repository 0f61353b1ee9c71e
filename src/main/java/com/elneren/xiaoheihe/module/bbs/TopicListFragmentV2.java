/*
 * Shows the topic index as a searchable list with a hot/name sort header, an alphabetical index
 * bar and drawn pinyin section headers. loadTopics fetches the index, and applyTopicIndex stores
 * it in allTopics with 1-based ranks. filterTopics, sortTopics, updateEmptyView and a notify on
 * headerAdapter then rebuild filteredTopics, the list that the adapter, the item decoration and
 * the index bar all read. Search input, tab changes and refresh broadcasts run that same rebuild
 * or reload; follow and unfollow send the broadcast so the list reloads. The sort header holds
 * adapter position 0, so a topic's index is its layout position minus one.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.account.utils.TabEntity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.IndexBar;
import com.elneren.xiaoheihe.view.callback.OnRecyclerViewOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopicListFragmentV2 extends BaseFragment2 {

    @BindView(R.id.et_search_topic)
    EditText et_search_topic;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.vg_empty)
    ViewGroup vg_empty;

    @BindView(R.id.indexBar)
    IndexBar indexBar;
    
    
    /**
     * Registered in onBindViews and unregistered in onDestroyView; any broadcast with the refresh
     * action triggers a fresh loadTopics.
     */
    private TopicReceiver topicReceiver = new TopicReceiver();
    
    private MultiLayoutRecyclerAdapter<BBSTopicObj> topicAdapter;
    private CommonTabLayout sortTabLayout;
    /**
     * The adapter actually attached to the RecyclerView; it wraps topicAdapter and adds the sort
     * header, so all change notifications go through it.
     */
    private RVHeaderFooterAdapter headerAdapter;
    /**
     * Full server list in server order, with ranks set; filteredTopics is rebuilt from it.
     */
    private List<BBSTopicObj> allTopics = new ArrayList<>();
    /**
     * This same list instance is handed to the adapter, so it must only be changed in place with
     * clear and add, never replaced.
     */
    List<BBSTopicObj> filteredTopics = new ArrayList<>();
    private String searchKeyword = "";
    /**
     * Read by the adapter and by the item decoration on every layout; only the sort tabs change
     * it.
     */
    int sortMode = 0;// 0：热度，1：名称
    /**
     * 22dp converted to pixels once; used both as the gap reserved above a group's first row and
     * as the height of the drawn strip.
     */
    private int sectionHeaderHeight; // 分组头部高度
    private LinearLayoutManager layoutManager;


    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_topic_list_v2);
        unbinder = ButterKnife.bind(this, view);
        sectionHeaderHeight = DisplayUtils.dp2px(activity, 22);

        // Created before setupList because setupList wraps topicAdapter in headerAdapter.
        topicAdapter = new TopicListAdapter(this, activity, filteredTopics);
        setupList();
        
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadTopics();
            }
        });
        // The whole index arrives in one request, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        
        // needsLoad comes from the base fragment; this only shows the loading view, and the
        // request itself starts in onFirstLoad.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadTopics();
    }

    @Override
    protected void onRetry() {
        // Retry repeats the full load from the loading state.
        showLoadingView();
        loadTopics();
    }

    @Override
    public void onBindViews() {// 注册刷新广播并监听搜索输入
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is sent by sendRefreshBroadcast, so any follow or unfollow done
        // here reloads this list.
        intentFilter.addAction("com.ixrilin.refresh.topic");
        activity.registerReceiver(topicReceiver, intentFilter);
        LogUtils.printLog("topictest", "registerEvents=");
        et_search_topic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each keystroke cancels the pending search, so only text left unchanged
                // for 100 ms is applied. Typing "ab" quickly filters once, for "ab".
                searchHandler.removeCallbacksAndMessages(null);
                Message message = searchHandler.obtainMessage();
                message.obj = ResourceUtils.normalizeKeyword(s.toString());
                searchHandler.sendMessageDelayed(message, 100);
            }
        });
    }

    private class TopicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading replaces allTopics and reapplies the current keyword and sort mode.
            if (intent.getAction().equals("com.ixrilin.refresh.topic")) {
                 loadTopics();
            }
        }
    }

    /**
     * 初始化列表、分组装饰和排序切换头部
     */
    private void setupList() {
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // In name mode, reserves a sectionHeaderHeight gap above the first row of each pinyin
        // group and paints the group label into that gap.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout position counts the sort header at 0, so topic index is position minus
                // one.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (sortMode == 1) {
                    // The sort header never gets a section gap.
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else if (position == 1) {
                        // The first topic always opens a group.
                        outRect.set(0, sectionHeaderHeight, 0, 0);
                    } else if (position > 0 && filteredTopics.get(position - 1).getPinyin_tag() != null && !filteredTopics.get(position - 1).getPinyin_tag().equals(filteredTopics.get(position - 1 - 1).getPinyin_tag())) {
                        outRect.set(0, sectionHeaderHeight, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Strips span the list's width inside its horizontal padding.
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int position = params.getViewLayoutPosition();
                    // Hot mode draws nothing, and the sort header never has a strip.
                    if (sortMode != 1 || position == 0) {
                        continue;
                    } else if (position == 1 && filteredTopics.get(0).getPinyin_tag() != null) {
                        drawSectionHeader(c, left, right, child, params, 0);
                    } else if (position > 0 && filteredTopics.get(position - 1).getPinyin_tag() != null && !filteredTopics.get(position - 1).getPinyin_tag().equals(filteredTopics.get(position - 1 - 1).getPinyin_tag())) {
                        drawSectionHeader(c, left, right, child, params, position - 1);
                    }
                }
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
        // The index bar drives scrolling through the same layout manager that the list uses.
        indexBar.setNeedRealIndex(false).setLayoutManager(layoutManager);
        headerAdapter = new RVHeaderFooterAdapter(topicAdapter);
        // 创建排序切换头部
        View headerView = layoutInflater.inflate(R.layout.item_sort_type, mRecyclerView, false);
        sortTabLayout = headerView.findViewById(R.id.tl_sort_type);
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        tabData.add(new TabEntity(ResourceUtils.getString(R.string.deck_sort_hot)));
        tabData.add(new TabEntity(ResourceUtils.getString(R.string.name)));
        sortTabLayout.setTabData(tabData);
        sortTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Hot tab hides the index bar and name tab shows it; other positions leave
                // sortMode unchanged but still re-sort and redraw.
                if (position == 0) {
                    sortMode = 0;
                    indexBar.setVisibility(View.GONE);
                } else if (position == 1) {
                    sortMode = 1;
                    indexBar.setVisibility(View.VISIBLE);
                }
                sortTopics();

                updateEmptyView();
                // Notifying headerAdapter rather than topicAdapter keeps the header-shifted
                // positions consistent and triggers the decorations to recompute.
                headerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        headerAdapter.addHeaderView(R.layout.item_sort_type, headerView);
        
        mRecyclerView.setAdapter(headerAdapter);

        // Keeps the index bar's selected letter in step with the first visible row.
        mRecyclerView.setOnScrollListener(new OnRecyclerViewOnScrollListener() {
            @Override
            public void onPosition(int firstVisiblePos) {
                LogUtils.printLog("indexbar", "onPosition" + firstVisiblePos);
                // When a topic row is first, its tag is selected, after a bounds check because the
                // list may have shrunk; when the header is first, the first topic's tag is
                // selected.
                if (firstVisiblePos > 0) {
                    if(!StringUtils.isEmptyList(filteredTopics) && firstVisiblePos - 1 < filteredTopics.size()) {
                        indexBar.setSelected(filteredTopics.get(firstVisiblePos - 1).getPinyin_tag());
                    }
                } else {
                    if(!StringUtils.isEmptyList(filteredTopics)){
                        indexBar.setSelected(filteredTopics.get(0).getPinyin_tag());
                    }
                }
            }
        });
    }
    
    /**
     * 绘制分组头部
     */
    private void drawSectionHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // Label inset from the row's left edge, added to the child's own padding.
        int paddingLeft = DisplayUtils.dp2px(activity, 14);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColor(R.color.white));
        // Fills the strip from sectionHeaderHeight above the child's top margin down to that
        // margin, covering the gap reserved by getItemOffsets.
        c.drawRect(left, child.getTop() - params.topMargin - sectionHeaderHeight, right, child.getTop() - params.topMargin, paint);
        paint.setColor(ResourceUtils.getColor(R.color.divider_color));
        paint.setStrokeWidth(DisplayUtils.dp2px(activity, 1));
        // A 1dp divider line sits at the strip's bottom edge.
        c.drawLine(left, child.getTop() - params.topMargin, right, child.getTop() - params.topMargin, paint);
        paint.setFakeBoldText(true);
        paint.setColor(ResourceUtils.getColor(R.color.text_primary_color));
        paint.setTextSize(ResourceUtils.getDimension(R.dimen.text_size_12));
        Rect bounds = new Rect();
        paint.getTextBounds(filteredTopics.get(position).getPinyin_tag(), 0, filteredTopics.get(position).getPinyin_tag().length(), bounds);
        // The baseline is raised half the strip minus half the text height above the strip bottom.
        // Example: a 44px strip and 16px text give a baseline 22 - 8 = 14px above it, centering
        // the text; both halves use integer division.
        c.drawText(filteredTopics.get(position).getPinyin_tag(), paddingLeft + child.getPaddingLeft(), child.getTop() - params.topMargin - (sectionHeaderHeight / 2 - bounds.height() / 2), paint);
    }

    private void loadTopics() {
            // Always requests the full index for "all"; parsing runs on the io scheduler and
            // results are delivered on the main thread.
            addDisposable(ApiClient.getApi().getTopicIndex("all", null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                        @Override
                        public void onNext(Result<BBSTopicIndexObj> result) {
                            // Each callback returns early when the fragment is no longer active,
                            // so no view is touched after it goes away.
                            if (!isActive()) {
                                return;
                            }
                            // Both notices are stored only when non-empty, so an empty response
                            // keeps the previously saved text.
                            if (!StringUtils.isEmpty(result.getResult().getNotify())) {
                                PrefsUtils.putString("write_post_notify", result.getResult().getNotify());
                            }
                            if (!StringUtils.isEmpty(result.getResult().getTitle_notify())) {
                                PrefsUtils.putString("write_post_title_notify", result.getResult().getTitle_notify());
                            }
                            // Applied after the notices are saved; the list rebuild happens here.
                            applyTopicIndex(result.getResult());
                        }

                        @Override
                        public void onComplete() {
                            if (!isActive()) {
                                return;
                            }
                            // Ends the pull-to-refresh animation with no delay, whether or not
                            // data arrived.
                            mRefreshLayout.finishRefresh(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isActive()) {
                                return;
                            }
                            mRefreshLayout.finishRefresh(0);
                            super.onError(e);
                            // The error view is shown only when the view state is not 0.
                            if (getViewState() != 0) {
                                showErrorView();
                            }
                        }
                    }));
    }

    private void applyTopicIndex(BBSTopicIndexObj obj) {
        // Content is shown even for a null or empty response; in that case the previous lists stay
        // as they were.
        showContent();
        if (obj == null) {
            return;
        }
        // Only a non-empty child list replaces allTopics, so an empty response never clears the
        // visible topics.
        if (obj.getTopics() != null && !StringUtils.isEmptyList(obj.getTopics().getChildren())) {
            allTopics.clear();
            allTopics.addAll(obj.getTopics().getChildren());
            // Ranks record server order, 1-based; hot mode later sorts by them to restore that
            // order.
            for (int i = 0; i < allTopics.size(); i++) {
                allTopics.get(i).setRank(i + 1);
            }
            filterTopics();
            sortTopics();
            updateEmptyView();
            headerAdapter.notifyDataSetChanged();
        }
    }
    
    private void updateEmptyView() {
        if (StringUtils.isEmptyList(filteredTopics)) {
            vg_empty.setVisibility(View.VISIBLE);
        } else {
            vg_empty.setVisibility(View.GONE);
        }
    }

    private void filterTopics() {
        // With no topics loaded, filteredTopics is left untouched.
        if (!StringUtils.isEmptyList(allTopics)) {
            filteredTopics.clear();
            if (StringUtils.isEmpty(searchKeyword)) {
                filteredTopics.addAll(allTopics);
            } else {
                for (int i = 0; i < allTopics.size(); i++) {
                    // Case-sensitive substring match on the name with the normalized keyword; no
                    // other field is searched.
                    if (allTopics.get(i).getName().contains(searchKeyword)) {
                        filteredTopics.add(allTopics.get(i));
                    }
                }
            }
        }
    }

    private void sortTopics() {
        if (sortMode == 0) {
            Collections.sort(filteredTopics, new Comparator<BBSTopicObj>() {
                @Override
                public int compare(BBSTopicObj o1, BBSTopicObj o2) {
                    // Ascending rank, that is server order. Ranks are small positive values, so
                    // the subtraction cannot overflow. Example: ranks 3 and 1 give 2, placing rank
                    // 1 first.
                    return o1.getRank() - o2.getRank();
                }
            });
        } else if (sortMode == 1) {
            // Name mode applies no comparator here; the same list the adapter shows is handed to
            // the index bar.
            indexBar.setSourceData(filteredTopics);
        }
    }


    public void followTopic(final String topicId) {
            // Success is reported with the server's message, or a generic success text when that
            // is empty.
            addDisposable(ApiClient.getApi().followTopic(topicId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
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
                                ToastUtils.show(getString(R.string.success));
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!isActive()) {
                                return;
                            }
                            // The broadcast reloads every registered receiver, this fragment
                            // included, so the follow button state comes from fresh server data.
                            sendRefreshBroadcast();
                            super.onComplete();
                        }
                    }));
    }

    /**
     * Goes out app-wide through the activity; TopicReceiver listens for this action.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ixrilin.refresh.topic");
        activity.sendBroadcast(intent);
    }


    public void unfollowTopic(final String topicId) {
            addDisposable(ApiClient.getApi().unfollowTopic(topicId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (!isActive()) {
                                return;
                            }
                            super.onNext(result);
                            if (!StringUtils.isEmpty(result.getMsg())) {
                                ToastUtils.show(result.getMsg());
                            } else {
                                ToastUtils.show(getString(R.string.success));
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!isActive()) {
                                return;
                            }
                            sendRefreshBroadcast();
                            super.onComplete();
                        }
                    }));
    }

    @Override
    public void onDestroyView() {
        // Pairs with registration in onBindViews; it runs before the base teardown.
        activity.unregisterReceiver(topicReceiver);
        super.onDestroyView();
    }

    /**
     * Runs on the thread that created the fragment, so the rebuild and notify happen on the UI
     * thread.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The stored keyword also applies to later reloads, since applyTopicIndex filters with
            // it.
            searchKeyword = (String) msg.obj;
            filterTopics();
            sortTopics();
            updateEmptyView();
            headerAdapter.notifyDataSetChanged();
        }
    };
}
