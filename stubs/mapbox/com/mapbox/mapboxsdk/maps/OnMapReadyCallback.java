// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback of the Mapbox Maps SDK for Android
// (v9 API): called by MapView.getMapAsync once the map is ready.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
  void onMapReady(MapboxMap mapboxMap);
}
