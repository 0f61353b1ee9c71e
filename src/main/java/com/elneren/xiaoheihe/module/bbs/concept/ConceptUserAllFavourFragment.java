/*
 * Fragment that pages through the links a user has favoured, 30 at a time from an offset, in a
 * pull-to-refresh list. installViews reads the user id and wires the adapter and refresh
 * listeners; initData, pull-to-refresh and load-more all call loadFavours. Its response goes to
 * bindResult and, when a folder count is present, to a FavourHostFragment parent as a tab title
 * and a hashtag count. bindResult clears the list on the first page and otherwise appends,
 * notifying the adapter to match.
 */
package com.elneren.xiaoheihe.module.bbs.concept;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.hbcommon.base.BaseFragment;
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.favour.FavourLinksResult;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils;
import com.elneren.xiaoheihe.module.news.adapter.NewsAdapterContracts;
import com.elneren.xiaoheihe.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ConceptUserAllFavourFragment extends BaseFragment implements NewsAdapterContracts.ItemChangeListener {
    /**
     * Bundle key written by newInstance and read back by installViews.
     */
    private static final String ARG_USER_ID = "user_id";

    private String uid;
    /**
     * 当前主页 id
     */
    private String userId;
    private boolean isOwnProfile;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private BaseRecyclerAdapter<BBSLinkObj> adapter;

    /**
     * Backing list for the adapter; replaced on the first page and extended on later ones.
     */
    private List<BBSLinkObj> items = new ArrayList<>();
    /**
     * Start index of the page to request; 0 is the first page, 30 the second.
     */
    private int offset = 0;

    @Override
    protected void initData() {
        showLoading();
        offset = 0;
        loadFavours();
    }

    @Override
    public void installViews(View root) {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Binds the @BindView fields through ConceptUserAllFavourFragment_ViewBinding; this must
        // happen before the views are used below.
        mUnBinder = ButterKnife.bind(this, root);
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_USER_ID);
        }
        isOwnProfile = AccountUtils.getUserType(userId) == 1;

        BbsUtils.setupRecyclerView(mContext, mRecyclerView);
        // No user is copied onto favours in this fragment, so item.getUser() is whatever the
        // response itself holds.
        adapter = new BaseRecyclerAdapter<BBSLinkObj>(mContext, items, R.layout.item_concept_link) {
            @Override
            public void onBindViewHolder(ViewHolder holder, BBSLinkObj item) {
                BbsUtils.bindLinkItem(ConceptUserAllFavourFragment.this.mContext, item, item.getUser(), holder, null);
            }
        };

        mRefreshLayout.setBackgroundResource(R.color.divider_color);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                offset = 0;
                loadFavours();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances before the request; onError steps back by 30 if it fails.
                offset += 30;
                loadFavours();
            }
        });
        if (mIsFirst) {
            showLoading();
        }
    }

    /**
     * Reloads with the current offset; unlike the pull listener it does not reset the offset to 0.
     */
    @Override
    protected void onRefresh() {
        showLoading();
        loadFavours();
    }

    /**
     * Requests 30 favoured links from offset on an io thread and handles them on the main thread;
     * each callback returns early once the fragment is no longer active.
     */
    private void loadFavours() {
        addDisposable(ApiClient.getApi()
                .getUserFavourLinks(userId, offset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FavourLinksResult>>() {
                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // A failed load-more returns to the previous page, so the next attempt requests it again.
                        if (mRefreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading) {
                            // Example: offset 60 after a failed load-more goes back to 30, so the
                            // next load-more asks for 60 again.
                            offset -= 30;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        if (getViewStatus() != 0) {
                            showError();
                        }
                    }

                    @Override
                    public void onNext(Result<FavourLinksResult> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            bindResult(result.getResult());
                            // The parent is updated only when fav_folder_num is present and the
                            // parent is a FavourHostFragment; NumberUtils.parseInt turns the count
                            // into an int.
                            if (result.getResult().getFav_folder_num() != null) {
                                int folderNum = NumberUtils.parseInt(result.getResult().getFav_folder_num());
                                if (getParentFragment() instanceof FavourHostFragment) {
                                    // Example: a count of 3 sets tab 1 to the label followed by a
                                    // space and 3; 0 or less leaves the title as it is. The
                                    // hashtag count is passed on in both cases.
                                    if (folderNum > 0) {
                                        ((FavourHostFragment) getParentFragment()).setTabTitle(1, "收藏夹 " + folderNum);
                                    }
                                    ((FavourHostFragment) getParentFragment()).updateHashtagNum(result.getResult().getFav_hashtag_num());
                                }
                            }
                        }
                    }
                }));
    }

    public static ConceptUserAllFavourFragment newInstance(String userId) {
        ConceptUserAllFavourFragment fragment = new ConceptUserAllFavourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshContent() {
        adapter.notifyDataSetChanged();
        showContentView();
    }

    private void appendFavours(int start, int count) {
        adapter.notifyItemRangeInserted(start, count);
        showContentView();
    }

    /**
     * start is read before any clear but is used only on later pages, where nothing is cleared.
     * Example: 30 favours shown, the page at 30 adds 12, so appendFavours(30, 12).
     */
    private void bindResult(FavourLinksResult result) {
        int start = items.size();
        if (offset == 0) {
            items.clear();
        }
        if (result != null && !StringUtils.isEmpty(result.getFavours())) {
            items.addAll(result.getFavours());
        }
        // The empty view shows only when the whole list is empty; a later empty page calls
        // appendFavours with a count of 0.
        if (StringUtils.isEmpty(items)) {
            showEmpty(R.drawable.common_tag_common_45x45, R.string.no_game_moment);
        } else if (offset == 0) {
            refreshContent();
        } else {
            appendFavours(start, items.size() - start);
        }
    }

    /**
     * Both item callbacks pass a position to the adapter only while the fragment is active and the
     * adapter exists; the caller must already have changed items at that position.
     */
    @Override
    public void onItemRemoved(int position) {
        if (isActive()) {
            if (adapter != null) {
                adapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (isActive()) {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
