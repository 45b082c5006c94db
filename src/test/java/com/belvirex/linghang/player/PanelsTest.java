/*
 * Exercises the player's cloud light and gas sensor panels and its battery, SD card and time zone
 * displays against the values the stub camera reports, using PlayerFlow to open the player and
 * ShadowDialog to reach each panel. Each set is checked two ways: by the ioctrl payload the camera
 * recorded and by reopening the panel to see the value kept. Clicks go through helpers that wait
 * out the screens' repeat-tap guard, so the order of taps and idles matters.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.sent;
import static com.belvirex.linghang.player.PlayerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.activity.play.GasDetectSeekBar;
import com.belvirex.linghang.ui.activity.play.PieChart;
import com.belvirex.linghang.ui.activity.play.PlayerBaseActivity;
import com.belvirex.linghang.ui.view.BoxedVertical;
import com.belvirex.p2p.camera.P2PCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** The live view's panels: each get shows the camera's state, each set changes it. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Same as PlayerFlow.tap, but for views inside dialogs, which tap cannot reach because it
     * looks ids up on the activity; the 650 ms sleep clears the 600 ms repeat-tap window.
     */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(650);
        PlayerFlow.idle();
        v.performClick();
        PlayerFlow.idle();
    }

    @Test
    public void cloudLightAndGasSensorShowAndSetTheCamerasState() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        P2PCamera camera = PlayerFlow.camera(uid);

        tap(player, R.id.iv_port_cloud_light);
        Dialog light = ShadowDialog.getLatestDialog();
        // The light dialog opens with brightness 50 and with both the brightness and light
        // switches selected.
        assertEquals(50, ((BoxedVertical) light.findViewById(R.id.bv_brightness_set)).getValue());
        View brightnessSwitch = light.findViewById(R.id.iv_brightness_switch);
        assertTrue(brightnessSwitch.isSelected());
        assertTrue(light.findViewById(R.id.iv_cloud_light_switch).isSelected()); // colour 7: white
        // The pie chart only has geometry after an explicit measure and layout at 600x600.
        PieChart pie = light.findViewById(R.id.pieChart);
        pie.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 600, 600);
        // The touch at (450, 300) lies 150 px right of the chart's centre at (300, 300).
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 450, 300, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 450, 300, 0)); // slice 1: yellow
        // After the slice tap, the first byte of the first type-262160 payload is 2.
        assertEquals(2, sent(camera, 262160).get(0)[0]);
        click(brightnessSwitch);                                                 // light off
        light.dismiss();
        tap(player, R.id.iv_port_cloud_light);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.iv_brightness_switch).isSelected());
        // mSelected is private, so reflection reads which slice the reopened chart has selected.
        Field slice = PieChart.class.getDeclaredField("mSelected");
        slice.setAccessible(true);
        assertEquals(1, slice.get(ShadowDialog.getLatestDialog().findViewById(R.id.pieChart))); // yellow again
        ShadowDialog.getLatestDialog().dismiss();

        tap(player, R.id.iv_port_air_detect);
        Dialog air = ShadowDialog.getLatestDialog();
        // The gas dialog opens with a 100 ppm reading, the quality text, the alarm switch on, a
        // threshold of 300 and push off.
        assertEquals("100 ppm", ((TextView) air.findViewById(R.id.tv_air_contain_co)).getText().toString());
        assertEquals("良好", ((TextView) air.findViewById(R.id.tv_air_quality)).getText().toString());
        assertTrue(air.findViewById(R.id.iv_air_detect_switch).isSelected());
        assertEquals(300, ((GasDetectSeekBar) air.findViewById(R.id.gas_seek_bar)).getProgress());
        assertFalse(air.findViewById(R.id.iv_air_detect_message_push_switch).isSelected());
        click(air.findViewById(R.id.iv_air_detect_message_push_switch));       // push on
        ((GasDetectSeekBar) air.findViewById(R.id.gas_seek_bar)).setProgress(450);
        click(air.findViewById(R.id.btn_gas_confirm));
        // A success toast and a closed dialog show that the set was accepted.
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(air.isShowing());
        tap(player, R.id.iv_port_air_detect);
        air = ShadowDialog.getLatestDialog();
        // Reopening shows the values kept: push on and threshold 450.
        assertTrue(air.findViewById(R.id.iv_air_detect_message_push_switch).isSelected());
        assertEquals(450, ((GasDetectSeekBar) air.findViewById(R.id.gas_seek_bar)).getProgress());
        // The first byte of the first type-262182 payload is 2.
        assertEquals(2, sent(camera, 262182).get(0)[0]);
    }

    @Test
    public void batterySdCardAndTimeZoneFollowTheCamera() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        // The intent is taken before the player starts, so the camera's battery and SD card state
        // can be set first.
        Intent open = PlayerFlow.tapCamera(uid);
        PlayerFlow.camera(uid).setBattery(2, 60);
        PlayerFlow.camera(uid).setSdCard(0, 0);
        CameraPlayerActivity player = PlayerFlow.open(CameraPlayerActivity.class, open);

        // Advances the main looper's clock by five seconds so that posted work and the camera's
        // answers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View battery = player.findViewById(R.id.battery_voltage);
        assertEquals(View.VISIBLE, battery.getVisibility());
        // getCreatedFromResId tells which drawable resource the background was built from.
        assertEquals(R.drawable.percent_three, shadowOf(battery.getBackground()).getCreatedFromResId());

        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_sd_card_error).getVisibility());
        assertEquals("无存储卡", ((TextView) player.findViewById(R.id.tv_sdcard_error)).getText().toString());

        // deviceTimeZone is a private field declared on PlayerBaseActivity, read by reflection
        // from the player instance.
        Field zone = PlayerBaseActivity.class.getDeclaredField("deviceTimeZone");
        zone.setAccessible(true);
        assertEquals("Asia/Shanghai", zone.get(player));
    }
}
