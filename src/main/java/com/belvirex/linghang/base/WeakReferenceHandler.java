/*
 * A Handler that holds its target only weakly and drops messages once that target is collected or,
 * if it is an Activity, finishing.
 */
package com.belvirex.linghang.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler<T> extends Handler {
    public WeakReference<T> mWeakReference;

    public WeakReferenceHandler(T t) {
        mWeakReference = new WeakReference<>(t);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Filtering here rather than in handleMessage blocks posted Runnables as well as
        // handleMessage for a stale target.
        if (isGetMessage()) {
            super.dispatchMessage(msg);
        }
    }

    /***
     * 如果对象为空或者对象是activity且已经被finish掉了, 则不再处理
     *
     * @return
     */
    private boolean isGetMessage() {
        T obj = mWeakReference.get();
        if (obj == null) {
            return false;
        } else if (obj instanceof Activity) {
            if (((Activity) obj).isFinishing()) {
                return false;
            }
        }
        return true;
    }
}
