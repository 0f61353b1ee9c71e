/*
 * Shows a searchable list of wiki entries in a pull-to-refresh RecyclerView, with a search field
 * as the first row. A lazy load or a refresh asks the API for page pageIndex with 30 entries on an
 * io thread and handles the reply on the main thread. appendWikiList stores the entries in
 * allWikiList, and filterWikiList copies the matching ones into filteredWikiList, which the
 * adapter displays. Typing in the search field is debounced through searchHandler, which stores
 * the normalized keyword and runs the filter again. initView must run before initData, because
 * initData attaches its watcher to searchEditText, which initRecyclerView creates.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.HeaderAdapter;
import com.elneren.xiaoheihe.bean.EntryObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;
import com.elneren.xiaoheihe.bean.bbs.WikiListWrapperObj;
import com.elneren.xiaoheihe.module.game.GameDetailsActivity;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WikiListFragment extends BaseFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_empty_view)
    View rv_empty_view;

    /**
     * Only ever set to 0 in this class, and load-more is disabled, so each response replaces the
     * whole list.
     */
    int pageIndex;
    /**
     * An empty keyword means no filtering, so filterWikiList copies every entry.
     */
    private String searchKeyword = "";
    /**
     * filteredWikiList is the same instance handed to wikiAdapter, so it is cleared and refilled
     * in place and never reassigned.
     */
    List<WikiListObj> allWikiList = new ArrayList<>();
    List<WikiListObj> filteredWikiList = new ArrayList<>();

    HeaderAdapter headerAdapter;
    BaseRecyclerAdapter<WikiListObj> wikiAdapter;
    private View searchHeaderView;
    private EditText searchEditText;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, so when the fragment
     * is created on the main thread handleMessage runs there and may touch the adapter.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            searchKeyword = (String) msg.obj;
            filterWikiList();
        }
    };

    @Override
    public void initView(View view) {
        // The layout is set before binding so that ButterKnife can find srl, rv and rv_empty_view
        // inside it.
        setCustomView(R.layout.layout_refresh_rv_empty);
        this.unbinder = ButterKnife.bind(this, view);

        this.mRefreshLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        initRefreshLayout();
        // Also creates searchEditText, which initData needs.
        initRecyclerView();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from the first page, so appendWikiList clears the old entries before
                // adding the new ones.
                pageIndex = 0;
                requestWikiList();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce typing: only the last input within 100 ms triggers filtering
                searchHandler.removeCallbacksAndMessages(null);
                Message msg = searchHandler.obtainMessage();
                // The keyword is normalized once here, and filterWikiList then uses it unchanged.
                msg.obj = ResourceUtils.normalizeKeyword(s.toString());
                searchHandler.sendMessageDelayed(msg, 100);
            }
        });
    }

    private void filterWikiList() {
        filteredWikiList.clear();
        if (!StringUtils.isEmpty(searchKeyword)) {
            for (WikiListObj wiki : allWikiList) {
                // String.contains compares the characters exactly as stored, so any case folding
                // has to come from normalizeKeyword.
                if (wiki.getName().contains(searchKeyword)) {
                    filteredWikiList.add(wiki);
                }
            }
        } else {
            filteredWikiList.addAll(allWikiList);
        }
        // headerAdapter is the adapter set on the RecyclerView, so it is the one notified;
        // wikiAdapter reads the refilled filteredWikiList.
        headerAdapter.notifyDataSetChanged();
        // The search-specific message is shown whenever nothing is left, including when the server
        // returned no entries at all.
        showEmptyView(filteredWikiList, R.drawable.def_tag_search, R.string.search_wiki_no_result);
    }

    @Override
    protected void onLazyLoad() {
        pageIndex = 0;
        showLoading();
        requestWikiList();
    }

    private void initRecyclerView() {
        wikiAdapter = new BaseRecyclerAdapter<WikiListObj>(mContext, filteredWikiList, R.layout.component_wiki_entrance_light) {
            @Override
            public void convert(ViewHolder helper, final WikiListObj item) {
                ImageView iv_bg_img = (ImageView) helper.getView(R.id.iv_bg_img);
                View vg_content = helper.getView(R.id.vg_content);
                ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
                TextView tv_tag_0 = (TextView) helper.getView(R.id.tv_tag_0);
                TextView tv_tag_1 = (TextView) helper.getView(R.id.tv_tag_1);
                TextView tv_tag_2 = (TextView) helper.getView(R.id.tv_tag_2);
                TextView tv_tag_3 = (TextView) helper.getView(R.id.tv_tag_3);

                // The background image is stretched to the measured height of the content block so
                // that it covers the whole card. Its layout params are set only when the height
                // changes.
                int height = DisplayUtils.getViewHeight(vg_content);
                ViewGroup.LayoutParams layoutParams = iv_bg_img.getLayoutParams();
                if (layoutParams.height != height) {
                    layoutParams.height = height;
                    iv_bg_img.setLayoutParams(layoutParams);
                }

                // Tints the background image with a mostly opaque white, so the text stays
                // readable over it.
                iv_bg_img.setColorFilter(WikiListFragment.this.getResources().getColor(R.color.white_alpha95));
                ImageLoader.loadImageWithPlaceholder(item.getBg_img(), iv_bg_img, R.drawable.default_placeholder);
                ImageLoader.loadImage(item.getAppicon(), iv_icon);

                tv_name.setText(item.getName());
                // The format string receives only the article count.
                tv_desc.setText(String.format(WikiListFragment.this.getString(R.string.wiki_article_and_admin_num_format), item.getArticle_num()));

                // A null title_list counts as 0 tags, and at most four tags are shown.
                final int total = item.getTitle_list() != null ? item.getTitle_list().size() : 0;
                for (int i = 0; i < 4; i++) {
                    TextView textView = null;
                    if (i == 0) textView = tv_tag_0;
                    else if (i == 1) textView = tv_tag_1;
                    else if (i == 2) textView = tv_tag_2;
                    else textView = tv_tag_3;
                    // Example: with total 2, the tags at i 0 and 1 show entries, while those at i
                    // 2 and 3 become INVISIBLE, which keeps their space in the row.
                    if (i > total - 1) {
                        textView.setVisibility(View.INVISIBLE);
                        textView.setClickable(false);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        // Each title_list element is cast to EntryObj for its name and url.
                        final String name = ((EntryObj) item.getTitle_list().get(i)).getEntry_name();
                        final String url = ((EntryObj) item.getTitle_list().get(i)).getEntry_url();
                        textView.setText(name);
                        if (!StringUtils.isEmpty(url)) {
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LinkRouter.open(WikiListFragment.this.mContext, url, null).start();
                                }
                            });
                        } else {
                            textView.setClickable(false);
                        }
                    }
                }

                // Example: appid "123" opens GameDetailsActivity with the source "prefer_wiki". An
                // empty appid, or one such as "abc-1" that contains '-', opens the item's url
                // through LinkRouter, or does nothing if the url is empty.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String app_id = item.getAppid();
                        if (StringUtils.isEmpty(app_id) || app_id.contains("-")) {
                            if (!StringUtils.isEmpty(item.getUrl())) {
                                LinkRouter.open(WikiListFragment.this.mContext, item.getUrl(), null).start();
                            }
                        } else {
                            WikiListFragment.this.mContext.startActivity(GameDetailsActivity.buildChannelIntent(WikiListFragment.this.mContext, item.getH_src(), item.getAppid(), item.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), "prefer_wiki"));
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions come from headerAdapter, so position 0 is the search header and
                // itemCount includes it.
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();

                int vPadding = DisplayUtils.dp2px(mContext, 4.0f);
                int bottomPadding = DisplayUtils.dp2px(mContext, 4.0f);
                int hPadding = DisplayUtils.dp2px(mContext, 4.0f);

                int left = hPadding;
                int top = position == 0 ? vPadding : 0;
                int right = hPadding;
                // All three paddings are 4dp, so every row gets 4dp left, right and bottom, and
                // only position 0 also gets 4dp on top. Example: a header plus 3 entries gives
                // itemCount 4, and the row at position 3 gets a bottom of 4dp.
                int bottom = position == itemCount - 1 ? bottomPadding : vPadding;
                outRect.set(left, top, right, bottom);
            }
        });
        // Wraps wikiAdapter so that the search view takes adapter position 0, ahead of the
        // entries.
        headerAdapter = new HeaderAdapter(wikiAdapter);
        // Inflated against mRecyclerView without attaching, so the layout params are built for it
        // before HeaderAdapter adds the view.
        searchHeaderView = layoutInflater.inflate(R.layout.layout_search_header_view, mRecyclerView, false);
        searchEditText = (EditText) searchHeaderView.findViewById(R.id.et_search);
        searchHeaderView.findViewById(R.id.v_divider).setVisibility(View.GONE);
        headerAdapter.addHeaderView(R.layout.layout_search_header_view, searchHeaderView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Starting a drag hides the keyboard and drops focus from the search field.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(recyclerView);
                    searchEditText.clearFocus();
                }
            }
        });
        mRecyclerView.setAdapter(headerAdapter);
    }

    private void requestWikiList() {
        // Page size is fixed at 30. The subscription is registered through addDisposable, and each
        // reply arrives on the main thread, where onNext casts it to Result.
        addDisposable(ApiClient.getApi().getWikiList(pageIndex, 30).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Result) o);
                    }

                    @Override
                    public void onComplete() {
                        // Each callback first checks isActive and stops if it is false, so no
                        // views are touched when it fails.
                        if (!isActive()) {
                            return;
                        }
                        // Ends the refresh animation with no delay after either success or
                        // failure.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        if (getStatus() != 0) {
                            showError();
                        }
                    }

                    public void handleResult(Result<WikiListWrapperObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null result leaves both lists unchanged, and onComplete still ends the
                        // refresh.
                        if (result.getResult() != null) {
                            appendWikiList(result.getResult().getWiki_list());
                        }
                    }
                }));
    }

    private void appendWikiList(List<WikiListObj> wikiList) {
        // Page 0 replaces the stored entries; any other page would append to them.
        if (pageIndex == 0) {
            allWikiList.clear();
        }
        allWikiList.addAll(wikiList);
        // showContent runs before filterWikiList, so the empty view decided there shows above the
        // content.
        showContent();
        filterWikiList();
    }

    private void showEmptyView(List list, int icon, int text) {
        if (list.isEmpty()) {
            // Pull-to-refresh is disabled while the empty view is shown and enabled again once
            // entries match.
            mRefreshLayout.setEnableRefresh(false);
            rv_empty_view.setVisibility(View.VISIBLE);
            ImageView iv_empty = (ImageView) rv_empty_view.findViewById(R.id.iv_empty);
            final TextView tv_empty = (TextView) rv_empty_view.findViewById(R.id.tv_empty);
            iv_empty.setImageResource(icon);
            tv_empty.setText(text);

            // Moves the empty view down by the header's height so that the search field stays
            // usable above it. The cast requires the empty view's parent to be a RelativeLayout.
            if (rv_empty_view != null && searchHeaderView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_empty_view.getLayoutParams();
                int height = DisplayUtils.getViewHeight(searchHeaderView);
                layoutParams.setMargins(0, height, 0, 0);
                rv_empty_view.setLayoutParams(layoutParams);
            }
        } else {
            rv_empty_view.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    private void showKeyboard(View v) {
        // The keyboard is requested only if the view actually takes focus.
        if (v.requestFocus()) {
            InputMethodManager keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null && v != null) {
            // Uses the view's window token, so any view attached to the same window can dismiss
            // the keyboard.
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onRefresh() {
        // Reloads with the current pageIndex and shows the loading state until the reply arrives.
        showLoading();
        requestWikiList();
    }
}
