/*
 * Shows a pinyin-indexed list of forum topics with tabs for all topics and followed topics, a
 * debounced search box, and follow and unfollow buttons. Data flows from loadTopics or
 * searchTopics into the allTopics, followTopics or searchTopics caches, and refreshDisplayList
 * copies the right one into displayTopics. The header-wrapped TopicAdapter, the section-header
 * item decoration and the IndexBar all read displayTopics. Each rebuild is followed by
 * updateEmptyState and notifyDataSetChanged on wrapperAdapter. Follow changes end in a broadcast
 * that this fragment's RefreshReceiver answers by reloading, so the receiver is registered in
 * onBindViews and unregistered in onDestroy.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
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
import java.util.List;

public class ManageTopicFragment extends BaseFragment2 {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.vg_empty)
    ViewGroup vg_empty;
    @BindView(R.id.et_search_topic)
    EditText et_search_topic;
    /**
     * Server caches: allTopics and followTopics are filled by loadTopics, searchTopics by
     * searchTopics; none is shown directly, only copied into displayTopics.
     */
    private List<BBSTopicObj> allTopics = new ArrayList<>();
    private List<BBSTopicObj> followTopics = new ArrayList<>();
    private List<BBSTopicObj> searchTopics = new ArrayList<>();
    /**
     * The one list every view reads. It is only cleared and refilled in place, never reassigned,
     * because TopicAdapter was built with this instance and also reads fragment.displayTopics
     * directly for its dividers.
     */
    List<BBSTopicObj> displayTopics = new ArrayList<>();
    private View headerView;
    private MultiLayoutRecyclerAdapter<BBSTopicObj> adapter;
    private RVHeaderFooterAdapter wrapperAdapter;
    private LinearLayoutManager layoutManager;
    private CommonTabLayout tabLayout;
    /**
     * allCount is the size of the last non-empty all-topics list. followCount is parsed from the
     * follow_count string of an all-topics response, so loading the follow tab alone never changes
     * it.
     */
    private int followCount, allCount;
    /**
     * An empty keyword means no search is active; refreshDisplayList and the pull-to-refresh
     * listener switch between search mode and tab mode on it.
     */
    private String keyword = "";
    private List<RadioButton> tabButtons = new ArrayList<>();
    /**
     * Value 2 comes from the hidden rb_2 button, and loadTopics and refreshDisplayList treat it
     * like 0.
     */
    private int selectedTab = 0;               //默认:0，全部话题；1，我关注的话题

    @BindView(R.id.iv_del)
    ImageView ivDel;
    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    /**
     * ivDel and et_search_topic are set only by ButterKnife.bind in onViewInflated, so this needs
     * to run after it; the receiver registered here is paired with the unregister in onDestroy.
     */
    @Override
    public void onBindViews() {
        //注册刷新广播事件通知
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixrilin.refresh.topic");
        activity.registerReceiver(refreshReceiver, filter);
        LogUtils.printLog("topictest", "registerEvents=");
        ivDel.setOnClickListener(new ClearSearchClickListener(this));

        et_search_topic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping pending messages debounces typing. For quick input a, ab, abc only the
                // last message survives, so a single search for the normalized form of abc goes
                // out 100 ms after the final keystroke.
                searchHandler.removeCallbacksAndMessages(null);
                Message msg = searchHandler.obtainMessage();
                msg.obj = ResourceUtils.normalizeKeyword(s.toString());
                searchHandler.sendMessageDelayed(msg, 100);

                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. It stores keyword before searching, so the searchTopics callbacks can drop
     * responses whose key no longer matches.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyword = (String) msg.obj;
            searchTopics(keyword);
        }
    };

    /**
     * Height in pixels of the gap reserved above each first topic of a pinyin group, and of the
     * band drawSectionHeader paints into it; computed from 22 dp in onViewInflated.
     */
    private int sectionHeight;


    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any broadcast with this action, including the one this fragment sends after follow
            // or unfollow, reloads only the list of the currently selected tab.
            if (intent.getAction().equals("com.ixrilin.refresh.topic")) {
                loadTopics();
            }

        }
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewInflated(View view) {

        setContentLayout(R.layout.fragment_topic_list_v2);
        titleBar.setTitle(ResourceUtils.getString(R.string.manage_topic));

        // Inside MineActivity the window is told not to resize for the soft keyboard.
        if (getActivity() instanceof MineActivity) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        unbinder = ButterKnife.bind(this, view);

        // Must be set before setupRecyclerView, whose item decoration uses it.
        sectionHeight = DisplayUtils.dp2px(activity, 22);

        // Created before setupRecyclerView because wrapperAdapter wraps this adapter there.
        adapter = new TopicAdapter(this, activity, displayTopics);

        // 设置索引栏
        setupRecyclerView();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A pull refreshes whatever is on screen: the current search when a keyword is
                // set, otherwise the current tab's list.
                if (!StringUtils.isEmpty(keyword)) {
                    searchTopics(keyword);
                } else {
                    loadTopics();
                }
            }
        });
        mRefreshLayout.setEnableLoadMore(false);

        // The loading view stays until handleTopicsResult calls showContent or onError shows the
        // error view.
        showLoadingView();
        loadTopics();
    }

    private void updateEmptyState() {
        // The empty view covers a search with no hits as well as an empty tab.
        if (StringUtils.isListEmpty(displayTopics)) {
            vg_empty.setVisibility(View.VISIBLE);
        } else {
            vg_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadTopics();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        indexBar.setVisibility(View.VISIBLE);
        // wrapperAdapter is assigned further down, before setAdapter, so it exists whenever these
        // callbacks run for laid-out items.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout positions count the header row, so when the header is attached it is
                // position 0 and the first topic is position 1.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // offset is 1 while the tab header is attached and 0 in search mode, where
                // refreshDisplayList removes the header.
                int offset = wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header) ? 1 : 0;
                if (position < offset) {
                    outRect.set(0, 0, 0, 0);
                } else if (position == offset) {
                    outRect.set(0, sectionHeight, 0, 0);
                } else {
                    // Otherwise a gap is added only where a topic's pinyin tag differs from the
                    // previous topic's. With tags A, A, B under the header, layout positions 1 and
                    // 3 get sectionHeight on top and position 2 gets none.
                    position = wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header) ? position - 1 : position;
                    if ((position > 0)
                            && (displayTopics.get(position).getPinyin_tag() != null)
                            && (!displayTopics.get(position).getPinyin_tag()
                            .equals(displayTopics.get(position - 1)
                                    .getPinyin_tag()))) {
                        outRect.set(0, sectionHeight, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Mirrors getItemOffsets, so a band is painted into exactly the gaps reserved
                // there, and only for children currently laid out.
                super.onDraw(c, parent, state);
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int position = params.getViewLayoutPosition();
                    int offset = wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header) ? 1 : 0;
                    if (position < offset) {
                        continue;
                    }
                    int pos;
                    if (position == offset) {
                        pos = 0;
                        drawSectionHeader(c, left, right, child, params, pos);
                        continue;
                    }
                    pos = wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header) ? position - 1 : position;
                    if ((pos > 0) && (displayTopics.get(pos).getPinyin_tag() != null)
                            && (!displayTopics.get(pos).getPinyin_tag()
                            .equals(displayTopics.get(pos - 1)
                                    .getPinyin_tag()))) {
                        drawSectionHeader(c, left, right, child, params, pos);
                    }
                }
            }

            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
            }
        });
        indexBar.setNeedRealIndex(false).setLayoutManager(layoutManager);

        wrapperAdapter = new RVHeaderFooterAdapter(adapter);

        // One header view is inflated and kept, so refreshDisplayList can detach it for search and
        // reattach the same instance.
        headerView = (View) layoutInflater.inflate(R.layout.item_user_bbs_info_header, mRecyclerView, false);
        LinearLayout vg_header = (LinearLayout) headerView.findViewById(R.id.vg_header);

        View divider = (View) layoutInflater.inflate(R.layout.divider, vg_header, false);
        vg_header.addView(divider);

        final RadioGroup radioGroup = (RadioGroup) headerView.findViewById(R.id.rg_user_bbs_info_type);

        // Buttons are built in code; tabButtons keeps them so updateTabTitles can rewrite their
        // labels after each load.
        radioGroup.removeAllViews();
        tabButtons.clear();
        // The children end up ordered rb_0, divider, rb_1, rb_2; rb_2 is GONE, so only two tabs
        // show.
        for (int i = 0; i < 3; i++) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.item_rect_radio_button, radioGroup, false);

            String displayFlag = null;

            tabButtons.add(radioButton);

            if (i == 0) {
                displayFlag = ResourceUtils.getString(R.string.recommend);
                radioButton.setId(R.id.rb_0);
            } else if (i == 1) {
                displayFlag = ResourceUtils.getString(R.string.topic_followed);
                radioButton.setId(R.id.rb_1);
            } else if (i == 2) {
                displayFlag = ResourceUtils.getString(R.string.topic_unfollow);
                radioButton.setId(R.id.rb_2);
                radioButton.setVisibility(View.GONE);
            }

            radioButton.setText(displayFlag);
            radioGroup.addView(radioButton);

            // The check happens before the listener below is set, so the initial selection
            // triggers no tab switch or load.
            if (i == selectedTab) {
                radioButton.setChecked(true);
            }

            if (i == 0) {
                View viewDivider = new View(activity);
                RadioGroup.LayoutParams viewDividerlp = new RadioGroup.LayoutParams(DisplayUtils.dp2px(activity, 1),
                        DisplayUtils.dp2px(activity, 16));
                viewDividerlp.gravity = Gravity.CENTER;
                viewDivider.setLayoutParams(viewDividerlp);
                viewDivider.setBackgroundColor(activity.getResources().getColor(R.color.tab_layout_divider_color));
                radioGroup.addView(viewDivider);
            }
        }

        // The divider sits next to the initially checked rb_0, so it starts hidden, matching what
        // onCheckedChanged would do.
        if (radioGroup.getChildCount() > 1) {
            View child = radioGroup.getChildAt(1);
            if (!(child instanceof RadioButton)) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @androidx.annotation.IdRes int checkedId) {
                // Finds the child index of the checked button, then hides non-button children next
                // to it. For example, checking rb_1 at index 2 hides the divider at index 1, and
                // checking rb_0 at index 0 hides it too. If no id matches, index 0 is assumed.
                int childCount = group.getChildCount();
                int selectPosition = 0;
                for (int i = 0; i < childCount; i++) {
                    View view = group.getChildAt(i);
                    if (view instanceof RadioButton) {
                        int m = view.getId();
                        if (m == checkedId) {
                            selectPosition = i;
                            break;
                        }
                    }
                }
                for (int i = 0; i < childCount; i++) {
                    View view = group.getChildAt(i);
                    if (!(view instanceof RadioButton)) {
                        if (i == (selectPosition - 1) || i == (selectPosition + 1)) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // selectedTab is taken from the id rather than from selectPosition, because
                // selectPosition also counts the divider child.
                if (checkedId == R.id.rb_0) {
                    selectedTab = 0;
                } else if (checkedId == R.id.rb_1) {
                    selectedTab = 1;
                } else if (checkedId == R.id.rb_2) {
                    selectedTab = 2;
                }
                // The follow tab is fetched only while followTopics is empty; afterwards tab
                // switches rebuild displayTopics from the caches without a request.
                if (selectedTab == 1) {              //我关注的话题
                    if (StringUtils.isListEmpty(followTopics)) {
                        loadTopics();
                    } else {
                        refreshDisplayList();
                        updateEmptyState();
                        wrapperAdapter.notifyDataSetChanged();
                    }
                } else {
                    refreshDisplayList();
                    updateEmptyState();
                    wrapperAdapter.notifyDataSetChanged();
                }
            }
        });

        mRecyclerView.setAdapter(wrapperAdapter);
        // The index bar follows scrolling. With the header attached, position 5 selects the tag of
        // displayTopics[4]; positions past the end of the list change nothing.
        mRecyclerView.setOnScrollListener(new OnRecyclerViewOnScrollListener() {
            @Override
            public void onPosition(int position) {
                LogUtils.printLog("indexbar", "onPosition" + position);

                // Layout positions before the header offset lie before the topics, so the position
                // equal to the offset maps to displayTopics[0].
                int offset = wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header) ? 1 : 0;
                if (position >= offset) {     //滑过header后，开始 sectionHeader随着显示pinyin
                    int position_ = position - offset;    //索引从0开始
                    if (!StringUtils.isListEmpty(displayTopics) && position_ < displayTopics.size()) {
                        indexBar.setSelected(displayTopics.get(position_).getPinyin_tag());
                    }
                } else {            //在滑过header 之前 ，默认拿第一位
                    if (!StringUtils.isListEmpty(displayTopics)) {
                        indexBar.setSelected(displayTopics.get(0).getPinyin_tag());
                    }
                }
            }
        });

    }

    /**
     * Paints the band for displayTopics[position] into the gap above child: a white rectangle
     * sectionHeight tall, a divider-coloured line along the child's top edge, then the bold pinyin
     * tag. The text baseline sits sectionHeight/2 minus half the text height above the child's
     * top. With a 44 px band and 16 px tall text it is 14 px up, so the glyphs fall roughly 30 to
     * 14 px above the child, centred in the band.
     */
    private void drawSectionHeader(Canvas c, int left, int right, View child,
                                   RecyclerView.LayoutParams params, int position) {

        final int textPaddingLeft = DisplayUtils.dp2px(activity, 14);

        //画背景
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColor(R.color.white));

        // left and right come from the parent's padding, so the band spans the list's content
        // width, not the child's.
        c.drawRect(left, child.getTop() - params.topMargin - sectionHeight, right, child.getTop()
                - params.topMargin, paint);

        paint.setColor(ResourceUtils.getColor(R.color.divider_color));
        paint.setStrokeWidth(DisplayUtils.dp2px(activity, 1));
        c.drawLine(left, child.getTop() - params.topMargin, right, child.getTop()
                - params.topMargin, paint);
        // 字
        paint.setFakeBoldText(true);
        paint.setColor(ResourceUtils.getColor(R.color.text_primary_color));
        paint.setTextSize(ResourceUtils.getDimension(R.dimen.text_size_12));
        Rect textRect = new Rect();
        paint.getTextBounds(displayTopics.get(position).getPinyin_tag(), 0, displayTopics.get(
                position).getPinyin_tag().length(), textRect);
        c.drawText(displayTopics.get(position).getPinyin_tag(), child.getPaddingLeft()
                        + textPaddingLeft,
                child.getTop() - params.topMargin - (sectionHeight / 2 - textRect.height() / 2),
                paint);

    }


    /**
     * Requests only the tab in view: follow when selectedTab is 1, otherwise all, including for
     * the hidden tab 2. Every callback returns early unless isActive(), so results that arrive
     * after the fragment is inactive are ignored.
     */
    private void loadTopics() {
        final String tab = selectedTab == 1 ? "follow" : "all";
        addDisposable(ApiClient.getApi().getTopicIndex(tab, null).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                    @Override
                    public void onNext(Result<BBSTopicIndexObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // Non-empty notify texts are saved under write_post_notify and
                        // write_post_title_notify; empty ones leave the stored values unchanged.
                        if (result.getResult() != null && !StringUtils.isEmpty(result.getResult().getNotify())) {
                            PrefsUtils.putString("write_post_notify", result.getResult().getNotify());
                        }
                        if (result.getResult() != null && !StringUtils.isEmpty(result.getResult().getTitle_notify())) {
                            PrefsUtils.putString("write_post_title_notify", result.getResult().getTitle_notify());
                        }
                        if (result.getResult() != null) {
                            // Follow responses pass a null count so followCount is kept; all
                            // responses carry follow_count for the followed tab's label.
                            if ("follow".equals(tab)) {
                                handleTopicsResult(result.getResult().getFollow().getChildren(), tab, null);
                            } else {
                                handleTopicsResult(result.getResult().getTopics().getChildren(), tab, result.getResult().getFollow_count());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Stops the refresh indicator with no delay once the stream completes.
                        mRefreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        super.onError(e);
                        // The error view replaces the content only when getViewState() is
                        // non-zero; otherwise only the refresh indicator stops.
                        if (getViewState() != 0) {
                            showErrorView();
                        }
                    }
                }));
    }

    /**
     * 按获得的结果进行赋值等其他处理
     *
     * @param topics
     * @param countStr
     */
    private void handleTopicsResult(List<BBSTopicObj> topics, String tab, String countStr) {
        // Content is shown even when the list is empty. An empty "all" list returns early and keeps
        // the previous lists and counts; an empty follow list clears followTopics.
        showContent();
        if (StringUtils.isListEmpty(topics)) {
            if (!"follow".equals(tab)) {
                return;
            }
            topics = new ArrayList<>();
        }
        if ("follow".equals(tab)) {
            followTopics.clear();
            this.followTopics.addAll(topics);
            // Every followed topic is marked with is_follow 1, so TopicAdapter shows it as
            // followed and TopicFollowClickListener asks for confirmation before unfollowing.
            for (BBSTopicObj bbsTopicObj : this.followTopics) {
                bbsTopicObj.setIs_follow(1);
            }
        } else {
            this.allTopics.clear();
            this.allTopics.addAll(topics);
            allCount = allTopics.size();
        }
        // Example: countStr "12" sets followCount to 12, which updateTabTitles shows after the
        // followed tab's title.
        if (countStr != null) {
            followCount = NumberUtils.parseInt(countStr);
        }
        // Titles, display list, empty view, then the adapter; notifyDataSetChanged comes last so
        // the adapter sees the finished list.
        updateTabTitles();
        refreshDisplayList();
        updateEmptyState();
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 更新页卡显示数据
     */
    private void refreshDisplayList() {

        // In search mode the tab header is removed, which makes the header offset 0 in the
        // decoration and the scroll listener.
        if (!StringUtils.isEmpty(keyword)) {
            // 更新搜索结果
            displayTopics.clear();
            if (!StringUtils.isListEmpty(searchTopics)) {
                displayTopics.addAll(searchTopics);
            }
            // 去掉header
            wrapperAdapter.removeHeaderView(R.layout.item_user_bbs_info_header);
        } else {
            displayTopics.clear();
            // 根据当前 tab 显示
            if (selectedTab == 1) { // 我关注的话题
                if (!StringUtils.isListEmpty(followTopics)) {
                    displayTopics.addAll(followTopics);
                }
            } else { // 全部/推荐/未关注=全部
                if (!StringUtils.isListEmpty(allTopics)) {
                    displayTopics.addAll(allTopics);
                }
            }

            // Checked first so the header is attached at most once.
            if (!wrapperAdapter.hasHeader(R.layout.item_user_bbs_info_header)) {
                wrapperAdapter.addHeaderView(R.layout.item_user_bbs_info_header, headerView);
            }
        }
        // The index bar gets the same list, so its letters match the rows on screen.
        indexBar.setSourceData(displayTopics);
    }

    /**
     * Each label reads title, two spaces, count, with the count drawn smaller in the secondary
     * colour. With followCount 12 the followed tab shows its title plus "  12", and both spans
     * cover the last two characters. rb_2's count is always 0.
     */
    private void updateTabTitles() {
        String displayTitle = "", numStr = "";
        for (RadioButton radioButton : tabButtons) {
            switch (radioButton.getId()) {
                case R.id.rb_0: //  推荐话题
                    displayTitle = ResourceUtils.getString(R.string.recommend);
                    numStr = String.valueOf(allCount);
                    break;
                case R.id.rb_1: //  我关注的话题
                    displayTitle = ResourceUtils.getString(R.string.topic_followed);
                    numStr = String.valueOf(followCount);
                    break;
                case R.id.rb_2: //  未关注的，全部话题
                    displayTitle = ResourceUtils.getString(R.string.topic_unfollow);
                    numStr = String.valueOf(0);
                    break;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(displayTitle);
            spannableStringBuilder.append("  ").append(numStr);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), spannableStringBuilder.length() - numStr.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_secondary_color)), spannableStringBuilder.length() - numStr.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            radioButton.setText(spannableStringBuilder);

        }

    }

    //关注指定话题
    public void followTopic(String topic_id) {

        // The server message is toasted, or the generic success text when it is empty. On
        // completion the refresh broadcast makes RefreshReceiver reload the current tab, so follow
        // states come back from the server rather than being flipped locally.
        addDisposable(ApiClient.getApi().followTopic(topic_id).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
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
                        sendRefreshBroadcast();
                        super.onComplete();
                    }

                }));

    }

    //取消关注指定话题
    public void unfollowTopic(String topic_id) {
        // Same flow as followTopic; the list reaches it only through the confirm button handled by
        // FollowDialogListener.
        addDisposable(ApiClient.getApi().unfollowTopic(topic_id).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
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

    //根据输入的关键字搜索话题
    private void searchTopics(@NonNull final String searchKey) {

        addDisposable(ApiClient.getApi().searchTopics(searchKey, null).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<TopicListObj>>() {
                    @Override
                    public void onNext(Result<TopicListObj> result) {
                        // searchKey is captured per request; once it differs from keyword, a newer
                        // search has started, so this response and its completion or error are
                        // dropped. This keeps a slow reply for "ab" from overwriting the results
                        // for "abc".
                        if (!searchKey.equals(keyword) || !isActive()) {
                            return;
                        }
                        super.onNext(result);

                        // 赋值并刷新
                        if (result.getResult() != null) {
                            searchTopics.clear();
                            searchTopics.addAll(result.getResult().getTopics());

                            // refreshDisplayList uses searchTopics only while keyword is
                            // non-empty; with an empty keyword the same call restores the tab list
                            // and header.
                            refreshDisplayList();
                            updateEmptyState();
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!searchKey.equals(keyword) || !isActive()) {
                            return;
                        }

                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!searchKey.equals(keyword) || !isActive()) {
                            return;
                        }
                        super.onError(e);
                        mRefreshLayout.finishRefresh(0);
                    }
                }));

    }

    /**
     * Reaches every receiver registered for this action, including this fragment's own
     * RefreshReceiver.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ixrilin.refresh.topic");
        activity.sendBroadcast(intent); // 发送广播

    }


}
