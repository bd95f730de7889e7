/*
 * Gives typed access to the twenty-one required descendants of the beta_feedback_dialog layout,
 * whose root is a ConstraintLayout. These are seven AppCompatTextViews, six RadioButtons and two
 * AppCompatImageViews, plus one each of button, edit text, nested ConstraintLayout,
 * HorizontalScrollView, MultiSelectSpinnerView and plain View. Every path to an instance goes
 * through bind, which searches for each child in declaration order and calls the private
 * constructor once all are found. If one is absent, bind throws a NullPointerException carrying
 * that view's resource name, so a built object never holds a null field.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.checkableSpinner.MultiSelectSpinnerView;

public final class BetaFeedbackDialogBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout. constraintEditTextView is a separate
   * ConstraintLayout found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView23;

  @NonNull
  public final AppCompatTextView appCompatTextView24;

  @NonNull
  public final AppCompatTextView appCompatTextView25;

  @NonNull
  public final AppCompatTextView appCompatTextView26;

  @NonNull
  public final AppCompatTextView appCompatTextView27;

  @NonNull
  public final AppCompatTextView appCompatTextView28;

  /**
   * Looked up by id like the rest. No listeners are set here, so callers attach click handling to
   * these fields themselves.
   */
  @NonNull
  public final AppCompatButton btnSubmitFeedBack;

  @NonNull
  public final ConstraintLayout constraintEditTextView;

  @NonNull
  public final AppCompatEditText edtReason;

  @NonNull
  public final AppCompatImageView imgCloseFeedback;

  @NonNull
  public final AppCompatImageView imgDropDown;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  /**
   * Declared as HorizontalScrollView. radio1 to radio6 are looked up from rootView directly, not
   * through this field.
   */
  @NonNull
  public final HorizontalScrollView radioGroup1;

  @NonNull
  public final MultiSelectSpinnerView spinnerReason;

  @NonNull
  public final AppCompatTextView txtErrr;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View view9;

  /**
   * Parameter order must match the argument list in bind. Many neighbours share a type, such as
   * the AppCompatTextViews and the six RadioButtons, so a swap would still compile and bind the
   * wrong view to a field.
   */
  private BetaFeedbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView23,
      @NonNull AppCompatTextView appCompatTextView24,
      @NonNull AppCompatTextView appCompatTextView25,
      @NonNull AppCompatTextView appCompatTextView26,
      @NonNull AppCompatTextView appCompatTextView27,
      @NonNull AppCompatTextView appCompatTextView28, @NonNull AppCompatButton btnSubmitFeedBack,
      @NonNull ConstraintLayout constraintEditTextView, @NonNull AppCompatEditText edtReason,
      @NonNull AppCompatImageView imgCloseFeedback, @NonNull AppCompatImageView imgDropDown,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioButton radio6,
      @NonNull HorizontalScrollView radioGroup1, @NonNull MultiSelectSpinnerView spinnerReason,
      @NonNull AppCompatTextView txtErrr, @NonNull View view9) {
    this.rootView = rootView;
    this.appCompatTextView23 = appCompatTextView23;
    this.appCompatTextView24 = appCompatTextView24;
    this.appCompatTextView25 = appCompatTextView25;
    this.appCompatTextView26 = appCompatTextView26;
    this.appCompatTextView27 = appCompatTextView27;
    this.appCompatTextView28 = appCompatTextView28;
    this.btnSubmitFeedBack = btnSubmitFeedBack;
    this.constraintEditTextView = constraintEditTextView;
    this.edtReason = edtReason;
    this.imgCloseFeedback = imgCloseFeedback;
    this.imgDropDown = imgDropDown;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radioGroup1 = radioGroup1;
    this.spinnerReason = spinnerReason;
    this.txtErrr = txtErrr;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no layout params until the
   * caller adds the view to a container.
   */
  @NonNull
  public static BetaFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BetaFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false even when attaching; parent serves only for layout params
    // here. addView below does the attaching and fails with NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.beta_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere. If rootView is not a ViewGroup, the first lookup already
   * returns null, and bind throws naming appCompatTextView23.
   */
  @NonNull
  public static BetaFeedbackDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, with id set before each one. For example, if radio1 to
    // radio3 exist but radio4 does not, the break leaves id equal to R.id.radio4, and radio5
    // onward are never searched.
    missingId: {
      id = R.id.appCompatTextView23;
      AppCompatTextView appCompatTextView23 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView23 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView24;
      AppCompatTextView appCompatTextView24 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView24 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView25;
      AppCompatTextView appCompatTextView25 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView25 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView26;
      AppCompatTextView appCompatTextView26 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView26 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView27;
      AppCompatTextView appCompatTextView27 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView27 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView28;
      AppCompatTextView appCompatTextView28 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView28 == null) {
        break missingId;
      }

      id = R.id.btnSubmitFeedBack;
      AppCompatButton btnSubmitFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedBack == null) {
        break missingId;
      }

      // This ConstraintLayout is found below the root like the other children. edtReason is looked
      // up from rootView, not from this view.
      id = R.id.constraintEditTextView;
      ConstraintLayout constraintEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (constraintEditTextView == null) {
        break missingId;
      }

      id = R.id.edtReason;
      AppCompatEditText edtReason = ViewBindings.findChildViewById(rootView, id);
      if (edtReason == null) {
        break missingId;
      }

      id = R.id.imgCloseFeedback;
      AppCompatImageView imgCloseFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseFeedback == null) {
        break missingId;
      }

      id = R.id.imgDropDown;
      AppCompatImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDown == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio6;
      RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      HorizontalScrollView radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.spinnerReason;
      // findChildViewById is generic, so the assignment casts its result. A view of another class
      // under spinnerReason throws ClassCastException here rather than the missing-view error.
      MultiSelectSpinnerView spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.txtErrr;
      AppCompatTextView txtErrr = ViewBindings.findChildViewById(rootView, id);
      if (txtErrr == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Arguments are positional and must line up with the constructor. The root cast requires a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new BetaFeedbackDialogBinding((ConstraintLayout) rootView, appCompatTextView23,
          appCompatTextView24, appCompatTextView25, appCompatTextView26, appCompatTextView27,
          appCompatTextView28, btnSubmitFeedBack, constraintEditTextView, edtReason,
          imgCloseFeedback, imgDropDown, radio1, radio2, radio3, radio4, radio5, radio6, radioGroup1,
          spinnerReason, txtErrr, view9);
    }
    // Converts the id left by the break into its full resource name, so the message identifies
    // which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
