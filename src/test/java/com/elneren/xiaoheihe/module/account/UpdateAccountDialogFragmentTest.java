package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateAccountDialogFragmentTest {
    @Test
    public void aTappedOptionReachesTheListenerAndClosesThePicker() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] chosen = new String[1];
        UpdateAccountDialogFragment f = UpdateAccountDialogFragment.newInstance(
                UpdateAccountDialogFragment.TYPE_EDUCATION, option -> chosen[0] = option);
        f.show(a.getSupportFragmentManager(), "picker");
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals("教育经历", ((TextView) f.requireView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = f.requireView().findViewById(R.id.rv_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rv.getChildAt(5).isShown());
        rv.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本科", chosen[0]);
        assertFalse(f.isAdded());
    }
}
