/*
 * Lets the user reorder news channel tags by long-press drag and save that order to the server.
 * The tags arrive as a NewsTagsObj intent extra built by createIntent. installViews copies them
 * into tags and shows them through tagAdapter, which is wrapped in headerAdapter; its one hint
 * header row shifts every adapter position by one. An ItemTouchHelper reorders tags in place while
 * dragging. The save button reads tags in their current order, posts the keys as JSON, and on a
 * response broadcasts an action and closes, while a second button opens the subscribed-tags
 * setting screen.
 */
package com.elneren.xiaoheihe.module.news;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsTagObj;
import com.elneren.xiaoheihe.bean.news.NewsTagsObj;
import com.elneren.xiaoheihe.module.account.SetSubscribedTagsActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsTagSortActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Binds each tag row and is built over tags, so changes to tags are announced through
     * headerAdapter, the adapter actually set on the RecyclerView.
     */
    BaseRecyclerAdapter<NewsTagObj> tagAdapter;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Wraps tagAdapter and puts the hint header at adapter position 0, which is why a list index
     * is the adapter position minus one throughout.
     */
    RVHeaderFooterAdapter headerAdapter;
    /**
     * Holds the tags in display order; drag moves reorder it and the save click reads it.
     */
    List<NewsTagObj> tags = new ArrayList<>();
    @BindView(R.id.tv_save_order)
    TextView tv_save_order;
    @BindView(R.id.tv_setting_interesting)
    TextView tv_setting_interesting;

    /**
     * installViews reads the tags back under the same "newstag" key, so the two keys must change
     * together.
     */
    public static Intent createIntent(Context context, NewsTagsObj newstag) {
        Intent intent = new Intent(context, NewsTagSortActivity.class);
        intent.putExtra("newstag", newstag);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks are filtered by the click aspect woven around this method at build time.
        int id = v.getId();
        switch (id)
        {
            case R.id.tv_save_order:
                // Only keys are sent, in list order; e.g. tags with keys a, b, c, after dragging c
                // above b, hand the list ["a","c","b"] to JsonUtils.
                List<String> keys = new ArrayList<>();
                for (NewsTagObj newsTag : tags)
                {
                    keys.add(newsTag.getKey());
                }
                submitOrder(JsonUtils.toJson(keys));
                break;
            case R.id.tv_setting_interesting:
                ResourceUtils.trackEvent(mContext, "me_feedsetting_click");
                mContext.startActivity(SetSubscribedTagsActivity.createIntent(mContext));
                break;
        }
    }

    /**
     * Posts the order on an IO thread and handles the response on the main thread, registering the
     * subscription through addDisposable.
     */
    private void submitOrder(String tagsJson) {
        addDisposable(ApiClient.getApi().setTagOrder(tagsJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // The response can arrive after the screen is no longer active, and then
                        // it neither broadcasts nor finishes.
                        if (!isActive()) {
                            return;
                        }
                        Intent resultIntent = new Intent();
                        // This action string is the only link between the save and any listener,
                        // so a receiver's filter has to use exactly this value.
                        resultIntent.setAction("com.elneren.xiaoheihe.NEWS_TAG");
                        mContext.sendBroadcast(resultIntent);
                        // The screen closes only from onNext, so it stays open until a response
                        // arrives.
                        finish();
                    }
                }));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_news_tag_sort);
        // Binding has to follow setContentView because the bound views are looked up in the
        // inflated layout; the bound fields are null until then.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("自定义频道");
        tv_save_order.setOnClickListener(this);
        tv_setting_interesting.setOnClickListener(this);
        tagAdapter = new BaseRecyclerAdapter<NewsTagObj>(mContext, tags, R.layout.item_news_tag) {
            @Override
            public void convert(ViewHolder holder, NewsTagObj newsTagObj) {
                holder.setText(R.id.tv_tag_name, newsTagObj.getTag());
                // Tags whose key is "-1" get no drag handle, but whether a row can actually be
                // dragged is decided by its position in getMovementFlags, not by this key.
                if ("-1".equals(newsTagObj.getKey())) {
                    holder.getView(R.id.iv_drag).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_drag).setVisibility(View.VISIBLE);
                }
            }
        };
        headerAdapter = new RVHeaderFooterAdapter(tagAdapter);
        // The header is a plain centered hint text built in code rather than inflated from a
        // layout.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtils.dp2px(mContext, 10.0f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // getDimensionPixelSize already returns pixels, so the size is set in PX units; the
        // default SP unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
        textView.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        textView.setIncludeFontPadding(false);
        textView.setText("长按拖动修改排序");
        headerAdapter.addHeaderView(R.layout.item_news_tag, textView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpacingItemDecoration spaceItemDecorationLinear = new SpacingItemDecoration(mContext, 0, 0);
        mRecyclerView.addItemDecoration(spaceItemDecorationLinear);
        // The swipe directions passed here are not used, because getMovementFlags is overridden
        // and returns no swipe flags, which is why onSwiped can stay empty.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adapter positions are shifted by one for the header to give indices into tags.
                // A move past the end of tags, onto the header, or onto index 0 is refused, so
                // index 0 never changes.
                int oldPosition = viewHolder.getAdapterPosition() - 1;
                int newPosition = target.getAdapterPosition() - 1;
                if (tags != null && tags.size() > 0 && oldPosition < tags.size() &&
                        newPosition < tags.size() && newPosition > 0) {
                    // Adjacent swaps slide the dragged tag one step at a time; e.g. adapter 4 to 2
                    // gives old 3 and new 1, swaps (3,2) then (2,1), leaving the tag at index 1
                    // and shifting the two tags it passed down by one.
                    if (oldPosition < newPosition) {
                        for (int i = oldPosition; i < newPosition; i++) {
                            Collections.swap(tags, i, (i + 1));
                        }
                    } else {
                        for (int i = oldPosition; i > newPosition; i--) {
                            Collections.swap(tags, i, (i - 1));
                        }
                    }
                    // Positions go back to adapter coordinates by adding one for the header, so
                    // the example above notifies a move from 4 to 2.
                    headerAdapter.notifyItemMoved(oldPosition + 1, newPosition + 1);

                    return true;
                }
                return false;
            }


            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The header and the tag at index 0 get no drag flags, and every other row may
                // move only up or down.
                int pos = viewHolder.getAdapterPosition() - 1;
                if (tags != null && tags.size() > 0 && pos < tags.size()) {
                    if (pos > 0) {
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                }
                return makeMovementFlags(0, 0);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // On the return to idle ItemTouchHelper passes a null holder, so the shadow views
                // are touched only while a drag is active.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.findViewById(R.id.v_shadow).setVisibility(View.VISIBLE);
                    viewHolder.itemView.findViewById(R.id.v_shadow_top).setVisibility(View.VISIBLE);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Hides the shadow views shown at drag start once the row settles, including after
                // a refused move.
                viewHolder.itemView.findViewById(R.id.v_shadow).setVisibility(View.GONE);
                viewHolder.itemView.findViewById(R.id.v_shadow_top).setVisibility(View.GONE);
                super.clearView(recyclerView, viewHolder);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(headerAdapter);

        // Tags load after the adapter is attached, so notifyDataSetChanged on headerAdapter makes
        // them appear; with no extra or an empty tag list only the header is shown.
        NewsTagsObj newsTag = (NewsTagsObj) getIntent().getSerializableExtra("newstag");
        if (newsTag != null) {
            if (!StringUtils.isEmpty(newsTag.getTags())) {
                tags.addAll(newsTag.getTags());
                headerAdapter.notifyDataSetChanged();
            }
        }
    }


}
