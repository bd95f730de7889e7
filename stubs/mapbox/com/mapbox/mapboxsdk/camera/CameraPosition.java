// Stand-in for com.mapbox.mapboxsdk.camera.CameraPosition of the Mapbox Maps SDK for Android
// (v9 API): where the map camera looks (target) and how close (zoom).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
  /** Null in a position built without a target: applying it keeps the map's current target. */
  public final LatLng target;
  /** NaN in a position built without a zoom: applying it keeps the map's current zoom. */
  public final double zoom;

  CameraPosition(LatLng target, double zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  public static final class Builder {
    private LatLng target;
    private double zoom = Double.NaN;

    public Builder() {
    }

    public Builder target(LatLng location) {
      this.target = location;
      return this;
    }

    public Builder zoom(double zoom) {
      this.zoom = zoom;
      return this;
    }

    public CameraPosition build() {
      return new CameraPosition(target, zoom);
    }
  }
}
