// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap of the Mapbox Maps SDK for Android (v9 API):
// the map behind a MapView. It keeps the style, the camera (moved at once, zoom held within the
// zoom preference) and the UI settings; setStyle loads on the main looper after the current
// work; a snapshot is a plain bitmap of the map view's size. Nothing is drawn or fetched.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
  private static final double MIN_ZOOM = 0;

  private final MapView mapView;
  private final UiSettings uiSettings = new UiSettings();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
  private Style style;
  private double maxZoom = 25.5;
  private CameraPosition cameraPosition =
      new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();

  MapboxMap(MapView mapView) {
    this.mapView = mapView;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /** The old style is dropped at once; the new one is handed out once loaded. */
  public void setStyle(String uri, final Style.OnStyleLoaded callback) {
    style = null;
    final Style loading = new Style(uri);
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        style = loading;
        if (callback != null) {
          callback.onStyleLoaded(loading);
        }
        List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyle);
        awaitingStyle.clear();
        for (Style.OnStyleLoaded each : waiting) {
          each.onStyleLoaded(loading);
        }
      }
    });
  }

  /** The loaded style, or null while none is loaded. */
  public Style getStyle() {
    return style;
  }

  /** Called now with the loaded style, or once the style being set has loaded. */
  public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
    if (style != null) {
      onStyleLoaded.onStyleLoaded(style);
    } else {
      awaitingStyle.add(onStyleLoaded);
    }
  }

  public void setMaxZoomPreference(double maxZoom) {
    this.maxZoom = maxZoom;
    moveTo(cameraPosition);
  }

  public void animateCamera(CameraUpdate update) {
    moveTo(update.positionFrom(cameraPosition, mapView.getWidth(), mapView.getHeight()));
  }

  /** The animation's end is taken at once; the duration only paces a drawing there is not. */
  public void animateCamera(CameraUpdate update, int durationMs) {
    animateCamera(update);
  }

  public void snapshot(final SnapshotReadyCallback callback) {
    final int width = Math.max(1, mapView.getWidth());
    final int height = Math.max(1, mapView.getHeight());
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
      }
    });
  }

  private void moveTo(CameraPosition position) {
    double zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom));
    cameraPosition = new CameraPosition.Builder().target(position.target).zoom(zoom).build();
  }

  public interface SnapshotReadyCallback {
    void onSnapshotReady(Bitmap snapshot);
  }
}
