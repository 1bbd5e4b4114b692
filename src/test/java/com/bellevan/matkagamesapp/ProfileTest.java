/*
 * Robolectric tests that drive the profile-area screens through AppDriver against its local
 * server, signed in as "ravi" before each test. Most tests open ProfileActivity, click a tile,
 * wait for the screen it leads to, then check the text shown, the dialog message, the intent
 * started, or what the server and SharedPrefrense now hold. The failure tests first make chosen
 * server paths answer badly through Answers, then check that no loader stays up and that the
 * screen is still usable.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bellevan.matkagamesapp.Activitys.GameRateActivity;
import com.bellevan.matkagamesapp.Activitys.HowToPlayActivity;
import com.bellevan.matkagamesapp.Activitys.MainActivity;
import com.bellevan.matkagamesapp.Activitys.Notificeboard.NoticeboardAndRulesActivity;
import com.bellevan.matkagamesapp.Activitys.Notificeboard.NotificationActivity;
import com.bellevan.matkagamesapp.Activitys.RefferelActivity;
import com.bellevan.matkagamesapp.Activitys.SettingsActivity;
import com.bellevan.matkagamesapp.Activitys.Users.PofileDetailsActivity;
import com.bellevan.matkagamesapp.Activitys.Users.ProfileActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import server.Answers;
import server.MatkaServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Rebuilt in setUp for every test, so server state and fault settings never carry over between
     * tests.
     */
    AppDriver app;
    User user;
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Kept so tests can compare the mobile and userid the screens show or store against this
        // signed-in user.
        user = app.signIn("ravi", 0);
    }

    /** The screen that the Profile tile opens. */
    private Activity fromProfile(int tile, Class<? extends Activity> screen) {
        // Opens a fresh ProfileActivity on every call, so each tile in a test starts from a new
        // profile screen, not from the one left behind.
        app.open(new Intent(context, ProfileActivity.class)).findViewById(tile).performClick();
        return app.waitForScreen(screen);
    }

    /**
     * Returns the text it waited for, so a caller can reuse it as the expected value, as howToPlay
     * does with the link.
     */
    private String shows(Activity screen, String text) {
        app.waitForText(screen.findViewById(android.R.id.content), text);
        return text;
    }

    /** Fills the dialog that the tile opens (field id, text pairs), saves it and answers the message shown. */
    private String save(Activity screen, int tile, Object... idsAndTexts) {
        screen.findViewById(tile).performClick();
        // Assumes the tile click has just shown the form; the latest dialog is taken as that form.
        Dialog form = ShadowDialog.getLatestDialog();
        // Walks the arguments in (id, text) pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException when idsAndTexts[i + 1] is read.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        form.findViewById(R.id.save_btn).performClick();
        // The result is the message of the dialog shown after the save, which each test compares
        // with the success text of that form.
        return app.dialogMessage();
    }

    @Test
    public void profileDetailsAreStoredAtTheServerAndRefreshTheSavedUser() {
        Activity screen = fromProfile(R.id.profile, PofileDetailsActivity.class);
        assertEquals("Address Details Successful Update...", save(screen, R.id.add_address_details,
                R.id.address, "12 MG Road", R.id.city, "Pune", R.id.pincode, "411001"));
        assertEquals("Bank Details Successful Update...", save(screen, R.id.add_bank_details,
                R.id.bank_name, "SBI", R.id.ifsc_code, "SBIN0001", R.id.account_no, "123456", R.id.holer_name, "Ravi Kumar"));
        assertEquals("Paytm  No. Successful Update...", save(screen, R.id.add_paytm_details, R.id.et, "9000000011"));
        assertEquals("Phone Pe  No. Successful Update...", save(screen, R.id.add_phone_pe_details, R.id.et, "9000000012"));
        assertEquals("Google Pay  No. Successful Update..", save(screen, R.id.add_google_pay_details, R.id.et, "9000000013"));
        // Waits on the last field saved, so the user refresh after the final save has landed
        // before the other fields are compared.
        app.waitFor("the refreshed user", () -> "9000000013".equals(SharedPrefrense.getmInstance(context).getUser().getGoogle_pay()));
        User saved = SharedPrefrense.getmInstance(context).getUser();
        assertArrayEquals(new String[] {"12 MG Road", "Pune", "411001", "SBI", "SBIN0001", "123456", "Ravi Kumar", "9000000011", "9000000012"},
                new String[] {saved.getAddress(), saved.getCity(), saved.getPincode(), saved.getBank_name(), saved.getIfsc_code(),
                        saved.getBank_ac(), saved.getHolder_name(), saved.getPaytm(), saved.getPhon_pe()});
        // Looks up the server's record by its "userid" column, confirming the saves reached the
        // server and not only the local copy.
        Map<String, Object> stored = app.server.user("userid", "ravi");
        // Checks one field each from the address, bank and Phone Pe saves.
        assertEquals(List.of("Pune", "123456", "9000000012"), List.of(stored.get("city"), stored.get("bank_ac"), stored.get("phon_pe")));
    }

    @Test
    public void noticeBoardCallsTheAdminOnceCallsAreAllowed() {
        Activity screen = fromProfile(R.id.notice_board_rules, NoticeboardAndRulesActivity.class);
        shows(screen, "+919876543210");
        // The first tap, made without CALL_PHONE granted, must only ask for that permission and
        // start no call.
        screen.findViewById(R.id.mobile_no).performClick();
        assertEquals(List.of(Manifest.permission.CALL_PHONE),
                List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // Once the permission is granted, the same tap must start ACTION_CALL on the number shown.
        shadowOf(context).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.mobile_no).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919876543210", call.getDataString());
    }

    @Test
    public void theBellListsTheNotices() {
        // The notices are reached from the main screen's bell, not from a profile tile.
        app.open(new Intent(context, MainActivity.class)).findViewById(R.id.notifications).performClick();
        Activity screen = app.waitForScreen(NotificationActivity.class);
        shows(screen, "Withdrawals");
        shows(screen, "Withdraw requests are paid between 10 am and 6 pm.");
        shows(screen, "Fair play");
    }

    @Test
    public void referShowsTheCodeAndSharesTheInvite() {
        Activity screen = fromProfile(R.id.refer_to_earn, RefferelActivity.class);
        // The referral code shown is the user's mobile number.
        shows(screen, user.getMobile());
        screen.findViewById(R.id.invite_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, so both actions are
        // checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(List.of(Intent.ACTION_CHOOSER, Intent.ACTION_SEND), List.of(chooser.getAction(), send.getAction()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Install App With My Refer Code : " + user.getMobile()));
    }

    @Test
    public void settingsOpensAndGoesBack() {
        Activity screen = fromProfile(R.id.settings, SettingsActivity.class);
        shows(screen, "Settings");
        screen.findViewById(R.id.go_back).performClick();
        // go_back must return to the profile screen that opened Settings.
        app.waitForScreen(ProfileActivity.class);
    }

    @Test
    public void gameRatesListTheSeedsRates() {
        Activity screen = fromProfile(R.id.game_rates, GameRateActivity.class);
        shows(screen, "*Single Digit(1:10)");
        shows(screen, "*Full Sangam(1:10000)");
    }

    @Test
    public void howToPlayShowsAndOpensTheLink() {
        Activity screen = fromProfile(R.id.how_to_play, HowToPlayActivity.class);
        String link = shows(screen, "https://www.youtube.com/watch?v=matkagames");
        screen.findViewById(R.id.youtube_link).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, link), List.of(view.getAction(), view.getDataString()));
    }


    @Test
    public void profileDetailsCloseTheLoaderWhenASaveFails() {
        Activity screen = fromProfile(R.id.profile, PofileDetailsActivity.class);
        // Only the user refresh fails here; the address save must still report success.
        Answers.errorStatus(app.server, "Users/getAllUser");
        assertEquals("Address Details Successful Update...", save(screen, R.id.add_address_details, R.id.city, "Pune"));
        app.settle();
        // With the refresh failing, the stored user must still be the signed-in one.
        assertEquals(user.getUserid(), SharedPrefrense.getmInstance(context).getUser().getUserid());
        // Runs twice: once with error statuses, once with unreadable bodies, each time for all
        // five update paths.
        for (BiConsumer<MatkaServer, String> failing : List.<BiConsumer<MatkaServer, String>>of(Answers::errorStatus, Answers::unreadable)) {
            for (String path : List.of("updateAddressDetail", "updateBankDetail", "updatePaytm", "updatePhonePe", "updateGooglePay")) {
                failing.accept(app.server, "WebServiceModule/" + path);
            }
            for (int tile : new int[] {R.id.add_address_details, R.id.add_bank_details, R.id.add_paytm_details, R.id.add_phone_pe_details,
                    R.id.add_google_pay_details}) {
                screen.findViewById(tile).performClick();
                // Saves whatever the form holds, with no fields filled, since only the failed
                // answer matters here.
                ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
                app.settle();
                // After each failed save the loader must be closed, for every tile and both kinds
                // of failure.
                assertFalse(AppDriver.loading());
            }
        }
    }

    @Test
    public void gameRatesHowToPlayAndNoticesOpenWhenTheServerAnswersAnError() {
        // Every lookup these four screens make fails with an error status before any of them
        // opens.
        for (String path : new String[] {"WebServiceModule/getGameRate", "WebServiceModule/getYouTubeLink",
                "WebServiceModule/getAllNoticeBoard", "WebServiceModule/getAdminInfo"}) {
            Answers.errorStatus(app.server, path);
        }
        fromProfile(R.id.game_rates, GameRateActivity.class);
        app.settle();
        fromProfile(R.id.how_to_play, HowToPlayActivity.class);
        app.settle();
        // Neither Game Rates nor How To Play may leave its loader up after its lookup fails.
        assertFalse(AppDriver.loading());
        fromProfile(R.id.notice_board_rules, NoticeboardAndRulesActivity.class);
        app.settle();
        app.open(new Intent(context, NotificationActivity.class));
        app.settle();
        // The notices screen must stay open, not close, when its list fails.
        assertTrue(app.current() instanceof NotificationActivity);
    }
}
