/*
 * Binds each top-level topic category in the group list to a row that holds the category name and
 * a nested two-column grid of its child topics. For a category whose id is "0" and that has more
 * than 10 children, only the first 10 are shown, and a GroupExpandListener on the row's "all" view
 * can later load the rest. Inner adapters are created once per view holder and then refilled on
 * rebind. The adapter shares the fragment's topic list, so the fragment refreshes it after
 * changing that list.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;
import com.elneren.xiaoheihe.module.bbs.adapter.TopicListAdapter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class TopicGroupAdapter extends BaseRecyclerAdapter<BBSTopicCategoryObj> {
    /**
     * Supplies the activity used as the context for layout managers, dp conversion and inner
     * adapters.
     */
    final TopicListFragment fragment;

    TopicGroupAdapter(TopicListFragment fragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = fragment;
    }

    @Override // com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseRecyclerAdapter.ViewHolder viewHolder = super.onCreateViewHolder(viewGroup, i);
        ((RecyclerView) viewHolder.getView(R.id.rv_topic)).setLayoutManager(new GridLayoutManager(this.fragment.activity, 2));
        TextView textView = (TextView) viewHolder.getView(R.id.tv_layout_all_arrow);
        ViewUtils.setIconFont(textView, 0);
        // The arrow text is drawn with the icon font set on the line above.
        textView.setText("\uf0d7");
        return viewHolder;
    }

    @Override // com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
    public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, BBSTopicCategoryObj obj) {
        viewHolder.setText(R.id.tv_name, obj.getName());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.getItemView().getLayoutParams();
        // Only the last row gets a 4dp bottom margin. Every other row is set back to 0, because a
        // recycled holder may still carry the margin from an earlier last-row bind.
        if (viewHolder.getAdapterPosition() == getDataList().size() - 1) {
            layoutParams.bottomMargin = DisplayUtils.dp2px(this.fragment.activity, 4.0f);
        } else {
            layoutParams.bottomMargin = 0;
        }
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_topic);
        View allView = viewHolder.getView(R.id.vg_all);
        ArrayList arrayList = new ArrayList();
        // The list is shortened only when both conditions hold. A category with id "0" and 15
        // children shows children 0–9 and a visible "all" view; a category with id "0" and 8
        // children, or any other id with 15 children, shows every child and hides the view.
        // getChildren() must not return null.
        if (obj.getChildren().size() <= 10 || !"0".equals(obj.getId())) {
            arrayList.addAll(obj.getChildren());
            allView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 10; i++) {
                arrayList.add(obj.getChildren().get(i));
            }
            allView.setVisibility(View.VISIBLE);
        }
        // Reuses the holder's existing TopicListAdapter so its grid is not rebuilt on every bind.
        // The fresh list also restores the shortened state after an earlier expand.
        if (recyclerView.getAdapter() != null) {
            ((TopicListAdapter) recyclerView.getAdapter()).setDataList(arrayList);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(new TopicListAdapter(this.fragment.activity, arrayList));
        }
        // A new listener is attached on every bind so that a tap always expands the category
        // currently shown in this recycled row.
        viewHolder.getView(R.id.vg_all).setOnClickListener(new GroupExpandListener(this, recyclerView, obj));
    }
}
