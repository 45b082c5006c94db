package com.belvirex.p2p.exception;

/**
 * Thrown when an operation needs the current camera and none is selected.
 */
public class CameraNullException extends Exception {
    public CameraNullException() {
        super("no current camera");
    }
}
