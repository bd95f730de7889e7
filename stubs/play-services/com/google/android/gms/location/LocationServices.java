// Stand-in for com.google.android.gms.location.LocationServices of Google Play services
// (location): the entry point to the fused location and settings clients.
package com.google.android.gms.location;

import android.content.Context;
import com.google.android.gms.common.api.Api;

public final class LocationServices {
  public static final Api API = new Api("LocationServices.API");

  private LocationServices() {}

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new SettingsClient(context);
  }
}
