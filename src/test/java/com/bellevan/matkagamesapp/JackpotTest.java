/*
 * Drives the jackpot screens through AppDriver and checks the bids, wins and balances the server
 * stores for the signed-in user. setUp signs in with a wallet of 500 and keeps the user id that
 * balance and history lookups need. main waits for the two slot rows; games clicks the second,
 * open slot; play clicks a tile and waits for the wallet text. add and submit then fill the cart
 * and return the dialog's reply. Other tests make server paths fail or return unreadable bodies,
 * open play screens straight from the games screen's Intent, and check that finished screens stop
 * their threads and leave no toast behind.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotGamesActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotMainActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotPlayActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotPlaySingleDigitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.Answers;

@RunWith(RobolectricTestRunner.class)
public class JackpotTest {

    AppDriver app;
    int uid;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The returned user's id keys every balance and history lookup below; 500 is the starting
        // wallet the sums count down from.
        uid = app.signIn("ravi", 500).getUr_id();
    }

    private Activity main() {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), JackpotMainActivity.class));
        RecyclerView slots = main.findViewById(R.id.games_information_recycler_view);
        // Exactly two slots are expected; the tests treat row 0 as closed for today and row 1 as
        // open.
        app.waitFor("the slots", () -> slots.getChildCount() == 2);
        return main;
    }

    private Activity games() {
        ((RecyclerView) main().findViewById(R.id.games_information_recycler_view)).getChildAt(1).performClick();
        return app.waitForScreen(JackpotGamesActivity.class);
    }

    private <T extends Activity> T play(Activity games, int tile, Class<T> type) {
        games.findViewById(tile).performClick();
        T play = app.waitForScreen(type);
        // The wallet text gains its "/-" suffix only once loaded, so add is not tried against an
        // empty wallet.
        app.waitFor("the wallet", () -> text(play, R.id.wallet_amount).endsWith("/-"));
        return play;
    }

    private static void add(Activity play, String digit, String point) {
        ((EditText) play.findViewById(R.id.single_digit)).setText(digit);
        ((EditText) play.findViewById(R.id.point)).setText(point);
        play.findViewById(R.id.btn_add).performClick();
    }

    private String submit(Activity play) {
        play.findViewById(R.id.btn_submit).performClick();
        return app.dialogMessage();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error(Activity play, int id) {
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // assertion instead of throwing.
        return String.valueOf(((EditText) play.findViewById(id)).getError());
    }

    private List<String> bids(String option, String key) {
        // Reads the key from the user's history rows of one option, "GamePlay" for bids or "Win"
        // for payouts, in stored order.
        return app.server.jackpot.history(uid, option).stream().map(row -> row.get(key)).toList();
    }

    @Test
    public void slotsShowTheirResultStatusWalletAndRates() {
        // Slot 1's result is declared before main opens, so its row shows 47 and a closed status.
        app.server.jackpot.declare("1", "47");
        Activity main = main();
        app.waitFor("the rates", () -> text(main, R.id.single_digit_rate).length() > 0 && text(main, R.id.jodi_digit_rate).length() > 0);
        assertEquals("500", text(main, R.id.wallet_amount));
        assertEquals("Single Digit :-  1:9", text(main, R.id.single_digit_rate));
        assertEquals("JODI :-  1:90", text(main, R.id.jodi_digit_rate));
        RecyclerView slots = main.findViewById(R.id.games_information_recycler_view);
        assertEquals(List.of("12:00 AM", "47", "Jackpot Closed For Today !"), AppDriver.texts(slots.getChildAt(0)));
        // subList(1, 3) skips the time column; "**" marks slot 2, which has no result yet.
        assertEquals(List.of("**", "Jackpot time is Open. Enjoy !"), AppDriver.texts(slots.getChildAt(1)).subList(1, 3));

        slots.getChildAt(0).performClick();
        assertEquals("Ops ! Jackpot Time is Closed !", app.dialogMessage());
        slots.getChildAt(1).performClick();
        app.waitForScreen(JackpotGamesActivity.class);
    }

    @Test
    public void jodiBetsAreBookedAndPaidFromTheWallet() {
        JackpotPlayActivity jodi = play(games(), R.id.jodi_digit, JackpotPlayActivity.class);
        assertEquals("500/-", text(jodi, R.id.wallet_amount));
        add(jodi, "47", "100");
        add(jodi, "12", "50");
        // 100 + 50 = 150 is totalled on the button before submitting.
        assertEquals("SUBMIT BID (150)", text(jodi, R.id.btn_submit));
        assertEquals("Congratulation ! Game Successful Play !", submit(jodi));
        assertEquals(350, app.server.balance(uid));
        assertEquals(List.of("47", "12"), bids("GamePlay", "digit"));
        assertEquals(List.of("JODI", "JODI"), bids("GamePlay", "gameName"));
        assertEquals(List.of("100", "50"), bids("GamePlay", "point"));
        // The stored balance column runs 500 − 100 = 400, then 400 − 50 = 350.
        assertEquals(List.of("400", "350"), bids("GamePlay", "balance"));
        app.waitForText(jodi.findViewById(R.id.wallet_amount), "350/-");
    }

    @Test
    public void leftAndRightDigitBetsAreBookedAndWinOnTheirDigit() {
        Activity games = games();
        JackpotPlaySingleDigitActivity left = play(games, R.id.left_digit, JackpotPlaySingleDigitActivity.class);
        add(left, "4", "20");
        add(left, "5", "30");
        assertEquals("Congratulation ! Game Successful Play !", submit(left));
        left.findViewById(R.id.go_back).performClick();
        JackpotPlaySingleDigitActivity right = play(app.waitForScreen(JackpotGamesActivity.class), R.id.right_digit, JackpotPlaySingleDigitActivity.class);
        add(right, "7", "40");
        add(right, "4", "10");
        assertEquals("Congratulation ! Game Successful Play !", submit(right));
        // Stakes 20 + 30 + 40 + 10 = 100 leave 400.
        assertEquals(400, app.server.balance(uid));
        assertEquals(List.of("4", "5", "7", "4"), bids("GamePlay", "digit"));
        assertEquals(List.of("left_digit", "left_digit", "right_digit", "right_digit"), bids("GamePlay", "gameName"));

        app.server.jackpot.declare("2", "47");
        // Result 47 pays the left bid on 4 and the right bid on 7 at 1:9, 20 × 9 = 180 and 40 × 9
        // = 360; the others lose.
        assertEquals(List.of("180", "360"), bids("Win", "point"));
        assertEquals(400 + 180 + 360, app.server.balance(uid));
    }

    @Test
    public void historyShowsTheBidsAndWinsByDateAndTime() {
        Activity games = games();
        // Keeps the text inside the title's parentheses, the slot's time, to find it later in the
        // history row.
        String time = text(games, R.id.title).replaceAll(".*\\((.*)\\)", "$1");
        JackpotPlayActivity jodi = play(games, R.id.jodi_digit, JackpotPlayActivity.class);
        add(jodi, "47", "100");
        add(jodi, "12", "50");
        submit(jodi);
        app.server.jackpot.declare("2", "47");

        Activity history = history("GamePlay");
        assertEquals("Jackpot (GamePlay) History", text(history, R.id.title));
        assertEquals(2, rows(history).getChildCount());
        history = history("Win");
        RecyclerView rows = rows(history);
        assertEquals(1, rows.getChildCount());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // 100 points on 47 at 1:90 pay 9000, and 350 + 9000 = 9350; the time is compared
        // lower-cased.
        assertTrue(AppDriver.texts(rows.getChildAt(0)).containsAll(List.of(time.toLowerCase(), "JODI", "47", "9000", "9350", "Credit", today)));

        // Of the spinner's three times only index 2 finds the win.
        search(history, 1);
        assertEquals(0, rows.getChildCount());
        search(history, 2);
        assertEquals(1, rows.getChildCount());
        history.findViewById(R.id.select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the date to 5 January 2020 must update the date field, and the same time then
        // finds nothing.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals("05-01-2020", text(history, R.id.select_date));
        search(history, 2);
        assertEquals(0, rows.getChildCount());
    }

    private Activity history(String option) {
        Activity main = main();
        main.findViewById(option.equals("Win") ? R.id.jackpot_win_history : R.id.jackpot_bid_history).performClick();
        Activity history = app.waitForScreen(JackpotHistoryActivity.class);
        app.waitFor("the history", () -> rows(history).getChildCount() > 0);
        return history;
    }

    private RecyclerView rows(Activity history) {
        return history.findViewById(R.id.bidding_history_recycler_view);
    }

    private void search(Activity history, int time) {
        Spinner times = history.findViewById(R.id.select_time);
        // The search needs all three times loaded before one can be selected.
        app.waitFor("the times", () -> times.getCount() == 3);
        times.setSelection(time);
        // Each search installs a new adapter, so the wait compares against the one captured here.
        Object before = rows(history).getAdapter();
        history.findViewById(R.id.btn_search).performClick();
        app.waitFor("the search", () -> rows(history).getAdapter() != before);
        app.idle();
    }

    @Test
    public void betsFailTheChecksOfThePlayScreens() {
        Activity games = games();
        JackpotPlayActivity jodi = play(games, R.id.jodi_digit, JackpotPlayActivity.class);
        // Each add below breaks one check in turn: empty digit, empty points, over the 500 wallet,
        // under 10 points, a one-digit jodi.
        assertEquals("Please Play Games !", submit(jodi));
        add(jodi, "", "50");
        assertEquals("Jodi Digits Required !", error(jodi, R.id.single_digit));
        add(jodi, "47", "");
        assertEquals("Point Required !", error(jodi, R.id.point));
        add(jodi, "47", "501");
        assertEquals("Insufficient Balance Check Your Wallet", app.dialogMessage());
        add(jodi, "47", "9");
        assertEquals("Minimum 10 Rs Play !", error(jodi, R.id.point));
        add(jodi, "4", "50");
        assertEquals("Invalid Digit! Please Correct It !", error(jodi, R.id.single_digit));
        // This 300-point jodi stays in the cart unsent while the left-digit screen spends 300 of
        // the 500.
        add(jodi, "47", "300");

        // The left-digit screen is opened directly with the games screen's extras, skipping the
        // tile.
        Activity left = app.open(new Intent(games.getIntent()).setClass(games, JackpotPlaySingleDigitActivity.class).putExtra("option", "left_digit"));
        app.waitFor("the wallet", () -> text(left, R.id.wallet_amount).equals("500/-"));
        add(left, "", "50");
        assertEquals("Digits Required !", error(left, R.id.single_digit));
        add(left, "4", "300");
        assertEquals("Congratulation ! Game Successful Play !", submit(left));
        left.findViewById(R.id.go_back).performClick();
        // Back on the jodi screen, its held 300-point cart is refused now that only 200 remain,
        // and nothing more is stored.
        assertEquals("Sorry ! Error On Game Play !", submit(app.waitForScreen(JackpotPlayActivity.class)));
        assertEquals(200, app.server.balance(uid));
        assertEquals(List.of("4"), bids("GamePlay", "digit"));
    }

    @Test
    public void aSlotThatClosesWhileOpenClosesThePlayScreen() {
        // A close time of one second past midnight today has already passed for most of the day,
        // so the slot counts as closed.
        String closed = new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " 00:00:01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JackpotGamesActivity.class)
                .putExtra("jt_id", "2").putExtra("closeDateTime", closed).putExtra("show_time", "12:00 am");
        Activity games = app.open(intent);
        assertEquals("Sorry ! Market Time Close For Today..", app.dialogMessage());
        games.findViewById(R.id.jodi_digit).performClick();
        Activity jodi = app.waitForScreen(JackpotPlayActivity.class);
        // The play screen must raise its own closed warning, which has a waring_message view.
        app.waitFor("the closed dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.waring_message) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Jackpot Time is Closed !", ((TextView) dialog.findViewById(R.id.waring_message)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        // OK on the warning finishes the play screen, returning to the games screen.
        assertTrue(jodi.isFinishing());
        app.waitForScreen(JackpotGamesActivity.class);
    }

    private Activity screen(Activity games, Class<? extends Activity> type) {
        // Opens the play screen straight from the games screen's Intent with option left_digit, as
        // the tiles would.
        Activity play = app.open(new Intent(games.getIntent()).setClass(games, type).putExtra("option", "left_digit"));
        app.waitFor("the wallet", () -> text(play, R.id.wallet_amount).endsWith("/-"));
        return play;
    }


    @Test
    public void aPlayThatFailsClosesTheLoaderWithItsMessage() {
        Activity games = games();
        // An empty map means a failing status; the second map is a readable reply of "failed".
        for (Map<String, String> answer : List.of(Map.<String, String>of(), Map.of("response", "failed"))) {
            // Both screens are opened before either answer is set, since List.of builds them
            // first.
            for (Activity play : List.of(screen(games, JackpotPlayActivity.class), screen(games, JackpotPlaySingleDigitActivity.class))) {
                if (answer.isEmpty()) {
                    Answers.errorStatus(app.server, "Jackpot/playFinalGamePlay");
                } else {
                    Answers.answer(app.server, "Jackpot/playFinalGamePlay", answer);
                }
                // A jodi screen gets a two-digit entry and the single-digit screen one digit.
                add(play, play instanceof JackpotPlayActivity ? "47" : "4", "50");
                assertEquals("Sorry ! Error On Game Play !", submit(play));
                assertFalse(AppDriver.loading());
            }
        }
    }

    @Test
    public void failedLoadsLeaveTheJackpotScreensUsable() {
        Activity games = games();
        // Every load path the jackpot screens call fails from here on.
        for (String path : List.of("Users/getWalletAmount", "Jackpot/getGameRate", "Jackpot/getJackpotTimeLines", "Jackpot/getJackpotTimeHistory", "Jackpot/getJackpotHistory")) {
            Answers.errorStatus(app.server, path);
        }
        for (Class<? extends Activity> type : List.of(JackpotPlayActivity.class, JackpotPlaySingleDigitActivity.class)) {
            Activity play = app.open(new Intent(games.getIntent()).setClass(games, type).putExtra("option", "right_digit"));
            app.settle();
            // With the wallet call failing, the wallet text stays empty and the screen stays open.
            assertEquals("", text(play, R.id.wallet_amount));
        }
        for (boolean unreadable : new boolean[] {false, true}) {
            if (unreadable) {
                // The second pass swaps the failing status of these two paths for bodies that
                // cannot be parsed.
                Answers.unreadable(app.server, "Jackpot/getJackpotTimeLines");
                Answers.unreadable(app.server, "Jackpot/getJackpotHistory");
            }
            app.open(new Intent(RuntimeEnvironment.getApplication(), JackpotMainActivity.class));
            app.settle();
            // Neither failure may leave the loader showing, on main or after a history search.
            assertFalse(AppDriver.loading());
            Activity history = app.open(new Intent(RuntimeEnvironment.getApplication(), JackpotHistoryActivity.class).putExtra("option", "Win"));
            app.settle();
            history.findViewById(R.id.btn_search).performClick();
            app.settle();
            assertFalse(AppDriver.loading());
        }
    }

    @Test
    public void leavingAJackpotScreenStopsItsWatcher() throws InterruptedException {
        Activity games = games();
        Activity jodi = screen(games, JackpotPlayActivity.class);
        Activity left = screen(games, JackpotPlaySingleDigitActivity.class);
        for (Activity screen : List.of(left, jodi, games)) {
            // The games screen keeps its thread in a field named thread, the play screens in one
            // named threads.
            Thread watcher = (Thread) AppDriver.field(screen, screen == games ? "thread" : "threads");
            screen.finish();
            app.current();
            watcher.join(3000);
            assertFalse(screen.getClass().getSimpleName(), watcher.isAlive());
        }
        app.idle();
        // Idling after all three screens are finished must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAddsGiveTheirStakeBackAndTheWholeWalletCanBeStaked() {
        Activity games = games();
        Activity left = screen(games, JackpotPlaySingleDigitActivity.class);
        // An add refused for being under 10 points must not hold its stake, so the next add can
        // stake all 500.
        add(left, "4", "9");
        add(left, "4", "500");
        assertEquals("SUBMIT BID (500)", text(left, R.id.btn_submit));
        Activity jodi = screen(games, JackpotPlayActivity.class);
        add(jodi, "47", "9");
        // The one-digit jodi and the 9-point jodi are both refused, leaving room for a 500-point
        // jodi.
        add(jodi, "4", "50");
        add(jodi, "47", "500");
        assertEquals("SUBMIT BID (500)", text(jodi, R.id.btn_submit));
        assertEquals("Congratulation ! Game Successful Play !", submit(jodi));
        // Submitting the 500-point jodi empties the wallet; the left-digit cart was never sent.
        assertEquals(0, app.server.balance(uid));
    }
}
