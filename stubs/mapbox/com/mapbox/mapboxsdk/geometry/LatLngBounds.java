// Stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds of the Mapbox Maps SDK for Android
// (v9 API): the smallest box around the points given to its Builder.
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
  private final double latNorth;
  private final double lonEast;
  private final double latSouth;
  private final double lonWest;

  LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
    this.latNorth = latNorth;
    this.lonEast = lonEast;
    this.latSouth = latSouth;
    this.lonWest = lonWest;
  }

  // Read by the camera update that fits these bounds.
  public double getLatNorth() {
    return latNorth;
  }

  public double getLatSouth() {
    return latSouth;
  }

  public double getLonEast() {
    return lonEast;
  }

  public double getLonWest() {
    return lonWest;
  }

  public static final class Builder {
    private final List<LatLng> latLngs = new ArrayList<>();

    public Builder() {
    }

    public Builder include(LatLng latLng) {
      latLngs.add(latLng);
      return this;
    }

    /** Like the SDK, fewer than two points give no bounds and throw. */
    public LatLngBounds build() {
      if (latLngs.size() < 2) {
        throw new IllegalStateException(
            "Cannot create a LatLngBounds from " + latLngs.size() + " items");
      }
      double north = -90, south = 90, east = -180, west = 180;
      for (LatLng p : latLngs) {
        north = Math.max(north, p.getLatitude());
        south = Math.min(south, p.getLatitude());
        east = Math.max(east, p.getLongitude());
        west = Math.min(west, p.getLongitude());
      }
      return new LatLngBounds(north, east, south, west);
    }
  }
}
