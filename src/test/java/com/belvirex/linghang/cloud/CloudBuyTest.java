/*
 * Runs the cloud storage jobs from a camera row's more-dialog: buying opens the H5 pay page and
 * nothing is bought, the cause page opens from the buy screen, and a ticket code is exchanged on
 * the card screen. Each test builds its own CloudFixture, with a fresh signed-in account that owns
 * one camera. payPage drives buy screen to pay page and plays the page load the WebView never
 * does. A trial ticket goes through the trial page and ends with a package on the device. A
 * discount ticket sends the user back to the pay page with the ticket and buys nothing.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.awaitToast;
import static com.belvirex.linghang.cloud.CloudFixture.click;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.started;
import static com.belvirex.linghang.cloud.CloudFixture.tapCloudInMoreDialog;
import static com.belvirex.linghang.cloud.CloudFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudCardActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudCauseActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.activity.cloud.ProbationActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.mall.AndroidJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/** J6 buy or renew through the H5 pay page (left unpaid), J5 exchanging a card / ticket code. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyTest {

    /** Buy screen → pay page, with the WebView's page load played by the test (Robolectric loads none). */
    private static CloudToH5Activity payPage(CloudFixture f) {
        // Opens the buy screen through the row's more-dialog, as a user would.
        tapCloudInMoreDialog(f.deviceList());
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        click(buy, R.id.tv_buy_cloud_confirm);
        CloudToH5Activity h5 = next(CloudToH5Activity.class);
        WebView web = h5.findViewById(R.id.cloud_h5_wv);
        ShadowWebView sw = shadowOf(web);
        // The pay page is loaded from the cloud server's base address.
        assertEquals(f.server.baseUrl() + "/pay/index.html", sw.getLastLoadedUrl());
        // Robolectric loads no page, so the test calls onPageFinished itself; that is where the
        // app sends its pay parameters into the page, and idling lets that finish.
        sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return h5;
    }

    @Test
    public void buyOpensThePayPageWithTheDeviceDataAndStaysUnpaid() throws Exception {
        CloudFixture f = new CloudFixture();
        CloudToH5Activity h5 = payPage(f);
        ShadowWebView sw = shadowOf((WebView) h5.findViewById(R.id.cloud_h5_wv));
        String js = sw.getLastEvaluatedJavascript();
        // The pay parameters go in as JSON inside a JS string, so their quotes arrive escaped;
        // page_type 0 and the device id must both be there.
        assertTrue(js, js.contains(AndroidJsInterface.JS_SET_PAY_PARAMS + "("));
        assertTrue(js, js.contains("\\\"page_type\\\":\\\"0\\\"") && js.contains(f.deviceId));
        assertEquals("云存储", ((android.widget.TextView) h5.findViewById(R.id.title_tv)).getText().toString());

        ((WebView) h5.findViewById(R.id.cloud_h5_wv)).loadUrl(f.server.baseUrl() + "/pay/pay_result.html");
        ((AndroidJsInterface) sw.getJavascriptInterface("webkit")).payFailed();
        // After the page reports a failed payment, idling lets the app move the WebView back to
        // the pay page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(f.server.baseUrl() + "/pay/index.html", sw.getLastLoadedUrl());
        // No package was added for this account, so leaving the pay page unpaid buys nothing.
        assertEquals(Collections.emptyList(), f.server.vas.packages(f.phone));
    }

    @Test
    public void causePageOpensFromTheBuyScreen() throws Exception {
        CloudFixture f = new CloudFixture();
        tapCloudInMoreDialog(f.deviceList());
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        click(buy, R.id.tv_cloud_cause);
        // next checks that the cause page is the activity started.
        next(CloudCauseActivity.class);
    }

    @Test
    public void trialTicketLeadsToTheTrialPageAndOpensOnTheDevice() throws Exception {
        CloudFixture f = new CloudFixture();
        // Ticket TK-4 is the kind this test expects to lead to the trial page.
        f.server.vas.addCardTicket("TK-4", "体验券", "4", "1", 1);
        CloudToH5Activity h5 = payPage(f);
        View useCard = h5.findViewById(R.id.function_tv);
        // The use-card entry is visible on the pay page for this account.
        assertEquals(View.VISIBLE, useCard.getVisibility());
        click(h5, R.id.function_tv);
        CloudCardActivity card = next(CloudCardActivity.class);
        type(card, R.id.et_cloud_card_password, "TK-4");
        click(card, R.id.tv_cloud_card_password_confirm);
        ProbationActivity probation = next(ProbationActivity.class);
        // The trial page shows the length the ticket gives.
        assertEquals("1月", ((android.widget.TextView) probation.findViewById(R.id.tv_probation_time)).getText().toString());
        click(probation, R.id.tv_cloud_probation_confirm);
        awaitToast("绑定成功");
        // The package is recorded against the account's camera, as one entry "1 " plus the device
        // id.
        assertEquals(Collections.singletonList("1 " + f.deviceId), f.server.vas.packages(f.phone));
    }

    @Test
    public void discountTicketLeadsBackToThePayPageWithTheTicket() throws Exception {
        CloudFixture f = new CloudFixture();
        // Ticket TK-0 is the kind this test expects to send the user back to the pay page.
        f.server.vas.addCardTicket("TK-0", "八折券", "0", "1", 12);
        CloudToH5Activity h5 = payPage(f);
        click(h5, R.id.function_tv);
        CloudCardActivity card = next(CloudCardActivity.class);
        type(card, R.id.et_cloud_card_password, "TK-0");
        click(card, R.id.tv_cloud_card_password_confirm);
        // Only the intent is checked here, and no pay page is built from it.
        android.content.Intent pay = started();
        assertEquals(CloudToH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(f.server.baseUrl() + "/pay/index.html", pay.getStringExtra("page_url"));
        // The ticket's code travels in the payPassBean JSON the new pay page is given.
        assertTrue(pay.getStringExtra("payPassBean").contains("\"card_ticket_pwd\":\"TK-0\""));
        // A discount alone buys nothing, so the account still has no package.
        assertEquals(Collections.emptyList(), f.server.vas.packages(f.phone));
    }
}
