package com.elneren.xiaoheihe.module.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elneren.xiaoheihe.module.account.LoginTestKit;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/** The room session's seat and microphone rules, which the voice room screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final List<String> events = new ArrayList<>();
    private ChatRoomManager manager;

    @Before
    public void setUp() throws Exception {
        System.setProperty("app.server", AppServer.start(dir.getRoot().toPath()));
        LoginTestKit.logIn(dir.getRoot().toPath(), "{\"pkey\":\"k1\",\"userid\":\"1\",\"account_detail\":{\"userid\":\"1\",\"username\":\"Ann\"}}");
        manager = ChatRoomManager.getInstance(RuntimeEnvironment.getApplication());
        manager.exitRoom();
        manager.getRoomInfo().setmMuteLocal(false);
        manager.setView((ChatRoomView) Proxy.newProxyInstance(ChatRoomView.class.getClassLoader(), new Class[]{ChatRoomView.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + (args != null ? args[0] : ""));
                    return null;
                }));
    }

    @After
    public void stopServer() {
        AppServer.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void takingAnotherSeatFreesTheOldOneAndTheUserSpeaks() {
        manager.takeSeat("1", 0);
        manager.takeSeat("1", 2);

        Seat[] seats = manager.getRoomInfo().getSeatArray();
        assertNull(seats[0].getUserId());
        assertEquals("1", seats[2].getUserId());
        assertTrue(manager.getAudioController().isBroadcaster());
        assertEquals(List.of("onSeatEvent0", "onSeatEvent0", "onSeatEvent2"), events);
    }

    @Test
    public void mutingTheOwnSeatMutesTheMicOnceAndClosingItTakesTheUserOff() {
        manager.takeSeat("1", 3);
        manager.muteSeat(3, true, null);
        manager.muteSeat(3, true, null);

        assertTrue(manager.getAudioController().isLocalAudioMuted());
        assertEquals(1, events.stream().filter(e -> e.startsWith("onUserMuteChanged")).count());

        manager.closeSeat(3);
        Seat seat = manager.getRoomInfo().getSeatArray()[3];
        assertTrue(seat.isClosed());
        assertNull(seat.getUserId());
        assertFalse(manager.getAudioController().isBroadcaster());
    }
}
