/*
 * Shows a player's matches for one season and mode in a pull-to-refresh list with a title row,
 * fetched in pages of 30. onViewInflated reads the arguments that newInstance stored, builds the
 * adapter, wires refresh and load-more, and starts the first load. Both gestures set the shared
 * offset and then call loadMatches, whose page reaches appendMatches. The offset decides whether
 * that page replaces or extends the list, so it must be set before each load.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CODWZMatchesFragment extends BaseFragment2 {

	// region 所需参数
	private static final String ARG_PLAYER_ID_KEY = "ARG_PLAYER_ID";
	private static final String ARG_SEASON_KEY = "ARG_SEASON";
	private static final String ARG_MODE_KEY = "ARG_MODE";

	/**
	 * Read from the arguments in onViewInflated and passed unchanged to the request; they stay
	 * null if no arguments were set.
	 */
	private String playerId, season, mode;
	// endregion 所需参数

	@BindView(R.id.srl)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.rv)
	RecyclerView mRecyclerView;

	private RVHeaderFooterAdapter adapter;
	/**
	 * The inner adapter shares this list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<CODWZMatchObj> matches = new ArrayList<>();
	/**
	 * Start index of the next page: 0 means the result replaces the list, and each load-more adds
	 * 30, so the third page starts at 60.
	 */
	private int offset;

	// /////////////////////////////////////////////////////
	// 声明周期相关函数
	// /////////////////////////////////////////////////////

	public static CODWZMatchesFragment newInstance(String playerId, String season, String mode) {
		CODWZMatchesFragment fragment = new CODWZMatchesFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PLAYER_ID_KEY, playerId);
		args.putString(ARG_SEASON_KEY, season);
		args.putString(ARG_MODE_KEY, mode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewInflated(View view) {
		setContentLayout(R.layout.layout_sample_refresh_rv);
		unbinder = ButterKnife.bind(this, view);

		// 解析所需参数
		if (getArguments() != null) {
			playerId = getArguments().getString(ARG_PLAYER_ID_KEY);
			season = getArguments().getString(ARG_SEASON_KEY);
			mode = getArguments().getString(ARG_MODE_KEY);
		}

		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		BaseRecyclerAdapter matchesAdapter = new BaseRecyclerAdapter<CODWZMatchObj>(activity, matches, R.layout.item_matches_codwz) {
			@Override
			public void convert(ViewHolder holder, CODWZMatchObj item) {
				// The holder position counts the header, so the header count is subtracted to get
				// the index in matches; with one header and 5 matches, position 5 gives index 4,
				// the last card.
				boolean isLast = holder.getAdapterPosition() - adapter.getHeaderCount() == getItemCount() - 1;
				PubgCardBinder.bindMatchItem((ViewGroup) holder.getItemView(), item, isLast, playerId);
			}
		};
		// The wrapper puts the title row above the matches, and the list view uses it, so change
		// notices go through it.
		adapter = new RVHeaderFooterAdapter(matchesAdapter);

		View header = layoutInflater.inflate(R.layout.item_matches_title_codwz, mRecyclerView, false);
		adapter.addHeaderView(R.layout.item_matches_title_codwz, header);

		mRecyclerView.setAdapter(adapter);

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				offset = 0;
				loadMatches();
			}
		});

		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				offset += 30;
				loadMatches();
			}
		});

		showLoadingView();
		loadMatches();
	}

	@Override
	protected void onRetry() {
		showLoadingView();
		loadMatches();
	}

	/**
	 * A null list still shows the content but leaves the rows as they were.
	 */
	private void appendMatches(List<CODWZMatchObj> newMatchList) {
		showContent();
		if (newMatchList != null) {
			if (offset == 0) {
				matches.clear();
			}
			matches.addAll(newMatchList);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadMatches() {
		// Asks for 30 matches from offset on an IO thread and delivers them on the main thread.
		// Once the fragment is not active, each callback returns at once and touches no views.
		addDisposable(ApiClient.getApi().getCod16PlayerMatches(playerId, mode, season, offset, 30)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ResultObserver<Result<CODWZPlayerOverviewObj>>() {
					@Override
					public void onNext(Result<CODWZPlayerOverviewObj> result) {
						if (!CODWZMatchesFragment.this.isActive()) {
							return;
						}
						super.onNext(result);
						appendMatches(result.getResult().getMatches());
					}

					@Override
					public void onComplete() {
						if (!CODWZMatchesFragment.this.isActive()) {
							return;
						}
						super.onComplete();
						// Both indicators are stopped because this load may have come from either
						// a refresh or a load-more.
						mRefreshLayout.finishRefresh(0);
						mRefreshLayout.finishLoadMore(0);
					}

					@Override
					public void onError(Throwable e) {
						if (!CODWZMatchesFragment.this.isActive()) {
							return;
						}
						super.onError(e);
						// A failure on any page, load-more included, shows the error view; onRetry
						// then requests the same offset again.
						showErrorView();
						mRefreshLayout.finishRefresh(0);
						mRefreshLayout.finishLoadMore(0);
					}
				}));
	}
}
