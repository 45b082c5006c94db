/*
 * Callbacks for one load: start, failure message, result list, completion.
 */
package com.belvirex.linghang.base.load;

import java.util.List;

public interface BaseLoadListener<T> {

    void loadStart();

    void loadFailure(String message);

    void loadSuccess(List<T> data);

    void loadComplete();
}
