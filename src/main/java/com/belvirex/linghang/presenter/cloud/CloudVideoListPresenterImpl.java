/*
 * Fetches cloud video thumbnail lists through one CloudVideoListModelImpl and relays the results
 * to one of two view types. The constructor decides which view is set. The CloudVideoListView
 * constructor serves the interface's fresh and load-more calls, the CameraPlayerView constructor
 * serves getCloudVideoList, and the field for the other view stays null. Fresh and load-more pass
 * a cursor and position into the model and receive a list with a new cursor and position, which
 * are forwarded to the view.
 */
package com.belvirex.linghang.presenter.cloud;

import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;
import com.belvirex.linghang.model.cloud.CloudThumbnailListModel;
import com.belvirex.linghang.model.cloud.CloudVideoListModelImpl;
import com.belvirex.linghang.ui.callback.CameraPlayerView;
import com.belvirex.linghang.ui.callback.CloudVideoListView;

import java.util.List;

public class CloudVideoListPresenterImpl implements CloudVideoListPresenter {

    /**
     * One model per presenter, shared by every loading method and by clearItemsData.
     */
    private CloudThumbnailListModel mCloudVideoListModel;
    /**
     * Set only by the CloudVideoListView constructor, and the target of all fresh and load-more
     * results.
     */
    private CloudVideoListView mCloudVideoListView;
    /**
     * Set only by the CameraPlayerView constructor, and the target of getCloudVideoList results.
     */
    private CameraPlayerView mCameraPlayerView;

    public CloudVideoListPresenterImpl(CloudVideoListView videoListView) {
        this.mCloudVideoListView = videoListView;
        this.mCloudVideoListModel = new CloudVideoListModelImpl();
    }

    public CloudVideoListPresenterImpl(CameraPlayerView videoListView) {
        this.mCameraPlayerView = videoListView;
        this.mCloudVideoListModel = new CloudVideoListModelImpl();
    }

    @Override
    public void onGetLoadMoreCloudVideoList(String currentId, String channel, String startTime, String endTime, String cursor,String position) {
        mCloudVideoListModel.getLoadMoreThumbnailList(currentId, channel, startTime, endTime, cursor,position, new CloudThumbnailListModel.OnLoadMoreCallback() {
            @Override
            public void onLoadThumbnailListSuccess(List<Object> list, String cursor,String position) {
                // The cursor and position sent to the view come from the model's callback, because
                // these parameters shadow the method's own arguments of the same names.
                mCloudVideoListView.onGetLoadMoreDataSuccess(list, cursor,position);
            }

            @Override
            public void onLoadThumbnailListFailed() {
                mCloudVideoListView.onGetLoadMoreDataFailed();
            }

            @Override
            public void onLoadThumbnailListFailedResult(String toastString) {
                // Message failures from both load-more and fresh loads go to the same
                // onFailedResult method.
                mCloudVideoListView.onFailedResult(toastString);
            }

            @Override
            public void onTokenError() {
                mCloudVideoListView.onTokenError();
            }
        });
    }

    @Override
    public void onGetFreshCloudVideoList(String currentId, String channel, String startTime, String endTime, String cursor,String position) {
        mCloudVideoListModel.getFreshThumbnailList(currentId, channel, startTime, endTime, cursor,position, new CloudThumbnailListModel.OnFreshCallback() {
            @Override
            public void onFreshThumbnailListSuccess(List<Object> list, String cursor,String position) {
                mCloudVideoListView.onGetFreshDataSuccess(list, cursor,position);
            }

            @Override
            public void onFreshThumbnailListFailed() {
                mCloudVideoListView.onGetFreshDataFailed();
            }

            @Override
            public void onFreshThumbnailListFailedResult(String toastString) {
                mCloudVideoListView.onFailedResult(toastString);
            }

            @Override
            public void onTokenError() {
                mCloudVideoListView.onTokenError();
            }
        });
    }

    @Override
    public void clearItemsData() {
        // Delegates straight to the model, and no view callback follows.
        mCloudVideoListModel.clearItemData();
    }

    /**
     * Unlike the other loaders, this one hands the whole CloudThumbnailListRsp to the camera
     * player view instead of a list with a cursor and position, and it passes direction where the
     * others pass position.
     */
    public void getCloudVideoList(String deviceId, String channel, String starTime, String endTime, String cursor, String direction) {
        mCloudVideoListModel.getCloudVideoList(deviceId, channel, starTime, endTime, cursor, direction, new CloudThumbnailListModel.OnListCallBack(){

            @Override
            public void onThumbnailListSuccess(CloudThumbnailListRsp cloudThumbnailListRsp) {
                mCameraPlayerView.onGetDataSuccess(cloudThumbnailListRsp);
            }

            @Override
            public void onThumbnailListFailed() {
                mCameraPlayerView.onGetDataFailed();
            }

            @Override
            public void onThumbnailListFailedResult(String toastString) {
                mCameraPlayerView.onGetDataFailedResult(toastString);
            }

            @Override
            public void onTokenError() {
                // Token errors on this path go to a separately named view method,
                // onCameraPlayerViewTokenError.
                mCameraPlayerView.onCameraPlayerViewTokenError();
            }
        });
    }
}
