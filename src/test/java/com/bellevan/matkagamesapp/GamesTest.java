/*
 * Drives the main-market game screens through AppDriver and checks what the driver's server
 * stores. Each test gets a fresh driver signed in with a wallet of 1000. board builds the Intent a
 * market row would send and opens the board. play, pick and add then click a tile, choose a play
 * date and game type from dialogs, and fill a bid into the cart. submit clicks the button and
 * waits for the success dialog. FIRST_HALF and SECOND_HALF hold a valid bid for each of the
 * sixteen games, so the failure and cleanup tests can loop over every game screen.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.GamePlay.GamesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.robolectric.shadows.ShadowToast;

import server.Answers;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The text that submit waits for in the latest dialog's message view; any other reply makes
     * the wait run until the driver gives up.
     */
    static final String SUCCESS = "Congratulation ! Game Successful Play !";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        // A new driver per test, so stored bids and balances never carry over between tests.
        app = new AppDriver();
        // assertBooked computes the expected balance as 1000 minus the spend and reads it for user
        // 1, so it depends on this sign-in.
        app.signIn("ravi", 1000);
    }

    /** The market's game board, opened as a market row of the dashboard opens it. */
    static Activity board(AppDriver app, String mrk_id) {
        // The board opens with the market's own stored open and close times; the four-argument
        // overload lets a test pass other times.
        Map<String, String> market = app.server.markets.market(mrk_id);
        return board(app, mrk_id, market.get("opentime"), market.get("closetime"));
    }

    static Activity board(AppDriver app, String mrk_id, String opentime, String closetime) {
        Map<String, String> market = app.server.markets.market(mrk_id);
        // Both times are prefixed with today's date in the same dd-MM-yyyy form the date pickers
        // show, so the board judges the market against today.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class)
                .putExtra("mrk_id", mrk_id).putExtra("market_name", market.get("market_name"))
                .putExtra("openDateTime", today + " " + opentime).putExtra("closeDateTime", today + " " + closetime);
        // Each three-letter day key is copied from the market record into an extra of the same
        // name, one per weekday.
        for (String day : new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
            intent.putExtra(day, market.get(day));
        }
        return app.open(intent);
    }

    /** Clicks the board's tile and answers the game's screen once it has the wallet. */
    static Activity play(AppDriver app, Activity board, int tile) {
        board.findViewById(tile).performClick();
        // The tile click starts a new activity, and current() hands back that screen rather than
        // the board.
        Activity screen = app.current();
        // The reflected wallet_amount becomes positive only once the wallet call has been
        // answered, and the sign-in's 1000 makes it so.
        app.waitFor("the wallet", () -> (Integer) AppDriver.field(screen, "wallet_amount") > 0);
        return screen;
    }

    /** Picks a row of the play dates and, if given, a game type. */
    static void pick(AppDriver app, Activity screen, int row, Integer type) {
        // Remembering the dialog shown before the click lets the wait tell the new date picker
        // apart from an older dialog still on record.
        Dialog shown = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.play_date).performClick();
        // The picker is filled from the play-dates call, so the wait also needs the requested row
        // to exist before clicking it.
        app.waitFor("the dates", () -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().findViewById(row) != null);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        if (type != null) {
            // The game-type dialog is clicked at once with no wait, so it must be built
            // synchronously by the click.
            screen.findViewById(R.id.game_type).performClick();
            ShadowDialog.getLatestDialog().findViewById(type).performClick();
        }
    }

    /** A game of Milan Day, before its open time, on the first play date. */
    static Activity game(AppDriver app, int tile, Integer type) {
        // Market "1" opened with its stored times; the tests that book bids rely on those times
        // still allowing play today.
        Activity screen = play(app, board(app, "1"), tile);
        pick(app, screen, R.id.d_first_row, type);
        return screen;
    }

    /** Types each (view id, text) pair and the points, then clicks Add. */
    static void add(Activity screen, String points, Object... fields) {
        // fields alternate a view id and its text, e.g. (R.id.open_digit, "4", R.id.close_panna,
        // "123") fills two fields; an odd count throws on the missing text.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        ((TextView) screen.findViewById(R.id.point)).setText(points);
        // Add is clicked after the points are set, so the screen reads both the digits and the
        // stake in one pass.
        screen.findViewById(R.id.btn_add).performClick();
    }

    /** The message of the latest dialog of DialogBox, or "". */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog yet or the latest one has no message view, so
        // submit's wait can compare without a null check.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    void submit(Activity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        // Waiting on the message rather than returning after the click gives the play call time to
        // be answered and stored.
        app.waitFor("the play", () -> message().equals(SUCCESS));
    }

    /** The digits of the cart's rows, all laid out. */
    static List<String> cart(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.cart_recycler_view);
        // RecyclerView only creates children for rows inside its bounds, so an exact 1000 by
        // 100000 pixel pass lays out every cart row before counting.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 100000);
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            digits.add(((TextView) rows.getChildAt(i).findViewById(R.id.digit)).getText().toString());
        }
        return digits;
    }

    /** One field of each bid that the server stored, in order. */
    List<String> bids(String key) {
        // Reads the given key from every stored bid, including Win rows added by a declared
        // result, in the order the server appended them.
        return app.server.markets.bids.stream().map(b -> b.get(key)).collect(Collectors.toList());
    }

    void assertBooked(int spent, String key, String... values) {
        // Checks the listed field against every stored bid, so extra or missing rows fail, and
        // then checks the wallet drop.
        assertEquals(List.of(values), bids(key));
        assertEquals(1000 - spent, app.server.balance(1));
    }

    @Test
    public void singleDigitBooksDigitsAndDropsADeletedRow() {
        Activity screen = game(app, R.id.single_digit, R.id.open);
        add(screen, "10", R.id.single_digit, "7");
        add(screen, "20", R.id.single_digit, "3");
        add(screen, "30", R.id.single_digit, "5");
        assertEquals(List.of("7", "3", "5"), cart(screen));
        ((RecyclerView) screen.findViewById(R.id.cart_recycler_view)).getChildAt(2).findViewById(R.id.delete_cart).performClick();
        // After the third row (digit 5, 30 points) is deleted, the total is 10 + 20 = 30, which
        // the button shows.
        assertEquals("SUBMIT BID (30)", ((TextView) screen.findViewById(R.id.btn_submit)).getText().toString());
        submit(screen);
        assertBooked(30, "digit", "7", "3");
        assertEquals(List.of("Open", "Open"), bids("game_type"));
        // The screen's wallet text shows 1000 − 30 = 970 once it reloads after the play.
        app.waitForText(screen.findViewById(R.id.wallet_amount), "970/-");
    }

    @Test
    public void jodiDigitBooksJodis() {
        Activity screen = game(app, R.id.jodi_digit, R.id.open);
        // The jodi screen reuses the single_digit view id for its two-digit entry.
        add(screen, "10", R.id.single_digit, "12");
        add(screen, "15", R.id.single_digit, "90");
        submit(screen);
        // 10 + 15 = 25 spent over the two jodis.
        assertBooked(25, "digit", "12", "90");
        assertEquals(List.of("JodiDigit", "JodiDigit"), bids("game_name"));
    }

    @Test
    public void singlePannaBooksPannas() {
        Activity screen = game(app, R.id.single_panna, R.id.close);
        add(screen, "10", R.id.single_panna, "123");
        add(screen, "10", R.id.single_panna, "890");
        submit(screen);
        assertBooked(20, "digit", "123", "890");
        assertEquals(List.of("Close", "Close"), bids("game_type"));
    }

    @Test
    public void doublePannaBooksPannas() {
        Activity screen = game(app, R.id.duble_panna, R.id.open);
        add(screen, "10", R.id.double_panna, "112");
        add(screen, "10", R.id.double_panna, "100");
        submit(screen);
        assertBooked(20, "digit", "112", "100");
        assertEquals(List.of("DoublePanna", "DoublePanna"), bids("game_name"));
    }

    @Test
    public void triplePannaBooksPannas() {
        Activity screen = game(app, R.id.triple_panna, R.id.open);
        add(screen, "10", R.id.triple_panna, "000");
        add(screen, "10", R.id.triple_panna, "777");
        submit(screen);
        assertBooked(20, "digit", "000", "777");
    }

    @Test
    public void halfSangamBooksBothPairs() {
        Activity screen = game(app, R.id.half_sangam, null);
        add(screen, "10", R.id.open_digit, "4", R.id.close_panna, "123");
        // btn_change swaps the entry fields from open digit plus close panna to close digit plus
        // open panna for the next add.
        screen.findViewById(R.id.btn_change).performClick();
        add(screen, "20", R.id.close_digit, "6", R.id.open_panna, "550");
        submit(screen);
        // Each half-sangam bid stores "" in the two fields it did not use, so the columns below
        // pair up row by row.
        assertBooked(30, "opendigit", "4", "");
        assertEquals(List.of("123", ""), bids("closepanna"));
        assertEquals(List.of("", "6"), bids("closedigit"));
        assertEquals(List.of("", "550"), bids("openpanna"));
        assertEquals(List.of("HalfSangam", "HalfSangam"), bids("game_name"));
    }

    @Test
    public void fullSangamBooksPannaPairs() {
        Activity screen = game(app, R.id.full_sangam, null);
        add(screen, "10", R.id.open_panna, "123", R.id.close_panna, "456");
        add(screen, "10", R.id.open_panna, "100", R.id.close_panna, "000");
        submit(screen);
        assertBooked(20, "openpanna", "123", "100");
        assertEquals(List.of("456", "000"), bids("closepanna"));
    }

    @Test
    public void redBracketBooksBrackets() {
        Activity screen = game(app, R.id.red_bracket, null);
        add(screen, "10", R.id.red_bracket_digit, "05");
        add(screen, "10", R.id.red_bracket_digit, "77");
        submit(screen);
        assertBooked(20, "digit", "05", "77");
        assertEquals(List.of("RedBracket", "RedBracket"), bids("game_name"));
    }

    @Test
    public void jodiFamilyBooksTheFamily() {
        Activity screen = game(app, R.id.jodi_family, null);
        add(screen, "10", R.id.single_digit, "12");
        submit(screen);
        // One entry of 10 points books eight jodis, so 8 × 10 = 80 is taken from the wallet.
        assertBooked(80, "digit", "12", "21", "26", "62", "71", "17", "67", "76");
    }

    @Test
    public void pannaFamilyBooksTheFamily() {
        Activity screen = game(app, R.id.panna_family, R.id.open);
        add(screen, "10", R.id.single_digit, "123");
        submit(screen);
        // Eight pannas at 10 points each make the 80 spent.
        assertBooked(80, "digit", "123", "128", "178", "678", "236", "367", "137", "268");
    }

    @Test
    public void oddEvenBooksTheOddDigits() {
        Activity screen = game(app, R.id.odd_even, R.id.open);
        // Ticking odd before Add makes the entry need no digit field, so add is given only the
        // points.
        screen.findViewById(R.id.odd).performClick();
        add(screen, "10");
        submit(screen);
        // Five odd digits at 10 points each cost 50.
        assertBooked(50, "digit", "1", "3", "5", "7", "9");
    }

    @Test
    public void spMotorBooksEveryThreeDigitPanna() {
        Activity screen = game(app, R.id.sp_motor, R.id.open);
        add(screen, "10", R.id.single_digit, "1234");
        submit(screen);
        // The four digits 1234 give every ascending three-digit choice, C(4,3) = 4 pannas, so 4 ×
        // 10 = 40.
        assertBooked(40, "digit", "123", "124", "134", "234");
    }

    @Test
    public void choicePannaBooksThePannasOfTheChosenDigits() {
        Activity screen = game(app, R.id.choice_panna, R.id.open);
        // sp_check must be ticked before Add; firstHalf repeats this click for the failure tests.
        screen.findViewById(R.id.sp_check).performClick();
        add(screen, "10", R.id.left_digit, "1", R.id.middle_digit, "2");
        submit(screen);
        assertBooked(80, "digit", "120", "123", "124", "125", "126", "127", "128", "129");
    }

    @Test
    public void digitBasedJodiBooksTenJodis() {
        Activity screen = game(app, R.id.digit_based_jodi, R.id.open);
        add(screen, "10", R.id.right_digit, "3");
        submit(screen);
        // One right digit books it against each left digit from 0 to 9, so 10 jodis × 10 = 100.
        assertBooked(100, "digit", "03", "13", "23", "33", "43", "53", "63", "73", "83", "93");
    }

    @Test
    public void twoDigitPannaBooksAPannaForEachThirdDigit() {
        Activity screen = game(app, R.id.two_digit_panna, R.id.close);
        add(screen, "10", R.id.single_digit, "12");
        submit(screen);
        // Ten pannas at 10 points each cost 100.
        assertBooked(100, "digit", "112", "120", "122", "123", "124", "125", "126", "127", "128", "129");
    }

    @Test
    public void spDpTpBooksThePannasOfTheDigit() {
        Activity screen = game(app, R.id.sp_dp_tp, R.id.open);
        // Both boxes are ticked before Add; the ten pannas booked for digit 5 cost 100.
        screen.findViewById(R.id.tp_check).performClick();
        screen.findViewById(R.id.dp_check).performClick();
        add(screen, "10", R.id.digit, "5");
        submit(screen);
        assertBooked(100, "digit", "113", "122", "177", "339", "366", "447", "500", "555", "799", "889");
    }

    @Test
    public void aDeclaredResultPaysTheWinningBids() {
        Activity screen = game(app, R.id.single_digit, R.id.open);
        add(screen, "10", R.id.single_digit, "7");
        add(screen, "10", R.id.single_digit, "3");
        // Two 10-point bids leave 980 before the result is declared.
        submit(screen);
        app.server.markets.declareResult("1", "160", "280");
        Map<String, String> market = app.server.markets.market("1");
        // The asserted single digits match each panna's digit sum mod 10: 1+6+0 = 7 and 2+8+0 =
        // 10, giving 0.
        assertEquals(List.of("160", "7", "0", "280"), List.of(market.get("openpatti"), market.get("open"), market.get("close"), market.get("closepatti")));
        // The declaration appends a third stored row, the Win for digit 7; digit 3 gets nothing.
        assertEquals(List.of("Game Play", "Game Play", "Win"), bids("perticuler"));
        Map<String, String> win = app.server.markets.bids.get(2);
        // The 10 points on 7 are credited 100, so the stored balance is 980 + 100 = 1080.
        assertEquals(List.of("7", "Credit", "100", "1080"), List.of(win.get("digit"), win.get("crdr"), win.get("point"), win.get("balance")));
        assertEquals(1080, app.server.balance(1));
    }

    // The main-market game screens, in two halves, and the faults that they share

    /**
     * Odd Even, Panna Family, Red Bracket, Single Digit, Single Panna, SP DP TP, Triple Panna and Two Digit Panna: a bid
     * on each, its tile, game type, box to tick (or 0), field and value, and the rows it books.
     */
    static final Object[][] SECOND_HALF = {
            {R.id.odd_even, R.id.open, R.id.odd, 0, "", 5},
            {R.id.panna_family, R.id.open, 0, R.id.single_digit, "123", 8},
            {R.id.red_bracket, null, 0, R.id.red_bracket_digit, "05", 1},
            {R.id.single_digit, R.id.open, 0, R.id.single_digit, "7", 1},
            {R.id.single_panna, R.id.open, 0, R.id.single_panna, "123", 1},
            {R.id.sp_dp_tp, R.id.open, R.id.tp_check, R.id.digit, "3", 1},
            {R.id.triple_panna, R.id.open, 0, R.id.triple_panna, "000", 1},
            {R.id.two_digit_panna, R.id.open, 0, R.id.single_digit, "12", 10}};

    /** Ticks the bid's box, types its value and the points, and clicks Add. */
    static void bid(Activity screen, Object[] g, String points) {
        // A 0 in the box column skips ticking; setChecked is used rather than a click, so an
        // already-ticked box stays ticked.
        if ((Integer) g[2] != 0) {
            ((CompoundButton) screen.findViewById((Integer) g[2])).setChecked(true);
        }
        // A 0 field id, as for Odd Even, sends no (id, text) pairs, so only the points are typed.
        add(screen, points, (Integer) g[3] == 0 ? new Object[0] : new Object[] {g[3], g[4]});
    }

    /** The screen of the tile, opened from the board once the calls of its start are answered. */
    Activity open(Activity board, int tile) {
        board.findViewById(tile).performClick();
        Activity screen = app.current();
        // settle rather than a wait on the wallet, so a screen whose wallet call fails can still
        // be opened.
        app.settle();
        return screen;
    }

    void leave(Activity screen) {
        // The screen's own back button is clicked, then current() takes up the screen it returns
        // to.
        screen.findViewById(R.id.go_back).performClick();
        app.current();
    }

    @Test
    public void thePlayDatePickerShowsFewerThanFourDates() {
        // Three play dates, from today to two days ahead, stand in for the server's usual list.
        List<Map<String, String>> dates = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            dates.add(Map.of("date", day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "day", day.getDayOfWeek().toString()));
        }
        // From here on the server answers the play-dates call with just these three.
        Answers.answer(app.server, "WebServiceModule/getTreeDayDate", Map.of("playDate", dates));
        Activity board = board(app, "1");
        // All sixteen game tiles are checked, since each screen builds its own date picker.
        for (int tile : new int[] {R.id.single_digit, R.id.jodi_digit, R.id.single_panna, R.id.duble_panna, R.id.triple_panna,
                R.id.red_bracket, R.id.half_sangam, R.id.full_sangam, R.id.jodi_family, R.id.panna_family, R.id.odd_even,
                R.id.sp_motor, R.id.choice_panna, R.id.digit_based_jodi, R.id.two_digit_panna, R.id.sp_dp_tp}) {
            Activity screen = open(board, tile);
            screen.findViewById(R.id.play_date).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertEquals(dates.get(2).get("date"), ((TextView) picker.findViewById(R.id.d_third)).getText().toString());
            // With only three dates the fourth row must be hidden rather than left empty.
            assertEquals(View.GONE, picker.findViewById(R.id.d_fourth_row).getVisibility());
            // Dismissing the picker and leaving the screen before the next tile keeps
            // getLatestDialog and current() pointing at the next screen's views.
            picker.dismiss();
            leave(screen);
        }
        Activity screen = play(app, board, R.id.triple_panna);
        pick(app, screen, R.id.d_third_row, R.id.open);
        add(screen, "10", R.id.triple_panna, "000");
        submit(screen);
        // The third row's date is what the stored bid carries as its play date.
        assertBooked(10, "p_date", dates.get(2).get("date"));
    }

    /**
     * Digit Based Jodi, Double Panna, Full Sangam, Half Sangam, Jodi Digit, Jodi Family, Motor and Choice Panna: a valid
     * entry of each, its tile, its game type, then (view id, text) pairs.
     */
    static final Object[][] FIRST_HALF = {
            {R.id.digit_based_jodi, R.id.open, R.id.right_digit, "3"},
            {R.id.duble_panna, R.id.open, R.id.double_panna, "112"},
            {R.id.full_sangam, null, R.id.open_panna, "123", R.id.close_panna, "456"},
            {R.id.half_sangam, null, R.id.open_digit, "4", R.id.close_panna, "123"},
            {R.id.jodi_digit, R.id.open, R.id.single_digit, "12"},
            {R.id.jodi_family, null, R.id.single_digit, "12"},
            {R.id.sp_motor, R.id.open, R.id.single_digit, "1234"},
            {R.id.choice_panna, R.id.open, R.id.left_digit, "1", R.id.middle_digit, "2"}};

    /** The game of the row (tile, game type), on the first play date; Choice Panna with its single pannas checked. */
    static Activity firstHalf(AppDriver app, Object[] g) {
        // game waits on the wallet and picks the first play date, so this only works while those
        // calls succeed.
        Activity screen = game(app, (Integer) g[0], (Integer) g[1]);
        if ((Integer) g[0] == R.id.choice_panna) {
            screen.findViewById(R.id.sp_check).performClick();
        }
        return screen;
    }

    static Object[] entry(Object[] g) {
        // Drops the tile and game type, leaving only the pairs, e.g. {R.id.right_digit, "3"} for
        // Digit Based Jodi.
        return Arrays.copyOfRange(g, 2, g.length);
    }

    @Test
    public void aSubmitThatTheServerFailsClosesTheLoaderAndSaysSo() {
        // From here every final play call fails, so each of the sixteen games below must show the
        // error and close its loader.
        Answers.errorStatus(app.server, "WebServiceModule/playFinalGamePlay");
        for (Object[] g : FIRST_HALF) {
            Activity screen = firstHalf(app, g);
            add(screen, "10", entry(g));
            submitFails(screen);
        }
        for (Object[] g : SECOND_HALF) {
            Activity screen = game(app, (Integer) g[0], (Integer) g[1]);
            bid(screen, g, "10");
            submitFails(screen);
        }
    }

    private void submitFails(Activity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        // The error dialog must appear and the loader must be gone.
        assertEquals("Sorry ! Error On Game Play !", app.dialogMessage());
        assertFalse(AppDriver.loading());
    }

    @Test
    public void aScreenOutlivesAWalletAndPlayDatesThatFailToLoad() {
        // Both start-up calls of a game screen fail, so open uses settle instead of waiting for a
        // wallet.
        Answers.errorStatus(app.server, "Users/getWalletAmount");
        Answers.errorStatus(app.server, "WebServiceModule/getTreeDayDate");
        Activity board = board(app, "1");
        for (Object[][] half : new Object[][][] {FIRST_HALF, SECOND_HALF}) {
            for (Object[] g : half) {
                Activity screen = open(board, (Integer) g[0]);
                screen.findViewById(R.id.play_date).performClick();
                app.settle();
                // Clicking the date field with no dates loaded must leave the same screen in front
                // rather than close or replace it.
                assertSame(screen, app.current());
                leave(screen);
            }
        }
    }

    @Test
    public void theBoardAndItsScreensStopTheirWatcherOnceLeft() throws InterruptedException {
        Activity board = board(app, "1");
        List<Activity> screens = new ArrayList<>();
        for (Object[][] half : new Object[][][] {FIRST_HALF, SECOND_HALF}) {
            for (Object[] g : half) {
                screens.add(open(board, (Integer) g[0]));
                leave(screens.get(screens.size() - 1));
            }
        }
        // The first board stays open as the parent of every screen, so a second board is opened
        // and finished to check a board's own thread.
        Activity another = board(app, "1");
        screens.add(another);
        another.finish();
        app.current();
        for (Activity screen : screens) {
            Thread thread = (Thread) AppDriver.field(screen, "thread");
            // Each screen's reflected thread gets up to five seconds to stop after its screen is
            // gone.
            thread.join(5000);
            assertFalse(screen.getLocalClassName(), thread.isAlive());
        }
        app.idle();
        // Idling after all screens are gone must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
