/*
 * Screen for changing the device's web live-view password. The bound confirm button reaches
 * confirmClick through ChangeWebLivePwdViewModel. confirmClick checks the typed text with
 * ZhengZeUtil.isPassword20 and dispatches the MQTT set-password command. The device's reply
 * arrives later as a WebLiveSetPasswdCmdRspEvent on the main thread and is reported with a toast.
 */
package com.belvirex.linghang.ui.activity.web_guard.change_pwd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.databinding.ChangeWebLivePwdBinding;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveSetPasswdCmdRspEvent;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.ZhengZeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeWebLivePwdFragment extends BaseFragment<ChangeWebLivePwdViewModel, ToolbarViewModel> implements ChangeWebLivePwdNavigator {

    private ChangeWebLivePwdBinding mChangeWebLivePwdBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mChangeWebLivePwdBinding = ChangeWebLivePwdBinding.inflate(inflater, container, false);
        // initialize resets the password field to an empty string, so each newly created view
        // starts with a blank entry.
        mChangeWebLivePwdBinding.setViewModel(mViewModel);
        mViewModel.initialize();
        mChangeWebLivePwdBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.change_weblive_pwd);
        return mChangeWebLivePwdBinding.getRoot();
    }

    @Override
    protected ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    protected ChangeWebLivePwdViewModel createViewModel() {
        return new ChangeWebLivePwdViewModel();
    }

    /**
     * 1、检查密码格式是否正确；
     * 2、调用mqtt设置密码；
     * */
    @Override
    public void confirmClick(String password) {
        // 判断密码是否合法
        if (TextUtils.isEmpty(password)) password = "";
        // A null entry was turned into an empty string just above, so this check never receives
        // null. Text it rejects only shows a toast asking for a correctly formatted password and
        // sends nothing.
        if (ZhengZeUtil.isPassword20(password)) {
            // Mqtt 消息发送
            DeviceListUtil.getInstance().dispatch(CommandFactory.setWebLivePassword(password));
        } else {
            ToastUtil.showToast("请输入正确格式的密码");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WebLiveSetPasswdCmdRspEvent event) {
        if (event != null) {
            // Success needs both command number 66441 and status 0. Any other event of this type,
            // including one with a different command number, shows the failure toast, while a null
            // event is ignored.
            if (66441 == event.getCmd() && event.getStatus() == 0) {
                LogUtil.i("Hwq", "用户设置web直播密码 status = " + event.getStatus());
                ToastUtil.showToast("修改观看密码成功");
            } else {
                ToastUtil.showToast("用户设置web直播密码失败");
            }
        }
    }

    @Override
    public void onBackPress() {
        finishFragment();
    }
}
