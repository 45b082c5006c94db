/*
 * Checks the rules of the MQTT link against the loopback broker: connecting and reconnecting,
 * which answers become events, reporting of a failed connect, and a drop during connect. Seen
 * records, on the main looper, the values of FifthCommandResponseEvents, each ConnectEvent status,
 * and the number of CallbackEvents of type 2, which the tests treat as lost connections.
 * answerUntilSeen keeps republishing a camera answer until the app has subscribed and passed it
 * on.
 */
package com.belvirex.linghang.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.event.CallbackEvent;
import com.belvirex.linghang.mqtt.data.event.ConnectEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.stub.server.MqttCameraStandIn;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the MQTT link rests on: connect and reconnect, subscriptions, and which messages become events. */
@RunWith(RobolectricTestRunner.class)
public class MqttLinkRulesTest {
    /** What reaches the screens' side of the EventBus. */
    public static class Seen {
        public final List<Integer> values = new ArrayList<>();
        public final List<Boolean> connects = new ArrayList<>();
        /**
         * Counts only CallbackEvents of type 2; the tests wait on this count as "the connection
         * was lost".
         */
        public int lost;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(FifthCommandResponseEvents e) {
            values.add(e.getValue());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ConnectEvent e) {
            connects.add(e.getStatus());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(CallbackEvent e) {
            lost += e.getType() == 2 ? 1 : 0;
        }
    }

    /**
     * Must run after MqttHosts.start, which clears EventBus's default instance; a subscriber
     * registered before that would sit on the dropped bus.
     */
    private static Seen seen() {
        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        return seen;
    }

    /** The camera answers on its response topic until the app has it (the app subscribes asynchronously). */
    private static void answerUntilSeen(MqttCameraStandIn camera, Seen seen, String uid, int value) throws Exception {
        // A one-element array, so the lambda can advance the counter.
        int[] tries = {0};
        MqttHosts.until("answer " + value + " of " + uid + " arrives", () -> {
            // Publishes on poll 0, 25, 50 and so on. This repeats the answer until the app's
            // asynchronous subscription is in place, without publishing on every poll.
            if (tries[0]++ % 25 == 0) {
                try {
                    // cmd 66338 is the answer that ResponseDispatcher turns into
                    // FifthCommandResponseEvents.
                    camera.publish("ipc/rsp/" + uid, "{\"cmd\":66338,\"cmd_type\":\"response\",\"status\":0,\"value\":" + value + "}");
                } catch (Exception e) {
                    // BooleanSupplier cannot throw checked exceptions, so a failed publish is
                    // rethrown unchecked and fails the wait.
                    throw new IllegalStateException(e);
                }
            }
            // Matching on the specific value means that an answer seen earlier with another value
            // does not satisfy this wait.
            return seen.values.contains(value);
        });
    }

    @Test
    public void ownDevicesAreAnsweredAfterConnectAndAfterAReconnect() throws Exception {
        MqttCameraStandIn camera = MqttHosts.start();
        Seen seen = seen();
        // Opening the signed-in device list is what brings the app's MQTT link up here.
        MqttJobsTest.deviceList("UIDOWN1");
        MqttHosts.until("the list's MQTT link is up", () -> seen.connects.contains(true));
        // Value 2 proves that the app receives on the response topic of its own device.
        answerUntilSeen(camera, seen, "UIDOWN1", 2);

        // Another client takes the app's client id: the broker drops the app, which reconnects by itself.
        MqttAsyncClient thief = new MqttAsyncClient(MqttHosts.url(), MqttConfig.CLIENT_ID, new MemoryPersistence());
        thief.connect().waitForCompletion(5000);
        thief.disconnect().waitForCompletion(5000);
        thief.close();
        // Exactly one loss is expected from the takeover.
        MqttHosts.until("the connection was lost", () -> seen.lost == 1);
        MqttHosts.until("reconnected", () -> MqttClient.getInstance().isConnected());
        // Value 3 differs from the earlier 2, so only an answer received after the reconnect
        // passes, which shows the subscription was restored.
        answerUntilSeen(camera, seen, "UIDOWN1", 3);
    }

    @Test
    public void onlyCameraAnswersWithAKnownCmdBecomeEventsAndTheLinkStays() throws Exception {
        MqttCameraStandIn camera = MqttHosts.start();
        camera.play("UIDB");
        Seen seen = seen();
        // A request to a camera nobody plays never comes back to the app as an answer.
        CameraStatus.UID = "UIDA";
        CommandFactory.setMotionDetectionCommand(1).execute();
        // Once the request is recorded, the answer topic is subscribed, so the bad payloads below
        // really reach the app.
        MqttHosts.until("the request went out after its answer topic was subscribed", () -> camera.requests().size() == 1);
        // An unknown cmd, a missing cmd, non-JSON and an empty payload: none of them may become an
        // event or break the link.
        for (String bad : new String[]{"{\"cmd\":1,\"cmd_type\":\"response\"}", "{\"status\":0}", "not json", ""}) {
            camera.publish("ipc/rsp/UIDA", bad);
        }
        CameraStatus.UID = "UIDB";
        CommandFactory.setMotionDetectionCommand(2).execute();
        MqttHosts.until("the played camera answers", () -> !seen.values.isEmpty());
        // Only the played camera's value appears; none of the bad payloads added an entry.
        assertEquals("[2]", seen.values.toString());
        assertEquals(0, seen.lost);
    }

    @Test
    public void aFailedConnectIsReportedAndTheNextInitConnects() throws Exception {
        MqttHosts.start();
        Seen seen = seen();
        // Points the app at a loopback port where no broker runs, so the connect attempt fails.
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:1";
        MqttHelper.getInstance().initMqtt();
        // The failure shows up as exactly one ConnectEvent, with status false.
        MqttHosts.until("the failure is reported", () -> seen.connects.size() == 1);
        assertFalse(seen.connects.get(0));
        MqttConfig.SERVER_URL = MqttHosts.url();
        // A second initMqtt with the right URL must still connect after the failed attempt.
        MqttHelper.getInstance().initMqtt();
        MqttHosts.until("connected", () -> seen.connects.size() == 2 && seen.connects.get(1));
    }

    @Test
    public void aLinkDroppedWhileConnectingDoesNotPushTheNextOneOff() throws Exception {
        MqttHosts.start();
        Seen seen = seen();
        // The link is dropped while its connect is still pending, and a new one starts at once.
        MqttClient.getInstance().connect();
        MqttClient.getInstance().disconnect();
        MqttClient.getInstance().connect();
        MqttHosts.until("connected", () -> MqttClient.getInstance().isConnected());
        // Lets any fallout of the dropped attempt happen before the loss count is taken as the
        // baseline.
        Thread.sleep(1500);
        int settled = seen.lost;
        // Both clients use the app's client id: a dropped one that reconnects pushes the other off.
        Thread.sleep(3000);
        // A condition that is always true just idles the main looper once, so events posted during
        // the sleeps reach Seen before the check.
        MqttHosts.until("idle", () -> true);
        // The count is unchanged over the 3 s, so no client was pushed off in that time.
        assertEquals(settled, seen.lost);
        assertTrue(MqttClient.getInstance().isConnected());
    }
}
