/*
 * Wraps the cycling_loader layout, a ConstraintLayout holding a Lottie animation and an info text.
 * inflate builds the tree and optionally attaches it, then bind checks lottieView and tvInfo in
 * that order. bind throws, naming the first view that is missing. The root is stored twice, as
 * rootView and as clLoader, so both fields point at the same view.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class CyclingLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up by ID; bind fills it with the root, so hiding or styling clLoader
   * affects the whole inflated tree.
   */
  @NonNull
  public final ConstraintLayout clLoader;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvInfo;

  private CyclingLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoader, @NonNull LottieAnimationView lottieView,
      @NonNull AppCompatTextView tvInfo) {
    this.rootView = rootView;
    this.clLoader = clLoader;
    this.lottieView = lottieView;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyclingLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyclingLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params. Attaching is done by the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cycling_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyclingLoaderBinding bind(@NonNull View rootView) {
    // The root view itself is the clLoader layout.
    ConstraintLayout clLoader = (ConstraintLayout) rootView;

    // Holds the ID being checked, so after a break it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new CyclingLoaderBinding((ConstraintLayout) rootView, clLoader, lottieView, tvInfo);
    }
    // For example, a missing tvInfo gives "Missing required view with ID:
    // in.albeza.mybyk:id/tvInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
