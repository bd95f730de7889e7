// Stand-in for com.google.android.libraries.places.api.net.PlacesClient of the Places SDK for
// Android: answers from the device's android.location.Geocoder (getFromLocationName; see
// Places.getGeocoder). Each suggestion's place id carries the place itself (name, address,
// coordinates, as a geocoder: URI), so fetchPlace needs no second lookup.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.text.TextUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A concrete class here, whereas the Places SDK's PlacesClient is an interface obtained from
 * Places.createClient; callers that only use that factory see no difference.
 */
public class PlacesClient {
  private static final int MAX_PREDICTIONS = 5;

  private final Context context;

  public PlacesClient(Context context) {
    this.context = context;
  }

  public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
      FindAutocompletePredictionsRequest request) {
    TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
    String query = request.query == null ? "" : request.query.trim();
    if (query.isEmpty()) {
      source.setResult(new FindAutocompletePredictionsResponse(new ArrayList<>()));
      return source.getTask();
    }
    // Uses Geocoder's listener overload, which exists only from API 33, so predictions work only
    // there; the Places SDK has no such floor.
    Places.getGeocoder(context).getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
      @Override
      public void onGeocode(List<Address> addresses) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Address a : addresses) predictions.add(toPrediction(a, query));
        source.setResult(new FindAutocompletePredictionsResponse(predictions));
      }

      @Override
      public void onError(String message) {
        source.setException(new IOException(message));
      }
    });
    return source.getTask();
  }

  public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
    TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
    Uri id = Uri.parse(request.placeId);
    // Only ids made by toPrediction resolve here; a real Google place id, such as the SDK hands
    // out, fails.
    if (!"geocoder".equals(id.getScheme())) {
      source.setException(new IllegalArgumentException("Unknown place id: " + request.placeId));
      return source.getTask();
    }
    String lat = id.getQueryParameter("lat");
    String lng = id.getQueryParameter("lng");
    List<Place.Field> fields = request.placeFields;
    source.setResult(new FetchPlaceResponse(new Place(
        fields.contains(Place.Field.ID) ? request.placeId : null,
        fields.contains(Place.Field.NAME) ? id.getQueryParameter("name") : null,
        fields.contains(Place.Field.ADDRESS) ? id.getQueryParameter("address") : null,
        fields.contains(Place.Field.LAT_LNG) && lat != null && lng != null
            ? new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)) : null)));
    return source.getTask();
  }

  private static AutocompletePrediction toPrediction(Address a, String query) {
    List<String> area = new ArrayList<>();
    for (String part : new String[] {a.getLocality(), a.getAdminArea(), a.getCountryName()}) {
      if (part != null && !area.contains(part)) area.add(part);
    }
    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    String name = a.getFeatureName() != null ? a.getFeatureName() : line != null ? line : TextUtils.join(", ", area);
    area.remove(name);
    String secondary = TextUtils.join(", ", area);
    String full = line != null ? line : secondary.isEmpty() ? name : name + ", " + secondary;
    Uri.Builder id = new Uri.Builder().scheme("geocoder").authority("place")
        .appendQueryParameter("name", name).appendQueryParameter("address", full);
    if (a.hasLatitude() && a.hasLongitude()) {
      id.appendQueryParameter("lat", Double.toString(a.getLatitude()))
          .appendQueryParameter("lng", Double.toString(a.getLongitude()));
    }
    return new AutocompletePrediction(id.build().toString(), name, secondary, full, query);
  }
}
