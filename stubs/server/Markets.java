package server;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stand-in server's main markets: their times and results, the bets booked on them. */
public class Markets {

    static final String[] GAMES = {"", "SingleDigit", "JodiDigit", "SinglePanna", "DoublePanna", "TriplePanna",
            "HalfSangam", "FullSangam", "RedBracket"};
    final MatkaServer server;
    /** Each a map of the app's MarketsModel keys. */
    final List<Map<String, String>> markets = new ArrayList<>();
    /** The bids and wins, each a map of the app's BiddingModel keys. */
    public final List<Map<String, String>> bids = new ArrayList<>();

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
        server.on("WebServiceModule/getTreeDayDate", (f, b) -> Map.of("playDate", playDates()));
        server.on("WebServiceModule/playFinalGamePlay", (f, b) -> server.play(b, (row, balance) -> {
            Map<String, String> bid = bid("Game Play", row, "Debit", row.get("point"), balance);
            bid.put("p_date", row.get("playDate"));
            bid.put("p_time", row.get("p_time"));
        }));
    }

    private List<Map<String, String>> playDates() {
        List<Map<String, String>> dates = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            dates.add(Map.of("date", day.format(MatkaServer.DATE), "day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
        }
        return dates;
    }

    private Map<String, String> bid(String perticuler, Map<String, String> row, String crdr, String point, int balance) {
        Map<String, String> bid = new LinkedHashMap<>();
        bid.put("pnt_id", String.valueOf(bids.size() + 1));
        bid.put("perticuler", perticuler);
        bid.put("mrk_id", row.get("mrk_id"));
        bid.put("gm_id", row.get("gm_id"));
        bid.put("market_name", market(row.get("mrk_id")).get("market_name"));
        bid.put("game_name", GAMES[Integer.parseInt(row.get("gm_id"))]);
        bid.put("crdr", crdr);
        for (String key : new String[] {"digit", "opendigit", "closedigit", "openpanna", "closepanna", "game_type", "gameName"}) {
            bid.put(key, row.get(key));
        }
        bid.put("point", point);
        bid.put("balance", String.valueOf(balance));
        bid.put("p_date", MatkaServer.today());
        bid.put("p_time", MatkaServer.now());
        bid.put("ur_id", row.get("ur_id"));
        bids.add(bid);
        return bid;
    }

    public Map<String, String> market(String mrk_id) {
        for (Map<String, String> market : markets) {
            if (market.get("mrk_id").equals(mrk_id)) {
                return market;
            }
        }
        throw new IllegalArgumentException("no market " + mrk_id);
    }

    /** Admin: declares today's result of the market and pays the bids of today that it wins. */
    public void declareResult(String mrk_id, String openpatti, String closepatti) {
        synchronized (server) {
            Map<String, String> market = market(mrk_id);
            String open = digit(openpatti), close = digit(closepatti);
            market.put("openpatti", openpatti);
            market.put("open", open);
            market.put("close", close);
            market.put("closepatti", closepatti);
            for (Map<String, String> bid : new ArrayList<>(bids)) {
                if (bid.get("perticuler").equals("Game Play") && bid.get("mrk_id").equals(mrk_id)
                        && bid.get("p_date").equals(MatkaServer.today()) && wins(bid, openpatti, open, close, closepatti)) {
                    int won = Integer.parseInt(bid.get("point")) * rate(bid.get("gm_id"));
                    int ur_id = Integer.parseInt(bid.get("ur_id"));
                    server.credit(ur_id, won);
                    bid("Win", bid, "Credit", String.valueOf(won), server.balance(ur_id));
                }
            }
        }
    }

    private int rate(String gm_id) {
        for (JsonElement rate : server.seed.getAsJsonArray("game_rates")) {
            if (rate.getAsJsonObject().get("gm_id").getAsString().equals(gm_id)) {
                return rate.getAsJsonObject().get("rate").getAsInt();
            }
        }
        throw new IllegalArgumentException("no rate for game " + gm_id);
    }

    static String digit(String panna) {
        return String.valueOf(panna.chars().map(c -> c - '0').sum() % 10);
    }

    private static boolean wins(Map<String, String> bid, String openpatti, String open, String close, String closepatti) {
        boolean isOpen = "Open".equals(bid.get("game_type"));
        String digit = bid.get("digit");
        switch (bid.get("gm_id")) {
            case "1":
                return digit.equals(isOpen ? open : close);
            case "2":
            case "8":
                return digit.equals(open + close);
            case "3":
            case "4":
            case "5":
                return digit.equals(isOpen ? openpatti : closepatti);
            case "6":
                return bid.get("opendigit").equals(open) && bid.get("closepanna").equals(closepatti)
                        || bid.get("openpanna").equals(openpatti) && bid.get("closedigit").equals(close);
            default:
                return bid.get("openpanna").equals(openpatti) && bid.get("closepanna").equals(closepatti);
        }
    }
}
