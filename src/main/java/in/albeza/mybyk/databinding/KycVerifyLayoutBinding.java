/*
 * Gives typed, final access to the views of the kyc_verify_layout resource, so callers need no
 * per-view lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each of the 21 required child views by id and passes them, with the root, to the private
 * constructor. A binding object exists only when every listed view was found; otherwise bind
 * throws before construction. The fields never change after construction, and getRoot returns the
 * same root that bind received.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class KycVerifyLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to LinearLayoutCompat, so binding a root
   * of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view field is set once in the constructor and points into the tree under rootView.
   * Each one holds the view found under the R.id of the same name in bind.
   */
  @NonNull
  public final AppCompatButton btnGetOTP;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final AppCompatButton btnResendOTP;

  @NonNull
  public final AppCompatButton btnVerifyOTP;

  @NonNull
  public final AppCompatEditText edtAadhaarCard;

  @NonNull
  public final AppCompatEditText edtOTP;

  @NonNull
  public final LinearLayoutCompat linearAadhaarEnterView;

  @NonNull
  public final LinearLayoutCompat linearAadhaarView;

  @NonNull
  public final LinearLayoutCompat linearEnterAadhaarClick;

  @NonNull
  public final LinearLayoutCompat linearEnterOTPView;

  @NonNull
  public final LinearLayoutCompat linearTimer;

  @NonNull
  public final LinearLayoutCompat linearVerifiedView;

  @NonNull
  public final LinearLayoutCompat linearVerifyingView;

  @NonNull
  public final LinearLayoutCompat llErrorLayout;

  @NonNull
  public final LinearLayoutCompat llErrorLayoutAadhaar;

  @NonNull
  public final LottieAnimationView lottieViewVerified;

  @NonNull
  public final LottieAnimationView lottieViewVerifying;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtErrorAadhaar;

  @NonNull
  public final AppCompatTextView txtResendTime;

  @NonNull
  public final AppCompatTextView txtResendTitle;

  /**
   * Private, so bind is the only path to an instance, and bind calls it only after every lookup
   * returned non-null. The constructor itself stores references and checks nothing.
   */
  private KycVerifyLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnGetOTP, @NonNull AppCompatButton btnGotIt,
      @NonNull AppCompatButton btnResendOTP, @NonNull AppCompatButton btnVerifyOTP,
      @NonNull AppCompatEditText edtAadhaarCard, @NonNull AppCompatEditText edtOTP,
      @NonNull LinearLayoutCompat linearAadhaarEnterView,
      @NonNull LinearLayoutCompat linearAadhaarView,
      @NonNull LinearLayoutCompat linearEnterAadhaarClick,
      @NonNull LinearLayoutCompat linearEnterOTPView, @NonNull LinearLayoutCompat linearTimer,
      @NonNull LinearLayoutCompat linearVerifiedView,
      @NonNull LinearLayoutCompat linearVerifyingView, @NonNull LinearLayoutCompat llErrorLayout,
      @NonNull LinearLayoutCompat llErrorLayoutAadhaar,
      @NonNull LottieAnimationView lottieViewVerified,
      @NonNull LottieAnimationView lottieViewVerifying, @NonNull AppCompatTextView txtError,
      @NonNull AppCompatTextView txtErrorAadhaar, @NonNull AppCompatTextView txtResendTime,
      @NonNull AppCompatTextView txtResendTitle) {
    this.rootView = rootView;
    this.btnGetOTP = btnGetOTP;
    this.btnGotIt = btnGotIt;
    this.btnResendOTP = btnResendOTP;
    this.btnVerifyOTP = btnVerifyOTP;
    this.edtAadhaarCard = edtAadhaarCard;
    this.edtOTP = edtOTP;
    this.linearAadhaarEnterView = linearAadhaarEnterView;
    this.linearAadhaarView = linearAadhaarView;
    this.linearEnterAadhaarClick = linearEnterAadhaarClick;
    this.linearEnterOTPView = linearEnterOTPView;
    this.linearTimer = linearTimer;
    this.linearVerifiedView = linearVerifiedView;
    this.linearVerifyingView = linearVerifyingView;
    this.llErrorLayout = llErrorLayout;
    this.llErrorLayoutAadhaar = llErrorLayoutAadhaar;
    this.lottieViewVerified = lottieViewVerified;
    this.lottieViewVerifying = lottieViewVerifying;
    this.txtError = txtError;
    this.txtErrorAadhaar = txtErrorAadhaar;
    this.txtResendTime = txtResendTime;
    this.txtResendTitle = txtResendTitle;
  }

  /**
   * Returns the stored root, typed as LinearLayoutCompat rather than View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static KycVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes the inflater return the layout's own root rather than the
    // parent. A non-null parent still supplies layout params for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.kyc_verify_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in a fixed order and either returns a full binding
   * or throws. rootView must be the layout's LinearLayoutCompat root.
   */
  @NonNull
  public static KycVerifyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing id. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      // Checks run in this order, so when several views are absent only the first in the sequence
      // is reported. For example, if btnGetOTP is present but btnGotIt and edtOTP are missing, the
      // exception names btnGotIt.
      id = R.id.btnGetOTP;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches, which is the only failure checked for each view.
      AppCompatButton btnGetOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOTP == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      AppCompatButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.btnResendOTP;
      AppCompatButton btnResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOTP == null) {
        break missingId;
      }

      id = R.id.btnVerifyOTP;
      AppCompatButton btnVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOTP == null) {
        break missingId;
      }

      id = R.id.edtAadhaarCard;
      AppCompatEditText edtAadhaarCard = ViewBindings.findChildViewById(rootView, id);
      if (edtAadhaarCard == null) {
        break missingId;
      }

      id = R.id.edtOTP;
      AppCompatEditText edtOTP = ViewBindings.findChildViewById(rootView, id);
      if (edtOTP == null) {
        break missingId;
      }

      id = R.id.linearAadhaarEnterView;
      LinearLayoutCompat linearAadhaarEnterView = ViewBindings.findChildViewById(rootView, id);
      if (linearAadhaarEnterView == null) {
        break missingId;
      }

      id = R.id.linearAadhaarView;
      LinearLayoutCompat linearAadhaarView = ViewBindings.findChildViewById(rootView, id);
      if (linearAadhaarView == null) {
        break missingId;
      }

      id = R.id.linearEnterAadhaarClick;
      LinearLayoutCompat linearEnterAadhaarClick = ViewBindings.findChildViewById(rootView, id);
      if (linearEnterAadhaarClick == null) {
        break missingId;
      }

      id = R.id.linearEnterOTPView;
      LinearLayoutCompat linearEnterOTPView = ViewBindings.findChildViewById(rootView, id);
      if (linearEnterOTPView == null) {
        break missingId;
      }

      id = R.id.linearTimer;
      LinearLayoutCompat linearTimer = ViewBindings.findChildViewById(rootView, id);
      if (linearTimer == null) {
        break missingId;
      }

      id = R.id.linearVerifiedView;
      LinearLayoutCompat linearVerifiedView = ViewBindings.findChildViewById(rootView, id);
      if (linearVerifiedView == null) {
        break missingId;
      }

      id = R.id.linearVerifyingView;
      LinearLayoutCompat linearVerifyingView = ViewBindings.findChildViewById(rootView, id);
      if (linearVerifyingView == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayoutCompat llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.llErrorLayoutAadhaar;
      LinearLayoutCompat llErrorLayoutAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayoutAadhaar == null) {
        break missingId;
      }

      id = R.id.lottieViewVerified;
      LottieAnimationView lottieViewVerified = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewVerified == null) {
        break missingId;
      }

      id = R.id.lottieViewVerifying;
      LottieAnimationView lottieViewVerifying = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewVerifying == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtErrorAadhaar;
      AppCompatTextView txtErrorAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorAadhaar == null) {
        break missingId;
      }

      id = R.id.txtResendTime;
      AppCompatTextView txtResendTime = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTime == null) {
        break missingId;
      }

      id = R.id.txtResendTitle;
      AppCompatTextView txtResendTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even after all
      // children were found.
      return new KycVerifyLayoutBinding((LinearLayoutCompat) rootView, btnGetOTP, btnGotIt,
          btnResendOTP, btnVerifyOTP, edtAadhaarCard, edtOTP, linearAadhaarEnterView,
          linearAadhaarView, linearEnterAadhaarClick, linearEnterOTPView, linearTimer,
          linearVerifiedView, linearVerifyingView, llErrorLayout, llErrorLayoutAadhaar,
          lottieViewVerified, lottieViewVerifying, txtError, txtErrorAadhaar, txtResendTime,
          txtResendTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. The local variable reuses the label's name, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
