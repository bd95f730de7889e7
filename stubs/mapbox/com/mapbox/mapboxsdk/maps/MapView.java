// Stand-in for com.mapbox.mapboxsdk.maps.MapView of the Mapbox Maps SDK for Android (v9 API):
// the map's view, inflated from layouts. It owns one MapboxMap and hands it out on the main
// looper, after the current work, as the SDK does once its renderer is up. Nothing is drawn.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final MapboxMap mapboxMap = new MapboxMap(this);

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The lifecycle calls that the SDK's renderer follows; nothing is drawn here, so none acts. */
  public void onCreate(Bundle savedInstanceState) {}

  public void onStart() {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onLowMemory() {}

  public void onSaveInstanceState(Bundle outState) {}

  public void onDestroy() {}

  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onMapReady(mapboxMap);
      }
    });
  }
}
