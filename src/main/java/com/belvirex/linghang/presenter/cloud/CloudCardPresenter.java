/*
 * Contract for checking a cloud card password, with an optional Bundle of extra data.
 */
package com.belvirex.linghang.presenter.cloud;

import android.content.Context;
import android.os.Bundle;

public interface CloudCardPresenter {
    void onCheckCardPassword(Context context,String type,String password,Bundle bundle);
}
