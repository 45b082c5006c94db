/*
 * Lets the user rename the device named by the "uid" intent extra. The current name is prefilled,
 * and tapping a preset from a string-array grid replaces the text. Save posts the new name to the
 * device-modify endpoint. On a "200" reply, the cached camera and device bean both take the new
 * name and the activity finishes with RESULT_OK; the back key and the return button finish with
 * code 33 instead. parseIntent must run before initView, because the view setup reads mDevice.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvirex.biz_dm.bean.DeviceResetPasswordResultBean;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.adapter.old.DeviceAliasNameAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：　设备昵称界面
 */

public class SetNickNameActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.editText_alias)
    EditText editTextAlias;
    @BindView(R.id.grid_view)
    GridView gridView;

    /**
     * Looked up from DeviceUtil by devUID in parseIntent; null means the uid matched no device,
     * and the screen finishes.
     */
    private DeviceBean mDevice = null;
    String devUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        // finish() in parseIntent does not stop onCreate, so initView still runs when mDevice is
        // null; its try/catch then logs the exception thrown by reading device_name.
        initView();
    }

    private void parseIntent() {
        devUID = getIntent().getStringExtra("uid");
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        if(mDevice==null){
            finish();
        }
    }

    /**
     * Blank input after trimming is rejected with a toast. A name equal to the current one
     * ignoring case, for example "Door" against "door", gets the same-name toast and sends
     * nothing. Any other name is sent to the server.
     */
    @OnClick(R.id.button_save)
    void ButtonSave() {
        String newDeviceName = editTextAlias.getText().toString().trim();
        if(TextUtils.isEmpty(newDeviceName)){
            ToastUtil.showToast("请输入名称", Toast.LENGTH_SHORT);
            return;
        }
        if(mDevice!=null){
            if(!newDeviceName.equalsIgnoreCase(mDevice.device_name)){
                // The request is sent first; the cached bean takes the new name and RESULT_OK is
                // set only when the server's answer confirms it through the callback.
                modifyDeviceName(devUID,newDeviceName);
            }else{
                ToastUtil.showToast("和原来名称一样", Toast.LENGTH_SHORT);
                return;
            }
        }
    }

    private void initView() {
        try {
            titleTv.setText("重命名");
            editTextAlias.setText(mDevice.device_name);
            // Places the cursor after the last character of the prefilled name.
            editTextAlias.setSelection(mDevice.device_name.length());
            final String[] deviceNames = getResources().getStringArray(R.array.default_device_alias_names);
            DeviceAliasNameAdapter mAdapter = new DeviceAliasNameAdapter(this, deviceNames);
            gridView.setAdapter(mAdapter);
            // A tap replaces the whole text with the preset at that position and moves the cursor
            // to its end; nothing is sent until Save is pressed.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    editTextAlias.setText(deviceNames[position]);
                    editTextAlias.requestFocus();
                    editTextAlias.setSelection(editTextAlias.getText().length());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改设备名
     */
    private void modifyDeviceName(final String UUID_ID, final String newDeviceName){
        Map Params = DeviceListUtil.getInstance().getParams();
        Params.put("device_id", UUID_ID);
        Params.put("device_name", newDeviceName);
        Params.put("device_pwd","");
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/modify", Params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        ToastUtil.showToast("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                NormalDialog.getInstance().dismissWaitingDialog();
                // The body is read as a string once and parsed into the result bean; only its
                // error_no and error_msg are copied into a BaseHeader for the checks below.
                String jsonResult = response.body().string();
                DeviceResetPasswordResultBean mBaseResult = new Gson().fromJson(jsonResult, DeviceResetPasswordResultBean.class);
                final BaseHeader header = new BaseHeader();
                header.error_no = mBaseResult.error_no;
                header.error_msg = mBaseResult.error_msg;
                runOnUiThread(() -> {
                    if(header!=null){
                        // error_no is compared as a string. "200" renames both the camera object
                        // and the cached DeviceBean so other screens see the new name, then closes
                        // with RESULT_OK. "430" goes to tokenErrorToLogin. Any other code shows
                        // the message HttpResultUtil builds from the header.
                        if(header.error_no.equals("200")){
                            DeviceUtil.getCamera(devUID).setName(newDeviceName);
                            DeviceUtil.getDeviceBeanById(devUID).device_name = newDeviceName;
                            setResult(RESULT_OK);
                            finish();
                        }else if (header.error_no.equals("430")) {
                            tokenErrorToLogin();
                        } else {
                            ToastUtil.showToast(HttpResultUtil.requestSuccessShow(header, ""));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_set_nick_name;
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @OnClick(R.id.return_back)
    void ReturnBack() {
        quit();
    }

    /**
     * Shared cancel path for the system back key and the return_back button: result code 33 with
     * an empty Intent, kept apart from RESULT_OK, which is set only after a confirmed rename.
     */
    private void quit(){
        setResult(33,new Intent());
        finish();
    }
}
