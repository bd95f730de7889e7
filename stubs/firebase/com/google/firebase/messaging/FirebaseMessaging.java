// Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging: the
// registration token is made once per install (a random id) and kept in the app's private
// preferences. No message comes from outside; a run plays the sender through
// FirebaseMessagingService.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class FirebaseMessaging {
  private static final String PREFS = "com.google.firebase.messaging";
  private static final String KEY_TOKEN = "token";

  private final Context context;

  private FirebaseMessaging(Context context) {
    this.context = context;
  }

  public static FirebaseMessaging getInstance() {
    return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
  }

  public Task<String> getToken() {
    String token;
    synchronized (FirebaseMessaging.class) {
      SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      token = prefs.getString(KEY_TOKEN, null);
      if (token == null) {
        token = UUID.randomUUID().toString();
        prefs.edit().putString(KEY_TOKEN, token).commit();
      }
    }
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    source.setResult(token);
    return source.getTask();
  }
}
