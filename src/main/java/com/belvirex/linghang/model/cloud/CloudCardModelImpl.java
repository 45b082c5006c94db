/*
 * Posts the current user's id, phone and token with a service code to the service-code endpoint
 * without blocking, then sorts the JSON reply by its error number. The body is first read as a
 * BaseHeader. Error number "200" reads it again as CloudCardData for onSuccess, "430" reports a
 * token error, and any other number becomes a display message. Network failures and unparseable
 * bodies call onFailed.
 */
package com.belvirex.linghang.model.cloud;

import android.content.Context;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.cloud.CloudCardData;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CloudCardModelImpl implements CloudCardModel{

    private static final String TAG = "aaa";

    public CloudCardModelImpl() {
    }

    @Override
    public void onVerificationCard(Context context, String service_code, OnVerificationCallback onVerificationCallback) {

        // All four values go in as form parameters; the user fields come from the application's
        // global session state.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", BelvirexApplication.getUserId_2());
        params.put("phone",BelvirexApplication.getPhone());
        params.put("token", BelvirexApplication.getToken());
        params.put("service_code",service_code);
        final String url=HttpURLConfig.SERVER_DOMAIN_V1+"/v1/user/service_code";
        OKHttpUtil.getInstance().PostNonSync(url, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A network-level failure ends here, and the IOException detail is not passed on.
                onVerificationCallback.onFailed();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String jsonStr = "" + response.body().string().trim();
                LogUtil.i(TAG,jsonStr);

                Gson gson = new Gson();
                BaseHeader baseHeader;
                // Gson throws an unchecked exception on malformed JSON and returns null for empty
                // input, so both cases reach the null check below and end in onFailed.
                try {
                    baseHeader = gson.fromJson(jsonStr, BaseHeader.class);
                } catch (RuntimeException e) {
                    baseHeader = null;
                }
                if (baseHeader == null) {
                    onVerificationCallback.onFailed();
                    return;
                }
                if ("200".equals(baseHeader.getError_no())) {
                    // The same JSON string is parsed again as the richer type; the header parse
                    // only chose the branch.
                    CloudCardData responses = gson.fromJson(jsonStr, CloudCardData.class);
                    onVerificationCallback.onSuccess(responses);
                }else if ("430".equals(baseHeader.getError_no())){
                    onVerificationCallback.onTokenError();
                }else {

                    // Any error number other than 200 or 430 is turned into a user-facing string
                    // by HttpResultUtil from the parsed header.
                    onVerificationCallback.onResultString(HttpResultUtil.requestSuccessShow(baseHeader,""));
                }

            }
        });


    }
}
