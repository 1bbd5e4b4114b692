package com.bellevan.matkagamesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.AllowSystemModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.MatkaServer;

/** Drives the app as a user does: Robolectric starts no activity by itself, so this follows each started intent. */
public class AppDriver {

    public static final String DEVICE_ID = "a1b2c3d4e5f60789";
    static final Gson GSON = new Gson();
    public final MatkaServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Dialog read;

    public AppDriver() throws Exception {
        // The port comes from the app's base URL, so the app's own calls reach this server.
        server = MatkaServer.start(URI.create(Variables.BaseUrl).getPort());
        server.reset();
        // each test is a new install: the app's singletons must not keep the context of an earlier one
        for (Class<?> type : new Class<?>[] {SharedPrefrense.class, SharedPrefrenseSystem.class}) {
            // The field is looked up by name, so renaming it makes every test fail here with
            // NoSuchFieldException.
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // A static field takes a null owner.
            instance.set(null, null);
        }
        // This is the same id that signIn registers with each user, so the device the app reports
        // matches the one the server holds.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /**
     * A player registered at the server with the given points in the wallet, and logged in on this device: the app holds
     * the flags that the splash saves and the user that the login saves.
     */
    public User signIn(String userid, int points) {
        // Each user gets a ten-digit phone of its own: with no users yet it is 9000010000, with
        // one it is 9000010001.
        Map<String, Object> registered = server.addUser("Ravi", "Kumar", "90000" + (10000 + server.userCount()),
                userid + "@mail.example", userid, "secret", DEVICE_ID);
        // Zero or negative points leave the wallet as registered.
        if (points > 0) {
            server.deposit(userid, points);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Serialising and parsing again turns the server's maps into the app's own model classes,
        // as a real answer would be parsed.
        SharedPrefrenseSystem.getmInstance(app).SaveAllowSection(GSON.fromJson(GSON.toJson(server.allow()), AllowSystemModel.class));
        User user = GSON.fromJson(GSON.toJson(registered), User.class);
        SharedPrefrense.getmInstance(app).SaveUser(user);
        return user;
    }

    public Activity launchLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity, and the returned screen is the first on the
        // stack.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity open(Intent intent) {
        try {
            // The intent must name its component, because current() skips implicit ones before
            // they reach here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // A new task destroys every screen, top first, so none of them can come back by back.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
            } else if (!stack.isEmpty()) {
                // The covered screen only pauses and stops, as on a device, so current() can
                // resume it later.
                top().pause().stop();
            }
            // setup() takes the new screen through create, start and resume and makes it visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The screen on top, after following the activities that the app started or finished. */
    public Activity current() {
        // Posted work runs first, because the starts and finishes it makes are what gets followed
        // below.
        idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as choosers or the camera, leave the queue but are
            // not opened.
            if (next.getComponent() != null) {
                open(next);
            }
        }
        // Finished screens are popped and the one below is restarted, as back would do; the bottom
        // screen is never popped, even while finishing.
        while (stack.size() > 1 && top().get().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            top().restart().resume();
        }
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs the main looper's work, and the services that the app started, as the device would (Firebase's pushes). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The intent may name only an action, so the manifest decides the class; an intent
            // that no service takes makes this throw.
            String declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0).serviceInfo.name;
            try {
                // Each service gets one command with start id 1 and is destroyed at once, so none
                // stays running between idles.
                Robolectric.buildService(Class.forName(declared).asSubclass(Service.class), started).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // A service may post work or start another service, so the loop runs until no start is
            // left.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until the condition holds: the server's answers come back on other threads. */
    public void waitFor(String what, BooleanSupplier condition) {
        // The deadline is thirty seconds from now, and the condition is checked before each idle,
        // so one that already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                // This gives the server's threads time to answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no call to the server is in flight, and its answers are handled: they may come back out of order. */
    public void settle() {
        // Only calls made through NetworkClient's Retrofit client are counted; calls on any other
        // client are not waited for.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) field(NetworkClient.getmInstance(), "retrofit")).callFactory()).dispatcher();
        waitFor("the server's answers", () -> calls.runningCallsCount() == 0);
        // The answers' callbacks are posted to the main looper, so they run only here.
        idle();
    }

    /** A field that the app keeps and does not show (Choice Panna keeps its wallet unshown; the client of NetworkClient). */
    public static Object field(Object owner, String name) {
        try {
            // Only fields declared by the runtime class itself are found, not those of its
            // superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(current()));
        // current() is called again so that any screen started since the wait is followed too.
        return (T) current();
    }

    /** The message of the next dialog that DialogBox shows (one not read before), once it shows. */
    public String dialogMessage() {
        // Dialogs are compared by identity, so the one read last does not count again, and dialogs
        // without the message view are passed over.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != read && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        read = ShadowDialog.getLatestDialog();
        return ((TextView) read.findViewById(R.id.message)).getText().toString();
    }

    /** Whether DialogBox's loader shows. */
    public static boolean loading() {
        // A dismissed loader can still sit among the shown dialogs, so isShowing is checked too.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** Waits until the view tree shows all the texts. */
    public void waitForText(View root, String... texts) {
        waitFor(String.join(", ", texts), () -> texts(root).containsAll(List.of(texts)));
    }

    /** The texts that the view tree shows, and the labels of its blank images. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are not read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views that are not TextViews count by their content description, which labels a blank
        // image.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            texts.add(text.toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
