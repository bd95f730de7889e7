// Stand-in for com.mapbox.mapboxsdk.Mapbox of the Mapbox Maps SDK for Android (v9 API): the
// SDK's entry point that keeps the application context and the access token. Nothing is sent.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
  private static Mapbox instance;

  private final Context context;
  private final String accessToken;

  private Mapbox(Context context, String accessToken) {
    this.context = context;
    this.accessToken = accessToken;
  }

  /** Keeps the application context and token; a later call replaces the token. */
  public static synchronized Mapbox getInstance(Context context, String accessToken) {
    instance = new Mapbox(context.getApplicationContext(), accessToken);
    return instance;
  }
}
