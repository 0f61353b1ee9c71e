package com.elneren.xiaoheihe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    @Test
    public void steamIdComesFromTheStoredAccount() {
        assertNull(UserUtils.getSteamId());
        PrefsUtils.putString("user", "{\"loginFlag\":true,\"steam_id_info\":{\"steamid\":\"7656119\"}}");
        assertEquals("7656119", UserUtils.getSteamId());
    }

    @Test
    public void checkingAFilterUnchecksTheOthers() {
        List<KeyDescObj> filters = Arrays.asList(new KeyDescObj(), new KeyDescObj());
        assertNull(ResourceUtils.getCheckedItem(filters));
        ResourceUtils.setCheckedItem(filters, filters.get(0));
        ResourceUtils.setCheckedItem(filters, filters.get(1));
        assertSame(filters.get(1), ResourceUtils.getCheckedItem(filters));
        assertFalse(filters.get(0).isChecked());
    }
}
