/*
 * Asks a master server which heart server holds a device, then opens a socket to that heart server
 * to wake the device or ask whether it is online. Each public call first picks a hostname from the
 * uid's last character and stores it in the shared hostname field. It then resolves that name and
 * sends the uid to the master, on port 8888 unless configured. The master's reply gives the heart
 * address; a second connection sends a wakeup or query request built by msgHandler and parses one
 * reply. Failures are logged and become false, dev_offline or a null address.
 */
package com.solvodor.zalive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

public class ZALIVESolvodorHandler {

	private Logger logger = Logger.getLogger(ZALIVESolvodorHandler.class.getSimpleName());
	private MsgInHandle msgHandler = new MsgHandler();
	/**
	 * Upper bound on DNS attempts for hostname before falling back to the fixed address.
	 */
	private static final int RESOLVE_HOST_COUNT = 10;
	private static final String DOMESTIC_HOSTNAME = "keepalive.domestic.example";
	private static final String FOREIGN_HOSTNAME = "keepalive.foreign.example";
	private static final String DOMESTIC_IP = "203.0.113.4";
	// Setting: System properties "zalive.master.host" / "zalive.master.port" point the master
	// lookup elsewhere (e.g. loopback, no DNS lookup then); unset, the address above and port
	// 8888 are used.
	private static final String MASTER_HOST_PROPERTY = "zalive.master.host";
	private static final String MASTER_PORT_PROPERTY = "zalive.master.port";
	private int resolveIndex;
	/**
	 * Written by siteHosthomeByUid on every public call and read by getDevAliveInfoUid, so the
	 * selection must run first; all calls on the same instance share this one field.
	 */
	private String hostname = DOMESTIC_HOSTNAME;

    /**
     * Returns null for an empty uid, a connect or IO error, a reply whose type is not 8194, or a
     * reply whose ret is false.
     */
    private HeartAddress getDevAliveInfoUid(String uid) {
        HeartAddress heartAdrs = null;
        if (isEmptyOrNull(uid)) {
            return heartAdrs;
        }
        String configuredIp = System.getProperty(MASTER_HOST_PROPERTY);
        String hostIp = configuredIp != null ? configuredIp : DOMESTIC_IP;
        InetAddress hostAddress = null;
        // Skipped entirely when the host property is set; otherwise it retries only on
        // UnknownHostException and stops at the first successful lookup.
        for (int i = 0; i < RESOLVE_HOST_COUNT && configuredIp == null; i++) {
            try {
                hostAddress = InetAddress.getByName(hostname);
                break;
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        // If all ten lookups fail, the fixed DOMESTIC_IP is used, even when hostname names the
        // foreign server.
        if (hostAddress != null) {
            hostIp = hostAddress.getHostAddress();
        }

        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // Integer.getInteger falls back to 8888 when the port property is unset or is not a
            // valid integer.
            socket = new Socket(hostIp, Integer.getInteger(MASTER_PORT_PROPERTY, 8888));
            socket.setSoTimeout(5000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            byte[] messagebuf = msgHandler.getReq2MasterAckInfo(uid).toByteArray();
            outputStream.write(messagebuf);

            int iAvaliable = 0;
            long startMillis = System.currentTimeMillis();
            // Busy-polls available() until bytes arrive or the 5000 ms socket timeout has elapsed;
            // on timeout iAvaliable stays 0 and a zero-length buffer is parsed below.
            while (iAvaliable == 0 && System.currentTimeMillis() - startMillis < socket.getSoTimeout()) {
                iAvaliable = inputStream.available();
            }
            byte[] respBuff = new byte[iAvaliable];
            // One read, sized by what was available at that moment; the whole reply is expected to
            // fit in it.
            inputStream.read(respBuff);
            MsgEntity.Message resp = MsgEntity.Message.parseFrom(respBuff);

            if (8194 == resp.getMsgType()) {
                if (resp.getResp().getRet()) {
                    logger.info("get heart ip success");
                    heartAdrs = new HeartAddress();
                    heartAdrs.setHeartPort(resp.getResp().getMaster2Cli().getHeartPort());
                    heartAdrs.setHeartIp(resp.getResp().getMaster2Cli().getHeartIp());
                } else {
                    logger.info("get heart ip failed");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed before the socket, each in its own try so that one close failure
            // does not skip the others.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return heartAdrs;
    }

	/**
	 * 唤醒设备。
	 * 该方法中，通过keepalive master服务器获取设备所在的keepalive
	 * slaver服务器，然后对slaver发起wakeup请求，该方法会阻塞，直到得到结果或超时。返回true说明已经唤醒设备
	 * 
	 * @param iotId
	 * @return boolean
	 */
	public boolean ZALIVE_CLI_Wakeup(String iotId) {
		this.logger.info("start wakeop dev");
		if (isEmptyOrNull(iotId)) {
			return false;
		}
		boolean res = false;
		// Must run before the lookup, which resolves whatever hostname this call sets.
		siteHosthomeByUid(iotId);
		HeartAddress heartAdrs = this.getDevAliveInfoUid(iotId);
		if (heartAdrs == null) {
			this.logger.info("can not get dev heart server");
			return false;
		}

		Socket socket = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			socket = new Socket(heartAdrs.getIpStr(), heartAdrs.getHeartPort());
			socket.setSoTimeout(5000);
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();

			byte[] messagebuf = msgHandler.getReq2HeartAckInfoWakeup(iotId).toByteArray();
			outputStream.write(messagebuf);

			// 循环判断可用的数据量，如果超过15秒没有可用数据，则跳出循环，跳过读取操作，直接返回fail
			int iAvaliable = 0;
			long currentTimeMillis = System.currentTimeMillis();
			// Unlike the master lookup, this wait allows 15 seconds and logs every poll.
			while (iAvaliable == 0) {
				if (System.currentTimeMillis() - currentTimeMillis > 15 * 1000) {
					this.logger.info(" read socket input stream count time out.");
					break;
				}
				iAvaliable = inputStream.available();
				this.logger.info("stream count : " + iAvaliable);
			}
			if (iAvaliable == 0) {
				this.logger.info("get socket input stream count, return fail");
				return res;
			}

			byte[] respBuff = new byte[iAvaliable];
			inputStream.read(respBuff);
			MsgEntity.Message resp = MsgEntity.Message.parseFrom(respBuff);

			// Only type 8196 replies count; any other type leaves res false.
			if (8196 == resp.getMsgType()) {
				res = resp.getResp().getRet();
			}
		} catch (Exception e) {
			// Catching Exception rather than IOException means parse and runtime errors also end
			// in false.
			e.printStackTrace();
			return res;
		} finally {
			this.logger.info("release resource");
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;

	}

	/**
	 * Runs a blocking read on a separate thread and waits at most 15000 ms for it, then cancels
	 * the task and shuts the pool down. The byte count is discarded, so callers get no sign of how
	 * much of buffer was filled.
	 */
	private void read(final InputStream in, final byte[] buffer) {
		ExecutorService newCachedThreadPool = Executors.newFixedThreadPool(2);
		Future<Integer> future = newCachedThreadPool.submit(new Callable<Integer>() {

			@Override
			public Integer call() throws Exception {
				return in.read(buffer);
			}
		});
		try {
			// Interruption, timeout and a failed read are only logged, so the method returns
			// normally in every case.
			future.get(15000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException | TimeoutException | ExecutionException e1) {
			this.logger.info("读取InputStream流超时");
			e1.printStackTrace();
		}
		this.logger.info("读取成功，关闭线程池！");
		future.cancel(true);
		newCachedThreadPool.shutdown();
	}

	/**
	 * 判断设备是否在线。
	 * 该方法中，通过keepalive master服务器获取设备所在的keepalive
	 * slaver服务器，然后对slaver发起query请求，该方法会阻塞，直到得到结果。返回DevState.dev_online说明设备online
	 * 
	 * @param iotId
	 * @return dev_state
	 */
	public MsgEntity.DevState ZALIVE_CLI_Query_Dev_online(String iotId) {
		// dev_offline is returned on every failure path, so an unreachable master or heart server
		// reads the same as an offline device.
		MsgEntity.DevState res = MsgEntity.DevState.dev_offline;
		if (isEmptyOrNull(iotId)) {
			return res;
		}
		// 选择Host
		siteHosthomeByUid(iotId);
		HeartAddress heartAdrs = this.getDevAliveInfoUid(iotId);
		if (heartAdrs == null) {
			this.logger.info("can not get dev heart server");
			return res;
		}
		Socket socket = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			socket = new Socket(heartAdrs.getIpStr(), heartAdrs.getHeartPort());
			socket.setSoTimeout(5000);
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();

			byte[] messagebuf = msgHandler.getReq2HeartAckInfoQuery(iotId).toByteArray();
			outputStream.write(messagebuf);

			int iAvaliable = 0;
			long startMillis = System.currentTimeMillis();
			while (iAvaliable == 0 && System.currentTimeMillis() - startMillis < socket.getSoTimeout()) {
				iAvaliable = inputStream.available();
			}
			byte[] respBuff = new byte[iAvaliable];
			inputStream.read(respBuff);
			MsgEntity.Message resp = MsgEntity.Message.parseFrom(respBuff);

			// The state is taken from heart2Cli only for a type 8196 reply with ret true; a ret
			// false reply is logged and leaves dev_offline.
			if (8196 == resp.getMsgType()) {
				if (resp.getResp().getRet()) {
					res = resp.getResp().getHeart2Cli().getState();
				} else {
					this.logger.info("msg type error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return res;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * 根据设备uid选择发送消息的host
	 * 
	 * @param uid
	 */
	private void siteHosthomeByUid(String uid) {

		if (isEmptyOrNull(uid)) {
			return;
		}

		// Character.hashCode is the char value itself, so only the last character decides. For
		// example, "cam42B" ends in 'B' = 66, which lies inside 65..90 (ASCII A to Z), giving the
		// domestic host. "cam42b" ends in 'b' = 98 and "cam427" ends in '7' = 55, so both give the
		// foreign host.
		int uidValue = Character.valueOf(uid.charAt(uid.length() - 1)).hashCode();

		if (uidValue >= 65 && uidValue <= 90) {
			hostname = DOMESTIC_HOSTNAME;
		} else {
			hostname = FOREIGN_HOSTNAME;
		}
	}

	private boolean isEmptyOrNull(String value) {
		// Whitespace-only strings and the literal text null in any letter case count as empty.
		// Because trim is applied only to the length check, "NULL" counts as empty but " NULL "
		// does not.
		return value == null || value.trim().length() == 0 || value.equals("") || value.equalsIgnoreCase("null");
	}
}
