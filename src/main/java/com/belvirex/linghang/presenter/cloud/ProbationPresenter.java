/*
 * Contract for binding a cloud service to a device, by an older path and a newer path.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;

import com.belvirex.linghang.model.cloud.ProbationModel;

public interface ProbationPresenter {
    public void oldBindCloud(String vas,String deviceId,String port,ProbationModel.OnBindResultCallback callback);

    public void onBindCloud(Context context, String vas,String deviceId,String port, String bindKey);

}
