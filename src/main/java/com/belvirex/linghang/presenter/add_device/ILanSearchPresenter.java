/*
 * Contract for a device found on the LAN: fetch its UID, check progress, bind it and look up its
 * owner.
 */
package com.belvirex.linghang.presenter.add_device;

import com.belvirex.linghang.data.bean.base.SearchResult;

public interface ILanSearchPresenter {

    void getDeviceUid(SearchResult searchResult);

    void queryDeviceAccessProgress(String uid);

    void deviceBind2Server(String baseUrl, String uid);

    void checkDeviceOwner(String deviceId);


}
