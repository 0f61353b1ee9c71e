/*
 * Shows one player's per-weapon statistics in a list whose column header sorts the rows and sticks
 * to the top while scrolling. newInstance stores the player, season and mode in the arguments, and
 * onViewInflated reads them back. onViewInflated also builds the adapter, the header, the shared
 * horizontal scroll observable and pull-to-refresh. onFirstLoad and each refresh call
 * loadPlayerWeapons, whose result goes to setWeapons, which resets the order to kills descending
 * and calls sortAndRefresh. A header tap goes through onClick and the ClickFilter check in
 * onClickAdvice to handleSortClick, which changes sortKey and sortOrder and sorts again.
 * onViewInflated has to run before any result arrives, because setWeapons and sortAndRefresh use
 * the adapter and header views it creates.
 */
package com.elneren.xiaoheihe.module.game.codwz;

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
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZWeaponObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.HorizontalScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Use the {@link CODWZWeaponsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CODWZWeaponsFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onViewInflated; both sides must use the
     * same constants.
     */
    private static final String ARG_PLAYER_ID_KEY = "ARG_PLAYER_ID";
    private static final String ARG_SEASON_KEY = "ARG_SEASON";
    private static final String ARG_MODE_KEY = "ARG_MODE";

    /**
     * Column keys held in sortKey and matched by updateSortHeaders, handleSortClick and
     * WeaponComparator. WeaponAdapter compares sortKey against the same text as string literals,
     * so changing a value here requires the same change there.
     */
    private static final String SORT_KILL = "kill";
    private static final String SORT_KD = "kd";
    private static final String SORT_HD_RATE = "hd_rate";
    private static final String SORT_ACCURACY = "accuracy";
    private static final String SORT_HEADSHOT = "headshot";
    private static final String SORT_HIT = "hit";
    private static final String SORT_SHOT = "shot";
    private static final String SORT_DEATH = "death";

    /**
     * Static description of onClick for AspectJ, filled once by the static initializer and
     * combined with the clicked view on every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sticky_layout_header)
    RelativeLayout mStickyLayoutHeaderView;

    private String playerId;
    private String season;
    private String mode;

    private CommonAdapter<CODWZWeaponObj> weaponAdapter;

    /**
     * Package-private so WeaponAdapter can highlight the sorted column; null until setWeapons
     * first runs.
     */
    String sortKey;
    /**
     * -1 sorts descending and 1 ascending, because WeaponComparator multiplies each comparison by
     * it; a repeat tap on the same column flips the sign.
     */
    private int sortOrder = -1;
    /**
     * Backing list handed to the adapter in onViewInflated; setWeapons refills this same object
     * and sortAndRefresh reorders it in place.
     */
    private List<CODWZWeaponObj> weapons = new ArrayList<>();

    /**
     * Header row holding the eight sort labels; the scroll listener moves it between
     * headerContainer and mStickyLayoutHeaderView.
     */
    private ViewGroup headerView;
    private ImageView ivGradientHeader;
    private TextView killSortView;
    private TextView kdSortView;
    private TextView hdRateSortView;
    private TextView accuracySortView;
    private TextView headshotSortView;
    private TextView hitSortView;
    private TextView shotSortView;
    private TextView deathSortView;

    /**
     * Shared by the header scroller and every row scroller so their horizontal offsets stay in
     * step. WeaponAdapter and ScrollToOffsetTask read it, so it must exist before the adapter
     * binds rows.
     */
    HorizontalScrollListView.HorizontalScrollObservable scrollObservable;
    /**
     * List header with a fixed height that holds headerView while it is not stuck to the top, so
     * the list keeps its layout when headerView is moved out.
     */
    private RelativeLayout headerContainer;
    private HorizontalScrollListView headerScrollListView;

    // Prepares the AspectJ join point used by onClick.
    static {
        initJoinPoint();
    }

    /**
     * Describes a public void onClick(View v) execution on this fragment, which Factory.makeJP
     * later pairs with the clicked view.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZWeaponsFragment.java", CODWZWeaponsFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZWeaponsFragment", "android.view.View", "v", "", "void"), 302);
    }

    /**
     * Fetches the player's weapons on an IO thread and handles the result on the main thread,
     * registering the subscription through addDisposable. Each callback does nothing when
     * isActive() is false. onNext passes the weapon list to setWeapons. onComplete and onError
     * both end the refresh and load-more indicators with no delay, and onError also shows the
     * error view.
     */
    private void loadPlayerWeapons() {
        addDisposable(ApiClient.getApi().getCodPlayerWeapons(playerId, mode, season)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CODWZPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<CODWZPlayerOverviewObj> result) {
                        if (!CODWZWeaponsFragment.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // A null weapon list leaves the current rows and sort unchanged; see
                        // setWeapons.
                        setWeapons(result.getResult().getWeapons());
                    }

                    @Override
                    public void onComplete() {
                        if (!CODWZWeaponsFragment.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!CODWZWeaponsFragment.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        CODWZWeaponsFragment.this.showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Resets all eight labels to their plain text and secondary color, then gives only the label
     * matching sortKey the arrow glyph and the primary color. sortOrder 1 and -1 each select their
     * own glyph, and any other value appends nothing. The reset is what clears the highlight from
     * the previously sorted column, and an unknown key leaves every label plain.
     */
    private void updateSortHeaders() {
        String sortArrow = sortOrder == 1 ? "\uf106" : sortOrder == -1 ? "\uf107" : "";

        killSortView.setText(getString(R.string.kill));
        killSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        kdSortView.setText(getString(R.string.kd_short));
        kdSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        hdRateSortView.setText(getString(R.string.headshot_rate));
        hdRateSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        accuracySortView.setText(getString(R.string.hit_rate));
        accuracySortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        headshotSortView.setText(getString(R.string.headshots_num));
        headshotSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        hitSortView.setText(getString(R.string.hit_num));
        hitSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        shotSortView.setText(getString(R.string.shot_num));
        shotSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
        deathSortView.setText(getString(R.string.death_num));
        deathSortView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

        if (SORT_KILL.equals(sortKey)) {
            killSortView.setText(getString(R.string.kill) + sortArrow);
            killSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_KD.equals(sortKey)) {
            kdSortView.setText(getString(R.string.kd_short) + sortArrow);
            kdSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_HD_RATE.equals(sortKey)) {
            hdRateSortView.setText(getString(R.string.headshot_rate) + sortArrow);
            hdRateSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_ACCURACY.equals(sortKey)) {
            accuracySortView.setText(getString(R.string.hit_rate) + sortArrow);
            accuracySortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_HEADSHOT.equals(sortKey)) {
            headshotSortView.setText(getString(R.string.headshots_num) + sortArrow);
            headshotSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_HIT.equals(sortKey)) {
            hitSortView.setText(getString(R.string.hit_num) + sortArrow);
            hitSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_SHOT.equals(sortKey)) {
            shotSortView.setText(getString(R.string.shot_num) + sortArrow);
            shotSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        } else if (SORT_DEATH.equals(sortKey)) {
            deathSortView.setText(getString(R.string.death_num) + sortArrow);
            deathSortView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        }
    }


    /**
     * Creates the fragment with player, season and mode in its arguments Bundle, which
     * onViewInflated reads.
     */
    public static CODWZWeaponsFragment newInstance(String playerId, String season, String mode) {
        CODWZWeaponsFragment fragment = new CODWZWeaponsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID_KEY, playerId);
        args.putString(ARG_SEASON_KEY, season);
        args.putString(ARG_MODE_KEY, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the first fetch with the loading view shown; later fetches come from pull-to-refresh.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadPlayerWeapons();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_r6_player_operator);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments the three values stay null and are passed to the API call as they are.
        if (getArguments() != null) {
            playerId = getArguments().getString(ARG_PLAYER_ID_KEY);
            season = getArguments().getString(ARG_SEASON_KEY);
            mode = getArguments().getString(ARG_MODE_KEY);
        }

        // The adapter gets this fragment so it can read sortKey, scrollObservable and activity
        // while binding rows.
        weaponAdapter = new WeaponAdapter(this, activity, weapons, R.layout.item_codwz_player_weapon_data);

        // Inflated with mListView only as the source of layout params and not attached, because it
        // is added to the list below through headerContainer.
        headerView = (ViewGroup) layoutInflater.inflate(R.layout.item_codwz_player_weapon_data_header, mListView, false);
        ivGradientHeader = headerView.findViewById(R.id.iv_gradient_header);
        killSortView = headerView.findViewById(R.id.tv_sort_kill);
        kdSortView = headerView.findViewById(R.id.tv_sort_kd);
        hdRateSortView = headerView.findViewById(R.id.tv_sort_hd_rate);
        accuracySortView = headerView.findViewById(R.id.tv_sort_accuracy);
        headshotSortView = headerView.findViewById(R.id.tv_sort_headshot);
        hitSortView = headerView.findViewById(R.id.tv_sort_hit);
        shotSortView = headerView.findViewById(R.id.tv_sort_shot);
        deathSortView = headerView.findViewById(R.id.tv_sort_death);

        // All eight labels are made visible and routed to this fragment's onClick.
        ViewUtils.setVisibility(killSortView, View.VISIBLE);
        ViewUtils.setVisibility(kdSortView, View.VISIBLE);
        ViewUtils.setVisibility(hdRateSortView, View.VISIBLE);
        ViewUtils.setVisibility(accuracySortView, View.VISIBLE);
        ViewUtils.setVisibility(headshotSortView, View.VISIBLE);
        ViewUtils.setVisibility(hitSortView, View.VISIBLE);
        ViewUtils.setVisibility(shotSortView, View.VISIBLE);
        ViewUtils.setVisibility(deathSortView, View.VISIBLE);

        killSortView.setOnClickListener(this);
        kdSortView.setOnClickListener(this);
        hdRateSortView.setOnClickListener(this);
        accuracySortView.setOnClickListener(this);
        headshotSortView.setOnClickListener(this);
        hitSortView.setOnClickListener(this);
        shotSortView.setOnClickListener(this);
        deathSortView.setOnClickListener(this);

        // The header's scroller is given scrollObservable and registered as its observer, the same
        // pairing WeaponAdapter sets up for each row's scroller.
        headerScrollListView = headerView.findViewById(R.id.hsv_header);
        headerScrollListView.setIv_gradient(ivGradientHeader);
        scrollObservable = new HorizontalScrollListView.HorizontalScrollObservable();
        headerScrollListView.setObservable(scrollObservable);
        scrollObservable.addObserver(headerScrollListView);
        headerContainer = new RelativeLayout(activity);
        // The container takes the height reported by DisplayUtils.getViewHeight up front, so its
        // height stays fixed when headerView is removed from it.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.getViewHeight(headerView)));
        headerContainer.addView(headerView);

        // Added as a non-selectable header before setAdapter, so it sits above the weapon rows and
        // list position 0 is the header.
        mListView.addHeaderView(headerContainer, null, false);
        mListView.setAdapter(weaponAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the container's top scrolls above the list's top edge, headerView moves
                // into the sticky layout so the sort labels stay visible. When the container is
                // back at or below the top, headerView moves back. The child-count checks keep
                // each move from repeating while its condition still holds.
                if (headerContainer.getTop() < 0 && headerContainer.getChildCount() > 0) {
                    headerContainer.removeView(headerView);
                    mStickyLayoutHeaderView.addView(headerView);
                } else if (headerContainer.getTop() >= 0 && mStickyLayoutHeaderView.getChildCount() > 0) {
                    mStickyLayoutHeaderView.removeView(headerView);
                    headerContainer.addView(headerView);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPlayerWeapons();
            }
        });
        // Only pull-to-refresh is used; it reloads the whole list rather than paging.
        mRefreshLayout.setEnableLoadMore(false);

        // needsLoad is inherited; when it is set, the loading view is shown as soon as the layout
        // exists.
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Wraps the click in a join point with this fragment as both this and target and the view as
     * its only argument. The join point goes to onClickAdvice with the ClickAspect instance, so a
     * sort tap runs only if ClickFilter allows it.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Applies one header tap: tapping the column already sorted flips sortOrder, and tapping
     * another column selects it and starts at -1 (descending). For example, kills descending
     * followed by a kills tap gives kills ascending, and a K/D tap after that gives K/D
     * descending. Each listed case ends with sortAndRefresh; any other id does nothing, and
     * joinPoint is not used.
     */
    private static final void handleSortClick(CODWZWeaponsFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_sort_kill:
                if (SORT_KILL.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_KILL;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_kd:
                if (SORT_KD.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_KD;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_hd_rate:
                if (SORT_HD_RATE.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_HD_RATE;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_accuracy:
                if (SORT_ACCURACY.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_ACCURACY;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_headshot:
                if (SORT_HEADSHOT.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_HEADSHOT;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_hit:
                if (SORT_HIT.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_HIT;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_shot:
                if (SORT_SHOT.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_SHOT;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
            case R.id.tv_sort_death:
                if (SORT_DEATH.equals(fragment.sortKey)) {
                    fragment.sortOrder = -fragment.sortOrder;
                } else {
                    fragment.sortKey = SORT_DEATH;
                    fragment.sortOrder = -1;
                }
                fragment.sortAndRefresh();
                break;
        }
    }

    /**
     * Runs handleSortClick for each argument that is a View or TabItem and passes
     * ClickFilter.isClickAllowed. A rejected click does nothing. onClick passes exactly one View, so
     * the handler runs at most once per click.
     */
    private static final void onClickAdvice(CODWZWeaponsFragment fragment, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleSortClick(fragment, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleSortClick(fragment, v, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * Always shows the content view, but only a non-null list replaces the rows; a null list keeps
     * whatever was shown before. New data always starts sorted by kills, descending, whatever
     * column was chosen before.
     */
    private void setWeapons(List<CODWZWeaponObj> weapons) {
        showContent();
        if (weapons != null) {
            this.weapons.clear();
            this.weapons.addAll(weapons);
            sortKey = SORT_KILL;
            sortOrder = -1;

            sortAndRefresh();
        }
    }

    /**
     * With no sortKey the list is redrawn in its current order and the header labels are left as
     * they are. Otherwise the labels are updated first, then the list is sorted and the adapter
     * notified, so rows redraw with the new order and highlight. Collections.sort is stable, so
     * rows with equal values keep their previous relative order.
     */
    private void sortAndRefresh() {
        if (sortKey == null) {
            weaponAdapter.notifyDataSetChanged();
            return;
        }
        updateSortHeaders();
        Collections.sort(this.weapons, new WeaponComparator(sortKey, sortOrder));
        weaponAdapter.notifyDataSetChanged();
    }

    /**
     * Orders weapons by the float value of the field named by sortKey, multiplied by sortOrder.
     * For kills "12" and "30", Float.compare gives a negative value, and multiplying by sortOrder
     * -1 makes it positive, so 30 comes before 12. An unrecognised key returns 0 for every pair,
     * which leaves the stable sort's order unchanged.
     */
    class WeaponComparator implements Comparator<CODWZWeaponObj> {
        String sortKey;
        int sortOrder;

        /**
         * The single-argument form defaults to ascending; the fragment uses the two-argument form.
         */
        public WeaponComparator(String sortKey) {
            this(sortKey, 1);
        }

        public WeaponComparator(String sortKey, int sortOrder) {
            this.sortKey = sortKey;
            this.sortOrder = sortOrder;
        }

        @Override
        public int compare(final CODWZWeaponObj s1, final CODWZWeaponObj s2) {
            if (SORT_KILL.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getKill()), NumberUtils.toFloat(s2.getKill()));
            } else if (SORT_KD.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getKd()), NumberUtils.toFloat(s2.getKd()));
            } else if (SORT_HD_RATE.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getHd_rate()), NumberUtils.toFloat(s2.getHd_rate()));
            } else if (SORT_ACCURACY.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getAccuracy()), NumberUtils.toFloat(s2.getAccuracy()));
            } else if (SORT_HEADSHOT.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getHeadshot()), NumberUtils.toFloat(s2.getHeadshot()));
            } else if (SORT_HIT.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getHit()), NumberUtils.toFloat(s2.getHit()));
            }  else if (SORT_SHOT.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getShot()), NumberUtils.toFloat(s2.getShot()));
            } else if (SORT_DEATH.equals(sortKey)) {
                return sortOrder * Float.compare(NumberUtils.toFloat(s1.getDeath()), NumberUtils.toFloat(s2.getDeath()));
            }
            return 0;
        }
    }

    final void onWeaponClick(View itemView, CODWZWeaponObj operator) {

    }
}
