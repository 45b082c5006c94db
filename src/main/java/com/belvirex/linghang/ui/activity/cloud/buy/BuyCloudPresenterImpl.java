/*
 * Connects an IBuyCloudView to several cloud model singletons and passes model callbacks on to the
 * view. The constructor stores the view and looks up the buy, provision, card-ticket, open and
 * list models. checkVasPage shows progress and calls vasOpen on the open model with this presenter
 * as the listener. onSuccess and onVasTypeError hide progress and report to the view, while the
 * two check-failure callbacks only forward to the view.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange.CardTicketExchangeModelImpl;
import com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange.ICardTicketExchangeModel;
import com.belvirex.linghang.ui.activity.cloud.vas_list.IVasListModel;
import com.belvirex.linghang.ui.activity.cloud.vas_list.VasListModelImpl;
import com.belvirex.linghang.ui.activity.cloud.vas_open.IVasOpenModel;
import com.belvirex.linghang.ui.activity.cloud.vas_open.VasOpenModelImpl;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.IVasProvisionModel;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.VasProvisionModelImpl;

public class BuyCloudPresenterImpl extends BasePresenter<IBuyCloudView> implements
        IBuyCloudPresenter,
        IBuyCloudModel.OnCheckVasPageListener,
        IVasProvisionModel.OnVasProvisionListener,
        ICardTicketExchangeModel.OnExchangeListener,
        IVasListModel.OnVasListListener,
        IVasOpenModel.OnVasOpenListener {

    private IBuyCloudView buyCloudView;
    private IBuyCloudModel buyCloudModel;
    private IVasProvisionModel vasProvisionModel;
    private ICardTicketExchangeModel cardTicketExchangeModel;
    private IVasOpenModel vasOpenModel;
    private IVasListModel vasListModel;

    /**
     * The view is not checked here; each method checks it for null before each use.
     */
    public BuyCloudPresenterImpl(IBuyCloudView buyCloudView) {
        this.buyCloudView = buyCloudView;
        this.buyCloudModel = BuyCloudModelImpl.getInstance();
        this.vasProvisionModel = VasProvisionModelImpl.getInstance();
        this.cardTicketExchangeModel = CardTicketExchangeModelImpl.getInstance();
        this.vasOpenModel = VasOpenModelImpl.getInstance();
        this.vasListModel = VasListModelImpl.getInstance();
    }

    /**
     * The second vasOpen argument is a fixed string, and the result comes back through this
     * presenter's listener methods.
     */
    @Override
    public void checkVasPage(String devUid, String ticketId) {

        if(null != buyCloudView)
            buyCloudView.showProgress();

        if(null != vasOpenModel)
            vasOpenModel.vasOpen(devUid, "005ae505f8b032cf8405942f701ab1fa", this);
    }

    /**
     * The error is reported first and progress hidden after, both under one null check.
     */
    @Override
    public void onVasTypeError() {
        if(null != buyCloudView) {
            buyCloudView.onVasTypeError();
            buyCloudView.hideProgress();
        }
    }

    @Override
    public void onCheckFailure() {
        if (null != buyCloudView)
            buyCloudView.onCheckVasPageFailure();
    }

    @Override
    public void onCheckFailureResult(String msg) {
        if (null != buyCloudView)
            buyCloudView.onCheckVasPageFailureResult(msg);
    }

    /**
     * Progress is hidden before success is reported, so the view's success handler sees no
     * spinner.
     */
    @Override
    public void onSuccess() {
        if (null != buyCloudView) {
            buyCloudView.hideProgress();
            buyCloudView.onCheckVasPageSuccess();
        }
    }

    @Override
    public void getVasListFailure() {

    }

    @Override
    public void getVasListFailureResult(String msg) {

    }

    @Override
    public void onExchangeFailure() {

    }

    @Override
    public void onExchangeFailureResult(String msg) {

    }

    @Override
    public void onOpenFailure() {

    }

    @Override
    public void onOpenFailureResult(String msg) {

    }

    @Override
    public void onProvisionFailure() {

    }

    @Override
    public void onProvisionFailureResult(String msg) {

    }

    @Override
    public void onSubscribeIdError() {

    }

    @Override
    public void onTicketError() {

    }
}
