// Stand-in for the courier backend: an in-process HTTP server serving HttpService's endpoints from state seeded by seed.json.
package com.ralleria.courier.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.util.CourierUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

/**
 * Answers {"code","message","data"} computed from its state; "{base}" in the seed becomes the base URL.
 * Requests must carry a valid sign (403 otherwise); "easi=true" ones a known token (20001) that has not
 * expired (20000); an unknown refresh token answers HTTP 401. Unsigned GETs get uploaded files,
 * image.png for any "*.png", or a tiny web page.
 */
public class CourierServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] TOKEN_KEYS = {"city_id", "courier_name", "phone_number", "driving_type", "zopim_key", "service_phone", "highways", "tolls"};
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> expired = ConcurrentHashMap.newKeySet();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> userSms = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private byte[] image;
    private HttpServer server;
    private ExecutorService pool;
    private JsonObject db;
    private String base, appKey, appSecret;
    private final CourierUtil util = new CourierUtil();

    /** Starts on 127.0.0.1 (port 0 = a free one) and returns the base URL, ending in "/". Key and secret are CourierUtil's at this time. */
    public String start(int port) throws IOException {
        appKey = util.getAppKey();
        appSecret = util.getAppSecret();
        try (InputStream in = CourierServer.class.getResourceAsStream("seed.json")) {
            byte[] seed = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/com/ralleria/courier/stub/server/seed.json"));
            db = JsonParser.parseString(new String(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        image = Files.readAllBytes(Paths.get("stubs/com/ralleria/courier/stub/server/image.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Whether a request is being answered now. */
    public boolean busy() {
        return ((ThreadPoolExecutor) pool).getActiveCount() > 0;
    }

    /** The live state (seed.json's shape). */
    public JsonObject state() {
        return db;
    }

    /** The last login code sent to this phone. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the access token answer 20000 until refreshed. */
    public void expire(String accessToken) {
        expired.add(accessToken);
    }

    /** Forgets the access token, so it answers 20001. */
    public void revoke(String accessToken) {
        tokens.remove(accessToken);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Headers h = ex.getRequestHeaders();
            String query = ex.getRequestURI().getRawQuery(), path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String type = String.valueOf(h.getFirst("Content-Type")), method = ex.getRequestMethod();
            Map<String, String> p = new HashMap<>();
            parse(query, p);
            if (!type.startsWith("multipart/")) parse(new String(body, StandardCharsets.UTF_8), p);
            if (h.get("sign") == null && method.equals("GET")) {
                byte[] file = path.startsWith("files/") ? files.get(path.substring(6)) : path.endsWith(".png") ? image : null;
                send(ex, 200, file != null ? file : html(path, p).getBytes(StandardCharsets.UTF_8), file != null ? "application/octet-stream" : "text/html; charset=utf-8");
                return;
            }
            String token = last(h, "User-Token") != null ? last(h, "User-Token") : last(h, "accessToken");
            String host = String.valueOf(h.getFirst("Host"));
            String tail = (host.contains(":") ? host.substring(host.indexOf(':')) : "") + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
            if (!signed(h, method, tail, token)) {
                send(ex, 403, json(fail(403, "bad sign")), "application/json");
                return;
            }
            JsonObject out;
            synchronized (this) {
                JsonObject me = token == null ? null : courier(tokens.get(token));
                boolean auth = "true".equals(p.get("easi"));
                try {
                    out = auth && me == null ? fail(20001, "Please log in again") : auth && expired.contains(token) ? fail(20000, "Access token expired")
                            : route(method + " " + path, p, auth ? me : null, token, h, body, type);
                } catch (RuntimeException e) {
                    out = fail(500, String.valueOf(e));
                }
            }
            send(ex, out == null ? 404 : out.get("code").getAsInt() == 401 ? 401 : 200, json(out == null ? fail(404, "no such endpoint") : out), "application/json");
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String key, Map<String, String> p, JsonObject me, String token, Headers h, byte[] body, String type) {
        JsonObject wallet = db.getAsJsonObject("wallet"), settlement = db.getAsJsonObject("settlement"), rating = db.getAsJsonObject("rating");
        switch (key) {
            case "POST oauth/token/refresh": {
                String phone = refreshTokens.get(String.valueOf(p.get("refresh_token")));
                if (phone == null) return fail(401, "Unknown refresh token");
                tokens.entrySet().removeIf(e -> e.getValue().equals(phone) && expired.remove(e.getKey()));
                return ok(issue(courier(phone), p.get("refresh_token")));
            }
            case "POST user/login": {
                JsonObject c = courier(p.get("mobile"));
                String pass = String.valueOf(p.get("password"));
                if (c == null || p.get("country_code") != null && !p.get("country_code").replace("+", "").equals(str(c, "country_code"))
                        || !pass.equals(str(c, "password")) && !smsCodes.remove(p.get("mobile"), pass)) {
                    return fail(1, "Wrong phone number or password");
                }
                c.addProperty("device_token", p.get("device_token"));
                return ok(issue(c, null));
            }
            case "POST sms/code": {
                if (courier(p.get("mobile")) == null) return fail(1, "Unknown phone number");
                smsCodes.put(p.get("mobile"), String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            }
            case "GET countries": return ok(obj("city_codes", db.get("countries")));
            case "GET app/update": {
                JsonObject u = db.getAsJsonObject("update");
                String agent = String.valueOf(h.getFirst("User-Agent"));
                return ok(agent.startsWith("EasiCourier/" + str(u, "latest") + " ") ? null : u);
            }
            case "GET user/profile": {
                JsonObject pr = me.getAsJsonObject("profile").deepCopy();
                pr.addProperty("wallet_amount", money(wallet.get("balance").getAsDouble()));
                pr.addProperty("un_settlement_amount", sum(settlement.getAsJsonObject("flow").getAsJsonArray("orders"), "settlement_amount"));
                pr.addProperty("today_income", todayIncome());
                return ok(pr);
            }
            case "POST user/logout": tokens.remove(token); return ok(null);
            case "POST user/avatar": me.getAsJsonObject("profile").addProperty("head_icon", p.get("icon_url")); return ok(null);
            case "GET user/ads": return page(db.getAsJsonArray("ads"), p);
            case "GET user/menu-options": return page(db.getAsJsonArray("menu"), p);
            case "GET user/balance": return ok(obj("balance", new JsonPrimitive(money(wallet.get("balance").getAsDouble()))));
            case "GET user/charges": return page(wallet.getAsJsonArray("charges"), p);
            case "GET user/income/daily": {
                String sent = p.get("day");
                LocalDate day = day(sent);
                JsonObject in = find(db.getAsJsonArray("incomes"), i -> str(i, "today").equals(day.toString()));
                in = in != null ? in.deepCopy() : obj("income", new JsonPrimitive("0.00"), "complete_order_count", new JsonPrimitive(0));
                in.addProperty("today", dayAs(day, sent));
                in.addProperty("pre_day", dayAs(day.minusDays(1), sent));
                in.addProperty("next_day", dayAs(day.plusDays(1), sent));
                return ok(in);
            }
            // "type" carries the day; without one, every record
            case "GET user/income/records": return page(p.get("type") == null || p.get("type").isEmpty() ? db.getAsJsonArray("income_records") : incomes(day(p.get("type"))), p);
            case "POST files/upload": {
                String s = new String(body, StandardCharsets.ISO_8859_1);
                int part = s.indexOf("name=\"file\""), start = s.indexOf("\r\n\r\n", part) + 4, end = s.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
                if (part < 0 || end < 0) return fail(1, "No file");
                String name = "upload-" + (files.size() + 1) + s.substring(part, start).replaceAll("(?s).*filename=\"[^\"]*?(\\.\\w+)?\".*", "$1");
                files.put(name, Arrays.copyOfRange(body, start, end));
                return ok(new JsonPrimitive(base + "files/" + name));
            }
            case "POST courier/locations": {
                if (!me.has("locations")) me.add("locations", new JsonArray());
                me.getAsJsonArray("locations").add(p.get("locations"));
                return ok(null);
            }
            case "POST courier/work-state": {
                int code = me.get("online_code").getAsInt(), state = Integer.parseInt(p.get("work_state"));
                if (state == 1 && code > 1000) return fail(code, str(me, "online_message"));
                me.addProperty("work_state", state);
                return state == 1 && code == 1000 ? fail(1000, str(me, "online_message")) : ok(null);
            }
            case "GET orders": {
                int tab = Integer.parseInt(p.get("tab"));
                if (tab == 1 && me.get("work_state").getAsInt() != 1) return fail(222, "Go online to see new orders");
                return page(orders(o -> state(o) == tab && (tab == 1 || mine(o, me))), p);
            }
            case "GET orders/statistics": {
                JsonObject s = obj("work_state", me.get("work_state"));
                String[] names = {"wait_accept", "wait_pickup", "wait_arrive", "completed"};
                for (int i = 0; i < 4; i++) {
                    int st = i + 1;
                    s.addProperty(names[i], orders(o -> state(o) == st && (st == 1 || mine(o, me))).size());
                }
                return ok(s);
            }
            case "GET orders/detail": {
                JsonObject o = order(p.get("order_id"));
                return o == null ? fail(1, "No such order") : ok(o);
            }
            case "GET orders/batch/route": {
                // batch_id carries an order number: the route covers every order of its batch
                JsonObject asked = order(p.get("batch_id"));
                String batch = asked == null ? "" : str(asked, "combined_id");
                JsonArray list = orders(o -> (mine(o, me) || state(o) == 1) && (o == asked || !batch.isEmpty() && str(o, "combined_id").equals(batch))), route = new JsonArray();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    route.add(point(o, "shop_info", "pickup", state(o) > 2));
                    route.add(point(o, "customer_info", "delivery", state(o) > 3));
                }
                return list.size() == 0 ? fail(1, "No such batch") : ok(obj("order_list", list, "ride_route", route));
            }
            case "GET orders/uncompleted": {
                JsonArray list = new JsonArray();
                for (JsonElement e : orders(o -> mine(o, me) && (state(o) == 2 || state(o) == 3))) {
                    JsonObject o = e.getAsJsonObject(), shop = o.getAsJsonObject("shop_info"), cust = o.getAsJsonObject("customer_info");
                    list.add(obj("order_no", info(o).get("order_no"), "shop_location", new JsonPrimitive(shop.get("lat") + "," + shop.get("long")),
                            "customer_location", new JsonPrimitive(cust.get("lat") + "," + cust.get("long")), "shop_addr", shop.get("shop_addr"),
                            "shop_label", shop.get("shop_name"), "customer_addr", cust.get("customer_addr")));
                }
                return page(list, p);
            }
            case "POST orders/accept": {
                JsonObject o = order(p.get("order_id"));
                if (o == null || state(o) != 1) return fail(1, "The order is no longer available");
                if (me.get("work_state").getAsInt() != 1) return fail(1, "Go online first");
                for (JsonElement e : "1".equals(p.get("is_big_order")) ? batch(o, 1) : one(o)) {
                    info(e).addProperty("order_state", 2);
                    info(e).addProperty("courier_id", str(me, "id"));
                    info(e).addProperty("response_time", System.currentTimeMillis());
                }
                return ok(null);
            }
            case "POST orders/arrive": return move(me, p, 2, 2, "courier_arrive_shop_timestamp");
            case "POST orders/start-delivery": return move(me, p, 2, 3, "courier_pickup_timestamp");
            case "POST orders/complete": return move(me, p, 3, 4, "order_complete_timestamp");
            case "POST orders/refuse": {
                JsonObject o = order(p.get("order_no"));
                if (o == null || state(o) > 2 || state(o) == 2 && !mine(o, me)) return fail(1, "The order can not be refused");
                for (JsonElement e : "1".equals(p.get("is_combine")) ? batch(o, state(o)) : one(o)) {
                    info(e).addProperty("order_state", 5);
                    info(e).addProperty("refuse_reason", p.get("reason"));
                }
                return ok(null);
            }
            case "POST orders/goods-not-ready": {
                JsonObject o = order(p.get("order_no"));
                if (o == null || !mine(o, me) || state(o) != 2) return fail(1, "No such order");
                o.getAsJsonObject("shop_info").addProperty("goods_is_ready", 0);
                info(o).addProperty("goods_not_ready_reason", p.get("reason_code"));
                return ok(null);
            }
            case "POST orders/invoice":
            case "POST orders/customer-images": {
                JsonObject o = order(p.get("order_id"));
                if (o == null || !mine(o, me)) return fail(1, "No such order");
                if (p.containsKey("image_url")) info(o).addProperty("invoice_img_url", p.get("image_url"));
                else {
                    info(o).addProperty("uplode_images", p.get("images"));
                    info(o).add("uplode_image_urls", GSON.toJsonTree(p.get("images").split("\\|")));
                }
                return ok(null);
            }
            case "GET orders/sms/record": {
                Long sent = userSms.get(p.get("order_id") + "/" + p.get("mobile"));
                return ok(obj("timer", new JsonPrimitive(60), "lastsendtime", new JsonPrimitive(sent == null ? 0 : sent)));
            }
            case "POST orders/sms": {
                long now = System.currentTimeMillis() / 1000;
                Long sent = userSms.get(p.get("order_id") + "/" + p.get("mobile"));
                if (order(p.get("order_id")) == null || sent != null && now - sent < 60) return fail(1, "Please wait before sending again");
                userSms.put(p.get("order_id") + "/" + p.get("mobile"), now);
                return ok(obj("ret_msg", new JsonPrimitive("A message was sent to " + p.get("mobile"))));
            }
            case "GET notices": return page(db.getAsJsonArray("notices"), p);
            case "POST notices/read": {
                JsonObject n = find(db.getAsJsonArray("notices"), i -> str(i, "id").equals(p.get("id")));
                if (n == null) return fail(1, "No such notice");
                n.addProperty("is_read", true);
                return ok(null);
            }
            case "GET notices/latest": {
                JsonObject latest = null;
                for (JsonElement e : db.getAsJsonArray("notices")) {
                    if (latest == null || e.getAsJsonObject().get("id").getAsInt() > latest.get("id").getAsInt()) latest = e.getAsJsonObject();
                }
                return ok(latest);
            }
            case "GET settlement/detail": return ok(settlement.get("detail"));
            case "GET settlement/flow": {
                JsonObject f = settlement.getAsJsonObject("flow").deepCopy();
                f.addProperty("un_settlement_count", f.getAsJsonArray("orders").size());
                f.addProperty("un_settlement_amount", sum(f.getAsJsonArray("orders"), "settlement_amount"));
                return ok(f);
            }
            case "GET settlement/summary":
                return ok(obj("wallet_balance", new JsonPrimitive(money(wallet.get("balance").getAsDouble())), "today_transactions_amount", new JsonPrimitive(todayIncome()),
                        "pending_transactions_amount", new JsonPrimitive(sum(settlement.getAsJsonObject("pending").getAsJsonArray("transactions"), "amount"))));
            case "GET settlement/pending": {
                JsonObject pending = settlement.getAsJsonObject("pending"), summary = pending.deepCopy();
                summary.remove("transactions");
                summary.addProperty("total_amount", sum(pending.getAsJsonArray("transactions"), "amount"));
                return ok(pageInto(obj("summary", summary), pending.getAsJsonArray("transactions"), p));
            }
            case "GET settlement/daily": {
                // the app sends "yyyy.MM.dd", or "y.M.d" from its date picker
                LocalDate date = LocalDate.parse(String.valueOf(p.get("date")).replace('.', '-'), DateTimeFormatter.ofPattern("u-M-d"));
                JsonObject day = find(settlement.getAsJsonArray("daily"), d -> LocalDate.parse(str(d, "date")).equals(date));
                JsonObject summary = day != null ? day.getAsJsonObject("summary") : obj("work_date_text", new JsonPrimitive(String.valueOf(p.get("date"))), "total_amount", new JsonPrimitive("0.00"));
                return ok(pageInto(obj("summary", summary), day != null ? day.getAsJsonArray("transactions") : new JsonArray(), p));
            }
            case "GET wallet/summary": {
                double balance = wallet.get("balance").getAsDouble();
                JsonObject s = obj("balance", new JsonPrimitive(money(balance)), "desc", new JsonPrimitive(balance < 0 ? "Please pay back the cash you hold" : ""),
                        "desc_visible", new JsonPrimitive(balance < 0), "recharge_button_visible", new JsonPrimitive(balance < 0),
                        "recharge_amount_text", new JsonPrimitive(money(Math.max(0, -balance))), "recharge_amount", new JsonPrimitive(Math.max(0, -balance)));
                return ok(obj("downurl", wallet.get("downurl"), "settlement_summary", s,
                        "deposit_summary", obj("visible", new JsonPrimitive(true), "balance", wallet.get("deposit"))));
            }
            case "GET wallet/records": return page(wallet.getAsJsonArray("records"), p);
            case "GET wallet/recharges/pending": return ok(wallet.get("pending_recharge"));
            case "POST wallet/recharges": {
                JsonObject r = obj("order_id", new JsonPrimitive("R" + System.currentTimeMillis()), "session_id", new JsonPrimitive(UUID.randomUUID().toString()),
                        "amount", new JsonPrimitive(p.get("amount")), "create_time", new JsonPrimitive(String.valueOf(System.currentTimeMillis() / 1000)));
                wallet.add("pending_recharge", r);
                return ok(r);
            }
            case "POST wallet/recharges/query": {
                JsonElement r = wallet.get("pending_recharge");
                // the recharge result screen sends the order number in this field
                if (r.isJsonNull() || !str(r, "order_id").equals(p.get("amount"))) return fail(1, "No such recharge");
                double amount = Double.parseDouble(str(r, "amount"));
                wallet.addProperty("balance", wallet.get("balance").getAsDouble() + amount);
                wallet.getAsJsonArray("records").add(obj("title", new JsonPrimitive("Recharge"), "amount", new JsonPrimitive("+" + money(amount)), "remark", r.getAsJsonObject().get("order_id")));
                wallet.add("pending_recharge", JsonNull.INSTANCE);
                return ok(r);
            }
            case "GET wallet/transfers": return page(wallet.getAsJsonArray("transfers"), p);
            case "POST wallet/transfers": {
                int amount = Integer.parseInt(p.get("amount"));
                if (amount <= 0 || amount > wallet.get("balance").getAsDouble()) return fail(1, "Not enough balance");
                wallet.addProperty("balance", wallet.get("balance").getAsDouble() - amount);
                wallet.getAsJsonArray("transfers").add(obj("period", new JsonPrimitive(LocalDate.now().toString()), "amount", new JsonPrimitive(money(amount)),
                        "status_text", new JsonPrimitive("Processing"), "status", new JsonPrimitive("pending")));
                return ok(null);
            }
            case "GET rating/summary": return ok(obj("score_stat", rating.get("score_stat"), "delivery_stat", rating.get("delivery_stat")));
            case "GET rating/records": return page(rating.getAsJsonArray("records"), p);
            case "GET rating/assessments": return page(rating.getAsJsonArray("assessments"), p);
            case "GET app/configs": return ok(db.get("configs"));
            case "POST device/push-token": me.addProperty("push_token", p.get("token")); return ok(null);
            case "POST device/apps": me.addProperty("app_ids", p.get("app_ids")); return ok(null);
            case "GET verification/greenid/params": return ok(db.get("greenid"));
            case "GET map/hotspots": return page(db.getAsJsonArray("hotspots"), p);
            case "GET map/location-tip": {
                // the app sends the tapped "lat,lng": the tip of the area within half a degree of it
                String[] at = String.valueOf(p.get("country_name")).split(",");
                String tip = "";
                for (JsonElement e : db.getAsJsonArray("location_tips")) {
                    JsonObject t = e.getAsJsonObject();
                    if (at.length == 2 && Math.abs(t.get("lat").getAsDouble() - Double.parseDouble(at[0])) < 0.5
                            && Math.abs(t.get("lng").getAsDouble() - Double.parseDouble(at[1])) < 0.5) tip = str(t, "tip");
                }
                return ok(obj("tip_info", new JsonPrimitive(tip)));
            }
            default: return null;
        }
    }

    /** Moves the courier's order (with its batch when is_combine=1; 333 asks for that) from one state to the next, stamping the time. */
    private JsonObject move(JsonObject me, Map<String, String> p, int from, int to, String stamp) {
        JsonObject o = order(p.get("order_no"));
        if (o == null || !mine(o, me) || state(o) != from || num(o, stamp) != 0) return fail(1, "The order is not in this state");
        if (to == 3 && num(o, "courier_arrive_shop_timestamp") == 0) return fail(1, "Please arrive at the shop first");
        JsonArray group = orders(g -> mine(g, me) && state(g) == from && num(g, stamp) == 0 && !str(o, "combined_id").isEmpty() && str(g, "combined_id").equals(str(o, "combined_id")));
        if (group.size() > 1 && !"1".equals(p.get("is_combine"))) return fail(333, "This applies to all " + group.size() + " orders of the batch. Go on?");
        for (JsonElement e : group.size() > 1 ? group : one(o)) {
            info(e).addProperty("order_state", to);
            info(e).addProperty(stamp, System.currentTimeMillis());
        }
        return ok(null);
    }

    private JsonObject issue(JsonObject c, String refresh) {
        JsonObject t = new JsonObject(), pr = c.getAsJsonObject("profile");
        for (String k : TOKEN_KEYS) if (pr.has(k)) t.add(k, pr.get(k));
        String access = UUID.randomUUID().toString();
        tokens.put(access, str(c, "phone"));
        if (refresh == null) refreshTokens.put(refresh = UUID.randomUUID().toString(), str(c, "phone"));
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("base_url", "");
        return t;
    }

    private boolean signed(Headers h, String method, String tail, String token) {
        List<String> values = new ArrayList<>(Arrays.asList(last(h, "timestamp"), last(h, "nonce"), last(h, "accessKey"), method, tail, appSecret));
        if (token != null) values.add(token);
        if (values.contains(null) || !appKey.equals(last(h, "accessKey"))) return false;
        Collections.sort(values);
        return util.sign(values).equals(last(h, "sign"));
    }

    private String html(String path, Map<String, String> p) {
        JsonObject n = path.equals("pages/notice") ? find(db.getAsJsonArray("notices"), i -> str(i, "id").equals(p.get("id"))) : null;
        String title = (n != null ? str(n, "title") : path).replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + p.toString().replace("<", "&lt;") + "</p></body></html>";
    }

    private JsonObject page(JsonArray list, Map<String, String> p) {
        return pageInto(ok(null), list, p);
    }

    /** Puts page "page" (from 1) of size "page_size" (default all) into "data" or "transactions", and sets "next". */
    private JsonObject pageInto(JsonObject target, JsonArray list, Map<String, String> p) {
        int size = p.containsKey("page_size") ? Math.max(1, Integer.parseInt(p.get("page_size"))) : Math.max(1, list.size());
        int from = (p.containsKey("page") ? Math.max(1, Integer.parseInt(p.get("page"))) - 1 : 0) * size;
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) part.add(list.get(i));
        target.add(target.has("data") ? "data" : "transactions", part);
        target.addProperty("next", from + size < list.size());
        return target;
    }

    private JsonArray orders(Predicate<JsonObject> test) {
        return where(db.getAsJsonArray("orders"), o -> test.test(placed(o)));
    }

    /** The income records of orders placed on that day. */
    private JsonArray incomes(LocalDate day) {
        return where(db.getAsJsonArray("income_records"), r -> str(r, "order_time").startsWith(day.toString()));
    }

    /** The fees of today's income records: the profile's today_income and the summary's today_transactions_amount. */
    private String todayIncome() {
        return sum(incomes(LocalDate.now()), "delivery_fee");
    }

    private static JsonArray where(JsonArray all, Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) if (test.test(e.getAsJsonObject())) list.add(e);
        return list;
    }

    /** Names the customer's place (its address) as the app's navigation reads it. */
    private static JsonObject placed(JsonObject o) {
        if (o.has("customer_info")) o.getAsJsonObject("customer_info").addProperty("customer_location_text", str(o.getAsJsonObject("customer_info"), "customer_addr"));
        return o;
    }

    /** A day sent as an ISO date or as epoch seconds (the old income screen); none is today. */
    private static LocalDate day(String sent) {
        if (sent == null || sent.isEmpty()) return LocalDate.now();
        return sent.matches("\\d+") ? Instant.ofEpochSecond(Long.parseLong(sent)).atZone(ZoneId.systemDefault()).toLocalDate() : LocalDate.parse(sent);
    }

    /** The day in the form it was sent: the epoch second it starts, or an ISO date. */
    private static String dayAs(LocalDate day, String sent) {
        return sent != null && sent.matches("\\d+") ? String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()) : day.toString();
    }

    private JsonArray batch(JsonObject o, int state) {
        return str(o, "combined_id").isEmpty() ? one(o) : orders(g -> state(g) == state && str(g, "combined_id").equals(str(o, "combined_id")));
    }

    private JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private JsonObject order(String no) {
        return find(db.getAsJsonArray("orders"), o -> str(info(placed(o)), "order_no").equals(no));
    }

    private JsonObject point(JsonObject o, String place, String job, boolean visit) {
        JsonObject at = o.getAsJsonObject(place);
        return obj("order_id", info(o).get("order_no"), "job_type", new JsonPrimitive(job), "latitude", at.get("lat"), "longitude", at.get("long"), "visit", new JsonPrimitive(visit));
    }

    private JsonObject courier(String phone) {
        return phone == null ? null : find(db.getAsJsonArray("couriers"), c -> str(c, "phone").equals(phone));
    }

    private static JsonObject find(JsonArray list, Predicate<JsonObject> test) {
        for (JsonElement e : list) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject info(JsonElement o) {
        return o.getAsJsonObject().has("order_info") ? o.getAsJsonObject().getAsJsonObject("order_info") : o.getAsJsonObject();
    }

    private static boolean mine(JsonObject o, JsonObject me) {
        return str(info(o), "courier_id").equals(str(me, "id"));
    }

    private static int state(JsonObject o) {
        return info(o).get("order_state").getAsInt();
    }

    private static long num(JsonObject o, String key) {
        return info(o).has(key) ? info(o).get(key).getAsLong() : 0;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String sum(JsonArray list, String key) {
        double total = 0;
        for (JsonElement e : list) total += Double.parseDouble(str(e, key));
        return money(total);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], (JsonElement) kv[i + 1]);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return fail(0, "ok", data);
    }

    private static JsonObject fail(int code, String message) {
        return fail(code, message, null);
    }

    private static JsonObject fail(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private byte[] json(JsonObject answer) {
        return GSON.toJson(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    }

    private static String last(Headers h, String name) {
        List<String> values = h.get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("server_time", String.valueOf(System.currentTimeMillis()));
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
