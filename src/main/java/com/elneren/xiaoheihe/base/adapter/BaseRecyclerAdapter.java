package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over mDataList. The view type of a row is its layout id, so each layout gets
 * its own holders; convert fills a row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected Context mContext;
    protected List<T> mDataList;
    protected int mLayoutResId;

    public BaseRecyclerAdapter(Context mContext, List<T> mDataList, int mLayoutResId) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mLayoutResId = mLayoutResId;
    }

    /** The layout of the row at position; one layout for every row here. */
    protected int getLayoutResId(int position, T item) {
        return mLayoutResId;
    }

    public abstract void convert(ViewHolder h, T item);

    @Override
    public int getItemViewType(int position) {
        return getLayoutResId(position, mDataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(viewType, LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick((ViewGroup) v.getParent(), v, holder.getAdapterPosition()));
        }
        convert(holder, mDataList.get(position));
    }

    /** A tap on a row: the list, the row and its position. */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    /** Each row bound from now on tells the listener of a tap (the row's own listeners set in convert win). */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The rows' list itself; changes to it show after a notify call. */
    public List<T> getDataList() {
        return mDataList;
    }

    /** Puts another list under the rows; it shows after a notify call. */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final int layoutResId;

        public ViewHolder(int layoutResId, View itemView) {
            super(itemView);
            this.layoutResId = layoutResId;
        }

        /** The child with this id, looked up once per holder. */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /** Forgets the looked-up children, e.g. after the item's views were replaced. */
        public void clear() {
            views.clear();
        }

        public View getItemView() {
            return itemView;
        }

        public void setTextColor(int id, int color) {
            ((TextView) getView(id)).setTextColor(color);
        }

        public void setImageResource(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
        }

        public int getLayoutId() {
            return layoutResId;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
