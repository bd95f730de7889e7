// Stand-in for com.google.android.gms.auth.api.credentials.CredentialsApi of Google Play services
// (auth): gives the intent of the phone-number hint picker (see Auth.CredentialsApi).
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {
  PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
