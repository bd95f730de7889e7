// Stand-in for com.mapbox.mapboxsdk.maps.Style of the Mapbox Maps SDK for Android (v9 API): a
// loaded map style, keeping the images, sources and layers the app adds by id. Nothing is drawn
// and the style URI is not fetched.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;
import java.util.LinkedHashMap;
import java.util.Map;

public class Style {
  private final String uri;
  private final Map<String, Bitmap> images = new LinkedHashMap<>();
  private final Map<String, Source> sources = new LinkedHashMap<>();
  // In drawing order: a layer added later is drawn above the earlier ones.
  private final Map<String, Layer> layers = new LinkedHashMap<>();

  Style(String uri) {
    this.uri = uri;
  }

  /** Like the SDK, an id already in use is refused with an exception. */
  public void addSource(Source source) {
    if (sources.containsKey(source.getId())) {
      throw new IllegalStateException("Source " + source.getId() + " already exists");
    }
    sources.put(source.getId(), source);
  }

  @SuppressWarnings("unchecked")
  public <T extends Source> T getSourceAs(String sourceId) {
    return (T) sources.get(sourceId);
  }

  public boolean removeSource(String sourceId) {
    return sources.remove(sourceId) != null;
  }

  /** Like the SDK, an id already in use is refused with an exception. */
  public void addLayer(Layer layer) {
    if (layers.containsKey(layer.getId())) {
      throw new IllegalStateException("Layer " + layer.getId() + " already exists");
    }
    layers.put(layer.getId(), layer);
  }

  public boolean removeLayer(String layerId) {
    return layers.remove(layerId) != null;
  }

  public void addImage(String name, Bitmap image) {
    images.put(name, image);
  }

  public void removeImage(String name) {
    images.remove(name);
  }

  public interface OnStyleLoaded {
    void onStyleLoaded(Style style);
  }
}
