/*
 * Turns a P2P connection into camera and station control calls. Most getters send a command code
 * with a zero-filled four-byte payload, read the reply into a fixed buffer and decode
 * little-endian ints from it; setters only send and return the send result. Station calls (camera
 * list, wake, delete) instead serialize a protobuf client command and parse a protobuf server
 * response. Every call first reads the connection through getP2P and returns -1 or null when it is
 * null, which is the state after a successful deinitialize. The audio and video callbacks are held
 * weakly and handed to P2P in init and startStream, so the caller must keep its own strong
 * references.
 */
package com.solvodor.zrt.p2p;

import android.text.TextUtils;

import com.google.protobuf.CodedOutputStream;
import com.solvodor.zrt.p2p.bean.CameraInfo;
import com.solvodor.zrt.p2p.bean.CameraInfos;
import com.solvodor.zrt.p2p.bean.ListEventReq;
import com.solvodor.zrt.p2p.bean.ListEventResp;
import com.solvodor.zrt.p2p.bean.PirSensor;
import com.solvodor.zrt.p2p.bean.VideoResolution;
import com.solvodor.zrt.p2p.proto.Command;
import com.solvodor.zrt.p2p.proto.Station;
import com.solvodor.zrt.p2p.utils.Packet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZRTAPI {
	/**
	 * Shared connection, read and written through the synchronized getP2P and setP2P; it becomes
	 * null once deinitialize succeeds.
	 */
	private P2P mP2P;
	/**
	 * Weak references let the callbacks be collected if the caller drops them; get() then yields
	 * null, and that null is passed on to P2P.
	 */
	private WeakReference<OnReceiveAudioData> mAudioCallBack;
	private WeakReference<OnReceiveVideoData> mVideoCallBack;

	public ZRTAPI(P2P p2p, OnReceiveAudioData audioCallBack,
			OnReceiveVideoData videoCallBack) {
		mP2P = p2p;
		mAudioCallBack = new WeakReference<OnReceiveAudioData>(audioCallBack);
		mVideoCallBack = new WeakReference<OnReceiveVideoData>(videoCallBack);
	}

	public boolean init() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return false;
		}

		return p2p.init(mAudioCallBack.get(), mVideoCallBack.get());
	}

	/**
	 * Not synchronized, so audio can be sent while another thread holds the lock for a command
	 * exchange.
	 */
	public int sendAudioData(byte[] data, int datalen, byte[] ipaddr,
			int ipaddrlen) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		return p2p.sendAudioData(data, datalen, ipaddr, ipaddrlen);
	}

	public synchronized void setOnConnectedErrorListener(
			OnConnectedError listener) {
		P2P p2p = getP2P();
		if (null != p2p) {
			p2p.setOnConnectedErrorListener(listener);
		}
	}

	public synchronized int getPlayVolume() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		// Two distinct failure codes: -1 when there is no connection or the send fails, -2 when
		// the reply cannot be received.
		if (p2p.sendCmd(4353, new byte[4], 4) < 0) {
			return -1;
		}

		byte[] recv = new byte[20];
		if (p2p.receiveCmd(4353, recv) < 0) {
			return -2;
		}
		// Volume is the first four reply bytes, little-endian; bytes 0x32 0 0 0 give 50.
		return Packet.byteArrayToInt_Little(recv, 0);
	}

	public synchronized int setPlayVolume(int vol) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		return p2p.sendCmd(4352,
				Packet.intToByteArray_Little(vol), 4);
	}

	/*
	 * PIR detection enable flag and the detection interval.
	 */
	public synchronized PirSensor getPirStatus() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return null;
		}

		if (p2p.sendCmd(5120, new byte[4], 4) < 0) {
			return null;
		}

		byte[] recv = new byte[20];
		// The enable flag is the int at offset 0 and counts as on only when it equals 1; the
		// interval is the int at offset 4. Bytes 01 00 00 00 3C 00 00 00 give enabled with
		// interval 60.
		if (p2p.receiveCmd(5120, recv) >= 0) {
			int v1 = Packet.byteArrayToInt_Little(recv, 0);
			int v3 = Packet.byteArrayToInt_Little(recv, 4);
			return new PirSensor(1 == v1, v3);
		}

		return null;
	}

	public synchronized int setPirStatus(boolean enable, int interval) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		// All eight bytes of the array built by PirSensor are sent.
		return p2p.sendCmd(5121,
				new PirSensor(enable, interval).paserToByte(), 8);
	}

	/*
	 * request the recorded events between start and end
	 */
	public synchronized ListEventResp getRecordFiles(long start, long end) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return null;
		}

		// The reply arrives under code 793 rather than the request code 792; its reported size
		// bounds the parse of the 1024-byte buffer.
		byte[] buf = ListEventReq.parseReqConent(0, start, end, (byte) 0,
				(byte) 0);

		if (p2p.sendCmd(792, buf, buf.length) < 0) {
			return null;
		}

		byte air[] = new byte[1024];
		int size = p2p.receiveCmd(793, air);
		if (size >= 0) {
			return ListEventResp.parseContentToListEventResp(air, size);
		}

		return null;
	}

	/*
	 * returns one of LOW, MIDDLE, HIGHT
	 */
	public synchronized VideoResolution getVideoFrameRate() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return null;
		}

		if (p2p.sendCmd(4097, new byte[4], 4) < 0) {
			return null;
		}

		byte[] recv = new byte[20];
		if (p2p.receiveCmd(4097, recv) >= 0) {
			// Wire values 0, 1 and 2 map to LOW, MIDDLE and HIGHT; any other value, like a failed
			// receive, ends in null.
			switch (Packet.byteArrayToInt_Little(recv, 0)) {
			case 0:
				return VideoResolution.LOW;
			case 1:
				return VideoResolution.MIDDLE;
			case 2:
				return VideoResolution.HIGHT;
			}
		}

		return null;
	}

	public synchronized int startStream(boolean isAudio) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		return p2p.startStream(mAudioCallBack.get(), mVideoCallBack.get(),
				isAudio);
	}

	public synchronized void stopStream() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return;
		}

		p2p.stopStream();
	}

	public synchronized int setVideoFrameRate(VideoResolution val) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}
		int index = -1;
		// Inverse of the mapping in getVideoFrameRate; index stays -1 only if no case matches, and
		// that returns -1 without sending.
		switch (val) {
		case HIGHT:
			index = 2;
			break;
		case MIDDLE:
			index = 1;
			break;
		case LOW:
			index = 0;
			break;
		}
		if (index < 0) {
			return -1;
		}

		return p2p.sendCmd(4096,
				Packet.intToByteArray_Little(index), 4);
	}

	public synchronized int getVideoFlip() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		if (p2p.sendCmd(4101, new byte[4], 4) < 0) {
			return -1;
		}

		byte[] recv = new byte[20];
		if (p2p.receiveCmd(4101, recv) >= 0) {
			return Packet.byteArrayToInt_Little(recv, 0);
		}

		return -1;
	}

	public synchronized int setVideoFlip(boolean isflip) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		// The flag travels as a four-byte int, 1 for true and 0 for false.
		return p2p.sendCmd(4100, Packet
				.intToByteArray_Little(isflip ? 1 : 0), 4);
	}

	public synchronized int getIRCUT() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		if (p2p.sendCmd(4103, new byte[4], 4) < 0) {
			return -1;
		}

		byte[] recv = new byte[20];
		if (p2p.receiveCmd(4103, recv) >= 0) {
			return Packet.byteArrayToInt_Little(recv, 0);
		}

		return -1;
	}

	public synchronized int setIRCUT(int value) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		return p2p.sendCmd(4102, Packet
				.intToByteArray_Little(value), 4);
	}

	public synchronized List<CameraInfo> getCameraStatusByStation() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return null;
		}

		try {
			// The same index, 131073, goes both inside the protobuf message and as the sendCmd
			// code.
			Command.ZRTClientCMD build = Command.ZRTClientCMD.newBuilder().setIndex(
					131073).build();

			byte[] cmd = new byte[build.getSerializedSize()];
			CodedOutputStream writeTo = CodedOutputStream.newInstance(cmd);
			build.writeTo(writeTo);

			if (p2p.sendCmd(131073, cmd, cmd.length) < 0) {
				return null;
			}

			byte[] recv = new byte[512];
			int size = p2p.receiveCmd(131073, recv);
			if (size >= 0) {
				// Only the received bytes are copied, so parseFrom never sees leftover buffer
				// contents.
				byte[] tCmd = new byte[size];
				System.arraycopy(recv, 0, tCmd, 0, tCmd.length);
				Command.ZRTServerRESP retCmd = Command.ZRTServerRESP.parseFrom(tCmd);

				// The reply comes in two messages on the same code: first an acknowledgement whose
				// ret must be 65537, then the station status read below.
				if (((null != retCmd) ? retCmd.getRet() : size) != 65537) {
					return null;
				}

				size = p2p.receiveCmd(131073, recv);
				if (size >= 0) {
					byte[] stationStatus = new byte[size];
					System.arraycopy(recv, 0, stationStatus, 0,
							stationStatus.length);
					Station.ZRTStationStatus zrtStationStatus = Station.ZRTStationStatus
							.parseFrom(stationStatus);
					// Each camera status becomes one CameraInfo with serial, status and battery
					// capacity; a station with no cameras yields an empty list rather than null.
					List<CameraInfo> cameralist = new ArrayList<CameraInfo>(
							zrtStationStatus.getCamStatusCount());
					for (Station.ZRTCameraStatus zrtCameraStatus : zrtStationStatus
							.getCamStatusList()) {
						cameralist.add(new CameraInfo(zrtCameraStatus.getSn(),
								zrtCameraStatus.getStatus(), zrtCameraStatus
										.getBatcap()));
					}

					return cameralist;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public synchronized int wakeUpCamera(String sn) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		try {
			Command.ZRTClientCMD.Builder builder = Command.ZRTClientCMD.newBuilder().setIndex(
					65537);

			// The serial is set only when non-empty, so a null or empty sn sends the command with
			// no argument.
			if (!TextUtils.isEmpty(sn)) {
				builder.setArgStr(sn);
			}

			Command.ZRTClientCMD cmd = builder.build();
			byte[] buf = new byte[cmd.getSerializedSize()];
			CodedOutputStream writeTo = CodedOutputStream.newInstance(buf);
			cmd.writeTo(writeTo);

			if (p2p.sendCmd(65537, buf, buf.length) < 0) {
				return -1;
			}

			byte[] recv = new byte[128];
			int size = p2p.receiveCmd(65537, recv);
			if (size >= 0) {
				byte[] temp = new byte[size];
				System.arraycopy(recv, 0, temp, 0, temp.length);
				Command.ZRTServerRESP cmdRet = Command.ZRTServerRESP.parseFrom(temp);
				if (null != cmdRet) {
					// Result is 1 when ret is 65537 and 0 for any other ret; send, receive and
					// parse failures give -1.
					return (cmdRet.getRet() == 65537) ? 1
							: 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public synchronized int deleteCamera(String sn) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		try {
			Command.ZRTClientCMD.Builder builder = Command.ZRTClientCMD.newBuilder().setIndex(
					65539);

			if (!TextUtils.isEmpty(sn)) {
				builder.setArgStr(sn);
			}

			Command.ZRTClientCMD cmd = builder.build();
			byte[] buf = new byte[cmd.getSerializedSize()];
			CodedOutputStream writeTo = CodedOutputStream.newInstance(buf);
			cmd.writeTo(writeTo);

			// Same exchange as wakeUpCamera under code 65539, and success is still a ret of 65537.
			if (p2p.sendCmd(65539, buf, buf.length) < 0) {
				return -1;
			}

			byte[] recv = new byte[128];
			int size = p2p.receiveCmd(65539, recv);
			if (size >= 0) {
				byte[] temp = new byte[size];
				System.arraycopy(recv, 0, temp, 0, temp.length);
				Command.ZRTServerRESP cmdRet = Command.ZRTServerRESP.parseFrom(temp);
				if (null != cmdRet) {
					return (cmdRet.getRet() == 65537) ? 1
							: 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public synchronized CameraInfos getCameraInfo() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return null;
		}

		if (p2p.sendCmd(4608, new byte[4], 4) < 0) {
			return null;
		}

		// The 160-byte reply holds a 64-byte string at 0, a 64-byte string at 64 and an int at
		// 128. Each string ends at its first zero byte or at the field end; name bytes
		// 'C','a','m',0 give nameEnd 3 and "Cam".
		byte[] recv = new byte[20 * 8];
		if (p2p.receiveCmd(4608, recv) >= 0) {
			// name size is 64
			int nameEnd;
			for (nameEnd = 0; nameEnd < 64 && recv[nameEnd] != 0; nameEnd++) {
			}
			String name = null;
			try {
				// If the charset is unsupported the string stays null and the call still returns a
				// result.
				name = new String(recv, 0, nameEnd, "ascii");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			int sdate;
			for (sdate = 64; sdate < 128 && recv[sdate] != 0; sdate++) {
			}
			String sd = null;
			try {
				sd = new String(recv, 64, sdate - 64, "ascii");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int sz = Packet.byteArrayToInt_Little(recv, 128);

			// The constructor takes the string from offset 64 before the name.
			return new CameraInfos(sd, name, sz);
		}
		return null;
	}

	/**
	 * get the camera current bit rate
	 */
	public synchronized int getBitRate() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		if (p2p.sendCmd(4108, new byte[4], 4) < 0) {
			return -1;
		}

		// Only the first four bytes of the 16-byte buffer are decoded.
		byte[] recv = new byte[16];
		if (p2p.receiveCmd(4108, recv) >= 0) {
			return Packet.byteArrayToInt_Little(recv, 0);
		}

		return -1;
	}

	/**
	 * set the camera bit rate
	 */
	public int setBitRate(int bitRate) {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		// The bit rate is widened to long and sent as eight bytes, while getBitRate reads back a
		// four-byte int.
		return p2p.sendCmd(4107,
				Packet.longToByteArray_Little(bitRate), 8);
	}

	/**
	 * request a I frame
	 */
	public int requestIDR() {
		P2P p2p = getP2P();
		if (null == p2p) {
			return -1;
		}

		// Not synchronized; the payload is four zero bytes and no reply is read.
		return p2p
				.sendCmd(4106, new byte[4], 4);
	}

	/**
	 * Uses the same lock as the synchronized command methods, so a swap by setP2P waits for a
	 * running exchange to finish.
	 */
	synchronized P2P getP2P() {
		return mP2P;
	}

	synchronized void setP2P(P2P p2p) {
		mP2P = p2p;
	}

	/**
	 * Returns true when already torn down. Only after P2P reports success are the connection and
	 * the callback references cleared; on failure everything is kept, so the call can be retried.
	 */
	public boolean deinitialize() {
		if (null == getP2P()) {
			return true;
		}

		if (getP2P().deinitialize()) {
			// From here on init returns false and every command returns its failure value.
			setP2P(null);

			if (null != mAudioCallBack) {
				mAudioCallBack.clear();
			}

			if (null != mVideoCallBack) {
				mVideoCallBack.clear();
			}

			return true;
		}

		return false;

	}
}
