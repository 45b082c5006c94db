/*
 * Holds the password text bound to the input field and forwards confirm clicks to the navigator,
 * which it references only weakly.
 */
package com.belvirex.linghang.ui.activity.web_guard.change_pwd;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.belvirex.basic.arch.mvvm.IViewModel;

import java.lang.ref.WeakReference;

public class ChangeWebLivePwdViewModel extends BaseObservable implements IViewModel<ChangeWebLivePwdNavigator> {

    private WeakReference<ChangeWebLivePwdNavigator> mWebGuardNavigator;

    public final ObservableField<String> password = new ObservableField<>();

    @Override
    public void setNavigator(ChangeWebLivePwdNavigator navigator) {
        mWebGuardNavigator = new WeakReference<ChangeWebLivePwdNavigator>(navigator);
    }

    @Override
    public void initialize() {
        password.set("");
    }

    public final void onConfirmClick() {
        // setNavigator must run before any click because the reference itself is dereferenced
        // here. A navigator that has been garbage-collected simply drops the click.
        if (mWebGuardNavigator.get() != null) {
            String password = this.password.get();
            mWebGuardNavigator.get().confirmClick(password);
        }
    }
}
