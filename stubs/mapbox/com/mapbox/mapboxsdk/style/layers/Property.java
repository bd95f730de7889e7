// Stand-in for com.mapbox.mapboxsdk.style.layers.Property of the Mapbox Maps SDK for Android
// (v9 API): the style-spec values for line ends and joins.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
  public static final String LINE_CAP_ROUND = "round";
  public static final String LINE_JOIN_ROUND = "round";

  private Property() {
  }
}
