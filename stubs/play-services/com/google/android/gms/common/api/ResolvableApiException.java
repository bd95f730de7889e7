// Stand-in for com.google.android.gms.common.api.ResolvableApiException of Google Play services
// (base): a failure the user can fix; its resolution is started for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
  public ResolvableApiException(Status status) {
    super(status);
  }

  public PendingIntent getResolution() {
    return status.getResolution();
  }

  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    activity.startIntentSenderForResult(status.getResolution().getIntentSender(), requestCode,
        null, 0, 0, 0);
  }
}
