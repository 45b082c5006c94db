package com.belvirex.linghang.devices;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.p2p.P2PManager;
import com.belvirex.stub.server.CloudApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** A fresh account on the cloud stand-in, logged in as LoginModelImpl stores it, and the device list. */
final class SignedIn {
    private static final AtomicInteger SEQ = new AtomicInteger();

    final CloudApiServer cloud;
    final String phone;
    final String userId;
    ActivityController<MainDeviceListActivity> controller;
    MainDeviceListActivity list;

    SignedIn() throws Exception {
        cloud = TestHosts.cloud();
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:1";
        phone = "1380000" + String.format("%04d", SEQ.incrementAndGet() + (int) (System.nanoTime() % 5000));
        userId = cloud.addUser(phone, "pass1234");
        String token = cloud.login(phone, "pass1234");
        SharedPrefsManager.putString("login_username", phone);
        SharedPrefsManager.putString("password", "pass1234");
        SharedPrefsManager.putString("login_userid", userId);
        SharedPrefsManager.putString("login_token", token);
        MainBaseActivity.mDeviceListData.clear();
        DeviceListUtil.getInstance().getList().clear();
        P2PManager.mP2PCameraList.clear();
        P2PManager.mAllChannelArrayList.clear();
        NormalDialog.getInstance().dismissWaitingDialog();
        NormalDialog.getInstance().dismissLoadingDialog();
    }

    /** Another registered account (for shares). */
    String otherUser() {
        String p = "1390000" + String.format("%04d", SEQ.incrementAndGet());
        cloud.addUser(p, "pass5678");
        return p;
    }

    /** Opens the device list and waits until its load has shown the given number of rows. */
    MainDeviceListActivity openList(int expectedRows) {
        controller = Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        list = controller.get();
        waitFor(() -> expectedRows == 0
                ? list.findViewById(R.id.rl_guide_video_container).getVisibility() == View.VISIBLE
                : rows().getAdapter().getItemCount() == expectedRows);
        return list;
    }

    RecyclerView rows() {
        return list.findViewById(R.id.recycler_view_device_list);
    }

    /** Lays the list out so its rows exist, and returns row i. */
    View row(int i) {
        RecyclerView rv = rows();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("row " + i, h);
        return h.itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    /** Idles the main looper until the condition holds (OkHttp / Rx answer on their own threads). */
    static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(cond.call())) {
                    idle();
                    return;
                }
            } catch (Exception ignored) {
                // not yet
            }
            sleep(20);
        }
        fail("condition not met in 10 s");
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
