/*
 * Wraps the dialog_loader_subscription layout: a ConstraintLayout with a nested text container, a
 * Lottie animation, a StepsView, and two text views for a process name and description. inflate
 * builds the tree and may attach it to a parent, then bind resolves the five children in a fixed
 * order. Lookup stops at the first null and bind throws, naming that view, so callers never
 * receive a binding with missing fields. DialogLoaderSubscriptionSuccessBinding has the same field
 * set but reads a different layout.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.anton46.stepsview.StepsView;

import in.albeza.mybyk.R;

public final class DialogLoaderSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID under the root, this is a ConstraintLayout separate from rootView.
   */
  @NonNull
  public final ConstraintLayout cnTextFiled;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * StepsView comes from the com.anton46.stepsview library; this class only looks it up and stores
   * it.
   */
  @NonNull
  public final StepsView stepView;

  @NonNull
  public final TextView txtProcessDescription;

  @NonNull
  public final TextView txtProcessName;

  private DialogLoaderSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cnTextFiled, @NonNull LottieAnimationView lottieView,
      @NonNull StepsView stepView, @NonNull TextView txtProcessDescription,
      @NonNull TextView txtProcessName) {
    this.rootView = rootView;
    this.cnTextFiled = cnTextFiled;
    this.lottieView = lottieView;
    this.stepView = stepView;
    this.txtProcessDescription = txtProcessDescription;
    this.txtProcessName = txtProcessName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoaderSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoaderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true, the addView call below
    // must receive a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loader_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoaderSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cnTextFiled;
      ConstraintLayout cnTextFiled = ViewBindings.findChildViewById(rootView, id);
      if (cnTextFiled == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.stepView;
      StepsView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.txtProcessDescription;
      TextView txtProcessDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessDescription == null) {
        break missingId;
      }

      id = R.id.txtProcessName;
      TextView txtProcessName = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessName == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; the root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new DialogLoaderSubscriptionBinding((ConstraintLayout) rootView, cnTextFiled,
          lottieView, stepView, txtProcessDescription, txtProcessName);
    }
    // For example, a missing stepView gives "Missing required view with ID:
    // in.albeza.mybyk:id/stepView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
