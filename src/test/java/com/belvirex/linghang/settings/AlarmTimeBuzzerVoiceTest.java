/*
 * Robolectric tests that drive the alarm time slot and the buzzer switches from the device
 * settings screen and check what reached the camera and what the device list kept.
 * SettingsHosts.open builds the settings screen for one camera UID, with the given key/value pairs
 * as its listed fields. alarmTime walks two screens deep. slotRow and saveSlot read and edit the
 * slot list. Assertions look at P2P commands (sent, payload on h.p2p()), MQTT requests
 * (h.requests) and the DeviceListUtil singleton, and SettingsHosts.tidy runs after every test.
 */
package com.belvirex.linghang.settings;

import static com.belvirex.linghang.settings.SettingsHosts.drawn;
import static com.belvirex.linghang.settings.SettingsHosts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.SetTimeSlotActivity;
import com.belvirex.linghang.ui.activity.setting.WarningTimeSettingActivity;
import com.belvirex.linghang.ui.activity.setting.detection_alarm.DetectionAlarmSettingActivity;
import com.belvirex.linghang.ui.adapter.wheel.WheelView;
import com.tutk.IOTC.Packet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Alarm time (with its time slot) and the buzzer of jobs 1-2, from the settings screen to the stand-in camera.
 * DeviceVoiceActivity (job 3) has none: its only entry, DeviceSettingActivity's rl_voice_setting row, is gone
 * in the layout and hidden by initView, and nothing shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeBuzzerVoiceTest {

    /**
     * JUnit runs this after each test even when an assertion has failed, so the next test does not
     * inherit what this one left behind.
     */
    @After
    public void tidy() {
        SettingsHosts.tidy();
    }

    /** The detection and alarm screen, then its alarm time screen. */
    private static WarningTimeSettingActivity alarmTime(SettingsHosts h, DetectionAlarmSettingActivity[] alarm) throws Exception {
        // Two hops, each through a handler invoked by name: ToSenseWarmSet on the settings screen,
        // then setWarmPushTime on the detection and alarm screen.
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        // The one-slot array works as an out-parameter, so a caller can later return to the alarm
        // screen, as the P2P test does with alarm[0].
        alarm[0] = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        SettingsHosts.clickDeclared(alarm[0], "setWarmPushTime");
        return SettingsHosts.child(alarm[0], WarningTimeSettingActivity.class);
    }

    /** The text of the time slot row (the first row of the slot list). */
    private static String slotRow(WarningTimeSettingActivity a) {
        // Lets queued main-thread work run first, so the RecyclerView has bound its rows before
        // child 0 is read.
        idle();
        View row = ((RecyclerView) a.findViewById(R.id.lv_add_video_plan)).getChildAt(0).findViewById(R.id.tv_item_add_video_time);
        // Gives an empty string when the first row has no time text, for example when only the add
        // footer is left. The polling in MqttHosts.until then keeps waiting instead of failing on
        // null.
        return row == null ? "" : String.valueOf(((android.widget.TextView) row).getText());
    }

    /** Turns the four wheels of the slot dialog, confirms and saves. */
    private static void saveSlot(SetTimeSlotActivity a, int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
        // The start time row opens the dialog holding all four wheels, and the latest dialog is
        // that one.
        a.findViewById(R.id.rl_start_time_set_time).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour_from)).setCurrentItem(hourFrom);
        ((WheelView) d.findViewById(R.id.minute_from)).setCurrentItem(minuteFrom);
        ((WheelView) d.findViewById(R.id.hour_to)).setCurrentItem(hourTo);
        ((WheelView) d.findViewById(R.id.minute_to)).setCurrentItem(minuteTo);
        // Confirming the wheels and then saving are two separate clicks, with idle after each one
        // so the screen takes the second click on a fresh main-loop turn.
        d.findViewById(R.id.tv_ok).performClick();
        idle();
        a.findViewById(R.id.set_time_for_set_record).performClick();
        idle();
    }

    @Test
    public void alarmTimeSlotOnNewFirmwareShowsTheCameraSlotAndSavesTheNewOneOverMqtt() throws Exception {
        // The camera's push schedule runs 08:00:00 to 20:00:00 on days 1, 2 and 3 (Monday to
        // Wednesday, going by the day names the other file expects).
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("start_time", "08:00:00");
        schedule.put("stop_time", "20:00:00");
        schedule.put("week", Arrays.asList(1, 2, 3));
        SettingsHosts h = SettingsHosts.open("UIDSLOT", "device_version", "v2", "msgpush_enable", "1",
                "msgpush_schedule", schedule);
        WarningTimeSettingActivity time = alarmTime(h, new DetectionAlarmSettingActivity[1]);
        assertEquals("08:00:00-20:00:00", slotRow(time));

        RecyclerView slots = time.findViewById(R.id.lv_add_video_plan);
        // The delete icon shows the row's delete button, and that button removes the slot. After
        // idle, child 0 is the footer with the add button.
        slots.getChildAt(0).findViewById(R.id.iv_item_delete_video).performClick();
        slots.getChildAt(0).findViewById(R.id.bt_item_delete_record).performClick();
        idle();
        slots.getChildAt(0).findViewById(R.id.iv_foot_view_add).performClick();
        SetTimeSlotActivity slot = SettingsHosts.child(time, SetTimeSlotActivity.class);
        // 22:00 to 07:30 is refused with a toast, and the slot screen stays open. That is why the
        // next saveSlot can reuse the same activity.
        saveSlot(slot, 22, 0, 7, 30);
        assertEquals("起始时间需小于结束时间哦", ShadowToast.getTextOfLatestToast()); // the rule is start < end
        saveSlot(slot, 7, 30, 22, 0);
        assertTrue(slot.isFinishing());
        SettingsHosts.back(time, slot);
        // The shown stop time gains 59 seconds while the start keeps 00: 07:30 and 22:00 come back
        // as 07:30:00-22:00:59. The row is polled because the MQTT answer arrives later.
        MqttHosts.until("slot answered", () -> "07:30:00-22:00:59".equals(slotRow(time)));
        String request = h.requests("UIDSLOT").get(0);
        // The week list of the old schedule goes out unchanged with the new start time, so editing
        // the slot leaves the days alone.
        assertTrue(request, request.contains("\"start_time\":\"07:30:00\"") && request.contains("\"week\":[1,2,3]"));
        // The device list holds the answered schedule, in the same start and stop form as the row.
        DeviceBean.MsgpushScheduleBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0).getMsgpush_schedule();
        assertEquals("07:30:00-22:00:59", listed.getStart_time() + "-" + listed.getStop_time());
        assertEquals("[1, 2, 3]", String.valueOf(listed.getWeek()));
    }

    @Test
    public void alarmTimeOfAnOldFirmwareCameraLeavesTheAlarmScreenOnP2P() throws Exception {
        // With firmware v1, the alarm screen talks P2P.
        SettingsHosts h = SettingsHosts.open("UIDSLOTP2P", "device_version", "v1");
        DetectionAlarmSettingActivity[] alarm = new DetectionAlarmSettingActivity[1];
        WarningTimeSettingActivity time = alarmTime(h, alarm);
        time.findViewById(R.id.return_back).performClick();
        // Leaves the time screen without saving, to check that coming back keeps the alarm screen
        // on its original channel.
        SettingsHosts.back(alarm[0], time);
        alarm[0].findViewById(R.id.move_sense_switch).performClick();
        idle();
        assertTrue(SettingsHosts.sent(h.p2p(), 804));
        assertEquals("关闭", SettingsHosts.text(alarm[0], R.id.move_sense_tv)); // 805
        // No MQTT request was made for this UID, so the switch click went only to P2P.
        assertTrue(h.requests("UIDSLOTP2P").isEmpty());
    }

    @Test
    public void soundAlarmOnTheAlarmScreenOfANewFirmwareCameraTogglesTheListedStateOverP2P() throws Exception {
        // The listed buzzer is "1", so the sound switch starts on.
        SettingsHosts h = SettingsHosts.open("UIDBUZALARM", "device_version", "v2", "buzzer", "1");
        SettingsHosts.clickDeclared(h.screen, "ToSenseWarmSet");
        DetectionAlarmSettingActivity alarm = SettingsHosts.child(h.screen, DetectionAlarmSettingActivity.class);
        View sound = alarm.findViewById(R.id.v_voice_warm_switch);
        assertEquals(R.drawable.show_turn, drawn(sound));

        sound.performClick();
        idle();
        // The first little-endian int of the sent payload is 0, which turns the switch off.
        assertEquals(0, Packet.byteArrayToInt_Little(SettingsHosts.payload(h.p2p(), 262200), 0));
        assertEquals(R.drawable.show_off, drawn(sound)); // 262201
        // A fresh settings screen shows its buzzer off too, so the alarm screen's toggle and the
        // settings switch share the listed state.
        assertEquals(R.drawable.show_off, drawn(h.reopen().findViewById(R.id.buzzer_alarm_switch)));
    }

    @Test
    public void buzzerOnTheSettingsOfANewFirmwareCameraTogglesTheListedStateOverP2P() throws Exception {
        SettingsHosts h = SettingsHosts.open("UIDBUZSET", "device_version", "v2", "buzzer", "1");
        View buzzer = h.screen.findViewById(R.id.buzzer_alarm_switch);
        assertEquals(R.drawable.show_turn, drawn(buzzer));

        buzzer.performClick();
        idle();
        assertEquals(0, Packet.byteArrayToInt_Little(SettingsHosts.payload(h.p2p(), 262200), 0));
        assertEquals(R.drawable.show_off, drawn(buzzer)); // 262201
        // The switch writes "0" back into the listed device's buzzer field.
        assertEquals("0", DeviceListUtil.getInstance().getDeviceListData().get(0).buzzer);
    }
}
