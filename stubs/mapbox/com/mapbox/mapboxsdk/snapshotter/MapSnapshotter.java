// Stand-in for com.mapbox.mapboxsdk.snapshotter.MapSnapshotter of the Mapbox Maps SDK for
// Android (v9 API). The app only holds a (never set) reference and cancels it, so this keeps
// just cancel: with no way to start a snapshot here, there is never one running to stop.
package com.mapbox.mapboxsdk.snapshotter;

public class MapSnapshotter {
  private MapSnapshotter() {
  }

  public void cancel() {
  }
}
