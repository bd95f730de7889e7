// Stand-in for com.google.android.gms.common.api.ApiException of Google Play services (base): a
// failed call, carrying its Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
  final Status status;

  public ApiException(Status status) {
    super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
    this.status = status;
  }

  public int getStatusCode() {
    return status.getStatusCode();
  }
}
