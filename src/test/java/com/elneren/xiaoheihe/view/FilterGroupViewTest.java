package com.elneren.xiaoheihe.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupViewTest {
    @Test
    public void singleSelectKeepsOnlyTheLastCheckedBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<KeyDescObj> items = new ArrayList<>();
        for (String key : new String[]{"a", "b", "c"}) {
            KeyDescObj obj = new KeyDescObj();
            obj.setKey(key);
            obj.setDesc(key);
            items.add(obj);
        }
        FilterGroupView group = new FilterGroupView(activity, items, FilterGroupView.SINGLE_SELECT);
        ((CheckBox) group.getFlexLayout().getChildAt(0)).setChecked(true);
        ((CheckBox) group.getFlexLayout().getChildAt(2)).setChecked(true);
        assertEquals("c", group.getCheckedKeys());
        assertEquals(false, ((CheckBox) group.getFlexLayout().getChildAt(0)).isChecked());
    }
}
