// Stand-in for com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest of
// the Places SDK for Android: the typed query, with the session token it belongs to.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class FindAutocompletePredictionsRequest {
  final String query;
  final AutocompleteSessionToken sessionToken;

  private FindAutocompletePredictionsRequest(Builder builder) {
    query = builder.query;
    sessionToken = builder.sessionToken;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the query and the session token are kept; the Places SDK's Builder also sets countries,
   * location bias and type filters.
   */
  public static final class Builder {
    private String query;
    private AutocompleteSessionToken sessionToken;

    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
      this.sessionToken = sessionToken;
      return this;
    }

    public FindAutocompletePredictionsRequest build() {
      return new FindAutocompletePredictionsRequest(this);
    }
  }
}
