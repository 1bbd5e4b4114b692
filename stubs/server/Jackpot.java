package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's Jackpot part: the day's time slots and their results, the rates, the bids and wins. */
public class Jackpot {

    final MatkaServer server;
    final Map<String, String> rates;
    /** Each a map of the app's JackpotTimeModel keys. */
    final List<Map<String, String>> slots = new ArrayList<>();
    /** Bids and wins, each a map of the app's JackpotHistoryModel keys, with ur_id, jt_id and option (GamePlay|Win). */
    final List<Map<String, String>> history = new ArrayList<>();

    Jackpot(MatkaServer server) {
        this.server = server;
        rates = server.strings("jackpot_rates");
        slots.addAll(MatkaServer.gson.<List<Map<String, String>>>fromJson(server.seed.get("jackpot_slots"), MatkaServer.ROWS));
        for (Map<String, String> row : slots) {
            row.put("close_time", server.clock(row.get("close_time")));
            row.put("show_time", MatkaServer.show(row.get("close_time")));
            row.put("digit", "**");
        }
        server.on("Jackpot/getJackpotTimeLines", (f, b) -> Map.of("jackpotTimesModelList", slots));
        server.on("Jackpot/getJackpotTimeHistory", (f, b) -> Map.of("jackpotTimeHistoryList", slots));
        server.on("Jackpot/getGameRate", (f, b) -> MatkaServer.response(rates.get(f.get("gameName"))));
        server.on("Jackpot/playFinalGamePlay", (f, b) -> server.play(b, (bid, balance) ->
                add(bid, "GamePlay", "Debit", bid.get("point"), balance, bid.get("p_date"), bid.get("p_time"))));
        server.on("Jackpot/getJackpotHistory", (f, b) -> Map.of("historyModelList", history(f.get("ur_id"), f.get("option")).stream()
                .filter(row -> row.get("p_date").equals(f.get("date"))
                        && (f.get("time").equals("Select Time") || row.get("show_time").toUpperCase().equals(f.get("time"))))
                .toList()));
    }

    private void add(Map<String, String> bid, String option, String crdr, String point, int balance, String date, String time) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("ur_id", bid.get("ur_id"));
        row.put("jt_id", bid.get("jt_id"));
        row.put("option", option);
        row.put("market_name", "");
        row.put("show_time", slot(bid.get("jt_id")).get("show_time"));
        row.put("crdr", crdr);
        row.put("gameName", bid.get("gameName"));
        row.put("digit", bid.get("digit"));
        row.put("point", point);
        row.put("balance", String.valueOf(balance));
        row.put("p_date", date);
        row.put("p_time", time);
        history.add(row);
    }

    private Map<String, String> slot(String jt_id) {
        return slots.stream().filter(slot -> slot.get("jt_id").equals(jt_id)).findFirst().orElseThrow();
    }

    /**
     * Admin: declares the slot's result today, a 2-digit jodi, and pays today's bids on it that match at the rates:
     * JODI the whole jodi, left_digit its first digit, right_digit its second.
     */
    public void declare(String jt_id, String jodi) {
        synchronized (server) {
            slot(jt_id).put("digit", jodi);
            for (Map<String, String> bid : new ArrayList<>(history)) {
                String game = bid.get("gameName");
                String wins = game.equals("JODI") ? jodi : game.equals("left_digit") ? jodi.substring(0, 1) : jodi.substring(1);
                if (bid.get("jt_id").equals(jt_id) && bid.get("option").equals("GamePlay")
                        && bid.get("p_date").equals(MatkaServer.today()) && bid.get("digit").equals(wins)) {
                    int won = Integer.parseInt(bid.get("point")) * Integer.parseInt(rates.get(game.equals("JODI") ? "Jodi" : "SingleDigit"));
                    int ur_id = Integer.parseInt(bid.get("ur_id"));
                    server.credit(ur_id, won);
                    add(bid, "Win", "Credit", String.valueOf(won), server.balance(ur_id), MatkaServer.today(), MatkaServer.now());
                }
            }
        }
    }

    /** The user's bids (option GamePlay) or wins (Win), as the history rows hold them. */
    public List<Map<String, String>> history(Object ur_id, String option) {
        synchronized (server) {
            return history.stream().filter(row -> row.get("ur_id").equals(String.valueOf(ur_id)) && row.get("option").equals(option)).toList();
        }
    }
}
