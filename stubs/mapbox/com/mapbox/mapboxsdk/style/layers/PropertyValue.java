// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyValue of the Mapbox Maps SDK for
// Android (v9 API): one style property (its style-spec name and value) for a layer.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {
  final String name;
  final T value;

  PropertyValue(String name, T value) {
    this.name = name;
    this.value = value;
  }
}
