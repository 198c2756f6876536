/*
 * Stand-in for the app's backend, which can't be had here. The Robolectric tests and the start
 * command use it in place of the real server. It is written from the app's own code
 * (network/AuthService, IViettelApi, network/model and the presenters that read the answers).
 * State starts from the seed data in the class-path resource /backend-data.json on every start()
 * and changes only through the calls below; every answer is computed from that state.
 *
 * Status and errorCode choices:
 * - /auth/token never answers 401: the app's TokenAuth2 logs out on a 401 from that path.
 *   Errors are HTTP 400 with a SimpleResult body: 1009 unknown account or wrong password,
 *   1010 locked account, 2000 account without permission, -1 unknown/revoked/stale refresh
 *   token (the session has expired: TokenAuth2 hands this code to logout, and -1 is the one the
 *   app reads as an expired session), 1001 wrong client_id/client_secret, 1002 unsupported grant_type.
 * - Bearer endpoints answer 401 for a missing, unknown, expired or revoked access token, and
 *   for a token issued before the account's last password change ("stale"); the app then
 *   refreshes (TokenAuth2) and retries, or logs out.
 * - change-password and 1012: ChangePasswordImp reaches sessionExpired() only when the HTTP
 *   status is an error (no parsed body) and the error body's errorCode is 1012; a 401 would be
 *   caught by TokenAuth2 first. So 1012 is sent as HTTP 400 when the access token is valid but
 *   the session must be renewed: (a) the account's data has "requireRelogin": true, or (b) the
 *   token is stale because the password was changed since it was issued (e.g. from another
 *   login). A wrong old password is HTTP 200 with errorCode 1009 (any non-zero code in a 200
 *   body is the app's "wrong old password"); a new password that breaks the app's own rule
 *   (8-30 chars, digit, lower, upper, one of @#$%^&+=, no spaces) or equals the old one is
 *   HTTP 200 with errorCode 1014. A successful change makes every token issued before it stale,
 *   including the caller's own (the app asks for a new token with the new password right away).
 * - Refreshing replaces the refresh token (the old one is dropped); the old access token just
 *   runs out. Revoke drops all of that user's access and refresh tokens.
 * - History's totalCustomerTaken = number of distinct customers (the voucher's "customer" in the
 *   data) among the returned rows, so it is never more than totalChecked.
 * Images (voucher pictures, avatars) are served by this server as small generated PNGs under
 * /images/<name>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String DATE_TIME = "dd/MM/yyyy HH:mm:ss", DATE = "dd/MM/yyyy";

    // ---- seed data, read from /backend-data.json ----
    static class Data { Client client; List<Shop> shops; List<Partner> partners; List<User> users; List<Voucher> vouchers; }
    static class Client { String clientId, clientSecret; }
    static class Shop { int shopId; String shopCode, shopName; }
    static class Partner { int partnerId; String name, hotline, suspendedMessage; boolean suspended; }
    static class User {
        int userId, userType; String account, password, avatar; List<Integer> shopIds;
        boolean locked, noPermission, requireRelogin;
        transient long passwordChangedSeq;
    }
    static class Voucher {
        String voucherCode, voucherName, checkType, shortDesc, detail, condition, image, expireTime, customer;
        int partnerId, status; List<Integer> shopIds;           // shopIds: null/empty = any shop
        Integer checkedDaysAgo, checkedShopId; String checkedBy; // for seeded used vouchers
        String totalMoney, invoiceImage;
        transient Date checkedAt;
    }
    static class Token { String value; User user; long seq, expiresAt; }
    static class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final long accessLifetime;
    private Data data;
    private final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private long seq;
    private HttpServer http;
    private ExecutorService executor;
    private String outagePrefix;

    private BackendServer(long accessTokenLifetimeMillis) { this.accessLifetime = accessTokenLifetimeMillis; }

    public static BackendServer start(int port, long accessTokenLifetimeMillis) {
        BackendServer s = new BackendServer(accessTokenLifetimeMillis);
        s.data = loadData();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** For tests: the totalMoney and invoiceImage that confirming the voucher stored. */
    public synchronized String[] confirmedFields(String voucherCode) {
        Voucher v = findVoucher(voucherCode);
        return new String[]{v.totalMoney, v.invoiceImage};
    }

    /**
     * For tests: from now on, paths that start with the prefix answer 503 with an empty body, as a
     * gateway does while the service behind it is down; null ends the outage. Holding this
     * object's monitor holds every answer back until it is released.
     */
    public synchronized void outage(String pathPrefix) { outagePrefix = pathPrefix; }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        long lifetime = args.length > 1 ? Long.parseLong(args[1]) : 3_600_000L;
        BackendServer s = start(port, lifetime);
        System.out.println("Backend stand-in listening on " + s.url());
        Thread.currentThread().join();
    }

    static Data loadData() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in == null) throw new IllegalStateException("resource /backend-data.json not on the class path");
        Data d;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Data.class);
        } catch (IOException e) { throw new IllegalStateException(e); }
        for (Voucher v : d.vouchers) {
            if (v.checkedDaysAgo != null) {          // dates relative to now, so they never go stale
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -v.checkedDaysAgo);
                v.checkedAt = c.getTime();
            }
        }
        return d;
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) { r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex, body); }
        } catch (Exception e) {
            r = json(500, result(500, "Internal error: " + e));
        }
        if (r.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
        ex.close();
    }

    private Reply route(String method, String path, HttpExchange ex, String body) throws IOException {
        if (outagePrefix != null && path.startsWith(outagePrefix)) return new Reply(503, "text/plain", new byte[0]);
        if (path.startsWith("/images/") && method.equals("GET")) return image(path.substring(8));
        String expected;
        switch (path) {
            case "/mobile-api/auth/token": expected = "POST"; break;
            case "/mobile-api/auth/userinfo": expected = "GET"; break;
            case "/mobile-api/auth/revoke": expected = "DELETE"; break;
            case "/mobile-api/auth/change-password":
            case "/mobile-api/voucher/check-voucher":
            case "/mobile-api/voucher/confirm-voucher":
            case "/mobile-api/voucher/confirm-voucher-history": expected = "POST"; break;
            default: return json(404, result(404, "Not found: " + path));
        }
        if (!expected.equals(method)) return json(405, result(405, "Method not allowed"));
        if (path.endsWith("/auth/token")) return token(form(body));

        Token t = bearer(ex);
        boolean stale = t != null && t.seq < t.user.passwordChangedSeq;
        if (path.endsWith("/change-password")) {
            if (t == null) return unauthorized();
            if (stale || t.user.requireRelogin) return json(400, result(1012, "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại"));
            return changePassword(t.user, parse(body));
        }
        if (t == null || stale) return unauthorized();
        User u = t.user;
        switch (path) {
            case "/mobile-api/auth/userinfo": return userInfo(u);
            case "/mobile-api/auth/revoke":
                accessTokens.values().removeIf(x -> x.user == u);
                refreshTokens.values().removeIf(x -> x.user == u);
                return json(200, result(0, "Đăng xuất thành công"));
            case "/mobile-api/voucher/check-voucher": return checkVoucher(u, parse(body));
            case "/mobile-api/voucher/confirm-voucher": return confirmVoucher(u, parse(body));
            default: return history(u, parse(body));
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) { return new JsonObject(); }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try { String s = str(o, key); return s == null ? 0 : Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return Integer.MIN_VALUE; }
    }

    private Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> result(int errorCode, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", errorCode);
        m.put("message", message);
        return m;
    }

    private Reply unauthorized() { return json(401, result(401, "Unauthorized")); }

    /** The last Authorization header counts (the app may send two after a retry). */
    private Token bearer(HttpExchange ex) {
        List<String> values = ex.getRequestHeaders().get("Authorization");
        if (values == null || values.isEmpty()) return null;
        String h = values.get(values.size() - 1).trim();
        if (h.length() < 7 || !h.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        Token t = accessTokens.get(h.substring(7).trim());
        if (t == null) return null;
        if (t.expiresAt <= System.currentTimeMillis()) { accessTokens.remove(t.value); return null; }
        return t;
    }

    // ---- auth ----
    private Reply token(Map<String, String> f) {
        if (!data.client.clientId.equals(f.get("client_id")) || !data.client.clientSecret.equals(f.get("client_secret")))
            return json(400, result(1001, "Ứng dụng không hợp lệ (client_id/client_secret)"));
        String grant = f.getOrDefault("grant_type", "");
        if (grant.equals("password")) {
            User u = findUser(f.get("username"));
            if (u == null || !u.password.equals(f.get("password")))
                return json(400, result(1009, "Tên đăng nhập hoặc mật khẩu không đúng"));
            if (u.locked) return json(400, result(1010, "Tài khoản đã bị khóa"));
            if (u.noPermission) return json(400, result(2000, "Tài khoản không có quyền sử dụng ứng dụng"));
            return issue(u);
        }
        if (grant.equals("refresh_token")) {
            Token r = refreshTokens.remove(f.getOrDefault("refresh_token", ""));
            if (r == null || r.seq < r.user.passwordChangedSeq || r.user.locked || r.user.noPermission)
                return json(400, result(-1, "Refresh token không hợp lệ hoặc đã bị thu hồi"));
            return issue(r.user);
        }
        return json(400, result(1002, "grant_type không được hỗ trợ: " + grant));
    }

    private User findUser(String account) {
        if (account == null) return null;
        for (User u : data.users) if (u.account.equalsIgnoreCase(account.trim())) return u;
        return null;
    }

    private Reply issue(User u) {
        long now = System.currentTimeMillis();
        Token a = newToken(u), r = newToken(u);
        a.expiresAt = now + accessLifetime;
        r.expiresAt = Long.MAX_VALUE;
        accessTokens.put(a.value, a);
        refreshTokens.put(r.value, r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", a.value);
        m.put("refresh_token", r.value);
        m.put("token_type", "bearer");
        m.put("expires_in", (accessLifetime + 999) / 1000);
        return json(200, m);
    }

    private Token newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        Token t = new Token();
        t.value = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        t.user = u;
        t.seq = ++seq;
        return t;
    }

    private Reply userInfo(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId);
        d.put("userType", u.userType);
        d.put("account", u.account);
        d.put("avatar", imageUrl(u.avatar));
        List<Map<String, Object>> shops = new ArrayList<>();
        for (int id : u.shopIds) {
            Shop s = shop(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shopId", s.shopId);
            m.put("shopCode", s.shopCode);
            m.put("shopName", s.shopName);
            shops.add(m);
        }
        d.put("listShop", shops);
        Map<String, Object> res = result(0, "Thành công");
        res.put("data", d);
        return json(200, res);
    }

    private Reply changePassword(User u, JsonObject req) {
        String oldPw = str(req, "oldPassword"), newPw = str(req, "newPassword");
        if (oldPw == null || !oldPw.equals(u.password)) return json(200, result(1009, "Mật khẩu cũ không đúng"));
        if (newPw == null || !newPw.matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,30}"))
            return json(200, result(1014, "Mật khẩu mới không đúng định dạng"));
        if (newPw.equals(oldPw)) return json(200, result(1014, "Mật khẩu mới phải khác mật khẩu cũ"));
        u.password = newPw;
        u.passwordChangedSeq = ++seq;   // every token issued so far for this user becomes stale
        return json(200, result(0, "Đổi mật khẩu thành công"));
    }

    // ---- vouchers ----
    private Shop shop(int id) {
        for (Shop s : data.shops) if (s.shopId == id) return s;
        throw new IllegalStateException("unknown shopId in data: " + id);
    }

    private Partner partner(int id) {
        for (Partner p : data.partners) if (p.partnerId == id) return p;
        return null;
    }

    private Voucher findVoucher(String code) {
        if (code == null) return null;
        for (Voucher v : data.vouchers) if (v.voucherCode.equalsIgnoreCase(code.trim())) return v;
        return null;
    }

    private static boolean usableBy(Voucher v, User u) {
        if (v.shopIds == null || v.shopIds.isEmpty()) return true;
        for (int id : v.shopIds) if (u.shopIds.contains(id)) return true;
        return false;
    }

    private static boolean expired(Voucher v) {
        try { return new SimpleDateFormat(DATE_TIME).parse(v.expireTime).getTime() <= System.currentTimeMillis(); }
        catch (ParseException | NullPointerException e) { return false; }
    }

    private String imageUrl(String name) {
        if (name == null || name.startsWith("http")) return name;
        return url() + "/images/" + name;
    }

    private Reply checkVoucher(User u, JsonObject req) {
        Voucher v = findVoucher(str(req, "voucherCode"));
        if (v == null) return json(200, result(1, "Mã voucher không tồn tại"));
        if (!usableBy(v, u)) return json(200, result(2, "Voucher không áp dụng tại cửa hàng của bạn"));
        Partner p = partner(v.partnerId);
        if (p != null && p.suspended) return json(200, result(3, p.suspendedMessage));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("voucherCode", v.voucherCode);
        d.put("status", v.status);
        d.put("checkType", v.checkType);
        d.put("voucherName", v.voucherName);
        d.put("shortDesc", v.shortDesc);
        d.put("detail", v.detail);
        d.put("expireTime", v.expireTime);
        d.put("usedTime", v.checkedAt == null ? null : new SimpleDateFormat(DATE_TIME).format(v.checkedAt));
        d.put("voucherImage", imageUrl(v.image));
        d.put("hotline", p == null ? null : p.hotline);
        d.put("condition", v.condition);
        Map<String, Object> res = result(0, "Thành công");
        res.put("data", d);
        return json(200, res);
    }

    private Reply confirmVoucher(User u, JsonObject req) {
        Voucher v = findVoucher(str(req, "voucherCode"));
        if (v == null || !usableBy(v, u)) return json(200, result(1, "Mã voucher không tồn tại"));
        Partner p = partner(v.partnerId);
        if (p != null && p.suspended) return json(200, result(4, p.suspendedMessage));
        if (v.status == 1) return json(200, result(3, "Voucher đã được đối soát"));
        if (expired(v)) return json(200, result(2, "Voucher đã hết hạn"));
        if ("NO_SETTLEMENT".equals(v.checkType)) return json(200, result(4, "Voucher này không cần đối soát"));
        v.status = 1;
        v.checkedBy = u.account;
        v.checkedShopId = u.shopIds.get(0);
        v.checkedAt = new Date();
        v.totalMoney = str(req, "totalMoney");
        v.invoiceImage = str(req, "invoiceImage");
        return json(200, result(0, "Đối soát thành công"));
    }

    private Reply history(User u, JsonObject req) {
        SimpleDateFormat df = new SimpleDateFormat(DATE);
        df.setLenient(false);
        Date start, end;
        try {
            start = df.parse(String.valueOf(str(req, "startDate")));
            end = df.parse(String.valueOf(str(req, "endDate")));
        } catch (ParseException e) {
            return json(200, result(1, "Ngày không hợp lệ (định dạng dd/MM/yyyy)"));
        }
        if (start.after(end)) return json(200, result(1, "Ngày bắt đầu phải trước ngày kết thúc"));
        Calendar c = Calendar.getInstance();
        c.setTime(end);
        c.add(Calendar.DATE, 1);
        Date endExclusive = c.getTime();
        int shopId = num(req, "shopId");
        if (shopId != 0 && !u.shopIds.contains(shopId)) return json(200, result(1, "Cửa hàng không hợp lệ"));
        boolean onlyMine = num(req, "isByUserChecked") == 1;

        List<Voucher> rows = new ArrayList<>();
        for (Voucher v : data.vouchers) {
            if (v.status != 1 || v.checkedAt == null || v.checkedShopId == null) continue;
            if (v.checkedAt.before(start) || !v.checkedAt.before(endExclusive)) continue;
            if (shopId == 0 ? !u.shopIds.contains(v.checkedShopId) : v.checkedShopId != shopId) continue;
            if (onlyMine && !u.account.equals(v.checkedBy)) continue;
            rows.add(v);
        }
        rows.sort((a, b) -> b.checkedAt.compareTo(a.checkedAt));
        SimpleDateFormat dtf = new SimpleDateFormat(DATE_TIME);
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> customers = new HashSet<>();
        for (Voucher v : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("voucherName", v.voucherName);
            m.put("voucherCode", v.voucherCode);
            m.put("status", v.status);
            m.put("checkedDate", dtf.format(v.checkedAt));
            m.put("account", v.checkedBy);
            m.put("shopName", shop(v.checkedShopId).shopName);
            m.put("voucherImage", imageUrl(v.image));
            list.add(m);
            customers.add(v.customer != null ? v.customer : "code:" + v.voucherCode);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("listVoucher", list);
        d.put("totalChecked", list.size());
        d.put("totalCustomerTaken", customers.size());
        Map<String, Object> res = result(0, "Thành công");
        res.put("data", d);
        return json(200, res);
    }

    /** A small PNG whose colour comes from the name, so every picture URL resolves. */
    private Reply image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
