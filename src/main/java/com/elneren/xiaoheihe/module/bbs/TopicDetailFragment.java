package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.TopicListInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A channel's page: a header with its logo, name, follow button, its game and its rules (when it has them) over its posts
 * ({@link LinkListV2Fragment}). When the header is scrolled away, the title bar shows the channel's
 * name; tapping the title bar expands the header and reloads the posts. The title bar's search icon and the
 * header's search row open the channel's search (TopicSearchPage).
 */
public class TopicDetailFragment extends BaseFragment {
    private static final String ARG_H_SRC = "h_src";
    private static final String ARG_TOPIC = "topic";
    private static final String ARG_SORT_FILTER = "sort_filter";

    BBSTopicObj mTopic;
    AppBarLayout mAppBarLayout;
    ViewPager mViewPager;
    PagerAdapter mPagerAdapter;
    int mAppBarOffset;
    private TextView mFollowStateTextView;

    /** {@code sortFilter} (may be null) is handed to the post list's sort_filter. */
    public static TopicDetailFragment newInstance(String hSrc, BBSTopicObj topic, String sortFilter) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_H_SRC, hSrc);
        args.putSerializable(ARG_TOPIC, topic);
        args.putString(ARG_SORT_FILTER, sortFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        mTopic = (BBSTopicObj) getArguments().getSerializable(ARG_TOPIC);
        setCustomView(R.layout.fragment_topic_detail);
        mAppBarLayout = customView.findViewById(R.id.abl);
        mViewPager = customView.findViewById(R.id.vp);
        mFollowStateTextView = customView.findViewById(R.id.tv_follow_state);
        mFollowStateTextView.setOnClickListener(new FollowClickListener(this));
        fillHeader();
        if (StringUtils.isEmpty(mTopic.getName())) {
            // Opened by id only: the header comes from the channel's infos.
            addDisposable(ApiClient.getApi().getTopicInfos(mTopic.getTopic_id()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<TopicListInfoObj>>() {
                        @Override
                        public void onNext(Result<TopicListInfoObj> result) {
                            if (isActive() && result.getResult() != null && result.getResult().getTopic_infos() != null
                                    && !result.getResult().getTopic_infos().isEmpty()) {
                                mTopic = result.getResult().getTopic_infos().get(0);
                                fillHeader();
                            }
                        }
                    }));
        }
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return LinkListV2Fragment.newInstance(getArguments().getString(ARG_H_SRC), mTopic.getTopic_id(),
                        getArguments().getString(ARG_SORT_FILTER));
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            if (offset != mAppBarOffset) {
                mAppBarOffset = offset;
                updateTitleBar(-offset >= appBarLayout.getTotalScrollRange());
            }
        });
        setTitleBarVisible(true);
        titleBar.setOnClickListener(new ResetCurrentPageClickListener(this));
        titleBar.setActionIcon(R.drawable.ic_appbar_search_large);
        titleBar.setActionIconOnClickListener(new TopicSearchClickListener(this));
        customView.findViewById(R.id.vg_search_in_header).setOnClickListener(new TopicSearchPageClickListener(this));
        updateTitleBar(false);
        showContent();
    }

    /** The header from mTopic: name, logo, follow state, its game and its rules. */
    void fillHeader() {
        ((TextView) customView.findViewById(R.id.tv_topic_name)).setText(mTopic.getName());
        ImageLoader.loadImage(mTopic.getPic_url(), customView.findViewById(R.id.iv_topic_logo));
        updateFollowState(mTopic.getIs_follow() == 1);
        TextView game = customView.findViewById(R.id.tv_topic_game);
        if (mTopic.getGame() != null) {
            game.setText(mTopic.getGame().getName());
            game.setVisibility(View.VISIBLE);
            game.setOnClickListener(new GameDetailClickListener(this, mTopic.getGame().getAppid(), mTopic.getGame().getName()));
        }
        if (mTopic.getProvisions() != null && !StringUtils.isEmpty(mTopic.getProvisions().getProtocol())) {
            View provisions = customView.findViewById(R.id.tv_topic_provisions);
            provisions.setVisibility(View.VISIBLE);
            provisions.setOnClickListener(new TopicDetailProtocolClickListener(this));
        }
    }

    /** The channel's name in the title bar once the header is collapsed. */
    void updateTitleBar(boolean collapsed) {
        titleBar.setTitle(collapsed ? mTopic.getName() : "");
    }

    void updateFollowState(boolean followed) {
        mTopic.setIs_follow(followed ? 1 : 0);
        mFollowStateTextView.setText(followed ? R.string.topic_followed : R.string.follow);
    }

    void followTopic(String topicId) {
        send(ApiClient.getApi().followTopic(topicId), false);
    }

    void unfollowTopic(String topicId) {
        send(ApiClient.getApi().unfollowTopic(topicId), true);
    }

    /** Sends a follow change; on failure the button goes back to {@code followedBefore}. */
    private void send(Observable<Result> request, boolean followedBefore) {
        addDisposable(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            updateFollowState(followedBefore);
                        }
                    }
                }));
    }
}
