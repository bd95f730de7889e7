/*
 * Holds typed references to the views of the otp_bottom_sheet layout under a LinearLayoutCompat
 * root, including a nested group bound through OtpOptionBinding. inflate creates the tree and
 * hands it to bind. bind resolves twelve children in a fixed order. When it reaches the otpOption
 * container, it delegates to OtpOptionBinding.bind, so that group's own views are checked before
 * the remaining lookups here. The first missing id ends the search with an exception; otherwise
 * every reference is stored in a new instance.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.aabhasjindal.otptextview.OtpTextView;
import in.albeza.mybyk.R;

public final class OtpBottomSheetBinding implements ViewBinding {
  /**
   * The layout's top view, reached by getRoot rather than by an id lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnVerify;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayoutCompat linearTimer;

  @NonNull
  public final LinearLayoutCompat llOTPErrorLayout;

  /**
   * Not a single view but a whole binding for the included group. Its views are reached as
   * otpOption.someField, and its root is the view found under R.id.otpOption.
   */
  @NonNull
  public final OtpOptionBinding otpOption;

  /**
   * A view type from the otptextview library, found like the others by id.
   */
  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView txtOTPError;

  @NonNull
  public final AppCompatTextView txtResendInfo;

  @NonNull
  public final AppCompatTextView txtResendTime;

  @NonNull
  public final AppCompatTextView txtResendTitle;

  /**
   * Private; only bind calls it, after every argument has been found and the nested group has been
   * bound.
   */
  private OtpBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnVerify, @NonNull ImageView imgClose,
      @NonNull LinearLayoutCompat linearTimer, @NonNull LinearLayoutCompat llOTPErrorLayout,
      @NonNull OtpOptionBinding otpOption, @NonNull OtpTextView otpView,
      @NonNull NestedScrollView scrollView2, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView txtOTPError, @NonNull AppCompatTextView txtResendInfo,
      @NonNull AppCompatTextView txtResendTime, @NonNull AppCompatTextView txtResendTitle) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.imgClose = imgClose;
    this.linearTimer = linearTimer;
    this.llOTPErrorLayout = llOTPErrorLayout;
    this.otpOption = otpOption;
    this.otpView = otpView;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.txtOTPError = txtOTPError;
    this.txtResendInfo = txtResendInfo;
    this.txtResendTime = txtResendTime;
    this.txtResendTitle = txtResendTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent yields correct layout params, while false keeps the returned view the
    // layout's own root; attaching happens separately.
    View root = inflater.inflate(R.layout.otp_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already-inflated otp_bottom_sheet tree. It fails on the first absent view rather than
   * collecting every missing id.
   */
  @NonNull
  public static OtpBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the message after a break names the view that was absent.
    int id;
    missingId: {
      id = R.id.btnVerify;
      AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.linearTimer;
      LinearLayoutCompat linearTimer = ViewBindings.findChildViewById(rootView, id);
      if (linearTimer == null) {
        break missingId;
      }

      id = R.id.llOTPErrorLayout;
      LinearLayoutCompat llOTPErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOTPErrorLayout == null) {
        break missingId;
      }

      id = R.id.otpOption;
      // Found as a plain View because only its id matters here; its children are resolved by the
      // nested bind call.
      View otpOption = ViewBindings.findChildViewById(rootView, id);
      if (otpOption == null) {
        break missingId;
      }
      // OtpOptionBinding.bind can throw its own exception for ids missing inside the included
      // group. That exception propagates from here before the lookups below run.
      OtpOptionBinding binding_otpOption = OtpOptionBinding.bind(otpOption);

      // The resource id is otp_view while the field is otpView; renaming either side means
      // updating this lookup.
      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtOTPError;
      AppCompatTextView txtOTPError = ViewBindings.findChildViewById(rootView, id);
      if (txtOTPError == null) {
        break missingId;
      }

      id = R.id.txtResendInfo;
      AppCompatTextView txtResendInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtResendInfo == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new OtpBottomSheetBinding((LinearLayoutCompat) rootView, btnVerify, imgClose,
          linearTimer, llOTPErrorLayout, binding_otpOption, otpView, scrollView2, textView,
          txtOTPError, txtResendInfo, txtResendTime, txtResendTitle);
    }
    // Reached only through a break, so id is the first view, in the order above, that
    // findChildViewById returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
