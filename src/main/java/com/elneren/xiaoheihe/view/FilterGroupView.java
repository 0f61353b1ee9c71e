/*
 * Builds a FlexboxLayout with one check box per KeyDescObj, where each box's child index equals
 * its item's index in items; getItemForButton and syncCheckStates depend on that match. The items'
 * checked flags are the model: box listeners write to them, and syncCheckStates copies them back
 * onto the boxes. In single-select mode, checking one item clears the others in the model before
 * syncing. Multi-select copies each box's state straight to its item.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterGroupView {
    public static final int SINGLE_SELECT = 1;
    public static final int MULTI_SELECT = 2;
    public static final int LAYOUT_COMPACT = 0;
    public static final int LAYOUT_WIDE = 1;
    private List<KeyDescObj> items;
    private Context context;
    private FlexboxLayout flexLayout;
    private int selectMode = SINGLE_SELECT;
    private int layoutMode = LAYOUT_COMPACT;
    private CompoundButton selectedBox;
    private KeyDescObj selectedItem;
    private FilterChangeListener changeListener;

    public FilterGroupView(Context context, List<KeyDescObj> items, int mode) {
        this(context, items, mode, LAYOUT_COMPACT);
    }

    public FilterGroupView(Context context, List<KeyDescObj> items, int selectMode, int layoutMode) {
        this.context = context;
        this.items = items;
        this.selectMode = selectMode;
        this.layoutMode = layoutMode;
        createLayout();
    }

    /**
     * Joins the keys of checked items with "|" in list order, so keys a and c give "a|c", and no
     * checked items give an empty string.
     */
    public String getCheckedKeys() {
        StringBuilder sb = new StringBuilder();
        for (KeyDescObj obj : items) {
            if (obj.isChecked()) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(obj.getKey());
            }
        }
        return sb.toString();
    }

    public List<KeyDescObj> getCheckedItems() {
        List<KeyDescObj> list = new ArrayList<>();
        for (KeyDescObj obj : items) {
            if (obj.isChecked()) {
                list.add(obj);
            }
        }
        return list;
    }

    public FlexboxLayout getFlexLayout() {
        return flexLayout;
    }

    /**
     * Each box that changes during the sync fires its listener, so the change listener hears about
     * every box that is switched off.
     */
    public void clearSelection() {
        for (KeyDescObj obj : items) {
            obj.setChecked(false);
        }
        syncCheckStates();
    }

    public void setChangeListener(FilterChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Returns null for a button that is not a child or whose index is past the end of items; the
     * callers still pass that null to the change listener.
     */
    private KeyDescObj getItemForButton(CompoundButton button) {
        int index = flexLayout.indexOfChild(button);
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    private void createLayout() {
        // Inflated with no parent, so the layout from getFlexLayout has to be added to a view
        // tree.
        flexLayout = (FlexboxLayout) LayoutInflater.from(context).inflate(R.layout.flexbox_filter, null, false);

        if (LAYOUT_WIDE == layoutMode) {
            flexLayout.setPadding(DisplayUtils.dp2px(context, 7), 0, DisplayUtils.dp2px(context, 7), 0);
        }
        addCheckBoxes();
    }

    private void addCheckBoxes() {
        for (KeyDescObj obj : items) {
            // Using flexLayout as the parent without attaching gives the box
            // FlexboxLayout.LayoutParams, which the cast below needs; addView attaches it later.
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
                .inflate(R.layout.checkbox_chatroom_filter, flexLayout, false);

            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) checkBox.getLayoutParams();

            if (LAYOUT_WIDE == layoutMode) {
                // The 44 dp is 7 dp of padding on each side plus 5 dp margins on both sides of
                // three boxes, 14 + 30; on a 1080 px screen at density 3, the minimum width is
                // (1080 - 132) / 3 = 316 px.
                params.height = DisplayUtils.dp2px(context, 40);
                // three boxes per row: screen width minus padding and margins
                checkBox.setMinWidth((DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 44)) / 3);
                params.bottomMargin = DisplayUtils.dp2px(context, 10);
                params.leftMargin = DisplayUtils.dp2px(context, 5);
                params.rightMargin = DisplayUtils.dp2px(context, 5);
            } else {
                params.topMargin = DisplayUtils.dp2px(context, 4);
                params.bottomMargin = DisplayUtils.dp2px(context, 4);
            }

            checkBox.setText(obj.getDesc());
            // The listener is set after this, so the initial state fires no callback.
            checkBox.setChecked(obj.isChecked());

            if (obj.isChecked()) {
                selectedItem = obj;
                selectedBox = checkBox;
            }

            if (selectMode == SINGLE_SELECT) {
                checkBox.setOnCheckedChangeListener(singleSelectListener);
            } else {
                checkBox.setOnCheckedChangeListener(multiSelectListener);
            }

            flexLayout.addView(checkBox);
        }
    }

    private void updateItems(List<KeyDescObj> newItems) {
        this.items = newItems;
        flexLayout.removeAllViews();
        addCheckBoxes();
    }

    private void syncCheckStates() {
        // Only boxes whose state differs call setChecked and fire their listeners; flexLayout must
        // have at least items.size() children.
        for (int i = 0; i < items.size(); i++) {
            if (((CompoundButton) flexLayout.getChildAt(i)).isChecked() != items.get(i).isChecked()) {
                ((CompoundButton) flexLayout.getChildAt(i)).setChecked(items.get(i).isChecked());
            }
        }
    }

    private OnCheckedChangeListener singleSelectListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyDescObj item = getItemForButton(buttonView);
            if (item != null) {
                // The sync below unchecks the previously checked box, which re-enters this
                // listener with false, so the change listener hears that box turn off before this
                // one turns on.
                if (isChecked) {
                    for (KeyDescObj obj : items) {
                        if (obj == item) {
                            obj.setChecked(true);
                        } else {
                            obj.setChecked(false);
                        }
                    }
                } else {
                    // Unchecking the checked box leaves nothing selected.
                    item.setChecked(false);
                }
                syncCheckStates();
            }

            if (changeListener != null) {
                changeListener.onChanged(isChecked, item);
            }
        }
    };

    private OnCheckedChangeListener multiSelectListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyDescObj item = getItemForButton(buttonView);
            if (item != null) {
                item.setChecked(isChecked);
            }

            if (changeListener != null) {
                changeListener.onChanged(isChecked, item);
            }

        }
    };

    public interface FilterChangeListener {
        void onChanged(boolean isChecked, KeyDescObj obj);
    }

}
