/*
 * Binds the onboarding layout, a ConstraintLayout root holding one required LottieAnimationView.
 * Both inflate overloads inflate the layout and hand the result to bind, which looks up the
 * animation view and either builds the binding or throws a NullPointerException naming the missing
 * ID.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class FragmentOnBoardinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieOnboarding;

  private FragmentOnBoardinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieOnboarding) {
    this.rootView = rootView;
    this.lottieOnboarding = lottieOnboarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boardin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieOnboarding;
      LottieAnimationView lottieOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (lottieOnboarding == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentOnBoardinBinding((ConstraintLayout) rootView, lottieOnboarding);
    }
    // Reached only through the break, with id still set to R.id.lottieOnboarding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
