/*
 * Screen that drives the MQTT service by hand. onCreate starts MqttService and takes its instance
 * from the application. Each button click then either dispatches a command built by CommandFactory
 * from the clicked view, or subscribes to a topic for the current camera UID. Results come back
 * through EventBus: the activity registers in onCreate and unregisters in onDestroy. Its
 * @Subscribe methods run on the main thread and log the connection status and the fields of the
 * two response event types.
 */
package com.belvirex.linghang.mqtt.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.mqtt.MqttService;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.video_replay.VideoReplayResponseEvent;
import com.belvirex.linghang.mqtt.data.event.CallbackEvent;
import com.belvirex.linghang.mqtt.data.event.ConnectEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 示例类
 */
public class MqttSampleActivity extends AppCompatActivity {

    private static final String TAG = "MqttSampleActivity";

    /**
     * Service instance taken from the application in startService; onClick dereferences it, so
     * clicks depend on startService having run first.
     */
    private MqttService bindService = null;
    private boolean isBound = false;

    /**
     * One handler for all five buttons, wired by the ButterKnife binding; the view id picks the
     * branch.
     */
    @OnClick({R.id.subscribe, R.id.start_video, R.id.stop_video, R.id.video_replay, R.id.heart_beat})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.start_video:
            case R.id.stop_video:
            case R.id.video_replay:
            case R.id.heart_beat:
                // CommandFactory builds the command from the clicked view itself, so the four
                // command buttons share this line and differ only in what the factory makes of
                // each view.
                bindService.dispatch(CommandFactory.product(view));
                break;

            case R.id.subscribe:
                Log.d(TAG, "subscribe topic = "+CameraStatus.PUBLIC_TOPIC_SUF+CameraStatus.UID);
                // The topic is the fixed prefix followed directly by the camera UID, with no
                // separator added here; this single topic is subscribed at QoS 1, which is
                // at-least-once delivery in MQTT.
                String[] topic1 = {CameraStatus.PUBLIC_TOPIC_SUF+CameraStatus.UID};
                int[] qos1 = {1};
                bindService.subscribe(topic1, qos1);
                break;

            default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_mqtt);
        // This registration is matched by the unregister in onDestroy; without it the @Subscribe
        // methods below never receive events.
        EventBus.getDefault().register(this);
        // ButterKnife looks the buttons up in the window's view tree, so binding has to follow
        // setContentView.
        ButterKnife.bind(this);
        startService();
    }

    private void startService() {
        Intent intent = new Intent(this, MqttService.class);
        // The service is started by intent, and its instance is then read from the application
        // rather than obtained through a service connection.
        startService(intent);
        // Takes the service the app has bound.
        bindService = BelvirexApplication.getAppContext().getMqttService();
        Log.d(TAG, "bindService");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);

        Log.d(TAG, "unbindService");
    }

    /**
     * Delivered on the main thread; a true status is logged as a successful connection and
     * anything else as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectAction(ConnectEvent event){
        Log.d(TAG, "onConnectAction, status="+event.getStatus());
        if(event.getStatus()){
            LogUtil.i("Connection Success!!");
        }
        else{
            LogUtil.i("Connection Failed!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttCallback(CallbackEvent event){
        event.getType();
    }

    /**
     * EventBus picks between the two onResponse overloads by the posted event's class, so each
     * response type reaches only its own method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FirstCommandResponseEvent event){
        Log.d(TAG, "FirstCommandResponseEvent.getStatus() = "+event.getStatus());
        Log.d(TAG, "FirstCommandResponseEvent.getCmd_type() = "+event.getCmd_type());
        Log.d(TAG, "FirstCommandResponseEvent.getCmd() = "+event.getCmd());
        Log.d(TAG, "FirstCommandResponseEvent.getSessionid() = "+event.getSessionid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(VideoReplayResponseEvent event){
        Log.d(TAG, "VideoReplayResponseEvent.getStatus() = "+event.getStatus());
        Log.d(TAG, "VideoReplayResponseEvent.getCmd_type() = "+event.getCmd_type());
        Log.d(TAG, "VideoReplayResponseEvent.getCmd() = "+event.getCmd());
        Log.d(TAG, "VideoReplayResponseEvent.getSessionid() = "+event.getSessionid());
        Log.d(TAG, "VideoReplayResponseEvent.getSubcmd() = "+event.getSubcmd());
        Log.d(TAG, "VideoReplayResponseEvent.getResult() = "+event.getResult());
    }
}
