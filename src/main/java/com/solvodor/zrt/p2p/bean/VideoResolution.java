package com.solvodor.zrt.p2p.bean;

/**
 * Video frame-rate level of the camera (0, 1, 2 on the wire).
 */
public enum VideoResolution {
    LOW, MIDDLE, HIGHT
}
