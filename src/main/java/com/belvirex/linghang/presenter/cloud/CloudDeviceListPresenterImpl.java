/*
 * Loads the cloud device list and relays the outcome to a view. setListViewData asks the
 * CloudDeviceListModel created in the constructor to fetch the list. The anonymous callback passes
 * each of the model's four outcomes to the matching CloudDeviceListView method: success with a
 * list, failure with a message, plain failure and token error.
 */
package com.belvirex.linghang.presenter.cloud;

import com.belvirex.linghang.data.bean.cloud.CloudListData;
import com.belvirex.linghang.model.cloud.CloudDeviceListModel;
import com.belvirex.linghang.model.cloud.CloudDeviceListModelImpl;
import com.belvirex.linghang.ui.callback.CloudDeviceListView;

import java.util.List;

public class CloudDeviceListPresenterImpl implements CloudDeviceListPresenter {

    private CloudDeviceListModel mCloudDeviceListModel;
    private CloudDeviceListView mCloudDeviceListView;

    public CloudDeviceListPresenterImpl(CloudDeviceListView cloudDeviceListView){
        this.mCloudDeviceListView=cloudDeviceListView;
        this.mCloudDeviceListModel=new CloudDeviceListModelImpl();
    }

    @Override
    public void setListViewData() {
        // Each call registers a new callback, and the view hears nothing until the model invokes
        // one of its four methods.
        mCloudDeviceListModel.initDeviceList(new CloudDeviceListModel.OnInitDataCallBack() {
            @Override
            public void onDataSuccess(List<CloudListData> list) {
                mCloudDeviceListView.onGetListDataSuccess(list);
            }

            @Override
            public void onDataFailedResult(String toastString) {
                mCloudDeviceListView.onGetListDataFailedResult(toastString);
            }

            @Override
            public void onDataFailed() {
                mCloudDeviceListView.onGetListDataFailed();
            }

            @Override
            public void onTokenError() {
                mCloudDeviceListView.onTokenError();
            }
        });
    }
}
