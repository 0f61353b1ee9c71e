/*
 * Shows a player's per-operator statistics as a sortable list, topped by a header row of sort
 * labels. newInstance puts a category and the operator list into the arguments. onViewInflated
 * reads them back and builds the adapter, the header, the scroll sync and the listeners.
 * onFirstLoad then binds the list with the default sort, rounds played with larger values first. A
 * tap on a header label passes the click filter and reaches handleSortClick, which changes
 * sortField and sortDirection; sortAndRefresh then reorders the list and redraws headers and rows.
 * OperatorAdapter reads sortField and scrollObservable directly, so these fields are shared state
 * between the two classes.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOperatorDataObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.HorizontalScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class R6PlayerOperatorsFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * The three bound views are set by ButterKnife.bind in onViewInflated.
     */
    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The header row moves into this layout while the list's own header is scrolled above the top.
     */
    @BindView(R.id.sticky_layout_header)
    RelativeLayout mStickyLayoutHeaderView;

    /**
     * Argument bundle keys. KEY_WIN_RATE through KEY_MULTI_KILL_RATIO also serve as sortField
     * values, matched by refreshSortHeaders, handleSortClick and SortComparator.
     */
    private static final String KEY_OPERATORS = "operators";

    private static final String KEY_CATEGORY = "category";

    private static final String KEY_WIN_RATE = "win_rate";

    private static final String KEY_MMR = "mmr";

    private static final String KEY_TIMEPLAYED = "timeplayed";

    private static final String KEY_ROUNDS_PLAYED = "rounds_played";

    private static final String KEY_KD = "kd";

    private static final String KEY_K = "k";

    private static final String KEY_D = "d";

    private static final String KEY_K_PER_ROUND = "k_per_round";

    private static final String KEY_D_PER_ROUND = "d_per_round";

    private static final String KEY_ROUNDS_SURVIVED = "rounds_survived";

    private static final String KEY_PENTA_KILL = "penta_kill";

    private static final String KEY_MULTI_KILL_RATIO = "multi_kill_ratio";

    /**
     * The header views are looked up once in onViewInflated and stay null when no operator list
     * was passed.
     */
    private ImageView gradientHeaderImage;
    private View sortMmrRankView;
    private TextView winRateText;
    private TextView mmrText;
    private TextView timePlayedText;
    private TextView roundsPlayedText;
    private TextView kdText;
    private TextView killText;
    private TextView deathText;
    private TextView killPerRoundText;
    private TextView deathPerRoundText;
    private TextView roundsSurvivedText;
    private TextView pentaKillText;
    private TextView multiKillRatioText;
    /**
     * The current sort column, one of the stat keys or null. It is package-visible because
     * OperatorAdapter reads it to highlight the matching column in each row.
     */
    String sortField;
    /**
     * SortComparator multiplies each comparison by this value, so 1 puts smaller values first and
     * -1 puts larger values first. handleSortClick only negates it or resets it to -1.
     */
    private int sortDirection = -1;

    private HorizontalScrollListView headerScrollList;
    private ViewGroup headerView;
    private RelativeLayout headerContainer;
    /**
     * Shared by the header scroller and every row scroller. It is created in onViewInflated, so
     * rows must not be bound before that method has built it.
     */
    HorizontalScrollListView.HorizontalScrollObservable scrollObservable;
    /**
     * Passed to the adapter at construction and sorted in place by sortAndRefresh before
     * notifyDataSetChanged.
     */
    private List<R6PlayerOperatorDataObj> operators;
    private CommonAdapter<R6PlayerOperatorDataObj> adapter;
    private String category;

    @Override
    protected void onFirstLoad() {
        // operators is set only from the arguments in onViewInflated. When it is null the error
        // view is shown, and no adapter or header exists.
        if (this.operators != null) {
            bindOperators(operators);
        } else {
            showErrorView();
        }
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_r6_player_operator);
        unbinder = ButterKnife.bind(this, view);

        // The arguments come from newInstance. The list is read back as the ArrayList that
        // newInstance stored.
        if (getArguments() != null) {
            this.category = getArguments().getString("category");
            this.operators = (ArrayList<R6PlayerOperatorDataObj>) getArguments().getSerializable("operators");
        }

        // With no list, nothing below is built, so adapter, header views and scrollObservable stay
        // null.
        if (this.operators == null) {
            return;
        }

        adapter = new OperatorAdapter(this, activity, operators, R.layout.item_r6_player_operator_data);
        // Inflated against the list but not attached to it. It is attached later through
        // headerContainer.
        headerView = (ViewGroup) layoutInflater.inflate(R.layout.item_r6_player_operator_data_header, mListView,
                false);
        gradientHeaderImage = headerView.findViewById(R.id.iv_gradient_header);
        sortMmrRankView = headerView.findViewById(R.id.vg_sort_mmr_rank);
        winRateText = headerView.findViewById(R.id.tv_sort_win_rate);
        mmrText = headerView.findViewById(R.id.tv_sort_mmr);
        timePlayedText = headerView.findViewById(R.id.tv_sort_timeplayed);
        roundsPlayedText = headerView.findViewById(R.id.tv_sort_rounds_played);
        kdText = headerView.findViewById(R.id.tv_sort_kd);
        killText = headerView.findViewById(R.id.tv_sort_k);
        deathText = headerView.findViewById(R.id.tv_sort_d);
        killPerRoundText = headerView.findViewById(R.id.tv_sort_k_per_round);
        deathPerRoundText = headerView.findViewById(R.id.tv_sort_d_per_round);
        roundsSurvivedText = headerView.findViewById(R.id.tv_sort_rounds_survived);
        pentaKillText = headerView.findViewById(R.id.tv_sort_penta_kill);
        multiKillRatioText = headerView.findViewById(R.id.tv_sort_rounds_multi_kill_ratio);
        ViewUtils.setFont(winRateText, 0);
        ViewUtils.setFont(mmrText, 0);
        ViewUtils.setFont(timePlayedText, 0);
        ViewUtils.setFont(roundsPlayedText, 0);
        ViewUtils.setFont(kdText, 0);
        ViewUtils.setFont(killText, 0);
        ViewUtils.setFont(deathText, 0);
        ViewUtils.setFont(killPerRoundText, 0);
        ViewUtils.setFont(deathPerRoundText, 0);
        ViewUtils.setFont(roundsSurvivedText, 0);
        ViewUtils.setFont(pentaKillText, 0);
        ViewUtils.setFont(multiKillRatioText, 0);
        // The MMR sort is reached through its group view sortMmrRankView, so mmrText itself gets
        // no listener. The other eleven labels take clicks directly.
        sortMmrRankView.setOnClickListener(this);
        winRateText.setOnClickListener(this);
        timePlayedText.setOnClickListener(this);
        roundsPlayedText.setOnClickListener(this);
        kdText.setOnClickListener(this);
        killText.setOnClickListener(this);
        deathText.setOnClickListener(this);
        killPerRoundText.setOnClickListener(this);
        deathPerRoundText.setOnClickListener(this);
        roundsSurvivedText.setOnClickListener(this);
        pentaKillText.setOnClickListener(this);
        multiKillRatioText.setOnClickListener(this);
        headerScrollList = headerView.findViewById(R.id.hsv_header);
        headerScrollList.setIv_gradient(gradientHeaderImage);
        // The header scroller is the first observer. Each row scroller adds itself in
        // OperatorAdapter.convert.
        scrollObservable = new HorizontalScrollListView.HorizontalScrollObservable();
        headerScrollList.setObservable(scrollObservable);
        scrollObservable.addObserver(headerScrollList);

        headerContainer = new RelativeLayout(activity);
        // The container takes the header's measured height. When the header moves into the sticky
        // slot, the list keeps a gap of the same height, so the rows below do not shift.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getViewHeight(headerView)));

        headerContainer.addView(headerView);
        // Added as a non-selectable header before setAdapter is called.
        mListView.addHeaderView(headerContainer, null, false);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount
            ) {
                // keep the sort header pinned once the list header scrolls off screen
                if (headerContainer.getTop() < 0 && headerContainer.getChildCount() > 0) {
                    // The header must leave one parent before it is added to the other, since a
                    // view can have only one parent. The child-count checks keep a move from
                    // repeating on later scroll events.
                    headerContainer.removeView(headerView);
                    mStickyLayoutHeaderView.addView(headerView);
                } else if (headerContainer.getTop() >= 0 && mStickyLayoutHeaderView.getChildCount() > 0) {
                    mStickyLayoutHeaderView.removeView(headerView);
                    headerContainer.addView(headerView);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh ends at once with no delay and reloads no data.
                mRefreshLayout.finishRefresh(0);
            }
        });
        // Only the single argument list is shown, so there is nothing more to page in.
        mRefreshLayout.setEnableLoadMore(false);
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Redraws all twelve sort labels. Each label first gets its plain title in the secondary
     * color, then the label for sortField gets a direction suffix and the primary color. Resetting
     * all labels first clears the mark from the column sorted before.
     */
    private void refreshSortHeaders() {
        // The suffix depends on sortDirection: 1 picks the first string, -1 picks the second, and
        // any other value adds nothing.
        String d = sortDirection == 1 ? "\uf106" : sortDirection == -1 ? "\uf107" : "";
        winRateText.setText(getString(R.string.winrate));
        winRateText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        mmrText.setText(getString(R.string.mmr));
        mmrText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        timePlayedText.setText(getString(R.string.game_time));
        timePlayedText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        roundsPlayedText.setText(getString(R.string.game_played_count));
        roundsPlayedText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        kdText.setText(getString(R.string.kd));
        kdText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        killText.setText(getString(R.string.kill));
        killText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        deathText.setText(getString(R.string.death));
        deathText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        killPerRoundText.setText(getString(R.string.k_per_round));
        killPerRoundText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        deathPerRoundText.setText(getString(R.string.d_per_round));
        deathPerRoundText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        roundsSurvivedText.setText(getString(R.string.rounds_survived));
        roundsSurvivedText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        multiKillRatioText.setText(getString(R.string.multi_kill_ratio));
        multiKillRatioText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        pentaKillText.setText(getString(R.string.penta_kill_count));
        pentaKillText.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        // With sortField null or unmatched, every label stays plain.
        if (KEY_WIN_RATE.equals(sortField)) {
            winRateText.setText(getString(R.string.winrate) + d);
            winRateText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_MMR.equals(sortField)) {
            mmrText.setText(getString(R.string.mmr) + d);
            mmrText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_TIMEPLAYED.equals(sortField)) {
            timePlayedText.setText(getString(R.string.game_time) + d);
            timePlayedText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_ROUNDS_PLAYED.equals(sortField)) {
            roundsPlayedText.setText(getString(R.string.game_played_count) + d);
            roundsPlayedText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_KD.equals(sortField)) {
            kdText.setText(getString(R.string.kd) + d);
            kdText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_K.equals(sortField)) {
            killText.setText(getString(R.string.kill) + d);
            killText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_D.equals(sortField)) {
            deathText.setText(getString(R.string.death) + d);
            deathText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_K_PER_ROUND.equals(sortField)) {
            killPerRoundText.setText(getString(R.string.k_per_round) + d);
            killPerRoundText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_D_PER_ROUND.equals(sortField)) {
            deathPerRoundText.setText(getString(R.string.d_per_round) + d);
            deathPerRoundText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_ROUNDS_SURVIVED.equals(sortField)) {
            roundsSurvivedText.setText(getString(R.string.rounds_survived) + d);
            roundsSurvivedText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_MULTI_KILL_RATIO.equals(sortField)) {
            multiKillRatioText.setText(getString(R.string.multi_kill_ratio) + d);
            multiKillRatioText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (KEY_PENTA_KILL.equals(sortField)) {
            pentaKillText.setText(getString(R.string.penta_kill_count) + d);
            pentaKillText.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }

    /**
     * Stores the category and the list under the same keys that onViewInflated reads. The list
     * travels as a Serializable ArrayList.
     */
    public static R6PlayerOperatorsFragment newInstance(String category, ArrayList<R6PlayerOperatorDataObj> operators) {
        R6PlayerOperatorsFragment f = new R6PlayerOperatorsFragment();

        Bundle b = new Bundle();
        b.putString(KEY_CATEGORY, category);
        b.putSerializable(KEY_OPERATORS, operators);
        f.setArguments(b);

        return f;
    }

    private void bindOperators(List<R6PlayerOperatorDataObj> operators) {
        // Content is shown even when operators is null; in that case nothing is sorted.
        showContent();
        if (operators == null) return;
        this.operators = operators;
        // The default sort is rounds played, direction -1, so the operators with the most rounds
        // come first.
        sortField = KEY_ROUNDS_PLAYED;
        sortDirection = -1;
        sortAndRefresh();
    }

    /**
     * Descriptor of this fragment's onClick, set once in the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("R6PlayerOperatorsFragment.java", R6PlayerOperatorsFragment.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.game.r6.R6PlayerOperatorsFragment", "android.view.View", "v", "", "void"), 290);
    }

    // the click is routed through the click-filter aspect before the sort handler runs
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The sort logic runs only through aroundSortClick, which first checks the click filter.
        aroundSortClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tapping the column that is already sorted flips the direction. Tapping another column
     * selects it with direction -1. For example, with kd at -1, a kd tap gives kd at 1, and a k
     * tap then gives k at -1. Views with any other id fall through the switch and change nothing.
     */
    private static final void handleSortClick(R6PlayerOperatorsFragment outerThis, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.vg_sort_mmr_rank:
                if (KEY_MMR.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_MMR;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_win_rate:
                if (KEY_WIN_RATE.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_WIN_RATE;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_timeplayed:
                if (KEY_TIMEPLAYED.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_TIMEPLAYED;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_rounds_played:
                if (KEY_ROUNDS_PLAYED.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_ROUNDS_PLAYED;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_kd:
                if (KEY_KD.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_KD;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_k:
                if (KEY_K.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_K;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_d:
                if (KEY_D.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_D;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_k_per_round:
                if (KEY_K_PER_ROUND.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_K_PER_ROUND;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_d_per_round:
                if (KEY_D_PER_ROUND.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_D_PER_ROUND;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_rounds_survived:
                if (KEY_ROUNDS_SURVIVED.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_ROUNDS_SURVIVED;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_rounds_multi_kill_ratio:
                if (KEY_MULTI_KILL_RATIO.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_MULTI_KILL_RATIO;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
            case R.id.tv_sort_penta_kill:
                if (KEY_PENTA_KILL.equals(outerThis.sortField)) {
                    outerThis.sortDirection = -outerThis.sortDirection;
                } else {
                    outerThis.sortField = KEY_PENTA_KILL;
                    outerThis.sortDirection = -1;
                }
                outerThis.sortAndRefresh();
                break;
        }
    }

    /**
     * The sort runs only when ClickFilter.isClickAllowed accepts the clicked view, or the tab view of a
     * tab item; otherwise the click is dropped. It runs once per matching argument, and onClick
     * passes exactly one View.
     */
    private static final void aroundSortClick(R6PlayerOperatorsFragment outerThis, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    handleSortClick(outerThis, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // A tab item is filtered through its view field rather than through the item
                // itself.
                View mTabView = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(mTabView)) {
                    handleSortClick(outerThis, v, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * With sortField null, only the rows are redrawn; the headers and the list order stay as they
     * were. Otherwise the headers are redrawn and the list is sorted before the rows refresh, so
     * convert sees the new sortField and order.
     */
    private void sortAndRefresh() {
        if (sortField == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        refreshSortHeaders();
        // Collections.sort is stable, so operators with equal values keep their earlier relative
        // order.
        Collections.sort(operators, new SortComparator(sortField, sortDirection));
        adapter.notifyDataSetChanged();
    }

    /**
     * Package-visible for the two row click listeners. The row is set pressed in every case, but
     * the page opens only when the detail URL is not empty.
     */
    final void openDetail(View itemView, R6PlayerOperatorDataObj operator) {
        itemView.setPressed(true);
        if (!StringUtils.isEmpty(operator.getDetail_url())) {
            // The page URL, a details title and a full-screen flag are passed as extras.
            Intent intent = new Intent(activity, WebActionActivity.class);
            intent.putExtra("pageurl", operator.getDetail_url());
            intent.putExtra("title", getString(R.string.details));
            intent.putExtra("isfullScreen", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Compares two operators by the stat named sortKey. Each value is turned into a Float by
     * NumberUtils.toFloat and the result is multiplied by sortDirection. With direction -1 and kd
     * values 1.2 and 0.8, compareTo gives 1, and -1 * 1 = -1 puts 1.2 first. An unmatched key
     * returns 0 for every pair, so the order does not change.
     */
    class SortComparator implements Comparator<R6PlayerOperatorDataObj> {
        String sortKey;
        /**
         * Has the same name as the fragment's field but holds its own copy, fixed when the
         * comparator is built.
         */
        int sortDirection;

        /**
         * The one-argument form sorts smaller values first.
         */
        public SortComparator(String sortKey) {
            this(sortKey, 1);
        }

        public SortComparator(String sortKey, int sortDirection) {
            this.sortKey = sortKey;
            this.sortDirection = sortDirection;
        }

        @Override
        public int compare(R6PlayerOperatorDataObj r1, R6PlayerOperatorDataObj r2) {
            if (KEY_WIN_RATE.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getWin_rate()).compareTo(NumberUtils.toFloat(r2.getWin_rate()));
            } else if (KEY_MMR.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getMmr()).compareTo(NumberUtils.toFloat(r2.getMmr()));
            } else if (KEY_TIMEPLAYED.equals(sortKey)) {
                // Time played sorts by getTimeplayed_v, which is a different getter from the
                // getTimeplayed text the row displays.
                return sortDirection * NumberUtils.toFloat(r1.getTimeplayed_v()).compareTo(NumberUtils.toFloat(r2.getTimeplayed_v()));
            } else if (KEY_ROUNDS_PLAYED.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getRounds_played()).compareTo(NumberUtils.toFloat(r2.getRounds_played()));
            } else if (KEY_KD.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getKd()).compareTo(NumberUtils.toFloat(r2.getKd()));
            } else if (KEY_K.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getK()).compareTo(NumberUtils.toFloat(r2.getK()));
            } else if (KEY_D.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getD()).compareTo(NumberUtils.toFloat(r2.getD()));
            } else if (KEY_K_PER_ROUND.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getK_per_round()).compareTo(NumberUtils.toFloat(r2.getK_per_round()));
            } else if (KEY_D_PER_ROUND.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getD_per_round()).compareTo(NumberUtils.toFloat(r2.getD_per_round()));
            } else if (KEY_ROUNDS_SURVIVED.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getRounds_survived()).compareTo(NumberUtils.toFloat(r2.getRounds_survived()));
            } else if (KEY_PENTA_KILL.equals(sortKey)) {
                // The penta-kill column sorts by getAce, the same value the row shows in
                // tv_penta_kill.
                return sortDirection * NumberUtils.toFloat(r1.getAce()).compareTo(NumberUtils.toFloat(r2.getAce()));
            } else if (KEY_MULTI_KILL_RATIO.equals(sortKey)) {
                return sortDirection * NumberUtils.toFloat(r1.getMultikill_ratio()).compareTo(NumberUtils.toFloat(r2.getMultikill_ratio()));
            }
            return 0;
        }
    }
}
