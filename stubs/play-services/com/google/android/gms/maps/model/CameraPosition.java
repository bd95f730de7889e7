// Stand-in for com.google.android.gms.maps.model.CameraPosition of Google Play services (maps):
// where a GoogleMap's camera points, read by runs through GoogleMap.getCameraPosition().
package com.google.android.gms.maps.model;

public final class CameraPosition {
  public final LatLng target;
  public final float zoom;

  public CameraPosition(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
