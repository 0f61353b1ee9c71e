package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a comment, then an add tile: a tap on an image takes it out, on the add
 * tile picks more.
 */
public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface PicActionListener {
        void onRemovePic(int position);

        void onAddImageClick();
    }

    private final Context context;
    private final List<String> images = new ArrayList<>();
    private PicActionListener listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PicActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        images.clear();
        images.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.comment_pic_size);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        if (position < images.size()) {
            ImageLoader.loadImage(images.get(position), view);
            view.setOnClickListener(v -> listener.onRemovePic(holder.getAdapterPosition()));
        } else {
            view.setImageResource(R.drawable.ic_add_emoji);
            view.setOnClickListener(v -> listener.onAddImageClick());
        }
    }

    @Override
    public int getItemCount() {
        return images.size() + 1;
    }
}
