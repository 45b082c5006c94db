/*
 * Shows a device's battery level and charging state. onCreate registers with EventBus, looks up
 * the device by dev_uid, stores the uid in CameraStatus.UID and dispatches the power query.
 * Replies arrive as DevicePowerResponseEvent on the main thread. A successful reply updates the
 * stored values, the device's charging status and both views. Back and the return button finish
 * with result code 16 and the last known capacity. The activity unregisters from EventBus in
 * onDestroy.
 */
package com.belvirex.linghang.ui.activity.setting.pir_setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.device_power.DevicePowerResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricManagerActivity extends BaseActivity {

    @BindView(R.id.tv_electric_values)
    TextView tv_electric_values;

    @BindView(R.id.tv_electric_status)
    TextView tv_electric_status;

    private String devUID;
    //设备
    private DeviceBean mDevice = null;
    //电量
    private int electricValues;
    //状态
    private int electricStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_electric_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the query is dispatched lets this activity receive the reply.
        EventBus.getDefault().register(this);

        devUID = getIntent().getExtras().getString("dev_uid");
        mDevice = DeviceUtil.getDeviceBeanById(devUID) ;
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("电源管理");

        // A static shared field, set before the power command is dispatched.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.getPowers());

        // Initial render with the default 0 values: "未充电" and the percent_one background.
        setPowerStatus(electricStatus);
        if (tv_electric_values != null) {
            setElectric(electricValues);
        }
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @OnClick(R.id.return_back)
    void returnBackClick() {
        quit();
    }

    /**
     * 退出并返回电量
     */
    private void quit(){
        Intent intent = new Intent();
        intent.putExtra("electricValues", electricValues );
        // Result code 16 carries the last received capacity, or 0 if no successful reply came.
        this.setResult(16, intent);
        finish();
    }

    /**
     * Thresholds: above 70 is four bars, 41 to 70 three, 21 to 40 two, and 20 or below one. For
     * example, 70 gives three bars and 45 also gives three.
     */
    private void setElectric(int electric){
        if (electric > 70){
            tv_electric_values.setBackgroundResource(R.drawable.percent_four);
        }else if (electric > 40){
            tv_electric_values.setBackgroundResource(R.drawable.percent_three);
        }else if (electric > 20){
            tv_electric_values.setBackgroundResource(R.drawable.percent_two);
        }else {
            tv_electric_values.setBackgroundResource(R.drawable.percent_one);
        }
    }

    /**
     * A status other than 0, 1 or 2 leaves the text unchanged.
     */
    private void setPowerStatus(int status){
        if (status == 0){  // 未充电
            if (tv_electric_status != null)
                tv_electric_status.setText("未充电");
        }else if (status == 1){//充电中
            if (tv_electric_status != null)
                tv_electric_status.setText("充电中");
        }else if (status == 2){ // 电满
            if (tv_electric_status != null)
                tv_electric_status.setText("电满");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMqtt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DevicePowerResponseEvent responseEvent) {
        LogUtil.i("getStatus = " + responseEvent.getStatus());
        LogUtil.i("getCmd" + responseEvent.getCmd());
        if (responseEvent != null) {
            // Only command 66432 with status 0 updates the state; any other event still dismisses
            // the waiting dialog below.
            if (66432 == responseEvent.getCmd() &&
                    0 == responseEvent.getStatus()) {
                if (mDevice != null) {
                    mDevice.setChargingStatus(responseEvent.getChargingStatus());
                }
                electricStatus = responseEvent.getChargingStatus();
                electricValues = responseEvent.getCapacity();
                setPowerStatus(electricStatus);
                if (tv_electric_values != null) {
                    setElectric(electricValues);
                }
            }
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    private void releaseMqtt(){
        EventBus.getDefault().unregister(this);
    }
}
