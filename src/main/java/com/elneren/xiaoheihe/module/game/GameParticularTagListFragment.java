package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.databinding.FragmentGameParticularTagListBinding;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The games of one tag (game/get_game_list_v3/ with the tag and the chosen sort options). The sort
 * groups come with the first page; a group opens its options, an option reloads the list, the icon
 * resets them.
 */
public class GameParticularTagListFragment extends BaseFragment {
    private static final String ARG_TAG = "tag";
    private static final int LIMIT = 30;

    FragmentGameParticularTagListBinding binding;
    final List<KeyDescObj> keyDescList = new ArrayList<>();
    RecyclerView.Adapter<?> keyDescAdapter;
    private KeyDescObj tag;
    private final List<GameObj> games = new ArrayList<>();
    private GameListAdapter gameAdapter;
    private int offset;

    public static GameParticularTagListFragment newInstance(KeyDescObj tag) {
        GameParticularTagListFragment fragment = new GameParticularTagListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_game_particular_tag_list);
        binding = FragmentGameParticularTagListBinding.bind(getCustomView());
        tag = getArguments() != null ? (KeyDescObj) getArguments().getSerializable(ARG_TAG) : null;
        binding.sortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        keyDescAdapter = new BaseRecyclerAdapter<KeyDescObj>(mContext, keyDescList, R.layout.item_tag_list_sort) {
            @Override
            public void convert(ViewHolder h, KeyDescObj group) {
                h.setText(R.id.tv_name, group.getDesc());
                h.itemView.setOnClickListener(v -> showOptionPanel(keyDescList.indexOf(group), (TextView) v));
            }
        };
        binding.sortRecyclerView.setAdapter(keyDescAdapter);
        binding.iconView.setOnClickListener(new ColorResetClickListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        gameAdapter = new GameListAdapter(mContext, games, null, "tag");
        binding.recyclerView.setAdapter(gameAdapter);
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadGames(offset));
        showLoading();
        refresh();
    }

    @Override
    protected void onRefresh() {
        showLoading();
        refresh();
    }

    void refresh() {
        loadGames(0);
    }

    private void loadGames(final int start) {
        Map<String, String> params = new HashMap<>();
        if (tag != null) params.put("tag", tag.getKey());
        for (KeyDescObj group : keyDescList) {
            if (group.getKey() != null) params.put(group.getName() != null ? group.getName() : "sort_type", group.getKey());
        }
        addDisposable(ApiClient.getApi().getGameList(params, start, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameListObj>>() {
                    @Override
                    public void onNext(Result<GameListObj> result) {
                        if (!isActive()) return;
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        GameListObj list = result.getResult();
                        if (start == 0) games.clear();
                        if (list != null && list.getGames() != null) games.addAll(list.getGames());
                        if (keyDescList.isEmpty() && list != null && list.getSort_types() != null) {
                            keyDescList.addAll(list.getSort_types());
                            keyDescAdapter.notifyDataSetChanged();
                        }
                        offset = games.size();
                        gameAdapter.notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        showError();
                    }
                }));
    }

    /** The options of sort group position, the chosen one checked. */
    private void showOptionPanel(int position, TextView selectedText) {
        binding.optionPanel.removeAllViews();
        KeyDescObj group = keyDescList.get(position);
        List<KeyDescObj> options = group.getData();
        if (options == null) return;
        ArrayList<View> optionViews = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            TextView optionView = (TextView) layoutInflater.inflate(R.layout.item_tag_list_sort, binding.optionPanel, false);
            optionView.setText(options.get(i).getDesc());
            optionViews.add(optionView);
            binding.optionPanel.addView(optionView);
        }
        for (int i = 0; i < optionViews.size(); i++) {
            View optionView = optionViews.get(i);
            boolean checked = options.get(i).getKey() != null && options.get(i).getKey().equals(group.getKey());
            updateOptionState(position, optionView, checked, optionViews, selectedText, i);
            optionView.setOnClickListener(new TagListOptionClickListener(this, selectedText, (TextView) optionView, optionViews, position, i, optionView));
        }
        binding.optionPanel.setVisibility(View.VISIBLE);
    }

    /** Marks one option of group position as chosen or not. */
    void updateOptionState(int position, View optionView, Boolean checked, ArrayList optionViews, TextView selectedText, int optionIndex) {
        optionView.setSelected(checked);
        ((TextView) optionView).setTextColor(ResourceUtils.getColor(checked ? R.color.text_primary_color : R.color.text_secondary_color));
    }

    /** A chosen option tints the icon and reloads the list. */
    void saveSelection() {
        binding.iconView.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color));
        showLoading();
        refresh();
    }

    void hideOptionPanel() {
        binding.optionPanel.setVisibility(View.GONE);
    }

    /** Puts every sort group back on its first option and reloads the list. */
    void clearIconFilter(ImageView iconView) {
        iconView.clearColorFilter();
        for (KeyDescObj group : keyDescList) {
            List<KeyDescObj> options = group.getData();
            if (options != null && !options.isEmpty()) {
                group.setKey(options.get(0).getKey());
                group.setDesc(options.get(0).getDesc());
            }
        }
        keyDescAdapter.notifyDataSetChanged();
        hideOptionPanel();
        refresh();
    }
}
