/*
 * Asks the device's local web server for its platform IDs and reports the outcome to the
 * add-device view. The GET goes to the device server domain with empty tutkid and id2_id
 * parameters. The reply embeds a JSON object in script text, so that object is sliced out and
 * parsed, and its id2_id is stored in shared preferences under "id2". The view then gets success,
 * an error, or a network failure carrying the caller's flag.
 */
package com.belvirex.linghang.presenter.add_device;

import com.belvirex.linghang.config.DeviceConfig;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddDevicePresenter extends BasePresenter<IAddDeviceView> implements IAddDevicePresenter {

    /**
     * View set once in the constructor and called from the HTTP callbacks.
     */
    private IAddDeviceView addDeviceView = null;

    public AddDevicePresenter(IAddDeviceView addDeviceView){
        this.addDeviceView = addDeviceView;
    }

    @Override
    public void getDeviceUid(final boolean flag) {
        Map<String,String> params = new HashMap<>();
        params.put("tutkid","");
        params.put("id2_id","");
        OKHttpUtil.getInstance().RequestGetNonSync(DeviceConfig.getDeviceServerDomain() + "/goform/getPlatformID",params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("###配网###，获取UID失败");
                addDeviceView.getDeviceUidFailure(flag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    Gson gson = new Gson();
                    //对js脚本中的数据进行处理
                    String jsonBody = body.substring(body.indexOf("{"), body.indexOf("}") + 1);
                    GetDeviceIdBean getDeviceIdBean = gson.fromJson(jsonBody, GetDeviceIdBean.class);
                    if (getDeviceIdBean != null) {
                        LogUtil.i("###配网###，成功，");
                        SharedPrefsManager.putString("id2",getDeviceIdBean.getId2_id());
                        addDeviceView.getDeviceUidSuccess(getDeviceIdBean);
                    }else {
                        LogUtil.i("###配网###，失败");
                        addDeviceView.getDeviceUidError();
                    }
                } catch (Exception e) {
                    addDeviceView.getDeviceUidError();
                    e.printStackTrace();
                }
            }
        });
    }
}
