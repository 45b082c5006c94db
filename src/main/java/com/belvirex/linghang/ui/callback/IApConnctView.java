/*
 * Single callback with no arguments or result that the implementing view must provide.
 */
package com.belvirex.linghang.ui.callback;

public interface IApConnctView {
    void toConnectCamera();
}
