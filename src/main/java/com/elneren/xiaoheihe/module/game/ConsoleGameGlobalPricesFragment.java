/*
 * Shows a full-screen dialog of a console game's prices by region, with one header cell per
 * platform and an optional row of filter tabs. onStart calls loadPrices, which sends the app id
 * plus the checked filter's key as a query parameter, and PricesSubscriber receives the result on
 * the main thread. refreshContent turns priceData into header cells and list rows, and on the
 * first response that has filters it builds radio tabs. filterData is shared state:
 * buildFilterTabs sets it once, loadPrices reads its checked flags, setCheckedFilter writes them,
 * and FilterCheckListener is attached only after the tabs exist.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformPriceObj;
import com.elneren.xiaoheihe.bean.game.GameRegionPriceObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsoleGameGlobalPricesFragment extends BaseDialogFragment {
    private static final String ARG_STEAM_APPID = "steam_appid";
    /**
     * Read from the arguments in onCreateView; it stays null when the fragment has no arguments
     * Bundle.
     */
    private String appId;

    private BaseListAdapter<GameRegionPriceObj> adapter;
    /**
     * Backing list shared with the adapter; refreshContent replaces its contents in place and then
     * notifies the adapter.
     */
    private List<GameRegionPriceObj> regionPrices = new ArrayList<>();

    private LinearLayout headerContainer;

    private RadioGroup filterGroup;

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getArguments() != null) {
            appId = getArguments().getString(ARG_STEAM_APPID);
        }

        return inflater.inflate(R.layout.fragment_console_game_global_prices,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new ConsolePricesCloseClickListener(this));

        headerContainer = view.findViewById(R.id.ll_header_data_container);
        filterGroup = view.findViewById(R.id.rg_filter);
        RecyclerView recyclerView = view.findViewById(R.id.rv_game_global_prices);
        progressBar = view.findViewById(R.id.progress);
        adapter = new PriceRegionAdapter(this, getContext(), regionPrices,
                R.layout.item_platform_price);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static ConsoleGameGlobalPricesFragment newInstance(String appId) {
        ConsoleGameGlobalPricesFragment fragment = new ConsoleGameGlobalPricesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STEAM_APPID, appId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * refreshContent returns at once while priceData is null. filterData stays null until the
     * first response that has filters, and until then loadPrices sends no filter parameter.
     */
    GamePlatformPriceObj priceData;
    FiltersObj filterData;

    @Override
    public void onStart() {
        super.onStart();
        loadPrices();
    }

    final void loadPrices() {
        // Example: if filterData's key is k and the checked option's key is v, params becomes
        // {k=v}; with no filterData, or with nothing checked, the map stays empty.
        Map<String, String> params = new HashMap<>(16);
        if (filterData != null) {
            String key = filterData.getKey();
            KeyDescObj chosen = findCheckedFilter(filterData);
            if (chosen != null) {
                params.put(key, chosen.getKey());
            }
        }
        addDisposable(
                ApiClient.getApi()
                        .getConsoleGamePrices(appId, params)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new PricesSubscriber(this)));
    }

    final void refreshContent() {
        if (priceData == null) {
            return;
        }

        List<GameRegionPriceObj> priceList = priceData.getList();
        List<GamePlatformInfoObj> priceHeaderList = priceData.getPlatforms();
        List<FiltersObj> filters = priceData.getFilters();

        //表头
        if (priceList != null && priceList.size() > 0) {
            //删除除Item_0的其他所有View
            int viewCount = headerContainer.getChildCount();
            // Child 0 is kept and the rest are removed, so each response rebuilds the platform
            // cells; with 4 children, removeViews(1, 3) leaves only the first.
            if (viewCount > 1) {
                headerContainer.removeViews(1, viewCount - 1);
            }

            if (priceHeaderList != null && priceHeaderList.size() > 0) {
                for (int i = 0; i < priceHeaderList.size(); i++) {
                    GamePlatformInfoObj info = priceHeaderList.get(i);

                    View view = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_cell_platform_price_header,
                                    headerContainer, false);
                    headerContainer.addView(view);

                    ImageView imageView = view.findViewById(R.id.iv_img);
                    TextView textView = view.findViewById(R.id.tv_name);

                    ImageLoader.loadImage(info.getImg_url(), imageView);
                    // Each platform icon is tinted with the secondary text color, whatever colors
                    // the loaded image has.
                    imageView.setColorFilter(getResources().getColor(R.color.text_secondary_color));
                    textView.setText(info.getValue());
                }
            }

            // Only reached with a non-empty price list; an empty or null list keeps the previous
            // header cells and rows.
            regionPrices.clear();
            regionPrices.addAll(priceList);
            adapter.notifyDataSetChanged();
        }

        //过滤器
        if (priceData.getFilters() != null && priceData.getFilters().size() > 0
                && priceData.getFilters().get(0).getFilters() != null
                && priceData.getFilters().get(0).getFilters().size() > 0) {
            // Only the first FiltersObj is used, and only when it has at least one option;
            // otherwise the tab row is hidden.
            filterGroup.setVisibility(View.VISIBLE);
            buildFilterTabs(priceData.getFilters().get(0));
        } else {
            filterGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first option flagged checked, or null when filtersObj or its list is null or no
     * option is checked.
     */
    private KeyDescObj findCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj != null) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            if (filters != null) {
                for (KeyDescObj filter : filters) {
                    if (filter.isChecked()) {
                        return filter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks each option whose non-null key equals selected's key and unchecks all the others,
     * including options with a null key; nothing changes if either argument is null. With
     * duplicate keys every match is checked, and findCheckedFilter then picks the first.
     */
    void setCheckedFilter(FiltersObj filtersObj, KeyDescObj selected) {
        if (filtersObj != null && selected != null) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            if (filters != null) {
                for (KeyDescObj filter : filters) {
                    if (filter.getKey() != null && filter.getKey().equals(selected.getKey())) {
                        filter.setChecked(true);
                    } else {
                        filter.setChecked(false);
                    }
                }
            }
        }
    }

    private void buildFilterTabs(FiltersObj filterData) {
        Context context = getContext();
        // Tabs are built only once per fragment: after filterData is set, later responses keep the
        // existing tabs and checked option, so reloading after a choice does not reset it.
        if (this.filterData != null) {
            return;
        }
        this.filterData = filterData;
        filterGroup.removeAllViews();
        // The listener is removed while building so that checking the first tab in code does not
        // reach FilterCheckListener, which is attached only at the end.
        filterGroup.setOnCheckedChangeListener(null);
        List<KeyDescObj> filters = this.filterData.getFilters();
        if (filters != null && filters.size() > 0) {
            // Only the first four tabs get these fixed ids; a fifth or later tab is given no id
            // here.
            int[] ids = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
            for (int i = 0; i < filters.size(); i++) {
                KeyDescObj item = filters.get(i);
                // A 1 dp divider goes before every tab but the first, so three options give five
                // children: tab, divider, tab, divider, tab.
                if (i != 0) {
                    View divider = new View(context);
                    divider.setLayoutParams(new RadioGroup.LayoutParams(DisplayUtils.dp2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT));
                    divider.setBackgroundDrawable(getResources().getDrawable(R.color.checked_color));
                    filterGroup.addView(divider);
                }

                RadioButton tab = new RadioButton(context);
                // Width 0 with weight 1 splits the row evenly among the tabs.
                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                param.weight = 1f;
                tab.setLayoutParams(param);
                if (i < ids.length) {
                    tab.setId(ids[i]);
                }
                tab.setButtonDrawable(null);
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                tab.setTextColor(context.getResources().getColorStateList(R.color.rb_tab_color));
                // The background is chosen by position; a single option gets only the left one,
                // because i == 0 is tested first.
                if (i == 0) {
                    tab.setBackgroundDrawable(DisplayUtils.getLeftTabDrawable(context));
                } else if (i == filters.size() - 1) {
                    tab.setBackgroundDrawable(DisplayUtils.getRightTabDrawable(context));
                } else {
                    tab.setBackgroundDrawable(DisplayUtils.getMiddleTabDrawable(context));
                }
                tab.setText(item.getDesc());
                filterGroup.addView(tab);

                // The first option starts checked both on screen and in filterData, so the next
                // loadPrices sends its key.
                if (i == 0) {
                    tab.setChecked(true);
                    setCheckedFilter(this.filterData, item);
                }
            }
        }

        filterGroup.setOnCheckedChangeListener(new FilterCheckListener(this));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
