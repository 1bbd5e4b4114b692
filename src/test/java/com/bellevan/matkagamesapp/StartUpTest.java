/*
 * Robolectric tests that launch the manifest's launcher activity against the server held by
 * AppDriver and check which screen the startup checks lead to. Each test gets a fresh AppDriver in
 * setUp. Some tests first set the server's answers (maintenance, a published update, an error
 * status on one path) before launching, because the splash reads them while it starts. The tests
 * then poll with waitForScreen, waitForText or settle until the expected screen or text shows.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bellevan.matkagamesapp.Activitys.Login.LoginActivity;
import com.bellevan.matkagamesapp.Activitys.MaintainanceActivity;
import com.bellevan.matkagamesapp.Activitys.SplashScreenActivity;
import com.bellevan.matkagamesapp.Activitys.UpdateAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Answers;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @Test
    public void splashOpensTheLoginScreen() {
        app.launchLauncher();
        app.waitForScreen(LoginActivity.class);
    }

    @Test
    public void maintenanceStopsAtItsReasonAndDates() {
        app.server.setMaintenance("Server upgrade", "10-12-2026", "11-12-2026");
        app.launchLauncher();
        Activity screen = app.waitForScreen(MaintainanceActivity.class);
        // The two dates show as one text, joined by " To ", next to the reason.
        assertTrue(AppDriver.texts(screen.findViewById(android.R.id.content)).containsAll(
                java.util.List.of("Server upgrade", "10-12-2026 To 11-12-2026")));
    }

    @Test
    public void anotherVersionOpensTheUpdateScreenWithWhatIsNew() {
        app.server.publishUpdate("2", "Faster results", "offline");
        app.launchLauncher();
        Activity screen = app.waitForScreen(UpdateAppActivity.class);
        app.waitForText(screen.findViewById(android.R.id.content), "Faster results");
    }

    @Test
    public void startSurvivesAnErrorStatusAtEachCheck() {
        // An error on this check must still let start reach the login screen, unlike the two
        // checks in the loop below.
        Answers.errorStatus(app.server, "WebServiceModule/getAllowInformationData");
        app.launchLauncher();
        app.waitForScreen(LoginActivity.class);
        for (String path : java.util.List.of("WebServiceModule/getMaintananceData", "WebServiceModule/getUpdateInfo")) {
            // Reset first, so that in each pass only this one path answers an error.
            app.server.reset();
            Answers.errorStatus(app.server, path);
            app.launchLauncher();
            long launched = System.currentTimeMillis();
            // Waits a fixed 3.5 s of clock time rather than for a screen, because the expected
            // outcome is that no screen replaces the splash.
            app.waitFor("the splash's checks", () -> System.currentTimeMillis() > launched + 3500);
            app.settle();
            app.settle();
            assertTrue(path, app.current() instanceof SplashScreenActivity);
        }
        // After the loop, the update screen opened directly with update_from "offline" must still
        // open and stay.
        app.open(new Intent(RuntimeEnvironment.getApplication(), UpdateAppActivity.class).putExtra("update_from", "offline"));
        app.settle();
        assertTrue(app.current() instanceof UpdateAppActivity);
    }
}
