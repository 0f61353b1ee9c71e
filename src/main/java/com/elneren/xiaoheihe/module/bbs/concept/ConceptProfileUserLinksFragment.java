/*
 * Fragment that shows a user's post links in a pull-to-refresh RecyclerView, paging by an offset
 * that moves in steps of 30. installViews reads the user id from the arguments and wires the
 * adapter and refresh listeners; initData, pull-to-refresh and load-more all run loadLinks with
 * the current offset. Each response goes through bindResult, which clears the list on the first
 * page, copies the response's user onto every link, and then chooses a full redraw, a range insert
 * or the empty view.
 */
package com.elneren.xiaoheihe.module.bbs.concept;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.hbcommon.base.BaseFragment;
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.ProfileEventResult;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils;
import com.elneren.xiaoheihe.module.news.adapter.NewsAdapterContracts;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.module.account.MeHomeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one user's post links, 30 per request, and passes the user info from each response
 * to a MeHomeFragment parent (the user home).
 */
public class ConceptProfileUserLinksFragment extends BaseFragment implements NewsAdapterContracts.ItemChangeListener {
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
     * Backing list for the adapter: bindResult clears it on the first page and appends later pages
     * to its end.
     */
    private List<BBSLinkObj> links = new ArrayList<>();
    /**
     * Start index of the page to request, always a multiple of 30 and never below 0: 0 for the
     * first page, 30 for the second, and so on.
     */
    private int offset = 0;

    @Override
    protected void initData() {
        showLoading();
        offset = 0;
        loadLinks();
    }

    @Override
    public void installViews(View root) {
        setContentView(R.layout.layout_sample_refresh_rv);
        // Binds the @BindView fields through ConceptProfileUserLinksFragment_ViewBinding; this
        // must happen before anything below uses mRecyclerView or mRefreshLayout.
        mUnBinder = ButterKnife.bind(this, root);
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_USER_ID);
        }
        isOwnProfile = AccountUtils.getUserType(userId) == 1;

        ((ViewGroup.MarginLayoutParams) mRefreshLayout.getLayoutParams()).topMargin = ViewUtils.dp2px(mContext, 10f);
        BbsUtils.setupRecyclerView(mContext, mRecyclerView);
        // The row's user is the one bindResult copied onto the link from the response.
        adapter = new BaseRecyclerAdapter<BBSLinkObj>(mContext, links, R.layout.item_concept_link) {
            @Override
            public void onBindViewHolder(ViewHolder holder, BBSLinkObj item) {
                BbsUtils.bindLinkItem(ConceptProfileUserLinksFragment.this.mContext, item, item.getUser(), holder, null);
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
                loadLinks();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances before the request so loadLinks asks for the next 30; onError undoes
                // this step if the request fails.
                offset += 30;
                loadLinks();
            }
        });
        if (mIsFirst) {
            showLoading();
        }
    }

    /**
     * Reloads with whatever offset is current; unlike the pull listener it does not reset the
     * offset to 0.
     */
    @Override
    protected void onRefresh() {
        showLoading();
        loadLinks();
    }

    /**
     * Requests 30 links from offset on an io thread and handles the result on the main thread; the
     * subscription is kept through addDisposable, and each callback returns early once the
     * fragment is no longer active, so no view is touched after that.
     */
    private void loadLinks() {
        addDisposable(ApiClient.getApi()
                .getProfileEvents(userId, offset, 30, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ProfileEventResult>>() {
                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Stops both the refresh and the load-more spinner at once, since this
                        // callback cannot tell which one started the request.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // A failed load-more gives back its page step so the same page is requested again.
                        if (mRefreshLayout.getState() == RefreshState.Loading && offset >= 30) {
                            // Example: a load-more raised offset from 30 to 60; on failure it
                            // returns to 30, and the next load-more asks for 60 again. The offset
                            // >= 30 guard keeps it from going below 0.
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
                    public void onNext(Result<ProfileEventResult> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            bindResult(result.getResult());
                            // Runs after bindResult, so the list is already updated when the
                            // parent is given the user.
                            if (result.getResult().getUser() != null) {
                                BBSUserInfoObj userInfoObj = result.getResult().getUser();
                                // Only a MeHomeFragment parent receives the user info.
                                // Any other parent is ignored.
                                if (getParentFragment() instanceof MeHomeFragment) {
                                    ((MeHomeFragment) getParentFragment()).updateUserInfo(userInfoObj);
                                }
                            }
                        }
                    }
                }));
    }

    public static ConceptProfileUserLinksFragment newInstance(String userId) {
        ConceptProfileUserLinksFragment fragment = new ConceptProfileUserLinksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshContent() {
        adapter.notifyDataSetChanged();
        showContentView();
    }

    private void appendLinks(int start, int count) {
        adapter.notifyItemRangeInserted(start, count);
        showContentView();
    }

    /**
     * start is read before any clear, but only the append branch uses it, and that branch runs
     * only when offset is not 0, when nothing was cleared. Example: 30 links shown, the page at 30
     * adds 25, so appendLinks(30, 25).
     */
    private void bindResult(ProfileEventResult result) {
        int start = links.size();
        if (offset == 0) {
            links.clear();
        }
        // Each link gets the response's user, which the row binder reads later.
        if (result != null && !StringUtils.isEmpty(result.getPost_links())) {
            for (BBSLinkObj linkObj : result.getPost_links()) {
                linkObj.setUser(result.getUser());
            }
            links.addAll(result.getPost_links());
        }
        // The empty view appears only when the whole list is empty; a later page that returns
        // nothing calls appendLinks with a count of 0.
        if (StringUtils.isEmpty(links)) {
            showEmpty(R.drawable.common_tag_common_45x45, R.string.no_game_moment);
        } else if (offset == 0) {
            refreshContent();
        } else {
            appendLinks(start, links.size() - start);
        }
    }

    /**
     * Both item callbacks pass a position to the adapter only while the fragment is active and the
     * adapter exists; the caller must already have changed links at that position.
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
