// Stand-in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource of the Mapbox Maps SDK for
// Android (v9 API): a source holding the GeoJSON the app sets (a route line, a marker point),
// kept as a FeatureCollection of the real com.mapbox.geojson types. It starts empty.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import java.util.ArrayList;

public class GeoJsonSource extends Source {
  private FeatureCollection featureCollection =
      FeatureCollection.fromFeatures(new ArrayList<Feature>());

  public GeoJsonSource(String id) {
    super(id);
  }

  public void setGeoJson(FeatureCollection featureCollection) {
    this.featureCollection = featureCollection;
  }

  public void setGeoJson(Feature feature) {
    setGeoJson(FeatureCollection.fromFeature(feature));
  }

  public void setGeoJson(Geometry geometry) {
    setGeoJson(Feature.fromGeometry(geometry));
  }
}
