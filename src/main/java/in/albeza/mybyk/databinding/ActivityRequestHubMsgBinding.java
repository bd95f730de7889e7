/*
 * Gives the hub-request result screen typed references to its four required views, one of them a
 * Lottie animation view. inflate builds R.layout.activity_request_hub_msg and passes the root to
 * bind. bind confirms each view exists in a fixed order, then the private constructor stores them
 * once.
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

public final class ActivityRequestHubMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot as the ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOkayRequest;

  /**
   * Typed as Lottie's LottieAnimationView, so the layout element under this id must be that class.
   */
  @NonNull
  public final LottieAnimationView requestHubLottieView;

  @NonNull
  public final AppCompatTextView txtSuccessMsg;

  @NonNull
  public final AppCompatTextView txtTitleNote;

  /**
   * Only bind creates instances, so every field is non-null.
   */
  private ActivityRequestHubMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOkayRequest,
      @NonNull LottieAnimationView requestHubLottieView, @NonNull AppCompatTextView txtSuccessMsg,
      @NonNull AppCompatTextView txtTitleNote) {
    this.rootView = rootView;
    this.btnOkayRequest = btnOkayRequest;
    this.requestHubLottieView = requestHubLottieView;
    this.txtSuccessMsg = txtSuccessMsg;
    this.txtTitleNote = txtTitleNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestHubMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's layout_ attributes get no layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestHubMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent after inflation, not by the inflater, so the inflated root
    // rather than the parent reaches bind. Attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_request_hub_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestHubMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Checks stop at the first miss. If requestHubLottieView is absent, id holds
    // R.id.requestHubLottieView at the break, and the two text views are never looked up.
    missingId: {
      id = R.id.btnOkayRequest;
      AppCompatButton btnOkayRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnOkayRequest == null) {
        break missingId;
      }

      id = R.id.requestHubLottieView;
      LottieAnimationView requestHubLottieView = ViewBindings.findChildViewById(rootView, id);
      if (requestHubLottieView == null) {
        break missingId;
      }

      id = R.id.txtSuccessMsg;
      AppCompatTextView txtSuccessMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessMsg == null) {
        break missingId;
      }

      id = R.id.txtTitleNote;
      AppCompatTextView txtTitleNote = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleNote == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRequestHubMsgBinding((ConstraintLayout) rootView, btnOkayRequest,
          requestHubLottieView, txtSuccessMsg, txtTitleNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
