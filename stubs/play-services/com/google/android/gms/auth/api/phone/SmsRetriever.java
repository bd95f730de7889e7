// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever of Google Play services
// (auth-api-phone): the SMS User Consent API, on a device where no SMS has come yet. A run plays an
// incoming SMS by sending SMS_RETRIEVED_ACTION with a Status under
// "com.google.android.gms.auth.api.phone.EXTRA_STATUS" and the consent Intent under
// EXTRA_CONSENT_INTENT, then the consent screen's result with the text under EXTRA_SMS_MESSAGE.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
  public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
  public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
  public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
  public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

  private SmsRetriever() {}

  public static SmsRetrieverClient getClient(Context context) {
    return new SmsRetrieverClient();
  }
}
