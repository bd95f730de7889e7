/*
 * Gives typed access to the views of the activity_forgot_password layout: buttons, edit texts,
 * text input containers, image and text views, several LinearLayoutCompat groups, an OtpTextView
 * and two included layouts. inflate builds the tree from that layout and passes its root to bind.
 * bind looks up every required child by id in a fixed order, binds the included header and
 * otpOption layouts through their own binding classes, and passes all results to the private
 * constructor. The first missing id ends bind with a NullPointerException that names it, so no
 * instance is ever built with an absent view. The root must be a LinearLayoutCompat, which getRoot
 * returns.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.aabhasjindal.otptextview.OtpTextView;
import in.albeza.mybyk.R;

/**
 * The constructor is private, so instances come only from bind, and each public field is final and
 * set once there.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnGetOTP;

  @NonNull
  public final AppCompatButton btnVerify;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editPasswordConfirm;

  @NonNull
  public final AppCompatEditText edtForgotNumber;

  /**
   * Binding of the included header layout; its views are reached through this object, since bind
   * only locates the root of the include here.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  /**
   * The four image views and the text views further down are separate fields; bind finds each one
   * by its own id, and none is derived from another.
   */
  @NonNull
  public final ImageView imgCapitalLetter;

  @NonNull
  public final ImageView imgCharacterSize;

  @NonNull
  public final ImageView imgDigitLength;

  @NonNull
  public final ImageView imgSpecialChar;

  /**
   * Material TextInputLayout containers; bind looks these up by their own ids, independently of
   * the edit text fields, so each id must exist in the layout.
   */
  @NonNull
  public final TextInputLayout layoutMobileNo;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutPasswordConfirm;

  /**
   * Each of these groups is found by id like any single view; the children inside a group are
   * bound by their own ids, not through the group.
   */
  @NonNull
  public final LinearLayoutCompat linearOtpViewReset;

  @NonNull
  public final LinearLayoutCompat linearTimer;

  @NonNull
  public final LinearLayoutCompat llConfPassErrorLayout;

  @NonNull
  public final LinearLayoutCompat llErrorOtpLayout;

  @NonNull
  public final LinearLayoutCompat llPassword;

  @NonNull
  public final LinearLayoutCompat llPasswordConfirm;

  @NonNull
  public final LinearLayoutCompat llPasswordErrorLayout;

  /**
   * Binding of the included otpOption layout, built by that class's bind from the view found under
   * this id.
   */
  @NonNull
  public final OtpOptionBinding otpOption;

  /**
   * Widget from the in.aabhasjindal.otptextview library. bind gets it through the same typed
   * lookup, so a view with this id but of another type fails with ClassCastException.
   */
  @NonNull
  public final OtpTextView otpViewReset;

  @NonNull
  public final AppCompatTextView txtCapitalLetter;

  @NonNull
  public final AppCompatTextView txtCharacterSize;

  @NonNull
  public final AppCompatTextView txtConPassError;

  @NonNull
  public final AppCompatTextView txtDigitLength;

  @NonNull
  public final AppCompatTextView txtFPassError;

  @NonNull
  public final AppCompatTextView txtOTPInfo1;

  @NonNull
  public final AppCompatTextView txtOTPInfo2;

  @NonNull
  public final AppCompatTextView txtOtpError;

  @NonNull
  public final AppCompatTextView txtResendInfo;

  @NonNull
  public final AppCompatTextView txtResendTime;

  @NonNull
  public final AppCompatTextView txtResendTitle;

  @NonNull
  public final AppCompatTextView txtSpecialChar;

  /**
   * Only bind calls this, after it has checked every view; the constructor itself stores the
   * references without any check.
   */
  private ActivityForgotPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnGetOTP, @NonNull AppCompatButton btnVerify,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editPasswordConfirm,
      @NonNull AppCompatEditText edtForgotNumber, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull ImageView imgCapitalLetter, @NonNull ImageView imgCharacterSize,
      @NonNull ImageView imgDigitLength, @NonNull ImageView imgSpecialChar,
      @NonNull TextInputLayout layoutMobileNo, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutPasswordConfirm,
      @NonNull LinearLayoutCompat linearOtpViewReset, @NonNull LinearLayoutCompat linearTimer,
      @NonNull LinearLayoutCompat llConfPassErrorLayout,
      @NonNull LinearLayoutCompat llErrorOtpLayout, @NonNull LinearLayoutCompat llPassword,
      @NonNull LinearLayoutCompat llPasswordConfirm,
      @NonNull LinearLayoutCompat llPasswordErrorLayout, @NonNull OtpOptionBinding otpOption,
      @NonNull OtpTextView otpViewReset, @NonNull AppCompatTextView txtCapitalLetter,
      @NonNull AppCompatTextView txtCharacterSize, @NonNull AppCompatTextView txtConPassError,
      @NonNull AppCompatTextView txtDigitLength, @NonNull AppCompatTextView txtFPassError,
      @NonNull AppCompatTextView txtOTPInfo1, @NonNull AppCompatTextView txtOTPInfo2,
      @NonNull AppCompatTextView txtOtpError, @NonNull AppCompatTextView txtResendInfo,
      @NonNull AppCompatTextView txtResendTime, @NonNull AppCompatTextView txtResendTitle,
      @NonNull AppCompatTextView txtSpecialChar) {
    this.rootView = rootView;
    this.btnGetOTP = btnGetOTP;
    this.btnVerify = btnVerify;
    this.editPassword = editPassword;
    this.editPasswordConfirm = editPasswordConfirm;
    this.edtForgotNumber = edtForgotNumber;
    this.headerLayout = headerLayout;
    this.imgCapitalLetter = imgCapitalLetter;
    this.imgCharacterSize = imgCharacterSize;
    this.imgDigitLength = imgDigitLength;
    this.imgSpecialChar = imgSpecialChar;
    this.layoutMobileNo = layoutMobileNo;
    this.layoutPassword = layoutPassword;
    this.layoutPasswordConfirm = layoutPasswordConfirm;
    this.linearOtpViewReset = linearOtpViewReset;
    this.linearTimer = linearTimer;
    this.llConfPassErrorLayout = llConfPassErrorLayout;
    this.llErrorOtpLayout = llErrorOtpLayout;
    this.llPassword = llPassword;
    this.llPasswordConfirm = llPasswordConfirm;
    this.llPasswordErrorLayout = llPasswordErrorLayout;
    this.otpOption = otpOption;
    this.otpViewReset = otpViewReset;
    this.txtCapitalLetter = txtCapitalLetter;
    this.txtCharacterSize = txtCharacterSize;
    this.txtConPassError = txtConPassError;
    this.txtDigitLength = txtDigitLength;
    this.txtFPassError = txtFPassError;
    this.txtOTPInfo1 = txtOTPInfo1;
    this.txtOTPInfo2 = txtOTPInfo2;
    this.txtOtpError = txtOtpError;
    this.txtResendInfo = txtResendInfo;
    this.txtResendTime = txtResendTime;
    this.txtResendTitle = txtResendTitle;
    this.txtSpecialChar = txtSpecialChar;
  }

  /**
   * Returns the LinearLayoutCompat root passed to bind, the top of the inflated tree.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only supplies layout parameters, and
    // the explicit addView below does the attaching, which throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value stays readable after a break.
    int id;
    // The labeled block is the single exit for failures. Each step writes id before its lookup, so
    // a break leaves id equal to the first missing view, and the remaining ids are never examined.
    missingId: {
      id = R.id.btnGetOTP;
      // findChildViewById searches the views below rootView, not rootView itself, and its result
      // is cast to the declared type.
      AppCompatButton btnGetOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOTP == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.editPassword;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPasswordConfirm;
      AppCompatEditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.edtForgotNumber;
      AppCompatEditText edtForgotNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtForgotNumber == null) {
        break missingId;
      }

      // The include is located by the id header_layout. Only the root of the include is checked
      // here; checks on its inner views are left to HeaderLayoutBinding.bind.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Any exception from HeaderLayoutBinding.bind passes straight out of this method, since
      // nothing here catches it.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgCapitalLetter;
      ImageView imgCapitalLetter = ViewBindings.findChildViewById(rootView, id);
      if (imgCapitalLetter == null) {
        break missingId;
      }

      id = R.id.imgCharacterSize;
      ImageView imgCharacterSize = ViewBindings.findChildViewById(rootView, id);
      if (imgCharacterSize == null) {
        break missingId;
      }

      id = R.id.imgDigitLength;
      ImageView imgDigitLength = ViewBindings.findChildViewById(rootView, id);
      if (imgDigitLength == null) {
        break missingId;
      }

      id = R.id.imgSpecialChar;
      ImageView imgSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (imgSpecialChar == null) {
        break missingId;
      }

      id = R.id.layoutMobileNo;
      TextInputLayout layoutMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobileNo == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutPasswordConfirm;
      TextInputLayout layoutPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.linearOtpViewReset;
      LinearLayoutCompat linearOtpViewReset = ViewBindings.findChildViewById(rootView, id);
      if (linearOtpViewReset == null) {
        break missingId;
      }

      id = R.id.linearTimer;
      LinearLayoutCompat linearTimer = ViewBindings.findChildViewById(rootView, id);
      if (linearTimer == null) {
        break missingId;
      }

      id = R.id.llConfPassErrorLayout;
      LinearLayoutCompat llConfPassErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConfPassErrorLayout == null) {
        break missingId;
      }

      id = R.id.llErrorOtpLayout;
      LinearLayoutCompat llErrorOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorOtpLayout == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayoutCompat llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llPasswordConfirm;
      LinearLayoutCompat llPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.llPasswordErrorLayout;
      LinearLayoutCompat llPasswordErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordErrorLayout == null) {
        break missingId;
      }

      // Same pattern as the header: the found view is handed to OtpOptionBinding.bind, and its
      // result is stored in place of the raw view.
      id = R.id.otpOption;
      View otpOption = ViewBindings.findChildViewById(rootView, id);
      if (otpOption == null) {
        break missingId;
      }
      OtpOptionBinding binding_otpOption = OtpOptionBinding.bind(otpOption);

      id = R.id.otpViewReset;
      OtpTextView otpViewReset = ViewBindings.findChildViewById(rootView, id);
      if (otpViewReset == null) {
        break missingId;
      }

      id = R.id.txtCapitalLetter;
      AppCompatTextView txtCapitalLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtCapitalLetter == null) {
        break missingId;
      }

      id = R.id.txtCharacterSize;
      AppCompatTextView txtCharacterSize = ViewBindings.findChildViewById(rootView, id);
      if (txtCharacterSize == null) {
        break missingId;
      }

      id = R.id.txtConPassError;
      AppCompatTextView txtConPassError = ViewBindings.findChildViewById(rootView, id);
      if (txtConPassError == null) {
        break missingId;
      }

      id = R.id.txtDigitLength;
      AppCompatTextView txtDigitLength = ViewBindings.findChildViewById(rootView, id);
      if (txtDigitLength == null) {
        break missingId;
      }

      id = R.id.txtFPassError;
      AppCompatTextView txtFPassError = ViewBindings.findChildViewById(rootView, id);
      if (txtFPassError == null) {
        break missingId;
      }

      id = R.id.txtOTPInfo1;
      AppCompatTextView txtOTPInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtOTPInfo1 == null) {
        break missingId;
      }

      id = R.id.txtOTPInfo2;
      AppCompatTextView txtOTPInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOTPInfo2 == null) {
        break missingId;
      }

      id = R.id.txtOtpError;
      AppCompatTextView txtOtpError = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpError == null) {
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

      // Last lookup; if it passes, no id remains unchecked and control falls through to the
      // constructor call.
      id = R.id.txtSpecialChar;
      AppCompatTextView txtSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialChar == null) {
        break missingId;
      }

      // Reached only after all 34 lookups succeed. The argument order must match the constructor's
      // parameter list exactly, because many neighbouring parameters share a type and a swap would
      // still compile. The root cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new ActivityForgotPasswordBinding((LinearLayoutCompat) rootView, btnGetOTP, btnVerify,
          editPassword, editPasswordConfirm, edtForgotNumber, binding_headerLayout,
          imgCapitalLetter, imgCharacterSize, imgDigitLength, imgSpecialChar, layoutMobileNo,
          layoutPassword, layoutPasswordConfirm, linearOtpViewReset, linearTimer,
          llConfPassErrorLayout, llErrorOtpLayout, llPassword, llPasswordConfirm,
          llPasswordErrorLayout, binding_otpOption, otpViewReset, txtCapitalLetter, txtCharacterSize,
          txtConPassError, txtDigitLength, txtFPassError, txtOTPInfo1, txtOTPInfo2, txtOtpError,
          txtResendInfo, txtResendTime, txtResendTitle, txtSpecialChar);
    }
    // getResourceName turns the saved int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException, not a checked exception, so callers such as inflate get no
    // compile-time warning of it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
