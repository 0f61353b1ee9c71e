/*
 * Loads one sort order of a game's comments into a pull-to-refresh list in pages of 30, and lets a
 * logged-in user toggle an up-vote on each comment. newInstance stores the app id and sort type as
 * arguments, and initView reads them, builds the adapter over links and starts the first load. The
 * offset field is shared state: a refresh resets it to 0, which makes appendComments replace the
 * list, and load-more adds 30 before requesting. Every page is also passed to the listener found
 * in onAttach. Vote requests change the item's count and flag locally on success and then redraw
 * the list.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GameCommentsFragment extends BaseFragment {
    private static final String APP_ID_KEY = "appid";
    private static final String SORT_TYPE_KEY = "sort_type";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<LinkInfoObj> adapter;
    private String appId;
    /**
     * Stays "0" when the fragment has no arguments.
     */
    private String sortType = "0";
    private OnCommentsLoadedListener listener;
    private List<LinkInfoObj> links = new ArrayList<>();
    /**
     * Start index of the page being requested; 0 means the response replaces the list instead of
     * being appended to it.
     */
    private int offset;

    public static GameCommentsFragment newInstance(String appId, String sortType) {
        GameCommentsFragment fragment = new GameCommentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(APP_ID_KEY, appId);
        arguments.putString(SORT_TYPE_KEY, sortType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the interface takes precedence over the host activity;
        // if neither implements it, attaching fails with an exception.
        if (getParentFragment() instanceof OnCommentsLoadedListener) {
            this.listener = (OnCommentsLoadedListener) getParentFragment();
        } else if (context instanceof OnCommentsLoadedListener) {
            this.listener = (OnCommentsLoadedListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement DataFetcherListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that responses arriving after detach do not call back into the old host.
        listener = null;
    }

    @Override
    public void initView(View v) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, v);

        // Without arguments, appId stays null and sortType keeps its default of "0".
        if (getArguments() != null) {
            appId = getArguments().getString(APP_ID_KEY);
            sortType = getArguments().getString(SORT_TYPE_KEY);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<LinkInfoObj>(mContext, links, R.layout.item_game_comment) {
            @Override
            public void convert(ViewHolder viewHolder, final LinkInfoObj item) {
                final View upView = viewHolder.getView(R.id.vg_up);
                final TextView upText = (TextView) viewHolder.getView(R.id.tv_up);
                final ImageView upIcon = (ImageView) viewHolder.getView(R.id.iv_up);
                View divider = viewHolder.getView(R.id.divider);
                // GameCardBinder fills the card's content; this method adds only the vote click
                // handler and the divider.
                GameCardBinder.bindGameComment(viewHolder, item, true);
                upView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.checkLogin(GameCommentsFragment.this.mContext)) {
                            // The code treats "1" as already voted. A click on an unvoted item
                            // turns the icon and text to the interactive color and sends "1"; a
                            // click on a voted one greys them and sends "0". The icon changes
                            // before the request returns, and on error refreshAdapter redraws from
                            // the item's unchanged fields, which undoes the change.
                            if (!"1".equals(item.getIs_award_link())) {
                                upIcon.setImageDrawable(getResources().getDrawable(R.drawable.link_up_on));
                                upIcon.setColorFilter(getResources().getColor(R.color.interactive_color));
                                upText.setTextColor(getResources().getColor(R.color.interactive_color));
                                updateLinkAward(item, "1");
                            } else {
                                upIcon.setImageDrawable(getResources().getDrawable(R.drawable.link_up));
                                upIcon.setColorFilter(getResources().getColor(R.color.text_hint_color));
                                upText.setTextColor(getResources().getColor(R.color.text_hint_color));
                                updateLinkAward(item, "0");
                            }
                        }
                    }
                });
                // 最后一项不显示分割线
                if (viewHolder.getAdapterPosition() != links.size() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting offset before loading makes appendComments clear the old list when the
                // response arrives.
                offset = 0;
                loadComments();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request: after the first page (offset 0),
                // load-more asks for items starting at 30.
                offset += 30;
                loadComments();
            }
        });

        showLoading();
        loadComments();
    }

    private void loadComments() {
        // Requests 30 comments of this app and sort type, starting at offset; the results arrive
        // on the main thread.
        addDisposable(ApiClient.getApi().getLinkGameComments(appId, sortType, null, null, offset, 30, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameCommentsObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Each callback does nothing once the fragment is no longer active, so its
                        // views are not touched after they are gone.
                        if (isActive()) {
                            super.onError(e);
                            showError();
                            // This one observer serves both refresh and load-more, so both
                            // indicators are stopped.
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onNext(Result<GameCommentsObj> result) {
                        if (isActive()) {
                            super.onNext(result);
                            // The listener hears every page, including load-more pages, before
                            // they are appended; the activity keeps only the first.
                            if (listener != null) {
                                listener.onCommentsLoaded(result.getResult());
                            }
                            appendComments(result.getResult());
                        }
                    }
                })
        );
    }

    /**
     * Sends the vote value to the server, and only after a successful response updates the item's
     * vote count and flag and redraws the list.
     */
    private void updateLinkAward(final LinkInfoObj link, final String award) {
        addDisposable(ApiClient.getApi().awardLink(link.getLinkid(), award)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            super.onError(e);
                            refreshAdapter();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isActive()) {
                            super.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        if (isActive()) {
                            super.onNext(result);
                            if (!StringUtils.isEmpty(result.getMsg())) {
                                ToastUtils.show(result.getMsg());
                            } else {
                                ToastUtils.show(getString(R.string.success));
                            }
                            // A new up-vote adds one to the count, so "12" becomes "13", and marks
                            // the item as voted.
                            if ("1".equals(award)) {
                                int awardCount = NumberUtils.parseInt(link.getLink_award_num());
                                int count = awardCount + 1;
                                link.setLink_award_num(String.valueOf(count));
                                link.setIs_award_link("1");
                                refreshAdapter();
                            } else if ("2".equals(award)) {
                                if ("1".equals(link.getSupport_state())) {
                                    int awardCount = NumberUtils.parseInt(link.getLink_award_num());
                                    int count = Math.max(0, awardCount - 1);
                                    link.setLink_award_num(String.valueOf(count));
                                }
                                link.setIs_award_link("2");
                                refreshAdapter();
                            } else {
                                if ("1".equals(link.getSupport_state())) {
                                    int awardCount = NumberUtils.parseInt(link.getLink_award_num());
                                    int count = Math.max(0, awardCount - 1);
                                    link.setLink_award_num(String.valueOf(count));
                                }
                                link.setIs_award_link("0");
                                refreshAdapter();
                            }
                        }
                    }
                }));
    }

    /**
     * Shows content even when the result is null; a null result or a null link list leaves the
     * current list unchanged.
     */
    private void appendComments(GameCommentsObj gameCommentsObj) {
        showContent();
        if (gameCommentsObj != null && gameCommentsObj.getLinks() != null) {
            if (offset == 0) {
                links.clear();
            }
            links.addAll(gameCommentsObj.getLinks());
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before the view is bound. Turning off clipping lets the list draw into the
     * padding area instead of stopping above it.
     */
    public void setBottomPadding(int bottom) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setClipToPadding(false);
            mRefreshLayout.setClipChildren(false);
            mRefreshLayout.setPadding(0, 0, 0, bottom);
        }
    }

    @Override
    protected void onRefresh() {
        showLoading();
        offset = 0;
        loadComments();
    }

    /**
     * Implemented by the host activity or by a parent fragment, which receives each loaded page of
     * comments.
     */
    public interface OnCommentsLoadedListener {
        void onCommentsLoaded(GameCommentsObj commentsObj);
    }
}
