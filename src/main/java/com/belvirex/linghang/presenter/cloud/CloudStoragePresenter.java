/*
 * Contract for loading cloud storage data into a view, given a Context.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;

public interface CloudStoragePresenter {
    public void setListViewData(Context context);
}
