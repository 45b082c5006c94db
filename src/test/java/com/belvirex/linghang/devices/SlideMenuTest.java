/*
 * Opens each entry of the device list's slide menu and checks which screen it starts. The static
 * open helper taps a view on the list, checks the target of the next started intent, starts that
 * screen through SignedIn.start and asserts that it does not finish right away. DeviceListTest
 * reuses it for the guide video. One owned and one shared device are set up so the device list
 * passed to the cloud storage screen can be checked.
 */
package com.belvirex.linghang.devices;

import static com.belvirex.linghang.devices.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.about_us.AboutUsActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.linghang.ui.activity.common_problem.CommonProblemActvity;
import com.belvirex.linghang.ui.activity.local_file.LocalVideoBelvirexActivity;
import com.belvirex.linghang.ui.activity.personal.PersonalInformationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 8: the slide menu's entries each open their screen (the guide video: DeviceListTest). */
@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

    /**
     * entry is a view id on the list screen; reading the started intent takes it off the queue, so
     * each call sees only the intent from its own click.
     */
    static Activity open(SignedIn s, int entry, Class<? extends Activity> screen) {
        s.list.findViewById(entry).performClick();
        Intent intent = shadowOf(s.list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity a = SignedIn.start(screen, intent);
        idle();
        assertFalse(screen.getSimpleName(), a.isFinishing());
        return a;
    }

    @After
    public void closeScreens() {
        SignedIn.closeAll();
    }

    @Test
    public void slideMenuEntriesOpenTheirScreens() throws Exception {
        SignedIn s = new SignedIn();
        String friend = s.otherUser();
        s.cloud.bindDevice(s.phone, "UIDH00000000000H0001", "客厅");
        s.cloud.bindDevice(friend, "UIDH00000000000H0002", "朋友家");
        // The share is made with an empty permission string.
        s.cloud.shareDevice("UIDH00000000000H0002", s.phone, "");
        s.openList(2);

        open(s, R.id.rl_personal_information, PersonalInformationActivity.class);
        open(s, R.id.rl_local_document, LocalVideoBelvirexActivity.class);
        Activity cloud = open(s, R.id.rl_cloud_storage, CloudStorageSetActivity.class);
        // Only the account's own device uid is passed in device_list; the shared device is left
        // out.
        assertEquals(Arrays.asList("UIDH00000000000H0001"), cloud.getIntent().getStringArrayListExtra("device_list"));
        open(s, R.id.rl_about_us, AboutUsActivity.class);
        open(s, R.id.rl_common_problem, CommonProblemActvity.class);
    }
}
