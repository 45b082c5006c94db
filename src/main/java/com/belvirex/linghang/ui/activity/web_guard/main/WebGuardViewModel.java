/*
 * Holds the instruction text shown by the web-guard screen and turns button clicks into navigator
 * calls. The navigator is held weakly so the view model does not keep the fragment reachable.
 */
package com.belvirex.linghang.ui.activity.web_guard.main;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.belvirex.basic.arch.mvvm.IViewModel;

import java.lang.ref.WeakReference;

public class WebGuardViewModel extends BaseObservable implements IViewModel<WebGuardNavigator>{

    private WeakReference<WebGuardNavigator> mWebGuardNavigator;

    public final ObservableField<String> tips = new ObservableField<>();

    @Override
    public void setNavigator(WebGuardNavigator navigator) {
        mWebGuardNavigator = new WeakReference<WebGuardNavigator>(navigator);
    }

    @Override
    public void initialize() {

    }

    public final void onWebPageCantOpenClick() {
        // A click is dropped once the navigator is collected, and setNavigator has to run first or
        // the reference is null.
        if (mWebGuardNavigator.get() != null) {
            mWebGuardNavigator.get().webPageCantOpenClick();
        }
    }

    public final void nextStopBtnClick() {
        if (mWebGuardNavigator.get() != null) {
            mWebGuardNavigator.get().nextStepActivity();
        }
    }

    /**
     * Receives the whole instruction text built by WebGuardFragment.setIP, not just the address.
     */
    public void updateAddress(String ip) {
        tips.set(ip);
    }
}
