// Stand-in for com.google.android.gms.auth.api.credentials.HintRequest of Google Play services
// (auth): what kind of hint the picker offers.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
  final boolean phoneNumberIdentifierSupported;

  private HintRequest(boolean phoneNumberIdentifierSupported) {
    this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
  }

  public static final class Builder {
    private boolean phoneNumberIdentifierSupported;

    public Builder setPhoneNumberIdentifierSupported(boolean supported) {
      phoneNumberIdentifierSupported = supported;
      return this;
    }

    public HintRequest build() {
      return new HintRequest(phoneNumberIdentifierSupported);
    }
  }
}
