// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyFactory of the Mapbox Maps SDK for
// Android (v9 API): makes the layer properties the app sets, under their style-spec names.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {
  private PropertyFactory() {
  }

  public static PropertyValue<String> lineCap(String value) {
    return new PropertyValue<>("line-cap", value);
  }

  public static PropertyValue<String> lineJoin(String value) {
    return new PropertyValue<>("line-join", value);
  }

  public static PropertyValue<Float> lineWidth(Float value) {
    return new PropertyValue<>("line-width", value);
  }

  /** The colour as an ARGB int. */
  public static PropertyValue<Integer> lineColor(int value) {
    return new PropertyValue<>("line-color", value);
  }

  public static PropertyValue<String> iconImage(String value) {
    return new PropertyValue<>("icon-image", value);
  }

  public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
    return new PropertyValue<>("icon-ignore-placement", value);
  }

  public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
    return new PropertyValue<>("icon-allow-overlap", value);
  }

  public static PropertyValue<Float> iconSize(Float value) {
    return new PropertyValue<>("icon-size", value);
  }
}
