/*
 * Maps a v1 response or header onto one user-facing string. Each public overload checks for a null
 * input, pulls out the result code and server message, and hands them to the private show. That
 * method decides success and looks the code up in errorText, and the package-level show then picks
 * the final text. HttpResultUtilV2 reuses the package-level show and getString with its own
 * success rule and code table, so both versions choose text in the same order.
 */
package com.belvirex.linghang.data.http;

import android.text.TextUtils;

import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;

/**
 * Turns the result code of a v1 response into the text shown to the user. "200" (and "0") is
 * success and gives successMsg; "430" means the login token has expired; any other code gives
 * the text of error_str_&lt;code&gt;, else the server's message, else a generic failure text. Never
 * returns null.
 */
public class HttpResultUtil {

    /**
     * Works on a bare header. A null header gets the generic unknown-error text instead of
     * throwing.
     */
    public static String requestSuccessShow(BaseHeader header, String successMsg) {
        if (header == null) {
            return getString(R.string.error_str_unknown);
        }
        return show(header.getError_no(), header.getError_msg(), successMsg);
    }

    public static String requestSuccessShow(BaseResponse<?> response, String successMsg) {
        if (response == null) {
            return getString(R.string.error_str_unknown);
        }
        return show(response.getErrorNo(), response.getErrorMsg(), successMsg);
    }

    /**
     * A v2 response carries v2 codes, so its text comes from HttpResultUtilV2.
     */
    public static String requestSuccessShow(BaseResponseV2<?> response, String successMsg) {
        // Passing a BaseResponseV2 selects this overload, so v2 codes such as E_000_001 are never
        // looked up in the v1 table below.
        return HttpResultUtilV2.requestSuccessShow(response, successMsg);
    }

    private static String show(String code, String serverMsg, String successMsg) {
        // Both BaseResponse.SUCCESS and the literal "0" count as success. For example, code "430"
        // is not success, errorText gives error_str_430, and the result is that string whatever
        // the server said.
        return show(BaseResponse.SUCCESS.equals(code) || "0".equals(code), errorText(code), serverMsg, successMsg);
    }

    /**
     * The text for a result: on success successMsg (else the server's message); on failure the
     * text of errorTextId when the code has one (0 when not), else the server's message, else a
     * generic failure text. HttpResultUtilV2 shares it with its own success code and table.
     */
    static String show(boolean success, int errorTextId, String serverMsg, String successMsg) {
        // Success is checked first, so a success code never shows error text. With an empty
        // successMsg and a null serverMsg, the result is "" rather than null.
        if (success) {
            if (!TextUtils.isEmpty(successMsg)) {
                return successMsg;
            }
            return serverMsg == null ? "" : serverMsg;
        }
        // The local table wins over the server's message: on failure, a code with an entry always
        // shows the app's own wording. The server text is only a fallback for codes with no entry,
        // such as "999".
        if (errorTextId != 0) {
            return getString(errorTextId);
        }
        if (!TextUtils.isEmpty(serverMsg)) {
            return serverMsg;
        }
        return getString(R.string.error_str_unknown);
    }

    private static int errorText(String code) {
        // Switching on a null String throws NullPointerException, so null is turned into the 0 (no
        // entry) result first.
        if (code == null) {
            return 0;
        }
        switch (code) {
            case "201":
                return R.string.error_str_201;
            case "203":
                return R.string.error_str_203;
            case "204":
                return R.string.error_str_204;
            case "400":
                return R.string.error_str_400;
            case "410":
                return R.string.error_str_410;
            case "411":
                return R.string.error_str_411;
            case "412":
                return R.string.error_str_412;
            case "413":
                return R.string.error_str_413;
            case "420":
                return R.string.error_str_420;
            case "421":
                return R.string.error_str_421;
            case "422":
                return R.string.error_str_422;
            case "423":
                return R.string.error_str_423;
            case "430":
                return R.string.error_str_430;
            case "433":
                return R.string.error_str_433;
            case "440":
                return R.string.error_str_440;
            case "441":
                return R.string.error_str_441;
            case "442":
                return R.string.error_str_442;
            case "443":
                return R.string.error_str_443;
            case "444":
                return R.string.error_str_444;
            case "445":
                return R.string.error_str_445;
            case "446":
                return R.string.error_str_446;
            case "447":
                return R.string.error_str_447;
            case "449":
                return R.string.error_str_449;
            case "450":
                return R.string.error_str_450;
            case "451":
                return R.string.error_str_451;
            case "460":
                return R.string.error_str_460;
            case "461":
                return R.string.error_str_461;
            case "470":
                return R.string.error_str_470;
            case "471":
                return R.string.error_str_471;
            case "472":
                return R.string.error_str_472;
            case "473":
                return R.string.error_str_473;
            case "474":
                return R.string.error_str_474;
            case "475":
                return R.string.error_str_475;
            case "476":
                return R.string.error_str_476;
            case "477":
                return R.string.error_str_477;
            case "478":
                return R.string.error_str_478;
            case "479":
                return R.string.error_str_479;
            case "489":
                return R.string.error_str_489;
            case "500":
                return R.string.error_str_500;
            case "502":
                return R.string.error_str_502;
            case "503":
                return R.string.error_str_503;
            case "E001":
                return R.string.error_str_E001;
            case "E002":
                return R.string.error_str_E002;
            case "E003":
                return R.string.error_str_E003;
            case "E004":
                return R.string.error_str_E004;
            case "E005":
                return R.string.error_str_E005;
            // Any code not listed yields 0, and show then falls back to the server message or the
            // generic text.
            default:
                return 0;
        }
    }

    static String getString(int resId) {
        // Resolves through the application context, so the text follows the app's current locale.
        // The context must be available when this is called.
        return BelvirexApplication.getAppContext().getString(resId);
    }
}
