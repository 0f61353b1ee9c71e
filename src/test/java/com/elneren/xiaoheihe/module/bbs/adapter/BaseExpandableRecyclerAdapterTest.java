package com.elneren.xiaoheihe.module.bbs.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseExpandableRecyclerAdapterTest {

    private static BaseExpandableRecyclerAdapter<String> adapter() {
        return new BaseExpandableRecyclerAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void bindGroup(BaseViewHolder holder, boolean isExpand, int groupIndex) {
            }

            @Override
            protected void bindChild(BaseViewHolder holder, int groupIndex) {
            }

            @Override
            protected int getGroupLayoutId() {
                return 0;
            }

            @Override
            protected int getChildLayoutId() {
                return 0;
            }
        };
    }

    @Test
    public void expandedChildFollowsItsGroupAndIsDroppedWithIt() {
        BaseExpandableRecyclerAdapter<String> a = adapter();
        a.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(5, a.getItemCount());
        a.expandGroup(1);
        assertEquals(6, a.getItemCount());
        assertEquals(BaseExpandableRecyclerAdapter.TYPE_CHILD, a.getItemViewType(3));
        // Fewer groups: group 1's child goes, one group row stays between header and footer.
        a.setData(new ArrayList<>(Arrays.asList("x")));
        assertEquals(3, a.getItemCount());
        assertEquals(BaseExpandableRecyclerAdapter.TYPE_GROUP, a.getItemViewType(1));
        assertEquals(BaseExpandableRecyclerAdapter.TYPE_FOOTER, a.getItemViewType(2));
    }
}
