/*
 * Declares the presenter call that starts a page check for a device id and ticket id.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

/**
 * 云存储
 */
public interface IBuyCloudPresenter {

    void checkVasPage(String devIdStr, String ticketId);


}
