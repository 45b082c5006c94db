// Stand-in for a camera's own HTTP server (the goform pages it serves on its hotspot address,
// 10.68.68.22, and on its LAN address): a plain device on 127.0.0.1 with its state in memory —
// its UID and id2, the Wi-Fi it was told to join, whether it offers the local AP P2P link, and
// the AP link's auth key, which its P2P side (the TUTK stand-in) accepts for the local account "user".
package com.belvirex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers as the app reads the pages: getPlatformID as a script whose first {...} holds tutkid and
 * id2_id; setupWifiInfo takes the hex SSID and key; getAPLanP2PSupport gives result and device_id;
 * setAPLanP2PAuthkey changes the key when old_key matches.
 */
public class ApCameraServer {

    /** The AP link's factory key, as the app sends it for old_key. */
    public static final String FACTORY_KEY = "DEFAULT_AP_KEY_PLACEHOLDER";

    private final String uid;
    private final String id2;
    private HttpServer server;

    // state, guarded by this
    private boolean apLanP2P = true;
    private String authKey = FACTORY_KEY;
    private String wifiSsid;
    private String wifiKey;
    private String wifiUser;
    private final List<String> requestLog = new ArrayList<>();

    private ApCameraServer(String uid, String id2) {
        this.uid = uid;
        this.id2 = id2;
    }

    /** Starts a camera with this UID and id2 on 127.0.0.1 at an ephemeral port. */
    public static ApCameraServer start(String uid, String id2) throws IOException {
        ApCameraServer s = new ApCameraServer(uid, id2);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.server.createContext("/goform/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "127.0.0.1:port": the camera's address as host and port. */
    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", for the belvirex.device.server setting. */
    public String baseUrl() {
        return "http://" + hostPort();
    }

    public synchronized void setApLanP2PSupported(boolean supported) {
        apLanP2P = supported;
    }

    /** SSID, key and user_id from the last setupWifiInfo, or nulls. */
    public synchronized String[] wifiSetup() {
        return new String[]{wifiSsid, wifiKey, wifiUser};
    }

    public synchronized String authKey() {
        return authKey;
    }

    /** Paths requested so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String page;
        synchronized (this) {
            requestLog.add(path);
            page = answer(path.replaceAll("/+$", ""), q);
        }
        byte[] out = page.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(page.isEmpty() ? 404 : 200, page.isEmpty() ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String path, Map<String, String> q) {
        switch (path) {
            case "/goform/getPlatformID":
                return "<script>var platform = {\"tutkid\":\"" + uid + "\",\"id2_id\":\"" + id2 + "\"};</script>";
            case "/goform/setupWifiInfo":
                wifiSsid = unhex(q.get("ssid_hex"));
                wifiKey = unhex(q.get("key_hex"));
                wifiUser = q.get("user_id");
                return wifiSsid == null ? "{\"result\":\"fail\"}" : "{\"result\":\"success\"}";
            case "/goform/getAPLanP2PSupport":
                return apLanP2P ? "{\"result\":\"success\",\"device_id\":\"" + uid + "\"}" : "{\"result\":\"unsupported\"}";
            case "/goform/setAPLanP2PAuthkey":
                String newKey = q.get("new_key");
                if (!authKey.equals(q.get("old_key")) || newKey == null || newKey.isEmpty()) {
                    return "{\"result\":\"fail\"}";
                }
                authKey = newKey;
                com.tutk.IOTC.Camera.setLocalKey(uid, newKey);
                return "{\"result\":\"success\"}";
            default:
                return "";
        }
    }

    private static String unhex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }
}
