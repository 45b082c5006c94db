/*
 * Pins down behaviour many screens rely on: how HttpResultUtil and HttpResultUtilV2 turn server
 * result codes into display text, how ZhengZeUtil checks phone numbers, e-mails and passwords and
 * masks a bound phone number, and how OKHttpUtil builds a GET request's query. The last test runs
 * a real HTTP server on loopback and compares the raw path and query it receives.
 */
package com.belvirex.linghang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.bean.v2.BaseHeaderV2;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.HttpResultUtilV2;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.util.ZhengZeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the foundation's callers rest on: result texts, input checks, query building. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    /**
     * Resolves expected texts from the app's own resources, so the checks hold whatever language
     * the strings are in.
     */
    private static String text(int id) {
        return BelvirexApplication.getAppContext().getString(id);
    }

    private static BaseHeader header(String code, String msg) {
        BaseHeader h = new BaseHeader();
        h.error_no = code;
        h.error_msg = msg;
        return h;
    }

    @Test
    public void resultTextFollowsTheCallersCodes() {
        // With code 200 the caller's text wins; when that text is empty the server's message is
        // shown instead.
        assertEquals("ok", HttpResultUtil.requestSuccessShow(header("200", "srv"), "ok"));
        assertEquals("srv", HttpResultUtil.requestSuccessShow(header("200", "srv"), ""));
        // Codes 430 and E004 map to fixed resource texts regardless of the server's message or the
        // caller's text.
        assertEquals(text(R.string.error_str_430), HttpResultUtil.requestSuccessShow(header("430", "device added"), "ok"));
        assertEquals(text(R.string.error_str_E004), HttpResultUtil.requestSuccessShow(header("E004", "x"), "ok"));
        // An unmapped code shows the server's message, or the generic unknown text when that
        // message is null.
        assertEquals("server says", HttpResultUtil.requestSuccessShow(header("999", "server says"), "ok"));
        assertEquals(text(R.string.error_str_unknown), HttpResultUtil.requestSuccessShow(header("999", null), "ok"));
        BaseResponse<Object> response = new BaseResponse<>();
        response.setErrorNo("430");
        // The BaseResponse overload must follow the same code mapping as the BaseHeader one.
        assertEquals(text(R.string.error_str_430), HttpResultUtil.requestSuccessShow(response, "ok"));

        BaseHeaderV2 v2 = new BaseHeaderV2();
        v2.setError_code("204");
        // CloudVideoListActivity compares this text with error_str_204 to show its empty view.
        assertEquals(text(R.string.error_str_204), HttpResultUtilV2.requestSuccessShow(v2, "ok"));
        v2.setError_code("0");
        assertEquals("ok", HttpResultUtilV2.requestSuccessShow(v2, "ok"));
    }

    @Test
    public void inputChecks() {
        // An eleven-digit number starting with 1 passes; ten digits, a leading 2 and null fail,
        // with null returning false rather than throwing.
        assertTrue(ZhengZeUtil.isMobile("13812345678"));
        assertFalse(ZhengZeUtil.isMobile("1381234567"));
        assertFalse(ZhengZeUtil.isMobile("23812345678"));
        assertFalse(ZhengZeUtil.isMobile(null));
        assertTrue(ZhengZeUtil.isEmail("a.b@mail.example.com"));
        assertFalse(ZhengZeUtil.isEmail("a.b@"));
        // Lengths from 6 to 20 pass; the cases at 5 and 21 characters and the empty string mark
        // both limits.
        assertTrue(ZhengZeUtil.isPassword20("abc123"));
        assertTrue(ZhengZeUtil.isPassword20("abcdefghij0123456789"));
        assertFalse(ZhengZeUtil.isPassword20("abc12"));
        assertFalse(ZhengZeUtil.isPassword20("abcdefghij01234567890"));
        assertFalse(ZhengZeUtil.isPassword20(""));
        // The phone number inside the text comes back with its middle four digits masked; text
        // without a number is returned unchanged.
        assertEquals("138****5678", ZhengZeUtil.deviceBeenBound("设备已被13812345678绑定"));
        assertEquals("bound elsewhere", ZhengZeUtil.deviceBeenBound("bound elsewhere"));
    }

    @Test
    public void getRequestsCarryTheirParametersAsAQuery() throws Exception {
        // Collects what the server saw, so the test thread can wait for each request sent from
        // OkHttp's own thread.
        final BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getRawPath() + "|" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("ssid_hex", "6162");
            params.put("name", "a b&c");
            Callback ignore = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            };
            OKHttpUtil.getInstance().RequestGetNonSync(base + "/goform/setupWifiInfo", params, ignore);
            // LinkedHashMap keeps insertion order in the query; the space becomes + and the
            // ampersand %26, so it can't split the value.
            assertEquals("/goform/setupWifiInfo|ssid_hex=6162&name=a+b%26c", seen.poll(10, TimeUnit.SECONDS));
            // A URL that already ends with "?" gets no second one.
            OKHttpUtil.getInstance().RequestGetNonSync(base + "/goform/getAPLanP2PSupport?", params, ignore);
            assertEquals("/goform/getAPLanP2PSupport|ssid_hex=6162&name=a+b%26c", seen.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the server's port and thread
            // behind.
            server.stop(0);
        }
    }
}
