package com.belvirex.p2p.presenter;

/**
 * The project's IOTC callback type. It adds no methods, so an implementation is also accepted as
 * the library listener by Camera.registerIOTCListener.
 */
public interface IRegisterIOTCListener extends com.tutk.IOTC.IRegisterIOTCListener {
}
