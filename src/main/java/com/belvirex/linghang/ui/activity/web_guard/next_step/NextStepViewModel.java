/*
 * Holds the password shown by the next-step screen and forwards button clicks to the navigator
 * given to setNavigator.
 */
package com.belvirex.linghang.ui.activity.web_guard.next_step;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.belvirex.basic.arch.mvvm.IViewModel;

import java.lang.ref.WeakReference;

public class NextStepViewModel extends BaseObservable implements IViewModel<NextStepNavigator> {

	/**
	 * Held weakly so the view model does not keep the fragment alive; setNavigator must run before
	 * any click handler, and a collected navigator turns clicks into no-ops.
	 */
	private WeakReference<NextStepNavigator> mWebGuardNavigator;
	public final ObservableField<String> password = new ObservableField<>();

	@Override
	public void initialize() {

	}

	@Override
	public void setNavigator(NextStepNavigator navigator) {
		mWebGuardNavigator = new WeakReference<>(navigator);
	}

	/**
	 * 修改动态密码
	 */
	public final void onModifyPasswordClick() {
		if (mWebGuardNavigator.get() != null) {
			mWebGuardNavigator.get().modifyPasswordClick();
		}
	}

	/**
	 * 密码错误
	 */
	public final void onPasswordErrorClick() {
		if (mWebGuardNavigator.get() != null) {
			mWebGuardNavigator.get().passwordErrorClick();
		}
	}

	/**
	 * 返回主页面
	 */
	public final void onBackToMainActivityClick() {
		if (mWebGuardNavigator.get() != null) {
			mWebGuardNavigator.get().backToMainActivity();
		}
	}

	public void updatePassword(String pwd) {
		// Setting the observable field refreshes any view bound to password.
		password.set(pwd);
	}
}
