/*
 * Contract for asking that the cloud device list be loaded into a view.
 */
package com.belvirex.linghang.presenter.cloud;

public interface CloudDeviceListPresenter {
    public void setListViewData();
}
