/*
 * Turns an incoming JSON message into a typed ResponseEvent by reading its integer "cmd" field and
 * picking the bean class mapped to that code. One instance is shared through getInstance(), and
 * dispatch() keeps no state between calls. It parses the text, switches on the code, and hands the
 * re-serialized JSON with the chosen class to JsonToObject. Text that fails to parse, lacks a
 * usable "cmd" value, or carries a code with no case yields null, so callers must handle a null
 * result.
 */
package com.belvirex.linghang.mqtt.command.response;

import com.belvirex.linghang.mqtt.command.util.JsonToObject;
import com.belvirex.linghang.mqtt.data.bean.cloud_platform.CouldPlatformResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.cloud_storage.CouldPlayRspEvent;
import com.belvirex.linghang.mqtt.data.bean.device_buzzer.DeviceBuzzerCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.device_pir.DevicePirResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.device_power.DevicePowerResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.device_upgrade.DeviceUpgradeResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifisResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.heart_beat.HeartBeatResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.info_upload.InfoUploadResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.light.LightTimeResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.move_sense_push.MoveSensePushResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPushResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.video_param.VideoParamResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.video_replay.VideoReplayResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveCmdRspEvent;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveSetPasswdCmdRspEvent;
import com.belvirex.linghang.mqtt.data.bean.wifi_switch.WifiSwitchResponseEvent;
import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDispatcher {
    private static final String TAG = "ResponseDispatcher";

    private ResponseDispatcher() {

    }

    /**
     * This is the holder idiom: the JVM initializes InnerClass, and so creates INSTANCE, only when
     * getInstance() first touches it, and class initialization runs once.
     */
    private static class InnerClass {
        public static ResponseDispatcher INSTANCE = new ResponseDispatcher();
    }

    public static ResponseDispatcher getInstance() {
        return InnerClass.INSTANCE;
    }


    /**
     * Returns the decoded event or null. For example, {"cmd":66418} matches case 66418 and comes
     * back as an SdCapacityResponseEvent, while {"cmd":12345} falls to default and returns null.
     */
    public ResponseEvent dispatch(String json) {

        JSONObject jsonObject = null;
        int cmdType = 0;
        try {
            jsonObject = new JSONObject(json);

            // optInt yields 0 when "cmd" is absent or cannot be read as an int, so such messages
            // also end in the case-0 branch.
            cmdType = jsonObject.optInt("cmd");

        } catch (JSONException e) {
            // The exception is only printed, and control goes on to the switch with cmdType still
            // 0.
            e.printStackTrace();
        }

        // Case 0 guards the other branches. Each of them calls jsonObject.toString(), and
        // jsonObject is null only when parsing threw, which always leaves cmdType at 0.
        switch (cmdType) {
            case 0:
                return null;
            case 511:
            case 767:
            case 768:
            case 769:
            case 848:
            case 849:
            case 66354:
            case 66370:
            case 66371:
            case 66408:
            case 66409:
                // Eleven codes share FirstCommandResponseEvent, so the returned class alone does
                // not show which of them arrived.
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FirstCommandResponseEvent.class);
            case 794:
                // Both 794 and 66342 decode to VideoReplayResponseEvent.
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), VideoReplayResponseEvent.class);
            case 12304:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), MoveSensePushResponseEvents.class);
            case 66336:
            case 66338:
                // The plural FifthCommandResponseEvents is the target for codes spread through the
                // switch: 66336, 66338, 66340, 66344, 66352, 66374, 66387, 66390, 66401, 66402 and
                // 66433 to 66436.
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66340:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66342:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), VideoReplayResponseEvent.class);
            case 66344:
            case 66352:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66355:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), CouldPlatformResponseEvent.class);
            case 66356:
            case 66357:
                // This case uses the singular FifthCommandResponseEvent, only for 66356 and 66357.
                // Swapping it with the plural class would change the bean that callers receive.
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvent.class);
            case 66374:
            case 66387:
            case 66390:
            case 66401:
            case 66402:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            // Case order has no effect: 66385 is listed after 66402, yet it matches only its own
            // value.
            case 66385:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), InfoUploadResponseEvent.class);
            case 66392:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), DeviceBuzzerCommandResponseEvent.class);
            case 66400:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), DeviceUpgradeResponseEvent.class);
            case 66404:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), VideoParamResponseEvent.class);
            case 66406:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), MsgPushResponseEvent.class);
            case 66416:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), DeviceWifisResponseEvent.class);
            case 66417:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), WifiSwitchResponseEvent.class);
            case 66418:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), SdCapacityResponseEvent.class);
            case 66421:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), DevicePirResponseEvent.class);
            case 66432:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), DevicePowerResponseEvent.class);
            case 66433:
            case 66434:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66435:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66436:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), FifthCommandResponseEvents.class);
            case 66438:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), LightTimeResponseEvent.class);
            case 66439:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), WebLiveCmdRspEvent.class);
            case 66440:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), CouldPlayRspEvent.class);
            case 66441:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), WebLiveSetPasswdCmdRspEvent.class);
            // 心跳响应
            case 69905:
                return JsonToObject.jsonToJavaBean(jsonObject.toString(), HeartBeatResponseEvent.class);
            // Any code without a label, including negative ones, breaks out to the final null
            // return.
            default:
                break;
        }
        return null;
    }
}
