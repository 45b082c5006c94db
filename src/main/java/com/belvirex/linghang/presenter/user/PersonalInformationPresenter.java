/*
 * Logs the user out through the shared PersonalInfoModelImpl and reports the result to the
 * personal-information view. logout returns without making a request or calling the view if the
 * token or user id is empty. Otherwise the request runs on the io scheduler and its result is
 * observed on the main thread. A "200" code calls onLogoutSuccess, and any other code calls
 * onLogoutFailed.
 */
package com.belvirex.linghang.presenter.user;

import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.person_info.IPersonalInfoPresenter;
import com.belvirex.biz_am.belvirex.person_info.PersonalInformationView;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.data.bean.user.LogoutResultBean;
import com.belvirex.linghang.model.user.PersonalInfoModelImpl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalInformationPresenter extends BasePresenter<PersonalInformationView> implements IPersonalInfoPresenter {
    private static final String TAG = "PersonalInformationPres";
    private PersonalInformationView personalInformationView;
    private PersonalInfoModelImpl personalInfoModel;

    public PersonalInformationPresenter(PersonalInformationView view) {
        this.personalInformationView = view;
        // The model comes from getInstance, so every presenter uses the instance it returns.
        this.personalInfoModel = PersonalInfoModelImpl.getInstance();
    }

    @Override
    public void logout(String token, String userId) {
        // An empty or null token, and likewise an empty user id, ends the call silently. The view
        // gets no callback, so it cannot tell this case from a request still in progress.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Both values go to the model only after they pass the checks above.
        personalInfoModel.logout(token, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponse<LogoutResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponse<LogoutResultBean> response) {
                        // A null error code fails equalsIgnoreCase and is reported as a failed
                        // logout. The LogoutResultBean body is not read.
                        if ("200".equalsIgnoreCase(response.getErrorNo())) {
                            personalInformationView.onLogoutSuccess();
                        } else {
                            personalInformationView.onLogoutFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors are logged, and the view receives onLogoutFailed.
                        LogUtil.d(TAG, "onError -> " + e);
                        LogUtil.d(TAG, "onError -> " + e.getMessage());
                        personalInformationView.onLogoutFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Completion only logs. The view was already told in onNext or onError.
                        LogUtil.d(TAG, "onComplete");
                    }
                });

    }
}
