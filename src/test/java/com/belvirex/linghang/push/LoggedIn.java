package com.belvirex.linghang.push;

import static org.junit.Assert.assertNotNull;

import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** A fresh account on the cloud stand-in, logged in as LoginModelImpl stores it. */
final class LoggedIn {
    private static final AtomicInteger NEXT = new AtomicInteger();

    final CloudApiServer cloud;
    final String phone;
    final String userId;
    final String token;

    LoggedIn(String... deviceIds) throws Exception {
        cloud = TestHosts.cloud();
        phone = "1391400" + String.format("%04d", NEXT.incrementAndGet());
        userId = cloud.addUser(phone, "secret14");
        token = TestHosts.signIn(cloud, phone, "secret14");
        for (String id : deviceIds) {
            cloud.bindDevice(phone, id, "cam " + id);
            cloud.setDeviceField(id, "device_version", "16909060");
        }
        MainDeviceListActivity.mDeviceListData = new java.util.ArrayList<>();
        // A main-thread post left queued by an earlier test is dropped with its looper queue, which
        // leaves EventBus's main poster marked active for good: give this test a fresh bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds (OkHttp/Rx answer on their own threads). */
    static void await(String what, Callable<Boolean> condition) {
        TestHosts.until(what, 10000, condition);
    }

    static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
