// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory of the Mapbox Maps SDK for
// Android (v9 API): builds the camera updates the app asks for. Bounds are fitted in Web
// Mercator with 512 px tiles, as the SDK's maps are.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
  private static final double TILE_SIZE = 512;

  private CameraUpdateFactory() {
  }

  public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
    return new CameraUpdate() {
      @Override
      public CameraPosition positionFrom(CameraPosition current, int mapWidth, int mapHeight) {
        LatLng target = cameraPosition.target != null ? cameraPosition.target : current.target;
        double zoom = Double.isNaN(cameraPosition.zoom) ? current.zoom : cameraPosition.zoom;
        return new CameraPosition(target, zoom);
      }
    };
  }

  public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
    return new CameraUpdate() {
      @Override
      public CameraPosition positionFrom(CameraPosition current, int mapWidth, int mapHeight) {
        return new CameraPosition(latLng, zoom);
      }
    };
  }

  /** Centres the bounds and takes the highest zoom that shows them inside the padded map. */
  public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
    return new CameraUpdate() {
      @Override
      public CameraPosition positionFrom(CameraPosition current, int mapWidth, int mapHeight) {
        double west = mercatorX(bounds.getLonWest());
        double east = mercatorX(bounds.getLonEast());
        double north = mercatorY(bounds.getLatNorth());
        double south = mercatorY(bounds.getLatSouth());
        LatLng center = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        double width = mapWidth - 2.0 * padding;
        double height = mapHeight - 2.0 * padding;
        if (width <= 0 || height <= 0) {
          // A map not laid out yet has no room to fit into: centre only.
          return new CameraPosition(center, current.zoom);
        }
        double scale = Math.min(width / (TILE_SIZE * (east - west)),
            height / (TILE_SIZE * (south - north)));
        double zoom = Math.log(scale) / Math.log(2);
        return new CameraPosition(center, zoom);
      }
    };
  }

  // Web Mercator in world units of 0..1, y growing southwards.
  private static double mercatorX(double longitude) {
    return (longitude + 180) / 360;
  }

  private static double mercatorY(double latitude) {
    double sin = Math.sin(Math.toRadians(latitude));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  private static double longitude(double x) {
    return x * 360 - 180;
  }

  private static double latitude(double y) {
    return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
  }
}
