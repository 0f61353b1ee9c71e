package com.elneren.xiaoheihe.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above an inner adapter, and footer views below it. A header or footer is known
 * by its layout id (its view type is its own); a header may carry data that onBindHeaderFooter
 * receives, a footer is bound by onBindFooter. The caller notifies the list of added or inserted
 * headers and footers; removing one notifies it here.
 */
public class RVHeaderFooterAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    private final BaseRecyclerAdapter<?> inner;
    private final List<Header> headers = new ArrayList<>();
    private final List<Header> footers = new ArrayList<>();

    public RVHeaderFooterAdapter(BaseRecyclerAdapter<?> inner) {
        this.inner = inner;
    }

    public BaseRecyclerAdapter<?> getInnerAdapter() {
        return inner;
    }

    public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder h, Object t) {
    }

    public void onBindFooter(BaseRecyclerAdapter.ViewHolder h, Object t) {
    }

    public void addFooterView(int layoutResId, View view) {
        footers.add(new Header(layoutResId, view, null));
    }

    public void removeFooterView(int layoutResId) {
        int index = indexOf(footers, layoutResId);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + inner.getItemCount() + index);
        }
    }

    /** Rebinds every row after the inner list changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** The inner adapter's position of a list position, or -1 for a header or footer. */
    public int getDataPosition(int position) {
        int innerPosition = position - headers.size();
        return innerPosition >= 0 && innerPosition < inner.getItemCount() ? innerPosition : -1;
    }

    public void addHeaderView(int layoutResId, View view) {
        headers.add(new Header(layoutResId, view, null));
    }

    public void insertHeaderView(int layoutResId, View view, Object data, int position) {
        headers.add(position, new Header(layoutResId, view, data));
    }

    public boolean hasHeader(int layoutResId) {
        return indexOf(headers, layoutResId) >= 0;
    }

    /** Whether a header of the layout carries the given data. */
    public boolean hasHeader(int layoutResId, Object data) {
        for (Header header : headers) {
            if (header.layoutResId == layoutResId && java.util.Objects.equals(header.data, data)) {
                return true;
            }
        }
        return false;
    }

    /** A header with its data; the caller notifies the list. */
    public void addHeader(int layoutResId, View view, Object data) {
        headers.add(new Header(layoutResId, view, data));
    }

    public void addFooter(int layoutResId, View view, Object data) {
        footers.add(new Header(layoutResId, view, data));
    }

    /** Whether a header of this layout is there already, whatever its data. */
    public boolean containsHeader(int layoutResId, Object data) {
        return hasHeader(layoutResId);
    }

    public boolean containsFooter(int layoutResId, Object data) {
        return indexOf(footers, layoutResId) >= 0;
    }

    /** Replaces the data of the header and rebinds it; false when there is no such header. */
    public boolean updateHeaderData(int layoutResId, Object data) {
        int index = indexOf(headers, layoutResId);
        if (index < 0) {
            return false;
        }
        headers.get(index).data = data;
        notifyItemChanged(index, headers.get(index));
        return true;
    }

    public void removeHeaderView(int layoutResId) {
        int index = indexOf(headers, layoutResId);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    private static int indexOf(List<Header> list, int layoutResId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).layoutResId == layoutResId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).viewType;
        }
        int innerPosition = position - headers.size();
        if (innerPosition >= inner.getItemCount()) {
            return footers.get(innerPosition - inner.getItemCount()).viewType;
        }
        return inner.getItemViewType(innerPosition);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (List<Header> list : java.util.Arrays.asList(headers, footers)) {
            for (Header header : list) {
                if (header.viewType == viewType) {
                    return new BaseRecyclerAdapter.ViewHolder(header.layoutResId, header.view);
                }
            }
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        if (position < headers.size()) {
            onBindHeaderFooter(holder, headers.get(position).data);
        } else if (position - headers.size() < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position - headers.size());
        } else {
            onBindFooter(holder, footers.get(position - headers.size() - inner.getItemCount()).data);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    private static final class Header {
        final int layoutResId;
        final View view;
        /** Negative, so that it never meets a row type of the inner adapter (a header may share a row's layout id). */
        final int viewType = -System.identityHashCode(this) - 1;
        Object data;

        Header(int layoutResId, View view, Object data) {
            this.layoutResId = layoutResId;
            this.view = view;
            this.data = data;
        }
    }
}
