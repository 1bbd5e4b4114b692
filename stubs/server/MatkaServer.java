// Stand-in for the app's backend (Api/Api.java), which can't be had: an HTTP server on this machine's loopback that
// answers the app's calls from state kept in memory, seeded from seed.json beside it. The app has no admin screen,
// so what an admin does is offered here as Java calls, for the tests and the start.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class MatkaServer {

    interface Route {
        Object answer(Map<String, String> form, String body);
    }

    static final Gson gson = new Gson();
    private static MatkaServer running;

    static final Type ROWS = new TypeToken<List<Map<String, String>>>() { }.getType();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter SHOW_TIME = DateTimeFormatter.ofPattern("hh:mm a");

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final LocalTime startedAt = LocalTime.now();
    JsonObject seed;
    Map<String, String> admin, allow, maintenance, update;
    /** The registered users, each a map of the app's User keys; ur_id is an Integer. */
    final List<Map<String, Object>> users = new ArrayList<>();
    final Map<Integer, Integer> wallets = new HashMap<>();
    /** Deposits and withdrawals, each a map of the app's TransactionModel keys. */
    final List<Map<String, String>> transactions = new ArrayList<>();
    public Accounts accounts;
    public Markets markets;
    public Starline starline;
    public Jackpot jackpot;
    public Funds funds;
    public Chats chats;

    private MatkaServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        reset();
        http.start();
    }

    /** Starts the server on the loopback port once per process, or returns the one that runs. */
    public static synchronized MatkaServer start(int port) throws IOException {
        if (running == null) {
            running = new MatkaServer(port);
        }
        return running;
    }

    /** Forgets all that the app and the admin did: the state is the seed's again. */
    public synchronized void reset() {
        routes.clear();
        try (InputStream in = MatkaServer.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        admin = strings("admin");
        allow = strings("allow");
        maintenance = strings("maintenance");
        update = strings("update");
        users.clear();
        wallets.clear();
        transactions.clear();
        on("WebServiceModule/getAllowInformationData", (f, b) -> allow);
        on("WebServiceModule/getMaintananceData", (f, b) -> maintenance);
        on("WebServiceModule/getUpdateInfo", (f, b) -> update);
        on("WebServiceModule/getAdminInfo", (f, b) -> response(admin.get("mobile")));
        on("WebServiceModule/getAdminEmail", (f, b) -> response(admin.get("email")));
        on("WebServiceModule/getAllNoticeBoard", (f, b) -> Map.of("noticeBoardModelList", seed.get("notices")));
        on("WebServiceModule/getGameRate", (f, b) -> Map.of("gameRateList", seed.get("game_rates")));
        on("WebServiceModule/getYouTubeLink", (f, b) -> response(seed.get("how_to_play").getAsString()));
        on("WebServiceModule/getUpiData", (f, b) -> seed.get("upi"));
        on("AdminWebServices/getPointManagement", (f, b) -> seed.get("points"));
        on("Users/getWalletAmount", (f, b) -> response(balance(Integer.parseInt(f.get("uid")))));
        accounts = new Accounts(this);
        markets = new Markets(this);
        starline = new Starline(this);
        jackpot = new Jackpot(this);
        funds = new Funds(this);
        chats = new Chats(this);
    }

    /** Admin: puts the app under maintenance (an empty reason ends it). */
    public synchronized void setMaintenance(String reason, String fromDate, String toDate) {
        maintenance.put("resan", reason);
        maintenance.put("from_date", fromDate);
        maintenance.put("to_date", toDate);
    }

    /** Admin: publishes a new version of the app. */
    public synchronized void publishUpdate(String versionCode, String whatsNew, String updateFrom) {
        update.put("version_code", versionCode);
        update.put("whats_new", whatsNew);
        update.put("update_from", updateFrom);
    }

    /** Admin: a deposit of the user's, approved: the points are in the wallet. */
    public synchronized void deposit(String userid, int points) {
        Map<String, Object> user = user("userid", userid);
        transaction(user, "Deposit", "Credit", points, "success", "Offline", "");
        credit(ur_id(user), points);
    }

    /** Adds a user as Users/register does, and answers the new user. */
    public synchronized Map<String, Object> addUser(String fname, String lname, String mobile, String email,
                                                    String userid, String password, String deviceId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("ur_id", users.size() + 1);
        user.put("userid", userid);
        user.put("password", password);
        user.put("mobile", mobile);
        user.put("email", email);
        user.put("fname", fname);
        user.put("lname", lname);
        for (String key : new String[] {"bank_ac", "ifsc_code", "bank_name", "holder_name", "paytm", "phon_pe",
                "google_pay", "address", "city", "pincode", "mpin"}) {
            user.put(key, "");
        }
        user.put("user_status", "active");
        user.put("deviceId", deviceId);
        users.add(user);
        wallets.put(ur_id(user), 0);
        return user;
    }

    public synchronized int userCount() {
        return users.size();
    }

    public synchronized Map<String, String> allow() {
        return allow;
    }

    /** The user whose key holds the value, or null. */
    public synchronized Map<String, Object> user(String key, Object value) {
        for (Map<String, Object> user : users) {
            if (String.valueOf(user.get(key)).equals(String.valueOf(value))) {
                return user;
            }
        }
        return null;
    }

    static int ur_id(Map<String, Object> user) {
        return (Integer) user.get("ur_id");
    }

    public synchronized int balance(int ur_id) {
        return wallets.getOrDefault(ur_id, 0);
    }

    void credit(int ur_id, int points) {
        wallets.put(ur_id, balance(ur_id) + points);
    }

    /** Takes the points from the wallet if it holds them. */
    boolean debit(int ur_id, int points) {
        if (balance(ur_id) < points) {
            return false;
        }
        wallets.put(ur_id, balance(ur_id) - points);
        return true;
    }

    /**
     * A playFinalGamePlay call: takes the cart's points from the wallet and hands each row on, with the wallet's balance
     * after it, to be stored as a bid; a wallet short of the points keeps them and gets a body that the app can't read.
     */
    Object play(String cart, BiConsumer<Map<String, String>, Integer> store) {
        List<Map<String, String>> rows = gson.fromJson(cart, ROWS);
        int ur_id = Integer.parseInt(rows.get(0).get("ur_id"));
        int total = rows.stream().mapToInt(row -> Integer.parseInt(row.get("point"))).sum();
        if (!debit(ur_id, total)) {
            return "insufficient";
        }
        int balance = balance(ur_id) + total;
        for (Map<String, String> row : rows) {
            balance -= Integer.parseInt(row.get("point"));
            store.accept(row, balance);
        }
        return response("success");
    }

    /** Records a deposit or withdrawal; its balance is the wallet's with it applied when it succeeds. */
    Map<String, String> transaction(Map<String, Object> user, String particuler, String crdr, int amount, String status,
                                    String fromWhere, String txnid) {
        int after = balance(ur_id(user)) + ("success".equals(status) ? (crdr.equals("Credit") ? amount : -amount) : 0);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("tr_id", String.valueOf(transactions.size() + 1));
        row.put("ur_id", String.valueOf(ur_id(user)));
        row.put("particuler", particuler);
        row.put("crdr", crdr);
        row.put("tr_date", today());
        row.put("crm_date", today());
        row.put("tr_time", now());
        row.put("amount", String.valueOf(amount));
        row.put("balance", String.valueOf(after));
        row.put("status", status);
        row.put("txnid", txnid);
        row.put("from_where", fromWhere);
        transactions.add(row);
        return row;
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    static String now() {
        return LocalTime.now().format(TIME);
    }

    /**
     * A time of day from the seed, as HH:mm:ss: "+N" is N minutes after the server started (at most 23:59:00, so
     * that what the seed opens stays open today while the tests run), anything else is taken as it is.
     */
    String clock(String seedTime) {
        if (!seedTime.startsWith("+")) {
            return seedTime;
        }
        LocalDateTime at = LocalDate.now().atTime(startedAt).plusMinutes(Integer.parseInt(seedTime.substring(1)));
        LocalTime latest = LocalTime.of(23, 59);
        return (at.toLocalDate().isAfter(LocalDate.now()) || at.toLocalTime().isAfter(latest) ? latest : at.toLocalTime()).format(TIME);
    }

    /** How the app shows a time of day: "10:00 am". */
    static String show(String time) {
        return LocalTime.parse(time, TIME).format(SHOW_TIME).toLowerCase();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    Map<String, String> strings(String key) {
        return gson.fromJson(seed.get(key), new TypeToken<Map<String, String>>() { }.getType());
    }

    static Map<String, Object> response(Object value) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("response", String.valueOf(value));
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("IndianMatka.apk")) {
                try (InputStream apk = MatkaServer.class.getResourceAsStream("IndianMatka.apk")) {
                    out = apk.readAllBytes();
                }
            } else {
                Route route;
                Object answer = null;
                synchronized (this) {
                    route = routes.get(path);
                    if (route != null) {
                        answer = route.answer(form(body), body);
                    }
                }
                status = route == null ? 404 : 200;
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("[") || body.startsWith("{")) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
