/*
 * Presenter for devices found by a LAN search; each request becomes an asynchronous OkHttp call
 * and each answer a callback on the search view. getDeviceUid reads platform IDs straight from the
 * device's IP and stores id2. deviceBind2Server posts the device's parameters plus its ID to the
 * given URL and sorts the reply by error code. checkDeviceOwner asks the backend which user owns a
 * device ID, while queryDeviceAccessProgress makes no request and reports success at once.
 */
package com.belvirex.linghang.presenter.add_device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceOwnerBean;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.base.SearchResult;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.util.old.OtherUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LanSearchPresenter extends BasePresenter<ILanSearchView> implements ILanSearchPresenter{

    private ILanSearchView lanSearchView = null;

    public LanSearchPresenter(ILanSearchView lanSearchView) {
        this.lanSearchView = lanSearchView;
    }

    @Override
    public void getDeviceUid(SearchResult searchResult) {
        Map<String,String> params = new HashMap<>();
        params.put("tutkid","");
        params.put("id2_id","");
        // The device is addressed over plain HTTP by the IP from the search result, not through
        // the configured device domain.
        String url = "http://" + searchResult.IP + "/goform/getPlatformID";
        OKHttpUtil.getInstance().RequestGetNonSync(url,params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lanSearchView.getDeviceUidFailure();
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
                        // Stored under the same "id2" key that AddDevicePresenter writes, so the
                        // last successful lookup wins.
                        SharedPrefsManager.putString("id2",getDeviceIdBean.getId2_id());
                        lanSearchView.getDeviceUidSuccess(getDeviceIdBean);
                    }else {
                        lanSearchView.getDeviceUidError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lanSearchView.getDeviceUidError();
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgress(String uid) {
        // Reports success with a null result without querying anything; uid is not used.
        lanSearchView.queryDeviceAccessProgressSuccess(null);
    }

    @Override
    public void deviceBind2Server(String baseurl, String deviceID) {
        // The map returned by DeviceListUtil is extended in place with this device's fields before
        // posting.
        Map<String, String> eqInfo = DeviceListUtil.getInstance().getParams();
        eqInfo.put("device_id", deviceID);
        eqInfo.put("id2", BelvirexApplication.getDeviceId2());
        // The display name is a fixed prefix plus a suffix from OtherUtil.getStringRandom(4).
        eqInfo.put("device_name", "小慧智能" + OtherUtil.getStringRandom(4));
        eqInfo.put("bound_status", "true");
        OKHttpUtil.getInstance().PostNonSync(baseurl, eqInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lanSearchView.deviceBind2ServerFail("设备添加失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                BaseHeader baseHeader;
                BindDeviceBean bindDeviceBean;
                try {
                    // The same body is parsed twice: BaseHeader supplies the header passed to the
                    // view, and BindDeviceBean supplies error_no and body_info.
                    baseHeader = gson.fromJson(string, BaseHeader.class);
                    bindDeviceBean = gson.fromJson(string, BindDeviceBean.class);
                } catch (JsonParseException e) {
                    baseHeader = null;
                    bindDeviceBean = null;
                }
                if (bindDeviceBean != null && bindDeviceBean.getError_no() != null) {
                    String error_no = bindDeviceBean.getError_no();
                    // Codes are compared as strings: "200" means bound, "441" hands body_info to
                    // the error callback, and any other code shows the message HttpResultUtil
                    // derives from the header.
                    if (error_no.equals("200")) { // 设备绑定成功
                        lanSearchView.deviceBind2ServerSuccess(baseHeader);
                    } else if (error_no.equals("441")) {
                        BindDeviceBean.BodyInfoBean bodyInfo = bindDeviceBean.getBody_info();
                        lanSearchView.deviceBind2ServerError(bodyInfo);
                    } else {
                        String bindError = HttpResultUtil.requestSuccessShow(baseHeader, "");
                        lanSearchView.deviceBind2ServerFail(bindError);
                    }
                } else {
                    // A body that did not parse, or has no error_no, also ends here with the fixed
                    // failure text.
                    lanSearchView.deviceBind2ServerFail("设备添加失败");
                }
            }
        });
    }

    @Override
    public void checkDeviceOwner(String deviceId) {
        Map<String, String> eqInfo = new HashMap<>();
        eqInfo.put("user_id", BelvirexApplication.getUserId_2());
        eqInfo.put("token", BelvirexApplication.getToken());
        eqInfo.put("search_device_id", deviceId);
        // The owner lookup identifies the caller by the application's user ID and token, and the
        // device by search_device_id.
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/owner", eqInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lanSearchView.checkDeviceOwnerFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Gson gson = new Gson();
                // The parsed bean goes to the success callback whatever its contents; only
                // onFailure calls checkDeviceOwnerFail.
                DeviceOwnerBean deviceOwnerBean = gson.fromJson(string, DeviceOwnerBean.class);
                lanSearchView.checkDeviceOwnerSuccess(deviceOwnerBean);
            }
        });
    }

}
