// Stand-in for com.google.android.gms.location.LocationSettingsRequest of Google Play services
// (location): the location requests whose settings SettingsClient checks.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
  final List<LocationRequest> requests;

  private LocationSettingsRequest(List<LocationRequest> requests) {
    this.requests = requests;
  }

  public static final class Builder {
    private final List<LocationRequest> requests = new ArrayList<>();

    public Builder addLocationRequest(LocationRequest request) {
      requests.add(request);
      return this;
    }

    /** The stand-in shows no settings dialog of its own, so this changes nothing. */
    public Builder setAlwaysShow(boolean show) {
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest(new ArrayList<>(requests));
    }
  }
}
