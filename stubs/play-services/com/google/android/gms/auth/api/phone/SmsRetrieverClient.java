// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient of Google Play services
// (auth-api-phone): starting the consent listener succeeds; no SMS follows of itself (see
// SmsRetriever).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SmsRetrieverClient {
  SmsRetrieverClient() {}

  public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    source.setResult(null);
    return source.getTask();
  }
}
