/*
 * Shows a grid of voice changer names read from a string-array resource, with one cell highlighted
 * as selected. Tapping a cell moves the highlight and reports the position plus the integer at the
 * same index of a parallel int-array resource. selectedIndex starts at 0, so the first cell is
 * highlighted before any selection.
 */
package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;

public class VoiceChangerGridAdapter extends RecyclerView.Adapter<VoiceChangerGridAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnChangerClickListener listener;
    private int selectedIndex;
    private String[] changerNames;
    /**
     * Must have at least as many entries as changerNames, because handleItemClick indexes it with
     * positions taken from the names.
     */
    private int[] changerValues;

    public VoiceChangerGridAdapter(Context context, @ArrayRes int namesRes, @ArrayRes int valuesRes) {
        inflater = LayoutInflater.from(context);
        changerNames = context.getResources().getStringArray(namesRes);
        changerValues = context.getResources().getIntArray(valuesRes);
    }

    @NonNull
    @Override
    public VoiceChangerGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_item_changer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        String name = changerNames[p];
        holder.tv_changer.setText(name);
        // The selected cell uses the interactive color and all others the hint color.
        holder.tv_changer.setBackgroundResource(selectedIndex == p ? R.color.interactive_color : R.color.text_hint_color);

        // p is captured at bind time; setSelectedPosition rebinds cells, so their listeners are
        // refreshed.
        holder.tv_changer.setOnClickListener(v -> handleItemClick(p, v));
    }

    @Override
    public int getItemCount() {
        if (changerNames == null) return 0;
        return changerNames.length;
    }

    private void handleItemClick(int p, View v) {
        setSelectedPosition(p);
        if (listener != null) {
            // The code is the value at the same index, so names and values must be listed in the
            // same order.
            listener.onChangerClick(p, changerValues[p]);
        }
    }

    /**
     * Rebinds the old and the new cell so only one highlight shows; for example, moving from 0 to
     * 3 redraws items 0 and 3.
     */
    public void setSelectedPosition(int p) {
        notifyItemChanged(selectedIndex);
        selectedIndex = p;
        notifyItemChanged(selectedIndex);
    }

    public void setOnChangerClickListener(OnChangerClickListener listener) {
        this.listener = listener;
    }

    public interface OnChangerClickListener {
        void onChangerClick(int position, int code);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_changer)
        TextView tv_changer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
