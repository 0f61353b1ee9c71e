package com.elneren.xiaoheihe.module.game.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.pubg.PUBGFilterAdapter;

import java.util.List;

/**
 * The options of a stats page's filter popup (mode, season, region...): drawn and picked as
 * PUBGFilterAdapter does, with the default accent colour; the checked option starts selected and a
 * pick is told to the listener.
 */
public class FilterAdapter extends PUBGFilterAdapter {

    public interface FilterSelectListener {
        void onFilterSelected(CompoundButton button, KeyDescObj option);
    }

    public FilterAdapter(Context context, List<KeyDescObj> options, KeyDescObj checked, FilterSelectListener listener) {
        super(context, "", options, checked, listener);
    }

    /** The pages pass 1, the one style of option there is. */
    public FilterAdapter(Context context, List<KeyDescObj> options, KeyDescObj checked, FilterSelectListener listener, int style) {
        this(context, options, checked, listener);
    }
}
