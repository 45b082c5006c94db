/*
 * Shows the web live-view guard step and fetches the device's dynamic password each time the
 * screen resumes. onResume shows a waiting dialog and dispatches the request. The reply arrives on
 * the main thread as a WebLiveCmdRspEvent, which either fills the view model's password field or
 * shows a failure toast, then closes the dialog. The view model calls back into the navigator
 * methods here to open the error help dialog, the password change screen or the device list, and
 * to handle the toolbar back press.
 */
package com.belvirex.linghang.ui.activity.web_guard.next_step;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.databinding.NextStepBinding;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveCmdRspEvent;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdFragment;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.linghang.ui.dialog.DialogHelper;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.dialog.WebGuardDialog;
import com.belvirex.linghang.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextStepFragment extends BaseFragment<NextStepViewModel, ToolbarViewModel> implements NextStepNavigator {
	private NextStepBinding mNextStepBinding;

	@Override
	protected ToolbarViewModel createToolbarViewModel() {
		return new ToolbarViewModel();
	}

	@Override
	protected NextStepViewModel createViewModel() {
		return new NextStepViewModel();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// attachToParent is false because the fragment manager adds the returned root to container
		// itself.
		mNextStepBinding = NextStepBinding.inflate(inflater, container, false);
		mNextStepBinding.setViewModel(mViewModel);
		mViewModel.initialize();

		mNextStepBinding.setToolBar(mToolbarViewModel);
		mToolbarViewModel.setTitle(R.string.web_guard_title);
		return mNextStepBinding.getRoot();

	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the password change screen fetches the
		// password again; the dialog stays up until onResponse dismisses it.
		DialogHelper.showToDismissDialog(getProxyActivity(),"加载中，请稍后");
		DeviceListUtil.getInstance().dispatch(CommandFactory.getWebLivePassword(1));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponse(WebLiveCmdRspEvent event) {
		// Any event that is not a successful reply to this command, including replies to other
		// commands, shows the failure toast; the waiting dialog is closed in every case, even for
		// a null event.
		if (event != null) {
			// 66439: 获取web直播动态密码的命令
			if (66439 == event.getCmd() && event.getStatus() == 0) {
				mViewModel.updatePassword(event.getPassword());
				LogUtil.i("Qrs","获取web直播动态密码成功");
			}else{
				ToastUtil.showToast("获取web直播动态密码失败");
			}
		}
		NormalDialog.getInstance().dismissWaitingDialog();
	}

	public void startClearTopActivity(String intentPram,Activity activity,Class targetClass) {
		Intent intent = new Intent(activity, targetClass);
		// CLEAR_TOP finishes the activities above an existing instance of targetClass in the task,
		// so the user lands back on it; intentPram is stored under the extra key OnRefresh.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("OnRefresh", intentPram);
		startActivity(intent);

	}

	@Override
	public void passwordErrorClick() {
		new WebGuardDialog(getProxyActivity()).showDialog("提示密码错误？","可以尝试重启设备后再次登录APP，再次获取密码后重试\n");

	}

	@Override
	public void backToMainActivity() {
		startClearTopActivity("OnRefresh",getProxyActivity(), MainDeviceListActivity.class);
	}

	@Override
	public void modifyPasswordClick() {
		startFragment(new ChangeWebLivePwdFragment());

	}

	@Override
	public void onBackPress() {
		finishFragment();
	}
}
