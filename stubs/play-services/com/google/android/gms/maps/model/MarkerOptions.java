// Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Play services (maps): what
// GoogleMap.addMarker makes a Marker from. Nothing is drawn or dragged here, so the anchor and the
// draggable flag are accepted and not kept.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;
  String title;
  String snippet;
  BitmapDescriptor icon;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions draggable(boolean draggable) {
    return this;
  }
}
