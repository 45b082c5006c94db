/*
 * Holds a camera's uid, status and battery capacity, and the constructor maps the raw integer
 * status code onto a CameraStatus constant.
 */
package com.solvodor.zrt.p2p.bean;

/**
 * The Camera base info.
 * @ingroup CameraView 
 *
 */
public class CameraInfo {
	public static enum CameraStatus{
		ONLINE(0x10001),
		OFFLINE(0x20000),
		LOWPOWER(0x20001);
		
		private CameraStatus(int value){
			this.value = value;
		}
		private int value;
	}
	/**
	 * the device uuid.
	 */
	public String uid;
	public CameraStatus status;
	/**
	 * the battery capacity.
	 */
	public int batcap;
	public CameraInfo(String uid,int status,int batcap){
		this.uid = uid;
		switch(status){
		case 0x10001:
			this.status = CameraStatus.ONLINE;
			break;
		case 0x20000:
			this.status = CameraStatus.OFFLINE;
			break;
		case 0x20001:
			this.status = CameraStatus.LOWPOWER;
			break;
		// Any unrecognised code, including zero or a negative value, becomes OFFLINE rather than
		// being rejected.
		default:
			this.status = CameraStatus.OFFLINE;
		}
		this.batcap = batcap;
	}
}
