/*
 * Binds the confirm-end-ride layout to typed fields. inflate builds the view tree from
 * R.layout.confirm_endride_view, optionally attaches it to a parent, and then hands it to bind.
 * bind looks up five required child views by ID and builds the binding through the private
 * constructor. If any lookup fails, bind throws rather than returning a partly filled binding, so
 * every public field is non-null once an instance exists. The root must be a NestedScrollView,
 * because bind casts it to that type.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ConfirmEndrideViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirmEndRide;

  @NonNull
  public final AppCompatImageView imgEndRideGIF;

  @NonNull
  public final LinearLayoutCompat llGIF;

  @NonNull
  public final AppCompatTextView txtConfirmInfo;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * here is null.
   */
  private ConfirmEndrideViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirmEndRide,
      @NonNull AppCompatImageView imgEndRideGIF, @NonNull LinearLayoutCompat llGIF,
      @NonNull AppCompatTextView txtConfirmInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirmEndRide = btnConfirmEndRide;
    this.imgEndRideGIF = imgEndRideGIF;
    this.llGIF = llGIF;
    this.txtConfirmInfo = txtConfirmInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEndrideViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container, so the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmEndrideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout params for the root; any
    // attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.confirm_endride_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEndrideViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirmEndRide;
      AppCompatButton btnConfirmEndRide = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmEndRide == null) {
        break missingId;
      }

      id = R.id.imgEndRideGIF;
      AppCompatImageView imgEndRideGIF = ViewBindings.findChildViewById(rootView, id);
      if (imgEndRideGIF == null) {
        break missingId;
      }

      id = R.id.llGIF;
      LinearLayoutCompat llGIF = ViewBindings.findChildViewById(rootView, id);
      if (llGIF == null) {
        break missingId;
      }

      id = R.id.txtConfirmInfo;
      AppCompatTextView txtConfirmInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmInfo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new ConfirmEndrideViewBinding((NestedScrollView) rootView, btnCancel,
          btnConfirmEndRide, imgEndRideGIF, llGIF, txtConfirmInfo);
    }
    // Names the first missing view in lookup order, e.g. "Missing required view with ID:
    // in.albeza.mybyk:id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
