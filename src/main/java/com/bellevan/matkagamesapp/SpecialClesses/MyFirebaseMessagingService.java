package com.bellevan.matkagamesapp.SpecialClesses;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

// Relays each push to the open chat, through the local "ChatReceiver" broadcast that ChatActivity listens to
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the "title" and "msg" data keys are forwarded, and a missing key becomes a null
        // extra. Notification payload fields are not read.
        Intent intent = new Intent("ChatReceiver");
        intent.putExtra("title", remoteMessage.getData().get("title"));
        intent.putExtra("msg", remoteMessage.getData().get("msg"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
