package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's main markets: their times and results, the bets booked on them. */
public class Markets {

    final MatkaServer server;
    /** Each a map of the app's MarketsModel keys. */
    final List<Map<String, String>> markets = new ArrayList<>();

    Markets(MatkaServer server) {
        this.server = server;
        for (JsonElement seed : server.seed.getAsJsonArray("markets")) {
            Map<String, String> market = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject().entrySet()) {
                market.put(field.getKey(), field.getValue().getAsString());
            }
            for (String time : new String[] {"opentime", "closetime", "sopentime", "sclosetime"}) {
                market.put(time, server.clock(market.get(time)));
                market.put("show_" + time, MatkaServer.show(market.get(time)));
            }
            market.put("openpatti", "***");
            market.put("open", "*");
            market.put("close", "*");
            market.put("closepatti", "***");
            markets.add(market);
        }
        server.on("WebServiceModule/getAllMarket", (f, b) -> Map.of("marketsModelList", markets));
    }
}
