// Stand-in for com.google.android.gms.auth.api.Auth of Google Play services (auth): the Credentials
// API, whose phone-number hint picker acts as on a device with no saved number.
package com.google.android.gms.auth.api;

import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
  public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API");

  /**
   * The picker intent names Play services' picker screen, which this device lacks and which would
   * have no number to offer, so launching it brings no answer of itself. A run plays the user's
   * pick by delivering RESULT_OK with a Credential under Credential.EXTRA_KEY.
   */
  public static final CredentialsApi CredentialsApi = (client, request) -> PendingIntent.getActivity(
      client.getContext(), 0,
      new Intent("com.google.android.gms.auth.api.credentials.HINT_PICKER").setPackage("com.google.android.gms"),
      PendingIntent.FLAG_IMMUTABLE);

  private Auth() {}
}
