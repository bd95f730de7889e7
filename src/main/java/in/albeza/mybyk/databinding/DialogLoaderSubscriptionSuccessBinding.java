/*
 * Wraps the dialog_loader_subscription_success layout, which has the same five children as the
 * non-success subscription loader: a text container, a Lottie animation, a StepsView, and process
 * name and description texts. inflate creates the tree from that layout, attaches it only if
 * asked, and passes it to bind. bind checks each ID in turn and either returns a fully populated
 * binding or throws, naming the first view not found.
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

public final class DialogLoaderSubscriptionSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cnTextFiled;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final StepsView stepView;

  @NonNull
  public final TextView txtProcessDescription;

  @NonNull
  public final TextView txtProcessName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogLoaderSubscriptionSuccessBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogLoaderSubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoaderSubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource differs from the one in DialogLoaderSubscriptionBinding, but the IDs
    // looked up below are the same, so this layout must also define all five of them.
    View root = inflater.inflate(R.layout.dialog_loader_subscription_success, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoaderSubscriptionSuccessBinding bind(@NonNull View rootView) {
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

      // The cast assumes the success layout's root is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogLoaderSubscriptionSuccessBinding((ConstraintLayout) rootView, cnTextFiled,
          lottieView, stepView, txtProcessDescription, txtProcessName);
    }
    // For example, a missing txtProcessName gives "Missing required view with ID:
    // in.albeza.mybyk:id/txtProcessName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
