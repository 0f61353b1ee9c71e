/*
 * Shows the tags attached to one game: a list of hot tags and the current user's own tags, plus an
 * entry for adding a tag. installViews reads the game id from the launching intent and starts
 * loadTags. loadTags fetches both lists on an IO thread and handles the result on the main thread,
 * where it is stored in tagsObj. refreshViews then rebuilds both lists from tagsObj.
 * Pull-to-refresh, reloadData and a finished delete all go back through loadTags, and each network
 * callback does nothing once the activity is no longer active.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.ActionPopupMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏 - 热门标签页面
 */
public class GameTrendingTagsActivity extends BaseActivity {

    /**
     * Intent extra key; createIntent writes it and installViews reads it back, so the two must use
     * this same constant.
     */
    private static final String EXTRA_GAME_ID = "game_id";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.vg_empty)
    View mEmptyView;
    @BindView(R.id.ll_trending_tags)
    LinearLayout mTrendingTagsLinearLayout;
    @BindView(R.id.vg_add_tag)
    View mAddTagView;
    @BindView(R.id.vg_my_tags)
    View mMyTagsView;
    @BindView(R.id.ll_my_tags)
    LinearLayout mMyTagsLinearLayout;

    /**
     * Set once in installViews and sent with both the load and the delete request; getStringExtra
     * leaves it null if the intent lacks the extra.
     */
    String gameId;
    /**
     * Latest response body, replaced as a whole by each successful load; it stays null until then,
     * and refreshViews binds nothing while it is null.
     */
    private GameTagsObj tagsObj;

    /**
     * Building the intent here guarantees the game id extra is present under the key installViews
     * expects.
     */
    public static Intent createIntent(Context context, String gameId) {
        Intent intent = new Intent(context, GameTrendingTagsActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        return intent;
    }

    private void loadTags() {
        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // so they may touch views; the subscription is handed to addDisposable.
        addDisposable(ApiClient.getApi().getHotGameTags(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameTagsObj>>() {

                    @Override
                    public void onNext(Result<GameTagsObj> result) {
                        // Callbacks can arrive after the screen has gone inactive, so each one
                        // returns before touching views; this guard must stay ahead of every view
                        // access below.
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        tagsObj = result.getResult();
                        refreshViews();
                    }

                    @Override
                    public void onComplete() {
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both spinners are stopped with no delay on completion and again in
                        // onError, because pull-to-refresh and reloadData share this request.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Lays the user's own tags out as chips that wrap into horizontal rows stacked inside
     * mMyTagsLinearLayout; the whole section is hidden when there are none.
     */
    private void bindMyTags() {
        List<KeyDescObj> tags = null;
        if (tagsObj != null) {
            tags = tagsObj.getMy_tags();
        }

        if (tags != null && tags.size() > 0) {
            // 有自订标签, 显示自订标签
            mMyTagsView.setVisibility(View.VISIBLE);
            // Old rows are removed first so that a refresh replaces the chips instead of appending
            // a second copy.
            mMyTagsLinearLayout.removeAllViews();

            int tagMarginPx = DisplayUtils.dp2px(mContext, 4f);
            // Row capacity is the screen width minus 24dp; the wrap check below compares the
            // running width against it.
            int linearLayoutWidthPx = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24f);

            // The first row is created before the loop, so the first chip always has a row to go
            // into.
            LinearLayout subLinearLayout = new LinearLayout(mContext);
            subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mMyTagsLinearLayout.addView(subLinearLayout);

            int widthPx = 0;
            for (int i = 0; i < tags.size(); i++) {
                final KeyDescObj tag = tags.get(i);
                View view = layoutInflater.inflate(R.layout.item_game_tag, mMyTagsLinearLayout, false);

                ImageView addImageView = view.findViewById(R.id.iv_add);
                TextView tagTextView = view.findViewById(R.id.tv_name);
                // The add icon is hidden because these chips show tags that already exist.
                addImageView.setVisibility(View.GONE);

                tagTextView.setTextColor(getResources().getColor(R.color.text_primary_color));
                tagTextView.setText(tag.getDesc());
                ViewGroup.MarginLayoutParams tagViewLayoutParams = (ViewGroup.MarginLayoutParams) tagTextView.getLayoutParams();
                // Copies the text's right margin to its left so the label sits with equal spacing
                // on both sides of the chip.
                tagViewLayoutParams.leftMargin = tagViewLayoutParams.rightMargin;
                tagTextView.setLayoutParams(tagViewLayoutParams);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Only chips after the first get a 4dp left gap, and the width sum below counts
                // that gap on the same terms.
                layoutParams.leftMargin = i == 0 ? 0 : tagMarginPx;
                view.setLayoutParams(layoutParams);

                view.setOnClickListener(new MyTagClickListener(GameTrendingTagsActivity.this, tag));

                // Running width of the current row. Example with a capacity of 1000px and a 10px
                // gap: chips of 400, 400 and 300 give 400, then 810, then 1120, so the third chip
                // starts a new row.
                widthPx += (DisplayUtils.getViewWidth(view) + (i == 0 ? 0 : tagMarginPx));
                if (widthPx > linearLayoutWidthPx) {
                    subLinearLayout = new LinearLayout(mContext);
                    subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.setMargins(0, tagMarginPx, 0, 0);
                    subLinearLayout.setLayoutParams(linearLayoutParams);

                    // The chip gets fresh wrap-content params so it loses its left gap, because it
                    // starts the new row.
                    linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(linearLayoutParams);
                    subLinearLayout.addView(view);

                    mMyTagsLinearLayout.addView(subLinearLayout);
                    // The new row's width restarts at this chip's width alone, 300 in the example
                    // above.
                    widthPx = DisplayUtils.getViewWidth(view);
                } else {
                    subLinearLayout.addView(view);
                }
            }
        } else {
            // 没有自订标签
            mMyTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the hot-tag list with one row per tag and a divider between rows; the empty view is
     * shown when there are none.
     */
    private void bindHotTags() {
        List<KeyDescObj> hotTags = null;
        if (tagsObj != null) {
            hotTags = tagsObj.getHot_tags();
        }
        // The list is cleared before either branch, so an empty result also removes the previous
        // items.
        mTrendingTagsLinearLayout.removeAllViews();
        if (hotTags != null && hotTags.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            for (int i = 0; i < hotTags.size(); i++) {
                final KeyDescObj tag = hotTags.get(i);
                View itemView = layoutInflater.inflate(R.layout.item_tag, mTrendingTagsLinearLayout, false);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                View divider = itemView.findViewById(R.id.divider);
                tvName.setText(tag.getDesc());
                // The last row hides its divider, so dividers appear only between rows.
                divider.setVisibility((i == hotTags.size() - 1) ? View.GONE : View.VISIBLE);
                itemView.setOnClickListener(new HotTagClickListener(GameTrendingTagsActivity.this, tag));
                // The delete menu is set up only when the user's bbs_root_permission equals "1";
                // every other value, including null, skips it.
                if ("1".equals(UserUtils.getUser().getPermission().getBbs_root_permission())) {
                    List<String> menulist = new ArrayList<>();
                    menulist.add(getString(R.string.delete));
                    ActionPopupMenu actionPopupMenu = new ActionPopupMenu(mContext);
                    actionPopupMenu.show(itemView, menulist, new ActionPopupMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(View anchorView, int position, int id) {
                            // Deletes the tag by its key, not its description.
                            deleteTag(tag.getKey());
                        }

                        @Override
                        public boolean onItemLongClick(View anchorView, View targetView, int position) {
                            // Returns true for long clicks on the menu, which reports the event as
                            // consumed.
                            return true;
                        }
                    });
                }
                mTrendingTagsLinearLayout.addView(itemView);
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables the title-bar action while the delete request runs. Exactly one of onComplete or
     * onError ends the stream and re-enables it, unless the activity is inactive by then. A
     * successful response triggers a fresh loadTags.
     */
    private void deleteTag(String tagId) {
        // 删除标签
        mTitleBar.setActionEnabled(false);
        addDisposable(ApiClient.getApi().removeGameTag(gameId, tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ToastObserver() {
                    @Override
                    public void onNext(Result result) {
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // Reloads from the server so both lists reflect the deletion instead of
                        // being edited in place.
                        loadTags();
                    }

                    @Override
                    public void onComplete() {
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onComplete();
                        mTitleBar.setActionEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!GameTrendingTagsActivity.this.isActive()) {
                            return;
                        }
                        super.onError(e);
                        mTitleBar.setActionEnabled(true);
                    }
                }));
    }

    /**
     * Switches to the content view even when tagsObj is null, then rebuilds both tag sections and
     * re-attaches the add-tag click handler.
     */
    private void refreshViews() {
        showContentView();
        if (tagsObj == null) {
            return;
        }
        bindHotTags();
        bindMyTags();
        mAddTagView.setOnClickListener(new TrendingTagsAddTagClickListener(GameTrendingTagsActivity.this));
    }

    @Override
    protected void reloadData() {
        // Shows the loading state before the request; success then calls showContentView and
        // failure calls showError.
        showLoading();
        loadTags();
    }

    @Override
    public void installViews() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_game_trending_tags);
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);

        mTitleBar.setTitle(R.string.trending_tags);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTags();
            }
        });
        // Only pull-to-refresh is used; the finishLoadMore calls are therefore never waited on.
        mRefreshLayout.setEnableLoadMore(false);
        showLoading();
        loadTags();
    }
}
