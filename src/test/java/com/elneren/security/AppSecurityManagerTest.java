package com.elneren.security;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSecurityManagerTest {
    @Test
    public void noHookFrameworkMeansCleanEnvironment() throws Exception {
        ArrayBlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        AppSecurityManager manager = AppSecurityManager.getGetInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.antiHook(hooked -> {
            result.add(hooked);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(Boolean.FALSE, result.poll(5, TimeUnit.SECONDS));
    }
}
