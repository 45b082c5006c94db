/*
 * Loads cloud storage service data for a set of devices and passes the outcome to a view. The
 * device id list goes to the CloudStorageModelImpl when the presenter is built, so it stays fixed
 * for the presenter's life. setListViewData then starts the model's load with a callback that
 * forwards each outcome to the matching CloudStorageView method. Besides success and plain
 * failure, the callback separates a message result, three coded errors, other errors and a token
 * error.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;

import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;
import com.belvirex.linghang.model.cloud.CloudStorageModel;
import com.belvirex.linghang.model.cloud.CloudStorageModelImpl;
import com.belvirex.linghang.ui.callback.CloudStorageView;

import java.util.List;

public class CloudStoragePresenterImpl implements CloudStoragePresenter {

    /**
     * Holds the same list reference that the constructor hands to the model.
     */
    private List<String> device_list;
    private CloudStorageModel mCloudStorageModel;
    private CloudStorageView mCloudStorageView;

    public CloudStoragePresenterImpl(CloudStorageView cloudStorageView,List<String> list){
        this.mCloudStorageView=cloudStorageView;
        this.mCloudStorageModel=new CloudStorageModelImpl(list);
        this.device_list=list;
    }

    @Override
    public void setListViewData(Context context) {
        // Each callback method maps one-to-one onto a view method, so adding an outcome to the
        // model means adding a view method as well.
        mCloudStorageModel.initStorageData(new CloudStorageModel.OnInitDataCallBack() {
            @Override
            public void onDataSuccess(List<VasListRespones> list) {
                mCloudStorageView.onInitDataSuccess(list);
            }

            @Override
            public void onDataFailed() {
                mCloudStorageView.onInitDataFailed();
            }

            @Override
            public void onResultString(String toastString) {
                mCloudStorageView.onResultToastShow(toastString);
            }

            @Override
            public void onErrrorE_000_001() {
                mCloudStorageView.onErrrorE_000_001();
            }

            @Override
            public void onErrrorE_000_002() {
                mCloudStorageView.onErrrorE_000_002();
            }

            @Override
            public void onErrrorE_000_004() {
                mCloudStorageView.onErrrorE_000_004();
            }

            @Override
            public void onErrrorOther() {
                mCloudStorageView.onErrrorOther();
            }

            @Override
            public void onTokenError() {
                mCloudStorageView.onTokenError();
            }
        });
    }
}
