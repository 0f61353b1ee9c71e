/*
 * Recommendation screen: an endless, center-snapping header carousel whose centered game's name
 * and release date show below it, followed by popular-game, game-set and bundle cards.
 * onViewInflated binds the views, styles the title bar, builds the carousel with SlideAdapter and
 * CenterSnapHelper, and shows the loading view. loadIfReady and onRetry fetch the recommendation
 * list on an IO thread and hand it to showRecommendData or the error view on the main thread. The
 * list is read by index: entry 0 feeds the carousel, 1 popular games, 2 game sets and 3 bundles.
 * onBindViews links the snap helper's position to the header text.
 */
package com.elneren.xiaoheihe.module.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.recommend.GameSetObj;
import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;
import com.elneren.xiaoheihe.bean.recommend.RecommendObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment2 {
    private static final String TAG="RecommendFragment";
    @BindView(R.id.rv_recommend_header)
    RecyclerView mRvSlide;
    @BindView(R.id.tv_recommend_header_game_name)
    TextView mTvGameName;
    @BindView(R.id.tv_recommend_header_game_time_title)
    TextView mTvTimeTitle;
    @BindView(R.id.tv_recommend_header_game_time_left)
    TextView mTvTimeLeft;
    @BindView(R.id.vg_discount_sale)
    ViewGroup mVgDisCountSale; //打折游戏卡片
    @BindView(R.id.cv_recommend_games)
    CardView mCvRecommendGames; //畅销游戏卡片
    @BindView(R.id.rv_recommend_games)
    RecyclerView mRvRecommendGames;
    @BindView(R.id.cv_game_bundles)
    CardView mCvGameBundles; //捆绑游戏卡片
    @BindView(R.id.rv_game_bundles)
    RecyclerView mRvGameBundles;
    @BindView(R.id.cv_game_sets)
    CardView mCvGameSets; //游戏合集卡片
    @BindView(R.id.rv_game_sets)
    RecyclerView mRvGameSets;

    TextView popularTitle;
    TextView setsTitle;
    TextView bundlesTitle;

    /**
     * Games shown in the carousel. SlideAdapter holds this same list and reads its size to wrap
     * endless positions, so it is cleared and refilled in place rather than replaced.
     */
    List<GeneralGameObj> slideGames=new ArrayList<>();

    private BaseRecyclerAdapter<GeneralGameObj> slideAdapter;

    private LinearLayoutManager slideLayoutManager;
    /**
     * Last response body received; null until the first result arrives.
     */
    private List<RecommendObj> recommendList;

    /**
     * Created in onViewInflated; onBindViews dereferences it, so it relies on onViewInflated
     * having run first.
     */
    private CenterSnapHelper snapHelper;


    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void loadRecommendData() {
        // Fetches on the IO scheduler and observes on the main thread, so view updates run on the
        // UI thread; the subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getRecommendList()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ResultObserver<Result<List<RecommendObj>>>() {
                @Override
                public void onNext(Result<List<RecommendObj>> result) {
                    // While isActive() is false, each callback returns before the base observer
                    // runs, so a late result does not reach the views.
                    if (!isActive()) {
                        return;
                    }
                    super.onNext(result);
                    recommendList = result.getResult();

                    // A null result list is handled like a failed request.
                    if (recommendList !=null) {
                        showRecommendData(recommendList);
                    } else {
                        showErrorView();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!isActive()) {
                        return;
                    }
                    super.onError(e);
                    showErrorView();
                }

                @Override
                public void onComplete() {
                    if (!isActive()) {
                        return;
                    }
                    super.onComplete();
                }
            }));
    }

    /**
     * Expects at least four entries, reached by index 0 to 3.
     */
    public void showRecommendData(List<RecommendObj> recommendList) {
        // Without header games the endless slide list has nothing to wrap around, so the error
        // view shows instead.
        if (recommendList.get(0).getGames() == null) {
            showErrorView();
            return;
        }
        showContent();

        //顶部滑动图
        slideGames.clear();
        slideGames.addAll(recommendList.get(0).getGames());
        // Refreshes before the scroll below; the middle position 1073741823 (Integer.MAX_VALUE /
        // 2) wraps to game index 3 when five games are loaded.
        slideAdapter.notifyDataSetChanged();
        // start in the middle of the endless list so it can scroll both ways
        mRvSlide.scrollToPosition(Integer.MAX_VALUE/2);

        // 2. Popular Games
        popularTitle=mCvRecommendGames.findViewById(R.id.tv_card_title);
        popularTitle.setText( getString(R.string.popular_recommendation));

        List<GeneralGameObj> popularGames =recommendList.get(1).getGames();
        // A missing or empty list binds null to the card; an empty list then also goes through
        // conversion and is bound again as an empty list.
        if (popularGames == null || popularGames.size() <= 0) {
            GameCardBinder.setupRecommendations(mRvRecommendGames, null, AccountUtils.getDisplaySetting(), AccountUtils.getSecondaryDisplaySetting());
        }
        if (popularGames != null) {
            // The conversion chain has no scheduler, so it runs and binds synchronously on the
            // calling main thread.
            convertToGames(popularGames).subscribe(
                    new Consumer<List<GameObj>>() {
                        @Override
                        public void accept(@NonNull List<GameObj> gameObjs) throws Exception {
                            GameCardBinder.setupRecommendations(mRvRecommendGames, gameObjs, AccountUtils.getDisplaySetting(), AccountUtils.getSecondaryDisplaySetting());
                        }
                    }
            );
        }

        // 3. Game Sets
        setsTitle=mCvGameSets.findViewById(R.id.tv_card_title);
        setsTitle.setText(R.string.recommend_set);

        List<GeneralGameObj> specialTagGameSets =recommendList.get(2).getGames();
        if (specialTagGameSets == null || specialTagGameSets.size() <= 0) {
            GameCardBinder.bindGameSetList(mRvGameSets, null);
        }
        if (specialTagGameSets != null) {
            convertToSets(specialTagGameSets).subscribe(
                    new Consumer<List<GameSetObj>>() {
                        @Override
                        public void accept(@NonNull List<GameSetObj> gameSetObjs) throws Exception {
                            GameCardBinder.bindGameSetList(mRvGameSets, gameSetObjs);
                        }
                    }
            );
        }


        // 4.Bundles
        bundlesTitle=mCvGameBundles.findViewById(R.id.tv_card_title);
        bundlesTitle.setText(getString(R.string.best_bundles));
        List<GeneralGameObj> bundles =recommendList.get(3).getGames();
        if (bundles == null || bundles.size() <= 0) {
            GameCardBinder.setupBundleList(mRvGameBundles, null);
        }
        if (bundles != null) {
            convertToBundles(bundles).subscribe(
                    new Consumer<List<GameBundleObj>>() {
                        @Override
                        public void accept(@NonNull List<GameBundleObj> gameBundleObjs) throws Exception {
                            GameCardBinder.setupBundleList(mRvGameBundles, gameBundleObjs);
                        }
                    }
            );
        }
    }

    /**
     * Maps each item through toGameObj in order, collected into one list; an empty input yields an
     * empty list. The bundle and set conversions below follow the same pattern.
     */
    public static Single<List<GameObj>> convertToGames(List<GeneralGameObj> games) {
        return Observable.fromIterable(games)
                .map(new Function<GeneralGameObj, GameObj>() {
                    @Override
                    public GameObj apply(@NonNull GeneralGameObj generalGameObj) throws Exception {
                        return generalGameObj.toGameObj();
                    }
                }).toList();//generate list
    }

    public static Single<List<GameBundleObj>> convertToBundles(List<GeneralGameObj> bundles) {
        return Observable.fromIterable(bundles)
                .map(new Function<GeneralGameObj, GameBundleObj>() {
                    @Override
                    public GameBundleObj apply(@NonNull GeneralGameObj generalGameObjs) throws Exception {
                        return generalGameObjs.toGameBundleObj();
                    }
                }).toList();
    }

    public static Single<List<GameSetObj>> convertToSets(List<GeneralGameObj> sets) {
        return Observable.fromIterable(sets)
                .map(new Function<GeneralGameObj, GameSetObj>() {
                    @Override
                    public GameSetObj apply(@NonNull GeneralGameObj generalGameObjs) throws Exception {
                        return generalGameObjs.toGameSetObj();
                    }
                }).toList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_recommend);
        // ButterKnife fills the @BindView fields from view through RecommendFragment_ViewBinding;
        // the returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.appbar_bg_color);
        titleBar.applyDefaultStyle();
        titleBar.setBackIconInvisible();
        titleBar.setTitle(getString(R.string.recommendx));
        titleDivider.setVisibility(View.VISIBLE);

        slideAdapter = new SlideAdapter(this, activity, slideGames, R.layout.item_slide_recommend);
        mRvSlide.setAdapter(slideAdapter);
        slideLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // The layout manager must be set before CenterSnapHelper is created, because its
        // constructor rejects a missing or non-linear manager.
        mRvSlide.setLayoutManager(slideLayoutManager);

        snapHelper = new CenterSnapHelper(mRvSlide);
        // attachToRecyclerView returns the helper, so registerListeners chains on it.
        snapHelper.attachToRecyclerView().registerListeners();

        // Stays until showContent or showErrorView replaces it.
        showLoadingView();

    }

    @Override
    protected void loadIfReady() {
        super.loadIfReady();
        loadRecommendData();
    }

    @Override
    protected void onRetry() {
        // Shows the loading view again before the new request.
        showLoadingView();
        loadRecommendData();
    }
    @Override
    public void onBindViews() {
        snapHelper.setPositionListener(new CenterSnapHelper.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Carousel positions are wrapped by the game count, e.g. position 1073741823 with
                // five games shows game 3.
                bindHeader(new BaseRecyclerAdapter.ViewHolder(-1, mVgDisCountSale),
                        slideGames.get(position % slideGames.size()));
            }
        });
    }

    private void bindHeader(BaseRecyclerAdapter.ViewHolder holder, GeneralGameObj game) {
        // Fills the header with the game name, a fixed release-date label and the release date.
        mTvGameName.setText(game.getName());
        mTvTimeTitle.setText("发行日期");
        mTvTimeLeft.setText(game.getRelease_date());
    }
}
