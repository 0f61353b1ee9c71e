package com.elneren.common.common.datasource;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.elneren.data.database.UserCommonDatabase;
import com.elneren.data.entity.UserViewedPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The pop-ups a user has seen, kept in UserCommonDatabase through its DAO's rules. */
@RunWith(RobolectricTestRunner.class)
public class UserCommonDbDataSourceTest {
    final UserCommonDbDataSource source = new UserCommonDbDataSource(
            Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserCommonDatabase.class).build());

    void record(String user, String popup, boolean instant) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> source.recordPopupShown(user, popup, instant, c));
    }

    @SuppressWarnings("unchecked")
    List<UserViewedPopup> records(String user, boolean instant) throws InterruptedException {
        return (List<UserViewedPopup>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> source.getPopupRecords(user, instant, c));
    }

    @Test
    public void aPopupSeenTwiceIsKeptOnceAndPerKindOfPopup() throws Exception {
        record("7", "p1", true);
        record("7", "p1", true);
        record("7", "p1", false);
        assertEquals(1, records("7", true).size());
        assertEquals("p1", records("7", false).get(0).getPopupId());
        assertEquals(0, records("8", true).size());
    }

    @Test
    public void onlyTheNewest100PopupsOfAKindAreKept() throws Exception {
        for (int i = 0; i < 101; i++) {
            record(i < 50 ? "7" : "8", "p" + i, true);
        }
        record("7", "p-late", false);
        assertEquals(100, records("7", true).size() + records("8", true).size());
        assertEquals(1, records("7", false).size());
    }
}
