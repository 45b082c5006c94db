/*
 * End-to-end Robolectric tests of each device settings job, from the settings screen through its
 * sub-screens to the camera. The tests opened with device_version "v1" mostly expect P2P commands,
 * read with SettingsHosts.sent and payload on h.p2p(). The "v2" ones expect MQTT requests
 * (h.requests) and values the camera took (h.mqttCamera.set, keyed by command). The PIR, reboot
 * and upgrade tests mix the two channels. MQTT answers arrive asynchronously and are polled with
 * MqttHosts.until, while P2P results are checked right after idle. reopen and reopenAlarm build
 * fresh screens, to show which values survive the next opening.
 */
package com.belvirex.linghang.settings;

import static com.belvirex.linghang.settings.SettingsHosts.drawn;
import static com.belvirex.linghang.settings.SettingsHosts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.setting.detection_alarm.DetectionAlarmSettingActivity;
import com.belvirex.linghang.ui.activity.setting.detection_alarm.VoiceWarmSettingActivity;
import com.belvirex.linghang.ui.activity.setting.move.MoveDetectionSenseSettingActivity;
import com.belvirex.linghang.ui.activity.setting.move.MoveSenseAreaSettingActivity;
import com.belvirex.linghang.ui.activity.setting.pir_setting.ElectricManagerActivity;
import com.belvirex.linghang.ui.activity.setting.pir_setting.PirSettingActivity;
import com.belvirex.linghang.ui.activity.setting.LightControlActivity;
import com.belvirex.linghang.ui.activity.setting.light_control.LightModelActivity;
import com.belvirex.linghang.ui.adapter.wheel.WheelView;
import com.belvirex.linghang.ui.activity.setting.SetRecordPlanActivity;
import com.belvirex.linghang.ui.activity.setting.WarningTimeSettingActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.RecordModelActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.SDCardSettingActivity;
import com.belvirex.linghang.ui.activity.setting.wifi.WifiListActivity;
import com.belvirex.linghang.ui.activity.setting.time_zone.TimeZoneActivity;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.setting.camera_detail.CameraDetailInfoActivity;
import com.github.florent37.androidslidr.Slidr;
import com.tutk.IOTC.Packet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device settings jobs, from the device list's "more" menu to the stand-in camera on the channel its firmware takes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobsTest {

    /**
     * Runs after each test, even a failed one.
     */
    @After
    public void tidy() {
        SettingsHosts.tidy();
    }

    @Test
    public void switchesOnOldFirmwareGoOverP2PAndComeBackOnTheNextOpening() throws Exception {
        // Only the firmware is given, so the starting switch states come from the P2P answers.
        SettingsHosts h = SettingsHosts.open("UIDSWP2P", "device_version", "v1");
        DeviceSettingActivity s = h.screen;
        View flip = s.findViewById(R.id.rotation_tv);
        View buzzer = s.findViewById(R.id.buzzer_alarm_switch);
        View led = s.findViewById(R.id.indicator_light_switch);
        View track = s.findViewById(R.id.automatic_tracking_switch);
        assertEquals(R.drawable.show_off, drawn(flip));
        assertEquals(R.drawable.show_off, drawn(buzzer));
        assertEquals(R.drawable.show_turn, drawn(led)); // P2P: 0 is "on"
        assertEquals(R.drawable.show_off, drawn(track));

        flip.performClick();
        idle(); // ButterKnife takes one click per main-loop turn
        buzzer.performClick();
        idle();
        s.findViewById(R.id.indicator_light_switch).performClick();
        idle();
        // All three commands must have gone out before the drawables are checked, since the
        // switches flip on what the camera answers.
        assertTrue(SettingsHosts.sent(h.p2p(), 880) && SettingsHosts.sent(h.p2p(), 262200) && SettingsHosts.sent(h.p2p(), 262196));
        assertEquals(R.drawable.show_turn, drawn(flip));
        assertEquals(R.drawable.show_turn, drawn(buzzer));
        assertEquals(R.drawable.show_off, drawn(led));
        // Turning tracking on turns the buzzer off. The buzzer drawable goes from show_turn, as
        // asserted just above, to show_off.
        s.findViewById(R.id.automatic_tracking_switch).performClick();
        idle();
        assertEquals(R.drawable.show_turn, drawn(track));
        assertEquals(R.drawable.show_off, drawn(buzzer)); // tracking and the buzzer exclude each other

        // A new settings screen shows flip, LED and tracking as they were set. The buzzer is not
        // checked again.
        DeviceSettingActivity again = h.reopen();
        assertEquals(R.drawable.show_turn, drawn(again.findViewById(R.id.rotation_tv)));
        assertEquals(R.drawable.show_off, drawn(again.findViewById(R.id.indicator_light_switch)));
        assertEquals(R.drawable.show_turn, drawn(again.findViewById(R.id.automatic_tracking_switch)));
    }

    @Test
    public void switchesOnNewFirmwareGoOverMqttAndTheListKeepsTheAnswers() throws Exception {
        // Every switch starts off, and cloud storage is open and not paused, so the cloud switch
        // starts on.
        SettingsHosts h = SettingsHosts.open("UIDSWMQTT", "device_version", "v2", "flipmirror", "0", "led", "0",
                "autotrack", "0", "buzzer", "0", "cs_display", "OPEN", "cloud_storage_pause_state", "0");
        DeviceSettingActivity s = h.screen;
        View flip = s.findViewById(R.id.rotation_tv);
        View cloud = s.findViewById(R.id.v_clound_switch);
        assertEquals(R.drawable.show_off, drawn(flip));
        assertEquals(R.drawable.show_off, drawn(s.findViewById(R.id.indicator_light_switch)));
        assertEquals(R.drawable.show_turn, drawn(cloud));

        flip.performClick();
        // Each click waits for its own answer before the next click is made.
        MqttHosts.until("flip answered", () -> drawn(flip) == R.drawable.show_turn);
        s.findViewById(R.id.indicator_light_switch).performClick();
        MqttHosts.until("LED answered", () -> drawn(s.findViewById(R.id.indicator_light_switch)) == R.drawable.show_turn);
        s.findViewById(R.id.automatic_tracking_switch).performClick();
        MqttHosts.until("tracking answered", () -> drawn(s.findViewById(R.id.automatic_tracking_switch)) == R.drawable.show_turn);
        cloud.performClick();
        idle();
        // Pausing cloud storage needs the dialog confirmed. Afterwards the switch shows off and
        // the buy-cloud text reads as paused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // confirm the pause
        MqttHosts.until("pause answered", () -> drawn(cloud) == R.drawable.show_off);
        assertEquals(s.getString(R.string.cloud_storage_onpause),
                ((android.widget.TextView) s.findViewById(R.id.tv_device_setting_buy_cloud)).getText().toString());

        // The device list keeps the answers. Flip on is stored as "3", not "1", and the camera got
        // the same 3 under key 66352.
        DeviceBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0);
        assertEquals("3", listed.flipmirror);
        assertEquals("1", listed.led);
        assertEquals("1", listed.autotrack);
        assertEquals("1", listed.cloud_storage_pause_state);
        assertEquals(3, h.mqttCamera.set.get(66352).getAsInt());
        assertEquals(1, h.mqttCamera.set.get(66440).getAsInt());
    }

    @Test
    public void motionSensitivityOnOldFirmwareGoesOverP2PAndBackToTheAlarmScreen() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDDETP2P", "device_version", "v1");
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        DetectionAlarmSettingActivity alarm = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        // The drawn sensitivity text matches the P2P answer given in the trailing note.
        assertEquals("中", SettingsHosts.text(alarm, R.id.move_sense_tv)); // 807: level 2

        SettingsHosts.clickDeclared(alarm, "setMoveSense");
        MoveDetectionSenseSettingActivity sense = SettingsHosts.child(alarm, MoveDetectionSenseSettingActivity.class);
        // The sensitivity screen opens with the middle level marked, matching the alarm screen's
        // text.
        assertEquals(View.VISIBLE, sense.findViewById(R.id.select_middle_modu_v).getVisibility());
        sense.findViewById(R.id.select_high_modu_fl).performClick();
        idle();
        assertTrue(SettingsHosts.sent(h.p2p(), 804));
        assertEquals(View.VISIBLE, sense.findViewById(R.id.select_high_modu_v).getVisibility());
        sense.findViewById(R.id.return_back).performClick();
        // Returning to the alarm screen shows 高, so the alarm screen reads the new level when it
        // comes back to the front.
        SettingsHosts.back(alarm, sense);
        assertEquals("高", SettingsHosts.text(alarm, R.id.move_sense_tv));

        SettingsHosts.clickDeclared(alarm, "setSenseArea");
        MoveSenseAreaSettingActivity area = SettingsHosts.child(alarm, MoveSenseAreaSettingActivity.class);
        area.findViewById(R.id.item1).performClick();
        area.findViewById(R.id.item7).performClick();
        area.findViewById(R.id.save_all).performClick();
        idle();
        // Adds up the zone bytes. Items 1 and 7 were tapped, so two bytes are 1 and the rest 0,
        // and the sum is 2.
        int marked = 0;
        for (byte zone : SettingsHosts.payload(h.p2p(), 262194)) {
            marked += zone;
        }
        assertEquals(2, marked);
        assertTrue(area.isFinishing()); // 262195
        SettingsHosts.back(alarm, area);
        // The area row shows the marked zone count, 2 here.
        assertEquals("2个区域", SettingsHosts.text(alarm, R.id.move_detection_area_tv));

        // A freshly opened alarm screen shows both the level and the area count again.
        DetectionAlarmSettingActivity again = h.reopenAlarm();
        assertEquals("高", SettingsHosts.text(again, R.id.move_sense_tv));
        assertEquals("2个区域", SettingsHosts.text(again, R.id.move_detection_area_tv));
    }

    @Test
    public void motionAndPushSwitchesOnNewFirmwareGoOverMqttAndTheListKeepsTheAnswers() throws Exception {
        // mdsensitivity "2" shows 中 with the motion switch on. msgpush_enable is not given, so
        // push starts off.
        SettingsHosts h = SettingsHosts.open("UIDDETMQTT", "device_version", "v2", "mdsensitivity", "2", "buzzer", "0");
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        DetectionAlarmSettingActivity alarm = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        View motion = alarm.findViewById(R.id.move_sense_switch);
        View push = alarm.findViewById(R.id.v_warm_msg_push_switch);
        assertEquals("中", SettingsHosts.text(alarm, R.id.move_sense_tv));
        assertEquals(R.drawable.show_turn, drawn(motion));
        assertEquals(R.drawable.show_off, drawn(push));

        motion.performClick();
        // Turning motion detection off changes the sensitivity text to 关闭, which is what the poll
        // waits for.
        MqttHosts.until("motion answered", () -> "关闭".equals(SettingsHosts.text(alarm, R.id.move_sense_tv)));
        assertEquals(R.drawable.show_off, drawn(motion));
        push.performClick();
        MqttHosts.until("push answered", () -> drawn(push) == R.drawable.show_turn);
        // The camera took 0 under key 66338.
        assertEquals(0, h.mqttCamera.set.get(66338).getAsInt());
        DeviceBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0);
        assertEquals("0", listed.mdsensitivity);
        // The bean list and the map list of DeviceListUtil both hold the new value, so a change
        // has to reach both.
        assertEquals("0", DeviceListUtil.getInstance().getList().get(0).get("mdsensitivity"));
        assertEquals("1", listed.msgpush_enable);
    }

    @Test
    public void alarmDaysOnNewFirmwareShowTheCameraScheduleAndSaveOverMqtt() throws Exception {
        // The push schedule covers days 1 to 5, which the screen shows as Monday to Friday.
        java.util.Map<String, Object> schedule = new java.util.HashMap<>();
        schedule.put("start_time", "08:00:00");
        schedule.put("stop_time", "20:00:00");
        schedule.put("week", java.util.Arrays.asList(1, 2, 3, 4, 5));
        SettingsHosts h = SettingsHosts.open("UIDWARN", "device_version", "v2", "msgpush_enable", "1",
                "msgpush_schedule", schedule);
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        DetectionAlarmSettingActivity alarm = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        SettingsHosts.clickDeclared(alarm, "setWarmPushTime");
        WarningTimeSettingActivity days = SettingsHosts.child(alarm, WarningTimeSettingActivity.class);
        // Each day name is followed by one space, the last one included.
        assertEquals("周一 周二 周三 周四 周五 ", SettingsHosts.text(days, R.id.record_cycle_tv));

        // Opening the day picker and tapping Friday hides Friday's tick.
        days.findViewById(R.id.record_cycle_rl).performClick();
        days.findViewById(R.id.friday_fl).performClick();
        assertEquals(View.GONE, days.findViewById(R.id.friday_v).getVisibility());
        days.findViewById(R.id.save_record_cycle_bt).performClick();
        // The summary drops 周五 only once the MQTT answer arrives.
        MqttHosts.until("days answered", () -> "周一 周二 周三 周四 ".equals(SettingsHosts.text(days, R.id.record_cycle_tv)));
        assertEquals("[1, 2, 3, 4]", String.valueOf(DeviceListUtil.getInstance().getDeviceListData().get(0).getMsgpush_schedule().getWeek()));
        // The first request for this UID carries the four remaining days.
        assertTrue(h.requests("UIDWARN").get(0).contains("\"week\":[1,2,3,4]"));
    }

    @Test
    public void humanDetectionAndAlarmSoundOfAnF8QGoOverMqtt() throws Exception {
        // On an F8Q with person_detect set, the motion row is labelled as human detection.
        SettingsHosts h = SettingsHosts.open("UIDF8Q", "device_version", "v2", "model", "F8Q", "person_detect", "1",
                "alarmsoundselect", "0");
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        DetectionAlarmSettingActivity alarm = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        assertEquals("人形侦测开关", SettingsHosts.text(alarm, R.id.tv_move_sense));
        alarm.findViewById(R.id.rl_voice_warm_switch_f8e).performClick();
        // The sound screen is built by hand from the intent the alarm screen started, not with
        // SettingsHosts.child.
        VoiceWarmSettingActivity sound = Robolectric.buildActivity(VoiceWarmSettingActivity.class,
                shadowOf(alarm).getNextStartedActivity()).setup().get();
        RecyclerView sounds = sound.findViewById(R.id.voice_warm_recycleView);
        // The sound list fills from an MQTT answer, so the test waits for a second row before
        // tapping it.
        MqttHosts.until("sounds listed", () -> sounds.getChildCount() > 1);
        sounds.getChildAt(1).findViewById(R.id.item_voice_warm_setting_fm).performClick();
        DeviceBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0);
        MqttHosts.until("sound answered", () -> "5".equals(listed.getAlarmsoundselect())); // the 2nd sound is cmd 5

        View human = alarm.findViewById(R.id.move_sense_switch);
        assertEquals(R.drawable.show_turn, drawn(human));
        human.performClick();
        MqttHosts.until("human detection answered", () -> drawn(human) == R.drawable.show_off);
        assertEquals("0", listed.getPerson_detect());
        assertEquals("0", DeviceListUtil.getInstance().getList().get(0).get("person_detect"));
        // With human detection off, the F8E-style alarm sound row is hidden.
        assertEquals(View.GONE, alarm.findViewById(R.id.rl_voice_warm_switch_f8e).getVisibility());
    }

    @Test
    public void pirAndPowerOfAnOldFirmwareCameraShowItsP2PValuesAndSetOverMqtt() throws Exception {
        // A v1 camera: its PIR values arrive over P2P, but setting them goes through MQTT, as the
        // request check below shows.
        SettingsHosts h = SettingsHosts.open("UIDPIR", "device_version", "v1");
        assertEquals(View.VISIBLE, h.screen.findViewById(R.id.rl_pir_setting).getVisibility()); // 5122 answered
        SettingsHosts.clickDeclared(h.screen, "setPir");
        PirSettingActivity pir = SettingsHosts.child(h.screen, PirSettingActivity.class);
        Slidr sensitivity = pir.findViewById(R.id.bsb_bubbleSeekBar);
        assertEquals(500f, sensitivity.getCurrentValue(), 0f); // 5122: PIR off, sensitivity 1
        assertEquals(R.drawable.show_off, drawn(pir.findViewById(R.id.iv_pir_charge)));

        pir.findViewById(R.id.iv_pir_charge).performClick();
        // Switching PIR on waits for the MQTT answer before the drawable turns on.
        MqttHosts.until("PIR answered", () -> drawn(pir.findViewById(R.id.iv_pir_charge)) == R.drawable.show_turn);
        String request = h.requests("UIDPIR").get(0);
        // The request turns PIR on and keeps the strength at 1, the value read over P2P.
        assertTrue(request, request.contains("\"pir_on\":1") && request.contains("\"pir_strength\":1"));
        assertEquals(View.VISIBLE, pir.findViewById(R.id.rl_sensity_switch).getVisibility());
        assertEquals(1, DeviceListUtil.getInstance().parseToInteger(
                DeviceListUtil.getInstance().getDeviceListData().get(0).getPir_on() + ""));
        // The reopened settings screen hands PIR value 1 to the PIR screen in the currentPirValue
        // extra.
        DeviceSettingActivity again = h.reopen();
        SettingsHosts.clickDeclared(again, "setPir");
        assertEquals(1, SettingsHosts.child(again, PirSettingActivity.class).getIntent().getExtras().getInt("currentPirValue")); // 5122

        // Goes back to the first settings screen, not the reopened one, for the power screen.
        SettingsHosts.clickDeclared(h.screen, "setElectric");
        ElectricManagerActivity power = SettingsHosts.child(h.screen, ElectricManagerActivity.class);
        // The charging status comes by MQTT, so the text is polled.
        MqttHosts.until("power answered", () -> "充电中".equals(SettingsHosts.text(power, R.id.tv_electric_status)));
        assertEquals(R.drawable.percent_four, drawn(power.findViewById(R.id.tv_electric_values))); // 80 %
    }

    @Test
    public void lightModeWithItsTimeAndYellowLightGoOverMqttAndBackToTheSettings() throws Exception {
        // An F8Q with floodlight "0" shows 普通夜视 as its light mode.
        SettingsHosts h = SettingsHosts.open("UIDLIGHTQ", "device_version", "v2", "model", "F8Q", "floodlight", "0");
        assertEquals("普通夜视", SettingsHosts.text(h.screen, R.id.tv_light_model));
        h.screen.findViewById(R.id.rl_light_model).performClick();
        LightModelActivity mode = SettingsHosts.child(h.screen, LightModelActivity.class);
        assertEquals("普通夜视", SettingsHosts.text(mode, R.id.tv_light_control_select));
        mode.findViewById(R.id.cl_light_model).performClick();
        // The picker has no ids. Within the content view, the NumberPicker is child 1 of the root,
        // and the confirm button is child 2 of the root's first child.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // 全天全彩
        MqttHosts.until("mode answered", () -> "全天全彩".equals(SettingsHosts.text(mode, R.id.tv_light_control_select)));
        // This mode shows the time rows, which have to be set before saving.
        assertEquals(View.VISIBLE, mode.findViewById(R.id.cl_time_show).getVisibility());
        // Wheel items 7 and 19 become 07:00 and 19:00, with minutes at 00, giving 07:00-19:00.
        pickTime(mode, R.id.tv_light_tart_time, 7);
        pickTime(mode, R.id.tv_light_end_time, 19);
        mode.findViewById(R.id.set_time_for_set_light).performClick();
        DeviceBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0);
        // Waits for the listed light schedule to appear before checking its text.
        MqttHosts.until("time answered", () -> listed.getLight_schedule() != null);
        assertEquals("07:00-19:00", listed.getLight_schedule().getStart_time() + "-" + listed.getLight_schedule().getStop_time());
        // The list stores the chosen mode as floodlight "1".
        assertEquals("1", listed.getFloodlight());
        mode.findViewById(R.id.return_back).performClick();
        SettingsHosts.back(h.screen, mode);
        // Back on settings, the light mode row shows the new mode.
        assertEquals("全天全彩", SettingsHosts.text(h.screen, R.id.tv_light_model));

        // A second camera in the same test: an F8E with yellowlight "0" shows 关闭, and its light
        // screen starts with the low choice marked.
        SettingsHosts e = SettingsHosts.open("UIDLIGHTE", "device_version", "v2", "model", "F8E", "yellowlight", "0");
        assertEquals("关闭", SettingsHosts.text(e.screen, R.id.tv_light_control));
        e.screen.findViewById(R.id.rl_yellow_light_control).performClick();
        LightControlActivity light = SettingsHosts.child(e.screen, LightControlActivity.class);
        assertEquals(View.VISIBLE, light.findViewById(R.id.select_low_modu_v).getVisibility());
        light.findViewById(R.id.select_high_modu_fl).performClick();
        MqttHosts.until("light answered", () -> light.findViewById(R.id.select_high_modu_v).getVisibility() == View.VISIBLE);
        // Choosing high stores "2", which the settings row shows as 自动.
        assertEquals("2", DeviceListUtil.getInstance().getDeviceListData().get(0).getYellowlight());
        light.findViewById(R.id.return_back).performClick();
        SettingsHosts.back(e.screen, light);
        assertEquals("自动", SettingsHosts.text(e.screen, R.id.tv_light_control));
    }

    /** Taps a time field, turns the hour wheel and confirms. */
    private static void pickTime(android.app.Activity a, int field, int hour) {
        // Only the hour wheel is turned, so the minutes stay at the dialog's starting value.
        a.findViewById(field).performClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour_from)).setCurrentItem(hour);
        d.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void sdCardQualityPlanAndFormatOnOldFirmwareGoOverP2PAndSurviveTheSubScreens() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDSDP2P", "device_version", "v1");
        // The SD screen comes with its controller. childOver and backTo take the controller so
        // they can bring the SD screen back after a sub-screen closes.
        ActivityController<SDCardSettingActivity> sdc = SettingsHosts.sdCard(h);
        SDCardSettingActivity sd = sdc.get();
        // Capacity and mode are shown as they came from the P2P answers.
        assertEquals("32.0 G", SettingsHosts.text(sd, R.id.sd_total_capacity_tv));
        assertEquals("已使用24.0 G内存", SettingsHosts.text(sd, R.id.sd_use_capacity_tv));
        assertEquals("标清模式", SettingsHosts.text(sd, R.id.record_mode_tv));

        sd.findViewById(R.id.record_mode_rl).performClick();
        RecordModelActivity mode = SettingsHosts.childOver(sdc, RecordModelActivity.class);
        mode.findViewById(R.id.select_high_modu_fl).performClick();
        // The record mode change is checked only after returning, because the SD screen re-reads
        // the mode then.
        SettingsHosts.backTo(sdc, mode);
        assertTrue(SettingsHosts.sent(h.p2p(), 784));
        assertEquals("高清模式", SettingsHosts.text(sd, R.id.record_mode_tv)); // 785 and 787 after the sub-screen

        SettingsHosts.clickDeclared(sd, "RecordTime");
        SetRecordPlanActivity plan = SettingsHosts.childOver(sdc, SetRecordPlanActivity.class);
        // Every day is in the plan at first, with a space after each name.
        assertEquals("周一 周二 周三 周四 周五 周六 周日 ", SettingsHosts.text(plan, R.id.record_cycle_tv));
        plan.findViewById(R.id.record_cycle_rl).performClick();
        plan.findViewById(R.id.sunday_fl).performClick();
        plan.findViewById(R.id.save_record_cycle_bt).performClick();
        idle();
        // The int at byte offset 36 of the sent plan payload is 0 after Sunday was unticked.
        assertEquals(0, Packet.byteArrayToInt_Little(SettingsHosts.payload(h.p2p(), 784), 36)); // Sunday off
        plan.findViewById(R.id.return_back).performClick();
        SettingsHosts.backTo(sdc, plan);
        assertTrue(SettingsHosts.sent(h.p2p(), 816) && h.requests("UIDSDP2P").isEmpty()); // still P2P after the plan screen
        SettingsHosts.clickDeclared(sd, "RecordTime");
        plan = SettingsHosts.childOver(sdc, SetRecordPlanActivity.class);
        // Reopening the plan screen shows Monday to Saturday, so the unticked Sunday was kept.
        assertEquals("周一 周二 周三 周四 周五 周六 ", SettingsHosts.text(plan, R.id.record_cycle_tv));
        plan.findViewById(R.id.return_back).performClick();
        SettingsHosts.backTo(sdc, plan);

        SettingsHosts.clickDeclared(sd, "FormattingSDcard");
        // Formatting needs the dialog confirmed. The result then comes as an alert message, read
        // by prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(SettingsHosts.sent(h.p2p(), 896));
        assertEquals("格式化成功", prompt());
    }

    @Test
    public void sdCardOnNewFirmwareShowsTheMqttCapacityAndFormats() throws Exception {
        // An S1 over MQTT: its SD screen hides the record time row.
        SettingsHosts h = SettingsHosts.open("UIDSDMQTT", "device_version", "v2", "model", "S1");
        SettingsHosts.clickDeclared(h.screen, "RecordPlanFromSDcare");
        SDCardSettingActivity sd = SettingsHosts.child(h.screen, SDCardSettingActivity.class);
        assertEquals(View.GONE, sd.findViewById(R.id.record_time_rl).getVisibility()); // an S1 has no record time
        // Remaining capacity comes by MQTT, so it is polled. The used text is checked once the
        // poll has passed.
        MqttHosts.until("capacity answered", () -> "12.0 G".equals(SettingsHosts.text(sd, R.id.sd_residual_capacity_tv)));
        assertEquals("已使用20.0 G内存", SettingsHosts.text(sd, R.id.sd_use_capacity_tv));
        SettingsHosts.clickDeclared(sd, "FormattingSDcard");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The format result is polled through prompt, since it comes by MQTT.
        MqttHosts.until("format answered", () -> "格式化成功".equals(prompt()));
        // The format command is the second request made for this UID.
        assertTrue(h.requests("UIDSDMQTT").get(1).contains("\"cmd\":66354"));
    }

    /** The message of the last alert shown. */
    private static String prompt() {
        // Gives an empty string when no alert has been shown, so polling keeps waiting instead of
        // failing.
        android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return a == null ? "" : String.valueOf(shadowOf(a).getMessage());
    }

    @Test
    public void cameraWifiOnOldFirmwareIsListedAndSwitchedOverP2P() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDWIFIP2P", "device_version", "v1");
        // The listed SSID follows from the two P2P answers named in the note.
        assertEquals("STANDIN-WIFI", SettingsHosts.text(h.screen, R.id.network_wifi_set_tv)); // 4109 then 837
        SettingsHosts.clickDeclared(h.screen, "setNetworkWifi");
        WifiListActivity wifi = SettingsHosts.child(h.screen, WifiListActivity.class);
        ListView list = wifi.findViewById(R.id.listview);
        // Row 0 is the connected network, and row 1 is the other one.
        assertEquals("已连接", row(list, 0, R.id.connect_state_tv));
        assertEquals("STANDIN-GUEST", row(list, 1, R.id.wifi_ssid_tv));
        // A WPA passphrase may be longer than the packet's 32-byte field.
        switchTo(list, 1, "a-guest-passphrase-longer-than-the-field");
        assertEquals("更改WiFi成功,请等待", ShadowToast.getTextOfLatestToast());
        assertFalse(wifi.isFinishing()); // the main thread goes on while the camera switches
        // Advancing the main looper 2.5 seconds runs the delayed finish of the Wi-Fi screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertTrue(wifi.isFinishing());
        // A fresh settings screen shows the new SSID.
        assertEquals("STANDIN-GUEST", SettingsHosts.text(h.reopen(), R.id.network_wifi_set_tv));
    }

    @Test
    public void cameraWifiOnNewFirmwareIsListedAndSwitchedOverMqtt() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDWIFIMQTT", "device_version", "v2", "ssid", "Home");
        assertEquals("Home", SettingsHosts.text(h.screen, R.id.network_wifi_set_tv));
        SettingsHosts.clickDeclared(h.screen, "setNetworkWifi");
        WifiListActivity wifi = SettingsHosts.child(h.screen, WifiListActivity.class);
        ListView list = wifi.findViewById(R.id.listview);
        // The adapter may be null until the camera's list arrives, so the poll checks for null
        // before counting the two networks.
        MqttHosts.until("list answered", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("已连接", row(list, 0, R.id.connect_state_tv));
        assertEquals("Guest", row(list, 1, R.id.wifi_ssid_tv));
        switchTo(list, 1, "guest-pass");
        // The screen finishes only after the MQTT answer.
        MqttHosts.until("switch answered", wifi::isFinishing);
        // The camera took the new SSID, and the settings screen and the device list show it after
        // back.
        assertEquals("Guest", h.mqttCamera.ssid);
        SettingsHosts.back(h.screen, wifi);
        assertEquals("Guest", SettingsHosts.text(h.screen, R.id.network_wifi_set_tv));
        assertEquals("Guest", DeviceListUtil.getInstance().getDeviceListData().get(0).ssid);
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view straight from the adapter with no view to recycle, so it works for
        // rows that are not laid out.
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps a network, types its password and confirms. */
    private static void switchTo(ListView list, int position, String password) {
        // The fresh row view stands in for the tapped one, with the position also passed as the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // The password dialog is an AlertDialog with its own input and confirm ids.
        android.app.Dialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) d.findViewById(R.id.input_share_account_et)).setText(password);
        d.findViewById(R.id.sure_tv).performClick();
        idle();
    }

    @Test
    public void timeZoneOnOldFirmwareIsSetOverP2PAndReadBackOnTheNextOpening() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDTZP2P", "device_version", "v1");
        assertEquals("GMT+08:00", SettingsHosts.text(h.screen, R.id.time_zone_tv)); // 929: Asia/Shanghai
        // Position 1 in the zone list is GMT-11:00, the value both zone tests expect afterwards.
        TimeZoneActivity zone = pickZone(h, 1);
        assertTrue(SettingsHosts.sent(h.p2p(), 944));
        SettingsHosts.back(h.screen, zone);
        assertEquals("GMT-11:00", SettingsHosts.text(h.screen, R.id.time_zone_tv));
        // A fresh settings screen reads the zone back as GMT-11:00.
        assertEquals("GMT-11:00", SettingsHosts.text(h.reopen(), R.id.time_zone_tv));
    }

    @Test
    public void timeZoneOnNewFirmwareIsSetOverMqttAndTheListKeepsIt() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDTZMQTT", "device_version", "v2", "timezone", "GMT+08:00");
        assertEquals("GMT+08:00", SettingsHosts.text(h.screen, R.id.time_zone_tv));
        TimeZoneActivity zone = pickZone(h, 1);
        MqttHosts.until("zone answered", zone::isFinishing);
        // The camera took the zone as a string under key 66357. The settings row and the device
        // list keep the same value.
        assertEquals("GMT-11:00", h.mqttCamera.set.get(66357).getAsString());
        SettingsHosts.back(h.screen, zone);
        assertEquals("GMT-11:00", SettingsHosts.text(h.screen, R.id.time_zone_tv));
        assertEquals("GMT-11:00", DeviceListUtil.getInstance().getDeviceListData().get(0).timezone);
    }

    /** Opens the time zone screen and taps the zone at position. */
    private static TimeZoneActivity pickZone(SettingsHosts h, int position) throws Exception {
        SettingsHosts.clickDeclared(h.screen, "setTimeZone");
        TimeZoneActivity zone = SettingsHosts.child(h.screen, TimeZoneActivity.class);
        // Taps a row built from the adapter, so the tap works without a laid-out list.
        ListView list = zone.findViewById(R.id.belvirex_setting_device_time_zone_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return zone;
    }

    @Test
    public void cameraDetailsOnNewFirmwareShowTheListedValuesAndNoUpgrade() throws Exception {
        // A numeric version with model, IP and MAC given directly. The details screen shows the
        // listed values as they are.
        SettingsHosts h = SettingsHosts.open("UIDINFO", "device_version", "16908800", "model", "C9E",
                "ip_addr", "192.0.2.7", "mac_addr", "02:00:00:00:00:07");
        SettingsHosts.clickDeclared(h.screen, "CameraDetails");
        CameraDetailInfoActivity info = SettingsHosts.child(h.screen, CameraDetailInfoActivity.class);
        assertEquals("UIDINFO", SettingsHosts.text(info, R.id.camera_id_tv));
        assertEquals("C9E", SettingsHosts.text(info, R.id.camera_model_tv));
        assertEquals("16908800", SettingsHosts.text(info, R.id.firmware_version_tv));
        assertEquals("02:00:00:00:00:07", SettingsHosts.text(info, R.id.mac_address_tv));
        com.belvirex.stub.server.CloudApiServer cloud = TestHosts.cloud();
        // Both checks sit in one poll: the new-firmware mark stays hidden while the cloud has been
        // asked for an upgrade task.
        MqttHosts.until("upgrade task asked", () -> info.findViewById(R.id.iv_fw_new).getVisibility() != View.VISIBLE
                && cloud.requests().contains("/v2/dm/query_device_upgrade_task"));
    }

    @Test
    public void cameraDetailsOnOldFirmwareComeFromTheCameraOverP2P() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDINFOV1", "device_version", "v1");
        // With v1 firmware, the details come from the camera's P2P device info, not from the list.
        h.p2p().setDeviceInfo("C9E", 0x01020200, "192.0.2.8", "02:00:00:00:00:08");
        SettingsHosts.clickDeclared(h.screen, "CameraDetails");
        CameraDetailInfoActivity info = SettingsHosts.child(h.screen, CameraDetailInfoActivity.class);
        assertEquals("C9E", SettingsHosts.text(info, R.id.camera_model_tv));
        // The packed integer version from the camera is shown in dotted form, as the assertion
        // expects.
        assertEquals("12.2.0", SettingsHosts.text(info, R.id.firmware_version_tv));
        assertEquals("192.0.2.8", SettingsHosts.text(info, R.id.ip_address_tv));
        assertEquals("02:00:00:00:00:08", SettingsHosts.text(info, R.id.mac_address_tv));
    }

    @Test
    public void rebootReachesTheCameraOnBothChannels() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDBOOT", "device_version", "v2");
        assertEquals(View.VISIBLE, h.screen.findViewById(R.id.btn_reboot_device).getVisibility());
        CameraStatus.UID = "UIDELSEWHERE"; // another camera was addressed last (e.g. by the player)
        h.screen.findViewById(R.id.btn_reboot_device).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        // The reboot goes out on P2P with a success toast, and on MQTT for this UID as well, even
        // though another UID was addressed last.
        assertTrue(SettingsHosts.sent(h.p2p(), 4106));
        assertEquals("重启成功！！！", ShadowToast.getTextOfLatestToast());
        MqttHosts.until("reboot reaches the camera", () -> !h.requests("UIDBOOT").isEmpty());
        assertTrue(h.requests("UIDBOOT").get(0).contains("\"cmd\":66371"));
    }

    @Test
    public void firmwareUpgradeOfferedByTheCloudStartsOverP2PAndShowsItsProgress() throws Exception {
        // The cloud offers 12.3.0 for this UID. It is not flagged as forced.
        TestHosts.cloud().upgrades.publishFirmware("UIDFW", "12.3.0", false, "main", "新固件");
        SettingsHosts h = SettingsHosts.open("UIDFW", "device_version", "16908800"); // 12.2.0
        SettingsHosts.clickDeclared(h.screen, "CameraDetails");
        CameraDetailInfoActivity info = SettingsHosts.child(h.screen, CameraDetailInfoActivity.class);
        // The new-firmware mark shows once the cloud's answer is in.
        MqttHosts.until("the cloud offers 12.3.0", () -> info.findViewById(R.id.iv_fw_new).getVisibility() == View.VISIBLE);
        // The camera connecting again before the user asks for the upgrade starts none.
        h.p2p().disconnect();
        // Reconnecting and starting the camera must not send the upgrade command.
        DeviceUtil.conAndStart(h.p2p(), "UIDFW", "");
        idle();
        assertFalse(SettingsHosts.sent(h.p2p(), 262286));

        java.util.List<Integer> reported = new java.util.ArrayList<>();
        // Keeps each distinct progress value from the first little-endian int of the progress
        // messages, so repeated polls of the same value count once.
        h.p2p().registerIOTCListener(new com.belvirex.p2p.presenter.impl.SimpleIOTCListener() {
            @Override
            public void receiveIOCtrlData(com.tutk.IOTC.Camera camera, int channel, int type, byte[] data) {
                if (type == 262289 && !reported.contains(Packet.byteArrayToInt_Little(data, 0))) {
                    reported.add(Packet.byteArrayToInt_Little(data, 0));
                }
            }
        });
        info.findViewById(R.id.rl_fw_update).performClick();
        idle();
        // Confirming the upgrade dialog sends the command over P2P.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        // The command payload starts with the six ASCII bytes of the new version.
        assertEquals("12.3.0", new String(SettingsHosts.payload(h.p2p(), 262286), 0, 6));
        assertEquals(java.util.Arrays.asList(50, 100), reported); // the camera's progress, poll by poll
        // The latest dialog is now the progress dialog.
        android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.getProgress() >= 50); // 100 % fills half the bar, the rest while it restarts
    }
}
