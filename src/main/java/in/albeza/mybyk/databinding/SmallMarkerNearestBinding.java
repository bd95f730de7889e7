/*
 * Binds the small nearest-marker layout: a ConstraintLayout root holding two image views and a
 * cycle count text view. inflate creates the tree from R.layout.small_marker_nearest and passes
 * the root to bind. bind collects the three children by ID, so callers can set images and the
 * count through the fields right after creation.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class SmallMarkerNearestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgActiveHubSmall;

  @NonNull
  public final AppCompatImageView imgRideHubSmall;

  @NonNull
  public final AppCompatTextView txtCycleCount;

  /**
   * Private, reached only from bind once all three children have been found.
   */
  private SmallMarkerNearestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgActiveHubSmall, @NonNull AppCompatImageView imgRideHubSmall,
      @NonNull AppCompatTextView txtCycleCount) {
    this.rootView = rootView;
    this.imgActiveHubSmall = imgActiveHubSmall;
    this.imgRideHubSmall = imgRideHubSmall;
    this.txtCycleCount = txtCycleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallMarkerNearestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallMarkerNearestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the marker root itself comes back. If attachToParent is true, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.small_marker_nearest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallMarkerNearestBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. A null result breaks out with id naming the first missing
    // view, in the order imgActiveHubSmall, imgRideHubSmall, txtCycleCount.
    missingId: {
      id = R.id.imgActiveHubSmall;
      AppCompatImageView imgActiveHubSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgActiveHubSmall == null) {
        break missingId;
      }

      id = R.id.imgRideHubSmall;
      AppCompatImageView imgRideHubSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgRideHubSmall == null) {
        break missingId;
      }

      id = R.id.txtCycleCount;
      AppCompatTextView txtCycleCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SmallMarkerNearestBinding((ConstraintLayout) rootView, imgActiveHubSmall,
          imgRideHubSmall, txtCycleCount);
    }
    // Example: if both images exist but txtCycleCount does not, id is R.id.txtCycleCount and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
