// Stand-in for the cloud API's upgrade service (v2 app and device upgrade tasks) and for the file
// servers behind its download URLs (the APK, the old firmware XML files), which can't be had here.
// Part of CloudApiServer on 127.0.0.1: answers are computed from the releases published here.
package com.belvirex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths: POST /v2/dm/query_app_upgrade_task, POST /v2/dm/query_device_upgrade_task (Retrofit
 * header form and the OkHttp FirmwareUrlData form alike), GET /apk/&lt;version&gt;.apk and
 * GET /file/tFirmware/&lt;key&gt;/&lt;key&gt;.xml. v2 answers carry error_code "0", or "E_000_003"
 * when the header's token is not a live session.
 */
public class UpgradePaths {

    public static final String TOKEN_ERROR_V2 = "E_000_003";

    private final CloudApiServer api;

    // app release, guarded by this
    private String appVersion;
    private boolean appForce;
    private String appNotes;
    private byte[] apk;
    private int apkDownloads;

    /** device id -> {version, is_force, version_type, remark}. */
    private final Map<String, String[]> firmware = new LinkedHashMap<>();
    /** XML key -> file text. */
    private final Map<String, String> xmlFiles = new HashMap<>();

    UpgradePaths(CloudApiServer api) {
        this.api = api;
    }

    /** Publishes an app release; apps whose version is older get it as their upgrade task. */
    public synchronized void publishApp(String version, boolean force, String notes, byte[] apkBytes) {
        appVersion = version;
        appForce = force;
        appNotes = notes;
        apk = apkBytes;
    }

    /** Publishes a firmware release for one device; its url points at this server. */
    public synchronized void publishFirmware(String deviceId, String version, boolean force, String type,
                                             String remark) {
        firmware.put(deviceId, new String[]{version, force ? "Y" : "N", type, remark});
    }

    /** Serves an old-style firmware XML as /file/tFirmware/key/key.xml. */
    public synchronized void publishFirmwareXml(String key, String version, String url, List<String> notes) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<firmware>\n");
        sb.append("<version>").append(version).append("</version>\n<url>").append(url).append("</url>\n");
        for (String n : notes) {
            sb.append("<item>").append(n).append("</item>\n");
        }
        xmlFiles.put(key, sb.append("</firmware>\n").toString());
    }

    public synchronized int apkDownloads() {
        return apkDownloads;
    }

    public String apkUrl(String version) {
        return api.baseUrl() + "/apk/" + version + ".apk";
    }

    // ------------------------------------------------------------------ files

    /** Answers GET of a published file; false when the path is not a file path. */
    boolean serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body;
        String type;
        synchronized (this) {
            if (path.startsWith("/apk/")) {
                boolean found = apk != null && path.equals("/apk/" + appVersion + ".apk");
                body = found ? apk : null;
                type = "application/vnd.android.package-archive";
                if (found) {
                    apkDownloads++;
                }
            } else if (path.startsWith("/file/tFirmware/")) {
                String[] parts = path.substring("/file/tFirmware/".length()).split("/");
                String xml = parts.length == 2 && parts[1].equals(parts[0] + ".xml") ? xmlFiles.get(parts[0]) : null;
                body = xml == null ? null : xml.getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            } else {
                return false;
            }
        }
        ex.getRequestBody().close();
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        CloudApiServer.send(ex, type, body);
        return true;
    }

    // ------------------------------------------------------------------ v2 tasks

    /** JSON answer of an upgrade-task path, or null when the path is not one. */
    JsonObject answer(String path, JsonObject req) {
        if (!path.equals("/v2/dm/query_app_upgrade_task") && !path.equals("/v2/dm/query_device_upgrade_task")) {
            return null;
        }
        JsonObject header = req.has("header") && req.get("header").isJsonObject()
                ? req.getAsJsonObject("header") : new JsonObject();
        JsonElement token = header.get("token");
        if (token == null || !token.isJsonPrimitive() || !api.isTokenValid(token.getAsString())) {
            return v2(TOKEN_ERROR_V2, "登录已失效，请重新登录", null);
        }
        synchronized (this) {
            return path.endsWith("app_upgrade_task") ? appTask(req) : deviceTasks(header);
        }
    }

    private JsonObject appTask(JsonObject req) {
        JsonObject b = new JsonObject();
        JsonElement cur = req.get("cur_app_version");
        if (appVersion != null && cur != null && newer(appVersion, cur.getAsString())) {
            b.addProperty("is_force", appForce ? "Y" : "N");
            b.addProperty("version_upgrade_to", appVersion);
            b.addProperty("release_notes", appNotes);
            b.addProperty("url", apkUrl(appVersion));
        }
        return v2("0", "", b);
    }

    private JsonObject deviceTasks(JsonObject header) {
        JsonElement list = header.get("device_list");
        JsonArray ids = new JsonArray();
        if (list != null && list.isJsonArray()) {
            ids = list.getAsJsonArray();
        } else if (list != null && list.isJsonPrimitive()) {
            String s = list.getAsString().trim();
            ids = s.startsWith("[") ? new JsonParser().parse(s).getAsJsonArray() : new JsonArray();
            if (!s.startsWith("[")) {
                for (String id : s.split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        JsonArray tasks = new JsonArray();
        for (JsonElement e : ids) {
            String[] fw = firmware.get(e.getAsString());
            if (fw == null || !api.isBound(e.getAsString())) {
                continue;
            }
            JsonObject main = new JsonObject();
            main.addProperty("device_version", fw[0]);
            main.addProperty("url", api.baseUrl() + "/firmware/" + e.getAsString() + "/" + fw[0] + ".bin");
            main.addProperty("version_type", fw[2]);
            main.addProperty("remark", fw[3]);
            JsonObject t = new JsonObject();
            t.addProperty("device_id", e.getAsString());
            t.addProperty("is_force", fw[1]);
            t.add("main_version", main);
            t.add("sub_versions", new JsonArray());
            tasks.add(t);
        }
        JsonObject b = new JsonObject();
        b.add("upgrade_task", tasks);
        return v2("0", "", b);
    }

    /** True when dotted version a is above b (numeric segments, missing ones count as 0). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i].replaceAll("\\D", "0")) : 0;
            long q = i < y.length ? Long.parseLong(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JsonObject v2(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        if (body != null) {
            o.add("body_info", body);
        }
        return o;
    }
}
