package com.belvirex.linghang.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.mqtt.command.Executor;

/**
 * Keeps the app's MQTT connection (MqttClient) up while the app runs: every start connects unless
 * connected already. Bound clients get the service through MyBinder to send commands and
 * disconnect.
 */
public class MqttService extends Service {
    private static final String TAG = "MqttService";

    private final MyBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        public MqttService getService() {
            return MqttService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");
        MqttClient.getInstance().connect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Sends a command; a null command (e.g. from an unknown view id) is ignored.
     */
    public void dispatch(Executor executor) {
        if (executor != null) {
            executor.execute();
        }
    }

    public void subscribe(String[] topics, int[] qos) {
        MqttClient.getInstance().subscribe(topics, qos);
    }

    public void disconnect() {
        MqttClient.getInstance().disconnect();
    }
}
