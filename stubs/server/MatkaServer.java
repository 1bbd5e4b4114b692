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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatkaServer {

    interface Route {
        Object answer(Map<String, String> form, String body);
    }

    static final Gson gson = new Gson();
    private static MatkaServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    JsonObject seed;
    Map<String, String> admin, allow, maintenance, update;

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
        on("WebServiceModule/getAllowInformationData", (f, b) -> allow);
        on("WebServiceModule/getMaintananceData", (f, b) -> maintenance);
        on("WebServiceModule/getUpdateInfo", (f, b) -> update);
        on("WebServiceModule/getAdminInfo", (f, b) -> response(admin.get("mobile")));
        on("WebServiceModule/getAdminEmail", (f, b) -> response(admin.get("email")));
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

    void on(String path, Route route) {
        routes.put(path, route);
    }

    Map<String, String> strings(String key) {
        return gson.fromJson(seed.get(key), new TypeToken<Map<String, String>>() { }.getType());
    }

    <T> List<T> list(String key, Class<T> type) {
        return gson.fromJson(seed.get(key), TypeToken.getParameterized(List.class, type).getType());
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
