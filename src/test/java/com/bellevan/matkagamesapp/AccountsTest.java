/*
 * Drives the account and dashboard screens end to end under Robolectric. setUp builds a fresh
 * AppDriver for each test; the test opens screens through it, types into fields and clicks
 * buttons, then waits for the next screen, a text, or a settled state. Server failures are set
 * with Answers before the screen makes the call they target. Assertions read the dialogs shown,
 * EditText errors, the user saved in SharedPrefrense and the records held by app.server, so each
 * test checks both what the player sees and what reached the server.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Chats.ChatActivity;
import com.bellevan.matkagamesapp.Activitys.Forgot.ForgotPasswordActivity;
import com.bellevan.matkagamesapp.Activitys.GamePlay.GamesActivity;
import com.bellevan.matkagamesapp.Activitys.History.HistoryActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotMainActivity;
import com.bellevan.matkagamesapp.Activitys.Login.LoginActivity;
import com.bellevan.matkagamesapp.Activitys.Login.LoginWithMpinActivity;
import com.bellevan.matkagamesapp.Activitys.Login.RegisterAccountActivity;
import com.bellevan.matkagamesapp.Activitys.MainActivity;
import com.bellevan.matkagamesapp.Activitys.MpinActivity;
import com.bellevan.matkagamesapp.Activitys.Notificeboard.NotificationActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineMarketsActivity;
import com.bellevan.matkagamesapp.Activitys.Users.ProfileActivity;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Activitys.Wallets.WalletActivity;
import com.bellevan.matkagamesapp.Model.AllowSystemModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.ChatDatabase;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import server.Answers;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    AppDriver app;
    /**
     * The Robolectric application, shared by the SharedPrefrense singletons and by the Intents
     * built here.
     */
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new driver per test, so server records and failures set in one test start fresh in the
        // next.
        app = new AppDriver();
    }

    /** A screen of the logged-out app, with the flags that the splash saves. */
    private Activity open(Class<? extends Activity> screen) {
        // Round-trips app.server.allow() through GSON into AllowSystemModel and saves it as the
        // splash would. It runs before the screen opens so the screen finds the flags already
        // stored.
        SharedPrefrenseSystem.getmInstance(context).SaveAllowSection(
                AppDriver.GSON.fromJson(AppDriver.GSON.toJson(app.server.allow()), AllowSystemModel.class));
        return app.open(new Intent(context, screen));
    }

    /**
     * Arguments alternate between a view id and its text. For example, type(s, R.id.mpin, "4321")
     * sets one field. An odd count fails on idsAndTexts[i + 1].
     */
    private static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String error(Activity screen, int field) {
        // String.valueOf turns a field with no error into the text "null", so asserting an error
        // message also proves one was set.
        return String.valueOf(((EditText) screen.findViewById(field)).getError());
    }

    /**
     * Fills every field except the refer code, which keeps whatever an earlier type call left,
     * then submits.
     */
    private void register(Activity screen, String userid, String mobile) {
        type(screen, R.id.first_name, "Asha", R.id.last_name, "Rao", R.id.mobile, mobile, R.id.email, "asha@mail.example",
                R.id.userid, userid, R.id.password, "pass1");
        screen.findViewById(R.id.btn_register).performClick();
    }

    private User saved() {
        return SharedPrefrense.getmInstance(context).getUser();
    }


    /** The messages of the DialogBox dialogs shown so far. */
    private static List<String> messages() {
        // Keeps only dialogs that contain an R.id.message view, the DialogBox layout, so plain
        // AlertDialogs are skipped.
        return ShadowDialog.getShownDialogs().stream().map(dialog -> dialog.findViewById(R.id.message)).filter(m -> m != null)
                .map(m -> ((TextView) m).getText().toString()).collect(Collectors.toList());
    }

    private void generateMpin(String mpin) {
        // R.id.ifsc_code is the id of the field in the MPIN dialog, so the MPIN is typed there
        // before save_btn is clicked.
        app.open(new Intent(context, MpinActivity.class)).findViewById(R.id.generate_mpin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ifsc_code)).setText(mpin);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
    }

    @Test
    public void registerStoresThePlayerAndReturnsToLogin() {
        open(LoginActivity.class).findViewById(R.id.btn_register).performClick();
        register(app.waitForScreen(RegisterAccountActivity.class), "asha", "9123456789");
        app.waitForScreen(LoginActivity.class);
        Map<String, Object> user = app.server.user("userid", "asha");
        assertEquals(List.of("9123456789", "pass1", AppDriver.DEVICE_ID, "active"),
                List.of(user.get("mobile"), user.get("password"), user.get("deviceId"), user.get("user_status")));
    }

    @Test
    public void registerWithAReferCodeRecordsIt() {
        Activity screen = open(RegisterAccountActivity.class);
        type(screen, R.id.refer_code, "RAVI10");
        register(screen, "asha", "9123456789");
        app.waitForScreen(LoginActivity.class);
        assertEquals("RAVI10", app.server.user("userid", "asha").get("refer_code"));
    }

    @Test
    public void registerShowsAFailureOnAnErrorStatus() {
        Activity screen = open(RegisterAccountActivity.class);
        Answers.errorStatus(app.server, "Users/register");
        Answers.errorStatus(app.server, "Users/registerWithReferCode");
        for (String referCode : new String[] {"", "RAVI10"}) {
            type(screen, R.id.refer_code, referCode);
            register(screen, "asha", "9123456789");
            assertEquals("Registration Failed !", app.dialogMessage());
            assertFalse(AppDriver.loading());
        }
    }

    @Test
    public void registerChecksItsFieldsThenRefusesWhatIsTaken() {
        Activity screen = open(RegisterAccountActivity.class);
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("First Name Required !", error(screen, R.id.first_name));
        type(screen, R.id.first_name, "Asha", R.id.last_name, "Rao", R.id.mobile, "9123456789", R.id.email, "asha@mail");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Invalid Email Required !", error(screen, R.id.email));
        app.server.addUser("Ravi", "Kumar", "9000000001", "ravi@mail.example", "ravi", "secret", "another-device");
        register(screen, "ravi", "9123456789");
        assertEquals("UserID Already Register Try Another !", app.dialogMessage());
        register(screen, "asha", "9000000001");
        assertEquals("Mobile No Already Register Try Another !", app.dialogMessage());
        app.server.addUser("Mira", "Shah", "9000000002", "mira@mail.example", "mira", "secret", AppDriver.DEVICE_ID);
        register(screen, "asha", "9123456789");
        assertEquals("Device Already Register Try Another !", app.dialogMessage());
        assertEquals(2, app.server.userCount());
    }

    @Test
    public void loginShowsTheAdminAndOpensTheDashboard() {
        app.server.addUser("Ravi", "Kumar", "9000000001", "ravi@mail.example", "ravi", "secret", "");
        Activity screen = open(LoginActivity.class);
        app.waitForText(screen.findViewById(android.R.id.content), "Email: admin@matkagames.example");
        app.waitForText(screen.findViewById(android.R.id.content), "Mo. +919876543210");
        type(screen, R.id.userid, "ravi", R.id.password, "secret");
        screen.findViewById(R.id.btn_login).performClick();
        app.waitForScreen(MainActivity.class);
        assertEquals("ravi", saved().getUserid());
        assertEquals(1, saved().getUr_id());
    }

    @Test
    public void loginRefusesAWrongPasswordAndABlockedAccount() {
        app.server.addUser("Ravi", "Kumar", "9000000001", "ravi@mail.example", "ravi", "secret", "");
        Activity screen = open(LoginActivity.class);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("User ID Required !", error(screen, R.id.userid));
        type(screen, R.id.userid, "ravi", R.id.password, "wrong");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong User id & Password !", app.dialogMessage());
        app.server.accounts.block("ravi");
        type(screen, R.id.password, "secret");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Your Account Blocked By Admin Please Contact", app.dialogMessage());
        assertFalse(SharedPrefrense.getmInstance(context).isLoggedIn());
    }

    @Test
    public void loginSurvivesAnErrorStatusAtEachCall() {
        for (String path : List.of("WebServiceModule/getAdminInfo", "WebServiceModule/getAdminEmail", "Users/authenticate",
                "Users/getAllUser", "Users/checkusers")) {
            app.server.reset();
            app.server.addUser("Ravi", "Kumar", "9000000001", "ravi@mail.example", "ravi", "secret", "");
            Answers.errorStatus(app.server, path);
            Activity screen = open(LoginActivity.class);
            app.settle();
            if (path.startsWith("Users/")) {
                type(screen, R.id.userid, "ravi", R.id.password, "secret");
                screen.findViewById(R.id.btn_login).performClick();
                if (path.equals("Users/authenticate")) {
                    assertEquals("Network Issue Please Try Again !", app.dialogMessage());
                }
                // Three settles, one for each chained call after the click.
                for (int call = 0; call < 3; call++) { // the password, the user, the account's status
                    app.settle();
                }
                assertFalse(path, AppDriver.loading());
            }
            assertTrue(path, app.current() instanceof LoginActivity);
        }
    }

    @Test
    public void mpinLoginSurvivesTheServersErrors() {
        String[] paths = {"WebServiceModule/getAdminEmail", "Users/authenticateMpin", "Users/getAllUserDeviceId",
                "Users/checkusers", "Users/checkusers"};
        for (int i = 0; i < paths.length; i++) {
            app.server.reset();
            app.signIn("ravi", 0);
            app.server.user("userid", "ravi").put("mpin", "4321");
            if (i < 4) {
                Answers.errorStatus(app.server, paths[i]);
            } else {
                Answers.unreadable(app.server, paths[i]);
            }
            Activity screen = open(LoginWithMpinActivity.class);
            app.settle();
            if (i > 0) {
                type(screen, R.id.mpin, "4321");
                screen.findViewById(R.id.btn_login).performClick();
                for (int call = 0; call < 3; call++) { // the MPIN, the user, the account's status
                    app.settle();
                }
                assertFalse(paths[i], AppDriver.loading());
            }
            assertTrue(paths[i], app.current() instanceof LoginWithMpinActivity);
        }
    }

    @Test
    public void mpinGenerationShowsNoSuccessWhenTheServerFails() {
        app.signIn("ravi", 0);
        Answers.errorStatus(app.server, "WebServiceModule/updateMpin");
        generateMpin("4321");
        app.settle();
        Answers.unreadable(app.server, "WebServiceModule/updateMpin");
        generateMpin("4321");
        app.settle();
        assertFalse(AppDriver.loading());
        assertFalse(messages().contains("Mpin Successful Generate..."));
        app.server.reset();
        app.signIn("ravi", 0);
        Answers.errorStatus(app.server, "Users/getAllUser");
        generateMpin("4321");
        assertEquals("Mpin Successful Generate...", app.dialogMessage());
        app.settle();
        assertTrue(app.current() instanceof MpinActivity);
    }

    @Test
    public void mpinGeneratesOnAWifiOnlyDevice() {
        app.signIn("ravi", 0);
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        generateMpin("4321");
        assertEquals("Mpin Successful Generate...", app.dialogMessage());
        assertEquals("4321", app.server.user("userid", "ravi").get("mpin"));
    }

    @Test
    public void mpinGeneratedInTheProfileLogsIn() {
        app.signIn("ravi", 0);
        app.open(new Intent(context, ProfileActivity.class)).findViewById(R.id.generate_mpin).performClick();
        app.waitForScreen(MpinActivity.class).findViewById(R.id.generate_mpin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ifsc_code)).setText("4321");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        assertEquals("Mpin Successful Generate...", app.dialogMessage());
        app.waitFor("the MPIN at the server", () -> "4321".equals(app.server.user("userid", "ravi").get("mpin")));
        Activity screen = app.open(new Intent(context, LoginWithMpinActivity.class));
        type(screen, R.id.mpin, "1234");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong User id & Password !", app.dialogMessage());
        type(screen, R.id.mpin, "4321");
        screen.findViewById(R.id.btn_login).performClick();
        app.waitForScreen(MainActivity.class);
        app.settle();
        assertFalse(context.getSharedPreferences("INDIAN_MATKA_SERCURITY", Context.MODE_PRIVATE).contains("mpin"));
    }

    @Test
    public void forgotPasswordIsSentToARegisteredMobileOnly() throws Exception {
        app.server.addUser("Ravi", "Kumar", "9000000001", "ravi@mail.example", "ravi", "secret", "");
        Activity screen = open(ForgotPasswordActivity.class);
        type(screen, R.id.mobile, "9999999999");
        screen.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals("Sorry Mobile No. Does Not Exist", app.dialogMessage());
        type(screen, R.id.mobile, "9000000001");
        screen.findViewById(R.id.btn_forgot_password).performClick();
        app.waitFor("the sent password", () -> app.dialogMessage().startsWith("Userid And Password"));
        assertEquals(List.of("9000000001: Userid: ravi Password: secret"), app.server.accounts.sms);
        assertEquals(null, NetworkClient.getmInstance().getApi().getUserByMobile("9000000001", Variables.app_id).execute().body().getPassword());
        Answers.errorStatus(app.server, "Users/sendPassword");
        screen.findViewById(R.id.btn_forgot_password).performClick();
        app.settle();
        assertEquals(1, messages().stream().filter(m -> m.startsWith("Userid And Password")).count());
    }

    @Test
    public void logoutForgetsTheUserAndShowsLogin() {
        app.signIn("ravi", 0);
        app.open(new Intent(context, ProfileActivity.class)).findViewById(R.id.logout).performClick();
        app.waitForScreen(LoginActivity.class);
        assertFalse(SharedPrefrense.getmInstance(context).isLoggedIn());
    }

    @Test
    public void dashboardShowsMarketsWalletAdminAndSendsTheToken() {
        User user = app.signIn("ravi", 500);
        Activity main = app.open(new Intent(context, MainActivity.class));
        View content = main.findViewById(android.R.id.content);
        app.waitForText(content, "500");
        app.waitForText(content, "+919876543210");
        RecyclerView markets = main.findViewById(R.id.games_information_recycler_view);
        app.waitFor("the markets", () -> markets.getChildCount() == 2);
        assertTrue(AppDriver.texts(markets.getChildAt(0)).containsAll(List.of("MILAN DAY", "***-**-***", "Market Open Let's Enjoy")));
        assertTrue(AppDriver.texts(markets.getChildAt(1)).containsAll(
                List.of("KALYAN", "OPEN: 12:00 AM", "CLOSE: 12:00 AM", "Market Close For Today")));
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        app.waitFor("the token at the server", () -> token.equals(app.server.user("userid", "ravi").get("token")));
        assertEquals(token, new ChatDatabase(context).getUserToken(user.getUr_id()));
    }

    @Test
    public void dashboardOpensItsScreens() {
        app.signIn("ravi", 0);
        Activity main = app.open(new Intent(context, MainActivity.class));
        RecyclerView markets = main.findViewById(R.id.games_information_recycler_view);
        app.waitFor("the markets", () -> markets.getChildCount() == 2);
        markets.getChildAt(1).performClick();
        assertEquals("Ops ! Market Is Closed For Today", app.dialogMessage());
        // Pairs of a clickable view id and the activity class it must start.
        Object[] opens = {R.id.profile, ProfileActivity.class, R.id.wallet, WalletActivity.class, R.id.history,
                HistoryActivity.class, R.id.wallets, WalletActivity.class, R.id.notifications, NotificationActivity.class,
                R.id.whatsapp, ChatActivity.class, R.id.play_star_line, StarLineMarketsActivity.class, R.id.play_jackpot,
                JackpotMainActivity.class};
        markets.getChildAt(0).performClick();
        assertEquals(GamesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < opens.length; i += 2) {
            main.findViewById((Integer) opens[i]).performClick();
            assertEquals(((Class<?>) opens[i + 1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dashboardShowsTheMarketsStatusAndOpensAMarketInAnyLanguage() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            app.signIn("ravi", 0);
            Activity main = app.open(new Intent(context, MainActivity.class));
            RecyclerView markets = main.findViewById(R.id.games_information_recycler_view);
            app.waitFor("the markets", () -> markets.getChildCount() == 2);
            assertTrue(AppDriver.texts(markets.getChildAt(0)).contains("Market Open Let's Enjoy"));
            assertTrue(AppDriver.texts(markets.getChildAt(1)).contains("Market Close For Today"));
            markets.getChildAt(0).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // A null intent becomes a null class name, so a market that starts nothing fails the
            // assertion instead of throwing.
            assertEquals(GamesActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dashboardOpensAndClosesItsLoaderWhenItsLoadsFail() {
        app.signIn("ravi", 0);
        for (String path : List.of("Users/getWalletAmount", "WebServiceModule/getAdminInfo", "WebServiceModule/getAllMarket")) {
            Answers.errorStatus(app.server, path);
        }
        app.open(new Intent(context, MainActivity.class));
        app.settle();
        Answers.unreadable(app.server, "WebServiceModule/getAllMarket");
        app.open(new Intent(context, MainActivity.class));
        app.settle();
        assertFalse(AppDriver.loading());
    }

    @Test
    public void dashboardStopsPollingTheWalletOnceClosed() throws InterruptedException {
        app.signIn("ravi", 0);
        app.open(new Intent(context, HistoryActivity.class));
        Activity main = app.open(new Intent(context, MainActivity.class));
        main.finish();
        app.current();
        Thread thread = (Thread) AppDriver.field(main, "thread");
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
