package com.belvirex.linghang.devices;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** A fresh account on the cloud stand-in, logged in as LoginModelImpl stores it, and the device list. */
final class SignedIn {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    final CloudApiServer cloud;
    final String phone;
    final String userId;
    MainDeviceListActivity list;

    SignedIn() throws Exception {
        cloud = TestHosts.cloud();
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:1";
        phone = newPhone("138");
        userId = cloud.addUser(phone, "pass1234");
        TestHosts.signIn(cloud, phone, "pass1234");
        SharedPrefsManager.putString("password", "pass1234");
        MainBaseActivity.mDeviceListData.clear();
        DeviceListUtil.getInstance().getList().clear();
        P2PManager.mP2PCameraList.clear();
        P2PManager.mAllChannelArrayList.clear();
        NormalDialog.getInstance().dismissWaitingDialog();
        NormalDialog.getInstance().dismissLoadingDialog();
    }

    /** Another registered account (for shares). */
    String otherUser() {
        String p = newPhone("139");
        cloud.addUser(p, "pass5678");
        return p;
    }

    /** A phone number no account on the shared stand-in has yet. */
    private String newPhone(String prefix) {
        String p;
        do {
            p = prefix + String.format("%08d", SEQ.incrementAndGet());
        } while (cloud.userId(p) != null);
        return p;
    }

    /** Starts a screen as the app would with this intent; closeAll() destroys it after the test. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        OPEN.add(0, c);
        return c.setup().get();
    }

    /** Destroys the screens the test started, so none stays registered on EventBus for later tests. */
    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
        idle();
    }

    /** Opens the device list and waits until its load has shown the given number of rows. */
    MainDeviceListActivity openList(int expectedRows) {
        list = start(MainDeviceListActivity.class, null);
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

    /** Idles the main looper until the condition holds (OkHttp / Rx answer on their own threads). */
    static void waitFor(Callable<Boolean> cond) {
        TestHosts.until("the condition", 10000, () -> {
            try {
                return cond.call();
            } catch (Exception notYet) {
                return false;
            }
        });
        idle();
    }
}
