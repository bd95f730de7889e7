// Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services (maps): an
// androidx Fragment whose view is a plain View; getMapAsync hands over a GoogleMap (one per view)
// on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
  private GoogleMap map;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new View(inflater.getContext());
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) map = new GoogleMap(requireContext());
    GoogleMap ready = map;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (isAdded()) callback.onMapReady(ready);
    });
  }

  @Override
  public void onDestroyView() {
    if (map != null) map.stopMyLocation();
    map = null;
    super.onDestroyView();
  }
}
