// Stand-in for com.google.android.gms.location.LocationRequest of Google Play services (location):
// how often and how precisely the fused provider is asked for fixes. The stand-in client hands
// fastestInterval and smallestDisplacement on to LocationManager as the minimum time and distance
// between fixes.
package com.google.android.gms.location;

public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

  long interval = 3_600_000L;
  long fastestInterval = -1;
  float smallestDisplacement;
  int priority = 102; // balanced power and accuracy
  boolean waitForAccurateLocation;

  private LocationRequest() {}

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public long getInterval() {
    return interval;
  }

  public void setInterval(long millis) {
    interval = millis;
  }

  /** Unless set, a sixth of the interval. */
  public long getFastestInterval() {
    return fastestInterval >= 0 ? fastestInterval : interval / 6;
  }

  public void setFastestInterval(long millis) {
    fastestInterval = millis;
  }

  public void setSmallestDisplacement(float meters) {
    smallestDisplacement = meters;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public boolean isWaitForAccurateLocation() {
    return waitForAccurateLocation;
  }

  public void setWaitForAccurateLocation(boolean wait) {
    waitForAccurateLocation = wait;
  }
}
