package com.elneren.xiaoheihe.module.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.frank.ijkvideoplayer.widget.media.IjkVideoView;

import com.elneren.common.common.feat.FeedsCommonHelper;
import com.elneren.feature.feeds.FeedsInjector;
import com.elneren.feature.feeds.RecommendFeedsFlowFragment;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsTagObj;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The news tab's news. With recommendations on (the tab reads 推荐), the recommended feed
 * (RecommendFeedsFlowFragment); scrollToTopAndRefresh refreshes it. Off (头条), the news by tag: the tags of
 * maxnews/app/news/tags in their order over one NewsListFragment a tag, and a button that opens the tag order
 * (NewsTagSortActivity); a saved order (broadcast NEWS_TAG) loads the tags again. Subclasses that show no tags
 * (showsNewsTags) list the posts of request(), one title per row; a row opens its post.
 */
public class NewsTagListFragment extends BaseFragment2 implements NewsListFragment.NewsListInteractionListener {
    private static final int LIMIT = 30;
    private final List<BBSLinkObj> links = new ArrayList<>();
    private RecyclerView recyclerView;
    private final List<NewsTagObj> tags = new ArrayList<>();
    private NewsTagsObj newsTags;
    private ViewPager tagPager;
    private EZTabLayout tagTabs;
    private BroadcastReceiver tagOrderReceiver;

    public static NewsTagListFragment newInstance() {
        return new NewsTagListFragment();
    }

    /** Whether this page shows the recommended feed: the settings' recommendation switch. */
    protected boolean showsRecommendFeed() {
        return PrefsUtils.isRecommendEnabled(activity);
    }

    /** Whether this page shows the news by tag (else the list of request()). */
    protected boolean showsNewsTags() {
        return true;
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
        if (showsNewsTags()) {
            setContentLayout(R.layout.fragment_news_tags);
            tagTabs = contentView.findViewById(R.id.tl_news_tags);
            tagPager = contentView.findViewById(R.id.vp_news_tags);
            tagPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return NewsListFragment.newInstance(tags.get(position).getKey());
                }

                @Override
                public int getCount() {
                    return tags.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tags.get(position).getName();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            });
            contentView.findViewById(R.id.tv_news_tag_sort).setOnClickListener(v -> {
                if (newsTags != null) {
                    startActivity(NewsTagSortActivity.createIntent(activity, newsTags));
                }
            });
            tagOrderReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isActive()) {
                        loadTags();
                    }
                }
            };
            registerReceiverSafely(tagOrderReceiver, "com.elneren.xiaoheihe.NEWS_TAG");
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
        if (tagPager != null) {
            showLoadingView();
            loadTags();
            return;
        }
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
        if (tagPager != null) {
            loadTags();
        } else {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiverSafely(tagOrderReceiver);
        tagOrderReceiver = null;
    }

    /** The tags in the user's order; the pages follow them. */
    private void loadTags() {
        addDisposable(ApiClient.getApi().getNewsTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<NewsTagsObj>>() {
                    @Override
                    public void onNext(Result<NewsTagsObj> result) {
                        newsTags = result.getResult();
                        tags.clear();
                        if (newsTags != null && newsTags.getTags() != null) {
                            tags.addAll(newsTags.getTags());
                        }
                        tagPager.getAdapter().notifyDataSetChanged();
                        tagTabs.setupWithViewPager(tagPager);
                        if (tags.isEmpty()) {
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

    // The tag pages' rows play no video in place, so no video view moves between page and tab.
    @Override
    public void onVideoViewRemoved(IjkVideoView videoView) {
    }

    @Override
    public void onTagChanged(String tag) {
    }

    @Override
    public void onVideoViewReturn() {
    }

    /** Does nothing before the view exists or after it is gone. */
    public void scrollToTopAndRefresh() {
        Fragment feed = isActive() ? getChildFragmentManager().findFragmentById(R.id.fl_recommend) : null;
        if (isActive() && tagPager != null && tagPager.getAdapter().getCount() > 0) {
            Object page = tagPager.getAdapter().instantiateItem(tagPager, tagPager.getCurrentItem());
            if (page instanceof NewsListFragment) {
                ((NewsListFragment) page).initViews();
            }
        } else if (feed instanceof RecommendFeedsFlowFragment) {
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
