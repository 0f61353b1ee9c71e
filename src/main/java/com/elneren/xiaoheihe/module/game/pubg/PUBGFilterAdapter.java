/*
 * Renders filter options as radio buttons in a list and keeps one selected, reporting each new
 * choice to a FilterSelectListener. The selection starts as the given item, or the first option
 * when none is given. convert compares each row's key with it, so the choice survives view
 * recycling. checkedButton tracks the button currently showing the selection, so that picking
 * another row can uncheck it. Checked buttons are colored from selectedColor when it is set,
 * otherwise from PUBGColorHelper using gameName and the option key. Each label is the option text
 * followed by a smaller match count when one exists.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter.FilterSelectListener;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

public class PUBGFilterAdapter extends CommonAdapter<KeyDescObj> {

    private Context context;
    private FilterSelectListener listener;
    /**
     * The on-screen button that shows the selection, or null once that button has been rebound to
     * another option.
     */
    private CompoundButton checkedButton;
    private KeyDescObj selectedItem;
    private boolean pendingSelection;
    private Integer selectedColor;
    private String gameName;

    public PUBGFilterAdapter(Context context, List<KeyDescObj> options, FilterSelectListener l) {
        // Uses "pubg" as the game name and no preselected item, so the first option starts
        // selected.
        this(context, "pubg", options, null, l);
    }

    public PUBGFilterAdapter(Context context, String gameName, List<KeyDescObj> options, KeyDescObj selectedItem, FilterSelectListener l) {
        super(context, options, R.layout.item_filter);
        this.context = context;
        listener = l;
        // With no options and no given item, selectedItem stays null and no row is checked.
        if (selectedItem == null && options.size() > 0) {
            this.selectedItem = options.get(0);
        } else {
            this.selectedItem = selectedItem;
        }
        // The selection is re-applied on every bind, to the row whose key matches, and follows the
        // user's choice afterwards.
        pendingSelection = true;
        this.gameName = gameName;
    }

    private void updateButtonStyle(CompoundButton button, boolean isChecked, String color) {
        if (isChecked) {
            // A color set through setSelectedColor overrides the helper's color for every checked
            // button.
            button.setBackgroundColor(selectedColor != null ? selectedColor : PUBGColorHelper.getAccentColor(gameName, color));
            button.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            button.setBackgroundColor(ResourceUtils.getColor(R.color.window_bg_color));
            button.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        }
    }

    @Override
    public void convert(ViewHolder holder, final KeyDescObj obj) {
        final RadioButton button = (RadioButton) holder.getView(R.id.rb_filter);
        // The old listener is detached before setChecked. Otherwise restoring a recycled button's
        // state would fire the previous row's listener and report a selection the user never made.
        button.setOnCheckedChangeListener(null);
        // Matching is by key, not identity. A row with a null key is never selected, and every row
        // sharing the selected key shows as checked.
        boolean isSelected = selectedItem != null && obj.getKey() != null && obj.getKey().equals(selectedItem.getKey());
        button.setChecked(isSelected);
        updateButtonStyle(button, isSelected, obj.getKey());
        if (isSelected) {
            checkedButton = button;
            pendingSelection = false;
        } else if (checkedButton == button) {
            checkedButton = null;
        }
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButtonStyle(buttonView, isChecked, obj.getKey());
                // Unchecking only restyles the button; selectedItem and the listener change only
                // when a button becomes checked.
                if (isChecked) {
                    selectedItem = obj;
                    if (listener != null) {
                        listener.onFilterSelected(buttonView, obj);
                    }
                    // Unchecking the previous button fires its own listener with isChecked false,
                    // which only restyles it.
                    if (checkedButton != null && checkedButton != buttonView) {
                        checkedButton.setChecked(false);
                    }
                    checkedButton = buttonView;
                }
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(obj.getValue());
        // An empty count is treated the same as no count.
        String count = StringUtils.isEmpty(obj.getMatch_count()) ? null : obj.getMatch_count();
        if (count != null) {
            spannableStringBuilder.append(" ").append(count);
            // The span covers only the count. For example, value "Solo" and count "12" give "Solo
            // 12", length 7, so the span runs from 5 to 7.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_10)),
                    spannableStringBuilder.length() - count.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setText(spannableStringBuilder);
    }

    /**
     * Only buttons styled after this call use the new color.
     */
    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
    }
}
