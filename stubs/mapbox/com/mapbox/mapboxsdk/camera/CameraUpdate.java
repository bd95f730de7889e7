// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdate of the Mapbox Maps SDK for Android
// (v9 API): a camera change made by CameraUpdateFactory and applied by MapboxMap.
package com.mapbox.mapboxsdk.camera;

public interface CameraUpdate {
  /** The position this update leads to from current, on a map of the given size in pixels. */
  CameraPosition positionFrom(CameraPosition current, int mapWidth, int mapHeight);
}
