/*
 * Binds a cloud service to a device by one of two paths. onBindCloud calls the shared
 * VasOpenModelImpl instance with only the vas and device id, and forwards each outcome to the
 * ProbationView. oldBindCloud passes the vas, device id and port to the ProbationModel created in
 * the constructor, together with the caller's own callback. Results from oldBindCloud therefore go
 * to the caller and do not reach the view through this presenter.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;

import com.belvirex.linghang.model.cloud.ProbationModel;
import com.belvirex.linghang.model.cloud.ProbationModelImpl;
import com.belvirex.linghang.ui.activity.cloud.vas_open.VasOpenModelImpl;
import com.belvirex.linghang.ui.callback.ProbationView;

public class ProbationPresenterImpl implements ProbationPresenter {

    private ProbationModel mProbationModel;
    private ProbationView mProbationView;

    public ProbationPresenterImpl(ProbationView probationView){
        this.mProbationView=probationView;
        this.mProbationModel=new ProbationModelImpl();
    }

    @Override
    public void onBindCloud(Context context, String vas, String deviceId, String port, String bindKey) {
        // This path does not touch mProbationModel; only oldBindCloud uses it.
        VasOpenModelImpl.getInstance().vasOpenV2(vas, deviceId, new ProbationModel.OnBindResultCallback() {
            @Override
            public void onBindResultOther(String toastString) {
                mProbationView.onBindResultOther(toastString);
            }

            @Override
            public void onBindSuccess(String toastString) {
                mProbationView.onBindSuccess(toastString);
            }

            @Override
            public void onBindFailed() {
                mProbationView.onBindFailed();
            }

            @Override
            public void onTokenError() {
                mProbationView.onTokenError();
            }
        });
    }

    @Override
    public void oldBindCloud(String vas, String deviceId, String port, ProbationModel.OnBindResultCallback callback) {
        // The caller's callback is handed over directly, so the caller must handle success,
        // failure, message results and token errors itself.
        mProbationModel.onBindDevice(vas, deviceId,port,callback);
    }
}
