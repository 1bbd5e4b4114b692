/*
 * Robolectric tests of the wallet, fund request and history screens. setUp signs in "ravi" with
 * 3000 points and keeps the user id. Tests drive screens through open, submit and payOnline,
 * approve requests through app.server.funds, and read back the server's balance or the listed rows
 * as joined TextView texts. fundRequests and bidAndWin build shared scenarios, through the UI and
 * through the app's own Api, and the row and balance numbers asserted afterwards follow from them.
 * The failure tests make Answers turn chosen server paths into an error status or an unreadable
 * body, then check that the loader closes.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.History.BiddingHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.DepositHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.DepositRequestHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.HistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.StatementActivity;
import com.bellevan.matkagamesapp.Activitys.History.TransactionHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.WinningHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.WithdrawHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.WithdrawRequestHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.AddFoundsActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.FundRequestActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.WalletActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.WithdrawFundsActivity;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.Cart.CartModel;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.function.BiConsumer;

import server.Answers;
import server.MatkaServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    AppDriver app;
    /**
     * The signed-in user's id, used for the cart rows and for balance queries on the server.
     */
    int uid;
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        uid = app.signIn("ravi", 3000).getUr_id();
    }

    /**
     * Opens the from screen directly and then follows its tile, so each test starts from a known
     * screen.
     */
    private Activity open(Class<? extends Activity> from, int tile, Class<? extends Activity> type) {
        return open(app.open(new Intent(context, from)), tile, type);
    }

    /** The screen that the tile opens, once it shows the wallet's balance if it has one. */
    private Activity open(Activity from, int tile, Class<? extends Activity> type) {
        from.findViewById(tile).performClick();
        Activity screen = app.waitForScreen(type);
        TextView wallet = screen.findViewById(R.id.wallet_amount);
        // Screens with no wallet_amount view pass at once; the others wait until the balance,
        // loaded asynchronously, has been written.
        app.waitFor("the balance", () -> wallet == null || wallet.length() > 0);
        return screen;
    }

    /** Types the points and clicks the button: answers the field's error, or else the dialog's message. */
    private String submit(Activity screen, String points, int button) {
        EditText point = screen.findViewById(R.id.point);
        point.setText(points);
        // Clearing the error first keeps a leftover error from an earlier submit from being read
        // as this click's answer.
        point.setError(null);
        screen.findViewById(button).performClick();
        // No field error means that validation passed, so the answer is whatever dialog the
        // request produced.
        return point.getError() != null ? point.getError().toString() : app.dialogMessage();
    }

    /** Pays the points online through the bottom sheet's payment app. */
    private void payOnline(Activity addFunds, int quickButton, int paymentApp) {
        // The quick button fills in the amount: in fundRequests r100 gives the online deposit of
        // 100.
        addFunds.findViewById(quickButton).performClick();
        addFunds.findViewById(R.id.online_payment).performClick();
        // The payment apps sit in the bottom sheet, which online_payment opened as the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(paymentApp).performClick();
    }

    /** A deposit request of 500, a withdrawal of 1000 approved and one of 2000 pending, and a UPI deposit of 100. */
    private void fundRequests() {
        // The 500 stays pending, because nothing approves deposits here.
        assertEquals("Congratulation ! Deposit Successful", submit(open(WalletActivity.class, R.id.add_funds, AddFoundsActivity.class),
                "500", R.id.btn_add_fund));
        // The same withdraw screen serves both submits below.
        Activity withdraw = open(WalletActivity.class, R.id.withdraw_funds, WithdrawFundsActivity.class);
        assertEquals("Congratulation ! Withdraw Request Successful", submit(withdraw, "1000", R.id.btn_withdraw));
        // The first withdrawal is approved before the second, because while a request is pending
        // the next one answers "Already Requested Please Clear This..".
        assertTrue(app.server.funds.approve("ravi", "Withdraw"));
        assertEquals("Congratulation ! Withdraw Request Successful", submit(withdraw, "2000", R.id.btn_withdraw));
        // Without a prepared SUCCESS the UPI payment fails, as
        // payOnlineCreditsTheWalletOnlyWhenTheUpiPaymentSucceeds shows, and no deposit would be
        // recorded.
        EasyUpiPayment.answerNextPaymentWith(TransactionStatus.SUCCESS);
        payOnline(open(WalletActivity.class, R.id.add_funds, AddFoundsActivity.class), R.id.r100, R.id.paytm);
        assertEquals("Congratulation ! Deposit Successful", app.dialogMessage());
    }

    /** Each row of the screen's list of transactions: its kind, amount, balance, status and whence. */
    private List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.transaction_recycler_view);
        // The adapter is set only once the server's list has arrived.
        app.waitFor("the list", () -> list.getAdapter() != null);
        return rows(list, R.id.particuler, R.id.point, R.id.balance, R.id.status, R.id.online_offline);
    }

    /** Each row of the list, the texts of its views of the ids. */
    private List<String> rows(RecyclerView list, int... ids) {
        // Idling lays out the rows first; only rows attached as children are read, so rows
        // scrolled off are not included.
        app.idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder shown = new StringBuilder();
            for (int id : ids) {
                // Each id must name a TextView in every row, or the cast or the missing view
                // throws.
                shown.append(shown.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    /**
     * Books through the app's Api, as the game screens do: on Milan Day today the digit 7 for 100 and the panna 160 for 10,
     * on Kalyan tomorrow the digit 4 for 50; then Milan Day's result 160-280 makes the first two win.
     */
    private void bidAndWin() throws IOException {
        String now = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // Market 1 lists as Milan Day and market 2 as Kalyan. Booking debits at once: 3000 − 100 =
        // 2900, − 10 = 2890, − 50 = 2840, the balances the histories show.
        List<CartModel> cart = List.of(new CartModel("" + uid, "1", "1", "7", "", "", "", "", "Open", "SingleDigit", "100", date(0), now),
                new CartModel("" + uid, "1", "3", "160", "", "", "", "", "Open", "singlePanna", "10", date(0), now),
                new CartModel("" + uid, "2", "1", "4", "", "", "", "", "Close", "SingleDigit", "50", date(1), now));
        // The call runs synchronously on the test thread, so the bids exist before any screen is
        // opened.
        assertEquals("success", NetworkClient.getmInstance().getApi().playFinalGamePlay(cart).execute().body().getResponse());
        // With this result the digit bid of 100 wins 1000 and the panna bid of 10 wins 1600, which
        // takes the balance 2840 → 3840 → 5440, as the wins and the statement list them.
        app.server.markets.declareResult("1", "160", "280");
    }

    private static String date(int days) {
        // Formats the date the same way the cart rows and the lists show it.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Picks the date and the market (its place in the spinner, 0 for all) and searches: answers the rows found. */
    private List<String> search(Activity screen, int days, int market, int... ids) {
        // A negative market skips the spinner, for screens that have none.
        if (market >= 0) {
            Spinner markets = screen.findViewById(R.id.select_market);
            // Three entries are expected: position 0 for all markets, then 1 for Milan Day and 2
            // for Kalyan.
            app.waitFor("the markets", () -> markets.getCount() == 3);
            markets.setSelection(market);
        }
        screen.findViewById(R.id.select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(days);
        // DatePickerDialog counts months from 0, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        RecyclerView list = screen.findViewById(R.id.gameplay_recycler_view);
        app.waitFor("the first list", () -> list.getAdapter() != null);
        // The adapter from the first load is kept, so that a new adapter marks the search's
        // answer; this wait depends on the search replacing the adapter.
        Object before = list.getAdapter();
        screen.findViewById(R.id.btn_search).performClick();
        app.waitFor("the search", () -> list.getAdapter() != before);
        return rows(list, ids);
    }

    @Test
    public void addFundsRequestsADepositThatTheAdminApproves() {
        Activity screen = open(WalletActivity.class, R.id.add_funds, AddFoundsActivity.class);
        assertEquals("3000", ((TextView) screen.findViewById(R.id.wallet_amount)).getText().toString());
        app.waitForText(screen.findViewById(R.id.mobile_no), "+919876543210");
        // An empty field and 50, which is under the 100 minimum, are both refused in the field
        // before any request.
        assertEquals("Point Required !", submit(screen, "", R.id.btn_add_fund));
        assertEquals("Minimum 100/- point Accepted !", submit(screen, "50", R.id.btn_add_fund));
        // The quick button sets 500 without typing.
        screen.findViewById(R.id.r500).performClick();
        screen.findViewById(R.id.btn_add_fund).performClick();
        assertEquals("Congratulation ! Deposit Successful", app.dialogMessage());
        // A second deposit while the first is pending is refused.
        assertEquals("Already Requested Please Clear This..", submit(screen, "100", R.id.btn_add_fund));
        // The balance changes only when the admin approves: 3000 + 500 = 3500.
        assertEquals(3000, app.server.balance(uid));
        assertTrue(app.server.funds.approve("ravi", "Deposit"));
        assertEquals(3500, app.server.balance(uid));
        assertEquals("Congratulation ! Deposit Successful", submit(screen, "100", R.id.btn_add_fund));
    }

    @Test
    public void payOnlineCreditsTheWalletOnlyWhenTheUpiPaymentSucceeds() {
        Activity screen = open(WalletActivity.class, R.id.add_funds, AddFoundsActivity.class);
        // The 100 minimum is checked for online payment too: 99 is refused.
        assertEquals("Minimum 100/- point Accepted !", submit(screen, "99", R.id.online_payment));
        // No success is prepared, so this payment fails, shows a toast and leaves the balance at
        // 3000.
        payOnline(screen, R.id.r2000, R.id.google_pay);
        app.waitFor("the toast", () -> "Payment Failed !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3000, app.server.balance(uid));
        EasyUpiPayment.answerNextPaymentWith(TransactionStatus.SUCCESS);
        payOnline(screen, R.id.r2000, R.id.phone_pay);
        assertEquals("Congratulation ! Deposit Successful", app.dialogMessage());
        // 3000 + 2000 = 5000 once the payment succeeds.
        assertEquals(5000, app.server.balance(uid));
    }

    @Test
    public void withdrawChecksTheMinimumAndTheBalanceAndRequestsOnce() {
        Activity screen = open(WalletActivity.class, R.id.withdraw_funds, WithdrawFundsActivity.class);
        assertEquals("Point Required !", submit(screen, "", R.id.btn_withdraw));
        // 999 is under the 1000 minimum, and 3001 is over the balance of 3000.
        assertEquals("Minimum 1000/- point Accepted !", submit(screen, "999", R.id.btn_withdraw));
        assertEquals("Insufficient Balance !", submit(screen, "3001", R.id.btn_withdraw));
        assertEquals("Congratulation ! Withdraw Request Successful", submit(screen, "2000", R.id.btn_withdraw));
        assertEquals("Already Requested Please Clear This..", submit(screen, "1000", R.id.btn_withdraw));
        // A withdrawal request holds nothing back; the approval then deducts it: 3000 − 2000 =
        // 1000.
        assertEquals(3000, app.server.balance(uid));
        assertTrue(app.server.funds.approve("ravi", "Withdraw"));
        assertEquals(1000, app.server.balance(uid));
        screen.findViewById(R.id.view_transaction).performClick();
        // The row shows the kind, the amount, the balance after it (1000), the status and the
        // Offline tag.
        assertEquals(List.of("Withdraw 2000/- 1000/- success Offline"), rows(app.waitForScreen(WithdrawRequestHistoryActivity.class)));
    }

    @Test
    public void fundRequestsListTheOfflineRequestsNewestFirst() {
        fundRequests();
        // The sign-in's 3000 is listed as an approved offline deposit, under the newer pending
        // 500; the online deposit of 100 is not among these requests.
        assertEquals(List.of("Deposit 500/- 3000/- pending Offline", "Deposit 3000/- 3000/- success Offline"),
                rows(open(open(WalletActivity.class, R.id.fund_request, FundRequestActivity.class), R.id.add_funds_history,
                        DepositRequestHistoryActivity.class)));
        // This list is reached from HistoryActivity instead of WalletActivity, so both ways to
        // FundRequestActivity are covered. The balances are 3000 − 1000 = 2000 for both rows,
        // because the 2000 is still pending.
        assertEquals(List.of("Withdraw 2000/- 2000/- pending Offline", "Withdraw 1000/- 2000/- success Offline"),
                rows(open(open(HistoryActivity.class, R.id.fund_request, FundRequestActivity.class), R.id.withdraw_funds_history,
                        WithdrawRequestHistoryActivity.class)));
    }

    @Test
    public void transactionsListTheDaysDepositsAndWithdrawals() {
        fundRequests();
        // These lists run oldest first, unlike the request lists, and include the online 100,
        // listed with the balance 2000 + 100 = 2100.
        assertEquals(List.of("Deposit 3000/- 3000/- success Offline", "Deposit 500/- 3000/- pending Offline",
                "Deposit 100/- 2100/- success Online"),
                rows(open(open(HistoryActivity.class, R.id.transaction_history, TransactionHistoryActivity.class), R.id.add_funds_history,
                        DepositHistoryActivity.class)));
        assertEquals(List.of("Withdraw 1000/- 2000/- success Offline", "Withdraw 2000/- 2000/- pending Offline"),
                rows(open(open(HistoryActivity.class, R.id.transaction_history, TransactionHistoryActivity.class), R.id.withdraw_funds_history,
                        WithdrawHistoryActivity.class)));
    }

    @Test
    public void bidHistoryShowsTheBidsByDateAndMarketAndTheWinsFromTheWallet() throws IOException {
        bidAndWin();
        Activity bids = open(HistoryActivity.class, R.id.bid_history, BiddingHistoryActivity.class);
        // Through the bid_history tile the screen titles itself as the playing history.
        assertEquals("Playing History History", ((TextView) bids.findViewById(R.id.title)).getText().toString());
        int[] shown = {R.id.market_name, R.id.particuler, R.id.game_name, R.id.game_type, R.id.digit, R.id.crdr, R.id.point, R.id.balance,
                R.id.play_date_tv, R.id.p_date};
        // Day 0 with all markets (position 0) gives both Milan Day bids, with the balances after
        // each debit.
        assertEquals(List.of("Milan Day Game Play SingleDigit Open 7 Debit 100 2900 Play Date " + date(0),
                "Milan Day Game Play SinglePanna Open 160 Debit 10 2890 Play Date " + date(0)), search(bids, 0, 0, shown));
        // Kalyan (position 2) has no bids today, and Milan Day (position 1) has none tomorrow;
        // tomorrow's Kalyan bid shows 2840, the balance after all three debits.
        assertEquals(List.of(), search(bids, 0, 2, shown));
        assertEquals(List.of("Kalyan Game Play SingleDigit Close 4 Debit 50 2840 Play Date " + date(1)), search(bids, 1, 2, shown));
        assertEquals(List.of(), search(bids, 1, 1, shown));

        // The wallet's winning_history tile opens the same activity, which then titles itself and
        // lists wins instead of bids.
        Activity wins = open(WalletActivity.class, R.id.winning_history, BiddingHistoryActivity.class);
        assertEquals("Wining History History", ((TextView) wins.findViewById(R.id.title)).getText().toString());
        // Wins credit the balance: 2840 + 1000 = 3840, then + 1600 = 5440.
        assertEquals(List.of("Milan Day Win SingleDigit Open 7 Credit 1000 3840 Win Date " + date(0),
                "Milan Day Win SinglePanna Open 160 Credit 1600 5440 Win Date " + date(0)), search(wins, 0, 1, shown));
    }

    @Test
    public void statementListsTheDaysDepositsBidsAndWins() throws IOException {
        bidAndWin();
        Activity statement = open(HistoryActivity.class, R.id.statement, StatementActivity.class);
        int[] shown = {R.id.particuler, R.id.crdr, R.id.point, R.id.balance, R.id.play_date_tv};
        // The statement of a day mixes deposits, debits and credits in order; day 0 holds all but
        // the Kalyan bid, which falls on day 1.
        assertEquals(List.of("Deposit Credit 3000 /- 3000 /- Deposit Date", "Game Play Debit 100 /- 2900 /- Play Date",
                "Game Play Debit 10 /- 2890 /- Play Date", "Win Credit 1000 /- 3840 /- Win Date", "Win Credit 1600 /- 5440 /- Win Date"),
                search(statement, 0, -1, shown));
        assertEquals(List.of("Game Play Debit 50 /- 2840 /- Play Date"), search(statement, 1, -1, shown));
    }

    /** Whether a loader shows, on this screen or one under it. */

    private static final List<BiConsumer<MatkaServer, String>> FAILURES = List.of(Answers::errorStatus, Answers::unreadable);

    @Test
    public void historiesCloseTheLoaderAndStaySearchableWhenTheServerFails() {
        // For each kind of failure, every list path the history screens call is made to fail.
        for (BiConsumer<MatkaServer, String> failing : FAILURES) {
            for (String path : List.of("WebServiceModule/getMarkets", "WebServiceModule/getAllBidingHistory", "AdminWebServices/getAllStatement",
                    "WebServiceModule/getAllTransiactionHistory", "AdminWebServices/getAllTransaction")) {
                failing.accept(app.server, path);
            }
            for (Class<? extends Activity> type : List.of(BiddingHistoryActivity.class, WinningHistoryActivity.class, StatementActivity.class,
                    DepositHistoryActivity.class, DepositRequestHistoryActivity.class, WithdrawHistoryActivity.class,
                    WithdrawRequestHistoryActivity.class)) {
                // Every type gets the same intent, with option "Win".
                View search = app.open(new Intent(context, type).putExtra("option", "Win")).findViewById(R.id.btn_search);
                app.settle();
                // Screens without a search button are checked after their first load alone.
                if (search != null) {
                    search.performClick();
                    app.settle();
                }
                // After a failed load or search the loader must be gone.
                assertFalse(type.getSimpleName(), AppDriver.loading());
            }
        }
    }

    @Test
    public void winningHistoryOfAMarketListsItsWins() throws IOException {
        bidAndWin();
        // Opened with a market id and name, this screen has no market spinner, hence the market -1
        // in the search below.
        Activity wins = app.open(new Intent(context, WinningHistoryActivity.class).putExtra("mrk_id", "1")
                .putExtra("market_name", "Milan Day"));
        int[] shown = {R.id.market_name, R.id.particuler, R.id.game_name, R.id.digit, R.id.point, R.id.play_date_tv};
        assertEquals(List.of("Milan Day Win SingleDigit 7 1000 Win Date", "Milan Day Win SinglePanna 160 1600 Win Date"),
                search(wins, 0, -1, shown));
    }

    @Test
    public void withdrawAndDepositCloseTheLoaderWhenTheRequestFails() {
        for (BiConsumer<MatkaServer, String> failing : FAILURES) {
            failing.accept(app.server, "WebServiceModule/SaveTransactions");
            // Triples of wallet tile, screen class and submit button, walked in steps of 3.
            Object[] screens = {R.id.withdraw_funds, WithdrawFundsActivity.class, R.id.btn_withdraw, R.id.add_funds, AddFoundsActivity.class,
                    R.id.btn_add_fund};
            for (int i = 0; i < screens.length; i += 3) {
                @SuppressWarnings("unchecked")
                Activity screen = open(WalletActivity.class, (Integer) screens[i], (Class<? extends Activity>) screens[i + 1]);
                ((EditText) screen.findViewById(R.id.point)).setText("1000");
                screen.findViewById((Integer) screens[i + 2]).performClick();
                app.settle();
                assertFalse(screens[i + 1] + "", AppDriver.loading());
            }
        }
        // Neither failed request changed the balance.
        assertEquals(3000, app.server.balance(uid));
    }

    @Test
    public void walletScreensWorkWhenTheirLoadsAnswerAnError() {
        for (String path : List.of("Users/getWalletAmount", "AdminWebServices/getPointManagement", "WebServiceModule/getAdminInfo",
                "WebServiceModule/getUpiData")) {
            // The loads of the balance, the point rules, the admin info and the UPI data all
            // answer an error.
            Answers.errorStatus(app.server, path);
        }
        Activity addFunds = app.open(new Intent(context, AddFoundsActivity.class));
        app.settle();
        // A deposit still goes through without any of these loads.
        assertEquals("Congratulation ! Deposit Successful", submit(addFunds, "500", R.id.btn_add_fund));
        Activity withdraw = app.open(new Intent(context, WithdrawFundsActivity.class));
        app.settle();
        // With the balance load failing, the screen refuses 1000 as over the balance, though the
        // server holds 3000.
        assertEquals("Insufficient Balance !", submit(withdraw, "1000", R.id.btn_withdraw));
    }

    /** Scrolls the list to its end: each row that shows is the deposit, or a bid with its market, date and digits. */
    private void scrollThrough(RecyclerView list) {
        // At most 100 steps of 100 pixels, stopping once the list cannot scroll further down.
        for (int step = 0; step < 100 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 100);
            app.idle();
            // Rows are checked after each step, so views that have been reused for newly shown
            // rows are checked as they bind.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = AppDriver.texts(list.getChildAt(i));
                // A single digit row shows "Digit"; the FullSangam row shows both panna labels and
                // its 456.
                assertTrue(row.toString(), row.contains("Deposit") || row.containsAll(List.of("Milan Day", "Play Date"))
                        && (row.contains("Digit") || row.containsAll(List.of("Open Panna", "Close Panna", "456"))));
            }
        }
    }

    @Test
    public void statementAndBidHistoryRowsScrolledIntoAnotherKindsPlaceShowTheirOwnSections() throws IOException {
        String now = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        List<CartModel> cart = new ArrayList<>();
        // Ten single digit bids, 0 to 9 for 10 points each, and one FullSangam bid make the lists
        // long enough to scroll and mix two kinds of rows.
        for (int digit = 0; digit < 10; digit++) {
            cart.add(new CartModel("" + uid, "1", "1", "" + digit, "", "", "", "", "Open", "SingleDigit", "10", date(0), now));
        }
        cart.add(new CartModel("" + uid, "1", "7", "", "", "", "123", "456", "", "FullSangam", "10", date(0), now));
        assertEquals("success", NetworkClient.getmInstance().getApi().playFinalGamePlay(cart).execute().body().getResponse());
        Activity statement = open(HistoryActivity.class, R.id.statement, StatementActivity.class);
        RecyclerView list = statement.findViewById(R.id.gameplay_recycler_view);
        app.waitFor("the statement", () -> list.getAdapter() != null);
        scrollThrough(list);
        // The bid history is scrolled through with the same check as the statement.
        RecyclerView bids = open(HistoryActivity.class, R.id.bid_history, BiddingHistoryActivity.class)
                .findViewById(R.id.gameplay_recycler_view);
        app.waitFor("the bids", () -> bids.getAdapter() != null);
        scrollThrough(bids);
    }
}
