/*
 * Robolectric tests that drive the chat screen through an AppDriver whose in-process server keeps
 * the stored conversation, so each check can compare what the server holds with what the
 * RecyclerView shows. Before each test, "ravi" is signed in and one admin greeting is seeded.
 * open() must run before send, texts and longPress, because it sets the shared fields chat, screen
 * and message that those helpers read. Asynchronous results are awaited by polling with
 * app.waitFor on a named condition rather than asserted immediately.
 */
package com.bellevan.matkagamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Chats.ChatActivity;
import com.bellevan.matkagamesapp.Activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Answers;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    AppDriver app;
    Activity chat;
    View screen;
    EditText message;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("ravi", 0);
        // The seeded greeting is the first stored row, so stored() sizes below start at 1 and the
        // first message a test sends lands at index 1.
        app.server.chats.reply("ravi", "Welcome to Matka Games");
    }

    @Test
    public void chatWithTheAdmin() {
        // The status is set before the chat opens so that the screen's first status fetch already
        // sees "Online".
        app.server.chats.setAdminStatus("Online");
        open();
        app.waitForText(screen, "Welcome to Matka Games");
        app.waitForText(screen, "Online");
        // Opening the chat must mark the admin's greeting as seen on the server.
        app.waitFor("seen", () -> stored().get(0).get("chatReceiverSeenStatus").equals("seen"));
        send("Hello");
        app.waitForText(screen, "Hello");
        send("When are withdrawals paid?");
        // Three rows means the greeting plus the two messages just sent.
        app.waitFor("two messages stored", () -> stored().size() == 3);
        List<String> shown = List.of("Welcome to Matka Games", "Hello", "When are withdrawals paid?");
        app.waitFor("both shown", () -> texts().equals(shown));
        app.settle();
        Map<String, String> hello = stored().get(1);
        // A sent text is stored under conversation 1, with sender 1 and receiver 0, and its seen
        // status stays pending because the admin has not read it.
        assertEquals(List.of("1", "1", "0", "text", "pending"), List.of(hello.get("conId"), hello.get("senderId"),
                hello.get("receiverId"), hello.get("chatType"), hello.get("chatReceiverSeenStatus")));
        // This reply arrives before the deletion, so the list expected afterwards ends with it.
        app.server.chats.reply("ravi", "Between 10 am and 6 pm");

        // Long-pressing the user's own message opens a sheet that also offers Delete For Everyone.
        Dialog sheet = longPress("Hello");
        assertTrue(AppDriver.texts(sheet.getWindow().getDecorView()).containsAll(List.of("Reply", "Delete For Me", "Delete For Everyone")));
        sheet.findViewById(R.id.reply).performClick();
        // Choosing Reply shows the reply bar quoting the pressed message.
        assertTrue(chat.findViewById(R.id.replySystem).isShown());
        assertTrue(AppDriver.texts(chat.findViewById(R.id.replySystem)).contains("Hello"));

        // Delete For Me hides Hello on screen, but the server keeps its row at index 1 and only
        // sets deleteBy to "by".
        longPress("Hello").findViewById(R.id.delete).performClick();
        List<String> after = List.of("Welcome to Matka Games", "When are withdrawals paid?", "Between 10 am and 6 pm");
        app.waitFor("the reply shown, Hello gone", () -> texts().equals(after));
        assertEquals("by", stored().get(1).get("deleteBy"));
    }

    @Test
    public void theAdminsReplyAndStatusReachTheOpenChat() {
        // The chat is reached from MainActivity so the device token is registered at the server
        // before the whatsapp button opens the chat.
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.waitFor("the device's token at the server", () -> app.server.user("userid", "ravi").get("token") != null);
        main.findViewById(R.id.whatsapp).performClick();
        chat = app.waitForScreen(ChatActivity.class);
        screen = chat.findViewById(android.R.id.content);
        // No admin status has been set in this test, so the header shows "Offline".
        app.waitForText(screen, "Welcome to Matka Games", "Offline");
        app.settle();
        // A reply pushed while the chat is already open must appear without reopening the screen.
        app.server.chats.reply("ravi", "Kalyan is open on Sunday");
        app.waitFor("the reply", () -> texts().equals(List.of("Welcome to Matka Games", "Kalyan is open on Sunday")));
        app.server.chats.setAdminStatus("Online");
        app.waitForText(screen, "Online");
    }

    @Test
    public void anImageFromTheGalleryGoesAsAnImage() throws Exception {
        open();
        app.waitForText(screen, "Welcome to Matka Games");
        chat.findViewById(R.id.attechment).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A cancelled result from the chooser must be ignored; the same chooser is then answered
        // with OK below.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4×3 PNG is served under the content URI, so the activity has to read the picked image
        // through its content resolver.
        shadowOf(chat.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        app.waitFor("the image stored", () -> stored().size() == 2);
        Map<String, String> image = stored().get(1);
        assertEquals("image", image.get("chatType"));
        // The image is stored Base64-encoded, and decoding it back to width 4 proves that the
        // picture itself was sent.
        byte[] jpeg = Base64.decode(image.get("chatMessage"), Base64.DEFAULT);
        assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        app.waitFor("the image shown", () -> chat.findViewById(R.id.chat_img) != null);
    }

    @Test
    public void aPhotoFromTheCameraGoesAsAnImage() {
        open();
        app.waitForText(screen, "Welcome to Matka Games");
        chat.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries its own output URI in EXTRA_OUTPUT. The test writes a 5×3 PNG
        // there and returns null data, so the activity must read from the URI it supplied.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(chat.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        app.waitFor("the photo stored", () -> stored().size() == 2);
        byte[] jpeg = Base64.decode(stored().get(1).get("chatMessage"), Base64.DEFAULT);
        assertEquals(5, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void aMessageSentBeforeTheConversationIdArrivesIsStoredInTheConversation() {
        // Per the test name, opening and sending while holding app.server's monitor makes the send
        // happen before the conversation id arrives; the message must still end up stored in the
        // conversation.
        synchronized (app.server) {
            open();
            send("Hello");
        }
        app.waitFor("the message stored", () -> stored().size() == 2);
        assertEquals("Hello", stored().get(1).get("chatMessage"));
    }

    @Test
    public void theChatWorksWhenTheServerAnswersAnError() {
        // With these five endpoints failing, the sent text still shows locally, and it is the only
        // row because getAllChats brings no greeting.
        for (String path : List.of("Chats/getPlayerStatus", "AdminWebServices/getUserToken", "AdminWebServices/getAdminToken",
                "Chats/sendChats", "Chats/getAllChats")) {
            Answers.errorStatus(app.server, path);
        }
        open();
        app.settle();
        send("Hello");
        app.settle();
        assertEquals(List.of("Hello"), texts());
        // Once getConId fails as well, the send does not go through and the typed text stays in
        // the field.
        Answers.errorStatus(app.server, "Chats/getConId");
        open();
        app.settle();
        send("Hello");
        app.settle();
        assertEquals("Hello", message.getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSentAndTheAdminsMessageIsDeletedOnlyForMe() {
        open();
        app.waitForText(screen, "Welcome to Matka Games");
        // An empty text is refused with a toast; after idling, only the greeting is stored.
        send("");
        assertEquals("Please Type Any Message", ShadowToast.getTextOfLatestToast());
        app.idle();
        assertEquals(1, stored().size());
        // A message from the admin offers only Delete For Me.
        Dialog sheet = longPress("Welcome to Matka Games");
        assertFalse(sheet.findViewById(R.id.delete_both).isShown());
        assertTrue(sheet.findViewById(R.id.delete).isShown());
    }

    private void open() {
        chat = app.open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class));
        screen = chat.findViewById(android.R.id.content);
        View send = chat.findViewById(R.id.send_button);
        // The message field has no id lookup here; it is taken as the sibling just before the send
        // button in the same parent.
        message = (EditText) ((ViewGroup) send.getParent()).getChildAt(((ViewGroup) send.getParent()).indexOfChild(send) - 1);
    }

    private void send(String text) {
        message.setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    private List<Map<String, String>> stored() {
        return app.server.chats.messages("ravi");
    }

    /** The messages' texts, in the list's order. */
    private List<String> texts() {
        // Only the children currently laid out are read, and from each row only its first text.
        ViewGroup list = chat.findViewById(R.id.chat_recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return texts;
    }

    /**
     * Long-presses the first row that contains the text and idles so the sheet can show, then
     * returns the latest dialog; if no row matches, it throws an AssertionError.
     */
    private Dialog longPress(String text) {
        RecyclerView list = chat.findViewById(R.id.chat_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performLongClick();
                app.idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no message " + text);
    }
}
