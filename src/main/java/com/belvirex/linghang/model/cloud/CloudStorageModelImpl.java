/*
 * Keeps the device list given at construction and passes it, with the caller's callback, to the
 * shared VasListModelImpl instance on each initStorageData call.
 */
package com.belvirex.linghang.model.cloud;

import com.belvirex.linghang.ui.activity.cloud.vas_list.VasListModelImpl;

import java.util.List;

/**
 * 云存储包月管理界面 Model 层实现接口。
 */
public class CloudStorageModelImpl implements CloudStorageModel{
    private List device_list;

    public CloudStorageModelImpl(List device_list) {
        this.device_list=device_list;
    }

    @Override
    public void initStorageData(OnInitDataCallBack onInitDataCallBack) {
        VasListModelImpl.getInstance().getCloudStoragePackageResult(device_list, onInitDataCallBack);
    }
}
