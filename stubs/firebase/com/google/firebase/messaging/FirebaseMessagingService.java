// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging:
// a plain Service whose callbacks the system would call. Here a run plays that part and calls
// onNewToken and onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  public void onNewToken(String token) {}

  public void onMessageReceived(RemoteMessage message) {}

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
