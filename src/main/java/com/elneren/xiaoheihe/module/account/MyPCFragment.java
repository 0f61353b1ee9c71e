/*
 * Shows a user's PC page as one or two tabs: a device-rating web page hosted in a child
 * WebviewFragment and, only for the current user when the "show_wonderful_moments" pref is "1", a
 * paged two-column grid of media grouped under date headers. onViewInflated builds the tab buttons
 * with dividers, the grid, its spacing decoration and the refresh and load-more listeners, and
 * onFirstLoad and every tab change call showCurrentTab. Pages go from getPcMediaList through
 * loadMediaPage into appendMediaList, which shares mediaItems and pageCursor with the listeners: a
 * null cursor makes the next page replace the list, any other value appends to it. Clicking a
 * media cell passes ClickFilter before MediaListActivity opens with all media entries.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PCMediaListObj;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.bbs.adapter.PCMediaListAdapter;
import com.elneren.xiaoheihe.module.video.MediaListActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

public class MyPCFragment extends BaseFragment2 {
    /**
     * Argument key written by newInstance and read back into userId by onViewInflated.
     */
    private static final String USER_ID_KEY = "user_id";

    /**
     * Tab kinds kept in tabTypes and currentTab; they are not view ids, and onViewInflated and the
     * checked-change listener map them to and from rb_0 and rb_1.
     */
    private static final int TAB_RATING = 0;
    private static final int TAB_TIME = 1;

    @BindView(R.id.rg_tab)
    RadioGroup mTabRadioGroup;
    @BindView(R.id.fragment_container)
    View mFragmentContainerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Holds TAB_RATING or TAB_TIME; starts as the first entry of tabTypes and changes only through
     * the radio group listener.
     */
    private int currentTab;
    private String userId;
    /**
     * Parsed from the user object of the latest page and shown after the show-time tab title by
     * updateTabLabels.
     */
    private int momentsNum;
    /**
     * Both lists are rebuilt together in onViewInflated, in tab order.
     */
    private List<RadioButton> tabButtons = new ArrayList<>();
    private List<Integer> tabTypes = new ArrayList<Integer>();

    private PCMediaListAdapter mAdapter;

    /**
     * Flat list handed to the adapter: each date header is followed by the media entries of that
     * date. appendMediaList changes it and then calls notifyDataSetChanged, and the decoration,
     * span lookup and click handler all index into it.
     */
    List<PCMediaObj> mediaItems = new ArrayList<>();
    /**
     * Null asks for the first page and makes appendMediaList clear the list; otherwise it is the
     * create_time of the last entry, set by the load-more listener.
     */
    private String pageCursor;

    /**
     * Created once and reused; every attach is preceded by a remove so the list never carries it
     * twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Fetches up to 30 entries from the cursor on the IO scheduler and handles them on the main
     * thread; first load, pull-to-refresh and load-more all go through here.
     */
    private void loadMediaPage() {
        addDisposable(ApiClient.getApi().getPcMediaList(userId, 0, 30, pageCursor).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<PCMediaListObj>>() {
            @Override
            public void onNext(Result<PCMediaListObj> result) {
                // Each callback returns early when the fragment is not active, so no view is
                // touched once it is gone.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);

                appendMediaList(result.getResult());
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();

                // Both indicators are stopped because the same request may have been started by
                // either a refresh or a load-more.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);

                // On failure the list keeps what it had; only the error view is shown and the
                // indicators stopped.
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    public static MyPCFragment newInstance(String userId) {
        MyPCFragment fragment = new MyPCFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rating tab: shows the container, hides the list, and adds a WebviewFragment only when none
     * is in the container yet, so switching back reuses the first one. Time tab: shows the list
     * and loads only while mediaItems is empty, so returning to the tab shows what was already
     * fetched.
     */
    private void showCurrentTab() {
        switch (currentTab) {
            case TAB_RATING:
                mFragmentContainerView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                WebviewFragment fragment = (WebviewFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment == null) {
                    // The page address is DEVICE_RATING_URL with userId appended.
                    fragment = WebviewFragment.newInstanceWithOptions(UrlConstants.DEVICE_RATING_URL + userId, getResources().getColor(R.color.white), "loading_style_default", false, null, null, null, null, null);
                    fragment.setUserVisibleHint(true);
                    fragment.setMenuVisibility(true);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
                break;
            case TAB_TIME:
                mFragmentContainerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                if (mediaItems.isEmpty()) {
                    // Resetting the cursor makes this load a first page, which replaces the list.
                    pageCursor = null;
                    loadMediaPage();
                }

                break;
        }
    }

    /**
     * Inserts a header before a media entry whenever its formatted date differs from the entry
     * before it, and numbers entries within their date group from 0; the decoration reads that
     * number's parity as the grid column. Example: list ends with an entry of index 3 on date X; a
     * new page with two X entries then one Y entry gives indexes 4 and 5, then a Y header and
     * index 0.
     */
    private void appendMediaList(PCMediaListObj result) {
        // Content is shown even when the result or its media list is null.
        showContent();
        if (result != null && result.getMedia() != null) {
            if (pageCursor == null) {
                mediaItems.clear();
            }
            int index = 0;
            PCMediaObj prevItem = null;
            // Headers are only added right before a media entry, so the last entry here is always
            // media and its index continues the open group across pages.
            if (mediaItems.size() > 0) {
                prevItem = mediaItems.get(mediaItems.size() - 1);
                index = prevItem.getIndex() + 1;
            }
            for (PCMediaObj media : result.getMedia()) {
                String text = DateUtils.formatDate(activity, media.getCreate_time());
                // Groups by formatted text, so two times that format to the same string share one
                // header.
                if (prevItem == null || !text.equals(DateUtils.formatDate(activity, prevItem.getCreate_time()))) {
                    PCMediaObj headerItem = new PCMediaObj();
                    headerItem.setItemType(PCMediaObj.ITEM_TYPE_SECTION);
                    // The header keeps the formatted text in create_time for display.
                    headerItem.setCreate_time(text);
                    mediaItems.add(headerItem);
                    index = 0;
                }
                media.setIndex(index++);
                mediaItems.add(media);
                prevItem = media;
            }
            mAdapter.notifyDataSetChanged();
        }
        // A page without a user object leaves momentsNum and the tab labels as they were.
        if (result != null && result.getUser() != null) {
            momentsNum = NumberUtils.parseInt(result.getUser().getMoments_num());
            updateTabLabels();
        }
        // With nothing to show, the spacing decoration is taken off the list, and put back otherwise.
        if (mediaItems.isEmpty()) {
            if (this.itemDecoration != null) {
                this.mRecyclerView.removeItemDecoration(this.itemDecoration);
            }
        } else if (this.itemDecoration != null) {
            this.mRecyclerView.removeItemDecoration(this.itemDecoration);
            this.mRecyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    /**
     * Rebuilds each tab's text from its id: the rating tab gets the plain title, the show-time tab
     * gets the title, two spaces and momentsNum, with the number at text_size_12 in the secondary
     * colour. Example: momentsNum 12 gives "title  12" with both spans over the last two
     * characters; 0 still shows "0".
     */
    private void updateTabLabels() {
        String title = "";
        String value = "";
        for (RadioButton rb : tabButtons) {
            switch (rb.getId()) {
                case R.id.rb_0:
                    title = activity.getResources().getString(R.string.device_rating);
                    value = "";
                    break;
                case R.id.rb_1:
                    title = activity.getResources().getString(R.string.show_time);
                    value = String.valueOf(momentsNum);
                    break;
            }


            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            // Only the rating tab has an empty value, so it gets no suffix or spans.
            if (!StringUtils.isEmpty(value)) {
                ssb.append("  ").append(value);
                ssb.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), ssb.length() - value.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_secondary_color)), ssb.length() - value.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            rb.setText(ssb);
        }
    }

    @Override
    protected void onFirstLoad() {
        showCurrentTab();
    }

    @Override
    public void onViewInflated(View root) {
        setContentLayout(R.layout.fragment_my_pc);

        unbinder = ButterKnife.bind(this, root);

        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_KEY);
        }
        mTabRadioGroup.removeAllViews();
        tabButtons.clear();
        tabTypes.clear();
        RadioButton tRadioButton;
        View messageNumLabel;
        int index = 0;

        tabTypes.add(TAB_RATING);

        // The show-time tab needs both the current user and the pref "1"; with only the rating tab
        // left the whole radio group is hidden.
        if (UserUtils.isCurrentUser(userId) && "1".equals(PrefsUtils.getString("show_wonderful_moments", ""))) {
            tabTypes.add(TAB_TIME);
            mTabRadioGroup.setVisibility(View.VISIBLE);
        } else {
            mTabRadioGroup.setVisibility(View.GONE);
        }

        int size = tabTypes.size();

        // Each button is followed by a 1x16 dp divider view except the last, so children alternate
        // button, divider, button; with two tabs that is rb_0, divider, rb_1.
        for (int tabType : tabTypes) {
            tRadioButton = (RadioButton) layoutInflater.inflate(R.layout.item_rect_radio_button, mTabRadioGroup, false);
            tabButtons.add(tRadioButton);
            String title = null;
            if (tabType == TAB_RATING) {
                title = activity.getResources().getString(R.string.device_rating);
                tRadioButton.setId(R.id.rb_0);
            } else if (TAB_TIME == tabType) {
                title = activity.getResources().getString(R.string.show_time);
                tRadioButton.setId(R.id.rb_1);
            }
            tRadioButton.setText(title);
            mTabRadioGroup.addView(tRadioButton);
            if (index != size - 1) {
                messageNumLabel = new View(activity);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DisplayUtils.dp2px(activity, 1), DisplayUtils.dp2px(activity, 16));
                layoutParams.gravity = Gravity.CENTER;
                messageNumLabel.setLayoutParams(layoutParams);
                messageNumLabel.setBackgroundColor(activity.getResources().getColor(R.color.tab_layout_divider_color));
                mTabRadioGroup.addView(messageNumLabel);
            }
            index++;
        }
        ((RadioButton) mTabRadioGroup.getChildAt(0)).setChecked(true);

        // The first button is checked before the listener is set, so showCurrentTab is not called
        // here; onFirstLoad does that.
        currentTab = (int) tabTypes.get(0);
        // Hides the divider beside the first, already checked button, the same rule the listener
        // applies on later changes.
        if (mTabRadioGroup.getChildCount() > 1) {
            View divider = mTabRadioGroup.getChildAt(1);
            if (!(divider instanceof RadioButton)) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
        // Finds the checked button's child index, hides the dividers directly before and after it
        // and shows the rest. Example: children rb_0, divider, rb_1; checking rb_1 (index 2) hides
        // the divider at index 1. If no child matches, checkIndex stays 0.
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                int childCount = group.getChildCount();
                View childAt;
                int checkIndex = 0;
                for (int i = 0; i < childCount; i++) {
                    childAt = group.getChildAt(i);
                    if (childAt instanceof RadioButton) {
                        if (childAt.getId() == checkedId) {
                            checkIndex = i;
                            break;
                        }
                    }
                }
                for (int i = 0; i < childCount; i = i + 1) {
                    childAt = group.getChildAt(i);
                    if (!(childAt instanceof RadioButton)) {
                        if (i == checkIndex - 1 || i == checkIndex + 1) {
                            childAt.setVisibility(View.INVISIBLE);
                        } else {
                            childAt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Maps the button id back to a tab kind; other ids leave currentTab unchanged.
                if (checkedId == R.id.rb_0) {
                    currentTab = TAB_RATING;
                } else if (checkedId == R.id.rb_1) {
                    currentTab = TAB_TIME;
                }
                showCurrentTab();
            }
        });
        // Two columns; MediaAdapter's span lookup makes headers fill a whole row, so each date
        // group starts in the left column.
        final GridLayoutManager manager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MediaAdapter(this, activity, mediaItems, userId);

        mAdapter.setManageMode(false);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        // Offsets come from mediaItems: positions outside it get none; headers get 10 dp on each
        // side. A media entry with even index sits in the left column (10 dp left, 0 right), an
        // odd one in the right (1 dp left, 10 dp right), and both get 1 dp on top. The value in
        // top becomes the bottom offset: 10 dp for the last entry, 1 dp when the next entry is a
        // header, and 1 dp for an even-index entry whose following entry is media and that is
        // followed by a header or the end. Example: header, m0, m1, header gives m0 and m1 a 1 dp
        // bottom.
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                // 分组标题左右留边,网格项按所在列和下一项类型设置间距
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int number = mAdapter.getItemCount();

                    if (position < 0 || position >= mediaItems.size()) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        PCMediaObj item = mediaItems.get(position);
                        int itemType = item.getItemType();
                        if (itemType == PCMediaObj.ITEM_TYPE_SECTION) {
                            outRect.set(DisplayUtils.dp2px(activity, 10), 0, DisplayUtils.dp2px(activity, 10), 0);
                        } else {
                            int top = 0;
                            int nextPosition = position + 1;
                            if (nextPosition >= number) {
                                top = DisplayUtils.dp2px(activity, 10);
                            } else if (nextPosition < number && mAdapter.getDataList().get(nextPosition).getItemType() == PCMediaObj.ITEM_TYPE_SECTION) {
                                top = DisplayUtils.dp2px(activity, 1);
                            } else if (nextPosition < number && mAdapter.getDataList().get(nextPosition).getItemType() == PCMediaObj.ITEM_TYPE_ITEM && mAdapter.getDataList().get(position).getIndex() % 2 == 0 && position + 2 < number && mAdapter.getDataList().get(position + 2).getItemType() == PCMediaObj.ITEM_TYPE_SECTION) {
                                top = DisplayUtils.dp2px(activity, 1);
                            } else if (nextPosition < number && mAdapter.getDataList().get(nextPosition).getItemType() == PCMediaObj.ITEM_TYPE_ITEM && mAdapter.getDataList().get(position).getIndex() % 2 == 0 && position + 2 >= number) {
                                top = DisplayUtils.dp2px(activity, 1);
                            }
                            if (item.getIndex() % 2 == 0) {
                                outRect.set(DisplayUtils.dp2px(activity, 10), DisplayUtils.dp2px(activity, 1), 0, top);
                            } else {
                                outRect.set(DisplayUtils.dp2px(activity, 1), DisplayUtils.dp2px(activity, 1), DisplayUtils.dp2px(activity, 10), top);
                            }
                        }
                    }
                }
            };
        } else {
            // A reused decoration is removed first so the add below attaches it once.
            this.mRecyclerView.removeItemDecoration(this.itemDecoration);
        }
        this.mRecyclerView.addItemDecoration(this.itemDecoration);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for the first page, which replaces the list.
                pageCursor = null;
                loadMediaPage();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The cursor is the create_time of the last entry, always a media entry; with an
                // empty list the cursor keeps its previous value.
                if (mediaItems.size() > 0) {
                    pageCursor = mediaItems.get(mediaItems.size() - 1).getCreate_time();
                }
                loadMediaPage();
            }
        });

    }

    /**
     * Adds the full-row span rule for headers and a click listener per bound cell on top of
     * PCMediaListAdapter.
     */
    private class MediaAdapter extends PCMediaListAdapter {
        final MyPCFragment fragment;

        MediaAdapter(MyPCFragment fragment, Context context, List<PCMediaObj> itemList, String user_id) {
            super(context, itemList, user_id);
            this.fragment = fragment;

        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gManager = (GridLayoutManager) manager;
                // Headers and any position outside mediaItems take all span slots; media entries
                // take one.
                gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 判断是标题还是普通文字,标题占满一行
                        return position >= 0 && position < fragment.mediaItems.size() ? (fragment.mediaItems.get(position).getItemType() == PCMediaObj.ITEM_TYPE_SECTION ? gManager.getSpanCount() : 1) : gManager.getSpanCount();
                    }
                });
            }
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder viewHolder, final PCMediaObj item) {
            super.bindItem(viewHolder, item);
            // A new listener is set on every bind so it holds the item now shown in this cell.
            viewHolder.getItemView().setOnClickListener(new ItemClickListener(this, item));
        }

    }

    /**
     * onClick builds a JoinPoint from the static part prepared in the static block and gives it to
     * checkClickAndDispatch, which runs onItemClick only when ClickFilter allows the clicked view.
     */
    static class ItemClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart joinPointStaticPart = null;

        final MediaAdapter mediaAdapter;
        final PCMediaObj item;

        static {
            createJoinPoints();
        }

        ItemClickListener(MediaAdapter mediaAdapter, PCMediaObj item) {
            this.mediaAdapter = mediaAdapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
            checkClickAndDispatch(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
        }

        /**
         * Runs once from the static initializer, so joinPointStaticPart is set before any click
         * builds a JoinPoint from it.
         */
        private static void createJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyPCFragment.java", ItemClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyPCFragment$2$1", "android.view.View", "v", "", "void"), 181);
        }

        /**
         * Clicks on headers do nothing. For media, the list passed on holds only media entries in
         * list order, and the start index is the clicked item's place in it. Example: header, a,
         * b, header, c; clicking c passes a, b, c with index 2.
         */
        private static final void onItemClick(final ItemClickListener share, View v, JoinPoint joinPoint) {
            // 点击item若是媒体文件则预览视屏或图片
            if (PCMediaObj.ITEM_TYPE_ITEM == share.item.getItemType()) {
                ArrayList<PCMediaObj> mediaList = new ArrayList<>();
                for (PCMediaObj item : share.mediaAdapter.fragment.mediaItems) {
                    if (PCMediaObj.ITEM_TYPE_ITEM == item.getItemType()) {
                        mediaList.add(item);
                    }
                }
                share.mediaAdapter.fragment.activity.startActivity(MediaListActivity.newIntent(share.mediaAdapter.fragment.activity, mediaList, mediaList.indexOf(share.item)));

            }

        }

        // 点击过滤通过后才执行点击逻辑
        private static final void checkClickAndDispatch(final ItemClickListener share, View v, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint enclosingJoinPoint) {
            // The only argument here is the clicked view. The item opens only when
            // ClickFilter.isClickAllowed allows it.
            for (Object arg : enclosingJoinPoint.getArgs()) {
                if (arg instanceof View) {
                    if (ClickFilter.isClickAllowed((View) arg)) {
                        onItemClick(share, v, enclosingJoinPoint);
                    }
                } else if (arg instanceof EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                        onItemClick(share, v, enclosingJoinPoint);
                    }

                }
            }
        }
    }
}
