// Stand-in for the app's four back ends (host app, express, ride-sharing and car-rental APIs): one small
// HTTP server on the JDK's com.sun.net.httpserver. It keeps users, sessions, verification codes, sites,
// feedback, express orders, ride-sharing trips and messages in memory, and answers every /api/ path that
// the app's ApiService interfaces declare and the code calls, always with HTTP 200 and a JSON body.
// Cars, description pages, the newest app version and a few seed users/trips come from the data files
// beside it (cars.json, pages.json, version.json, seed.json). Uploaded avatars are served under /files/.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {
    /** The app's R.string.authorization_expires text: replies carrying it send the user back to login. */
    public static final String EXPIRED = "登录已过期，请重新登录";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> SESSION_PATHS = new HashSet<>(Arrays.asList(
            "user/sendverifycodebyuid", "user/set-work-site", "user/set-home-site", "user/change-password",
            "user/change-profile", "user/change-mobile", "user/signout", "feedback/index", "user/check-password",
            "user/change-avatar", "orderlist/published", "message/all", "kuaiche/publish-kuaiche",
            "shunfengche/publishSfc-shunfengche", "shunfengche/common-route-list", "shunfengche/downwind-stroke"));
    private static volatile ApiServer running;

    static class User {
        int id, gender = 1, age;
        String phone, password, nickname, name, idCard, signature = "", avatar = "/files/avatar-default.png";
        String sid, homeSite = "", workSite = "";
        final List<Map<String, Object>> messages = new ArrayList<>(); // newest first
    }

    /** An express order (service 10) or a ride-sharing trip (service 11). */
    static class Trip {
        int id, service, seats = 1, distance, duration, status;
        User user;
        boolean pooling;
        String origin, oLat, oLon, dest, dLat, dLon, drivingYears = "";
        long startTime, createdAt;
        double price, refPrice;

        double effectivePrice() { return price != 0 ? price : refPrice; }
    }

    static class Car { int id, seat_num, amount; String car_version, car_type, swept_volume; Map<String, String> pic; }
    static class Page { String title, data; }
    static class Version { String version, description; int is_required; }
    static class Seed { List<Map<String, String>> users; List<Map<String, String>> trips; }

    private final HttpServer http;
    private final Random rnd = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Trip> trips = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();     // phone + "#" + type -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code sent
    private final Set<String> verified = new HashSet<>();          // phones whose type-1 code was checked
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final List<Car> cars;
    private final Map<String, Page> pages;
    private volatile Version latest;
    private int nextId = 1;
    private String host;

    private ApiServer(int port) throws IOException {
        cars = Arrays.asList(load("cars.json", Car[].class));
        pages = load("pages.json", new com.google.gson.reflect.TypeToken<Map<String, Page>>() { }.getType());
        latest = load("version.json", Version.class);
        Seed seed = load("seed.json", Seed.class);
        for (Map<String, String> s : seed.users) {
            newUser(s.get("mobile_phone"), s.get("password"), s.get("nickname"), s.get("name"), s.get("identity_card"))
                    .signature = s.get("signature");
        }
        long today = todayStart();
        for (Map<String, String> s : seed.trips) {
            Trip t = newTrip(byPhone(s.get("mobile_phone")), 11, s.get("origin"), s.get("origin_lat"), s.get("origin_lon"),
                    s.get("destination"), s.get("destination_lat"), s.get("destination_lon"));
            t.seats = num(s.get("seat_num"), 1);
            t.price = dbl(s.get("price"));
            t.refPrice = dbl(s.get("reference_price"));
            t.startTime = today + num(s.get("days_ahead"), 1) * 86400L + num(s.get("hour"), 8) * 3600L;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- Java API for tests and the start example

    /** Starts a server on the port (0 = a free one). The newest started server receives setLatestVersion. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL to put in System property "ptaxi.api", e.g. http://127.0.0.1:8123/api/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** The last verification code "texted" to the phone (any type), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    public void stop() {
        http.stop(0);
        if (running == this) running = null;
    }

    /** Makes the running server offer a newer (or any) app version; isRequired 1 = forced update. */
    public static void setLatestVersion(String version, int isRequired) {
        ApiServer s = running;
        if (s == null) throw new IllegalStateException("no API stand-in is running");
        Version v = new Version();
        v.version = version;
        v.is_required = isRequired;
        v.description = "新版本 " + version + "：修复已知问题，提升稳定性。";
        s.latest = v;
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("API stand-in listening; base URL: " + s.baseUrl());
        System.out.println("Run the app with -Dptaxi.api=" + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + port();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1), p);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            Map<String, Object> reply;
            try {
                reply = path.startsWith("/api/") ? call(path.substring(5), p) : fail("未知接口：" + path);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail("服务器错误：" + e);
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        String type = fileTypes.get(name);
        if (bytes == null && name.endsWith(".apk")) { // an empty zip stands in for the apk
            bytes = new byte[22];
            bytes[0] = 'P'; bytes[1] = 'K'; bytes[2] = 5; bytes[3] = 6;
            type = "application/vnd.android.package-archive";
        } else if (bytes == null && name.endsWith(".png")) { // car pictures and the default avatar: a plain colour
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, type, bytes);
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go in as text; a file part goes in as its bytes (ISO-8859-1) plus NAME.type and NAME.filename. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) {
                p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                p.put(name, data);
                p.put(name + ".filename", file);
                p.put(name + ".type", ct.find() ? ct.group(1).trim() : "application/octet-stream");
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- the endpoints

    private Map<String, Object> call(String path, Map<String, String> p) {
        User u = null;
        if (SESSION_PATHS.contains(path) && (u = session(p)) == null) return fail(EXPIRED);
        String phone = str(p.get("mobile_phone"));
        switch (path) {
            case "user/signin": {
                User s = byPhone(phone);
                if (s == null) return fail("用户不存在");
                if (!s.password.equals(str(p.get("password")))) return fail("密码错误");
                s.sid = newSid();
                return ok("sid", s.sid, "user", userJson(s));
            }
            case "user/sendverifycode": {
                int type = num(p.get("verify_type"), 0);
                if (phone.isEmpty()) return fail("请输入手机号");
                if (type == 1 && byPhone(phone) != null) return fail("该手机号已注册");
                if (type == 3 && byPhone(phone) == null) return fail("用户不存在");
                sendCode(phone, type);
                return ok();
            }
            case "user/sendverifycodebyuid": {
                User other = byPhone(phone);
                if (phone.isEmpty()) return fail("请输入手机号");
                if (other != null) return fail(other == u ? "新手机号不能与原手机号相同" : "该手机号已注册");
                sendCode(phone, num(p.get("verify_type"), 6));
                return ok();
            }
            case "user/checkverifycode": {
                int type = num(p.get("verify_type"), 1);
                if (!codeMatches(phone, type, p.get("verify_code"))) return fail("验证码错误");
                if (type == 1) verified.add(phone);
                return ok();
            }
            case "user/check": { // registration
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!verified.contains(phone)) return fail("请先验证手机号");
                if (str(p.get("password")).isEmpty()) return fail("请输入密码");
                verified.remove(phone);
                codes.remove(phone + "#1");
                User n = newUser(phone, p.get("password"), p.get("nickname"), p.get("name"), p.get("identity_card"));
                message(n, "欢迎注册，" + n.nickname + "！祝您出行愉快。");
                return ok();
            }
            case "user/forget-password": {
                User s = byPhone(phone);
                if (s == null) return fail("用户不存在");
                if (!codeMatches(phone, 3, p.get("verify_code"))) return fail("验证码错误");
                if (str(p.get("new_password")).isEmpty()) return fail("请输入新密码");
                codes.remove(phone + "#3");
                s.password = p.get("new_password");
                message(s, "您的密码已重置");
                return ok();
            }
            case "user/check-password":
                return u.password.equals(str(p.get("password"))) ? ok() : fail("密码错误");
            case "user/change-password": {
                if (!u.password.equals(str(p.get("old_password")))) return fail("原密码错误");
                if (str(p.get("new_password")).isEmpty()) return fail("请输入新密码");
                u.password = p.get("new_password");
                message(u, "您的密码已修改");
                return ok("user", userJson(u));
            }
            case "user/change-profile": {
                if (!str(p.get("nickname")).isEmpty()) u.nickname = p.get("nickname");
                u.age = num(p.get("age"), u.age);
                u.gender = num(p.get("gender"), u.gender);
                if (p.get("signature") != null) u.signature = p.get("signature");
                return ok("user", userJson(u));
            }
            case "user/change-avatar": {
                String data = p.get("avatar");
                if (data == null) return fail("请选择头像");
                String name = "avatar-" + u.id + "-" + (nextId++) + ".jpg";
                files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                fileTypes.put(name, p.get("avatar.type"));
                u.avatar = "/files/" + name;
                return ok("user", userJson(u));
            }
            case "user/change-mobile": {
                String np = str(p.get("new_mobile_phone"));
                if (byPhone(np) != null) return fail("该手机号已注册");
                if (!codeMatches(np, 6, p.get("verify_code"))) return fail("验证码错误");
                codes.remove(np + "#6");
                u.phone = np;
                message(u, "您的手机号已更换为 " + np);
                return ok("sid", u.sid, "user", userJson(u));
            }
            case "user/signout":
                u.sid = null;
                return ok();
            case "user/set-home-site":
                u.homeSite = str(p.get("site"));
                return ok();
            case "user/set-work-site":
                u.workSite = str(p.get("site"));
                return ok();
            case "feedback/index":
                if (str(p.get("content")).isEmpty()) return fail("请输入反馈内容");
                feedback.add(m("uid", u.id, "content", p.get("content"), "mobile", str(p.get("mobile")), "created_at", now()));
                message(u, "感谢您的反馈，我们会尽快处理");
                return ok();
            case "description/info": {
                Page page = pages.get(str(p.get("type")));
                return page == null ? fail("暂无此信息") : ok("title", page.title, "data", page.data);
            }
            case "update/check-update": {
                Version v = latest;
                if (compareVersions(v.version, str(p.get("version"))) <= 0) return fail("已是最新版本");
                return ok("description", v.description, "is_required", v.is_required,
                        "url", url("/files/ptaxi-" + v.version + ".apk"));
            }
            case "message/all":
                return ok("messages", page(u.messages, num(p.get("by_no"), 1), 10));
            case "orderlist/published": {
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Trip t : newestFirst()) if (t.user == u) orders.add(orderJson(t));
                return ok("orders", page(orders, num(p.get("by_no"), 1), 10));
            }
            case "price/calculate-price": { // express: base fare + per km + per minute; pooled 20% off
                double km = dbl(p.get("distance")) / 1000, min = dbl(p.get("duration")) / 60;
                double full = Math.max(10, 10 + 2.2 * km + 0.4 * min);
                return ok("price", String.format(Locale.US, "%.1f", full), "pincheprice", String.format(Locale.US, "%.1f", full * 0.8));
            }
            case "kuaiche/publish-kuaiche": {
                Trip t = newTrip(u, 10, p.get("origin_building"), p.get("origin_lat"), p.get("origin_lon"),
                        p.get("destination_building"), p.get("destination_lat"), p.get("destination_lon"));
                t.pooling = "1".equals(p.get("car_pooling"));
                t.startTime = seconds(p.get("start_time"));
                t.price = dbl(p.get("offer_price"));
                t.seats = num(p.get("seat_num"), 1);
                t.distance = (int) dbl(p.get("offer_distance"));
                t.duration = (int) dbl(p.get("offer_duration"));
                message(u, "您的快车订单已发布：" + t.origin + " → " + t.dest);
                return ok("order_id", t.id);
            }
            case "price/shunfengche-calculate-price": // ride-sharing: a whole price per seat from the distance
                return ok("price", (int) Math.max(8, Math.round(5 + 0.6 * dbl(p.get("distance")) / 1000)));
            case "shunfengche/publishSfc-shunfengche": {
                Trip t = newTrip(u, 11, p.get("origin"), p.get("origin_lat"), p.get("origin_lon"),
                        p.get("destination"), p.get("destination_lat"), p.get("destination_lon"));
                t.seats = num(p.get("seat_num"), 1);
                t.startTime = seconds(p.get("start_time"));
                t.refPrice = dbl(p.get("reference_price"));
                t.price = dbl(p.get("price"));
                t.drivingYears = str(p.get("driving_years"));
                t.distance = (int) dbl(p.get("offer_distance"));
                t.duration = (int) dbl(p.get("offer_duration"));
                message(u, "您的顺风车行程已发布：" + t.origin + " → " + t.dest + "，出发日期 " + format("yyyy-MM-dd", t.startTime));
                return ok("shunfengche", tripJson(t));
            }
            case "shunfengche/shunfengche-list": {
                int sort = num(p.get("sort"), 0), count = num(p.get("count"), 20), strokeId = num(p.get("stroke_id"), -1);
                List<Trip> list = new ArrayList<>();
                for (Trip t : newestFirst()) if (t.service == 11 && t.id != strokeId) list.add(t);
                final Collator zh = Collator.getInstance(Locale.CHINA);
                if (sort == 1) list.sort((a, b) -> zh.compare(a.dest, b.dest));
                if (sort == 2) list.sort(Comparator.comparingDouble(Trip::effectivePrice));
                if (sort == 3) list.sort(Comparator.comparingLong(t -> t.startTime));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Trip t : page(list, num(p.get("by_no"), 1), count)) items.add(tripJson(t));
                int from = (num(p.get("by_no"), 1) - 1) * count;
                return ok("total", list.size(), "count", items.size(), "more", from + items.size() < list.size() ? 1 : 0,
                        "shunfengches", items);
            }
            case "shunfengche/common-route-list": {
                Map<String, Map<String, Object>> routes = new LinkedHashMap<>();
                for (Trip t : newestFirst()) {
                    if (t.user != u || t.service != 11) continue;
                    Map<String, Object> r = routes.get(t.origin + "→" + t.dest);
                    if (r != null) r.put("label", "常用路线");
                    else routes.put(t.origin + "→" + t.dest, m("origin", t.origin, "destination", t.dest,
                            "label", format("yyyy-MM-dd", t.startTime)));
                }
                return ok("route", new ArrayList<>(routes.values()));
            }
            case "shunfengche/downwind-stroke": {
                for (Trip t : newestFirst()) {
                    if (t.user != u || t.service != 11) continue;
                    long days = Math.floorDiv(t.startTime - todayStart(), 86400);
                    Map<String, Object> r = ok("id", t.id, "start_time", format("yyyy-MM-dd HH:mm:ss", t.startTime),
                            "date_his", format("HH:mm:ss", t.startTime),
                            "remaining_date", days < 0 ? "已出发" : days == 0 ? "今天" : days + "天后",
                            "origin", t.origin, "origin_lat", t.oLat, "origin_lon", t.oLon, "destination", t.dest,
                            "destination_lat", t.dLat, "destination_lon", t.dLon, "price", money(t.effectivePrice()),
                            "request_num", t.seats, "is_start", t.status, "may_peers", new ArrayList<>());
                    return r;
                }
                return fail("未有行程");
            }
            case "car/get-appropriate-car": {
                int seats = num(p.get("seat_num"), 1);
                double factor = durationFactor(p.get("duration"));
                List<Car> fit = new ArrayList<>();
                for (Car c : cars) if (c.car_type.equals(str(p.get("car_type"))) && c.seat_num >= seats) fit.add(c);
                fit.sort(Comparator.comparingInt((Car c) -> c.seat_num).thenComparingInt(c -> c.amount));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Car c : page(fit, num(p.get("by_no"), 1), 4)) {
                    out.add(m("id", c.id, "car_version", c.car_version, "car_type", c.car_type, "seat_num", c.seat_num,
                            "swept_volume", c.swept_volume, "amount", (int) Math.round(c.amount * (factor > 0 ? factor : 1)),
                            "pic", m("pic_front", url(c.pic.get("pic_front")), "pic_flank", url(c.pic.get("pic_flank")),
                                    "pic_cab", url(c.pic.get("pic_cab")))));
                }
                return ok("cars", out);
            }
            case "price/get-zuche-price": { // the cheapest car of the type, for the duration (a day when none yet)
                double factor = durationFactor(p.get("duration"));
                int min = Integer.MAX_VALUE;
                for (Car c : cars) if (c.car_type.equals(str(p.get("car_type")))) min = Math.min(min, c.amount);
                if (min == Integer.MAX_VALUE) return fail("暂无此类车型");
                return ok("result", m("price_text", factor > 0 ? "约" + Math.round(min * factor) + "元" : "约" + min + "元/天"));
            }
            default:
                return fail("未知接口：" + path);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private User session(Map<String, String> p) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(p.get("uid"))) return u.sid != null && u.sid.equals(p.get("sid")) ? u : null;
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User newUser(String phone, String password, String nickname, String name, String idCard) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        u.nickname = str(nickname).isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname;
        u.name = str(name);
        u.idCard = str(idCard);
        if (u.idCard.length() == 18) { // birth date and gender digit of a resident ID number
            try {
                LocalDate birth = LocalDate.parse(u.idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                u.age = Period.between(birth, LocalDate.now()).getYears();
                u.gender = (u.idCard.charAt(16) - '0') % 2;
            } catch (RuntimeException ignored) {
                // not a date: keep the defaults
            }
        }
        users.add(u);
        return u;
    }

    private Trip newTrip(User u, int service, String origin, String oLat, String oLon, String dest, String dLat, String dLon) {
        Trip t = new Trip();
        t.id = nextId++;
        t.user = u;
        t.service = service;
        t.origin = str(origin);
        t.oLat = str(oLat).isEmpty() ? "0" : oLat;
        t.oLon = str(oLon).isEmpty() ? "0" : oLon;
        t.dest = str(dest);
        t.dLat = str(dLat).isEmpty() ? "0" : dLat;
        t.dLon = str(dLon).isEmpty() ? "0" : dLon;
        t.createdAt = now();
        trips.add(t);
        return t;
    }

    private List<Trip> newestFirst() {
        List<Trip> l = new ArrayList<>(trips);
        Collections.reverse(l);
        return l;
    }

    private void sendCode(String phone, int type) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "（类型 " + type + "）");
    }

    private boolean codeMatches(String phone, int type, String code) {
        String c = codes.get(phone + "#" + type);
        return c != null && c.equals(str(code).trim());
    }

    private void message(User u, String content) {
        u.messages.add(0, m("created_at", now(), "content", content));
    }

    private String newSid() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(User u) {
        return m("id", u.id, "nickname", u.nickname, "name", u.name, "gender", u.gender, "age", u.age,
                "mobile_phone", u.phone, "signature", u.signature, "home_site", u.homeSite, "work_site", u.workSite,
                "avatar", m("thumb", url(u.avatar), "large", url(u.avatar)));
    }

    private Map<String, Object> orderJson(Trip t) {
        return m("id", t.id, "service_type_id", t.service, "car_pooling", m("car_pooling", t.pooling ? "1" : "0"),
                "appointment_time", String.valueOf(t.startTime), "location", m("building", t.origin, "lat", t.oLat, "lon", t.oLon),
                "destination", m("building", t.dest, "lat", t.dLat, "lon", t.dLon), "order_status", t.status,
                "seat_num", t.seats, "price", money(t.effectivePrice()));
    }

    /** One shape for both the publish reply (ShunfengcheBean) and the list items (ShunfengchesBean). */
    private Map<String, Object> tripJson(Trip t) {
        return m("id", t.id, "mobile", t.user.phone, "decade", "", "driving_years", t.drivingYears, "car_version", "",
                "license_plate", "", "car_color", "", "gender", t.user.gender, "avatar", "", "nickname", t.user.nickname,
                "service_type", t.service, "origin", t.origin, "origin_lon", t.oLon, "origin_lat", t.oLat,
                "destination", t.dest, "destination_lon", t.dLon, "destination_lat", t.dLat, "start_time", t.startTime,
                "seat_num", t.seats, "request_num", t.seats, "max_num", t.seats, "remark", "", "is_start", t.status,
                "is_driver", 0, "reference_price", money(t.refPrice), "price", money(t.price), "created_at", t.createdAt);
    }

    // ---------------------------------------------------------------- small utilities

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("succeed", 1, "error_desc", "");
        r.putAll(m(kv));
        return r;
    }

    private static Map<String, Object> fail(String desc) { return m("succeed", 0, "error_desc", desc); }

    private static <T> List<T> page(List<T> all, int byNo, int size) {
        int from = Math.max(0, (byNo - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String url(String path) { return path != null && path.startsWith("/") ? "http://" + host + path : path; }

    private static String str(String s) { return s == null ? "" : s; }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    private static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    /** A whole number as such ("38"), else two decimals ("38.5"): always parseable as a double. */
    private static Number money(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) (Math.round(v * 100) / 100.0);
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static long todayStart() { return LocalDate.now().atStartOfDay(TimeZone.getDefault().toZoneId()).toEpochSecond(); }

    /** Epoch seconds (milliseconds are scaled down), or a "yyyy-MM-dd[ HH:mm]" text; now when neither. */
    private static long seconds(String s) {
        s = str(s).trim();
        try {
            long v = Long.parseLong(s);
            return v > 100000000000L ? v / 1000 : v;
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s).getTime() / 1000;
            } catch (java.text.ParseException e2) {
                return now();
            }
        }
    }

    private static String format(String pattern, long seconds) { return new SimpleDateFormat(pattern).format(new Date(seconds * 1000)); }

    /** "0.4" half a day, "0.8" a full day, "N" N days; 0 when not given. */
    private static double durationFactor(String d) {
        if ("0.4".equals(d)) return 0.5;
        if ("0.8".equals(d)) return 1;
        return dbl(d);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static <T> T load(String name, java.lang.reflect.Type type) throws IOException {
        try (InputStreamReader r = new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        }
    }
}
