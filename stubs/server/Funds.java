package server;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** The stand-in server's funds: deposit and withdraw requests, UPI deposits, the transactions, bid and win histories, the statement. */
public class Funds {

    final MatkaServer server;

    Funds(MatkaServer server) {
        this.server = server;
        server.on("WebServiceModule/SaveTransactions", (f, b) -> {
            if (pending(f.get("ur_id"), f.get("particuler")) != null) {
                return MatkaServer.response("exist");
            }
            server.transaction(server.user("ur_id", f.get("ur_id")), f.get("particuler"), f.get("crdr"), Integer.parseInt(f.get("point")),
                    "pending", f.get("from_where"), f.get("txnid"));
            return MatkaServer.response("success");
        });
        server.on("WebServiceModule/SaveTransactionsOnline", (f, b) -> {
            Map<String, Object> user = server.user("ur_id", f.get("ur_id"));
            int point = Integer.parseInt(f.get("point"));
            server.transaction(user, f.get("particuler"), f.get("crdr"), point, "success", f.get("from_where"), f.get("txnid"));
            server.credit(MatkaServer.ur_id(user), point);
            return MatkaServer.response("success");
        });
        server.on("WebServiceModule/getAllTransiactionHistory", (f, b) -> Map.of("transactionModelList",
                rows(f.get("ur_id"), f.get("option")).filter(row -> row.get("tr_date").equals(f.get("tr_date"))).toList()));
        server.on("AdminWebServices/getAllTransaction", (f, b) -> Map.of("transactionModelList",
                rows(f.get("ur_id"), f.get("option")).filter(row -> row.get("from_where").equals("Offline"))
                        .sorted(Comparator.comparing((Map<String, String> row) -> Integer.parseInt(row.get("tr_id"))).reversed()).toList()));
        server.on("WebServiceModule/getMarkets", (f, b) -> Map.of("marketListResponse", server.markets.markets.stream()
                .map(market -> Map.of("mrk_id", market.get("mrk_id"), "market_name", market.get("market_name"))).toList()));
        server.on("WebServiceModule/getAllBidingHistory", (f, b) -> Map.of("biddingList", bids(f.get("ur_id"), f.get("tr_date"))
                .filter(bid -> bid.get("perticuler").equals(f.get("option"))
                        && (f.get("market_name").equals("Select Market") || bid.get("market_name").equalsIgnoreCase(f.get("market_name"))))
                .toList()));
        server.on("AdminWebServices/getAllStatement", (f, b) -> Map.of("statementModelList", Stream.concat(
                server.transactions.stream().filter(row -> row.get("ur_id").equals(f.get("ur_id")) && row.get("tr_date").equals(f.get("date"))
                        && row.get("status").equals("success")).map(row -> Map.of("particuler", row.get("particuler"), "crdr", row.get("crdr"),
                                "point", row.get("amount"), "balance", row.get("balance"), "p_date", row.get("tr_date"), "p_time", row.get("tr_time"))),
                bids(f.get("ur_id"), f.get("date")).map(bid -> {
                    Map<String, String> row = new LinkedHashMap<>(bid);
                    row.put("particuler", row.remove("perticuler"));
                    return row;
                })).sorted(Comparator.comparing(row -> row.get("p_time"))).toList()));
    }

    /** The user's main-market bids and wins of the date. */
    private Stream<Map<String, String>> bids(String ur_id, String date) {
        return server.markets.bids.stream().filter(bid -> bid.get("ur_id").equals(ur_id) && bid.get("p_date").equals(date));
    }

    /** The user's deposits or withdrawals, oldest first. */
    private Stream<Map<String, String>> rows(String ur_id, String particuler) {
        return server.transactions.stream().filter(row -> row.get("ur_id").equals(ur_id) && row.get("particuler").equals(particuler));
    }

    private Map<String, String> pending(String ur_id, String particuler) {
        return rows(ur_id, particuler).filter(row -> row.get("status").equals("pending")).findFirst().orElse(null);
    }

    /**
     * Admin: approves the user's pending deposit or withdrawal request, whose points go into or out of the wallet;
     * false, and the request stays pending, when the wallet lacks the points of a withdrawal.
     */
    public boolean approve(String userid, String particuler) {
        synchronized (server) {
            int ur_id = MatkaServer.ur_id(server.user("userid", userid));
            Map<String, String> request = pending(String.valueOf(ur_id), particuler);
            int amount = Integer.parseInt(request.get("amount"));
            if (request.get("crdr").equals("Credit")) {
                server.credit(ur_id, amount);
            } else if (!server.debit(ur_id, amount)) {
                return false;
            }
            request.put("status", "success");
            request.put("balance", String.valueOf(server.balance(ur_id)));
            return true;
        }
    }
}
