// Stand-in for com.mapbox.mapboxsdk.style.sources.Source of the Mapbox Maps SDK for Android
// (v9 API): a map data source, known to its Style by id.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
  private final String id;

  protected Source(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
