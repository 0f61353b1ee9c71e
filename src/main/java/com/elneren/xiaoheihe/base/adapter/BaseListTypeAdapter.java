package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of rows of several kinds: getType names each row's kind, initLayoutMap the layout of
 * each kind. Rows of kind 0 and 1 (the cards of a person) are content rows and get
 * onContentItemUpdate first; every row then gets onSecondaryItemUpdate.
 */
public abstract class BaseListTypeAdapter<T> extends BaseListAdapter<T> {
    private Map<Integer, Integer> layoutMap;

    public BaseListTypeAdapter(Context context, List<T> dataList) {
        super(context, dataList, 0);
    }

    protected abstract Map<Integer, Integer> initLayoutMap();

    protected abstract Object getType(List<T> data, int position);

    protected abstract void onContentItemUpdate(ContentItemViewHolder holder, T data);

    protected abstract void onSecondaryItemUpdate(ItemViewHolder holder, T data);

    /** A header or footer row (position: FooterHeaderItemWrapper's POSITION_HEADER or POSITION_FOOTER). */
    protected void onHeaderFooterUpdate(FooterHeaderHolder holder, List<HashMap<String, String>> data, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getType(mDataList, position);
        return type instanceof Integer ? (Integer) type : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutMap == null) {
            layoutMap = initLayoutMap();
        }
        int layoutId = layoutMap.get(viewType);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return viewType == 0 || viewType == 1 ? new ContentItemViewHolder(layoutId, view) : new ItemViewHolder(layoutId, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, T data) {
        if (viewHolder instanceof ContentItemViewHolder) {
            onContentItemUpdate((ContentItemViewHolder) viewHolder, data);
        }
        onSecondaryItemUpdate((ItemViewHolder) viewHolder, data);
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(int layoutResId, View itemView) {
            super(layoutResId, itemView);
        }

        public void setImageUrl(int id, String url) {
            ImageLoader.loadImage(url, getView(id));
        }
    }

    public static class ContentItemViewHolder extends ItemViewHolder {
        public ContentItemViewHolder(int layoutResId, View itemView) {
            super(layoutResId, itemView);
        }
    }

    public static class FooterHeaderHolder extends ItemViewHolder {
        public FooterHeaderHolder(int layoutResId, View itemView) {
            super(layoutResId, itemView);
        }
    }

    /** The places of a header or footer row. */
    public static class FooterHeaderItemWrapper {
        public static final int POSITION_HEADER = 0;
        public static final int POSITION_FOOTER = 1;
    }
}
