// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services (maps): a map that
// draws nothing but keeps its markers, camera, settings and listeners. With my-location on, the
// device's fixes (GPS and network providers of LocationManager) reach the my-location listener.
// The user's taps are the host's part: a run plays them with clickMarker and clickMap, and reads
// the state with getMarkers and getCameraPosition.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;

  private final LocationManager locationManager;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
  private float minZoomPreference = 2f;
  private int mapType = MAP_TYPE_NORMAL;
  private boolean myLocationEnabled;
  private boolean buildingsEnabled = true;
  private OnMapClickListener onMapClickListener;
  private OnMarkerClickListener onMarkerClickListener;
  private OnMarkerDragListener onMarkerDragListener;
  private OnMyLocationChangeListener onMyLocationChangeListener;
  private final android.location.LocationListener myLocation = this::onMyLocation;

  GoogleMap(Context context) {
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
    followMyLocation();
  }

  public boolean isBuildingsEnabled() {
    return buildingsEnabled;
  }

  public void setBuildingsEnabled(boolean enabled) {
    buildingsEnabled = enabled;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public float getMinZoomPreference() {
    return minZoomPreference;
  }

  public void setMinZoomPreference(float zoom) {
    minZoomPreference = zoom;
    if (cameraPosition.zoom < zoom) cameraPosition = new CameraPosition(cameraPosition.target, zoom);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public void clear() {
    markers.clear();
  }

  public void animateCamera(CameraUpdate update) {
    cameraPosition = new CameraPosition(update.target, Math.max(update.zoom, minZoomPreference));
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  /** Nothing can be dragged here, so the listener is kept and never called. */
  public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    onMarkerDragListener = listener;
  }

  public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    onMyLocationChangeListener = listener;
    followMyLocation();
  }

  // The host's part, for runs.

  public List<Marker> getMarkers() {
    return new ArrayList<>(markers);
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  /** A tap on a marker: the listener gets it; unless it consumes it, the camera centres on the marker. */
  public void clickMarker(Marker marker) {
    if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
    cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
  }

  public void clickMap(LatLng point) {
    if (onMapClickListener != null) onMapClickListener.onMapClick(point);
  }

  // My-location follows the device's fixes while it is on and someone listens.
  private void followMyLocation() {
    locationManager.removeUpdates(myLocation);
    if (!myLocationEnabled || onMyLocationChangeListener == null) return;
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      if (locationManager.getAllProviders().contains(provider)) {
        locationManager.requestLocationUpdates(provider, 0L, 0f, myLocation, Looper.getMainLooper());
      }
    }
  }

  void stopMyLocation() {
    locationManager.removeUpdates(myLocation);
  }

  private void onMyLocation(Location location) {
    if (onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(location);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMarkerDragListener {
    void onMarkerDragStart(Marker marker);

    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);
  }

  public interface OnMyLocationChangeListener {
    void onMyLocationChange(Location location);
  }
}
