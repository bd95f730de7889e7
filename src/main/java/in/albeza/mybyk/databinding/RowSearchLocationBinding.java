/*
 * Holds typed references to the views of the row_search_location layout so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind resolves each required child by id and stops with a NullPointerException naming the first
 * id it cannot find. The root LinearLayoutCompat is also exposed as cardRecent, so those two
 * references are one view.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowSearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same view as rootView. bind casts the root instead of searching for it, because the child
   * lookup only looks below the root.
   */
  @NonNull
  public final LinearLayoutCompat cardRecent;

  @NonNull
  public final AppCompatImageView icSearchLocation;

  @NonNull
  public final AppCompatTextView txtLocation;

  @NonNull
  public final View viewLine;

  private RowSearchLocationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cardRecent, @NonNull AppCompatImageView icSearchLocation,
      @NonNull AppCompatTextView txtLocation, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.icSearchLocation = icSearchLocation;
    this.txtLocation = txtLocation;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become LayoutParams for that parent, while
    // attaching is left to the line below. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayoutCompat cardRecent = (LinearLayoutCompat) rootView;

    int id;
    // A null lookup breaks out of this block with id still holding that view's id, so the error
    // names the first missing view in lookup order. For example, a layout lacking txtLocation
    // fails with in.albeza.mybyk:id/txtLocation.
    missingId: {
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

      return new RowSearchLocationBinding((LinearLayoutCompat) rootView, cardRecent,
          icSearchLocation, txtLocation, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
