package com.belvirex.basic.arch.mvp;

/**
 * View side of a presenter: the states a presenter can ask its view to show.
 */
public interface IBaseView {

    void showLoading();

    void showError();

    void showErrorMsg(String message);
}
