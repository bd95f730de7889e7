// Stand-in for com.google.android.gms.location.SettingsClient of Google Play services (location):
// checks the device's location providers through LocationManager. A high-accuracy request needs
// the GPS provider on, any other request some provider on; when the check fails, the task fails
// with a ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
  private final Context context;

  SettingsClient(Context context) {
    this.context = context;
  }

  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    LocationManager manager =
        (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean satisfied = gps || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    for (LocationRequest r : request.requests) {
      if (r.priority == Priority.PRIORITY_HIGH_ACCURACY && !gps) satisfied = false;
    }
    TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
    if (satisfied) {
      source.setResult(new LocationSettingsResponse());
    } else {
      PendingIntent settings = PendingIntent.getActivity(context, 0,
          new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
      source.setException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
          "Location settings are not satisfied", settings)));
    }
    return source.getTask();
  }
}
