package com.belvirex.linghang.mqtt;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.mqtt.base.MqttCallbackImpl;
import com.belvirex.linghang.mqtt.data.event.ConnectEvent;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one connection to the MQTT broker (MqttConfig.SERVER_URL), kept for the whole process
 * so that commands can be published whether or not MqttService is bound.
 * <p>
 * Subscriptions are remembered and renewed on every (re)connect, because the session is clean.
 * Messages published while the connection is being made are held and sent once it is up.
 * Incoming traffic goes to MqttCallbackImpl, which posts it on the EventBus.
 */
public class MqttClient {
    private static final String TAG = "MqttClient";
    private static final int MAX_PENDING = 100;//连接建立前最多缓存的消息数
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private MqttAsyncClient client;
    private final Map<String, Integer> subscriptions = new LinkedHashMap<>();
    private final List<PendingMessage> pending = new ArrayList<>();

    private MqttClient() {

    }

    private static class InnerClass {
        public static MqttClient INSTANCE = new MqttClient();
    }

    public static MqttClient getInstance() {
        return InnerClass.INSTANCE;
    }

    /**
     * Starts connecting unless a connection exists or is being made (Paho then reconnects by
     * itself). Posts ConnectEvent(true) when connected, ConnectEvent(false) when the connect fails;
     * after a failure the next call tries again.
     */
    public void connect() {
        boolean failed = false;
        synchronized (this) {
            if (client != null) {
                return;
            }
            LogUtil.i(TAG, "connect " + MqttConfig.SERVER_URL);
            try {
                final MqttAsyncClient c = new MqttAsyncClient(MqttConfig.SERVER_URL, MqttConfig.CLIENT_ID, new MemoryPersistence());
                c.setCallback(new ClientCallback(c));

                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(MqttConfig.CLEAN_SESSION);
                options.setConnectionTimeout(MqttConfig.CONNECT_TIME_OUT);
                options.setKeepAliveInterval(MqttConfig.HEART_BEAT_INTERVAL);
                options.setAutomaticReconnect(MqttConfig.AUTO_RECONNECT);
                options.setMaxInflight(MAX_PENDING);

                client = c;
                c.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        if (!isCurrent(c)) {
                            // disconnect() was called while connecting.
                            disconnectAndClose(c);
                            return;
                        }
                        LogUtil.i(TAG, "connect success");
                        EventBus.getDefault().post(new ConnectEvent(true));
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtil.i(TAG, "connect failure: " + exception);
                        boolean current;
                        synchronized (MqttClient.this) {
                            current = client == c;
                            if (current) {
                                client = null;
                                pending.clear();
                            }
                        }
                        closeInBackground(c);
                        if (current) {
                            EventBus.getDefault().post(new ConnectEvent(false));
                        }
                    }
                });
            } catch (Exception e) {
                // MqttException, or IllegalArgumentException for a bad server URL.
                LogUtil.i(TAG, "connect error: " + e);
                client = null;
                pending.clear();
                failed = true;
            }
        }
        if (failed) {
            EventBus.getDefault().post(new ConnectEvent(false));
        }
    }

    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Publishes data (UTF-8) on topic. Before that, the response topic that belongs to the topic
     * is subscribed, so the answer reaches the app. Without a connection the message waits for it.
     */
    public void publish(String data, String topic, int qos, boolean retained) {
        if (data == null || topic == null) {
            return;
        }
        connect();
        String responseTopic = MqttHelper.responseTopicOf(topic);
        if (responseTopic != null) {
            subscribe(responseTopic, qos);
        }
        synchronized (this) {
            if (client == null) {
                LogUtil.i(TAG, "publish dropped, no connection: " + topic);
                return;
            }
            if (!client.isConnected()) {
                if (pending.size() < MAX_PENDING) {
                    pending.add(new PendingMessage(data, topic, qos, retained));
                } else {
                    LogUtil.i(TAG, "publish dropped, too many waiting: " + topic);
                }
                return;
            }
            send(client, new PendingMessage(data, topic, qos, retained));
        }
    }

    public synchronized void subscribe(String topic, int qos) {
        if (topic == null) {
            return;
        }
        Integer old = subscriptions.put(topic, qos);
        if (old != null && old == qos) {
            return;
        }
        if (client != null && client.isConnected()) {
            try {
                client.subscribe(topic, qos);
                LogUtil.i(TAG, "subscribe " + topic);
            } catch (Exception e) {
                LogUtil.i(TAG, "subscribe " + topic + " failed: " + e);
            }
        }
    }

    public synchronized void subscribe(String[] topics, int[] qos) {
        if (topics == null || qos == null) {
            return;
        }
        for (int i = 0; i < topics.length && i < qos.length; i++) {
            subscribe(topics[i], qos[i]);
        }
    }

    public synchronized void unsubscribe(String topic) {
        if (topic == null || subscriptions.remove(topic) == null) {
            return;
        }
        if (client != null && client.isConnected()) {
            try {
                client.unsubscribe(topic);
                LogUtil.i(TAG, "unsubscribe " + topic);
            } catch (Exception e) {
                LogUtil.i(TAG, "unsubscribe " + topic + " failed: " + e);
            }
        }
    }

    /**
     * Ends the connection and forgets subscriptions and waiting messages; a later connect starts
     * afresh. Never throws.
     */
    public void disconnect() {
        MqttAsyncClient c;
        synchronized (this) {
            c = client;
            client = null;
            subscriptions.clear();
            pending.clear();
        }
        if (c != null) {
            LogUtil.i(TAG, "disconnect");
            disconnectAndClose(c);
        }
    }

    private synchronized boolean isCurrent(MqttAsyncClient c) {
        return client == c;
    }

    /**
     * Runs on each completed connect: renews the subscriptions, then sends the waiting messages,
     * so that answers to them find their topic subscribed.
     */
    private synchronized void onConnected(MqttAsyncClient c) {
        if (client != c) {
            return;
        }
        if (!subscriptions.isEmpty()) {
            String[] topics = new String[subscriptions.size()];
            int[] qos = new int[subscriptions.size()];
            int i = 0;
            for (Map.Entry<String, Integer> entry : subscriptions.entrySet()) {
                topics[i] = entry.getKey();
                qos[i] = entry.getValue();
                i++;
            }
            try {
                c.subscribe(topics, qos);
                LogUtil.i(TAG, "subscribe " + subscriptions.keySet());
            } catch (Exception e) {
                LogUtil.i(TAG, "resubscribe failed: " + e);
            }
        }
        List<PendingMessage> messages = new ArrayList<>(pending);
        pending.clear();
        for (PendingMessage message : messages) {
            send(c, message);
        }
    }

    private void send(MqttAsyncClient c, PendingMessage message) {
        try {
            MqttMessage mqttMessage = new MqttMessage(message.data.getBytes(UTF_8));
            mqttMessage.setQos(message.qos);
            mqttMessage.setRetained(message.retained);
            c.publish(message.topic, mqttMessage);
            LogUtil.i(TAG, "publish " + message.topic + ": " + message.data);
        } catch (Exception e) {
            LogUtil.i(TAG, "publish " + message.topic + " failed: " + e);
        }
    }

    /**
     * Paho refuses a disconnect on its callback thread (connect listeners, connectComplete), so it
     * runs here. The forcible disconnect shuts the link down on this thread, so the close after it
     * can't race Paho's own shutdown; closing also stops a waiting automatic reconnect.
     */
    private static void disconnectAndClose(final MqttAsyncClient c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No quiesce: what is still in flight belongs to a link that is being dropped.
                    c.disconnectForcibly(0, 1000);
                } catch (Exception e) {
                    LogUtil.i(TAG, "disconnect: " + e);
                }
                try {
                    c.close();
                } catch (Exception e) {
                    LogUtil.i(TAG, "close: " + e);
                }
            }
        }, "mqtt-close").start();
    }

    /**
     * Paho's close waits for its callback thread, so it must not run on that thread.
     */
    private static void closeInBackground(final MqttAsyncClient c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c.close();
                } catch (Exception e) {
                    LogUtil.i(TAG, "close: " + e);
                }
            }
        }, "mqtt-close").start();
    }

    private static class PendingMessage {
        final String data;
        final String topic;
        final int qos;
        final boolean retained;

        PendingMessage(String data, String topic, int qos, boolean retained) {
            this.data = data;
            this.topic = topic;
            this.qos = qos;
            this.retained = retained;
        }
    }

    /**
     * Passes the events of one Paho client on to MqttCallbackImpl while that client is the current
     * one; a client replaced by disconnect() or a new connect is silent, and closed if it loses its
     * link or reconnects.
     */
    private class ClientCallback extends MqttCallbackImpl {
        private final MqttAsyncClient owner;

        ClientCallback(MqttAsyncClient owner) {
            this.owner = owner;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (!isCurrent(owner)) {
                // A replaced client that was closed while its automatic reconnect ran comes back
                // with the same client id and would push the current one off the broker.
                disconnectAndClose(owner);
                return;
            }
            onConnected(owner);
            super.connectComplete(reconnect, serverURI);
        }

        @Override
        public void connectionLost(Throwable cause) {
            if (isCurrent(owner)) {
                super.connectionLost(cause);
            } else {
                disconnectAndClose(owner);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            if (!isCurrent(owner)) {
                return;
            }
            try {
                super.messageArrived(topic, message);
            } catch (RuntimeException e) {
                // An exception here would make Paho drop the connection.
                LogUtil.i(TAG, "messageArrived " + topic + " failed: " + e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            if (isCurrent(owner)) {
                super.deliveryComplete(token);
            }
        }
    }
}
