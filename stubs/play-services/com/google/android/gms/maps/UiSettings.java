// Stand-in for com.google.android.gms.maps.UiSettings of Google Play services (maps): the map's
// control settings, kept (nothing is drawn).
package com.google.android.gms.maps;

/**
 * Setters only store flags; unlike Google Maps, no button, compass or gesture changes.
 */
public final class UiSettings {
  private boolean myLocationButtonEnabled = true;
  private boolean compassEnabled = true;
  private boolean rotateGesturesEnabled = true;

  UiSettings() {}

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }

  public boolean isRotateGesturesEnabled() {
    return rotateGesturesEnabled;
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
  }
}
