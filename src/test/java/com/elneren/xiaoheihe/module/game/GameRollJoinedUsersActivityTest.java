package com.elneren.xiaoheihe.module.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class GameRollJoinedUsersActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void aRoomListsTheUsersWhoJoinedIt() throws Exception {
        Path answer = dir.getRoot().toPath().resolve("GET/store/get_roll_room_joined_users.json");
        Files.createDirectories(answer.getParent());
        Files.writeString(answer, "{\"status\":\"ok\",\"result\":{\"list\":["
                + "{\"userid\":\"3\",\"username\":\"甲\"},{\"userid\":\"4\",\"username\":\"乙\"}]}}");
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        GameRollJoinedUsersActivity a = Robolectric.buildActivity(GameRollJoinedUsersActivity.class,
                GameRollJoinedUsersActivity.createIntent(RuntimeEnvironment.getApplication(), "9")).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        for (int i = 0; i < 100 && rv.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("乙", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
