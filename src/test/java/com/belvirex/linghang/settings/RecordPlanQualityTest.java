/*
 * Drives the SD card settings of a camera whose cloud record has device_version v2, checking that
 * what the MQTT camera answers shows on screen and that what the user saves reaches the camera and
 * the shared device list. Each test signs in through SettingsHosts.open and opens the SD card
 * screen as an ActivityController. It moves into and out of a sub-screen with childOver and
 * backTo, so the parent pauses, stops, restarts, receives the child's result and resumes in that
 * order. tidy after each test disconnects the P2P cameras kept in P2PManager's static list.
 */
package com.belvirex.linghang.settings;

import static com.belvirex.linghang.settings.SettingsHosts.idle;
import static com.belvirex.linghang.settings.SettingsHosts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.SetRecordPlanActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.RecordModelActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.SDCardSettingActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Record plan and record quality on new firmware, from the SD card screen to the MQTT stand-in camera (old firmware: DeviceSettingJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class RecordPlanQualityTest {

    /**
     * JUnit runs this after every test, failed ones too, so cameras from one test cannot answer
     * into the next test's device list rows.
     */
    @After
    public void tidy() {
        SettingsHosts.tidy();
    }

    @Test
    public void recordPlanOnNewFirmwareIsReadFromAndSavedToTheCameraOverMqtt() throws Exception {
        // The trailing arguments are name and value pairs written into the camera's cloud
        // DeviceBean; record_type 1 is the value the camera is later expected to still hold.
        SettingsHosts h = SettingsHosts.open("UIDPLANMQTT", "device_version", "v2", "record_type", "1");
        ActivityController<SDCardSettingActivity> sdc = SettingsHosts.sdCard(h);
        // clickDeclared finds the row by the method its layout names in android:onClick,
        // RecordTime, not by a view id.
        SettingsHosts.clickDeclared(sdc.get(), "RecordTime");
        SetRecordPlanActivity plan = SettingsHosts.childOver(sdc, SetRecordPlanActivity.class);
        View times = plan.findViewById(R.id.lv_add_video_plan);
        // The cycle text is filled only after the camera's plan answer arrives, so the test polls
        // for it before checking the time range.
        MqttHosts.until("plan answered", () -> "周一 周二 周三 周四 周五 ".equals(text(plan, R.id.record_cycle_tv)));
        assertEquals("08:00-20:00", text(plan, R.id.tv_item_add_video_time));

        plan.findViewById(R.id.record_cycle_rl).performClick();
        // Saturday is added to the five weekdays already set.
        plan.findViewById(R.id.saturday_fl).performClick();
        plan.findViewById(R.id.save_record_cycle_bt).performClick();
        // The waiting dialog going away marks the end of the save round trip; reading the camera's
        // schedule before that could see the old week.
        MqttHosts.until("save answered", () -> NormalDialog.getInstance().getWaitingDialog() == null);
        // The week array starts on Monday, so five weekdays plus Saturday give 1 six times and 0
        // for Sunday.
        assertEquals("[1,1,1,1,1,1,0]", h.mqttCamera.recordSchedule.get("week").toString());
        assertEquals(1, h.mqttCamera.recordType);
        assertEquals("周一 周二 周三 周四 周五 周六 ", text(plan, R.id.record_cycle_tv));
        // times was found before the save, so this checks that the same list view stays visible
        // after the save.
        assertEquals(View.VISIBLE, times.getVisibility());

        plan.findViewById(R.id.return_back).performClick();
        SettingsHosts.backTo(sdc, plan);
        DeviceBean listed = DeviceListUtil.getInstance().getDeviceListData().get(0);
        // The bean's list prints with spaces after its commas, unlike the JSON sent to the camera,
        // and the unchanged 08:00-20:00 range shows that only the days were saved.
        assertEquals("[1, 1, 1, 1, 1, 1, 0] 08:00-20:00",
                listed.record_schedule.week + " " + listed.record_schedule.start_time + "-" + listed.record_schedule.stop_time);
    }

    @Test
    public void recordQualityOnNewFirmwareIsSetOverMqttAndTheSdCardScreenShowsIt() throws Exception {
        // recordechannel 1 is the starting quality, shown below as 标清模式 with the middle mark
        // selected.
        SettingsHosts h = SettingsHosts.open("UIDQUALMQTT", "device_version", "v2", "recordechannel", "1");
        ActivityController<SDCardSettingActivity> sdc = SettingsHosts.sdCard(h);
        SDCardSettingActivity sd = sdc.get();
        assertEquals("标清模式", text(sd, R.id.record_mode_tv));

        sd.findViewById(R.id.record_mode_rl).performClick();
        RecordModelActivity mode = SettingsHosts.childOver(sdc, RecordModelActivity.class);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.select_middle_modu_v).getVisibility());
        mode.findViewById(R.id.select_high_modu_fl).performClick();
        // Runs the click's queued main looper work before the polling starts.
        idle();
        // The 设置成功 toast is the sign that the camera answered the set request.
        MqttHosts.until("quality answered", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picking the high option sends 0 under key 66340, the same 0 the device list holds at the
        // end.
        assertEquals(0, h.mqttCamera.set.get(66340).getAsInt());
        assertEquals(View.VISIBLE, mode.findViewById(R.id.select_high_modu_v).getVisibility());
        assertNull(NormalDialog.getInstance().getWaitingDialog());

        mode.findViewById(R.id.return_back).performClick();
        SettingsHosts.backTo(sdc, mode);
        // The SD card row changes only after backTo has handed the quality screen's result back.
        assertEquals("高清模式", text(sd, R.id.record_mode_tv));
        assertEquals("0", DeviceListUtil.getInstance().getDeviceListData().get(0).recordechannel);
    }
}
