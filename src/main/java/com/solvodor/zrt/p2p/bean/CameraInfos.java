package com.solvodor.zrt.p2p.bean;

/**
 * The camera's name, its SD card text and size, as getCameraInfo reads them.
 */
public class CameraInfos {
    public String sd;
    public String name;
    public int size;

    public CameraInfos(String sd, String name, int size) {
        this.sd = sd;
        this.name = name;
        this.size = size;
    }
}
