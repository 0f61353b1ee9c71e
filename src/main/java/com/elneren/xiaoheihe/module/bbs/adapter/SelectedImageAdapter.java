package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a post or message, one thumbnail each with a delete mark, then an add
 * cell. The callback is told when the add cell or a delete mark is tapped.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {

    public interface Callback {
        void onAddImageClick();

        void onImageRemoved(int position);
    }

    private final Context context;
    private final List<String> imagePaths = new ArrayList<>();
    private Callback callback;

    public SelectedImageAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setImagePaths(List<String> paths) {
        imagePaths.clear();
        imagePaths.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imagePaths.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean add = position == imagePaths.size();
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.image.setOnClickListener(v -> {
                if (callback != null) callback.onAddImageClick();
            });
        } else {
            ImageLoader.loadImage("file://" + imagePaths.get(position), holder.image);
            holder.image.setOnClickListener(null);
            holder.delete.setOnClickListener(v -> {
                if (callback != null) callback.onImageRemoved(holder.getAdapterPosition());
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
