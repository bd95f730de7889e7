/*
 * Wraps the discard_trip_layout, a ConstraintLayout holding an image, two text views, and cancel
 * and confirm buttons. inflate builds the tree and can attach it, then bind resolves each child by
 * resource ID in field order and constructs the binding. A missing child aborts binding with a
 * NullPointerException naming its ID, so every public field is set whenever an instance exists.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class DiscardTripLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names match the layout IDs as they stand, so appCompatImageView16 is looked up as
   * R.id.appCompatImageView16.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView16;

  @NonNull
  public final AppCompatTextView appCompatTextView31;

  @NonNull
  public final AppCompatTextView appCompatTextView32;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnYesSure;

  private DiscardTripLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView16,
      @NonNull AppCompatTextView appCompatTextView31, @NonNull AppCompatTextView appCompatTextView32,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnYesSure) {
    this.rootView = rootView;
    this.appCompatImageView16 = appCompatImageView16;
    this.appCompatTextView31 = appCompatTextView31;
    this.appCompatTextView32 = appCompatTextView32;
    this.btnCancel = btnCancel;
    this.btnYesSure = btnYesSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscardTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscardTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching is done separately below and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.discard_trip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscardTripLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one is
      // reported, starting with appCompatImageView16.
      id = R.id.appCompatImageView16;
      AppCompatImageView appCompatImageView16 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView16 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView31;
      AppCompatTextView appCompatTextView31 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView31 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView32;
      AppCompatTextView appCompatTextView32 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView32 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnYesSure;
      AppCompatButton btnYesSure = ViewBindings.findChildViewById(rootView, id);
      if (btnYesSure == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new DiscardTripLayoutBinding((ConstraintLayout) rootView, appCompatImageView16,
          appCompatTextView31, appCompatTextView32, btnCancel, btnYesSure);
    }
    // For example, a missing btnYesSure gives "Missing required view with ID:
    // in.albeza.mybyk:id/btnYesSure".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
