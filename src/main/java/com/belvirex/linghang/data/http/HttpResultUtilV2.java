/*
 * Applies the same text-selection rules as HttpResultUtil to v2 responses, with
 * HttpErrorCodeV2.SUCCESS as the success test and a separate table of v2 codes. Both overloads
 * reduce their input to a code and a server message. They then hand a success flag and a table
 * entry to HttpResultUtil.show, which also supplies the string lookup.
 */
package com.belvirex.linghang.data.http;

import com.belvirex.common.bean.v2.BaseHeaderV2;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.common.constant.http.v2.HttpErrorCodeV2;
import com.belvirex.linghang.R;

/**
 * Turns the result code of a v2 response into the text shown to the user. "0" is success and
 * gives successMsg; "204" (no data) gives exactly error_str_204, which callers compare against;
 * the E_* codes give error_str_&lt;code&gt;; else the server's message, else a generic failure
 * text. Never returns null.
 */
public class HttpResultUtilV2 {

    /**
     * A null header yields the generic unknown-error text, as does a null response in the overload
     * below.
     */
    public static String requestSuccessShow(BaseHeaderV2 header, String successMsg) {
        if (header == null) {
            return HttpResultUtil.getString(R.string.error_str_unknown);
        }
        return show(header.getError_code(), header.getError_msg(), successMsg);
    }

    public static String requestSuccessShow(BaseResponseV2<?> response, String successMsg) {
        if (response == null) {
            return HttpResultUtil.getString(R.string.error_str_unknown);
        }
        return show(response.getErrorCode(), response.getErrorMsg(), successMsg);
    }

    private static String show(String code, String serverMsg, String successMsg) {
        // Unlike the v1 rule, the literal "0" is not tested separately; success depends on
        // HttpErrorCodeV2.SUCCESS alone. For example, "E_000_002" maps to error_str_E_000_002,
        // while a v1-only code such as "430" has no entry here and falls back to the server
        // message.
        return HttpResultUtil.show(HttpErrorCodeV2.SUCCESS.equals(code), errorText(code), serverMsg, successMsg);
    }

    private static int errorText(String code) {
        // Guards the string switch, which would throw NullPointerException on null; a null code
        // therefore gets no table text.
        if (code == null) {
            return 0;
        }
        switch (code) {
            // Shares error_str_204 with the v1 table, so a no-data result shows the same text from
            // either version.
            case "204":
                return R.string.error_str_204;
            case "E_OTHER":
                return R.string.error_str_E_OTHER;
            case "E_000_001":
                return R.string.error_str_E_000_001;
            case "E_000_002":
                return R.string.error_str_E_000_002;
            case "E_000_003":
                return R.string.error_str_E_000_003;
            case "E_000_004":
                return R.string.error_str_E_000_004;
            case "E_000_005":
                return R.string.error_str_E_000_005;
            case "E_000_006":
                return R.string.error_str_E_000_006;
            case "E_000_007":
                return R.string.error_str_E_000_007;
            case "E_007_002":
                return R.string.error_str_E_007_002;
            case "E_008_008":
                return R.string.error_str_E_008_008;
            case "E_008_009":
                return R.string.error_str_E_008_009;
            case "E_008_010":
                return R.string.error_str_E_008_010;
            case "E_008_011":
                return R.string.error_str_E_008_011;
            case "E_008_012":
                return R.string.error_str_E_008_012;
            case "E_008_013":
                return R.string.error_str_E_008_013;
            case "E_008_014":
                return R.string.error_str_E_008_014;
            case "E_008_018":
                return R.string.error_str_E_008_018;
            case "E_008_019":
                return R.string.error_str_E_008_019;
            case "E_008_020":
                return R.string.error_str_E_008_020;
            case "E_008_021":
                return R.string.error_str_E_008_021;
            case "E_008_022":
                return R.string.error_str_E_008_022;
            case "E_008_023":
                return R.string.error_str_E_008_023;
            case "E_008_027":
                return R.string.error_str_E_008_027;
            case "E_008_028":
                return R.string.error_str_E_008_028;
            case "E_008_030":
                return R.string.error_str_E_008_030;
            case "E_008_031":
                return R.string.error_str_E_008_031;
            // Codes missing here fall through to the server message or the generic text. This
            // includes v1 codes and E_* codes that are not listed, such as E_008_015.
            default:
                return 0;
        }
    }
}
