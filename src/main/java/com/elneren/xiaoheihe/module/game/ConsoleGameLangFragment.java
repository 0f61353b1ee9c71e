/*
 * Shows a list of language-support rows for one console game on one platform, and closes when its
 * background is tapped. newInstance puts the app id and platform into the arguments bundle, and
 * onCreateView reads them back. onViewCreated then builds a RecyclerView adapter over
 * gameLangList. Each onStart fetches the rows from the API and replaces the contents of that same
 * list before notifying the adapter.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameLangListObj;
import com.elneren.xiaoheihe.bean.game.GameLangObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConsoleGameLangFragment extends BaseFragment {

    private static final String APP_ID_KEY = "app_id";
    private static final String PLATFORM_KEY = "platform";
    private String appId;
    private String platform;
    /**
     * Created once and never reassigned, so the adapter and the network callback share this one
     * instance.
     */
    private List<GameLangObj> gameLangList = new ArrayList<>();
    private BaseRecyclerAdapter<GameLangObj> adapter;
    private ProgressBar progressBar;

    /**
     * Either value may be null if the caller passes null; it is then sent to the API as null.
     */
    public static ConsoleGameLangFragment newInstance(String appId, String platform) {
        ConsoleGameLangFragment fragment = new ConsoleGameLangFragment();
        Bundle bundle = new Bundle();
        bundle.putString(APP_ID_KEY, appId);
        bundle.putString(PLATFORM_KEY, platform);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the arguments here, before onStart, means appId and platform are set before
        // loadGameLangs runs.
        if (getArguments() != null) {
            appId = getArguments().getString(APP_ID_KEY);
            platform = getArguments().getString(PLATFORM_KEY);
        }
        View view = inflater.inflate(R.layout.fragment_console_game_lang, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root view that no child view consumes closes the fragment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvList = view.findViewById(R.id.rv_list);
        progressBar = view.findViewById(R.id.progress);
        adapter = new BaseRecyclerAdapter<GameLangObj>(getContext(), gameLangList, R.layout.item_console_game_lang) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder helper, GameLangObj item) {

                // cell0 shows the row image, cell1 the description text, and cell2 to cell4 show
                // the check marks for Chinese, Japanese and English.
                ImageView cell0 = (ImageView) helper.getView(R.id.cell0);
                ImageView cell2 = (ImageView) helper.getView(R.id.cell2);
                ImageView cell3 = (ImageView) helper.getView(R.id.cell3);
                ImageView cell4 = (ImageView) helper.getView(R.id.cell4);
                ImageLoader.loadImage(item.getImage(), cell0);
                helper.setText(R.id.cell1, item.getDesc());
                // "1" marks a supported language
                cell2.setImageDrawable("1".equals(item.getChinese()) ? getResources().getDrawable(R.drawable.ic_checked_large) : null);
                cell3.setImageDrawable("1".equals(item.getJapanese()) ? getResources().getDrawable(R.drawable.ic_checked_large) : null);
                cell4.setImageDrawable("1".equals(item.getEnglish()) ? getResources().getDrawable(R.drawable.ic_checked_large) : null);

            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        // onStart runs on every start, not only the first, so the list is fetched again and
        // replaced each time.
        super.onStart();
        loadGameLangs();
    }

    private void loadGameLangs() {
        // The request runs on the io scheduler, and its callbacks arrive on the main thread, where
        // the views can be changed.
        addDisposable(ApiClient.getApi().getConsoleGameLang(appId, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameLangListObj>>() {
                    @Override
                    public void onNext(Result<GameLangListObj> result) {
                        // Responses that arrive while isActive() is false are dropped before any
                        // view is touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        progressBar.setVisibility(View.GONE);
                        // If the result or its list is null, the old rows stay on screen, though
                        // the progress bar has already been hidden.
                        if (result.getResult() != null && result.getResult().getList() != null) {
                            gameLangList.clear();
                            gameLangList.addAll(result.getResult().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On failure only the progress bar is hidden, and the rows already shown
                        // stay as they were.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }
}
