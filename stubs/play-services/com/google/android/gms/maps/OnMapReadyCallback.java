// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services (maps):
// receives the GoogleMap once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
