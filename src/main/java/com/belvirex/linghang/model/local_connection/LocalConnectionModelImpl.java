/*
 * Asks the device's local server whether it supports local access-point connection, with one GET
 * and no parameters. It uses the same brace-cutting parse as the password model: the text from the
 * first "{" to the first "}" becomes a LocalApResult. A result of "success" passes the device id
 * on to onSupportSuccess. Any other result, and any parse exception, gives onNonSupport. Only a
 * transport failure gives onSupportFailed.
 */
package com.belvirex.linghang.model.local_connection;

import com.belvirex.linghang.config.DeviceConfig;
import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.LocalApResult;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LocalConnectionModelImpl implements LocalConnectionModel{

    @Override
    public void checkWifiSupport(final boolean flag, final OnSupportCallback onSupportCallback) {
        OKHttpUtil.getInstance().RequestGetNonSync(DeviceConfig.getDeviceServerDomain() + "/goform/getAPLanP2PSupport?", new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                onSupportCallback.onSupportFailed(flag);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strGetResult = response.body().string();
                    // The same substring is taken again for the log below; with no "{" this throws
                    // before anything is logged.
                    LocalApResult localApResult = new Gson().fromJson(strGetResult.substring(strGetResult.indexOf("{"),strGetResult.indexOf("}") + 1),LocalApResult.class);
                    LogUtil.i("Avery",strGetResult.substring(strGetResult.indexOf("{"),strGetResult.indexOf("}") + 1));
                    if("success".equals(localApResult.getResult())){
                        onSupportCallback.onSupportSuccess(localApResult.getDevice_id());
                    }else{
                        onSupportCallback.onNonSupport();
                    }
                }catch (Exception e){
                    onSupportCallback.onNonSupport();
                }

            }
        });
    }
}
