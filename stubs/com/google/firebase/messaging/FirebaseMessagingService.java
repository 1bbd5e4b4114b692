// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging): FCM can't be reached here, so
// a push sent to a token is handed on in-process. A push to this device's token (FirebaseInstanceId) starts the service
// that the app's manifest declares for com.google.firebase.MESSAGING_EVENT, with the push's data as the intent's extras;
// Android creates the service, and it hands the push to onMessageReceived.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    /** Sends a push with the data to the device of the token, as a server does through FCM. */
    public static void send(String token, Map<String, String> data) {
        if (!token.equals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken())) {
            return;
        }
        Application app = ActivityThread.currentApplication();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        data.forEach(push::putExtra);
        app.startService(push);
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This calls onMessageReceived on the main thread; Firebase's service calls it on a
        // background thread.
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
