package com.belvirex.linghang.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A signed-in owner of one camera on the cloud API stand-in, and the screens the jobs start from. */
final class CloudFixture {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    final CloudApiServer server;
    final String phone;
    final String deviceId;

    CloudFixture() throws Exception {
        server = TestHosts.cloud();
        MqttHosts.start(); // the device list connects the app's MQTT client
        int n = SEQ.incrementAndGet();
        phone = "1390000" + String.format("%04d", n % 10000);
        deviceId = "CAM" + n;
        server.addUser(phone, "pw123456");
        server.bindDevice(phone, deviceId, "客厅" + n);
        server.setDeviceField(deviceId, "model", "C1");
        server.vas.refresh(deviceId);
        signIn(phone);
    }

    /** Stores the session of an account of the stand-in (password "pw123456") as a log-in does. */
    void signIn(String account) {
        TestHosts.signIn(server, account, "pw123456");
    }

    /** Idles the main looper until the condition holds (OkHttp / Rx answer on their own threads). */
    static void await(BooleanSupplier done) {
        TestHosts.until("the condition", 10000, done::getAsBoolean);
    }

    /** The device list with this camera's row shown. */
    MainDeviceListActivity deviceList() {
        MainDeviceListActivity a = Robolectric.buildActivity(MainDeviceListActivity.class).setup().get();
        String name = server.deviceName(deviceId);
        await(() -> row(a) != null && name.equals(text(row(a), R.id.tv_camera_name)));  // not a list held from before
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the start-up itself started
        }
        return a;
    }

    static View row(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_device_list);
        List<View> rows = rows(rv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows a recycler view shows once laid out. */
    static List<View> rows(RecyclerView rv) {
        List<View> out = new ArrayList<>();
        if (rv != null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The intent of the next activity started (by any context), waited for. */
    static Intent started() {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Waits for the next activity started, checks its class and builds it. */
    static <T extends Activity> T next(Class<T> type) {
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The "cloud" item of the row's more-dialog, as a user taps it. */
    static void tapCloudInMoreDialog(MainDeviceListActivity list) {
        row(list).findViewById(R.id.tv_much_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_clound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }
}
