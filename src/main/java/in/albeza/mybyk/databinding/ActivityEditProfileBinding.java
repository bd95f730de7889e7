/*
 * Binds the views of the edit-profile layout to typed final fields, so callers reach each widget
 * without doing their own id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_edit_profile and hands its root to bind. bind looks up every required child by
 * id, wraps the three included layouts in their own binding objects and passes everything to the
 * private constructor. The constructor only stores references, so an instance exists only after
 * every lookup has succeeded. If any id is absent, bind builds nothing and throws a
 * NullPointerException that names the resource of the first missing view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the view it receives to
   * this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final AppCompatButton btnUpdateProfile;

  @NonNull
  public final AppCompatEditText editEmailId;

  @NonNull
  public final AppCompatEditText editEmeBloodGrp;

  @NonNull
  public final AppCompatEditText editEmeNumber;

  @NonNull
  public final AppCompatEditText editLName;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editNumber;

  /**
   * Holds a binding object for the included header rather than a raw View. bind creates it with
   * HeaderLayoutBinding.bind on the view found under the header_layout id.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  /**
   * bind's generic lookup assigns straight to this CircleImageView type, so the layout must
   * declare that class for the imgProfile id.
   */
  @NonNull
  public final CircleImageView imgProfile;

  /**
   * Nested binding that EmptyLayoutBinding.bind builds from the view with id layoutEmptyProfile.
   */
  @NonNull
  public final EmptyLayoutBinding layoutEmptyProfile;

  /**
   * Nested binding that InternetEmptyBinding.bind builds from the view with id
   * layoutInternetProfile.
   */
  @NonNull
  public final InternetEmptyBinding layoutInternetProfile;

  @NonNull
  public final LinearLayoutCompat linearEmailError;

  @NonNull
  public final LinearLayoutCompat linearFNameError;

  @NonNull
  public final LinearLayoutCompat linearLNameError;

  @NonNull
  public final LinearLayoutCompat llBGErrorLayout;

  @NonNull
  public final LinearLayoutCompat llCnErrorLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView txtBGError;

  @NonNull
  public final AppCompatTextView txtCNError;

  @NonNull
  public final AppCompatTextView txtContactDetail;

  @NonNull
  public final AppCompatTextView txtEditProfileImage;

  @NonNull
  public final AppCompatTextView txtEmailError;

  @NonNull
  public final AppCompatTextView txtEmailId;

  @NonNull
  public final AppCompatTextView txtEmeBloodGrp;

  @NonNull
  public final AppCompatTextView txtEmeContactNum;

  @NonNull
  public final AppCompatTextView txtEmergencyDetail;

  @NonNull
  public final AppCompatTextView txtFNameError;

  @NonNull
  public final TextInputLayout txtInputEmail;

  @NonNull
  public final TextInputLayout txtInputEmeBloodGrp;

  @NonNull
  public final TextInputLayout txtInputEmeNumber;

  @NonNull
  public final TextInputLayout txtInputFName;

  @NonNull
  public final TextInputLayout txtInputLName;

  @NonNull
  public final TextInputLayout txtInputNumber;

  @NonNull
  public final AppCompatTextView txtLError;

  @NonNull
  public final AppCompatTextView txtLName;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtNumber;

  /**
   * Private, so instances come only from bind, which passes only non-null lookup results. Each
   * argument goes into the field of the same name, and the constructor does no checks of its own.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnDeleteAccount, @NonNull AppCompatButton btnUpdateProfile,
      @NonNull AppCompatEditText editEmailId, @NonNull AppCompatEditText editEmeBloodGrp,
      @NonNull AppCompatEditText editEmeNumber, @NonNull AppCompatEditText editLName,
      @NonNull AppCompatEditText editName, @NonNull AppCompatEditText editNumber,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull CircleImageView imgProfile,
      @NonNull EmptyLayoutBinding layoutEmptyProfile,
      @NonNull InternetEmptyBinding layoutInternetProfile,
      @NonNull LinearLayoutCompat linearEmailError, @NonNull LinearLayoutCompat linearFNameError,
      @NonNull LinearLayoutCompat linearLNameError, @NonNull LinearLayoutCompat llBGErrorLayout,
      @NonNull LinearLayoutCompat llCnErrorLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatTextView txtBGError, @NonNull AppCompatTextView txtCNError,
      @NonNull AppCompatTextView txtContactDetail, @NonNull AppCompatTextView txtEditProfileImage,
      @NonNull AppCompatTextView txtEmailError, @NonNull AppCompatTextView txtEmailId,
      @NonNull AppCompatTextView txtEmeBloodGrp, @NonNull AppCompatTextView txtEmeContactNum,
      @NonNull AppCompatTextView txtEmergencyDetail, @NonNull AppCompatTextView txtFNameError,
      @NonNull TextInputLayout txtInputEmail, @NonNull TextInputLayout txtInputEmeBloodGrp,
      @NonNull TextInputLayout txtInputEmeNumber, @NonNull TextInputLayout txtInputFName,
      @NonNull TextInputLayout txtInputLName, @NonNull TextInputLayout txtInputNumber,
      @NonNull AppCompatTextView txtLError, @NonNull AppCompatTextView txtLName,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtNumber) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnUpdateProfile = btnUpdateProfile;
    this.editEmailId = editEmailId;
    this.editEmeBloodGrp = editEmeBloodGrp;
    this.editEmeNumber = editEmeNumber;
    this.editLName = editLName;
    this.editName = editName;
    this.editNumber = editNumber;
    this.headerLayout = headerLayout;
    this.imgProfile = imgProfile;
    this.layoutEmptyProfile = layoutEmptyProfile;
    this.layoutInternetProfile = layoutInternetProfile;
    this.linearEmailError = linearEmailError;
    this.linearFNameError = linearFNameError;
    this.linearLNameError = linearLNameError;
    this.llBGErrorLayout = llBGErrorLayout;
    this.llCnErrorLayout = llCnErrorLayout;
    this.nestedScrollView = nestedScrollView;
    this.txtBGError = txtBGError;
    this.txtCNError = txtCNError;
    this.txtContactDetail = txtContactDetail;
    this.txtEditProfileImage = txtEditProfileImage;
    this.txtEmailError = txtEmailError;
    this.txtEmailId = txtEmailId;
    this.txtEmeBloodGrp = txtEmeBloodGrp;
    this.txtEmeContactNum = txtEmeContactNum;
    this.txtEmergencyDetail = txtEmergencyDetail;
    this.txtFNameError = txtFNameError;
    this.txtInputEmail = txtInputEmail;
    this.txtInputEmeBloodGrp = txtInputEmeBloodGrp;
    this.txtInputEmeNumber = txtInputEmeNumber;
    this.txtInputFName = txtInputFName;
    this.txtInputLName = txtInputLName;
    this.txtInputNumber = txtInputNumber;
    this.txtLError = txtLError;
    this.txtLName = txtLName;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout root itself. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Attaching is done by hand instead. parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes only once the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Works on any existing tree, not only one from inflate. rootView must be a LinearLayoutCompat,
   * because the final constructor call casts it, and every required id must resolve below it.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is set before each one. So if both editName and txtNumber
    // were absent, the break after editName leaves id holding editName's id, and that is the one
    // reported.
    missingId: {
      id = R.id.btnDeleteAccount;
      // findChildViewById returns null when no view with this id lies below rootView. Its generic
      // result is assigned directly to AppCompatButton, so a view of another class under this id
      // fails with a ClassCastException here, not with the missing-view message.
      AppCompatButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnUpdateProfile;
      AppCompatButton btnUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateProfile == null) {
        break missingId;
      }

      id = R.id.editEmailId;
      AppCompatEditText editEmailId = ViewBindings.findChildViewById(rootView, id);
      if (editEmailId == null) {
        break missingId;
      }

      id = R.id.editEmeBloodGrp;
      AppCompatEditText editEmeBloodGrp = ViewBindings.findChildViewById(rootView, id);
      if (editEmeBloodGrp == null) {
        break missingId;
      }

      id = R.id.editEmeNumber;
      AppCompatEditText editEmeNumber = ViewBindings.findChildViewById(rootView, id);
      if (editEmeNumber == null) {
        break missingId;
      }

      id = R.id.editLName;
      AppCompatEditText editLName = ViewBindings.findChildViewById(rootView, id);
      if (editLName == null) {
        break missingId;
      }

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNumber;
      AppCompatEditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      // Included layouts are first found as a plain View and only then bound, so a missing include
      // is reported through this block's message.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binding of the include's own children is delegated to HeaderLayoutBinding.bind; any
      // exception thrown there propagates straight out of this method.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgProfile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutEmptyProfile;
      View layoutEmptyProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyProfile == null) {
        break missingId;
      }
      // Same pattern as the header: the found view becomes the root passed to
      // EmptyLayoutBinding.bind.
      EmptyLayoutBinding binding_layoutEmptyProfile = EmptyLayoutBinding.bind(layoutEmptyProfile);

      id = R.id.layoutInternetProfile;
      View layoutInternetProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutInternetProfile == null) {
        break missingId;
      }
      // The layoutInternetProfile include is bound the same way, through
      // InternetEmptyBinding.bind.
      InternetEmptyBinding binding_layoutInternetProfile = InternetEmptyBinding.bind(layoutInternetProfile);

      id = R.id.linearEmailError;
      LinearLayoutCompat linearEmailError = ViewBindings.findChildViewById(rootView, id);
      if (linearEmailError == null) {
        break missingId;
      }

      id = R.id.linearFNameError;
      LinearLayoutCompat linearFNameError = ViewBindings.findChildViewById(rootView, id);
      if (linearFNameError == null) {
        break missingId;
      }

      id = R.id.linearLNameError;
      LinearLayoutCompat linearLNameError = ViewBindings.findChildViewById(rootView, id);
      if (linearLNameError == null) {
        break missingId;
      }

      id = R.id.llBGErrorLayout;
      LinearLayoutCompat llBGErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBGErrorLayout == null) {
        break missingId;
      }

      id = R.id.llCnErrorLayout;
      LinearLayoutCompat llCnErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCnErrorLayout == null) {
        break missingId;
      }

      // Later lookups still search from rootView, not from inside nestedScrollView, and
      // findChildViewById searches all descendants, so views nested in the scroll view are found
      // by the same call.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.txtBGError;
      AppCompatTextView txtBGError = ViewBindings.findChildViewById(rootView, id);
      if (txtBGError == null) {
        break missingId;
      }

      id = R.id.txtCNError;
      AppCompatTextView txtCNError = ViewBindings.findChildViewById(rootView, id);
      if (txtCNError == null) {
        break missingId;
      }

      id = R.id.txtContactDetail;
      AppCompatTextView txtContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtContactDetail == null) {
        break missingId;
      }

      id = R.id.txtEditProfileImage;
      AppCompatTextView txtEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (txtEditProfileImage == null) {
        break missingId;
      }

      id = R.id.txtEmailError;
      AppCompatTextView txtEmailError = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailError == null) {
        break missingId;
      }

      id = R.id.txtEmailId;
      AppCompatTextView txtEmailId = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailId == null) {
        break missingId;
      }

      id = R.id.txtEmeBloodGrp;
      AppCompatTextView txtEmeBloodGrp = ViewBindings.findChildViewById(rootView, id);
      if (txtEmeBloodGrp == null) {
        break missingId;
      }

      id = R.id.txtEmeContactNum;
      AppCompatTextView txtEmeContactNum = ViewBindings.findChildViewById(rootView, id);
      if (txtEmeContactNum == null) {
        break missingId;
      }

      id = R.id.txtEmergencyDetail;
      AppCompatTextView txtEmergencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyDetail == null) {
        break missingId;
      }

      id = R.id.txtFNameError;
      AppCompatTextView txtFNameError = ViewBindings.findChildViewById(rootView, id);
      if (txtFNameError == null) {
        break missingId;
      }

      id = R.id.txtInputEmail;
      TextInputLayout txtInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmail == null) {
        break missingId;
      }

      id = R.id.txtInputEmeBloodGrp;
      TextInputLayout txtInputEmeBloodGrp = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmeBloodGrp == null) {
        break missingId;
      }

      id = R.id.txtInputEmeNumber;
      TextInputLayout txtInputEmeNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmeNumber == null) {
        break missingId;
      }

      id = R.id.txtInputFName;
      TextInputLayout txtInputFName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputFName == null) {
        break missingId;
      }

      id = R.id.txtInputLName;
      TextInputLayout txtInputLName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLName == null) {
        break missingId;
      }

      id = R.id.txtInputNumber;
      TextInputLayout txtInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtInputNumber == null) {
        break missingId;
      }

      id = R.id.txtLError;
      AppCompatTextView txtLError = ViewBindings.findChildViewById(rootView, id);
      if (txtLError == null) {
        break missingId;
      }

      id = R.id.txtLName;
      AppCompatTextView txtLName = ViewBindings.findChildViewById(rootView, id);
      if (txtLName == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      AppCompatTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. It passes the three nested
      // bindings rather than their raw views, and the cast of rootView throws ClassCastException
      // if the layout root is not a LinearLayoutCompat.
      return new ActivityEditProfileBinding((LinearLayoutCompat) rootView, btnDeleteAccount,
          btnUpdateProfile, editEmailId, editEmeBloodGrp, editEmeNumber, editLName, editName,
          editNumber, binding_headerLayout, imgProfile, binding_layoutEmptyProfile,
          binding_layoutInternetProfile, linearEmailError, linearFNameError, linearLNameError,
          llBGErrorLayout, llCnErrorLayout, nestedScrollView, txtBGError, txtCNError,
          txtContactDetail, txtEditProfileImage, txtEmailError, txtEmailId, txtEmeBloodGrp,
          txtEmeContactNum, txtEmergencyDetail, txtFNameError, txtInputEmail, txtInputEmeBloodGrp,
          txtInputEmeNumber, txtInputFName, txtInputLName, txtInputNumber, txtLError, txtLName,
          txtName, txtNumber);
    }
    // Reached only after a break, since the success path returns inside the block. It turns the
    // numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    // The message ends with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
