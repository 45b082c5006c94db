/*
 * Checks a cloud card password by picking one of two backends from the type string. The
 * "ONLY_OLD_CS" type goes through a CloudCardModel, and its callback forwards each result
 * unchanged to the CloudCardView given at construction. Every other type goes to the shared
 * CardTicketExchangeModelImpl instance, which receives the Bundle and does not report back through
 * this presenter.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvirex.linghang.data.bean.cloud.CloudCardData;
import com.belvirex.linghang.model.cloud.CloudCardModel;
import com.belvirex.linghang.model.cloud.CloudCardModelImpl;
import com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange.CardTicketExchangeModelImpl;
import com.belvirex.linghang.ui.callback.CloudCardView;

public class CloudCardPresenterImpl implements CloudCardPresenter {

    /**
     * Receives every result of the "ONLY_OLD_CS" check and is set once in the constructor.
     */
    private CloudCardView mCardView;

    private CloudCardModel mCloudCardModel;

    public CloudCardPresenterImpl(CloudCardView cardView){
        this.mCardView=cardView;
        mCloudCardModel=new CloudCardModelImpl();
    }

    @Override
    public void onCheckCardPassword(Context context, String type, String password,Bundle bundle) {
        // The match ignores case, so "only_old_cs" takes this branch, while a null or empty type
        // falls through to the else branch.
        if(!TextUtils.isEmpty(type) && "ONLY_OLD_CS".equalsIgnoreCase(type)){
            mCloudCardModel.onVerificationCard(context, password, new CloudCardModel.OnVerificationCallback() {
                @Override
                public void onResultString(String toastString) {
                    mCardView.onResultString(toastString);
                }

                @Override
                public void onSuccess(CloudCardData cardData) {
                    mCardView.onCardSuccess(cardData);
                }

                @Override
                public void onFailed() {
                    mCardView.onCardFailed();
                }

                @Override
                public void onTokenError() {
                    mCardView.onTokenError();
                }
            });
        }else{
            // The Bundle is used only on this path; the "ONLY_OLD_CS" path ignores it.
            CardTicketExchangeModelImpl.getInstance().checkCardPassword(context,password,bundle);
        }
    }
}
