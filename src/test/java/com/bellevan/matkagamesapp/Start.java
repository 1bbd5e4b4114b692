package com.bellevan.matkagamesapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): brings the stand-in server up, launches the manifest's launcher activity, and prints each
 * screen that opens, its activity and its visible texts, until the app rests (no new screen for 6 s).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        app.launchLauncher();
        Activity shown = null;
        // The app counts as resting once 6 s pass with no new screen, and each new screen restarts
        // that window.
        long restsAt = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < restsAt) {
            Activity screen = app.current();
            if (screen != shown) {
                shown = screen;
                restsAt = System.currentTimeMillis() + 6000;
                // This gives the new screen time to load, and idle runs its posted work before its
                // texts are printed.
                Thread.sleep(1500);
                app.idle();
                System.out.println("== " + screen.getClass().getName());
                System.out.println("   " + String.join(" | ", AppDriver.texts(screen.getWindow().getDecorView())));
            }
            Thread.sleep(50);
        }
    }
}
