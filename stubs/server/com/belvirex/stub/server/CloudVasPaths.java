// Stand-in for the cloud API's cloud-storage and value-added-service paths (V1 service_code /
// service_bound, V2 /v2/pay/* and /v2/cs/*) and for the host of the H5 pay page, which can't be
// had here. Part of CloudApiServer (same port, same sessions); its answers are computed from the
// in-memory packages, trial offers, cards, tickets and cloud events below. Billing is plain: no
// path makes a package paid; only a test's own code adds one (addPackage).
package com.belvirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * V1 answers carry error_no ("200" success, "430" token); V2 answers carry error_code ("0" success,
 * "E_000_003" token). Package status: "0" unused, "1" in use, "2" expired (CloudStorageSetState).
 * A device's cs_display / cs_buy_guide / is_claim_vas follow its packages and trial offer.
 */
public class CloudVasPaths {

    private static final long DAY = 24L * 3600 * 1000;
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>云存储</title>"
            + "<script>var pay = null; function setPayParams(s) { pay = JSON.parse(s); }"
            + " function setPayResultParams(s) { document.getElementById('r').textContent = '未支付'; }"
            + " function buy() { window.webkit.payFailed(); }</script></head>"
            + "<body><h1>云存储套餐</h1><p id=\"r\"></p><button onclick=\"buy()\">支付</button></body></html>";

    private final CloudApiServer server;
    private final Gson gson = new Gson();
    private final Map<String, Pkg> packages = new LinkedHashMap<>();
    private final Map<String, Integer> trials = new HashMap<>();           // device -> free days
    private final Map<String, String[]> serviceCodes = new HashMap<>();    // code -> name, days
    private final Map<String, String[]> tickets = new HashMap<>();         // pwd -> name, mode, unit, duration
    private final Map<String, List<String[]>> events = new HashMap<>();    // device -> id, date, time
    private final List<String> log = new ArrayList<>();
    private int nextEvent = 1;

    static class Pkg {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String ownerId;
        String name;
        String deviceId = "";
        boolean used;
        long start;
        long expire;
        int days;

        String status(long now) {
            return expire < now ? "2" : used ? "1" : "0";
        }
    }

    CloudVasPaths(CloudApiServer server) {
        this.server = server;
    }

    // ------------------------------------------------------------------ seeding / reading

    /**
     * A package the user holds as if bought (test code only): valid for `days` from now (negative:
     * expired), bound to deviceId when not null. Returns its subscribe_id.
     */
    public String addPackage(String phone, String name, int days, String deviceId) {
        synchronized (server) {
            Pkg p = newPkg(server.userId(phone), name, days);
            if (deviceId != null) {
                p.deviceId = deviceId;
                p.used = true;
            }
            refresh(deviceId);
            return p.id;
        }
    }

    /** The packages bound to the device run out now. */
    public void endPackages(String deviceId) {
        synchronized (server) {
            for (Pkg p : packages.values()) {
                if (deviceId.equals(p.deviceId)) {
                    p.expire = System.currentTimeMillis() - 1;
                }
            }
            refresh(deviceId);
        }
    }

    /** Offers the device's owner a free package of `days` to claim (is_claim_vas "true"). */
    public void offerTrial(String deviceId, int days) {
        synchronized (server) {
            trials.put(deviceId, days);
            refresh(deviceId);
        }
    }

    /** An old trial card code (ONLY_OLD_CS devices). */
    public void addServiceCode(String code, String name, int days) {
        synchronized (server) {
            serviceCodes.put(code, new String[]{name, String.valueOf(days)});
        }
    }

    /** A card / ticket password: mode "0"-"3" a discount on the pay page, "4" a trial package. */
    public void addCardTicket(String pwd, String name, String mode, String unit, int duration) {
        synchronized (server) {
            tickets.put(pwd, new String[]{name, mode, unit, String.valueOf(duration)});
        }
    }

    /** A recorded cloud event of the device on "yyyy-MM-dd" at "HH:mm:ss"; returns its event_id. */
    public String addEvent(String deviceId, String date, String time) {
        synchronized (server) {
            String id = "ev" + nextEvent++;
            events.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(new String[]{id, date, time});
            return id;
        }
    }

    /** "status device_id" of each package of the user, in the order they were made. */
    public List<String> packages(String phone) {
        synchronized (server) {
            List<String> out = new ArrayList<>();
            String uid = server.userId(phone);
            for (Pkg p : packages.values()) {
                if (p.ownerId.equals(uid)) {
                    out.add(p.status(System.currentTimeMillis()) + " " + p.deviceId);
                }
            }
            return out;
        }
    }

    /** Paths this part answered, in order. */
    public List<String> requests() {
        synchronized (server) {
            return new ArrayList<>(log);
        }
    }

    /** Writes the device's cloud fields (cs_display, cs_buy_guide, is_claim_vas) from its packages. */
    public void refresh(String deviceId) {
        if (deviceId == null) {
            return;
        }
        synchronized (server) {
            String display = display(deviceId, System.currentTimeMillis());
            server.setDeviceField(deviceId, "cs_display", display);
            server.setDeviceField(deviceId, "cs_buy_guide", "UN_OPEN".equals(display) ? "OPEN" : "RENEW");
            server.setDeviceField(deviceId, "is_claim_vas", String.valueOf(trials.containsKey(deviceId)));
        }
    }

    private String display(String deviceId, long now) {
        String display = "UN_OPEN";
        for (Pkg p : packages.values()) {
            if (deviceId.equals(p.deviceId)) {
                if ("1".equals(p.status(now))) {
                    return p.expire - now <= 7 * DAY ? "EXPIRE_SOON" : "OPEN";
                }
                display = "EXPIRED";
            }
        }
        return display;
    }

    // ------------------------------------------------------------------ HTTP

    /** Answers the exchange when the path is one of this part's; false otherwise. */
    boolean handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/pay/")) {
            send(ex, "text/html; charset=utf-8", PAGE);
            return true;
        }
        boolean v1 = path.startsWith("/v1/user/service_");
        if (!v1 && !path.startsWith("/v2/pay/") && !path.startsWith("/v2/cs/")) {
            return false;
        }
        JsonObject req = read(ex);
        JsonObject answer;
        synchronized (server) {
            log.add(path);
            try {
                CloudApiServer.User u = server.auth(req);
                answer = v1 ? v1Path(path, u, req) : v2Path(path, u, req);
            } catch (CloudApiServer.ApiError e) {
                answer = new JsonObject();
                String code = CloudApiServer.TOKEN_ERROR.equals(e.code) && !v1 ? "E_000_003" : e.code;
                answer.addProperty(v1 ? "error_no" : "error_code", code);
                answer.addProperty("error_msg", e.getMessage());
            }
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(answer));
        return true;
    }

    private JsonObject v1Path(String path, CloudApiServer.User u, JsonObject req) throws CloudApiServer.ApiError {
        String code = str(req, "service_code");
        String[] card = serviceCodes.get(code);
        if (card == null) {
            throw new CloudApiServer.ApiError("480", "服务码无效");
        }
        JsonObject body = new JsonObject();
        if (path.equals("/v1/user/service_code")) {
            body.addProperty("service_code", code);
            body.addProperty("service_name", card[0]);
            body.addProperty("service_expire_day", Integer.parseInt(card[1]));
            body.addProperty("service_expire_time", day(System.currentTimeMillis() + Integer.parseInt(card[1]) * DAY));
        } else if (path.equals("/v1/user/service_bound") && "true".equals(str(req, "bound_status"))) {
            String deviceId = ownDevice(u, str(req, "device_id"), "447");
            Pkg p = newPkg(u.id, card[0], Integer.parseInt(card[1]));
            p.deviceId = deviceId;
            p.used = true;
            serviceCodes.remove(code);
            refresh(deviceId);
        } else {
            throw new CloudApiServer.ApiError("204", "服务器不支持当前请求接口: " + path);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error_no", CloudApiServer.OK);
        o.addProperty("error_msg", "");
        o.add("body_info", body);
        return o;
    }

    private JsonObject v2Path(String path, CloudApiServer.User u, JsonObject req) throws CloudApiServer.ApiError {
        JsonObject h = req.has("header") ? req.getAsJsonObject("header") : new JsonObject();
        JsonArray list = h.has("device_list") ? h.getAsJsonArray("device_list") : new JsonArray();
        String deviceId = list.size() > 0 ? list.get(0).getAsString() : null;
        long now = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        switch (path) {
            case "/v2/pay/my_vas_pkg":
                return req.has("header") ? myPackages(u, now) : myServices(u, now);
            case "/v2/pay/vas_provision": {
                ownDevice(u, deviceId, "E_008_014");
                String display = display(deviceId, now);
                JsonObject d = new JsonObject();
                d.addProperty("device_id", deviceId);
                d.addProperty("vas_type", str(req, "vas_type"));
                d.addProperty("online_state", "1");
                d.addProperty("cs_buy_guide", "UN_OPEN".equals(display) ? "OPEN" : "RENEW");
                d.addProperty("cs_display", display);
                JsonArray a = new JsonArray();
                a.add(d);
                body.add("cs_prov_info", a);
                break;
            }
            case "/v2/pay/vas_page":
                ownDevice(u, deviceId, "E_008_014");
                body.addProperty("page_url", server.baseUrl() + "/pay/index.html");
                body.addProperty("page_name", "云存储");
                break;
            case "/v2/pay/claim_vas_pkg": {
                ownDevice(u, deviceId, "E_008_014");
                Integer days = trials.remove(deviceId);
                if (days == null) {
                    throw new CloudApiServer.ApiError("E_008_040", "该设备没有可领取的体验套餐");
                }
                Pkg p = newPkg(u.id, "云存储体验套餐", days);
                refresh(deviceId);
                body.addProperty("subscribe_id", p.id);
                break;
            }
            case "/v2/pay/vas_open": {
                ownDevice(u, deviceId, "E_008_014");
                Pkg p = packages.get(str(req, "subscribe_id"));
                if (p == null || !p.ownerId.equals(u.id) || !"0".equals(p.status(now))) {
                    throw new CloudApiServer.ApiError("E_008_010", "套餐不可用");
                }
                for (Pkg q : packages.values()) {
                    if (deviceId.equals(q.deviceId) && "1".equals(q.status(now))) {
                        throw new CloudApiServer.ApiError("E_008_009", "设备已经接入了云或AI服务");
                    }
                }
                p.deviceId = deviceId;
                p.used = true;
                refresh(deviceId);
                break;
            }
            case "/v2/pay/exchange_card_ticket": {
                String pwd = str(req, "card_ticket_pwd");
                String[] t = tickets.get(pwd);
                if (t == null) {
                    throw new CloudApiServer.ApiError("E_008_041", "卡密不存在或已使用");
                }
                JsonObject info = new JsonObject();
                info.addProperty("card_ticket_no", "no-" + pwd);
                info.addProperty("card_ticket_pwd", pwd);
                info.addProperty("card_ticket_name", t[0]);
                info.addProperty("mode", t[1]);
                info.addProperty("product_duration_unit", t[2]);
                info.addProperty("product_duration", t[3]);
                info.addProperty("expire_at", day(now + 30 * DAY));
                if ("4".equals(t[1])) {
                    int n = Integer.parseInt(t[3]);
                    Pkg p = newPkg(u.id, t[0], "0".equals(t[2]) ? n : "1".equals(t[2]) ? 30 * n : 365 * n);
                    tickets.remove(pwd);
                    body.addProperty("subscribe_id", p.id);
                }
                body.add("card_ticket_info", info);
                break;
            }
            case "/v2/cs/get_event_images":
                return images(u, deviceId, req, now);
            case "/v2/cs/get_event_video": {
                ownDevice(u, deviceId, "E_008_014");
                if (!display(deviceId, now).matches("OPEN|EXPIRE_SOON") || !hasEvent(deviceId, str(req, "event_id"))) {
                    throw new CloudApiServer.ApiError("E_008_031", "录像下载失败");
                }
                JsonObject ii = new JsonObject();
                ii.addProperty("play_url", server.baseUrl() + "/cs/video/" + str(req, "event_id") + ".m3u8");
                JsonObject o = v2ok();
                o.add("index_info", ii);
                return o;
            }
            default:
                throw new CloudApiServer.ApiError("204", "服务器不支持当前请求接口: " + path);
        }
        JsonObject o = v2ok();
        o.add("body_info", body);
        return o;
    }

    private JsonObject myPackages(CloudApiServer.User u, long now) throws CloudApiServer.ApiError {
        JsonArray a = new JsonArray();
        for (Pkg p : packages.values()) {
            if (!p.ownerId.equals(u.id)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("vas_pkg_id", "cs" + p.days);
            o.addProperty("vas_pkg_name", p.name);
            o.addProperty("vas_pkg_desc", p.days + "天云存储");
            o.addProperty("vas_type", "0");
            o.addProperty("device_id", p.deviceId);
            o.addProperty("status", p.status(now));
            o.addProperty("expire_time", time(p.expire));
            o.addProperty("duration_unit", "0");
            o.addProperty("duration", String.valueOf(p.days));
            o.addProperty("purchase_time", time(p.start));
            o.addProperty("subscribe_id", p.id);
            o.addProperty("left_days", String.valueOf(Math.max(0, (p.expire - now + DAY - 1) / DAY)));
            a.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("pkg_info", a);
        JsonObject o = v2ok();
        o.add("body_info", body);
        return o;
    }

    /** The flat (header-less) form: one entry per device with a package in use. */
    private JsonObject myServices(CloudApiServer.User u, long now) {
        JsonArray a = new JsonArray();
        for (Pkg p : packages.values()) {
            if (p.ownerId.equals(u.id) && "1".equals(p.status(now))) {
                JsonObject o = new JsonObject();
                o.addProperty("device_id", p.deviceId);
                o.addProperty("service_name", p.name);
                o.addProperty("service_create_time", time(p.start));
                o.addProperty("service_expire_time", time(p.expire));
                o.addProperty("remain_days", String.valueOf((p.expire - now + DAY - 1) / DAY));
                a.add(o);
            }
        }
        JsonObject o = v2ok();
        o.add("body_info", a);
        return o;
    }

    /** A day's events, newest first, `size` a page; marker = index of the next page. */
    private JsonObject images(CloudApiServer.User u, String deviceId, JsonObject req, long now)
            throws CloudApiServer.ApiError {
        ownDevice(u, deviceId, "E_008_014");
        List<String[]> day = new ArrayList<>();
        for (String[] e : events.getOrDefault(deviceId, new ArrayList<>())) {
            if (e[1].equals(str(req, "date"))) {
                day.add(e);
            }
        }
        day.sort((x, y) -> y[2].compareTo(x[2]));
        if ("1".equals(str(req, "flush"))) {  // refresh: only what is newer than start_event_id
            String start = str(req, "start_event_id");
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i)[0].equals(start)) {
                    day = new ArrayList<>(day.subList(0, i));
                    break;
                }
            }
        }
        if (day.isEmpty()) {
            throw new CloudApiServer.ApiError("204", "暂无数据");
        }
        String m = str(req, "marker");
        int from = m == null || m.isEmpty() ? 0 : Integer.parseInt(m);
        int size = Integer.parseInt(str(req, "size"));
        int to = Math.min(day.size(), from + size);
        String flag = "UN_OPEN".equals(display(deviceId, now)) ? "0" : "1";
        JsonArray a = new JsonArray();
        for (String[] e : day.subList(from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("event_id", e[0]);
            o.addProperty("date", e[1]);
            o.addProperty("time", e[2]);
            o.addProperty("time_slot", e[2].substring(0, 2) + ":00");
            o.addProperty("image_url", server.baseUrl() + "/cs/image/" + e[0] + ".jpg");
            o.addProperty("bucket_name", "cs-" + deviceId);
            o.addProperty("end_point", "127.0.0.1");
            o.addProperty("flag", flag);
            a.add(o);
        }
        JsonObject o = v2ok();
        o.addProperty("marker", to < day.size() ? String.valueOf(to) : "");
        o.add("image_info", a);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private Pkg newPkg(String ownerId, String name, int days) {
        Pkg p = new Pkg();
        p.ownerId = ownerId;
        p.name = name;
        p.days = Math.abs(days);
        p.start = System.currentTimeMillis() - (days < 0 ? 2 * p.days * DAY : 0);
        p.expire = p.start + p.days * DAY;
        packages.put(p.id, p);
        return p;
    }

    private boolean hasEvent(String deviceId, String eventId) {
        for (String[] e : events.getOrDefault(deviceId, new ArrayList<>())) {
            if (e[0].equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    private String ownDevice(CloudApiServer.User u, String deviceId, String code) throws CloudApiServer.ApiError {
        String owner = deviceId == null ? null : server.ownerPhone(deviceId);
        if (owner == null || !owner.equals(u.phone)) {
            throw new CloudApiServer.ApiError(code, "设备不属于当前账号");
        }
        return deviceId;
    }

    private static JsonObject v2ok() {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", "0");
        o.addProperty("error_msg", "");
        return o;
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(t));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(t));
    }

    private static String str(JsonObject o, String key) {
        return CloudApiServer.str(o, key);
    }

    /** The request's JSON body, or its form fields, as the server reads them. */
    private static JsonObject read(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            CloudApiServer.readBody(CloudApiServer.readAll(in), o);
        }
        return o;
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        CloudApiServer.send(ex, type, text.getBytes(StandardCharsets.UTF_8));
    }
}
