/*
 * Retrofit calls for the version-two cloud endpoints: app and firmware upgrade checks and the VAS
 * package flow. Most wrap results in BaseResponseV2, but getVasList and vasProvision use
 * BaseResponseToVasListV2 instead, so their payload arrives through that other envelope.
 */
package com.belvirex.linghang.data.api.v2;

import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.data.bean.v2.BaseResponseToVasListV2;
import com.belvirex.linghang.data.bean.v2.cloud.pay.CardTicketExchangeRespone;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasOpenRespone;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasPageRespone;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasProvisionRespone;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface CloudApiV2 {

    /**
     * The two dm paths start with a slash, so Retrofit resolves them from the host root and drops
     * any path in the base URL, while the pay paths without one are appended to the base URL's
     * path.
     */
    @POST("/v2/dm/query_app_upgrade_task")
    Observable<BaseResponseV2<AppUpdateResponse>> checkAppUpdate();

    @POST("/v2/dm/query_device_upgrade_task")
    Observable<BaseResponseV2<FirmwareUpdateResponse>> checkDeviceUpdate();

    /**
     * 检查vas服务页面配置
     */
    @POST("v2/pay/vas_page")
    Observable<BaseResponseV2<VasPageRespone>> checkVasPage();

    /**
     * 激活可领取的VAS套餐
     */
    @POST("v2/pay/claim_vas_pkg")
    Observable<BaseResponseV2<NewVasPkg>> claimVasPkg();

    /**
     * 兑换时光券
     */
    @POST("v2/pay/exchange_card_ticket")
    Observable<BaseResponseV2<CardTicketExchangeRespone>> cardTicketExchange(
    );

    /**
     * 获取当前用户的所有有效套餐和可用套餐
     */
    @POST("v2/pay/my_vas_pkg")
    Observable<BaseResponseToVasListV2<VasListRespones>> getVasList();

    /**
     * 根据购买的套餐进行开通VAS服务
     */
    @POST("v2/pay/vas_open")
    Observable<BaseResponseV2<VasOpenRespone>> vasOpen();

    /**
     * 根据指定的设备进行绑定VAS服务
     */
    @POST("v2/pay/vas_provision")
    Observable<BaseResponseToVasListV2<VasProvisionRespone>> vasProvision();

}
