/*
 * Binds the renewal_offer_view layout, rooted at a NestedScrollView, to two buttons, an image view
 * and two text views. Both inflate overloads pass the new root to bind. bind looks up the five
 * children in order and throws with the first missing id's resource name, or else builds an
 * immutable holder whose getRoot returns the scroll view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RenewalOfferViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnLaterRenew;

  @NonNull
  public final AppCompatButton btnRenewNow;

  @NonNull
  public final AppCompatImageView imgOffer;

  @NonNull
  public final AppCompatTextView txtRenewInfo;

  @NonNull
  public final AppCompatTextView txtRenewLabel;

  private RenewalOfferViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnLaterRenew, @NonNull AppCompatButton btnRenewNow,
      @NonNull AppCompatImageView imgOffer, @NonNull AppCompatTextView txtRenewInfo,
      @NonNull AppCompatTextView txtRenewLabel) {
    this.rootView = rootView;
    this.btnLaterRenew = btnLaterRenew;
    this.btnRenewNow = btnRenewNow;
    this.imgOffer = imgOffer;
    this.txtRenewInfo = txtRenewInfo;
    this.txtRenewLabel = txtRenewLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent only supplies layout params;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.renewal_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalOfferViewBinding bind(@NonNull View rootView) {
    // Updated ahead of each lookup, so on a break it still names the child that was missing.
    int id;
    missingId: {
      id = R.id.btnLaterRenew;
      AppCompatButton btnLaterRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnLaterRenew == null) {
        break missingId;
      }

      id = R.id.btnRenewNow;
      AppCompatButton btnRenewNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewNow == null) {
        break missingId;
      }

      id = R.id.imgOffer;
      AppCompatImageView imgOffer = ViewBindings.findChildViewById(rootView, id);
      if (imgOffer == null) {
        break missingId;
      }

      id = R.id.txtRenewInfo;
      AppCompatTextView txtRenewInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewInfo == null) {
        break missingId;
      }

      id = R.id.txtRenewLabel;
      AppCompatTextView txtRenewLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewLabel == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups, so a root of another type throws
      // ClassCastException, not the missing-id exception.
      return new RenewalOfferViewBinding((NestedScrollView) rootView, btnLaterRenew, btnRenewNow,
          imgOffer, txtRenewInfo, txtRenewLabel);
    }
    // Example: if btnRenewNow is absent, the lookups stop there and the message ends with the
    // package:id/btnRenewNow name; imgOffer and the text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
