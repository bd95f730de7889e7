// Stand-in for com.google.android.libraries.places.api.Places of the Places SDK for Android: the
// entry point. Its clients answer from one android.location.Geocoder of the device, which needs no
// key; a run sets that Geocoder's answers through Robolectric's ShadowGeocoder, reaching it with
// getGeocoder (the host's part, not the SDK's).
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Geocoder;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
  private static boolean initialized;
  private static Geocoder geocoder;
  private static Context geocoderContext;

  private Places() {}

  public static synchronized void initialize(Context context, String apiKey) {
    initialized = true;
  }

  public static synchronized boolean isInitialized() {
    return initialized;
  }

  public static synchronized PlacesClient createClient(Context context) {
    if (!initialized) throw new IllegalStateException("Places must be initialized first.");
    return new PlacesClient(context);
  }

  /** One Geocoder per application. */
  public static synchronized Geocoder getGeocoder(Context context) {
    if (geocoderContext != context.getApplicationContext()) {
      geocoderContext = context.getApplicationContext();
      geocoder = new Geocoder(geocoderContext);
    }
    return geocoder;
  }
}
