package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elneren.xiaoheihe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStoreAgreementActivityTest {
    private GameStoreAgreementActivity open(boolean needConfirm) {
        return Robolectric.buildActivity(GameStoreAgreementActivity.class, GameStoreAgreementActivity.createIntent(
                RuntimeEnvironment.getApplication(), "Rules", "Read me", needConfirm)).setup().get();
    }

    @Test
    public void confirmReturnsConfirmAndCloses() {
        GameStoreAgreementActivity a = open(true);
        a.findViewById(R.id.tv_positive_button).performClick();
        assertTrue(a.isFinishing());
        assertEquals(GameStoreAgreementActivity.RESULT_CONFIRM, shadowOf(a).getResultCode());
    }

    @Test
    public void withoutConfirmTheButtonsAreGone() {
        assertEquals(View.GONE, open(false).findViewById(R.id.vg_button_panel).getVisibility());
    }
}
