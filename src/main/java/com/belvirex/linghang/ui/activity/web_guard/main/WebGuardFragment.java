/*
 * First step of the web-guard flow: shows instructions for opening the device's web player in a
 * browser. On each resume it builds the instruction text from WebGuardActivity.IP and pushes it
 * into WebGuardViewModel's tips field. The view model's click handlers call back here to open
 * NextStepFragment or to show a dialog for a page that won't open. Back press closes the whole
 * activity.
 */
package com.belvirex.linghang.ui.activity.web_guard.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.linghang.R;
import com.belvirex.linghang.databinding.WebGuarderBinding;
import com.belvirex.linghang.ui.activity.web_guard.WebGuardActivity;
import com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepFragment;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.linghang.ui.dialog.WebGuardDialog;

public class WebGuardFragment extends BaseFragment<WebGuardViewModel, ToolbarViewModel> implements WebGuardNavigator{

    private WebGuarderBinding mWebGuardBinding;

    @Override
    protected ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    protected WebGuardViewModel createViewModel() {
        return new WebGuardViewModel();
    }


    public static WebGuardFragment newInstance() {
        WebGuardFragment fragment = new WebGuardFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebGuardBinding = WebGuarderBinding.inflate(inflater, container, false);
        mWebGuardBinding.setViewModel(mViewModel);
        mViewModel.initialize();
        mWebGuardBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.web_guard_title);
        return mWebGuardBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // IP is read on every resume, so an address the activity re-resolved on its own resume is
        // shown without recreating the view.
        setIP(WebGuardActivity.IP);
    }

    public void setIP(String ip) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("1、请确保电脑和设备在同一个局域网中\n2、打开浏览器，输入地址：\n");
        stringBuilder.append("http://" + ip + "/web_play.html\n3、若成功进入播放界面请点击下一步\n");
        // Skips the update while no view model exists yet.
        if (mViewModel != null) {
            mViewModel.updateAddress(stringBuilder.toString());
        }
    }

    @Override
    public void nextStepActivity() {
        startFragment(new NextStepFragment());
    }

    @Override
    public void webPageCantOpenClick() {
        new WebGuardDialog(getProxyActivity()).showDialog(
                getResources().getString(R.string.web_page_cant_open_title),
                getResources().getString(R.string.web_page_cant_open_content));
    }

    @Override
    public void onBackPress() {
        finishActivity();
    }
}
