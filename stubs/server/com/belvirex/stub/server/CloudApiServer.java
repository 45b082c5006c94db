// Stand-in for the app's cloud REST API v1/v2 (accounts, devices, firmware upgrade tasks, shares,
// alarm messages, push registration), which can't be had here: a small working server on
// 127.0.0.1 with in-memory state. Every answer is computed from that state. Paths, bodies and
// field names follow the app's callers (CloudApi, OKHttpUtil posts, PushModelImpl,
// MessageListActivity, ...).
package com.belvirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * v1 answers carry {error_no, error_msg, body_info} with "200" for success; v2 answers (push apply)
 * carry error_code with "0"; warn_info answers with error_code and the v1 codes. A request whose
 * token (and user_id) does not match a live session gets "430". Request bodies are read as JSON,
 * or as a form / query string when they are not JSON.
 */
public class CloudApiServer {

    public static final String OK = "200";
    public static final String TOKEN_ERROR = "430";

    private static final String APP_CONFIG = "com.belvirex.linghang.config.HttpURLConfig";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    /** App/firmware upgrade tasks and the APK / firmware XML downloads. */
    public final UpgradePaths upgrades = new UpgradePaths(this);

    // state, guarded by this
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final Map<String, Map<String, String>> pushMappings = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    /** The cloud-storage and value-added-service paths, with their own state. */
    public final CloudVasPaths vas = new CloudVasPaths(this);
    private int nextUserId = 10001;
    private int nextWarnId = 1;

    static class User {
        final String id;
        final String phone;
        String password;
        String pushToken;      // issued by /v2/push/apply
        String reportedToken;  // sent by /v1/app/push_report
        Map<String, String> pushDevice = new HashMap<>();

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    static class Device {
        final String id;
        String ownerId;
        String name;
        String pwd = "";
        String id2;
        String status = "online";
        final JsonObject fields = new JsonObject();
        /** share_user phone -> permission text such as "[201,203]". */
        final Map<String, String> shares = new LinkedHashMap<>();

        Device(String id) {
            this.id = id;
        }
    }

    static class Alarm {
        final String warnId;
        final String deviceId;
        final int type;
        final long time;
        final String file;
        final String value;

        Alarm(String warnId, String deviceId, int type, long time, String file, String value) {
            this.warnId = warnId;
            this.deviceId = deviceId;
            this.type = type;
            this.time = time;
            this.file = file;
            this.value = value;
        }
    }

    /** Thrown by handlers to answer with a code and message. */
    static class ApiError extends Exception {
        final String code;
        final JsonElement body;

        ApiError(String code, String msg) {
            this(code, msg, null);
        }

        ApiError(String code, String msg, JsonElement body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts a new server on 127.0.0.1 at an ephemeral port. */
    public static CloudApiServer start() throws IOException {
        CloudApiServer s = new CloudApiServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-api-stub");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", no trailing slash (request paths start with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Points the app's HttpURLConfig.SERVER_DOMAIN_V1/V2 at this server. Must run before the
     * first RetrofitWrapper use in the JVM, which freezes the base URL.
     */
    public CloudApiServer pointApp() {
        try {
            Class<?> c = Class.forName(APP_CONFIG);
            for (String name : new String[]{"SERVER_DOMAIN_V1", "SERVER_DOMAIN_V2"}) {
                Field f = c.getField(name);
                f.set(null, baseUrl());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point " + APP_CONFIG + " at the stub", e);
        }
        return this;
    }

    // ------------------------------------------------------------------ seeding / reading

    /** Registers a user as /v1/user/register does (without the SMS step); returns the user id. */
    public synchronized String addUser(String phone, String password) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User(String.valueOf(nextUserId++), phone, password);
            usersByPhone.put(phone, u);
            usersById.put(u.id, u);
        }
        return u.id;
    }

    /** The SMS code last issued to the phone by /v1/sms, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String userId(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.id;
    }

    public synchronized String password(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.password;
    }

    /** Opens a session as /v1/user/login does; returns the token, or null on a wrong login. */
    public synchronized String login(String phone, String password) {
        User u = usersByPhone.get(phone);
        if (u == null || !u.password.equals(password)) {
            return null;
        }
        return newSession(u);
    }

    public synchronized boolean isTokenValid(String token) {
        return token != null && sessions.containsKey(token);
    }

    /** Ends every session of the user, as a session expiring on the server does. */
    public synchronized void expireSessions(String phone) {
        User u = usersByPhone.get(phone);
        if (u != null) {
            dropSessions(u);
        }
    }

    /**
     * Binds a device to the user with this phone, as the add-device path of /v1/device/bound
     * does. Returns the answer code ("200", "441" bound to another account, "450" already bound
     * to this one, "421" no such user).
     */
    public synchronized String bindDevice(String phone, String deviceId, String deviceName) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            return "421";
        }
        try {
            bind(u, deviceId, deviceName, null);
            return OK;
        } catch (ApiError e) {
            return e.code;
        }
    }

    /** Sets device_status to "online" or "offline". */
    public synchronized void setOnline(String deviceId, boolean online) {
        Device d = devices.get(deviceId);
        if (d != null) {
            d.status = online ? "online" : "offline";
        }
    }

    /** Sets the P2P password the device list hands out (device_pwd). */
    public synchronized void setDevicePassword(String deviceId, String pwd) {
        Device d = devices.get(deviceId);
        if (d != null) {
            d.pwd = pwd == null ? "" : pwd;
        }
    }

    /**
     * Sets any other DeviceBean field the device list returns (e.g. "model", "device_type",
     * "device_version", "mdsensitivity", "feature_list"); the value is written as JSON.
     */
    public synchronized void setDeviceField(String deviceId, String field, Object value) {
        Device d = devices.get(deviceId);
        if (d != null) {
            d.fields.add(field, gson.toJsonTree(value));
        }
    }

    public synchronized boolean isBound(String deviceId) {
        return devices.containsKey(deviceId);
    }

    public synchronized String deviceName(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.name;
    }

    /** Phone of the device's owner, or null when the device is not bound. */
    public synchronized String ownerPhone(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : usersById.get(d.ownerId).phone;
    }

    /** Shares of the device as phone -> permission text. */
    public synchronized Map<String, String> shares(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(d.shares);
    }

    /** Shares the device with another registered account, as owner_add does. Returns the code. */
    public synchronized String shareDevice(String deviceId, String sharePhone, String permission) {
        Device d = devices.get(deviceId);
        if (d == null) {
            return "443";
        }
        try {
            addShare(d, usersById.get(d.ownerId), sharePhone, permission);
            return OK;
        } catch (ApiError e) {
            return e.code;
        }
    }

    /**
     * Adds an alarm record to a device (what the device reports); warnTime in epoch ms. Returns
     * its warn_id.
     */
    public synchronized String addAlarm(String deviceId, int warnType, long warnTime, String warnFile) {
        Alarm a = new Alarm(String.valueOf(nextWarnId++), deviceId, warnType, warnTime,
                warnFile == null ? "" : warnFile, String.valueOf(warnType));
        alarms.add(a);
        return a.warnId;
    }

    public synchronized int alarmCount(String deviceId) {
        int n = 0;
        for (Alarm a : alarms) {
            if (a.deviceId.equals(deviceId)) {
                n++;
            }
        }
        return n;
    }

    /** push_token issued to the user by /v2/push/apply, or null. */
    public synchronized String pushToken(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.pushToken;
    }

    /** app_token the user reported by /v1/app/push_report, or null. */
    public synchronized String reportedPushToken(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.reportedToken;
    }

    /** Fields sent to /v1/app/push_mapping for the device (alias, app_token, ...), or null. */
    public synchronized Map<String, String> pushMapping(String deviceId) {
        Map<String, String> m = pushMappings.get(deviceId);
        return m == null ? null : new HashMap<>(m);
    }

    /** Paths requested so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            requestLog.add(path);
        }
        if (vas.handle(ex)) {
            return;
        }
        if (upgrades.serveFile(ex, path)) {
            return;
        }
        JsonObject req = new JsonObject();
        JsonObject answer;
        try {
            String raw = readAll(ex.getRequestBody());
            readParams(ex.getRequestURI().getRawQuery(), req);
            readBody(raw, req);
            answer = dispatch(path, req);
        } catch (Exception e) {
            answer = v1("500", "服务器内部错误: " + e, null);
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 200 with the body (the VAS and upgrade parts answer through it too). */
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private synchronized JsonObject dispatch(String path, JsonObject req) {
        boolean errorCodeField = false;
        try {
            switch (path) {
                case "/v1/sms":
                    return v1(OK, "验证码已发送", sms(req));
                case "/v1/sms/code":
                    checkCode(str(req, "phone"), str(req, "auth_code"));
                    return v1(OK, "验证码正确", new JsonObject());
                case "/v1/user/register":
                    return v1(OK, "注册成功", register(req));
                case "/v1/user/login":
                    return v1(OK, "登录成功", loginPath(req));
                case "/v1/user/logout":
                    auth(req);
                    sessions.remove(str(req, "token"));
                    return v1(OK, "退出成功", new JsonObject());
                case "/v1/user/password_reset":
                    return v1(OK, "密码已重置", resetPassword(req));
                case "/v1/user/password_modify":
                    return v1(OK, "密码已修改", modifyPassword(req));
                case "/v1/device/info":
                    return v1(OK, "", deviceInfo(auth(req), str(req, "search_device_id")));
                case "/v1/device/bound":
                    return v1(OK, "", boundPath(auth(req), req));
                case "/v1/device/owner":
                    return v1(OK, "", owner(auth(req), str(req, "search_device_id")));
                case "/v1/device/modify":
                    return v1(OK, "修改成功", modify(auth(req), req));
                case "/v1/device/share":
                    return v1(OK, "", share(auth(req), req));
                case "/v1/device/get_share":
                    return v1(OK, "", getShare(auth(req)));
                case "/v1/app/push_mapping":
                    return v1(OK, "", pushMappingPath(auth(req), req));
                case "/v1/app/push_report":
                    return v1(OK, "", pushReport(auth(req), req));
                case "/v1/device/warn_info":
                    errorCodeField = true;
                    return withErrorCode(v1(OK, "", warnInfo(auth(req), req)));
                case "/v2/push/apply":
                    return pushApply(req);
                default:
                    JsonObject upgrade = upgrades.answer(path, req);
                    return upgrade != null ? upgrade : v1("204", "服务器不支持当前请求接口: " + path, null);
            }
        } catch (ApiError e) {
            JsonObject a = v1(e.code, e.getMessage(), e.body);
            return errorCodeField ? withErrorCode(a) : a;
        }
    }

    private static JsonObject v1(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("error_no", code);
        o.addProperty("error_msg", msg);
        if (body != null) {
            o.add("body_info", body);
        }
        return o;
    }

    private static JsonObject withErrorCode(JsonObject v1) {
        JsonObject o = new JsonObject();
        o.add("error_code", v1.get("error_no"));
        o.add("error_msg", v1.get("error_msg"));
        if (v1.has("body_info")) {
            o.add("body_info", v1.get("body_info"));
        }
        return o;
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject sms(JsonObject req) throws ApiError {
        String phone = required(req, "phone");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        // The code is only kept in smsCodes, where smsCode(phone) reads it back; this stub sends
        // no text message to the phone, unlike the cloud service, whose /v1/sms delivers the
        // verification code by SMS.
        smsCodes.put(phone, code);
        return new JsonObject();
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (isEmpty(phone) || isEmpty(code)) {
            throw new ApiError("400", "请求参数错误");
        }
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            throw new ApiError("E003", "验证码错误");
        }
    }

    private JsonObject register(JsonObject req) throws ApiError {
        String phone = required(req, "phone");
        String pwd = required(req, "password");
        if (usersByPhone.containsKey(phone)) {
            throw phone.contains("@")
                    ? new ApiError("E001", "此邮箱已经被注册，请更换邮箱")
                    : new ApiError("E002", "此手机号已经被注册，请更换手机号");
        }
        checkCode(phone, str(req, "auth_code"));
        smsCodes.remove(phone);
        String id = addUser(phone, pwd);
        JsonObject b = new JsonObject();
        b.addProperty("user_id", id);
        return b;
    }

    private JsonObject loginPath(JsonObject req) throws ApiError {
        String phone = required(req, "phone");
        String pwd = required(req, "password");
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new ApiError("421", "用户手机号没有注册");
        }
        if (!u.password.equals(pwd)) {
            throw new ApiError("E004", "登录失败，密码错误");
        }
        JsonObject b = new JsonObject();
        b.addProperty("user_id", u.id);
        b.addProperty("user_token", newSession(u));
        return b;
    }

    private JsonObject resetPassword(JsonObject req) throws ApiError {
        String phone = required(req, "phone");
        String pwd = required(req, "password");
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new ApiError("421", "用户手机号没有注册");
        }
        checkCode(phone, str(req, "auth_code"));
        smsCodes.remove(phone);
        u.password = pwd;
        dropSessions(u);
        return new JsonObject();
    }

    private JsonObject modifyPassword(JsonObject req) throws ApiError {
        User u = auth(req);
        String phone = str(req, "phone");
        if (!isEmpty(phone) && !phone.equals(u.phone)) {
            throw new ApiError("446", "用户手机号无效");
        }
        String oldPwd = required(req, "password_old");
        String newPwd = required(req, "password_new");
        if (!u.password.equals(oldPwd)) {
            throw new ApiError("E004", "原密码错误");
        }
        u.password = newPwd;
        dropSessions(u);
        return new JsonObject();
    }

    private String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    private void dropSessions(User u) {
        sessions.values().removeIf(x -> x == u);
    }

    /** The session's user; "430" when the token (or the user_id beside it) doesn't match. */
    User auth(JsonObject req) throws ApiError {
        String token = str(req, "token");
        String userId = str(req, "user_id");
        if (req.has("header") && req.get("header").isJsonObject()) {
            JsonObject h = req.getAsJsonObject("header");
            token = str(h, "token");
            userId = str(h, "user_id");
        }
        User u = token == null ? null : sessions.get(token);
        if (u == null || (!isEmpty(userId) && !userId.equals(u.id))) {
            throw new ApiError(TOKEN_ERROR, "登录已失效，请重新登录");
        }
        return u;
    }

    // ------------------------------------------------------------------ devices

    private JsonArray deviceInfo(User u, String search) throws ApiError {
        Set<String> wanted = splitIds(search);
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            boolean own = d.ownerId.equals(u.id);
            if (!own && !d.shares.containsKey(u.phone)) {
                continue;
            }
            if (!wanted.isEmpty() && !wanted.contains(d.id)) {
                continue;
            }
            list.add(deviceJson(d, own ? null : d.shares.get(u.phone)));
        }
        if (!wanted.isEmpty() && list.size() == 0) {
            throw new ApiError("460", "设备不存在");
        }
        return list;
    }

    private JsonObject deviceJson(Device d, String sharePermission) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("device_id", d.id);
        o.addProperty("device_pwd", d.pwd);
        o.addProperty("device_owner", d.ownerId);
        o.addProperty("device_name", d.name);
        o.addProperty("device_status", d.status);
        if (sharePermission != null) {
            o.addProperty("share_permission", sharePermission);
        }
        return o;
    }

    private JsonObject boundPath(User u, JsonObject req) throws ApiError {
        String deviceId = required(req, "device_id");
        if ("false".equalsIgnoreCase(str(req, "bound_status"))) {
            Device d = devices.get(deviceId);
            if (d == null) {
                throw new ApiError("443", "设备不存在");
            }
            if (!d.ownerId.equals(u.id)) {
                throw new ApiError("447", "该设备不是你的设备");
            }
            devices.remove(deviceId);
            alarms.removeIf(a -> a.deviceId.equals(deviceId));
            pushMappings.remove(deviceId);
            JsonObject b = deviceJson(d, null);
            b.addProperty("bound_phone", u.phone);
            return b;
        }
        Device d = bind(u, deviceId, str(req, "device_name"), str(req, "id2"));
        JsonObject b = deviceJson(d, null);
        b.addProperty("bound_phone", u.phone);
        return b;
    }

    private Device bind(User u, String deviceId, String name, String id2) throws ApiError {
        if (isEmpty(deviceId)) {
            throw new ApiError("400", "请求参数错误");
        }
        Device d = devices.get(deviceId);
        if (d != null) {
            User owner = usersById.get(d.ownerId);
            if (owner == u) {
                throw new ApiError("450", "设备已绑定到当前账号");
            }
            JsonObject b = new JsonObject();
            b.addProperty("bound_phone", owner.phone);
            throw new ApiError("441", "设备已被" + owner.phone + "绑定", b);
        }
        d = new Device(deviceId);
        d.ownerId = u.id;
        d.name = isEmpty(name) ? deviceId : name;
        d.id2 = id2;
        devices.put(deviceId, d);
        return d;
    }

    private JsonArray owner(User u, String search) throws ApiError {
        Set<String> wanted = splitIds(search);
        if (wanted.isEmpty()) {
            throw new ApiError("400", "请求参数错误");
        }
        JsonArray list = new JsonArray();
        for (String id : wanted) {
            Device d = devices.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("device_id", id);
            o.addProperty("device_bound", d == null ? "false" : "true");
            o.addProperty("device_owner", d == null ? "" : usersById.get(d.ownerId).phone);
            list.add(o);
        }
        return list;
    }

    private JsonObject modify(User u, JsonObject req) throws ApiError {
        Device d = ownDevice(u, required(req, "device_id"));
        String name = str(req, "device_name");
        if (!isEmpty(name)) {
            d.name = name;
        }
        String pwd = str(req, "device_pwd");
        if (!isEmpty(pwd)) {
            d.pwd = pwd;
        }
        return deviceJson(d, null);
    }

    private Device ownDevice(User u, String deviceId) throws ApiError {
        Device d = devices.get(deviceId);
        if (d == null) {
            throw new ApiError("443", "设备不存在");
        }
        if (!d.ownerId.equals(u.id)) {
            throw new ApiError("447", "该设备不是你的设备");
        }
        return d;
    }

    // ------------------------------------------------------------------ shares

    private JsonObject share(User u, JsonObject req) throws ApiError {
        String deviceId = required(req, "device_id");
        String type = required(req, "share_type");
        String shareUser = str(req, "share_user");
        String permission = str(req, "share_permission");
        Device d;
        switch (type) {
            case "owner_add":
                d = ownDevice(u, deviceId);
                addShare(d, u, shareUser, permission);
                break;
            case "owner_del":
                d = ownDevice(u, deviceId);
                if (d.shares.remove(shareUser) == null) {
                    throw new ApiError("449", "该账号未被分享此设备");
                }
                break;
            case "owner_modify":
                d = ownDevice(u, deviceId);
                if (!d.shares.containsKey(shareUser)) {
                    throw new ApiError("449", "该账号未被分享此设备");
                }
                d.shares.put(shareUser, permission == null ? "" : permission);
                break;
            case "share_del":
                d = devices.get(deviceId);
                if (d == null || !d.shares.containsKey(u.phone)) {
                    throw new ApiError("443", "设备不存在");
                }
                d.shares.remove(u.phone);
                shareUser = u.phone;
                break;
            default:
                throw new ApiError("400", "请求参数错误");
        }
        JsonObject b = new JsonObject();
        b.addProperty("device_id", deviceId);
        b.addProperty("share_user", shareUser);
        b.addProperty("share_type", type);
        return b;
    }

    private void addShare(Device d, User owner, String sharePhone, String permission) throws ApiError {
        if (isEmpty(sharePhone)) {
            throw new ApiError("400", "请求参数错误");
        }
        if (!usersByPhone.containsKey(sharePhone)) {
            throw new ApiError("421", "用户手机号没有注册");
        }
        if (sharePhone.equals(owner.phone)) {
            throw new ApiError("472", "不能分享给自己");
        }
        if (d.shares.containsKey(sharePhone)) {
            throw new ApiError("473", "被邀请人已经拥有此权限,不能被再次分享");
        }
        d.shares.put(sharePhone, permission == null ? "" : permission);
    }

    private JsonArray getShare(User u) {
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            if (!d.ownerId.equals(u.id) || d.shares.isEmpty()) {
                continue;
            }
            JsonArray users = new JsonArray();
            for (Map.Entry<String, String> e : d.shares.entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("user_phone", e.getKey());
                s.addProperty("share_permission", e.getValue());
                users.add(s);
            }
            JsonObject o = new JsonObject();
            o.addProperty("device_id", d.id);
            o.add("share_user", users);
            list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ alarms

    private JsonArray warnInfo(User u, JsonObject req) throws ApiError {
        String deviceId = required(req, "device_id");
        Device d = devices.get(deviceId);
        if (d == null || (!d.ownerId.equals(u.id) && !d.shares.containsKey(u.phone))) {
            throw new ApiError("443", "设备不存在");
        }
        String date = str(req, "warn_date");
        String type = str(req, "warn_type");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        List<Alarm> hits = new ArrayList<>();
        for (Alarm a : alarms) {
            if (!a.deviceId.equals(deviceId)) {
                continue;
            }
            if (!isEmpty(date) && !date.equals(day.format(new Date(a.time)))) {
                continue;
            }
            if (!isEmpty(type) && !"all".equals(type) && !type.equals(String.valueOf(a.type))) {
                continue;
            }
            hits.add(a);
        }
        if (hits.isEmpty()) {
            throw new ApiError("460", "暂无消息");
        }
        hits.sort((x, y) -> Long.compare(y.time, x.time));
        // A page of page_size records from msg_index on, when the request names them.
        int from = Math.min(hits.size(), isEmpty(str(req, "msg_index")) ? 0 : Integer.parseInt(str(req, "msg_index")));
        int size = isEmpty(str(req, "page_size")) ? hits.size() : Integer.parseInt(str(req, "page_size"));
        hits = hits.subList(from, Math.min(hits.size(), from + size));
        JsonArray list = new JsonArray();
        for (Alarm a : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("warn_id", a.warnId);
            o.addProperty("warn_type", a.type);
            o.addProperty("warn_msg", d.name);
            o.addProperty("warn_file", a.file);
            o.addProperty("warn_time", full.format(new Date(a.time)));
            o.addProperty("warn_value", a.value);
            list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ push

    private JsonObject pushApply(JsonObject req) {
        User u;
        try {
            u = auth(req);
        } catch (ApiError e) {
            JsonObject b = new JsonObject();
            b.addProperty("error_code", e.code);
            b.addProperty("error_msg", e.getMessage());
            return b;
        }
        if (u.pushToken == null) {
            u.pushToken = "push" + u.id + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        for (String k : new String[]{"app_id", "app_version", "phone_manufacturer", "phone_model",
                "system_version", "android_version"}) {
            String v = str(req, k);
            if (v != null) {
                u.pushDevice.put(k, v);
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("error_code", "0");
        b.addProperty("error_msg", "");
        b.addProperty("push_token", u.pushToken);
        return b;
    }

    private JsonObject pushReport(User u, JsonObject req) throws ApiError {
        u.reportedToken = required(req, "app_token");
        JsonObject b = new JsonObject();
        b.addProperty("app_token", u.reportedToken);
        return b;
    }

    private JsonObject pushMappingPath(User u, JsonObject req) throws ApiError {
        String deviceId = required(req, "device_id");
        Device d = devices.get(deviceId);
        if (d == null || (!d.ownerId.equals(u.id) && !d.shares.containsKey(u.phone))) {
            throw new ApiError("443", "设备不存在");
        }
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!"token".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
        }
        m.put("user_id", u.id);
        pushMappings.put(deviceId, m);
        JsonObject b = new JsonObject();
        b.addProperty("device_id", deviceId);
        return b;
    }

    // ------------------------------------------------------------------ helpers

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    static void readBody(String raw, JsonObject into) throws IOException {
        String t = raw.trim();
        if (t.isEmpty()) {
            return;
        }
        if (t.startsWith("{")) {
            JsonElement e = new JsonParser().parse(t);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    into.add(en.getKey(), en.getValue());
                }
            }
            return;
        }
        readParams(t, into);
    }

    private static void readParams(String query, JsonObject into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key) throws ApiError {
        String v = str(o, key);
        if (isEmpty(v)) {
            throw new ApiError("400", "请求参数错误: " + key);
        }
        return v;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Set<String> splitIds(String search) {
        Set<String> ids = new LinkedHashSet<>();
        if (search != null) {
            for (String s : search.split(",")) {
                if (!s.trim().isEmpty()) {
                    ids.add(s.trim());
                }
            }
        }
        return ids;
    }
}
