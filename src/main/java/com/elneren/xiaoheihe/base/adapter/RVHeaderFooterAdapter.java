package com.elneren.xiaoheihe.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above an inner adapter. A header is known by its layout id, which is also its
 * view type; it may carry data that onBindHeaderFooter receives. The caller notifies the list of
 * added or inserted headers; removing one notifies it here.
 */
public class RVHeaderFooterAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    private final BaseRecyclerAdapter<?> inner;
    private final List<Header> headers = new ArrayList<>();
    private final List<Header> footers = new ArrayList<>();

    public RVHeaderFooterAdapter(BaseRecyclerAdapter<?> inner) {
        this.inner = inner;
    }

    public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder h, Object t) {
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeaderView(int layoutResId, View view) {
        headers.add(new Header(layoutResId, view, null));
    }

    /** A view below the inner adapter's rows; its layout id is its view type. */
    public void addFooterView(int layoutResId, View view) {
        footers.add(new Header(layoutResId, view, null));
    }

    /** Binds a footer; by default as onBindHeaderFooter does. */
    public void onBindFooter(BaseRecyclerAdapter.ViewHolder h, Object t) {
        onBindHeaderFooter(h, t);
    }

    public void removeFooterView(int layoutResId) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).layoutResId == layoutResId) {
                footers.remove(i);
                notifyItemRemoved(headers.size() + inner.getItemCount() + i);
                return;
            }
        }
    }

    /** Rebinds every row after the inner list changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void insertHeaderView(int layoutResId, View view, Object data, int position) {
        headers.add(position, new Header(layoutResId, view, data));
    }

    public boolean hasHeader(int layoutResId) {
        return indexOf(layoutResId) >= 0;
    }

    /** Replaces the data of the header and rebinds it; false when there is no such header. */
    public boolean updateHeaderData(int layoutResId, Object data) {
        int index = indexOf(layoutResId);
        if (index < 0) {
            return false;
        }
        headers.get(index).data = data;
        notifyItemChanged(index);
        return true;
    }

    public void removeHeaderView(int layoutResId) {
        int index = indexOf(layoutResId);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int indexOf(int layoutResId) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).layoutResId == layoutResId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).layoutResId;
        }
        int inside = position - headers.size();
        if (inside >= inner.getItemCount()) {
            return footers.get(inside - inner.getItemCount()).layoutResId;
        }
        return inner.getItemViewType(inside);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = indexOf(viewType);
        if (index >= 0) {
            return new BaseRecyclerAdapter.ViewHolder(viewType, headers.get(index).view);
        }
        for (Header footer : footers) {
            if (footer.layoutResId == viewType) {
                return new BaseRecyclerAdapter.ViewHolder(viewType, footer.view);
            }
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        if (position < headers.size()) {
            onBindHeaderFooter(holder, headers.get(position).data);
        } else if (position - headers.size() >= inner.getItemCount()) {
            onBindFooter(holder, footers.get(position - headers.size() - inner.getItemCount()).data);
        } else {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    private static final class Header {
        final int layoutResId;
        final View view;
        Object data;

        Header(int layoutResId, View view, Object data) {
            this.layoutResId = layoutResId;
            this.view = view;
            this.data = data;
        }
    }
}
