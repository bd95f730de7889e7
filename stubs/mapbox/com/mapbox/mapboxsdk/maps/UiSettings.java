// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings of the Mapbox Maps SDK for Android (v9 API):
// the map's on-screen ornaments and gesture switches, kept as set. Nothing is drawn.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
  private boolean logoEnabled = true;
  private boolean attributionEnabled = true;
  private boolean scaleVelocityAnimationEnabled = true;
  private boolean allGesturesEnabled = true;

  UiSettings() {
  }

  public boolean isLogoEnabled() {
    return logoEnabled;
  }

  public void setLogoEnabled(boolean enabled) {
    logoEnabled = enabled;
  }

  public boolean isAttributionEnabled() {
    return attributionEnabled;
  }

  public void setAttributionEnabled(boolean enabled) {
    attributionEnabled = enabled;
  }

  public boolean isScaleVelocityAnimationEnabled() {
    return scaleVelocityAnimationEnabled;
  }

  public void setScaleVelocityAnimationEnabled(boolean enabled) {
    scaleVelocityAnimationEnabled = enabled;
  }

  public boolean isAllGesturesEnabled() {
    return allGesturesEnabled;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    allGesturesEnabled = enabled;
  }
}
