package com.elneren.xiaoheihe.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import appserver.AppServer;

/** The bind card's rules: the bind request, the state polling and what the data page is told. */
@RunWith(RobolectricTestRunner.class)
public class GameBindingFragmentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A data page as the game pages host the card: in its container, told of the bind. */
    public static class DataPage extends Fragment implements GameBindingFragment.BindingCallback {
        String result = "";

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.vg_bind_card_container);
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle state) {
            getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, GameBindingFragment.newInstance("r6")).commitNow();
        }

        @Override
        public boolean onBindClick(String gameType, View view, EditText editText) {
            return false;
        }

        @Override
        public void onBindSuccess(String gameType) {
            result = "ok " + gameType;
        }

        @Override
        public void onBindFailed(String gameType, Throwable throwable) {
            result = throwable.getMessage() + " " + gameType;
        }
    }

    @Before
    public void login() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"7\",\"account_detail\":{\"userid\":\"7\"}}");
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    private void answer(String path, String state) throws Exception {
        Path file = dir.getRoot().toPath().resolve("GET/account/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":\"ok\",\"result\":{\"state\":\"" + state + "\"}}");
    }

    private String bind(String id) throws InterruptedException {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DataPage page = new DataPage();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View card = page.getView();
        ((EditText) card.findViewById(R.id.et_bind_input)).setText(id);
        card.findViewById(R.id.tv_bind_submit).performClick();
        for (int i = 0; i < 200 && page.result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return page.result;
    }

    @Test
    public void anAcceptedIdIsReportedBound() throws Exception {
        answer("bind_game_id", "ok");
        assertEquals("ok r6", bind("Ash.R6"));
    }

    @Test
    public void aWaitingBindIsPolledUntilTheServerRefusesIt() throws Exception {
        answer("bind_game_id", "waiting");
        answer("bind_game_state", "failed");
        assertEquals("bind_failed r6", bind("Ash.R6"));
    }

    @Test
    public void aBindThatStaysWaitingTimesOut() throws Exception {
        answer("bind_game_id", "waiting");
        answer("bind_game_state", "waiting");
        assertEquals("retry_timeout r6", bind("Ash.R6"));
    }
}
