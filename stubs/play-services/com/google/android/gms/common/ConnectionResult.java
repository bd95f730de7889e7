// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services (base): the
// outcome of connecting to Play services. Only SUCCESS is ever reported here.
package com.google.android.gms.common;

public final class ConnectionResult {
  public static final int SUCCESS = 0;

  private ConnectionResult() {}
}
