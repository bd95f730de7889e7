// Stand-in for com.google.android.gms.location.LocationSettingsResponse of Google Play services
// (location): the answer of a settings check that passed.
package com.google.android.gms.location;

public class LocationSettingsResponse {
  LocationSettingsResponse() {}
}
