/*
 * Shows the cloud storage package bound to one device. When the view is created, it shows a
 * waiting dialog and posts the user id, token and a sequence number to the v2 my_vas_pkg endpoint
 * without blocking. The reply is parsed once as a BaseHeader to read error_no and, on "0", again
 * as CloudStorageServerData. setViewContent then picks the entries whose device id equals the
 * "dev_uid" intent extra held in mDev_uid, and on the UI thread writes their service name, times
 * and remaining days into four text views. A token error code goes to tokenErrorToLogin, and a
 * network or parse failure dismisses the dialog and shows a toast.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.cloud.CloudStorageServerData;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CloudViewDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitle;

    /**
     * Filled by setViewContent from the matching entry. The view binding's unbind sets these four
     * fields to null, so setViewContent checks each one before writing.
     */
    @BindView(R.id.tv_cloud_detail_start_time)
    TextView tv_cloud_detail_start_time;

    @BindView(R.id.tv_cloud_detail_end_time)
    TextView tv_cloud_detail_end_time;

    @BindView(R.id.tv_cloud_detail_remain_time)
    TextView tv_cloud_detail_remain_time;

    @BindView(R.id.tv_cloud_detail_type)
    TextView tv_cloud_detail_type;

    /**
     * Device id from the "dev_uid" extra; setViewContent compares it with the device id of each
     * returned entry.
     */
    private String mDev_uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_view_detail;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.cloud_storage));
        // The request runs asynchronously, and the callbacks post their view updates with
        // runOnUiThread.
        initStorageData();
        mDev_uid = getIntent().getStringExtra("dev_uid");
    }
    @OnClick(R.id.iv_return_back)
    void onClickBack(){
        finish();
    }


    /**
     * 获取云存储接口
     */
    public void initStorageData() {
        // The waiting dialog is dismissed in setViewContent, when an entry matches mDev_uid, and
        // when the request fails. The other branches leave it as it is.
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        // Request parameters are the logged-in user id, the session token and a sequence number
        // from CommonUtil.getSeqno.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", BelvirexApplication.getUserId_2());
        map.put("token", BelvirexApplication.getToken());
        map.put("seqno", CommonUtil.getSeqno());

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/pay/my_vas_pkg", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The dialog and toast touch views, so they are posted to the UI thread. The
                // exception argument is never read, which lets onResponse reuse this method with
                // null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        Toast.makeText(CloudViewDetailActivity.this, R.string.toast_get_data_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // OkHttp lets a response body be read only once, so the text is kept in data and
                // parsed twice from there.
                String data = response.body().string().trim();
                BaseHeader headInfo;
                // Malformed JSON is mapped to null so it takes the same path as a missing header.
                try {
                    headInfo = gson.fromJson(data, BaseHeader.class);
                } catch (JsonParseException e) {
                    headInfo = null;
                }
                // Reuses onFailure, so a bad reply dismisses the dialog and shows the same toast
                // as a network error.
                if (headInfo == null) {
                    onFailure(call, null);
                    return;
                }
                // error_no "0" leads to a second, full parse and setViewContent, and "E_000_003"
                // leads to tokenErrorToLogin. Any other code ends here with no message.
                if ("0".equals(headInfo.getError_no())) {
                    final CloudStorageServerData mStorageServerData = gson.fromJson(data, CloudStorageServerData.class);
                    setViewContent(mStorageServerData);
                } else if ("E_000_003".equals(headInfo.getError_no())) {
                    tokenErrorToLogin();
                }

            }
        });

    }

    /**
     * Called on the callback thread. The outer scan posts one runnable per entry whose device id
     * equals mDev_uid, and each runnable rescans the whole list and writes every match, so the
     * last match wins. For example, with entries A, B, A and mDev_uid A, two runnables are posted
     * and each leaves the views showing the third entry. With no match, nothing is posted.
     */
    private void setViewContent(CloudStorageServerData cloudStorageServerData) {
        for (int i = 0; i < cloudStorageServerData.getBody_info().size();i++){
            if (mDev_uid.equals(cloudStorageServerData.getBody_info().get(i).getDevice_id())){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < cloudStorageServerData.getBody_info().size();i++){
                            if (mDev_uid.equals(cloudStorageServerData.getBody_info().get(i).getDevice_id())){
                                NormalDialog.getInstance().dismissWaitingDialog();
                                // The empty-string concatenation turns each value into text, so a
                                // null value appears as "null".
                                if (tv_cloud_detail_type != null) tv_cloud_detail_type.setText("" + cloudStorageServerData.getBody_info().get(i).getService_name());
                                if (tv_cloud_detail_start_time != null) tv_cloud_detail_start_time.setText("" + cloudStorageServerData.getBody_info().get(i).getService_create_time());
                                if (tv_cloud_detail_end_time != null) tv_cloud_detail_end_time.setText("" + cloudStorageServerData.getBody_info().get(i).getService_expire_time());
                                // The remaining days are followed directly by the localized
                                // R.string.day text, with no separator added here.
                                if (tv_cloud_detail_remain_time != null) tv_cloud_detail_remain_time.setText(cloudStorageServerData.getBody_info().get(i).getRemain_days()+getResources().getString(R.string.day));
                            }
                        }
                    }
                });
            }
        }
    }
}
