/*
 * A model that loads its data and reports through a load listener.
 */
package com.belvirex.linghang.base.mvp;

import com.belvirex.linghang.base.load.BaseLoadListener;

public interface IModel<T> {
    void getData(BaseLoadListener<T> listener);
}
