/*
 * Three-column grid that switches between two adapters: effect and beautify. Each adapter is built
 * from a pair of key and value string-array resources. The show methods swap in one adapter and
 * set its selected position. setOnItemClickListener installs one listener on both adapters, so
 * clicks reach the caller whichever list is shown. Every constructor runs initView, so both
 * adapters exist before any of these calls.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.adapter.VoiceChangerGridAdapter;

/**
 * 音效网格二级列表
 */
public class VoiceChangerGridRecyclerView extends RecyclerView {

    /**
     * Both adapters are created once and kept, so switching lists swaps adapters without
     * rebuilding them.
     */
    private VoiceChangerGridAdapter effectAdapter, beautifyAdapter;

    public VoiceChangerGridRecyclerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VoiceChangerGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceChangerGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setHasFixedSize(true);
        effectAdapter = new VoiceChangerGridAdapter(context, R.array.voice_effect_keys, R.array.voice_effect_values);
        beautifyAdapter = new VoiceChangerGridAdapter(context, R.array.voice_beautify_keys, R.array.voice_beautify_values);
        setLayoutManager(new GridLayoutManager(context, 3));
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_big);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets half the spacing on its left and right and the full spacing above
                // it. With a 16 px spacing_big, neighbouring columns are 8 + 8 = 16 px apart, the
                // outer edges get 8 px, each row has 16 px above it and nothing below.
                outRect.set(spacing / 2, spacing, spacing / 2, 0);
            }
        });
    }

    public void showBeautifyList(int position) {
        // The position is set on the adapter that was just attached; the effect adapter's
        // selection is left as it was.
        setAdapter(beautifyAdapter);
        beautifyAdapter.setSelectedPosition(position);
    }

    public void showEffectList(int position) {
        // The position is set on the adapter that was just attached; the beautify adapter's
        // selection is left as it was.
        setAdapter(effectAdapter);
        effectAdapter.setSelectedPosition(position);
    }

    /**
     * The same listener goes to both adapters, so one call covers whichever list is shown later.
     */
    public void setOnItemClickListener(VoiceChangerGridAdapter.OnChangerClickListener listener) {
        effectAdapter.setOnChangerClickListener(listener);
        beautifyAdapter.setOnChangerClickListener(listener);
    }

}
