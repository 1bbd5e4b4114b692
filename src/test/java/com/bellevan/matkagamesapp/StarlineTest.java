/*
 * Robolectric tests of the Starline flow as a user walks it: markets list, then a market's
 * timeline of slots, an open slot's game board, and each game screen that fills a cart and submits
 * bids. They check what the screens show and the bids, balances and histories the server records,
 * starting from a 1000-point wallet. Helpers chain these steps: timeline() opens the market,
 * open() enters the open slot's board and a game, add() and submit() fill and book the cart, and
 * booked() reads back the bids. Further tests make server paths fail and check that loaders close,
 * screens stay up and watcher threads stop.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Starline.StarLineGamesActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineMarketTimesActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineMarketsActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLinePannaFamilyActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineSingleDigitActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineTermsAndConditionActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineTimeLineActivity;
import com.bellevan.matkagamesapp.Model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import server.Answers;
import server.MatkaServer;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest {

    /** A bet screen: the board's tile (0: Panna Family, which the board doesn't offer), its number field, a number, the box to tick, and how many bids one add books. */
    private record Bet(int tile, int field, String number, int box, int bids) {}

    /**
     * One bet per game screen. bids is how many bids one add books for that number and ticked box.
     * Every count divides 1000, so a stake of 1000 / bids spends the whole wallet: two digit panna
     * "12" books 10 pannas at 100, odd/even books the 5 odd digits at 200, Panna Family "123"
     * books 8 at 125.
     */
    private static final List<Bet> BETS = List.of(new Bet(R.id.single_digit, R.id.single_digit, "5", 0, 1),
            new Bet(R.id.single_panna, R.id.single_panna, "123", 0, 1), new Bet(R.id.duble_panna, R.id.single_panna, "112", 0, 1),
            new Bet(R.id.triple_panna, R.id.single_panna, "777", 0, 1), new Bet(R.id.odd_even, R.id.point, "", R.id.odd, 5),
            new Bet(R.id.sp_motor, R.id.single_digit, "1234", 0, 4), new Bet(R.id.two_digit_panna, R.id.single_digit, "12", 0, 10),
            new Bet(R.id.sp_dp_tp, R.id.digit, "1", R.id.tp_check, 1), new Bet(R.id.choice_panna, R.id.left_digit, "7", R.id.tp_check, 1),
            new Bet(0, R.id.single_digit, "123", 0, 8));

    /**
     * Rebuilt in setUp for every test, so server state, bids and fault settings start fresh each
     * time.
     */
    AppDriver app;
    User user;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The second argument gives the starting wallet; submit() relies on it when it expects
        // 1000 minus the total afterwards.
        user = app.signIn("ravi", 1000);
    }

    @Test
    public void marketShowsItsSlotsResultsWalletAndRates() {
        // Slot 1's result is shown as the panna and the last digit of its digit sum: 1+2+3 = 6
        // gives "123-6", while slot 2, still open and undeclared, shows "***-*".
        app.server.starline.declareResult("1", "123");
        Activity timeline = timeline();
        View root = timeline.findViewById(android.R.id.content);
        app.waitForText(root, "1000", "MILAN STARLINE", "*SingleDigit:- 1-10", "*SinglePanna:- 1-160", "*DoublePanna:- 1-320",
                "*TriplePanna:- 1-1000", "12:00 AM", "123-6", "Starline time Closed For Today !", show("2"), "***-*",
                "Starline time is Open. Enjoy !");
        // Slot 0 is the slot already closed for today, so tapping it only shows the closed
        // message.
        slot(timeline, 0).performClick();
        assertEquals("Ops ! Market Time is Closed !", message());
    }

    @Test
    public void openSlotLeadsToItsGameBoard() {
        slot(timeline(), 1).performClick();
        Activity board = app.waitForScreen(StarLineGamesActivity.class);
        // The board title joins the market name and the slot's show time, uppercased.
        assertEquals("MILAN STARLINE (" + show("2") + ")", text(board, R.id.title));
    }

    @Test
    public void singleDigitBooksTheCartLessWhatWasDeleted() {
        Activity game = game(R.id.single_digit);
        add(game, R.id.single_digit, "5", "10");
        add(game, R.id.single_digit, "9", "40");
        add(game, R.id.single_digit, "7", "20");
        RecyclerView cart = game.findViewById(R.id.cart_recycler_view);
        app.waitFor("the cart", () -> cart.getChildCount() == 3);
        // Deletes the middle row, the "9" at 40, so the total becomes 10 + 20 = 30 and only 5 and
        // 7 are booked.
        cart.getChildAt(1).findViewById(R.id.delete_cart).performClick();
        assertEquals("SUBMIT BID (30)", text(game, R.id.btn_submit));
        submit(game, 30, "5/1/SingleDigit", "7/1/SingleDigit");
    }

    @Test
    public void singlePannaBooksPannas() {
        Activity game = game(R.id.single_panna);
        add(game, R.id.single_panna, "123", "10");
        add(game, R.id.single_panna, "890", "10");
        // The game id in each booked string follows the kind: 1 SingleDigit, 2 SinglePanna, 3
        // DoublePanna, 4 TriplePanna.
        submit(game, 20, "123/2/SinglePanna", "890/2/SinglePanna");
    }

    @Test
    public void doublePannaBooksPannas() {
        Activity game = game(R.id.duble_panna);
        add(game, R.id.single_panna, "112", "10");
        add(game, R.id.single_panna, "550", "20");
        submit(game, 30, "112/3/DoublePanna", "550/3/DoublePanna");
    }

    @Test
    public void triplePannaBooksPannas() {
        Activity game = game(R.id.triple_panna);
        add(game, R.id.single_panna, "777", "10");
        add(game, R.id.single_panna, "000", "10");
        submit(game, 20, "777/4/TriplePanna", "000/4/TriplePanna");
    }

    @Test
    public void oddEvenBooksTheFiveOddDigits() {
        Activity game = game(R.id.odd_even);
        // Odd must be chosen before the add. The point field serves as both number and stake here,
        // so add() writes it twice.
        game.findViewById(R.id.odd).performClick();
        add(game, R.id.point, "10", "10");
        submit(game, 50, "1/1/SingleDigit", "3/1/SingleDigit", "5/1/SingleDigit", "7/1/SingleDigit", "9/1/SingleDigit");
    }

    @Test
    public void spMotorBooksEachSinglePannaOfTheDigits() {
        Activity game = game(R.id.sp_motor);
        // The repeated 4 counts once, so the digits 1, 2, 3 and 4 give the 4 single pannas of
        // three of them: 4 × 10 = 40.
        add(game, R.id.single_digit, "12344", "10");
        submit(game, 40, "123/2/singlePanna", "124/2/singlePanna", "134/2/singlePanna", "234/2/singlePanna");
    }

    @Test
    public void dpMotorBooksEachDoublePannaOfTheDigits() {
        Activity game = game(R.id.dp_motor);
        // Digits 1 to 4 give 12 double pannas, each costing 10, for 120 in total.
        add(game, R.id.single_digit, "1234", "10");
        submit(game, 120, "112/3/doublePanna", "113/3/doublePanna", "114/3/doublePanna", "122/3/doublePanna",
                "133/3/doublePanna", "144/3/doublePanna", "223/3/doublePanna", "224/3/doublePanna", "233/3/doublePanna",
                "244/3/doublePanna", "334/3/doublePanna", "344/3/doublePanna");
    }

    @Test
    public void twoDigitPannaBooksEachPannaWithBothDigits() {
        Activity game = game(R.id.two_digit_panna);
        // Every panna that holds both 1 and 2 is booked: 10 pannas × 10 = 100.
        add(game, R.id.single_digit, "12", "10");
        submit(game, 100, "112/3/doublePanna", "120/2/singlePanna", "122/3/doublePanna", "123/2/singlePanna",
                "124/2/singlePanna", "125/2/singlePanna", "126/2/singlePanna", "127/2/singlePanna", "128/2/singlePanna",
                "129/2/singlePanna");
    }

    @Test
    public void spDpTpBooksThePannasOfTheCheckedKindsWhoseSumEndsInTheDigit() {
        Activity game = game(R.id.sp_dp_tp);
        // With double and triple ticked, digit 1 books the 9 double pannas whose digit sum ends in
        // 1 (1+1+9 = 11) plus 777 (21), 10 bids × 10 = 100.
        game.findViewById(R.id.dp_check).performClick();
        game.findViewById(R.id.tp_check).performClick();
        add(game, R.id.digit, "1", "10");
        submit(game, 100, "100/3/doublePanna", "119/3/doublePanna", "155/3/doublePanna", "227/3/doublePanna",
                "335/3/doublePanna", "344/3/doublePanna", "399/3/doublePanna", "588/3/doublePanna", "669/3/doublePanna",
                "777/4/triplePanna");
    }

    @Test
    public void choicePannaBooksTheSinglePannasThatFitTheChosenDigits() {
        Activity game = game(R.id.choice_panna);
        game.findViewById(R.id.sp_check).performClick();
        ((TextView) game.findViewById(R.id.left_digit)).setText("1");
        add(game, R.id.middle_digit, "2", "10");
        submit(game, 80, "120/2/singlePanna", "123/2/singlePanna", "124/2/singlePanna", "125/2/singlePanna",
                "126/2/singlePanna", "127/2/singlePanna", "128/2/singlePanna", "129/2/singlePanna");
    }

    @Test
    public void bidHistoryListsTheDaysBidsOfTheChosenTime() {
        // Two single-digit bids at 10 each leave 990, then 980, and the history rows show both
        // balances.
        book(R.id.single_digit, "5", "7");
        timeline().findViewById(R.id.starline_bid_history).performClick();
        Activity history = app.waitForScreen(StarLineHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.bidding_history_recycler_view);
        app.waitFor("the bids", () -> rows.getChildCount() == 2);
        assertEquals("MILAN PLAYING HISTORY", text(history, R.id.title));
        // The slot time appears lowercased in the rows, unlike the uppercased show() value.
        assertTrue(AppDriver.texts(rows).containsAll(List.of("Milan", show("2").toLowerCase(), "Debit", "SingleDigit", "5", "7",
                "990", "980", today())));
        Spinner time = history.findViewById(R.id.select_time);
        // The time list holds 3 entries, and index 1 is slot 1's time.
        app.waitFor("the times", () -> time.getCount() == 3);
        assertEquals(show("1"), time.getItemAtPosition(1));
        // Yesterday must list nothing, today at index 0 both bids, and slot 1's time none, since
        // the bids were made on slot 2.
        search(history, LocalDate.now().minusDays(1), 0);
        app.waitFor("no bids yesterday", () -> rows.getChildCount() == 0);
        search(history, LocalDate.now(), 0);
        app.waitFor("today's bids", () -> rows.getChildCount() == 2);
        search(history, LocalDate.now(), 1);
        app.waitFor("no bids at 12:00 AM", () -> rows.getChildCount() == 0);
    }

    @Test
    public void declaredResultPaysTheMatchingBidsAndTheWinHistoryShowsThem() {
        // 40 points are staked, leaving 960. Result 123 has digit 6, so 6 wins 10 × 10 = 100,
        // giving 1060, and panna 123 wins 10 × 160 = 1600, giving 2660; bids 5 and 124 win
        // nothing.
        book(R.id.single_digit, "6", "5");
        book(R.id.single_panna, "123", "124");
        app.server.starline.declareResult("2", "123");
        assertEquals(2660, app.server.balance(user.getUr_id()));
        Activity timeline = timeline();
        app.waitForText(timeline.findViewById(R.id.wallet_amount), "2660");
        timeline.findViewById(R.id.starline_win_history).performClick();
        Activity history = app.waitForScreen(StarLineHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.bidding_history_recycler_view);
        app.waitFor("the wins", () -> rows.getChildCount() == 2);
        assertEquals("MILAN STARLINE WINING HISTORY", text(history, R.id.title));
        assertTrue(AppDriver.texts(rows).containsAll(List.of("Credit", "SingleDigit", "6", "100", "1060", "SinglePanna", "123",
                "1600", "2660", today())));
    }

    @Test
    public void historyOpensAndSearchesWhenTheServerFails() {
        // Runs once with error statuses and once with unreadable bodies on both history paths.
        for (BiConsumer<MatkaServer, String> failing : List.<BiConsumer<MatkaServer, String>>of(Answers::errorStatus, Answers::unreadable)) {
            failing.accept(app.server, "StarLine/getStarLineHistory");
            failing.accept(app.server, "StarLine/getAllStarLineResultDatas");
            // Opens the history directly with the extras the timeline passes, so only the failing
            // lookups are exercised.
            Activity history = app.open(new Intent(RuntimeEnvironment.getApplication(), StarLineHistoryActivity.class)
                    .putExtra("option", "GamePlay").putExtra("market_name", "Milan").putExtra("st_mrk_id", "1"));
            app.settle();
            history.findViewById(R.id.btn_search).performClick();
            app.settle();
            assertEquals(0, ((RecyclerView) history.findViewById(R.id.bidding_history_recycler_view)).getChildCount());
        }
    }

    @Test
    public void termsShowTheRules() {
        timeline().findViewById(R.id.starline_terms_and_condition).performClick();
        Activity terms = app.waitForScreen(StarLineTermsAndConditionActivity.class);
        View root = terms.findViewById(android.R.id.content);
        app.waitForText(root, "MILAN STARLINE TERMS AND CONDITION", "*SingleDigit:- 1-10", "*SinglePanna:- 1-160",
                "*DoublePanna:- 1-320", "*TriplePanna:- 1-1000");
    }

    @Test
    public void singleDigitChecksEachEntryAndTheEmptyCart() {
        Activity game = game(R.id.single_digit);
        // The entries are checked in order: missing digit, missing points, points below 10, and
        // points above the 1000 wallet; an empty cart is then refused at submit.
        add(game, R.id.single_digit, "", "10");
        assertEquals("Single Digits Required !", error(game, R.id.single_digit));
        add(game, R.id.single_digit, "5", "");
        assertEquals("Point Required !", error(game, R.id.point));
        add(game, R.id.single_digit, "5", "9");
        assertEquals("Minimum 10 Rs Play !", error(game, R.id.point));
        add(game, R.id.single_digit, "5", "1001");
        assertEquals("Insufficient Balance Check Your Wallet", message());
        game.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Play Games !", message());
    }

    @Test
    public void bidsTheWalletNoLongerHoldsAreRefused() {
        // Both screens see the 1000 wallet. Once the second books 600, only 400 is left, so the
        // server refuses the first screen's 600 and only 7 is booked.
        Activity first = game(R.id.single_digit);
        add(first, R.id.single_digit, "5", "600");
        Activity second = game(R.id.single_digit);
        add(second, R.id.single_digit, "7", "600");
        submit(second, 600, "7/1/SingleDigit");
        first.findViewById(R.id.btn_submit).performClick();
        assertEquals("Sorry ! Error On Game Play !", message());
        assertEquals(List.of("7/1/SingleDigit"), booked());
        assertEquals(400, app.server.balance(user.getUr_id()));
    }

    @Test
    public void pannaScreensRefusePannasOfAnotherKind() {
        // 112 repeats a digit, so it is no single panna; 123 has none, so it is neither double nor
        // triple.
        String[][] cases = {{"Invalid Single Panna !", "112"}, {"Invalid Double Panna !", "123"}, {"Invalid Triple Panna !", "123"}};
        int[] tiles = {R.id.single_panna, R.id.duble_panna, R.id.triple_panna};
        for (int i = 0; i < tiles.length; i++) {
            Activity game = game(tiles[i]);
            add(game, R.id.single_panna, cases[i][1], "10");
            assertEquals(cases[i][0], error(game, R.id.single_panna));
        }
    }

    @Test
    public void generatedNumbersAreThePannasOfTheirDigitsAndKind() {
        // This first part uses the main market's two digit panna from GamesTest, whose bids land
        // in app.server.markets and carry game ids one higher: 3 single, 4 double, 5 triple.
        Activity main = GamesTest.game(app, R.id.two_digit_panna, R.id.open);
        GamesTest.add(main, "10", R.id.single_digit, "36");
        GamesTest.add(main, "10", R.id.single_digit, "11");
        GamesTest.add(main, "10", R.id.single_digit, "30");
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("Congratulation ! Game Successful Play !", message());
        assertEquals(List.of("136/3/singlePanna", "236/3/singlePanna", "336/4/doublePanna", "346/3/singlePanna",
                "356/3/singlePanna", "360/3/singlePanna", "366/4/doublePanna", "367/3/singlePanna", "368/3/singlePanna",
                "369/3/singlePanna", "110/4/doublePanna", "111/5/triplePanna", "112/4/doublePanna", "113/4/doublePanna",
                "114/4/doublePanna", "115/4/doublePanna", "116/4/doublePanna", "117/4/doublePanna", "118/4/doublePanna",
                "119/4/doublePanna", "130/3/singlePanna", "230/3/singlePanna", "300/4/doublePanna", "330/4/doublePanna",
                "340/3/singlePanna", "350/3/singlePanna", "360/3/singlePanna", "370/3/singlePanna", "380/3/singlePanna",
                "390/3/singlePanna"), app.server.markets.bids.stream().map(bid -> bid.get("digit") + "/" + bid.get("gm_id") + "/" + bid.get("gameName")).toList());
        // The same numbers on Starline give 30 bids at 10, 600 in total; "00" books triple 000 and
        // the double pannas x00.
        Activity twoDigit = game(R.id.two_digit_panna);
        add(twoDigit, R.id.single_digit, "48", "10");
        add(twoDigit, R.id.single_digit, "30", "10");
        add(twoDigit, R.id.single_digit, "00", "10");
        submit(twoDigit, 600, "148/2/singlePanna", "248/2/singlePanna", "348/2/singlePanna", "448/3/doublePanna",
                "458/2/singlePanna", "468/2/singlePanna", "478/2/singlePanna", "480/2/singlePanna", "488/3/doublePanna",
                "489/2/singlePanna", "130/2/singlePanna", "230/2/singlePanna", "300/3/doublePanna", "330/3/doublePanna",
                "340/2/singlePanna", "350/2/singlePanna", "360/2/singlePanna", "370/2/singlePanna", "380/2/singlePanna",
                "390/2/singlePanna", "000/4/triplePanna", "100/3/doublePanna", "200/3/doublePanna", "300/3/doublePanna",
                "400/3/doublePanna", "500/3/doublePanna", "600/3/doublePanna", "700/3/doublePanna", "800/3/doublePanna",
                "900/3/doublePanna");
        Activity choice = game(R.id.choice_panna);
        choice.findViewById(R.id.dp_check).performClick();
        // With double ticked and only the left digit set to 2, the 16 double pannas that fit are
        // booked.
        add(choice, R.id.left_digit, "2", "10");
        choice.findViewById(R.id.btn_submit).performClick();
        assertEquals("Congratulation ! Game Successful Play !", message());
        // The first 30 Starline bids came from the two digit screen above, so only the choice
        // panna bids are compared.
        assertEquals(List.of("200/3/doublePanna", "220/3/doublePanna", "223/3/doublePanna", "224/3/doublePanna",
                "225/3/doublePanna", "226/3/doublePanna", "227/3/doublePanna", "228/3/doublePanna", "229/3/doublePanna",
                "233/3/doublePanna", "244/3/doublePanna", "255/3/doublePanna", "266/3/doublePanna", "277/3/doublePanna",
                "288/3/doublePanna", "299/3/doublePanna"), booked().subList(30, booked().size()));
    }

    @Test
    public void expandingGamesCheckTheirChoices() {
        Activity game = game(R.id.sp_motor);
        add(game, R.id.single_digit, "123", "10");
        assertEquals("Minimum 4 Digits Required ! !", error(game, R.id.single_digit));
        game = game(R.id.two_digit_panna);
        add(game, R.id.single_digit, "1", "10");
        assertEquals("Minimum 2 Digits Required ! !", error(game, R.id.single_digit));
        game = game(R.id.odd_even);
        add(game, R.id.point, "10", "10");
        assertEquals("Please Select Odd Or Even", message());
        game = game(R.id.sp_dp_tp);
        game.findViewById(R.id.sp_check).performClick();
        // With single ticked, the pannas digit 1 expands to cost more than the 1000 wallet at 100
        // each.
        add(game, R.id.digit, "1", "100");
        assertEquals("Insufficient Balance Check Your Wallet", message());
        game = game(R.id.choice_panna);
        add(game, R.id.left_digit, "1", "10");
        assertEquals("Select Any Check box !", message());
        game.findViewById(R.id.sp_check).performClick();
        add(game, R.id.left_digit, "", "10");
        assertEquals("Type Any digit !", message());
        ((TextView) game.findViewById(R.id.middle_digit)).setText("2");
        add(game, R.id.left_digit, "3", "10");
        assertEquals("Invalid Panel !", message());
    }

    @Test
    public void boardShowsTheClosedWarningOnceTheSlotCloses() {
        // The close time is one second past midnight today, so the slot has already closed when
        // the board opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarLineGamesActivity.class)
                .putExtra("st_mrk_id", "1").putExtra("st_id", "1").putExtra("market_name", "Milan")
                .putExtra("show_time", "12:00 am").putExtra("closeDateTime", today() + " 00:00:01");
        Activity board = app.open(intent);
        app.waitFor("the closed warning", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Tapping OK on the closed warning must finish the board.
        assertTrue(board.isFinishing());
    }

    @Test
    public void aSubmitThatTheServerFailsClosesTheLoaderAndSaysSo() {
        // Every submit fails, so each game screen must show the error and close its loader.
        Answers.errorStatus(app.server, "StarLine/playFinalGamePlay");
        for (Bet bet : BETS) {
            Activity game = walletShown(open(bet));
            add(game, bet.field(), bet.number(), "10");
            game.findViewById(R.id.btn_submit).performClick();
            assertEquals(bet.toString(), "Sorry ! Error On Game Play !", app.dialogMessage());
            assertFalse(bet.toString(), AppDriver.loading());
        }
    }

    @Test
    public void aRefusedAddGivesItsStakeBackAndTheWholeWalletCanBeStaked() {
        for (Bet bet : BETS) {
            Activity game = walletShown(open(bet));
            // The first add at 9 is below the minimum and refused; it must not hold any stake, or
            // the full-wallet add that follows would not fit.
            add(game, bet.field(), bet.number(), "9");
            add(game, bet.field(), bet.number(), String.valueOf(1000 / bet.bids()));
            assertEquals(bet.toString(), "SUBMIT BID (1000)", text(game, R.id.btn_submit));
        }
    }

    @Test
    public void aRefusedAddLeavesNoNumbersForTheNext() {
        // At 500 each these bets cost 5000, 4500, 8000 and 4000, all above the wallet. The refused
        // add must not keep its numbers, or the add at 10 would show more than bids × 10.
        List<Bet> bets = List.of(new Bet(R.id.two_digit_panna, R.id.single_digit, "12", 0, 10),
                new Bet(R.id.sp_dp_tp, R.id.digit, "1", R.id.dp_check, 9), new Bet(R.id.choice_panna, R.id.left_digit, "2", R.id.dp_check, 16),
                new Bet(0, R.id.single_digit, "123", 0, 8));
        for (Bet bet : bets) {
            Activity game = walletShown(open(bet));
            add(game, bet.field(), bet.number(), "500");
            assertEquals("Insufficient Balance Check Your Wallet", message());
            add(game, bet.field(), bet.number(), "10");
            assertEquals(bet.toString(), "SUBMIT BID (" + bet.bids() * 10 + ")", text(game, R.id.btn_submit));
        }
    }

    @Test
    public void leavingAStarlineScreenStopsItsWatcher() throws InterruptedException {
        slot(timeline(), 1).performClick();
        stops(app.waitForScreen(StarLineGamesActivity.class));
        for (Bet bet : BETS) {
            stops(open(bet));
        }
    }

    @Test
    public void boardOpensTheGamesOnAWifiOnlyDevice() {
        slot(timeline(), 1).performClick();
        Activity board = app.waitForScreen(StarLineGamesActivity.class);
        ConnectivityManager network = (ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network and only Wi-Fi connected, the board must still open the game.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        board.findViewById(R.id.single_digit).performClick();
        app.waitForScreen(StarLineSingleDigitActivity.class);
    }

    @Test
    public void screensOutliveARateAndAWalletThatTheServerFails() {
        // The rate and wallet lookups fail, and each screen must still be the current one after
        // settling.
        Answers.errorStatus(app.server, "StarLine/getGameRateByName");
        Answers.errorStatus(app.server, "Users/getWalletAmount");
        timeline().findViewById(R.id.starline_terms_and_condition).performClick();
        app.waitForScreen(StarLineTermsAndConditionActivity.class);
        app.settle();
        for (Bet bet : BETS) {
            Activity game = open(bet);
            app.settle();
            assertSame(bet.toString(), game, app.current());
        }
    }

    @Test
    public void listsThatTheServerFailsLeaveNoLoaderUp() {
        // The first round makes both list paths answer an error status, the second an unreadable
        // body.
        for (boolean dropped : new boolean[] {false, true}) {
            for (String path : List.of("StarLine/getAllStarLineMarkets", "StarLine/getAllStarLineResultDatas")) {
                if (dropped) {
                    Answers.unreadable(app.server, path);
                } else {
                    Answers.errorStatus(app.server, path);
                }
            }
            for (Class<?> screen : List.of(StarLineMarketsActivity.class, StarLineMarketTimesActivity.class, StarLineTimeLineActivity.class)) {
                app.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("st_mrk_id", "1").putExtra("market_name", "Milan")
                        .putExtra("option", "GamePlay"));
                app.settle();
                assertFalse(screen.getSimpleName(), AppDriver.loading());
            }
        }
    }

    private Activity timeline() {
        Activity markets = app.open(new Intent(RuntimeEnvironment.getApplication(), StarLineMarketsActivity.class));
        RecyclerView list = markets.findViewById(R.id.start_line_market_recycler_view);
        // Expects exactly one market, the Milan Starline one, in the list.
        app.waitFor("the markets", () -> list.getChildCount() == 1);
        assertEquals("MILAN STARLINE", ((TextView) list.getChildAt(0).findViewById(R.id.market_name)).getText().toString());
        list.getChildAt(0).performClick();
        Activity timeline = app.waitForScreen(StarLineTimeLineActivity.class);
        // Waits until slot 1's row exists, since slot() returns null for a row not yet laid out.
        app.waitFor("the slots", () -> slot(timeline, 1) != null);
        return timeline;
    }

    /** The game of the tile on the board of the open slot, once it shows the wallet. */
    private Activity game(int tile) {
        // A Bet with only the tile set, so open() clicks that tile and ticks no box.
        return walletShown(open(new Bet(tile, 0, "", 0, 0)));
    }

    private Activity walletShown(Activity game) {
        // The wallet text is the server's balance followed by "/-", read when the helper is
        // called.
        String wallet = app.server.balance(user.getUr_id()) + "/-";
        app.waitFor("the wallet", () -> text(game, R.id.wallet_amount).equals(wallet));
        return game;
    }

    /** The bet's screen, opened from the board of the open slot, with the bet's box ticked. */
    private Activity open(Bet bet) {
        slot(timeline(), 1).performClick();
        Activity board = app.waitForScreen(StarLineGamesActivity.class);
        // Tile 0 is Panna Family, which the board has no tile for, so its screen is started with
        // the board's extras plus its game name.
        if (bet.tile() == 0) {
            app.open(new Intent(board.getIntent()).setClass(board, StarLinePannaFamilyActivity.class).putExtra("gameName", "Panna Family"));
        } else {
            board.findViewById(bet.tile()).performClick();
        }
        // Whatever screen the tile or intent brought up becomes the game returned.
        Activity game = app.current();
        if (bet.box() != 0) {
            game.findViewById(bet.box()).performClick();
        }
        return game;
    }

    /** Leaves the screen, and checks that its watcher thread ends. */
    private void stops(Activity screen) throws InterruptedException {
        // Reads the screen's private "thread" field through AppDriver.field.
        Thread watcher = (Thread) AppDriver.field(screen, "thread");
        screen.finish();
        app.current();
        // Waits at most 5 seconds for the thread to end before asserting it has stopped.
        watcher.join(5000);
        assertFalse(screen.getLocalClassName(), watcher.isAlive());
    }


    private void add(Activity game, int field, String number, String points) {
        ((TextView) game.findViewById(field)).setText(number);
        ((TextView) game.findViewById(R.id.point)).setText(points);
        // When field is R.id.point, as for odd/even, the points written last overwrite the number.
        game.findViewById(R.id.btn_add).performClick();
    }

    /** Submits the cart, then checks the bids that the stand-in stored on the open slot ("digit/st_gm_id/gameName"). */
    private void submit(Activity game, int total, String... bids) {
        game.findViewById(R.id.btn_submit).performClick();
        assertEquals("Congratulation ! Game Successful Play !", message());
        assertEquals(List.of(bids), booked());
        // The server balance must fall by exactly the cart total, and the screen must then show
        // the same amount.
        assertEquals(1000 - total, app.server.balance(user.getUr_id()));
        app.waitForText(game.findViewById(R.id.wallet_amount), (1000 - total) + "/-");
    }

    private List<String> booked() {
        // Every booked bid must sit on market 1, slot 2 and today's date, or the peek assertion
        // fails.
        return app.server.starline.history(user.getUr_id(), "GamePlay").stream()
                .peek(bid -> assertEquals("1/2/" + today(), bid.get("st_mrk_id") + "/" + bid.get("st_id") + "/" + bid.get("p_date")))
                .map(bid -> bid.get("digit") + "/" + bid.get("st_gm_id") + "/" + bid.get("gameName")).toList();
    }

    /** Books the numbers at 10 points each on the open slot, in the game of the tile (whose number field has the tile's id). */
    private void book(int tile, String... numbers) {
        Activity game = game(tile);
        for (String number : numbers) {
            // Uses the tile id as the number field, which holds only for games whose field shares
            // the tile's id, such as single digit and single panna.
            add(game, tile, number, "10");
        }
        game.findViewById(R.id.btn_submit).performClick();
        assertEquals("Congratulation ! Game Successful Play !", message());
    }

    private void search(Activity history, LocalDate date, int time) {
        history.findViewById(R.id.select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so one is taken off the LocalDate month.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date pick take effect before the time is chosen and the search runs.
        app.idle();
        ((Spinner) history.findViewById(R.id.select_time)).setSelection(time);
        history.findViewById(R.id.btn_search).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into "null", so a passed check fails with a
        // readable message.
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    private static String today() {
        // Matches the dd-MM-yyyy form of p_date that booked() compares against.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }

    private static View slot(Activity timeline, int index) {
        return ((RecyclerView) timeline.findViewById(R.id.games_information_recycler_view)).getChildAt(index);
    }

    private String show(String st_id) {
        // Uppercased to match how the timeline and board show slot times.
        return app.server.starline.slot(st_id).get("show_time").toUpperCase();
    }

    /** The message of the dialog that DialogBox showed, which is then forgotten so that the next one can be waited for. */
    private String message() {
        String message = app.dialogMessage();
        ShadowDialog.reset();
        return message;
    }
}
