/*
 * Checks the wire format in both directions without any UI. Before each test, a separate Paho
 * client subscribes to CameraStatus.PUBLIC_TOPIC_SUF followed by the single-level wildcard, so
 * every request the app publishes to a camera's topic lands in the requests queue as {topic,
 * payload}. next takes the next request and checks its topic and cmd_type. The dispatcher test
 * passes JSON strings straight to ResponseDispatcher and checks which event type it returns, or
 * null.
 */
package com.belvirex.linghang.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.command.response.ResponseDispatcher;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifisResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveCmdRspEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** CommandFactory's requests as they reach the broker, and ResponseDispatcher's routing of answers. */
@RunWith(RobolectricTestRunner.class)
public class MqttWireTest {
    private MqttAsyncClient camera;
    /**
     * Filled from Paho's callback thread; add throws IllegalStateException if 16 requests are
     * waiting unread.
     */
    private final BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(16);

    @Before
    public void connectCameraSide() throws Exception {
        // Resets the app's statics and points it at the broker before the camera-side client
        // connects there.
        MqttHosts.start();
        // Uses a client id of its own, so it does not push the app's client off the broker.
        camera = new MqttAsyncClient(MqttHosts.url(), "camera-side", new MemoryPersistence());
        camera.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The payload bytes are decoded with the platform default charset.
                requests.add(new String[]{topic, new String(message.getPayload())});
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // Both waits finish before the test publishes, so no request goes out before this client
        // is subscribed.
        camera.connect(new MqttConnectOptions()).waitForCompletion(5000);
        // The "+" matches one topic level, so the requests to ipc/cmd/UIDA and to ipc/cmd/UIDB
        // both arrive.
        camera.subscribe(CameraStatus.PUBLIC_TOPIC_SUF + "+", 1).waitForCompletion(5000);
    }

    @After
    public void disconnectCameraSide() throws Exception {
        // Disconnects the app before the camera side, leaving no link open for the next test's
        // start.
        MqttClient.getInstance().disconnect();
        camera.disconnect().waitForCompletion(5000);
        camera.close();
    }

    private JSONObject next(String expectedTopic) throws Exception {
        // Waits up to 10 s; a timeout returns null, which the next line reports as a failure.
        String[] got = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("a request reached the broker", got);
        assertEquals(expectedTopic, got[0]);
        JSONObject json = new JSONObject(got[1]);
        assertEquals("request", json.getString("cmd_type"));
        return json;
    }

    @Test
    public void requestsReachTheTopicOfTheirCamera() throws Exception {
        CameraStatus.UID = "UIDA";
        CameraStatus.SESSION_ID = 7;
        // Input 3 goes out as value 2, together with the session id taken from
        // CameraStatus.SESSION_ID.
        CommandFactory.getDefinitionCommand(3).execute();
        JSONObject definition = next("ipc/cmd/UIDA");
        assertEquals(66336, definition.getInt("cmd"));
        assertEquals(2, definition.getInt("value"));
        assertEquals(7, definition.getInt("sessionid"));

        CommandFactory.getTimezoneCommand("GMT+08:00").execute();
        assertTrue(next("ipc/cmd/UIDA").toString().contains("GMT+08:00"));

        // CameraStatus.UID is read for each command, so switching it moves the next request to
        // UIDB's topic.
        CameraStatus.UID = "UIDB";
        CommandFactory.setWebLivePassword("abc123").execute();
        JSONObject password = next("ipc/cmd/UIDB");
        assertEquals(66441, password.getInt("cmd"));
        assertTrue(password.toString().contains("abc123"));
    }

    @Test
    public void answersAreRoutedByTheirCmd() {
        // dispatch only parses and returns an event, so no broker is involved here.
        ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
        assertTrue(dispatcher.dispatch("{\"cmd\":511,\"cmd_type\":\"response\",\"status\":0}") instanceof FirstCommandResponseEvent);
        FifthCommandResponseEvents flip = (FifthCommandResponseEvents) dispatcher.dispatch("{\"cmd\":66338,\"cmd_type\":\"response\",\"status\":0,\"value\":1}");
        assertEquals(1, flip.getValue());
        assertTrue(dispatcher.dispatch("{\"cmd\":66357,\"cmd_type\":\"response\",\"value\":\"GMT+08:00\"}") instanceof FifthCommandResponseEvent);
        assertTrue(dispatcher.dispatch("{\"cmd\":66416,\"cmd_type\":\"response\",\"wifilist\":[]}") instanceof DeviceWifisResponseEvent);
        WebLiveCmdRspEvent web = (WebLiveCmdRspEvent) dispatcher.dispatch("{\"cmd\":66439,\"cmd_type\":\"response\",\"status\":0,\"password\":\"p1\"}");
        assertEquals("p1", web.getPassword());
        // An unknown cmd, a missing cmd and non-JSON all give null rather than an exception.
        assertNull(dispatcher.dispatch("{\"cmd\":1,\"cmd_type\":\"response\"}"));
        assertNull(dispatcher.dispatch("{\"cmd_type\":\"response\"}"));
        assertNull(dispatcher.dispatch("not json"));
    }
}
