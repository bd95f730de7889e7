// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction of the Places
// SDK for Android: one suggestion for a typed query. The texts come back as Spannables with the
// given style on the first place the query occurs.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import java.util.Locale;

public final class AutocompletePrediction {
  private final String placeId;
  private final String primaryText;
  private final String secondaryText;
  private final String fullText;
  private final String query;

  public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String fullText,
      String query) {
    this.placeId = placeId;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.fullText = fullText;
    this.query = query;
  }

  public String getPlaceId() {
    return placeId;
  }

  public SpannableString getPrimaryText(CharacterStyle matchStyle) {
    return styled(primaryText, matchStyle);
  }

  public SpannableString getSecondaryText(CharacterStyle matchStyle) {
    return styled(secondaryText, matchStyle);
  }

  public SpannableString getFullText(CharacterStyle matchStyle) {
    return styled(fullText, matchStyle);
  }

  private SpannableString styled(String text, CharacterStyle style) {
    SpannableString s = new SpannableString(text);
    int at = query.isEmpty() ? -1 : text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
    if (style != null && at >= 0) s.setSpan(style, at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return s;
  }
}
