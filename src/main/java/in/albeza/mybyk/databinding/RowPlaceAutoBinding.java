/*
 * Binds an inflated row_place_auto layout to its CardView root and three children:
 * icSearchLocation, txtLocation and viewLine. inflate creates the tree and hands the root to bind.
 * bind looks up each child by id and throws NullPointerException with the resource name of the
 * first missing one, so callers get either a complete binding or an exception.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowPlaceAutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icSearchLocation;

  @NonNull
  public final AppCompatTextView txtLocation;

  /**
   * Typed as plain View, so only the id has to match, not a widget class.
   */
  @NonNull
  public final View viewLine;

  private RowPlaceAutoBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView icSearchLocation, @NonNull AppCompatTextView txtLocation,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.icSearchLocation = icSearchLocation;
    this.txtLocation = txtLocation;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_place_auto, parent, false);
    // A true attachToParent needs a non-null parent, as the method calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaceAutoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id here is ic_search_location while the field is icSearchLocation, so a failure
      // message shows the underscored name.
      id = R.id.ic_search_location;
      AppCompatImageView icSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (icSearchLocation == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      AppCompatTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The CardView cast on the root happens last, after all three lookups, and throws
      // ClassCastException for any other root type.
      return new RowPlaceAutoBinding((CardView) rootView, icSearchLocation, txtLocation, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
