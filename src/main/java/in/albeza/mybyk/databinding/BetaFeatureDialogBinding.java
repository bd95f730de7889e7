/*
 * Binds the beta_feature_dialog layout: one image view, two text views and one button under a
 * ConstraintLayout root. Inflation and direct binding both end in bind. bind checks the four
 * children in declaration order and constructs the object only when all are present; otherwise it
 * throws with the resource name of the first absent one.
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

public final class BetaFeatureDialogBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView6;

  @NonNull
  public final AppCompatTextView appCompatTextView18;

  @NonNull
  public final AppCompatTextView appCompatTextView22;

  /**
   * The fields are public and final, so callers read the views directly but cannot swap them after
   * binding.
   */
  @NonNull
  public final AppCompatButton btnOkBeta;

  private BetaFeatureDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView6,
      @NonNull AppCompatTextView appCompatTextView18,
      @NonNull AppCompatTextView appCompatTextView22, @NonNull AppCompatButton btnOkBeta) {
    this.rootView = rootView;
    this.appCompatImageView6 = appCompatImageView6;
    this.appCompatTextView18 = appCompatTextView18;
    this.appCompatTextView22 = appCompatTextView22;
    this.btnOkBeta = btnOkBeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no layout params, and the
   * caller must add the view to a container itself.
   */
  @NonNull
  public static BetaFeatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetaFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; addView below does the attaching, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.beta_feature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetaFeatureDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appCompatImageView6;
      // findChildViewById searches the descendants of rootView, not rootView itself, so this id
      // must sit on a child.
      AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView18;
      AppCompatTextView appCompatTextView18 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView18 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView22;
      AppCompatTextView appCompatTextView22 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView22 == null) {
        break missingId;
      }

      id = R.id.btnOkBeta;
      AppCompatButton btnOkBeta = ViewBindings.findChildViewById(rootView, id);
      if (btnOkBeta == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded. The cast requires the inflated root to
      // be a ConstraintLayout.
      return new BetaFeatureDialogBinding((ConstraintLayout) rootView, appCompatImageView6,
          appCompatTextView18, appCompatTextView22, btnOkBeta);
    }
    // The resource name is the full form, for example "in.albeza.mybyk:id/btnOkBeta", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
