// Stands in for the camera firmware on the far side of the MQTT broker: the cameras the app sends
// its MQTT commands to (ipc/cmd/<uid>) and that answer on ipc/rsp/<uid> and push on ipc/push/<uid>.
package com.belvirex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain camera device on MQTT: one Paho client subscribed to ipc/cmd/+ that answers each request
 * of a camera it plays on ipc/rsp/&lt;uid&gt; with status 0, the request's cmd and sessionid, and
 * the values of the request or of its small per-camera state (SD capacity, Wi-Fi list and current
 * SSID, power, web-live password, upgrade progress). Requests for cameras it does not play, and
 * messages that are not requests, get no answer.
 */
public class MqttCameraStandIn implements MqttCallback {
    public static final String CMD_TOPIC = "ipc/cmd/";
    public static final String RSP_TOPIC = "ipc/rsp/";
    public static final String PUSH_TOPIC = "ipc/push/";

    /** What one camera holds; tests may change it before the app asks. */
    public static class Camera {
        public int sdTotal = 32000;
        public int sdFree = 12000;
        public int capacity = 80;
        public int chargingStatus = 1;
        public String webLivePassword = "live1234";
        public String ssid = "Home";
        public final List<String[]> wifis = new ArrayList<>();
        public int upgradeProgress;
        /** The record plan (66404): record type and schedule, the week as seven day flags from Monday. */
        public int recordType = 1;
        public JsonObject recordSchedule = new JsonParser().parse(
                "{\"start_time\":\"08:00\",\"stop_time\":\"20:00\",\"week\":[1,1,1,1,1,0,0]}").getAsJsonObject();
        /** The last value set per cmd (value, or the request's payload for the schedule types). */
        public final Map<Integer, JsonElement> set = new HashMap<>();

        Camera() {
            wifis.add(new String[]{"Home", "80", "4"});
            wifis.add(new String[]{"Guest", "30", "0"});
        }
    }

    private final MqttAsyncClient client;
    private final Map<String, Camera> cameras = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();

    private MqttCameraStandIn(String serverUrl) throws MqttException {
        client = new MqttAsyncClient(serverUrl, "camera-standin-" + System.nanoTime(), new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options).waitForCompletion(10000);
        client.subscribe(CMD_TOPIC + "+", 1).waitForCompletion(10000);
    }

    /** Connects to the broker at serverUrl (tcp://127.0.0.1:port) and listens for requests. */
    public static MqttCameraStandIn connect(String serverUrl) throws MqttException {
        return new MqttCameraStandIn(serverUrl);
    }

    /** Plays the camera uid from now on (fresh state) and returns its state. */
    public synchronized Camera play(String uid) {
        Camera camera = new Camera();
        cameras.put(uid, camera);
        return camera;
    }

    /** Forgets all cameras and the requests seen. */
    public synchronized void reset() {
        cameras.clear();
        requests.clear();
    }

    /** The requests seen so far, each {uid, json}, for cameras played or not. */
    public synchronized List<String[]> requests() {
        return new ArrayList<>(requests);
    }

    /** Publishes payload as this camera would on topic (e.g. a motion push on ipc/push/uid). */
    public void publish(String topic, String payload) throws MqttException {
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    public void close() {
        try {
            client.disconnect().waitForCompletion(5000);
            client.close();
        } catch (MqttException ignored) {
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String uid = topic.substring(CMD_TOPIC.length());
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        JsonObject answer;
        synchronized (this) {
            requests.add(new String[]{uid, text});
            Camera camera = cameras.get(uid);
            JsonObject req;
            try {
                req = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (camera == null || !req.has("cmd") || !"request".equals(str(req, "cmd_type"))) {
                return;
            }
            answer = answer(uid, camera, req);
        }
        client.publish(RSP_TOPIC + uid, answer.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    private static JsonObject answer(String uid, Camera c, JsonObject req) {
        int cmd = req.get("cmd").getAsInt();
        JsonObject a = new JsonObject();
        a.addProperty("cmd", cmd);
        a.addProperty("cmd_type", "response");
        a.addProperty("sessionid", req.has("sessionid") ? req.get("sessionid").getAsInt() : 0);
        a.addProperty("status", 0);
        switch (cmd) {
            case 66406: // alarm push switch and schedule
                c.set.put(cmd, req);
                copy(req, a, "msgpush_enable", "msgpush_schedule");
                break;
            case 66418: // SD capacity (MB)
                a.addProperty("sdcard_total", c.sdTotal);
                a.addProperty("sdcard_free", c.sdFree);
                break;
            case 66416: // Wi-Fi list
                JsonArray list = new JsonArray();
                for (String[] w : c.wifis) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ssid", w[0]);
                    o.addProperty("signal", Integer.parseInt(w[1]));
                    o.addProperty("enctype", Integer.parseInt(w[2]));
                    list.add(o);
                }
                a.add("wifilist", list);
                break;
            case 66417: // switch Wi-Fi
                c.ssid = str(req, "ssid");
                a.addProperty("ssid", c.ssid);
                break;
            case 66432: // battery
                a.addProperty("capacity", c.capacity);
                a.addProperty("chargingStatus", c.chargingStatus);
                break;
            case 66439: // web-live password
                a.addProperty("password", c.webLivePassword);
                break;
            case 66441: // set web-live password
                c.webLivePassword = str(req, "password");
                break;
            case 66401: // upgrade progress: +50 per query, up to 100
                c.upgradeProgress = Math.min(100, c.upgradeProgress + 50);
                a.addProperty("value", c.upgradeProgress);
                break;
            case 66400: // upgrade start
                c.upgradeProgress = 0;
                break;
            case 66421: // PIR: kept where the camera's P2P side answers it from
                com.tutk.IOTC.Camera.setPir(uid, req.get("pir_on").getAsInt(), req.get("pir_strength").getAsInt());
                copy(req, a, "pir_on", "pir_strength");
                break;
            case 66438: // light schedule
                copy(req, a, "light_schedule");
                break;
            case 66404: // record plan: a request carrying a schedule sets it; each gets the camera's plan
                if (req.has("record_schedule") && req.get("record_schedule").isJsonObject()) {
                    c.recordType = req.get("record_type").getAsInt();
                    c.recordSchedule = req.getAsJsonObject("record_schedule");
                }
                a.addProperty("record_type", c.recordType);
                a.add("record_schedule", c.recordSchedule);
                break;
            case 794: // video replay
                copy(req, a, "subcmd");
                a.addProperty("result", 0);
                break;
            default: // set-type commands echo their value; the rest answer status 0 only
                if (req.has("value")) {
                    c.set.put(cmd, req.get("value"));
                    a.add("value", req.get("value"));
                }
        }
        return a;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
