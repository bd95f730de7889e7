/*
 * Binds the refund_request_otp_layout, rooted at a LinearLayoutCompat, to twelve typed references:
 * a button, an image, two nested linear layouts, an OTP text view, a scroll view, five text views
 * and a nested OtpOptionBinding for an included sub-layout. Both inflate overloads end in bind.
 * bind checks the children in a fixed order, throws on the first missing id, and calls the
 * constructor only after all lookups have passed. The result is an immutable holder whose getRoot
 * returns the outer layout.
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

public final class RefundRequestOtpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnVerifyRefund;

  @NonNull
  public final ImageView imgCloseRefund;

  @NonNull
  public final LinearLayoutCompat linearTimerRefund;

  @NonNull
  public final LinearLayoutCompat llOTPErrorLayoutRefund;

  /**
   * Holds a binding for a sub-layout instead of a single view; its root is the child found under
   * R.id.otpOption, and its own children are reached through it.
   */
  @NonNull
  public final OtpOptionBinding otpOption;

  @NonNull
  public final OtpTextView otpViewRefund;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView txtOTPErrorRefund;

  @NonNull
  public final AppCompatTextView txtResendInfoRefund;

  @NonNull
  public final AppCompatTextView txtResendTimeRefund;

  @NonNull
  public final AppCompatTextView txtResendTitleRefund;

  private RefundRequestOtpLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnVerifyRefund, @NonNull ImageView imgCloseRefund,
      @NonNull LinearLayoutCompat linearTimerRefund,
      @NonNull LinearLayoutCompat llOTPErrorLayoutRefund, @NonNull OtpOptionBinding otpOption,
      @NonNull OtpTextView otpViewRefund, @NonNull NestedScrollView scrollView2,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView txtOTPErrorRefund,
      @NonNull AppCompatTextView txtResendInfoRefund,
      @NonNull AppCompatTextView txtResendTimeRefund,
      @NonNull AppCompatTextView txtResendTitleRefund) {
    this.rootView = rootView;
    this.btnVerifyRefund = btnVerifyRefund;
    this.imgCloseRefund = imgCloseRefund;
    this.linearTimerRefund = linearTimerRefund;
    this.llOTPErrorLayoutRefund = llOTPErrorLayoutRefund;
    this.otpOption = otpOption;
    this.otpViewRefund = otpViewRefund;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.txtOTPErrorRefund = txtOTPErrorRefund;
    this.txtResendInfoRefund = txtResendInfoRefund;
    this.txtResendTimeRefund = txtResendTimeRefund;
    this.txtResendTitleRefund = txtResendTitleRefund;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundRequestOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundRequestOtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a parent only supplies layout params, and an
    // attachToParent of true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.refund_request_otp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundRequestOtpLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the child that stopped the
    // binding.
    int id;
    missingId: {
      id = R.id.btnVerifyRefund;
      AppCompatButton btnVerifyRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyRefund == null) {
        break missingId;
      }

      id = R.id.imgCloseRefund;
      ImageView imgCloseRefund = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseRefund == null) {
        break missingId;
      }

      id = R.id.linearTimerRefund;
      LinearLayoutCompat linearTimerRefund = ViewBindings.findChildViewById(rootView, id);
      if (linearTimerRefund == null) {
        break missingId;
      }

      id = R.id.llOTPErrorLayoutRefund;
      LinearLayoutCompat llOTPErrorLayoutRefund = ViewBindings.findChildViewById(rootView, id);
      if (llOTPErrorLayoutRefund == null) {
        break missingId;
      }

      id = R.id.otpOption;
      // Fetched as a plain View because only the container is needed at this step; the typed
      // wrapper is built from it next.
      View otpOption = ViewBindings.findChildViewById(rootView, id);
      if (otpOption == null) {
        break missingId;
      }
      // The wrapping runs before the remaining lookups, so anything OtpOptionBinding.bind throws
      // comes ahead of a missing otpViewRefund or any later id.
      OtpOptionBinding binding_otpOption = OtpOptionBinding.bind(otpOption);

      id = R.id.otpViewRefund;
      OtpTextView otpViewRefund = ViewBindings.findChildViewById(rootView, id);
      if (otpViewRefund == null) {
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

      id = R.id.txtOTPErrorRefund;
      AppCompatTextView txtOTPErrorRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtOTPErrorRefund == null) {
        break missingId;
      }

      id = R.id.txtResendInfoRefund;
      AppCompatTextView txtResendInfoRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtResendInfoRefund == null) {
        break missingId;
      }

      id = R.id.txtResendTimeRefund;
      AppCompatTextView txtResendTimeRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTimeRefund == null) {
        break missingId;
      }

      id = R.id.txtResendTitleRefund;
      AppCompatTextView txtResendTitleRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTitleRefund == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only at this point, so a root of another type fails
      // with ClassCastException after all twelve lookups have passed, not before them.
      return new RefundRequestOtpLayoutBinding((LinearLayoutCompat) rootView, btnVerifyRefund,
          imgCloseRefund, linearTimerRefund, llOTPErrorLayoutRefund, binding_otpOption,
          otpViewRefund, scrollView2, textView, txtOTPErrorRefund, txtResendInfoRefund,
          txtResendTimeRefund, txtResendTitleRefund);
    }
    // Example: if txtOTPErrorRefund and txtResendTimeRefund are both absent, the break at
    // txtOTPErrorRefund leaves id on that view, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
