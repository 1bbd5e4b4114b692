package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's Starline part: markets and their daily time slots, results, bids and wins. */
public class Starline {

    static final String[] GAMES = {"", "SingleDigit", "SinglePanna", "DoublePanna", "TriplePanna"};

    final MatkaServer server;
    final Map<String, String> rates;
    /** Each a map of the app's StarLineMarketModel keys. */
    final List<Map<String, String>> markets = new ArrayList<>();
    /** Each a map of the app's StarLineTimeLineModel keys, with the result last declared. */
    final List<Map<String, String>> slots = new ArrayList<>();
    /** Bids and wins: the app's StarLineHistoryModel keys, and ur_id, st_mrk_id, st_id, st_gm_id, option. */
    final List<Map<String, String>> history = new ArrayList<>();

    Starline(MatkaServer server) {
        this.server = server;
        rates = server.strings("starline_rates");
        for (JsonElement seed : server.seed.getAsJsonArray("starline_markets")) {
            JsonObject market = seed.getAsJsonObject();
            String id = market.get("st_mrk_id").getAsString();
            markets.add(Map.of("st_mrk_id", id, "market_name", market.get("market_name").getAsString()));
            for (JsonElement time : market.getAsJsonArray("slots")) {
                Map<String, String> slot = new LinkedHashMap<>();
                slot.put("st_mrk_id", id);
                slot.put("st_id", time.getAsJsonObject().get("st_id").getAsString());
                slot.put("close_time", server.clock(time.getAsJsonObject().get("close_time").getAsString()));
                slot.put("show_time", MatkaServer.show(slot.get("close_time")));
                slot.put("st_rst_id", "");
                slot.put("rst_date", "");
                slot.put("panna", "***");
                slot.put("digit", "*");
                slots.add(slot);
            }
        }
        server.on("StarLine/getAllStarLineMarkets", (f, b) -> Map.of("starLineMarketList", markets));
        server.on("StarLine/getAllStarLineResultDatas", (f, b) ->
                Map.of("StarLineResultModelList", slots.stream().filter(s -> s.get("st_mrk_id").equals(f.get("st_mrk_id"))).toList()));
        server.on("StarLine/getGameRateByName", (f, b) -> MatkaServer.response(rates.get(f.get("gameName"))));
        server.on("StarLine/playFinalGamePlay", (f, b) -> server.play(b, (bid, balance) ->
                history.add(row(bid, "GamePlay", "Debit", bid.get("point"), balance, bid.get("p_date"), bid.get("p_time")))));
        server.on("StarLine/getStarLineHistory", (f, b) -> Map.of("historyModelList", history.stream().filter(row ->
                row.get("ur_id").equals(f.get("ur_id")) && row.get("st_mrk_id").equals(f.get("st_mrk_id"))
                        && row.get("option").equals(f.get("option")) && row.get("p_date").equals(f.get("date"))
                        && (f.get("time").equals("Select Time") || row.get("show_time").equalsIgnoreCase(f.get("time")))).toList()));
    }

    private Map<String, String> row(Map<String, String> bid, String option, String crdr, String point, int balance,
                                    String date, String time) {
        Map<String, String> slot = slot(bid.get("st_id"));
        Map<String, String> row = new LinkedHashMap<>(bid);
        row.put("market_name", markets.stream().filter(m -> m.get("st_mrk_id").equals(slot.get("st_mrk_id")))
                .findFirst().orElseThrow().get("market_name"));
        row.put("show_time", slot.get("show_time"));
        row.put("option", option);
        row.put("crdr", crdr);
        row.put("point", point);
        row.put("balance", String.valueOf(balance));
        row.put("p_date", date);
        row.put("p_time", time);
        return row;
    }

    public Map<String, String> slot(String st_id) {
        return slots.stream().filter(s -> s.get("st_id").equals(st_id)).findFirst().orElseThrow();
    }

    /**
     * Admin: declares today's result of a slot, a panna (its digit is the panna's digit sum mod 10), and pays the day's
     * bids on the slot that match it at the game's rate: the wallet is credited and the win history shows them.
     */
    public void declareResult(String st_id, String panna) {
        synchronized (server) {
            Map<String, String> slot = slot(st_id);
            String digit = String.valueOf(panna.chars().map(c -> c - '0').sum() % 10);
            slot.put("st_rst_id", st_id);
            slot.put("rst_date", MatkaServer.today());
            slot.put("panna", panna);
            slot.put("digit", digit);
            for (Map<String, String> bid : new ArrayList<>(history)) {
                int game = Integer.parseInt(bid.get("st_gm_id"));
                if (bid.get("option").equals("GamePlay") && bid.get("st_id").equals(st_id)
                        && bid.get("p_date").equals(MatkaServer.today()) && bid.get("digit").equals(game == 1 ? digit : panna)) {
                    int ur_id = Integer.parseInt(bid.get("ur_id"));
                    int won = Integer.parseInt(bid.get("point")) * Integer.parseInt(rates.get(GAMES[game]));
                    server.credit(ur_id, won);
                    history.add(row(bid, "Win", "Credit", String.valueOf(won), server.balance(ur_id), MatkaServer.today(), MatkaServer.now()));
                }
            }
        }
    }

    /** The bids (option "GamePlay") or wins ("Win") of a user, as the stand-in stored them. */
    public List<Map<String, String>> history(int ur_id, String option) {
        synchronized (server) {
            return history.stream().filter(row -> row.get("ur_id").equals(String.valueOf(ur_id)) && row.get("option").equals(option)).toList();
        }
    }
}
