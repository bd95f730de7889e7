// Stand-in for com.google.android.gms.common.api.GoogleApiClient of Google Play services (base):
// the stand-in services need no connection, so connect() always succeeds and calls onConnected
// on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
  private final Context context;
  private final List<ConnectionCallbacks> connectionCallbacks;
  private boolean connected;

  private GoogleApiClient(Builder builder) {
    context = builder.context;
    connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
  }

  public Context getContext() {
    return context;
  }

  public void connect() {
    if (connected) return;
    connected = true;
    Handler main = new Handler(Looper.getMainLooper());
    for (ConnectionCallbacks callbacks : connectionCallbacks) main.post(() -> callbacks.onConnected(null));
  }

  public void disconnect() {
    connected = false;
  }

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static final class Builder {
    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

    public Builder(Context context) {
      this.context = context;
    }

    /** Every API is at hand here, so nothing needs to be kept. */
    public Builder addApi(Api api) {
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
      connectionCallbacks.add(callbacks);
      return this;
    }

    /** The connection cannot fail, so the listener is never called. */
    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(this);
    }
  }
}
