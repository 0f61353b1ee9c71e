/*
 * Shows a full-screen dialog listing a game's prices by region, optionally for one platform.
 * newInstance stores the app id and platform in the arguments, and onCreateView reads them back.
 * onViewCreated attaches a GamePricesAdapter built on priceList. onStart fetches the prices on the
 * io scheduler and delivers them to GamePricesSubscriber on the main thread.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GameGlobalPricesFragment extends BaseDialogFragment {
    private static final String ARG_STEAM_APPID = "steam_appid";
    private static final String ARG_PLATFORM = "platform";
    /**
     * Both stay null when the arguments lack them; a null platform is passed to the request as it
     * is.
     */
    private String steamAppId;
    private String platform;

    BaseListAdapter<GamePriceObj> adapter;
    /**
     * The list object the adapter was built with; refilling it in place keeps the adapter showing
     * it.
     */
    List<GamePriceObj> priceList = new ArrayList<>();

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            steamAppId = getArguments().getString(ARG_STEAM_APPID);
            platform = getArguments().getString(ARG_PLATFORM);
        }

        return inflater.inflate(R.layout.fragment_game_global_prices, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached to the root view, so GamePricesClickListener gets any tap on the root that no
        // child handles.
        view.setOnClickListener(new GamePricesClickListener(this));
        RecyclerView recyclerView = view.findViewById(R.id.rv_game_global_prices);
        progressBar = view.findViewById(R.id.progress);
        adapter = new GamePricesAdapter(this, getContext(), priceList, R.layout.item_game_global_prices);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static GameGlobalPricesFragment newInstance(String steamAppId) {
        GameGlobalPricesFragment fragment = new GameGlobalPricesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STEAM_APPID, steamAppId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The prices on a platform ("switch", …; null for Steam's). */
    public static GameGlobalPricesFragment newInstance(String steamAppId, String platform) {
        // Relies on the one-argument overload having already set an arguments Bundle, so
        // getArguments() is non-null here.
        GameGlobalPricesFragment fragment = newInstance(steamAppId);
        fragment.getArguments().putString(ARG_PLATFORM, platform);
        return fragment;
    }

    /**
     * Each call to onStart starts a new price request after super.onStart().
     */
    @Override
    public void onStart() {
        super.onStart();
        loadPrices();
    }

    /**
     * The app id and platform are sent as read from the arguments, and the result is observed on
     * the main thread before the subscriber gets it.
     */
    private void loadPrices() {
        addDisposable(
                ApiClient.getApi()
                        .getGameGlobalPrices(steamAppId, platform)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new GamePricesSubscriber(this)));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
