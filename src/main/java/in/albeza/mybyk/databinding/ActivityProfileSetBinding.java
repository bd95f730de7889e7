/*
 * Binds the activity_profile_set layout to typed, final fields so callers read views directly
 * instead of looking them up by ID. inflate builds the view tree from the layout resource,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up each required child
 * by ID in a fixed order, wraps the header view in a HeaderLayoutBinding, and builds an instance
 * only when every lookup succeeds. The first ID that cannot be found stops the lookups and throws
 * NullPointerException naming that ID. The private constructor sets all fields once, so an
 * instance always refers to exactly one view tree.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.albeza.mybyk.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every public field therefore points into the tree rooted at getRoot().
 */
public final class ActivityProfileSetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayoutCompat because bind
   * casts the root view to that class before constructing.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public view field is non-null once an object exists, because bind returns only after the
   * lookup for each one has succeeded.
   */
  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final AppCompatCheckBox checkboxTerm;

  @NonNull
  public final AppCompatEditText editEmailId;

  @NonNull
  public final AppCompatEditText editFName;

  @NonNull
  public final AppCompatEditText editLName;

  @NonNull
  public final AppCompatEditText editMobileNumber;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editPasswordConfirm;

  /**
   * Unlike the other fields this is a nested binding, not a View. Views inside the header are
   * reached through it, for example headerLayout.getRoot() for the header view itself.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final ImageView imgCapitalLetter;

  @NonNull
  public final ImageView imgCharacterSize;

  @NonNull
  public final ImageView imgDigitLength;

  @NonNull
  public final ImageView imgSpecialChar;

  @NonNull
  public final TextInputLayout layoutEmailId;

  @NonNull
  public final TextInputLayout layoutFName;

  @NonNull
  public final TextInputLayout layoutLName;

  @NonNull
  public final TextInputLayout layoutMobileNo;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutPasswordConfirm;

  @NonNull
  public final LinearLayoutCompat linearConfrimPasswordError;

  @NonNull
  public final LinearLayoutCompat linearEmailError;

  @NonNull
  public final LinearLayoutCompat linearFNameError;

  @NonNull
  public final LinearLayoutCompat linearGenderError;

  @NonNull
  public final LinearLayoutCompat linearLNameError;

  @NonNull
  public final LinearLayoutCompat linearMobileError;

  @NonNull
  public final LinearLayoutCompat linearPasswordError;

  @NonNull
  public final LinearLayoutCompat llEmailId;

  @NonNull
  public final LinearLayoutCompat llFName;

  @NonNull
  public final LinearLayoutCompat llField;

  @NonNull
  public final LinearLayoutCompat llLName;

  @NonNull
  public final LinearLayoutCompat llMobileNumber;

  @NonNull
  public final LinearLayoutCompat llPassword;

  @NonNull
  public final LinearLayoutCompat llPasswordConfirm;

  @NonNull
  public final LinearLayoutCompat llTCLayout;

  @NonNull
  public final AppCompatSpinner spnGender;

  @NonNull
  public final AppCompatSpinner spnLanguage;

  @NonNull
  public final AppCompatTextView txtCapitalLetter;

  @NonNull
  public final AppCompatTextView txtCharacterSize;

  @NonNull
  public final AppCompatTextView txtCheck;

  @NonNull
  public final AppCompatTextView txtConPassError;

  @NonNull
  public final AppCompatTextView txtDigitLength;

  @NonNull
  public final AppCompatTextView txtEmailError;

  @NonNull
  public final AppCompatTextView txtFNameError;

  @NonNull
  public final AppCompatTextView txtGenderError;

  @NonNull
  public final AppCompatTextView txtLError;

  @NonNull
  public final AppCompatTextView txtMobileNoError;

  @NonNull
  public final AppCompatTextView txtPassError;

  @NonNull
  public final AppCompatTextView txtSpecialChar;

  @NonNull
  public final AppCompatTextView txtTCError;

  /**
   * Parameters follow the same order as the fields, and bind passes its locals in that order. Many
   * neighbouring parameters share a type, such as the seven LinearLayoutCompat error containers.
   * Swapping two of them still compiles and silently binds one field to another view. Adding a
   * view therefore means matching the field, the parameter, the assignment, the lookup and the
   * argument position.
   */
  private ActivityProfileSetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnProceed, @NonNull AppCompatCheckBox checkboxTerm,
      @NonNull AppCompatEditText editEmailId, @NonNull AppCompatEditText editFName,
      @NonNull AppCompatEditText editLName, @NonNull AppCompatEditText editMobileNumber,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editPasswordConfirm,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull ImageView imgCapitalLetter,
      @NonNull ImageView imgCharacterSize, @NonNull ImageView imgDigitLength,
      @NonNull ImageView imgSpecialChar, @NonNull TextInputLayout layoutEmailId,
      @NonNull TextInputLayout layoutFName, @NonNull TextInputLayout layoutLName,
      @NonNull TextInputLayout layoutMobileNo, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutPasswordConfirm,
      @NonNull LinearLayoutCompat linearConfrimPasswordError,
      @NonNull LinearLayoutCompat linearEmailError, @NonNull LinearLayoutCompat linearFNameError,
      @NonNull LinearLayoutCompat linearGenderError, @NonNull LinearLayoutCompat linearLNameError,
      @NonNull LinearLayoutCompat linearMobileError, @NonNull LinearLayoutCompat linearPasswordError,
      @NonNull LinearLayoutCompat llEmailId, @NonNull LinearLayoutCompat llFName,
      @NonNull LinearLayoutCompat llField, @NonNull LinearLayoutCompat llLName,
      @NonNull LinearLayoutCompat llMobileNumber, @NonNull LinearLayoutCompat llPassword,
      @NonNull LinearLayoutCompat llPasswordConfirm, @NonNull LinearLayoutCompat llTCLayout,
      @NonNull AppCompatSpinner spnGender, @NonNull AppCompatSpinner spnLanguage,
      @NonNull AppCompatTextView txtCapitalLetter, @NonNull AppCompatTextView txtCharacterSize,
      @NonNull AppCompatTextView txtCheck, @NonNull AppCompatTextView txtConPassError,
      @NonNull AppCompatTextView txtDigitLength, @NonNull AppCompatTextView txtEmailError,
      @NonNull AppCompatTextView txtFNameError, @NonNull AppCompatTextView txtGenderError,
      @NonNull AppCompatTextView txtLError, @NonNull AppCompatTextView txtMobileNoError,
      @NonNull AppCompatTextView txtPassError, @NonNull AppCompatTextView txtSpecialChar,
      @NonNull AppCompatTextView txtTCError) {
    // Plain assignments with no copying or checks; null-safety rests on bind having rejected
    // missing views before this runs.
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.checkboxTerm = checkboxTerm;
    this.editEmailId = editEmailId;
    this.editFName = editFName;
    this.editLName = editLName;
    this.editMobileNumber = editMobileNumber;
    this.editPassword = editPassword;
    this.editPasswordConfirm = editPasswordConfirm;
    this.headerLayout = headerLayout;
    this.imgCapitalLetter = imgCapitalLetter;
    this.imgCharacterSize = imgCharacterSize;
    this.imgDigitLength = imgDigitLength;
    this.imgSpecialChar = imgSpecialChar;
    this.layoutEmailId = layoutEmailId;
    this.layoutFName = layoutFName;
    this.layoutLName = layoutLName;
    this.layoutMobileNo = layoutMobileNo;
    this.layoutPassword = layoutPassword;
    this.layoutPasswordConfirm = layoutPasswordConfirm;
    this.linearConfrimPasswordError = linearConfrimPasswordError;
    this.linearEmailError = linearEmailError;
    this.linearFNameError = linearFNameError;
    this.linearGenderError = linearGenderError;
    this.linearLNameError = linearLNameError;
    this.linearMobileError = linearMobileError;
    this.linearPasswordError = linearPasswordError;
    this.llEmailId = llEmailId;
    this.llFName = llFName;
    this.llField = llField;
    this.llLName = llLName;
    this.llMobileNumber = llMobileNumber;
    this.llPassword = llPassword;
    this.llPasswordConfirm = llPasswordConfirm;
    this.llTCLayout = llTCLayout;
    this.spnGender = spnGender;
    this.spnLanguage = spnLanguage;
    this.txtCapitalLetter = txtCapitalLetter;
    this.txtCharacterSize = txtCharacterSize;
    this.txtCheck = txtCheck;
    this.txtConPassError = txtConPassError;
    this.txtDigitLength = txtDigitLength;
    this.txtEmailError = txtEmailError;
    this.txtFNameError = txtFNameError;
    this.txtGenderError = txtGenderError;
    this.txtLError = txtLError;
    this.txtMobileNoError = txtMobileNoError;
    this.txtPassError = txtPassError;
    this.txtSpecialChar = txtSpecialChar;
    this.txtTCError = txtTCError;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the LinearLayoutCompat
   * without casting. It returns the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. LayoutInflater ignores the root element's
   * layout_ attributes when given no parent, so callers that need them should use the
   * three-argument form.
   */
  @NonNull
  public static ActivityProfileSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params from the parent's type, and the manual addView below does
    // the attaching. As a result the method returns the inflated root rather than the parent. A
    // caller passing true must also pass a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_profile_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // root is the layout's own top view, not the parent, because the inflater was asked not to
    // attach. bind therefore searches from the right node either way.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup is still in scope after a
    // break, where the error message needs it.
    int id;
    // Each lookup assigns id before searching and breaks out on null. When control leaves the
    // block, id therefore names the first view that was not found. Lookups after that one never
    // run.
    missingId: {
      id = R.id.btnProceed;
      // ViewBindings.findChildViewById searches rootView's descendants and returns null when
      // nothing has the ID. The result's type comes from the assignment, so a view with this ID
      // but an incompatible class fails with ClassCastException here rather than taking the
      // missing-view path.
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.checkboxTerm;
      AppCompatCheckBox checkboxTerm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerm == null) {
        break missingId;
      }

      id = R.id.editEmailId;
      AppCompatEditText editEmailId = ViewBindings.findChildViewById(rootView, id);
      if (editEmailId == null) {
        break missingId;
      }

      id = R.id.editFName;
      AppCompatEditText editFName = ViewBindings.findChildViewById(rootView, id);
      if (editFName == null) {
        break missingId;
      }

      id = R.id.editLName;
      AppCompatEditText editLName = ViewBindings.findChildViewById(rootView, id);
      if (editLName == null) {
        break missingId;
      }

      id = R.id.editMobileNumber;
      AppCompatEditText editMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editMobileNumber == null) {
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

      // The header is fetched as a plain View because it is bound through its own binding class
      // rather than as a widget type.
      id = R.id.header_layout;
      View header_layout = ViewBindings.findChildViewById(rootView, id);
      if (header_layout == null) {
        break missingId;
      }
      // Runs only after the null check above, so HeaderLayoutBinding.bind always receives a real
      // view. Resolving the header's own children is left to that class.
      HeaderLayoutBinding headerLayout = HeaderLayoutBinding.bind(header_layout);

      // The four ImageView lookups that follow use the same pattern as the edit texts. Each must
      // exist in the layout, or the method fails with its ID.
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

      // The six TextInputLayout containers are looked up separately from the edit texts they sit
      // beside, so a layout that keeps the edit texts but drops a container still fails here.
      id = R.id.layoutEmailId;
      TextInputLayout layoutEmailId = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailId == null) {
        break missingId;
      }

      id = R.id.layoutFName;
      TextInputLayout layoutFName = ViewBindings.findChildViewById(rootView, id);
      if (layoutFName == null) {
        break missingId;
      }

      id = R.id.layoutLName;
      TextInputLayout layoutLName = ViewBindings.findChildViewById(rootView, id);
      if (layoutLName == null) {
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

      // Error containers for the form's fields are required too. The ID is used exactly as
      // spelled, so renaming it in the layout without changing this line, the field and R breaks
      // the build or this lookup.
      id = R.id.linearConfrimPasswordError;
      LinearLayoutCompat linearConfrimPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (linearConfrimPasswordError == null) {
        break missingId;
      }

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

      id = R.id.linearGenderError;
      LinearLayoutCompat linearGenderError = ViewBindings.findChildViewById(rootView, id);
      if (linearGenderError == null) {
        break missingId;
      }

      id = R.id.linearLNameError;
      LinearLayoutCompat linearLNameError = ViewBindings.findChildViewById(rootView, id);
      if (linearLNameError == null) {
        break missingId;
      }

      id = R.id.linearMobileError;
      LinearLayoutCompat linearMobileError = ViewBindings.findChildViewById(rootView, id);
      if (linearMobileError == null) {
        break missingId;
      }

      id = R.id.linearPasswordError;
      LinearLayoutCompat linearPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (linearPasswordError == null) {
        break missingId;
      }

      // The nine ll* containers below are required like every other view. A layout that removes
      // one, even if nothing reads it, makes bind throw for that ID.
      id = R.id.llEmailId;
      LinearLayoutCompat llEmailId = ViewBindings.findChildViewById(rootView, id);
      if (llEmailId == null) {
        break missingId;
      }

      id = R.id.llFName;
      LinearLayoutCompat llFName = ViewBindings.findChildViewById(rootView, id);
      if (llFName == null) {
        break missingId;
      }

      id = R.id.llField;
      LinearLayoutCompat llField = ViewBindings.findChildViewById(rootView, id);
      if (llField == null) {
        break missingId;
      }

      id = R.id.llLName;
      LinearLayoutCompat llLName = ViewBindings.findChildViewById(rootView, id);
      if (llLName == null) {
        break missingId;
      }

      id = R.id.llMobileNumber;
      LinearLayoutCompat llMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (llMobileNumber == null) {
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

      id = R.id.llTCLayout;
      LinearLayoutCompat llTCLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTCLayout == null) {
        break missingId;
      }

      // Both spinners are found as AppCompatSpinner. A plain Spinner under this ID would fail with
      // ClassCastException at the assignment rather than returning null.
      id = R.id.spnGender;
      AppCompatSpinner spnGender = ViewBindings.findChildViewById(rootView, id);
      if (spnGender == null) {
        break missingId;
      }

      id = R.id.spnLanguage;
      AppCompatSpinner spnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnLanguage == null) {
        break missingId;
      }

      // The thirteen AppCompatTextView lookups that end the sequence follow the same rule: each ID
      // must be present as that class.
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

      id = R.id.txtCheck;
      AppCompatTextView txtCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtCheck == null) {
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

      id = R.id.txtEmailError;
      AppCompatTextView txtEmailError = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailError == null) {
        break missingId;
      }

      id = R.id.txtFNameError;
      AppCompatTextView txtFNameError = ViewBindings.findChildViewById(rootView, id);
      if (txtFNameError == null) {
        break missingId;
      }

      id = R.id.txtGenderError;
      AppCompatTextView txtGenderError = ViewBindings.findChildViewById(rootView, id);
      if (txtGenderError == null) {
        break missingId;
      }

      id = R.id.txtLError;
      AppCompatTextView txtLError = ViewBindings.findChildViewById(rootView, id);
      if (txtLError == null) {
        break missingId;
      }

      id = R.id.txtMobileNoError;
      AppCompatTextView txtMobileNoError = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileNoError == null) {
        break missingId;
      }

      id = R.id.txtPassError;
      AppCompatTextView txtPassError = ViewBindings.findChildViewById(rootView, id);
      if (txtPassError == null) {
        break missingId;
      }

      id = R.id.txtSpecialChar;
      AppCompatTextView txtSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialChar == null) {
        break missingId;
      }

      // This is the final lookup. Once it passes, every local in the block is non-null and the
      // constructor call below can go ahead.
      id = R.id.txtTCError;
      AppCompatTextView txtTCError = ViewBindings.findChildViewById(rootView, id);
      if (txtTCError == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups succeed. A layout whose root is
      // another class but which has every ID therefore fails with ClassCastException, not the
      // missing-view message. Arguments are positional and must stay in the constructor's order.
      return new ActivityProfileSetBinding((LinearLayoutCompat) rootView, btnProceed, checkboxTerm,
          editEmailId, editFName, editLName, editMobileNumber, editPassword, editPasswordConfirm,
          headerLayout, imgCapitalLetter, imgCharacterSize, imgDigitLength, imgSpecialChar,
          layoutEmailId, layoutFName, layoutLName, layoutMobileNo, layoutPassword,
          layoutPasswordConfirm, linearConfrimPasswordError, linearEmailError, linearFNameError,
          linearGenderError, linearLNameError, linearMobileError, linearPasswordError, llEmailId,
          llFName, llField, llLName, llMobileNumber, llPassword, llPasswordConfirm, llTCLayout,
          spnGender, spnLanguage, txtCapitalLetter, txtCharacterSize, txtCheck, txtConPassError,
          txtDigitLength, txtEmailError, txtFNameError, txtGenderError, txtLError,
          txtMobileNoError, txtPassError, txtSpecialChar, txtTCError);
    }
    // This line is reached only through a break from the block above, because the return inside
    // the block is its only other exit. getResourceName turns the int ID into its full name for
    // the message, in the form "in.albeza.mybyk:id/txtTCError".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. For example, if both checkboxTerm and txtCheck are
    // absent, the message names checkboxTerm, because its lookup runs earlier and the break skips
    // the rest. Views already found are discarded and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
