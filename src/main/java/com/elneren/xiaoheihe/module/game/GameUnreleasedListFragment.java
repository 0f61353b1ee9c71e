/*
 * Shows a paged timeline of upcoming game releases. loadGames requests 30 games at the current
 * offset, using a copy of the filter from a GameListListener. bindGames flattens each page into
 * releaseList, adding a date section before any game whose release day differs from the game
 * before it. Adapter renders section and game rows from that list, and the item decoration reads
 * the same list to indent game rows and paint a line and dot beside them. Pull-to-refresh resets
 * offset to 0 so the list is rebuilt, while load-more adds 30 and appends.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameReleaseScheduleObj;
import com.elneren.xiaoheihe.bean.game.GameReleaseTimeObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameUnreleasedListFragment extends BaseFragment2 {

    /**
     * Supplies the query filter and is told about each loaded page. It is taken from getParentFragment() or the
     * context, and that step throws if neither implements it.
     */
    public interface GameListListener {
        /**
         * The entries are copied into a fresh map before each request, and a null return means the
         * request goes out with no filter.
         */
        Map<String, String> getFilter();

        /**
         * Called with each page before it is merged into the list; the value can be null, since
         * bindGames guards against a null page.
         */
        void onGameListLoaded(GameListObj gameListObj);
    }

    /**
     * Picks each row's layout from the item type in releaseList and binds either a date header or
     * a game card with tags, price and a reserve button.
     */
    class Adapter extends MultiLayoutRecyclerAdapter<GameReleaseScheduleObj> {

        public Adapter() {
            super(GameUnreleasedListFragment.this.activity, releaseList);
        }

        @Override
        public int getItemLayoutId(int position, GameReleaseScheduleObj data) {
            // Section rows get the date header layout, and every other item type falls through to
            // the game card.
            if (GameReleaseScheduleObj.ITEM_TYPE_SECTION == data.getItemType()) {
                return R.layout.item_game_release_date;
            }
            return R.layout.item_game_release_schedule;
        }

        @Override
        public void bindItem(ViewHolder bvh, GameReleaseScheduleObj item) {
            View itemView = bvh.getItemView();
            if (bvh.getItemViewType() == R.layout.item_game_release_date) {
                GameReleaseTimeObj obj = item.getTime();
                TextView dateTextView = (TextView) bvh.getView(R.id.tv_date);
                TextView cntTextView = (TextView) bvh.getView(R.id.tv_cnt);
                dateTextView.setText(obj.getRelease_date());
                // The count in the header comes from the section's GameReleaseTimeObj, not from
                // the number of game rows that follow it.
                cntTextView.setText(String.format(getString(R.string.game_cnt_format), obj.getGame_count()));
                itemView.setClickable(false);
            } else {
                final GameObj obj = item.getGame();
                final ImageView imgImageView = (ImageView) bvh.getView(R.id.iv_img);
                final TextView discountTextView = (TextView) bvh.getView(R.id.tv_discount);
                final TextView nameTextView = (TextView) bvh.getView(R.id.tv_name);
                TextView dateTextView = (TextView) bvh.getView(R.id.tv_game_date);
                final LinearLayout tagsLayout = (LinearLayout) bvh.getView(R.id.ll_tags);

                final LinearLayout reserveView = (LinearLayout) bvh.getView(R.id.ll_reserve);
                final TextView reserveTextView = (TextView) bvh.getView(R.id.tv_reserve);

                ImageLoader.loadImageWithPlaceholder(obj.getImage(), imgImageView, R.drawable.common_default_placeholder_375x210);

                GameCardBinder.bindGameDiscount(discountTextView, obj.getIxrilin_price(), null);

                nameTextView.setText(obj.getName());
                dateTextView.setText(obj.getRelease_date());
                GameCardBinder.bindPrice(bvh, obj);

                List<String> tags = obj.getTags();
                if (tags != null && tags.size() > 0) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    // Rows are recycled, so tags left from an earlier binding are removed before
                    // this game's tags are added.
                    tagsLayout.removeAllViews();
                    for (int i = 0; i < tags.size(); i++) {
                        String tag = tags.get(i);
                        TextView tagTextView = new TextView(activity);
                        // -2 is WRAP_CONTENT for both width and height, so each tag is only as
                        // wide as its text.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                        // Only the first tag has no left margin, and each later tag sits 4dp after
                        // the one before it.
                        lp.leftMargin = i != 0 ? DisplayUtils.dp2px(activity, 4) : 0;
                        tagTextView.setLayoutParams(lp);
                        tagTextView.setPadding(
                                DisplayUtils.dp2px(activity, 3),
                                DisplayUtils.dp2px(activity, 1),
                                DisplayUtils.dp2px(activity, 3),
                                DisplayUtils.dp2px(activity, 1)
                        );
                        tagTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.price_bg_1dp));
                        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
                        tagTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        tagTextView.setSingleLine(true);
                        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
                        tagTextView.setText(tag);
                        tagsLayout.addView(tagTextView);
                    }
                } else {
                    // A game with null or empty tags hides the whole strip, so no stale tag views
                    // stay visible.
                    tagsLayout.setVisibility(View.GONE);
                }
                // A game counts as reserved only when follow_state equals "subscribing", ignoring
                // case; any other value, including null, shows the unreserved style.
                bindFollowButton(reserveView, reserveTextView, "subscribing".equalsIgnoreCase(obj.getFollow_state()));
                // Listeners are replaced on every bind so they capture the game and views of this
                // row, not those of a recycled one.
                reserveTextView.setOnClickListener(new ReserveClickListener(obj, reserveView, reserveTextView));
                itemView.setOnClickListener(new GameDetailClickListener(obj));
            }
        }

        /**
         * Sets background, leading icon, text colour and label from one flag, so binding and the
         * click toggle always draw the button the same way.
         */
        void bindFollowButton(View reserveView, TextView reserveTextView, boolean isReserved) {
            reserveView.setBackgroundDrawable(isReserved ? getResources().getDrawable(R.drawable.btn_reference_2dp) : getResources().getDrawable(R.drawable.btn_light_interactive_2dp));
            reserveTextView.setCompoundDrawablesWithIntrinsicBounds(isReserved ? getResources().getDrawable(R.drawable.ic_reserved_s) : getResources().getDrawable(R.drawable.ic_reserve_s), null, null, null);
            reserveTextView.setTextColor(isReserved ? getResources().getColor(R.color.text_secondary_color) : getResources().getColor(R.color.white));
            reserveTextView.setText(getString(isReserved ? R.string.reserved : R.string.reserve));
        }

        /**
         * Holds the game and its row views so a click can redraw the button at once, before the
         * network answers.
         */
        class ReserveClickListener implements View.OnClickListener {

            final LinearLayout layout;
            final TextView button;
            final GameObj game;

            ReserveClickListener(GameObj game, LinearLayout layout, TextView button) {
                this.game = game;
                this.layout = layout;
                this.button = button;
            }

            @Override
            public void onClick(View v) {
                toggleReserve(v);
            }

            private void toggleReserve(View view) {
                // Only a logged-in user can toggle; otherwise nothing here changes.
                if (UserUtils.checkLogin(activity)) {
                    // The target state is the opposite of the stored one: stored "subscribing"
                    // gives "unsubscribing", and anything else gives "subscribing". The stored
                    // state changes only when the request succeeds, so a second tap before then
                    // sends the same request again.
                    String newState = "subscribing".equalsIgnoreCase(game.getFollow_state()) ? "unsubscribing" : "subscribing";
                    // The button is redrawn optimistically, and updateFollowState rolls it back on
                    // error.
                    bindFollowButton(layout, button, "subscribing".equalsIgnoreCase(newState));
                    updateFollowState(game, newState);
                }
            }
        }

        class GameDetailClickListener implements View.OnClickListener {

            final GameObj game;

            GameDetailClickListener(GameObj game) {
                this.game = game;
            }

            @Override
            public void onClick(View v) {
                openGameDetail(v);
            }

            private void openGameDetail(View view) {
                // Opens the details screen for the game captured at bind time, passing the current
                // user id and token.
                activity.startActivity(GameDetailsActivity.buildChannelIntent(activity, game.getH_src(), game.getAppid(), game.getGame_type(), null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
            }
        }
    }

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Index of the first game requested. It moves in steps of 30, the page size in loadGames, and
     * 0 tells bindGames to rebuild the list.
     */
    private int offset;

    private GameListListener listener;
    /**
     * The most recent page. bindGames reads it and stops early when it is null.
     */
    private GameListObj gameList;
    private Adapter adapter;
    /**
     * Flattened section and game rows shared by the adapter and the item decoration; an index in
     * this list is the adapter position.
     */
    private List<GameReleaseScheduleObj> releaseList = new ArrayList<>();

    /**
     * Sends unfollow or follow for the game's appid according to followState, and any other value
     * sends nothing. On success it toasts the server message, or a generic success text when that
     * is empty, and stores followState on the game. On error it rebinds every row, which redraws
     * the button from the unchanged stored state and so undoes the optimistic toggle.
     */
    final void updateFollowState(final GameObj game, final String followState) {
        Observable<Result> observable = null;
        if ("unsubscribing".equalsIgnoreCase(followState)) {
            observable = ApiClient.getApi().unfollowGame(game.getAppid());
        } else if ("subscribing".equalsIgnoreCase(followState)) {
            observable = ApiClient.getApi().followGame(game.getAppid());
        }
        if (null != observable) {
            addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
                @Override
                public void onNext(Result result) {
                    // Once isActive is false the result is ignored, so no toast or view update
                    // happens after the fragment is gone.
                    if (!isActive()) {
                        return;
                    }
                    super.onNext(result);
                    if (!StringUtils.isEmpty(result.getMsg())) {
                        ToastUtils.show(result.getMsg());
                    } else {
                        ToastUtils.show(R.string.success);
                    }
                    // The state is stored only after the server accepts it, which keeps the model
                    // and the server in step.
                    game.setFollow_state(followState);
                }

                @Override
                public void onError(Throwable e) {
                    if (!isActive()) {
                        return;
                    }
                    super.onError(e);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }));
        }
    }

    /**
     * Requests one page of 30 at the current offset, then passes the result to the listener and to
     * bindGames. Both progress indicators are stopped on complete and on error.
     */
    private void loadGames() {
        // Built fresh per call, so the listener's own map is never changed, and the filter is
        // empty when there is no listener.
        Map<String, String> filter = new HashMap<>(16);
        if (null != listener && null != listener.getFilter()) {
            for (Map.Entry<String, String> entry : listener.getFilter().entrySet()) {
                filter.put(entry.getKey(), entry.getValue());
            }
        }
        addDisposable(ApiClient.getApi().getReleaseGames(filter, offset, 30).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GameListObj>>() {
            @Override
            public void onNext(Result<GameListObj> result) {
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                gameList = result.getResult();

                if (null != listener) {
                    listener.onGameListLoaded(gameList);
                }
                bindGames();
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                // An error swaps in the error view, and onRetry then reloads the same offset.
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    public static GameUnreleasedListFragment newInstance() {
        GameUnreleasedListFragment fragment = new GameUnreleasedListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends the current page to releaseList, putting a section row before each game whose
     * release day differs from the previous game, then refreshes the adapter. It requires adapter
     * to exist, so it runs only after onViewInflated.
     */
    private void bindGames() {
        showContent();
        if (null == gameList) {
            return;
        }
        // Offset 0 means a first load or a refresh, so old rows are dropped; any other offset
        // appends to them.
        if (offset == 0) {
            releaseList.clear();
        }
        // 与上一条游戏不在同一天时插入日期section
        boolean needAdd = true;
        GameReleaseScheduleObj lastItem = null;
        // When appending, the last row of the earlier page is the comparison point, so a day that
        // continues across pages gets no second header.
        if (releaseList.size() > 0) {
            lastItem = releaseList.get(releaseList.size() - 1);
        }

        List<GameObj> games = gameList.getGames();
        if (null != games) {
            for (GameObj obj : games) {
                if (lastItem != null) {
                    // For example, a last game on day A and this game on day A give false, so no
                    // header is added; this game on day B gives true.
                    needAdd = GameReleaseScheduleObj.ITEM_TYPE_ITEM == lastItem.getItemType()
                            && !DateUtils.isSameDay(DateUtils.toMillis(obj.getRelease_time()), DateUtils.toMillis(lastItem.getGame().getRelease_time()));
                }
                if (needAdd) {
                    // 取section
                    List<GameReleaseTimeObj> timeList = gameList.getTime_list();
                    // A header is added only if time_list has an entry on the same day, and only
                    // the first such entry is used; without one the game appears with no header.
                    if (null != timeList && timeList.size() > 0) {
                        for (GameReleaseTimeObj timeObj : timeList) {
                            if (DateUtils.isSameDay(DateUtils.toMillis(timeObj.getRelease_time()), DateUtils.toMillis(obj.getRelease_time()))) {
                                GameReleaseScheduleObj sectionObj = new GameReleaseScheduleObj();
                                sectionObj.setItemType(GameReleaseScheduleObj.ITEM_TYPE_SECTION);
                                sectionObj.setTime(timeObj);
                                releaseList.add(sectionObj);
                                break;
                            }
                        }
                    }
                }
                // lastItem moves to the game just added, so the next game is compared with it.
                lastItem = new GameReleaseScheduleObj();
                lastItem.setItemType(GameReleaseScheduleObj.ITEM_TYPE_ITEM);
                lastItem.setGame(obj);
                releaseList.add(lastItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so it wins when both it and the host context
        // implement the listener.
        if (getParentFragment() instanceof GameListListener) {
            listener = (GameListListener) getParentFragment();
        } else if (context instanceof GameListListener) {
            listener = (GameListListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement GameListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; loadGames and its onNext both check for null before calling the
        // listener.
        listener = null;
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadGames();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // ButterKnife fills mRecyclerView and mRefreshLayout from view, and the returned binder is
        // kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 0 makes bindGames clear releaseList before adding the fresh first
                // page.
                offset = 0;
                loadGames();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Advances by the page size of 30, so after two load-mores offset is 60 and the
                // third page is requested.
                offset += 30;
                loadGames();
            }
        });
        mRefreshLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        // With clipping off, the 12dp bottom padding scrolls with the content instead of cutting
        // off the last row.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 12));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Draws the timeline by indenting game rows 26dp and painting a vertical line and dot in
        // that gutter, reading each row's type from releaseList by adapter position.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = DisplayUtils.dp2px(activity, 12);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            int lineWidth = DisplayUtils.dp2px(activity, 1);
            int dotRadius = DisplayUtils.dp2px(activity, 2.5f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                int size = releaseList.size();
                // Positions outside the list, such as NO_POSITION (-1) while a view is being
                // removed, get no offset.
                if (childPosition < 0 || childPosition >= size) {
                    return;
                }
                GameReleaseScheduleObj obj = releaseList.get(childPosition);
                // Section headers span the full width with no gap.
                if (GameReleaseScheduleObj.ITEM_TYPE_SECTION == obj.getItemType()) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int prevPos = childPosition - 1;
                GameReleaseScheduleObj prevObj = null;
                if (prevPos >= 0 && prevPos < size) {
                    prevObj = releaseList.get(prevPos);
                }
                boolean hasPrevious = prevObj != null && GameReleaseScheduleObj.ITEM_TYPE_ITEM == prevObj.getItemType();

                // Only a game that follows another game gets a 12dp top gap, so a game right under
                // a header touches it. Every game row has a 26dp left inset and a 12dp right
                // inset.
                outRect.set(DisplayUtils.dp2px(activity, 26), hasPrevious ? spacing : 0, spacing, 0);
            }

            // 在游戏条目左侧绘制时间轴竖线和圆点
            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    GameReleaseScheduleObj obj = null;
                    if (childPosition >= 0 && childPosition < releaseList.size()) {
                        obj = releaseList.get(childPosition);
                    }

                    if (null == obj || GameReleaseScheduleObj.ITEM_TYPE_ITEM != obj.getItemType()) {
                        continue;
                    }
                    int prevPos = childPosition - 1;
                    GameReleaseScheduleObj prevObj = null;
                    if (prevPos >= 0 && prevPos < releaseList.size()) {
                        prevObj = releaseList.get(prevPos);
                    }
                    boolean hasPrevious = prevObj != null && GameReleaseScheduleObj.ITEM_TYPE_ITEM == prevObj.getItemType();

                    // The divider colour is read and set on each pass, on the one Paint shared by
                    // the line and the dot.
                    mPaint.setColor(getResources().getColor(R.color.divider_color));
                    mPaint.setStyle(Paint.Style.FILL);
                    // The line is centred at half the child's left edge, so with a 26dp inset it
                    // sits near 13dp. When the row above is also a game, the line extends up over
                    // the 12dp gap, so consecutive games form one continuous line.
                    c.drawRect(child.getLeft() / 2f - lineWidth / 2f, hasPrevious ? child.getTop() - spacing : child.getTop(), child.getLeft() / 2f + lineWidth / 2f, child.getBottom(), mPaint);
                    // The dot sits at the row's vertical centre with a 2.5dp radius.
                    c.drawCircle(child.getLeft() / 2f, (child.getBottom() + child.getTop()) / 2f, dotRadius, mPaint);
                }
            }
        });

        // The adapter is created here, and bindGames calls notifyDataSetChanged on it, so
        // bindGames must not run before this line.
        adapter = new Adapter();
        mRecyclerView.setAdapter(adapter);

        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGames();
    }
}
