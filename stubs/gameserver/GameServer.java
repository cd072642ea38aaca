// Plain stand-in for the app's PHP game server (the *.php endpoints under APIClient.baseUrl(), plus
// check_firebase.php, token_update.php and b_u.php). In-memory state, seeded from /gameserver/seed.json;
// serves /gameserver/qr.png (a plain placeholder) as the QR page's image.
// Uses only the JDK's com.sun.net.httpserver and Gson, so it runs inside and outside Robolectric.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameServer {

    // Game_List_Adapter parses open/close times with "hh:mmaa"; the app compares with "AM"/"PM".
    private static final DateTimeFormatter GAME_TIME = DateTimeFormatter.ofPattern("hh:mma", Locale.US);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter LOOSE_DAY = DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);

    private static class User {
        String fId, pId, fName, lName = "", mobile, code, parentId, password, token = "", status = "1";
        long wallet;
        final List<Map<String, Object>> statement = new ArrayList<>(); // newest first
    }

    private static class Play {
        String userId, gameId, date, number, amount, ah, bh, winAmount;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final byte[] qrPng;
    private final String adminUid;
    private final HttpServer server;
    private final Map<String, User> byFid = new LinkedHashMap<>();
    private final Map<String, User> byPid = new HashMap<>();
    private final List<Play> plays = new ArrayList<>();
    private int nextId = 1;

    private GameServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        qrPng = resource("qr.png");
        adminUid = System.getProperty("gameserver.adminUid", s(seed, "adminUid"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/" + name)) {
            if (in == null) throw new IOException("classpath resource /gameserver/" + name + " not found");
            return in.readAllBytes();
        }
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        GameServer gs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + gs.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String path = ex.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes;
        if (endpoint.equals("qr.png")) {
            bytes = qrPng;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Object answer;
            try {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                // this server as the request addressed it: the host and port it came to, and the endpoints' folder
                String here = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.length() - endpoint.length());
                answer = dispatch(endpoint, p, here);
                if (answer == null) {
                    code = 404;
                    answer = obj("res", "failed", "msg", "unknown endpoint " + path);
                }
            } catch (Exception e) {
                code = 500;
                answer = obj("res", "error", "result", "error", "msg", String.valueOf(e));
            }
            bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(String endpoint, Map<String, String> p, String here) {
        switch (endpoint) {
            case "check_firebase.php": return checkFirebase(p);
            case "token_update.php": return tokenUpdate(p);
            case "b_u.php": return blockStatus(p);
            case "register.php": return p.containsKey("f_id") ? register(p) : checkReferral(p);
            case "login.php": return login(p);
            case "profile_view.php": return profileView(p);
            case "profile_edit.php": return profileEdit(p);
            case "change_pwd.php": return changePassword(p);
            case "wallet_check.php": return walletCheck(p);
            case "add_money_new.php": return addMoney(p);
            case "withdrawal.php": return withdrawal(p);
            case "play_game.php": return playGame(p);
            case "add_withdrawal_history.php":
            case "wallet_history.php": return walletHistory(p);
            case "play_game_history.php": return playGameHistory(p);
            case "commssion.php": return commission(p);
            case "game.php": return games();
            case "setting.php": return setting(p);
            case "p_current_rate.php": return obj("res", "success", "data", s(seed, "rate"));
            case "latest_result.php": return latestResult();
            case "home_result.php": return homeResult();
            case "r_history.php": return resultHistory(p);
            case "wallet_check_withdrawal.php": return obj("res", "success", "data", list(seed.getAsJsonObject("settings")));
            case "message.php": return obj("result", "success", "message", list(obj("shareEarn", s(seed, "shareEarn"))));
            case "qr_code.php": return obj("response", "success", "url", here + "qr.png");
            case "video.php": return obj("result", "success", "url", s(seed, "videoUrl"));
            case "apk_version.php": return obj("success", "success", "newVersion", s(seed, "version"));
            case "current_time.php":
                LocalDateTime now = LocalDateTime.now();
                return obj("result", "success", "date", now.format(DAY),
                        "time", now.format(DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US)));
            case "upi.php": return obj("result", "success", "upi", s(seed, "upi"));
            case "payment_preference.php":
                return obj("res", "success", "data", list(obj("payment_preference", s(seed, "paymentPreference"))));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    private Object checkFirebase(Map<String, String> p) {
        String fId = p.get("f_id");
        if (fId != null && (byFid.containsKey(fId) || fId.equals(adminUid))) {
            return obj("res", "success", "isAdmin", adminUid);
        }
        return obj("res", "failed");
    }

    private Object tokenUpdate(Map<String, String> p) {
        User u = byFid.get(p.get("f_id"));
        if (u == null) return obj("res", "failed");
        u.token = p.getOrDefault("token", "");
        return obj("res", "success");
    }

    /** The device token token_update.php stored for a Firebase uid, or null for an unknown uid. */
    public synchronized String token(String fId) {
        User u = byFid.get(fId);
        return u == null ? null : u.token;
    }

    private Object blockStatus(Map<String, String> p) {
        User u = byFid.get(p.get("f_id"));
        if (u == null) return obj("res", "failed");
        u.status = p.getOrDefault("status", u.status);
        return obj("res", "success");
    }

    private Object register(Map<String, String> p) {
        String fId = p.get("f_id");
        User u = byFid.get(fId);
        if (u == null) {
            u = new User();
            u.fId = fId;
            u.pId = String.valueOf(nextId++);
            u.fName = p.getOrDefault("f_name", "");
            u.mobile = p.getOrDefault("mobile", "");
            u.code = String.format(Locale.US, "VG%04d", Integer.parseInt(u.pId));
            User parent = byCode(p.get("ref_idi"));
            u.parentId = parent == null ? "" : parent.pId;
            u.password = s(seed, "defaultPassword");
            byFid.put(fId, u);
            byPid.put(u.pId, u);
        }
        return registerResult(u);
    }

    private Object checkReferral(Map<String, String> p) {
        User parent = byCode(p.get("ref_id"));
        if (parent == null) return obj("res", "failed");
        return obj("res", "success", "parentId", parent.pId);
    }

    private Object login(Map<String, String> p) {
        User u = byFid.get(p.get("f_id"));
        if (u == null) return obj("res", "failed", "data", list());
        return registerResult(u);
    }

    private Object registerResult(User u) {
        return obj("res", "success", "data", list(obj("p_id", u.pId, "wallet", String.valueOf(u.wallet),
                "pFName", u.fName, "pMobile", u.mobile, "code", u.code, "parentId", u.parentId,
                "pPassword", u.password)));
    }

    private Object profileView(Map<String, String> p) {
        User u = byPid.get(p.get("user_id"));
        if (u == null) return obj("result", "failed", "data", list());
        return obj("result", "success", "data", list(obj("pFName", u.fName, "pLName", u.lName, "pMobile", u.mobile)));
    }

    private Object profileEdit(Map<String, String> p) {
        User u = byPid.get(p.get("user_id"));
        if (u == null) return obj("result", "failed", "msg", "User not found");
        u.fName = p.getOrDefault("fname", u.fName);
        u.lName = p.getOrDefault("lname", u.lName);
        return obj("result", "success", "msg", "Profile updated");
    }

    private Object changePassword(Map<String, String> p) {
        User u = byPid.get(p.get("user_id"));
        if (u == null || p.get("pwd") == null) return obj("res", "failed");
        u.password = p.get("pwd");
        return obj("res", "success");
    }

    private User byCode(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (User u : byFid.values()) {
            if (u.code.equalsIgnoreCase(code.trim())) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- wallet

    private Object walletCheck(Map<String, String> p) {
        User u = byPid.get(p.get("p_id"));
        if (u == null) return obj("res", "failed");
        return obj("res", "success", "wallet", String.valueOf(u.wallet));
    }

    private Object addMoney(Map<String, String> p) {
        User u = byPid.get(p.get("p_id"));
        long amount = amount(p.get("amount"));
        if (u == null || amount <= 0) return obj("result", "failed", "msg", "Invalid request");
        u.wallet += amount;
        statement(u, "Recharge", amount);
        return obj("result", "success", "msg", "Amount added", "wallet", String.valueOf(u.wallet));
    }

    private Object withdrawal(Map<String, String> p) {
        User u = byPid.get(p.get("p_id"));
        long amount = amount(p.get("amount"));
        if (u == null || amount <= 0) return obj("result", "failed", "msg", "Invalid request");
        if (amount > u.wallet) return obj("result", "failed", "msg", "Insufficient balance");
        u.wallet -= amount;
        statement(u, "Withdrawal", amount);
        return obj("result", "success", "msg", "Withdrawal request received", "wallet", String.valueOf(u.wallet));
    }

    private Object walletHistory(Map<String, String> p) {
        User u = byPid.get(p.get("user_id"));
        if (u == null) return obj("result", "failed", "data", list());
        return obj("result", "success", "data", u.statement);
    }

    private void statement(User u, String description, long amount) {
        u.statement.add(0, obj("date", LocalDateTime.now().format(STAMP), "description", description,
                "amount", String.valueOf(amount)));
    }

    private static long amount(String s) {
        try {
            return new BigDecimal(s.trim()).longValue();
        } catch (Exception e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- plays

    // data = JSON array from Game_Activity.checkNewBhav: datee, game_id, user_id, user_name, number,
    // amount, ah, bh, win_amount, refer_id (all strings)
    private Object playGame(Map<String, String> p) {
        JsonArray rows = JsonParser.parseString(p.getOrDefault("data", "[]")).getAsJsonArray();
        if (rows.size() == 0) return obj("result", "failed", "msg", "Nothing to play");
        User u = byPid.get(s(rows.get(0).getAsJsonObject(), "user_id"));
        if (u == null) return obj("result", "failed", "msg", "User not found");
        List<Play> batch = new ArrayList<>();
        long total = 0;
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Play play = new Play();
            play.userId = u.pId;
            play.gameId = s(o, "game_id");
            play.date = day(s(o, "datee"));
            play.number = s(o, "number");
            play.amount = s(o, "amount");
            play.ah = s(o, "ah");
            play.bh = s(o, "bh");
            play.winAmount = s(o, "win_amount");
            long a = amount(play.amount);
            if (a <= 0) return obj("result", "failed", "msg", "Invalid amount");
            total += a;
            batch.add(play);
        }
        if (total > u.wallet) return obj("result", "failed", "msg", "Insufficient balance");
        u.wallet -= total;
        plays.addAll(batch);
        statement(u, "Play Game", total);
        return obj("result", "success", "msg", "Game played", "wallet", String.valueOf(u.wallet));
    }

    // My_Playgame_Adapter shows ah / bh / no columns ("-" when empty): an andar pick fills ah,
    // a bahar pick bh, any other pick no.
    private Object playGameHistory(Map<String, String> p) {
        String userId = p.get("user_id");
        String date = day(p.getOrDefault("datee", ""));
        String gId = p.getOrDefault("g_id", "");
        List<Object> data = new ArrayList<>();
        for (Play play : plays) {
            if (!play.userId.equals(userId) || !play.date.equals(date)) continue;
            if (!gId.isEmpty() && !gId.equals(play.gameId)) continue;
            boolean andar = "Yes".equals(play.ah), bahar = "Yes".equals(play.bh);
            JsonObject game = game(play.gameId);
            data.add(obj("game", game == null ? play.gameId : s(game, "gName"),
                    "no", andar || bahar ? "" : play.number,
                    "ah", andar ? play.number : "",
                    "bh", bahar ? play.number : "",
                    "amt", play.amount, "winAmt", play.winAmount));
        }
        return obj("result", data.isEmpty() ? "failed" : "success", "data", data);
    }

    private Object commission(Map<String, String> p) {
        String userId = p.get("user_id");
        BigDecimal percent = new BigDecimal(s(seed, "commissionPercent"));
        List<Object> data = new ArrayList<>();
        for (User u : byFid.values()) {
            if (userId == null || !userId.equals(u.parentId)) continue;
            long played = 0;
            for (Play play : plays) {
                if (play.userId.equals(u.pId)) played += amount(play.amount);
            }
            BigDecimal earned = BigDecimal.valueOf(played).multiply(percent).divide(BigDecimal.valueOf(100));
            String name = (u.fName + " " + u.lName).trim();
            data.add(obj("name", name, "amount", String.valueOf(played),
                    "commission", earned.stripTrailingZeros().toPlainString()));
        }
        return obj("result", "success", "data", data);
    }

    // ---------------------------------------------------------------- games and results

    // Seed times are minutes relative to now; result_date = days from the open day to the close
    // day (1 when the window crosses midnight), as Game_List_Adapter expects.
    private Object games() {
        LocalDateTime now = LocalDateTime.now();
        List<Object> data = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            LocalDateTime open = now.plusMinutes(g.get("openMinutes").getAsLong());
            LocalDateTime close = now.plusMinutes(g.get("closeMinutes").getAsLong());
            data.add(obj("gId", s(g, "gId"), "gName", s(g, "gName"),
                    "openTime", open.format(GAME_TIME), "closeTime", close.format(GAME_TIME),
                    "status", s(g, "status"), "result_date", String.valueOf(crossesDays(g, now))));
        }
        return obj("result", "success", "data", data);
    }

    // data "1" = the game closes after midnight (Game_Activity / My_Playgame then apply their
    // after-midnight rules), else "0".
    private Object setting(Map<String, String> p) {
        JsonObject g = game(p.get("game_id"));
        if (g == null) return obj("result", "failed", "data", "0");
        return obj("result", "success", "data", crossesDays(g, LocalDateTime.now()) > 0 ? "1" : "0");
    }

    private static long crossesDays(JsonObject g, LocalDateTime now) {
        LocalDate open = now.plusMinutes(g.get("openMinutes").getAsLong()).toLocalDate();
        LocalDate close = now.plusMinutes(g.get("closeMinutes").getAsLong()).toLocalDate();
        return ChronoUnit.DAYS.between(open, close);
    }

    private JsonObject game(String gId) {
        for (JsonElement e : seed.getAsJsonArray("games")) {
            if (s(e.getAsJsonObject(), "gId").equals(gId)) return e.getAsJsonObject();
        }
        return null;
    }

    // seed results, latest first per game order: {gId, date, result, time, gName}
    private List<JsonObject> results() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject g = game(s(r, "gId"));
            JsonObject row = new JsonObject();
            row.addProperty("gId", s(r, "gId"));
            row.addProperty("gName", g == null ? s(r, "gId") : s(g, "gName"));
            row.addProperty("offset", r.get("dayOffset").getAsInt());
            row.addProperty("date", LocalDate.now().plusDays(r.get("dayOffset").getAsLong()).format(DAY));
            row.addProperty("result", s(r, "result"));
            row.addProperty("time", s(r, "time"));
            out.add(row);
        }
        return out;
    }

    private Object latestResult() {
        JsonObject latest = null;
        for (JsonObject r : results()) {
            if (latest == null || r.get("offset").getAsInt() >= latest.get("offset").getAsInt()) latest = r;
        }
        if (latest == null) return obj("status", "failed");
        return obj("status", "success", "game", s(latest, "gName"), "result", s(latest, "result"),
                "resultTime", s(latest, "time"));
    }

    // the latest result of every game that has one, in game order
    private Object homeResult() {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("games")) latest.put(s(e.getAsJsonObject(), "gId"), null);
        for (JsonObject r : results()) {
            JsonObject old = latest.get(s(r, "gId"));
            if (old == null || r.get("offset").getAsInt() >= old.get("offset").getAsInt()) latest.put(s(r, "gId"), r);
        }
        List<Object> data = new ArrayList<>();
        for (JsonObject r : latest.values()) {
            if (r != null) data.add(obj("game", s(r, "gName"), "result", s(r, "result"), "time", s(r, "time")));
        }
        return obj("response", "success", "data", data);
    }

    // year + month (number "5" or "05") -> that month's results, oldest date first
    private Object resultHistory(Map<String, String> p) {
        int year = Integer.parseInt(p.getOrDefault("year", "0").trim());
        int month = Integer.parseInt(p.getOrDefault("month", "0").trim());
        List<JsonObject> rows = results();
        rows.sort((a, b) -> s(a, "date").compareTo(s(b, "date")));
        List<Object> data = new ArrayList<>();
        for (JsonObject r : rows) {
            LocalDate d = LocalDate.parse(s(r, "date"), DAY);
            if (d.getYear() == year && d.getMonthValue() == month) {
                data.add(obj("game", s(r, "gName"), "result", s(r, "result"), "date", s(r, "date")));
            }
        }
        return obj("result", data.isEmpty() ? "failed" : "success", "data", data);
    }

    // ---------------------------------------------------------------- helpers

    // "2024-5-7" and "2024-05-07" both -> "2024-05-07"
    private static String day(String s) {
        try {
            return LocalDate.parse(s.trim(), LOOSE_DAY).format(DAY);
        } catch (Exception e) {
            return s;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
