/*
 * Shows grouped data as one flat RecyclerView list in which a group can open a single child row
 * beneath it. displayItems holds the rows in order: the header item first, then group and child
 * entries, then the footer item. Each group entry points into dataList by groupIndex, and a child
 * shares its group's index. setData copies the data, and rebuildItems reconciles displayItems with
 * the new size. Group clicks go through BaseExpandableClickListener to toggleExpanded, which
 * inserts or removes the child row and notifies the RecyclerView, while subclasses supply the
 * layouts and bind groups and children by index.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableRecyclerAdapter<T> extends RecyclerView.Adapter<BaseExpandableRecyclerAdapter.BaseViewHolder> {

    public static final String TAG = "b";
    /**
     * 分组项
     */
    public static final int TYPE_GROUP = 1;

    /**
     * 子项
     */
    public static final int TYPE_CHILD = 2;

    /**
     * 头部
     */
    public static final int TYPE_HEADER = 3;

    /**
     * 尾部
     */
    public static final int TYPE_FOOTER = 4;

    protected final Context context;
    /**
     * 数据集
     */
    protected List<T> dataList;

    /**
     * 当前显示的数据集
     */
    protected List<ExpandableItem> displayItems = new ArrayList<>();

    /**
     * Single header entry reused for the list's life; removeHeader finds it by identity, so it
     * must be this same instance that addHeader inserts.
     */
    private ExpandableItem headerItem = new ExpandableItem(TYPE_HEADER);

    private ExpandableItem footerItem = new ExpandableItem(TYPE_FOOTER);

    /**
     * When null, onCreateViewHolder inflates empty_layout for the header row instead.
     */
    protected View headerView;

    protected View footerView;

    /**
     * Checked by BaseExpandableClickListener on every group click; false makes group clicks do
     * nothing, while toggleExpanded and expandGroup still work when called directly.
     */
    protected boolean expandable = true;

    private ToggleListener<T> toggleListener = null;


    /**
     * 监听分组项的展开和收起
     */
    public interface ToggleListener<E> {
        /**
         * 切换分组项的展开或者收起
         *
         * @param isExpand true为展开，false为收起
         * @param holder   分组项视图的ViewHolder
         * @param item     当前切换的数据
         */
        void onToggled(boolean isExpand, BaseViewHolder holder, E item);
    }

    /**
     * One listener instance is shared by all group rows; it finds the clicked row through the view
     * tag.
     */
    private View.OnClickListener itemClickListener = new BaseExpandableClickListener(this);

    /**
     * 分组和子项的展开或收起状态
     */
    public class ExpandableItem {
        public ExpandableItem() {
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        /**
         * 项目的状态，分组项或子项
         */
        private int type;

        /**
         * 项目是否展开
         */
        private boolean expanded;

        /**
         * 分组项在分组数据集中的索引，子项与上一个分组项的索引一致
         */
        private int groupIndex;

        public int getType() {
            return type;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ExpandableItem(int type) {
            this.type = type;
        }

        /**
         * Used for child rows, which start collapsed and take the groupIndex of the group above
         * them.
         */
        public ExpandableItem(int type, boolean expanded, int groupIndex) {
            this.type = type;
            this.expanded = expanded;
            this.groupIndex = groupIndex;

        }

    }


    /**
     * The list starts as [header, footer] with no data, so getItemCount is 2 before setData.
     */
    public BaseExpandableRecyclerAdapter(Context context) {
        this.context = context;
        addHeader();
        addFooter();

    }

    private void addFooter() {
        displayItems.add(footerItem);
    }

    private void addHeader() {
        displayItems.add(0, headerItem);
    }

    /**
     * 根据当前数据的变化刷新数据
     */
    private void rebuildItems() {

        // Header and footer are taken out so the counting and index loops below see only group and
        // child entries; they are put back at the end.
        removeHeader();
        removeFooter();

        //更新数据的时候，让未展开的子项与分组数据一致，保证下标不越界
        int childCount = 0;
        // Children whose group no longer exists are dropped, and i-- keeps the loop from skipping
        // the entry that shifts into the removed slot. Example: with three groups left, a child of
        // group 3 is removed, while a child of group 1 is kept and counted.
        for (int i = 0; i < displayItems.size(); i++) {
            ExpandableItem item = displayItems.get(i);
            if (item.getType() == TYPE_CHILD) {

                if (dataList.size() > item.getGroupIndex()) {
                    childCount++;
                } else {
                    displayItems.remove(i);
                    i--;

                }
            }
        }
        //计算实际的Item数量
        int itemCount = dataList.size() + childCount;
        //当前显示的Item数量，减去实际的Item数量得到差值
        int diff = displayItems.size() - itemCount;
        Log.d(TAG, "recylceTypeList: diff::" + diff);
        //差值大于0，则表示当前显示的Item多于实际的Item，需要把多余的Item移除掉
        //否则表示当前显示的Item少于实际的Item，此时需要新增
        if (diff > 0) {
            // Truncation keeps the leading itemCount entries. Example: [G0, G1, C1, G2] with new
            // data of size 2 keeps C1, so itemCount is 3, diff is 1, and the list becomes [G0, G1,
            // C1].
            List<ExpandableItem> tempList = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                tempList.add(displayItems.get(i));
            }
            displayItems = tempList;
        } else {
            // With diff 0 this adds nothing; new groups are appended collapsed at the end.
            // Example: [G0, G1, C1] with data of size 4 gives itemCount 5 and diff -2, so two
            // groups are added.
            int addCount = diff * -1;
            for (int i = 0; i < addCount; i++) {
                displayItems.add(new ExpandableItem(TYPE_GROUP));
            }

        }

        // Group indexes are renumbered in display order, so after this pass group k refers to
        // dataList.get(k) and each child carries the index of the nearest group above it. Expanded
        // flags stay on the surviving entries.
        int groupIndex = 0;

        //遍历每个Item，按类型重新设置分组索引
        for (int i = 0; i < displayItems.size(); i++) {
            ExpandableItem item = displayItems.get(i);
            if (item.getType() == TYPE_GROUP) {
                //类型是Group
                displayItems.get(i).setGroupIndex(groupIndex);
                groupIndex++;
            } else if (item.getType() == TYPE_CHILD) {
                //类型是Child,此时的groupIndex不累加
                displayItems.get(i).setGroupIndex(groupIndex - 1);
            }
        }

            // Re-adding puts the header back at 0 and the footer last. Neither this method nor
            // setData sends a change notification.
            addHeader();
            addFooter();

    }


    private void removeFooter() {
        displayItems.remove(footerItem);
    }

    private void removeHeader() {
        displayItems.remove(headerItem);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * The returned type constants 1 to 4 come back as viewType in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseExpandableRecyclerAdapter.BaseViewHolder holder, int position) {
        // Header and footer rows match no case in the switch and are never bound.
        int type = holder.getItemViewType();

            switch (type) {
                case TYPE_GROUP:
                    bindGroup(holder, displayItems.get(position).isExpanded(), displayItems.get(position).getGroupIndex());
                    break;
                case TYPE_CHILD:
                    //把当前分组项的索引传递给bindChild方法
                    bindChild(holder, displayItems.get(position).getGroupIndex());
                    break;
            }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        BaseViewHolder holder = null;


            switch (viewType) {
                case TYPE_CHILD:
                    View childView = inflater.inflate(getChildLayoutId(), parent, false);
                    holder = new BaseViewHolder(childView, context);
                    onChildViewCreated(holder);

                    break;
                case TYPE_GROUP:
                    View groupView = inflater.inflate(getGroupLayoutId(), parent, false);
                    holder = new BaseViewHolder(groupView, context);
                    // The holder is stored on the view so the shared click listener can reach it;
                    // only group rows get this tag and the listener.
                    holder.itemView.setTag(R.id.tag_viewholder, holder);
                    holder.itemView.setOnClickListener(itemClickListener);
                    onGroupViewCreated(holder);
                    break;
                case TYPE_FOOTER:
                    // A supplied footer view is used as the holder's view; without one, an empty
                    // layout fills the slot so the footer position still has a view.
                    if (footerView != null) {
                        holder = new BaseViewHolder(footerView, context);
                    } else {
                        View empty = inflater.inflate(R.layout.empty_layout, parent, false);
                        holder = new BaseViewHolder(empty, context);
                    }
                    break;
                case TYPE_HEADER:
                    if (headerView != null) {
                        holder = new BaseViewHolder(headerView, context);
                    } else {
                        View empty = inflater.inflate(R.layout.empty_layout, parent, false);
                        holder = new BaseViewHolder(empty, context);
                    }
                    break;
            }

        return holder;
    }


    /**
     * 如果绑定的视图中有子项视图时，需要在该方法中处理对应视图信息
     *
     * @param holder 分组项视图的ViewHolder
     */
    protected void onGroupViewCreated(BaseViewHolder holder){};

    /**
     * 如果绑定的视图中有子项视图时，需要在该方法中处理对应视图信息
     *
     * @param holder 子项视图的ViewHolder
     */
    protected void onChildViewCreated(BaseViewHolder holder) {
    }

    ;

    /**
     * 设置数据
     *
     * @param dataList 数据
     */
    public void setData(List<T> dataList) {
        // Null or empty input resets the list to [header, footer] and sets dataList to null,
        // discarding all group and child state.
        if (dataList == null || dataList.size() == 0) {
            this.displayItems.clear();
            addHeader();
            addFooter();
            this.dataList = null;
        } else {
            // Any List type is accepted and copied into a new ArrayList. The
            // shallow copy keeps later changes to the caller's list out of the adapter.
            this.dataList = new ArrayList<>(dataList);
            rebuildItems();

        }
    }


    /**
     * 绑定分组项视图
     *
     * @param holder     分组项视图的ViewHolder
     * @param isExpand   展开状态
     * @param groupIndex 数据索引
     */
    protected abstract void bindGroup(BaseViewHolder holder, boolean isExpand, int groupIndex);

    /**
     * 绑定子项视图
     *
     * @param holder     子项视图的ViewHolder
     * @param groupIndex 当前点击的分组项的索引
     */
    protected abstract void bindChild(BaseViewHolder holder, int groupIndex);

    /**
     * 分組項的布局id
     *
     * @return group布局id
     */
    protected abstract int getGroupLayoutId();

    /**
     * 子项的布局id
     *
     * @return child布局id
     */
    protected abstract int getChildLayoutId();

    /**
     * 展开指定索引的分组项
     *
     * @param groupIndex 分组项的索引
     */
    public void expandGroup(int groupIndex) {
        //从头遍历找到索引相同的分组项，并在它下面插入一个子项
        for (int i = 0; i < displayItems.size(); i++) {
            ExpandableItem item = displayItems.get(i);
            // Only a collapsed group with that index gets a child. An unknown index or an already
            // expanded group leaves the list unchanged, and no notify call is made.
            if (item.getType() == TYPE_GROUP
                    && item.getGroupIndex() == groupIndex
                    && !item.isExpanded()) {
                displayItems.add(i + 1, new ExpandableItem(TYPE_CHILD, false, item.getGroupIndex()));
                item.setExpanded(true);

            }
        }
    }


    /**
     * 设置头部视图
     *
     * @param headerView 头部视图
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * 设置尾部视图
     *
     * @param footerView 尾部视图
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setToggleListener(ToggleListener<T> toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * 展开/收起嵌套项
     *
     * @param holder 被点击的分组项的ViewHolder
     */
    public void toggleExpanded(BaseViewHolder holder) {
        // getAdapterPosition can return NO_POSITION (-1) while layout updates are pending; the
        // range check below skips that case.
        int holderPosition = holder.getAdapterPosition();
        if (holderPosition >= 0 && holderPosition < displayItems.size()) {
            // A group's child always sits directly below it, so pos is where the child is inserted
            // or removed. Example: a group at adapter position 3 (header at 0) gets its child at
            // 4.
            int pos = holderPosition + 1;
            ExpandableItem item = displayItems.get(holderPosition);
            int type = item.getType();
            Log.d(TAG, "toggleExpanded: holderType" + (type == TYPE_GROUP ? "Group" : "child"));
            if (!item.isExpanded()) {
                displayItems.add(pos, new ExpandableItem(TYPE_CHILD, false, item.getGroupIndex()));
                item.setExpanded(true);
                notifyItemInserted(pos);
            } else {
                // Relies on the expanded group's child being the next entry; collapsing removes
                // that row.
                displayItems.remove(holder.getAdapterPosition() + 1);
                item.setExpanded(false);
                notifyItemRemoved(pos);
            }
            if (toggleListener != null) {
                // Reports the state after the toggle, along with the group's data item looked up
                // by groupIndex.
                toggleListener.onToggled(item.isExpanded(), holder, dataList.get(item.getGroupIndex()));
            }

        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches child views by id so repeated findView calls skip findViewById; a missing id
         * stores null, which is looked up again on the next call.
         */
        private SparseArray<View> views = new SparseArray<>();
        private final Context context;

        public BaseViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * 获取当前视图的子视图
         *
         * @param id 视图id
         * @param <T> 子视图的类型
         */
        public <T extends View> T findView(int id) {

            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: the caller's target type must match the view's real class, or a
            // ClassCastException is thrown where the result is assigned.
            return (T) view;
        }

        /**
         * 获取当前的ImageView
         *
         * @param id 视图id
         */
        public ImageView getImageView(int id) {
            return findView(id);
        }

        /**
         * 获取当前的TextView
         *
         * @param id 视图id
         */
        public TextView getTextView(int id) {
            return findView(id);
        }

        /**
         * 为当前的文本视图设置数据
         *
         * @param id   视图id
         * @param text 文本数据
         */
        public void setText2(int id, String text) {

            getTextView(id).setText(text);
        }

        public Button getButton(int id) {
            return findView(id);
        }
        /**
         * 隐藏选中的子视图
         *
         * @param v 子视图
         */
        public void hide(View v) {
            // Visibility is written only when it changes, so repeated hide or show calls during
            // binding do no extra work.
            if (v.getVisibility() != View.GONE) {
                v.setVisibility(View.GONE);
            }
        }

        /**
         * 显示被hide掉的子视图
         *
         * @param v 子视图
         */
        public void show(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }

        public RadioButton getRadioButton(int childViewId) {
            return findView(childViewId);
        }

        public CheckBox getCheckBox(int childViewId) {
            return findView(childViewId);
        }

    }
}
