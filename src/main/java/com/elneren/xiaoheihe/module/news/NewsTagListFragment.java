package com.elneren.xiaoheihe.module.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.elneren.common.common.feat.FeedsCommonHelper;
import com.elneren.feature.feeds.FeedsInjector;
import com.elneren.feature.feeds.RecommendFeedsFlowFragment;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The news feed: one title per row; a row opens its post. It loads when first shown, and again on retry or on
 * scrollToTopAndRefresh. With recommendations on (the tab reads 推荐), it shows the recommended feed
 * (RecommendFeedsFlowFragment) instead, and scrollToTopAndRefresh refreshes that feed.
 */
public class NewsTagListFragment extends BaseFragment2 {
    private static final int LIMIT = 30;
    private final List<BBSLinkObj> links = new ArrayList<>();
    private RecyclerView recyclerView;

    public static NewsTagListFragment newInstance() {
        return new NewsTagListFragment();
    }

    /** Whether this page shows the recommended feed: the settings' recommendation switch. */
    protected boolean showsRecommendFeed() {
        return PrefsUtils.isRecommendEnabled(activity);
    }

    @Override
    public void onViewInflated(View rootView) {
        if (showsRecommendFeed()) {
            setContentLayout(R.layout.fragment_news_recommend);
            if (getChildFragmentManager().findFragmentById(R.id.fl_recommend) == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fl_recommend, RecommendFeedsFlowFragment.Companion.newInstance(false))
                        .commitNow();
            }
            return;
        }
        setContentLayout(R.layout.fragment_news_tag_list);
        recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView title = new TextView(parent.getContext());
                int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding / 2, padding, padding / 2);
                return new RecyclerView.ViewHolder(title) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(links.get(position).getTitle());
                holder.itemView.setOnClickListener(v -> BBSLinkHelper.openLink(v.getContext(), links.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return links.size();
            }
        });
    }

    /** The first page of the news feed, all tags. */
    protected Observable<Result<ConceptFeedsResult>> request() {
        return ApiClient.getApi().getConceptFeeds(0, LIMIT, null, null, new HashMap<>());
    }

    @Override
    protected void onFirstLoad() {
        if (recyclerView == null) {
            showContent();
            return;
        }
        showLoadingView();
        load();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        load();
    }

    /** Does nothing before the view exists or after it is gone. */
    public void scrollToTopAndRefresh() {
        Fragment feed = isActive() ? getChildFragmentManager().findFragmentById(R.id.fl_recommend) : null;
        if (feed instanceof RecommendFeedsFlowFragment) {
            FeedsInjector.INSTANCE.create(FeedsCommonHelper.class, null).setRecommendTabClicked(true);
            ((RecommendFeedsFlowFragment) feed).onBackPressedOrRefresh();
        } else if (isActive() && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            load();
        }
    }

    private void load() {
        addDisposable(request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ConceptFeedsResult>>() {
                    @Override
                    public void onNext(Result<ConceptFeedsResult> result) {
                        links.clear();
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            links.addAll(result.getResult().getLinks());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (links.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showErrorView();
                    }
                }));
    }
}
