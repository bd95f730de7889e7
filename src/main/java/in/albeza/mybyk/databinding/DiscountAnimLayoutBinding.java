/*
 * Wraps the discount_anim_layout, a ConstraintLayout with an OK button, two Lottie animation views
 * and a message text. inflate builds the tree, optionally attaches it to a parent, and hands it to
 * bind. bind finds btnOk, lottieAnimationView, the celebration animation and txtMsg in that order.
 * It throws on the first one absent, so a returned binding has all four set.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class DiscountAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * This is a second Lottie view, separate from lottieAnimationView; its resource ID is
   * lottieAnimationView_celebration, not the field name.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationViewCelebration;

  @NonNull
  public final AppCompatTextView txtMsg;

  private DiscountAnimLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationViewCelebration,
      @NonNull AppCompatTextView txtMsg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationViewCelebration = lottieAnimationViewCelebration;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discount_anim_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountAnimLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // A search of the layout for the field name will miss this view, because the layout uses the
      // underscore form of the ID.
      id = R.id.lottieAnimationView_celebration;
      LottieAnimationView lottieAnimationViewCelebration = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewCelebration == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException; all four children are non-null at this point.
      return new DiscountAnimLayoutBinding((ConstraintLayout) rootView, btnOk, lottieAnimationView,
          lottieAnimationViewCelebration, txtMsg);
    }
    // For example, a missing celebration view gives "Missing required view with ID:
    // in.albeza.mybyk:id/lottieAnimationView_celebration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
