// Stand-in for com.mapbox.mapboxsdk.style.layers.SymbolLayer of the Mapbox Maps SDK for Android
// (v9 API): a layer drawing an icon at each point of a source (here the markers). Nothing is
// drawn.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
  public SymbolLayer(String layerId, String sourceId) {
    super(layerId, sourceId);
  }

  public SymbolLayer withProperties(PropertyValue<?>... properties) {
    putProperties(properties);
    return this;
  }
}
