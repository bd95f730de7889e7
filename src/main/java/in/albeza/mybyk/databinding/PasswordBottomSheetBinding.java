/*
 * Holds typed references to the views of the password_bottom_sheet layout under a
 * LinearLayoutCompat root. The layout includes a password field wrapped in a TextInputLayout, two
 * buttons, an error group and an inner ConstraintLayout. inflate creates the tree and hands it to
 * bind. bind looks up eleven children by id in field order and returns a filled binding only when
 * all are found; otherwise it throws at the first missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.albeza.mybyk.R;

public final class PasswordBottomSheetBinding implements ViewBinding {
  /**
   * The outer view of the layout. It is distinct from rootOtpLayout, which is a child found by id.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnResend;

  @NonNull
  public final AppCompatButton btnSignIn;

  /**
   * The text field itself. layoutPassword is a separate wrapper view from the Material text field
   * library, and both are looked up independently.
   */
  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final LinearLayoutCompat llErrorLayout;

  /**
   * Despite starting with "root", this is an inner container. Its resource id is root_otp_layout,
   * not the binding's root.
   */
  @NonNull
  public final ConstraintLayout rootOtpLayout;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtForgot;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private PasswordBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnResend, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatEditText editPassword, @NonNull ImageView imgClose,
      @NonNull TextInputLayout layoutPassword, @NonNull LinearLayoutCompat llErrorLayout,
      @NonNull ConstraintLayout rootOtpLayout, @NonNull NestedScrollView scrollView2,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView txtError,
      @NonNull AppCompatTextView txtForgot) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSignIn = btnSignIn;
    this.editPassword = editPassword;
    this.imgClose = imgClose;
    this.layoutPassword = layoutPassword;
    this.llErrorLayout = llErrorLayout;
    this.rootOtpLayout = rootOtpLayout;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.txtError = txtError;
    this.txtForgot = txtForgot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Because attachToRoot is false, the inflater returns the
    // layout's root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.password_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the eleven lookups stop at the first null, so only one missing id is ever reported
   * per call.
   */
  @NonNull
  public static PasswordBottomSheetBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, the exception names the missing view.
    int id;
    missingId: {
      id = R.id.btnResend;
      AppCompatButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.editPassword;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      // Found by its own id, independent of editPassword. A layout where the field exists but the
      // wrapper lacks this id still fails here.
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayoutCompat llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      // The resource id is root_otp_layout while the field is rootOtpLayout; both sides must
      // change together.
      id = R.id.root_otp_layout;
      ConstraintLayout rootOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootOtpLayout == null) {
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

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtForgot;
      AppCompatTextView txtForgot = ViewBindings.findChildViewById(rootView, id);
      if (txtForgot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even when
      // every child was found.
      return new PasswordBottomSheetBinding((LinearLayoutCompat) rootView, btnResend, btnSignIn,
          editPassword, imgClose, layoutPassword, llErrorLayout, rootOtpLayout, scrollView2, textView,
          txtError, txtForgot);
    }
    // Reached only through a break, so id holds the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
