/*
 * Contract for paging through cloud video thumbnails: a fresh load, a load-more from a cursor, and
 * clearing the held items.
 */
package com.belvirex.linghang.presenter.cloud;

public interface CloudVideoListPresenter {

    public void onGetLoadMoreCloudVideoList(String currentId, String channel, String startTime, String endTime, String cursor,String position);

    public void onGetFreshCloudVideoList(String currentId, String channel, String startTime, String endTime, String cursor,String position);

    public void clearItemsData();
}
