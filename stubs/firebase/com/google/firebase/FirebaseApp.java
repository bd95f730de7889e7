// Stand-in for com.google.firebase.FirebaseApp of Firebase (common): the default app, which keeps
// the application context for the other Firebase stand-ins. Nothing is sent anywhere.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp defaultApp;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  /** Makes the default app for this application context (a later call replaces it). */
  public static synchronized FirebaseApp initializeApp(Context context) {
    defaultApp = new FirebaseApp(context.getApplicationContext());
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
          + "Make sure to call FirebaseApp.initializeApp(Context) first.");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
