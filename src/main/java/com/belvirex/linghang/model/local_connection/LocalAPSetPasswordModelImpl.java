/*
 * Changes the device's local access-point key with one GET to the device's own server, whose
 * address comes from DeviceConfig. The reply text is cut down to its first JSON object and parsed
 * as a LocalApResult. The request ends in exactly one of onSetSuccess or onSetFailed: success only
 * when the result field equals "success", failure on transport errors, on any other result and on
 * any exception while reading or parsing.
 */
package com.belvirex.linghang.model.local_connection;

import com.belvirex.linghang.config.DeviceConfig;
import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.LocalApResult;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LocalAPSetPasswordModelImpl implements LocalAPSetPasswordModel {

    @Override
    public void onSetPassword(String password, final OnSetPasswordCallback onSetPasswordCallback) {
        Map<String, String> params = new HashMap<>();
        // old_key is a fixed value from this class, not from the caller; only new_key changes with
        // the password argument.
        params.put("old_key","DEFAULT_AP_KEY_PLACEHOLDER");
        params.put("new_key",password);
        // The URL ends in "?" and the params map is passed beside it, so the helper builds the
        // query string from the two keys.
        OKHttpUtil.getInstance().RequestGetNonSync(DeviceConfig.getDeviceServerDomain() + "/goform/setAPLanP2PAuthkey?", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onSetPasswordCallback.onSetFailed();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String strGetResult = response.body().string();
                            // This keeps the text from the first "{" to the first "}" inclusive.
                            // For example, cb({"result":"success"}) becomes {"result":"success"}.
                            // If there is no "{", indexOf returns -1 and substring throws, which
                            // ends in onSetFailed. A nested object would be cut at its first
                            // closing brace.
                            String resultJson = strGetResult.substring(
                                    strGetResult.indexOf("{"), strGetResult.indexOf("}") + 1);
                            LogUtil.i("Avery",resultJson);
                            if ("success".equals(new Gson().fromJson(resultJson, LocalApResult.class).getResult())) {
                                onSetPasswordCallback.onSetSuccess();
                            } else {
                                onSetPasswordCallback.onSetFailed();
                            }
                        } catch (Exception e) {
                            onSetPasswordCallback.onSetFailed();
                        }
                    }
                });
    }
}
