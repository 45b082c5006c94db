/*
 * Checks pausing cloud recording end to end, with a real MQTT client acting as the camera. The
 * client connects and subscribes to every command topic before the app acts; MQTT delivers a
 * non-retained message only to subscriptions that already exist, so the command would otherwise be
 * lost. The test opens device settings from the device row's more dialog, taps the cloud switch
 * and confirms, then polls the queued messages until the pause command appears on the device's
 * command topic with value 1. Publishing the camera's response on the device's response topic must
 * turn the switch background to show_off, and the finally block disconnects and closes the client
 * whatever the outcome.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.await;
import static com.belvirex.linghang.cloud.CloudFixture.click;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** J8: pausing cloud recording from the device settings: the confirm dialog, the MQTT command, the camera's answer. */
@RunWith(RobolectricTestRunner.class)
public class CloudPauseTest {

    @Test
    public void pauseIsConfirmedThenSentToTheCamera() throws Exception {
        CloudFixture f = new CloudFixture();
        // The device gets an active monthly package and an explicit pause-state field before the
        // settings screen is opened and its switch row is asserted visible.
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        f.server.setDeviceField(f.deviceId, "cloud_storage_pause_state", "0");
        // The queue holds at most 16 messages; add throws IllegalStateException once it is full,
        // inside the MQTT callback.
        BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(16);
        MqttAsyncClient camera = new MqttAsyncClient(MqttHosts.url(), "cam-" + f.deviceId, new MemoryPersistence());
        camera.connect(new MqttConnectOptions()).waitForCompletion(5000);
        // The wildcard catches every command topic, so the loop below has to filter by command
        // number; each message is kept as a topic and payload-text pair.
        camera.subscribe("ipc/cmd/#", 1, (t, m) -> requests.add(new String[]{t, new String(m.getPayload())})).waitForCompletion(5000);
        try {
            MainDeviceListActivity list = f.deviceList();
            row(list).findViewById(R.id.tv_much_more).performClick();
            // Draining the main looper lets the more dialog show before its settings entry is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_setting).performClick();
            DeviceSettingActivity settings = next(DeviceSettingActivity.class);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_clound_switch).getVisibility());
            click(settings, R.id.v_clound_switch);
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.tv_ok).performClick();
            String[] sent = null;
            // Each poll waits up to 10 seconds; the loop ends when a matching message is found, or
            // when a poll times out and returns null, which leaves sent null for the assertion
            // below.
            for (String[] r; sent == null && (r = requests.poll(10, TimeUnit.SECONDS)) != null; ) {
                // optInt yields 0 when cmd is absent, so payloads without it are skipped rather
                // than throwing.
                sent = new JSONObject(r[1]).optInt("cmd") == 66440 ? r : null;
            }
            assertNotNull("the pause command reached the broker", sent);
            assertEquals("ipc/cmd/" + f.deviceId, sent[0]);
            assertEquals(1, new JSONObject(sent[1]).getInt("value"));

            // the camera confirms: the switch shows paused
            camera.publish("ipc/rsp/" + f.deviceId, ("{\"cmd\":66440,\"cmd_type\":\"response\",\"status\":0,\"value\":1}")
                    .getBytes(), 1, false).waitForCompletion(5000);
            View toggle = settings.findViewById(R.id.v_clound_switch);
            // The switch shows its state only through its background, so the check compares the
            // drawable resource that background was created from.
            await(() -> shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.show_off);
        } finally {
            // Running in finally means a failed assertion still leaves no connected client behind
            // for later tests.
            camera.disconnect().waitForCompletion(5000);
            camera.close();
        }
    }
}
