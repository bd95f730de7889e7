// Stand-in for com.google.android.libraries.places.api.model.AutocompleteSessionToken of the Places
// SDK for Android: groups one search's requests (a random id; nothing is billed here).
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
  private final String id;

  private AutocompleteSessionToken(String id) {
    this.id = id;
  }

  public static AutocompleteSessionToken newInstance() {
    return new AutocompleteSessionToken(UUID.randomUUID().toString());
  }

  @Override
  public String toString() {
    return id;
  }
}
