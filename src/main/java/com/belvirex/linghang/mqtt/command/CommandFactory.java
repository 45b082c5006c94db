/*
 * Builds the MQTT command objects sent to the camera, with one static method per operation, each
 * returning an Executor for the caller to run. Every method chains a builder with a numeric
 * command code and the request type. Most also stamp CameraStatus.SESSION_ID, which is read when
 * the method is called, so a command built before the session id changes carries the old value.
 * The product method maps a clicked view's id to a command and returns null for any other view.
 */
package com.belvirex.linghang.mqtt.command;

import android.view.View;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.mqtt.command.impl.CloudPlatformCommand;
import com.belvirex.linghang.mqtt.command.impl.CloudPlayCommand;
import com.belvirex.linghang.mqtt.command.impl.DeviceGetPowerCommand;
import com.belvirex.linghang.mqtt.command.impl.DevicePirCommand;
import com.belvirex.linghang.mqtt.command.impl.DeviceUpgradeCommand;
import com.belvirex.linghang.mqtt.command.impl.DeviceWifisCommand;
import com.belvirex.linghang.mqtt.command.impl.FifthGroupCommand;
import com.belvirex.linghang.mqtt.command.impl.FifthGroupCommands;
import com.belvirex.linghang.mqtt.command.impl.FirstGroupCommand;
import com.belvirex.linghang.mqtt.command.impl.GetWebLivePasswdCommand;
import com.belvirex.linghang.mqtt.command.impl.HeartBeatCommand;
import com.belvirex.linghang.mqtt.command.impl.LightTimeCommand;
import com.belvirex.linghang.mqtt.command.impl.MsgPushCommand;
import com.belvirex.linghang.mqtt.command.impl.MsgPushCommands;
import com.belvirex.linghang.mqtt.command.impl.SdCapacityCommand;
import com.belvirex.linghang.mqtt.command.impl.SetWebLivePasswdCommand;
import com.belvirex.linghang.mqtt.command.impl.VideoEventCommand;
import com.belvirex.linghang.mqtt.command.impl.VideoParamCommand;
import com.belvirex.linghang.mqtt.command.impl.VideoReplayCommand;
import com.belvirex.linghang.mqtt.command.impl.WifiSwitchCommand;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifisResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.light.LightTime;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPush;
import com.belvirex.linghang.mqtt.data.bean.video_param.VideoParam;
import com.belvirex.linghang.mqtt.data.bean.warm_msg_push.MsgPushs;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.p2p.camera.AVIOCtrlDefine;

/**
 * 类描述：命令工厂类
 */
public class CommandFactory {
    /**
     * Start, stop, replay and heart-beat buttons each get a fresh command; any other id falls
     * through to the null return, so callers must check before executing.
     */
    public static final Executor product(View v){
        switch (v.getId()) {
            case R.id.start_video:
                return getFirstCommand(511);
            case R.id.stop_video:
                return getFirstCommand(767);
            case R.id.video_replay:
                // The replay starts at the current time in whole seconds: 1,700,000,123,456 ms
                // divided by 1000 gives 1,700,000,123, which fits in an int.
                return getVideoReplay(AVIOCtrlDefine.AVIOCTRL_RECORD_PLAY_START, (int) (System.currentTimeMillis() / 1000));
            case R.id.heart_beat:
                // Unlike most commands here, the heart beat names its sender by CameraStatus.UID
                // with the type "device" and sets no session id.
                return new HeartBeatCommand.Builder()
                        .fromId(CameraStatus.UID)
                        .fromType("device")
                        .cmd(69905)
                        .cmdType("request")
                        .build();
            default:
                break;
        }

        return null;
    }

    /**
     * Builds a command with no payload, only the given code, the request type and the current
     * session id.
     */
    public static final Executor getFirstCommand(int cmd) {
        return new FirstGroupCommand.Builder()
                .cmd(cmd)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * control and speed are passed through to the builder unchanged; no range is checked here.
     */
    public static final Executor getCloudPlatformCommand(int control, int speed) {
        return new CloudPlatformCommand.Builder()
                .control(control)
                .speed(speed)
                .cmd(66355)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 获取清晰度命令
     */
    public static final Executor getDefinitionCommand(int definition) {
        // Only an input of 1 is kept as 1. Every other input, including 0 or a negative, is sent
        // as 2, so a definition of 3 becomes 2.
        int value = 2;
        if (definition == 1) {
            value = 1;
        }
        return new FifthGroupCommand.Builder()
                .value(value)
                .cmd(66336)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 获取camera时区
     */
    public static final Executor getTimezoneCommand(String timeZone) {
        LogUtil.i("getTimezoneCommand");

        // The zone string goes into the text value slot as given; a null or malformed zone is not
        // rejected here.
        return new FifthGroupCommand.Builder()
                .valueStr(timeZone)
                .cmd(66357)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置camera画面翻转
     */
    public static final Executor getFlipMirroCommand(int position, int type) {
        LogUtil.i("getFlipMirroCommand");

        // The type argument becomes the command code itself, so the caller chooses which operation
        // is sent, and position is its value.
        return new FifthGroupCommands.Builder()
                .value(position)
                .cmd(type)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 格式化SD卡
     */
    public static final Executor getSDCardFormat() {
        return new FirstGroupCommand.Builder()
                .cmd(66354)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置录像类型
     */
    public static final Executor setVideoModel(int value) {
        LogUtil.i("设置录像模式");

        // Code 66340 is also used by setRecordStream, so the device gets the same command for both
        // and only the value differs.
        return new FifthGroupCommands.Builder()
                .value(value)
                .cmd(66340)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取设备录像类型
     */
    public static final Executor getVideoModel(int value) {
        LogUtil.i("获取录像模式");

        // Code 66404 is shared with getVideoCycle and setNoDisturb; only the builder type and its
        // payload fields set them apart.
        return new FifthGroupCommands.Builder()
                .value(value)
                .cmd(66404)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置pir开关
     */
    public static final Executor setPirOn(int control, int speed) {
        // Uses the same control and speed shape as the cloud-platform command, under its own code.
        return new DevicePirCommand.Builder()
                .control(control)
                .speed(speed)
                .cmd(66421)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取电量状态
     */
    public static final Executor getPower(int power, int plug, String battery_state) {
        // power and plug go to the capacity and chargingStatus fields, and the battery_state text
        // is placed in the mcu_version field.
        return new DeviceGetPowerCommand.Builder()
                .capacity(power)
                .chargingStatus(plug)
                .mcu_version(battery_state)
                .cmd(66432)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    public static final Executor getPowers() {
        // Uses the same code as getPower but sets no capacity, charging or version fields, so
        // those keep the builder's defaults.
        return new DeviceGetPowerCommand.Builder()
                .cmd(66432)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置录像清晰度
     */
    public static final Executor setRecordStream(int quality) {
        LogUtil.i("设置录像质量");

        return new FifthGroupCommands.Builder()
                .value(quality)
                .cmd(66340)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置录像周期
     */
    public static final Executor getVideoCycle(int recordType, VideoParam.RecordScheduleBean record_schedule) {
        LogUtil.i("设置录像周期");

        // Sends the record type together with the full schedule object under code 66404.
        return new VideoParamCommand.Builder()
                .record_type(recordType)
                .record_schedule(record_schedule)
                .cmd(66404)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置灯光模式时间
     */
    public static final Executor setLightModelTime(LightTime.LightScheduleBean light_schedule) {
        LogUtil.i("设置灯光模式周期");

        return new LightTimeCommand.Builder()
                .light_schedule(light_schedule)
                .cmd(66438)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置免打扰
     */
    public static final Executor setNoDisturb(int msgpush_enable, int disturb_enable, MsgPush.DisturbScheduleBean disturb_schedule) {
        LogUtil.i("设置免打扰");

        return new MsgPushCommand.Builder()
                .disturb_enable(disturb_enable)
                .disturb_schedule(disturb_schedule)
                .cmd(66404)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取SD 卡信息
     */
    public static final Executor getSD(int info) {
        LogUtil.i("getSD");

        // The integer is turned into its decimal text because this builder carries it in the text
        // slot, so 3 is sent as "3".
        return new FifthGroupCommand.Builder()
                .valueStr(info + "")
                .cmd(66352)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置蜂鸣器开关
     */
    public static final Executor setBuzzerStatusCommand(int value) {
        LogUtil.i("setBuzzerStatusCommand");

        return new FifthGroupCommands.Builder()
                .value(value)
                .cmd(66392)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 预警消息推送
     */
    public static final Executor setMsgpushSchedule(int msgpush_enable, MsgPushs.DisturbScheduleBean msgpush_schedule) {
        LogUtil.i("setMsgpushSchedule");

        // The enable flag and the schedule travel together under code 66406, which differs from
        // the 66404 used by setNoDisturb.
        return new MsgPushCommands.Builder()
                .msgpush_enable(msgpush_enable)
                .msgpush_schedule(msgpush_schedule)
                .cmd(66406)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置视频移动侦测（智能告警）开/关
     */
    public static final Executor setMotionDetectionCommand(int motion_detect_state) {
        LogUtil.i("setMotionDetectionCommand");

        return new FifthGroupCommands.Builder()
                .value(motion_detect_state)
                .cmd(66338)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置人形检测开/关
     */
    public static final Executor setHumanDetectionCommand(int human_detect_state) {
        LogUtil.i("setHumanDetectionCommand");

        return new FifthGroupCommands.Builder()
                .value(human_detect_state)
                .cmd(66436)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取已配置的wifi
     */
    public static final Executor getDeviceWifiList(int hz) {
        LogUtil.i("getDeviceWifiList");

        // Asks for the list with nothing beyond the code, request type and session id.
        return new DeviceWifisCommand.Builder()
                .cmd(66416)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    public static final Executor setDeviceWifi(DeviceWifisResponseEvent.WifilistBean wifilistBean, String password) {
        LogUtil.i("setDeviceWifi");

        // Only the SSID and encryption type come from the chosen list entry, and the password
        // comes separately from the caller. A null wifilistBean throws here before any command is
        // built.
        return new WifiSwitchCommand.Builder()
                .ssid(wifilistBean.getSsid())
                .enctype(wifilistBean.getEnctype())
                .password(password)
                .cmd(66417)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 设置移动侦测区域
     */
    public static final Executor setMotionAreaCommand(int area) {
        LogUtil.i("setMotionAreaCommand");

        return new FifthGroupCommands.Builder()
                .value(area)
                .cmd(66387)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 手动控制补光灯
     */
    public static final Executor setLightControl(int mode) {
        LogUtil.i("setLightControl");

        return new FifthGroupCommands.Builder()
                .value(mode)
                .cmd(66434)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 设置补光灯模式
     */
    public static final Executor setLightModel(int model) {
        LogUtil.i("setLightModel");

        return new FifthGroupCommands.Builder()
                .value(model)
                .cmd(66435)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 固件升级
     */
    public static final Executor getFirmwareUpdateCommand(String downloadPath, String version) {
        // The download location and the target version are sent to the device in one command.
        return new DeviceUpgradeCommand.Builder()
                .url_path(downloadPath)
                .version(version)
                .cmd(66400)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 固件升级进度
     */
    public static final Executor getFirmwareProgress() {
        // Polls for progress with only the code and session id, and no value.
        return new FifthGroupCommands.Builder()
                .cmd(66401)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 重启
     */
    public static final Executor getFirmwareReboot() {
        return new FirstGroupCommand.Builder()
                .cmd(66371)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 获取camera 安全事件列表回看
     */
    public static final Executor getVideoEventList(int timestamp, int event) {
        // timestamp and event are forwarded to the builder unchanged.
        return new VideoEventCommand.Builder()
                .timestamp(timestamp)
                .event(event)
                .cmd(66342)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 回看映射
     */
    public static final Executor getVideoReplay(int subcmd, int time) {
        // subcmd picks the replay action, and product passes the record-play-start constant with a
        // time in seconds.
        return new VideoReplayCommand.Builder()
                .timestamp(time)
                .subcmd(subcmd)
                .cmd(794)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取SD容量
     */
    public static final Executor getSdCapacity() {
        // No value is sent; the command carries only its code and session id.
        return new SdCapacityCommand.Builder()
                .cmd(66418)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }


    /**
     * 设置提示语类型
     */
    public static final Executor setVoiceWarmMode(int voiceMode) {
        LogUtil.i("setVoiceWarmMode，voiceMode = " + voiceMode);

        return new FifthGroupCommands.Builder()
                .value(voiceMode)
                .cmd(66433)
                .cmdType("request")
                .sessionId(CameraStatus.SESSION_ID)
                .build();
    }

    /**
     * 获取通过web密码观看的开关状态
     */
    public static final Executor getWebLivePassword(int value) {
        LogUtil.i("getWebLivePassword，value = " + value);

        // This command and the next two set no session id, unlike most commands here.
        return new GetWebLivePasswdCommand.Builder()
                .value(value)
                .cmd(66439)
                .cmdType("request")
                .build();
    }

    /**
     * 通过web密码观看的开关设置
     */
    public static final Executor setWebLivePassword(String password) {
        LogUtil.i("setWebLivePassword");

        // The password goes straight to the builder; the log line above records only the method
        // name.
        return new SetWebLivePasswdCommand.Builder()
                .password(password)
                .cmd(66441)
                .cmdType("request")
                .build();
    }

    /**
     * 云存回放播放状态切换
     */
    public static final Executor setCloudPlayState(int value) {
        LogUtil.i("setCloudPlayState，value = " + value);

        // The playback state value reaches the builder without any check.
        return new CloudPlayCommand.Builder()
                .value(value)
                .cmd(66440)
                .cmdType("request")
                .build();
    }
}
