/*
 * Robolectric tests for the entry rules of the game screens, built on GamesTest's static helpers:
 * game and play open a screen, add fills fields and presses add, cart lists the booked numbers,
 * and pick chooses a date and session. Each test adds entries and then checks a field error, the
 * message of a dialog through expect, or the exact cart. The later tests check wallet accounting:
 * a refused add must hold back no stake, a bid of exactly the wallet is taken, and a cart the
 * server balance no longer covers is refused. "ravi" starts each test with 10000, from which the
 * amounts below are derived.
 */
package com.bellevan.matkagamesapp;

import static com.bellevan.matkagamesapp.GamesTest.FIRST_HALF;
import static com.bellevan.matkagamesapp.GamesTest.SECOND_HALF;
import static com.bellevan.matkagamesapp.GamesTest.add;
import static com.bellevan.matkagamesapp.GamesTest.bid;
import static com.bellevan.matkagamesapp.GamesTest.board;
import static com.bellevan.matkagamesapp.GamesTest.cart;
import static com.bellevan.matkagamesapp.GamesTest.entry;
import static com.bellevan.matkagamesapp.GamesTest.firstHalf;
import static com.bellevan.matkagamesapp.GamesTest.game;
import static com.bellevan.matkagamesapp.GamesTest.message;
import static com.bellevan.matkagamesapp.GamesTest.pick;
import static com.bellevan.matkagamesapp.GamesTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("ravi", 10000);
    }

    /**
     * Returns the field's error text, or null when the field shows no error.
     */
    private static String error(Activity screen, int field) {
        CharSequence error = ((TextView) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Waits until the latest dialog is showing with this message, then dismisses it so the next
     * expect waits for a new dialog.
     */
    private void expect(String message) {
        app.waitFor(message, () -> ShadowDialog.getLatestDialog().isShowing() && message().equals(message));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void motorBooksTheSpAndDpPannasOfTheDigits() {
        Activity sp = game(app, R.id.sp_motor, R.id.open);
        add(sp, "10", R.id.single_digit, "123");
        // Three digits are refused because SP motor needs at least four.
        assertEquals("Minimum 4 Digits Required ! !", error(sp, R.id.single_digit));
        add(sp, "10", R.id.single_digit, "0123");
        // From 0123, each choice of three different digits is booked once, with 0 written last:
        // 012→120, 013→130, 023→230, 123.
        assertEquals(List.of("120", "123", "130", "230"), cart(sp));
        Activity dp = game(app, R.id.dp_motor, R.id.open);
        add(dp, "10", R.id.single_digit, "1234");
        // DP motor books, for each of the 6 pairs of digits, both pannas with one digit doubled
        // (12→112,122), which gives 12 rows in ascending order.
        assertEquals(List.of("112", "113", "114", "122", "133", "144", "223", "224", "233", "244", "334", "344"), cart(dp));
        add(dp, "10", R.id.single_digit, "0125");
        // A second add is appended after the first 12 rows; a doubled 0 also goes last, as in 100,
        // 200 and 500.
        assertEquals(List.of("100", "110", "112", "115", "122", "155", "200", "220", "225", "255", "500", "550"), cart(dp).subList(12, 24));
    }

    @Test
    public void pannaFamilyBooksTheCutVariantsOfAPanna() {
        Activity screen = game(app, R.id.panna_family, R.id.close);
        add(screen, "10", R.id.single_digit, "112");
        // Each digit may be swapped for its cut (digit+5 mod 10: 1↔6, 2↔7), and each distinct
        // panna is booked once: 112, 117, 167, 667, 126, 266.
        assertEquals(List.of("112", "117", "167", "667", "126", "266"), cart(screen));
        add(screen, "10", R.id.single_digit, "121");
        // 121 is not in panna order, so it is refused and the cart keeps its 6 rows.
        assertNotNull(error(screen, R.id.single_digit));
        assertEquals(6, cart(screen).size());
    }

    @Test
    public void jodiFamilyBooksEachJodiOfTheFamilyOnce() {
        Activity screen = game(app, R.id.jodi_family, null);
        add(screen, "10", R.id.single_digit, "11");
        add(screen, "10", R.id.single_digit, "05");
        // Each digit of the jodi may take its cut, and duplicates are dropped: 11→11,61,16,66 and
        // 05→05,50,55,00.
        assertEquals(List.of("11", "61", "16", "66", "05", "50", "55", "00"), cart(screen));
        add(screen, "10", R.id.single_digit, "7");
        assertEquals("Invalid Jodi Digit !", error(screen, R.id.single_digit));
    }

    @Test
    public void choicePannaBooksThePannasThatFitTheFilledPlaces() {
        Activity screen = game(app, R.id.choice_panna, R.id.open);
        add(screen, "10", R.id.middle_digit, "4");
        // The checks run in order: a pattern checkbox first, then at least one digit, then a panel
        // that can be in panna order (5 before 2 cannot).
        expect("Select Any Check box !");
        screen.findViewById(R.id.dp_check).performClick();
        add(screen, "10", R.id.middle_digit, "");
        expect("Type Any digit !");
        add(screen, "10", R.id.left_digit, "5", R.id.middle_digit, "2");
        expect("Invalid Panel !");
        add(screen, "10", R.id.left_digit, "", R.id.middle_digit, "4");
        // With DP checked and 4 in the middle place, nine pannas fit; 440 is 4,4,0 with the zero
        // written last.
        assertEquals(List.of("144", "244", "344", "440", "445", "446", "447", "448", "449"), cart(screen));
        screen.findViewById(R.id.tp_check).performClick();
        add(screen, "10", R.id.middle_digit, "", R.id.right_digit, "0");
        // With TP and 0 on the right, only 000 is appended after the nine DP rows.
        assertEquals(List.of("000"), cart(screen).subList(9, cart(screen).size()));
    }

    @Test
    public void spDpTpBooksTheSinglePannasOfTheDigit() {
        Activity screen = game(app, R.id.sp_dp_tp, R.id.close);
        screen.findViewById(R.id.sp_check).performClick();
        add(screen, "10", R.id.digit, "0");
        // The twelve single pannas whose digit sum ends in 0, e.g. 1+2+7=10 and 5+7+8=20.
        assertEquals(List.of("127", "136", "145", "190", "235", "280", "370", "389", "460", "479", "569", "578"), cart(screen));
    }

    @Test
    public void twoDigitPannaOrdersTheDigitsFirst() {
        Activity screen = game(app, R.id.two_digit_panna, R.id.open);
        add(screen, "10", R.id.single_digit, "1");
        // The two digits are sorted first (21→12, 01→10) and then each third digit is appended in
        // panna order; 120 comes from both adds, so it is booked twice.
        assertEquals("Minimum 2 Digits Required ! !", error(screen, R.id.single_digit));
        add(screen, "10", R.id.single_digit, "21");
        add(screen, "10", R.id.single_digit, "01");
        assertEquals(List.of("112", "120", "122", "123", "124", "125", "126", "127", "128", "129", "100", "110", "120",
                "130", "140", "150", "160", "170", "180", "190"), cart(screen));
    }

    @Test
    public void redBracketTakesOnlyTheTwentyBrackets() {
        Activity screen = game(app, R.id.red_bracket, null);
        add(screen, "10", R.id.red_bracket_digit, "12");
        // 12 is not one of the brackets, which pair a digit with itself or its cut.
        assertEquals("Invalid Digit! Please Correct It !", error(screen, R.id.red_bracket_digit));
        screen.findViewById(R.id.bid_all_bracket).performClick();
        // Choosing all brackets hides the jodi input, so the add below takes only points.
        assertEquals(View.GONE, screen.findViewById(R.id.red_jodi_container).getVisibility());
        add(screen, "10");
        assertEquals(List.of("00", "05", "11", "16", "22", "27", "33", "38", "44", "49", "50", "55", "61", "66", "72", "77", "83", "88", "94", "99"),
                cart(screen));
    }

    @Test
    public void oddEvenNeedsAChoiceAndBooksTheEvenDigits() {
        Activity screen = game(app, R.id.odd_even, R.id.close);
        add(screen, "10");
        // Without a choice the add is refused; choosing even books 0, 2, 4, 6 and 8.
        expect("Please Select Odd Or Even");
        screen.findViewById(R.id.even).performClick();
        add(screen, "10");
        assertEquals(List.of("0", "2", "4", "6", "8"), cart(screen));
    }

    @Test
    public void pannaScreensOfferAndTakeOnlyTheirOwnSet() {
        // Each row holds the tile, the field, the number of suggestions that field offers, a panna
        // from another set, and the error that panna must raise.
        Object[][] games = {{R.id.single_panna, R.id.single_panna, 120, "112", "Invalid Single Panna !"},
                {R.id.duble_panna, R.id.double_panna, 90, "123", "Invalid Double Panna !"},
                {R.id.triple_panna, R.id.triple_panna, 10, "123", "Invalid Triple Panna !"}};
        for (Object[] g : games) {
            Activity screen = game(app, (Integer) g[0], R.id.open);
            assertEquals(g[2], ((AutoCompleteTextView) screen.findViewById((Integer) g[1])).getAdapter().getCount());
            // The panna from the other set is refused and nothing is booked.
            add(screen, "10", g[1], g[3]);
            assertEquals(g[4], error(screen, (Integer) g[1]));
            assertEquals(List.of(), cart(screen));
        }
        Activity half = game(app, R.id.half_sangam, null);
        // The half sangam's open panna field offers 211 suggestions.
        assertEquals(211, ((AutoCompleteTextView) half.findViewById(R.id.open_panna)).getAdapter().getCount());
    }

    @Test
    public void anEntryStopsAtTheFirstMissingOrWrongValue() {
        // The checks run in this order: date, session, digit, points present, at least 10 points,
        // balance (10001 > 10000), and finally a non-empty cart on submit.
        Activity screen = play(app, board(app, "1"), R.id.single_digit);
        add(screen, "10", R.id.single_digit, "7");
        expect("Please Select Date");
        pick(app, screen, R.id.d_first_row, null);
        add(screen, "10", R.id.single_digit, "7");
        expect("Please Select Game Type");
        pick(app, screen, R.id.d_first_row, R.id.open);
        add(screen, "10", R.id.single_digit, "");
        assertEquals("Single Digits Required ! !", error(screen, R.id.single_digit));
        add(screen, "", R.id.single_digit, "7");
        assertEquals("Point Required !", error(screen, R.id.point));
        add(screen, "5", R.id.single_digit, "7");
        assertEquals("Minimum 10 Rs Play !", error(screen, R.id.point));
        add(screen, "10001", R.id.single_digit, "7");
        expect("Insufficient Balance Check Your Wallet");
        screen.findViewById(R.id.btn_submit).performClick();
        expect("Please play Games !");
        Activity half = play(app, board(app, "1"), R.id.half_sangam);
        half.findViewById(R.id.btn_change).performClick();
        // After btn_change, the date check still comes before any other check, and nothing is
        // booked.
        add(half, "10", R.id.close_digit, "6", R.id.open_panna, "550");
        expect("Please Select Date");
        assertEquals(List.of(), cart(half));
    }

    @Test
    public void theStandInRefusesACartThatTheWalletNoLongerCovers() {
        // Each screen books 6000. The second screen submits, which leaves 4000 at the server.
        // Going back twice returns to the first screen, whose 6000 is then refused; so one bid is
        // stored and the balance stays 4000.
        Activity first = game(app, R.id.single_digit, R.id.open);
        add(first, "6000", R.id.single_digit, "1");
        Activity second = game(app, R.id.single_digit, R.id.open);
        add(second, "6000", R.id.single_digit, "2");
        second.findViewById(R.id.btn_submit).performClick();
        expect("Congratulation ! Game Successful Play !");
        second.findViewById(R.id.go_back).performClick();
        app.current().findViewById(R.id.go_back).performClick();
        assertSame(first, app.current());
        first.findViewById(R.id.btn_submit).performClick();
        expect("Sorry ! Error On Game Play !");
        assertEquals(1, app.server.markets.bids.size());
        assertEquals(4000, app.server.balance(1));
    }

    @Test
    public void openOnlyGamesCloseAtTheOpenTimeAndPlayScreensAtTheirClose() {
        Activity board = board(app, "2");
        // On market "2", tapping any of these tiles keeps the board and shows the closed dialog.
        for (int tile : new int[] {R.id.jodi_digit, R.id.red_bracket, R.id.half_sangam, R.id.full_sangam, R.id.jodi_family, R.id.digit_based_jodi}) {
            board.findViewById(tile).performClick();
            assertSame(board, app.current());
            expect("Sorry ! Market is Closed !");
        }
        play(app, board, R.id.single_digit);
        // A play screen opened at its close shows a warning, and its ok button returns to the
        // board.
        app.waitFor("the closing warning", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertSame(board, app.current());
    }

    @Test
    public void afterTheOpenTimeOpenIsOfferedOnlyForLaterDates() {
        // The market's times span the whole day, so the board's session is open_close.
        Activity board = board(app, "1", "00:00:00", "23:59:59");
        app.waitFor("the session", () -> "open_close".equals(AppDriver.field(board, "game_types")));
        Activity screen = play(app, board, R.id.single_digit);
        pick(app, screen, R.id.d_first_row, null);
        screen.findViewById(R.id.game_type).performClick();
        // For the first-row date, Open is hidden in the session dialog; for the later date, it is
        // offered again.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.open).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        pick(app, screen, R.id.d_second_row, null);
        screen.findViewById(R.id.game_type).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.open).getVisibility());
    }

    // Odd Even, Panna Family, Red Bracket, Single Digit, Single Panna, SP DP TP, Triple Panna and Two Digit Panna

    @Test
    public void aRefusedAddLeavesTheWalletWhole() {
        for (Object[] g : SECOND_HALF) {
            Activity screen = game(app, (Integer) g[0], (Integer) g[1]);
            bid(screen, g, "5");
            assertEquals("Minimum 10 Rs Play !", error(screen, R.id.point));
            // A refused bid leaves wallet_amount at 10000, so no stake was held back.
            assertEquals(10000, (int) AppDriver.field(screen, "wallet_amount"));
        }
    }

    @Test
    public void aBidOfTheWholeWalletIsTaken() {
        for (Object[] g : SECOND_HALF) {
            Activity screen = game(app, (Integer) g[0], (Integer) g[1]);
            // g[5] is the number of rows one bid books, so these points total the whole wallet;
            // e.g. 10000/5 gives 2000 each across 5 rows.
            bid(screen, g, String.valueOf(10000 / (Integer) g[5]));
            assertEquals(g[5], cart(screen).size());
        }
    }

    @Test
    public void aBidThatTheWalletCannotCoverLeavesNoPannasForTheNext() {
        for (Object[] g : new Object[][] {SECOND_HALF[1], SECOND_HALF[5], SECOND_HALF[7]}) {
            Activity screen = game(app, (Integer) g[0], (Integer) g[1]);
            // Twice the wallet per bid is refused; the 10-point bid after it must still book all
            // g[5] rows, so the refused bid left nothing behind.
            bid(screen, g, String.valueOf(20000 / (Integer) g[5]));
            expect("Insufficient Balance Check Your Wallet");
            bid(screen, g, "10");
            assertEquals(g[5], cart(screen).size());
        }
    }

    // Main-market games, first half, and Choice Panna: the stake that an add holds back from the wallet

    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and wifi are reported as connected or disconnected together.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void firstHalfScreensTakeTheWholeWalletAfterARefusedAdd() {
        // per game of FIRST_HALF: an entry refused after the balance check (empty: for want of network), and the points
        // of its valid entry that take the whole wallet, in as many rows
        Object[][] refused = {null, {R.id.double_panna, "123"}, {R.id.open_panna, "121", R.id.close_panna, "456"},
                {R.id.open_digit, "4", R.id.close_panna, "121"}, {R.id.single_digit, "7"}, {R.id.single_digit, "7"}, {},
                {R.id.left_digit, "5", R.id.middle_digit, "2"}};
        // Points that total exactly 10000 over the matching rows, e.g. 1000×10, 1250×8, 2500×4,
        // 10000×1.
        String[] whole = {"1000", "10000", "10000", "10000", "10000", "1250", "2500", "1250"};
        int[] rows = {10, 1, 1, 1, 1, 8, 4, 8};
        for (int i = 0; i < FIRST_HALF.length; i++) {
            Activity screen = firstHalf(app, FIRST_HALF[i]);
            // null means no refused add, an empty array means the valid entry refused for lack of
            // network, and any other array is an invalid entry made with network on.
            if (refused[i] != null) {
                network(refused[i].length > 0);
                // Had these 9000 points been held back, the whole-wallet add below would be
                // refused.
                add(screen, "9000", refused[i].length > 0 ? refused[i] : entry(FIRST_HALF[i]));
                network(true);
            }
            add(screen, whole[i], entry(FIRST_HALF[i]));
            assertEquals(rows[i], cart(screen).size());
        }
    }

    @Test
    public void numberSetsCheckTheirTotalOnceAndForgetARefusedOne() {
        // tile, game type, points whose total the wallet refuses, points whose total it covers but not beside one stake,
        // rows, the refused entry and the next one
        Object[][] games = {
                {R.id.digit_based_jodi, R.id.open, "1100", "950", 10, new Object[] {R.id.right_digit, "3"}, new Object[] {R.id.right_digit, "4"}},
                {R.id.jodi_family, null, "2000", "1200", 8, new Object[] {R.id.single_digit, "12"}, new Object[] {R.id.single_digit, "34"}},
                {R.id.sp_motor, R.id.open, "3000", "2200", 4, new Object[] {R.id.single_digit, "1234"}, new Object[] {R.id.single_digit, "5678"}},
                {R.id.choice_panna, R.id.open, "2000", "1200", 8, entry(FIRST_HALF[7]), entry(FIRST_HALF[7])}};
        for (Object[] g : games) {
            Activity screen = firstHalf(app, g);
            // The first total is refused (digit_based_jodi: 1100×10 = 11000 > 10000). The second
            // total (950×10 = 9500) fits only if the refused stake was forgotten, since 9500+1100
            // > 10000.
            add(screen, (String) g[2], (Object[]) g[5]);
            expect("Insufficient Balance Check Your Wallet");
            add(screen, (String) g[3], (Object[]) g[6]);
            assertEquals(g[4], cart(screen).size());
        }
    }
}
