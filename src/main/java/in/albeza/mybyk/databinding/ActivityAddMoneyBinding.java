/*
 * Holds typed references to every view the add-money layout declares by id: the amount field and
 * its error row, five preset buttons, four radio buttons in a group, balance and error texts, the
 * scroll container, and three nested layout bindings. inflate loads activity_add_money without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind resolves
 * twenty-two ids in a fixed order. It stops at the first absent one and throws with its resource
 * name; otherwise it returns a holder whose fields are all final and non-null.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityAddMoneyBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind obtains it by casting the view it
   * receives, with no lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat amountErrorLayout;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatButton btnAddToMoney;

  @NonNull
  public final AppCompatEditText edtAmount;

  /**
   * A binding over an included layout, not a plain view; reach the included children through this
   * binding's own fields.
   */
  @NonNull
  public final EmptyLayoutBinding emtpyLayoutMoney;

  /**
   * Resolved from the id header_layout, whose underscore form differs from this field's name.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final LinearLayoutCompat linearExtraMoneyButton;

  @NonNull
  public final NestedScrollView mainLayoutAddMoney;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbCitrusPAy;

  @NonNull
  public final RadioButton rbPayTM;

  @NonNull
  public final RadioButton rbPayUMoney;

  @NonNull
  public final RadioButton rbRazorPay;

  /**
   * Each of the five preset buttons is a separate required lookup, so dropping any one from the
   * layout makes bind throw.
   */
  @NonNull
  public final AppCompatButton txt100;

  @NonNull
  public final AppCompatButton txt1000;

  @NonNull
  public final AppCompatButton txt200;

  @NonNull
  public final AppCompatButton txt500;

  @NonNull
  public final AppCompatButton txt600;

  @NonNull
  public final AppCompatTextView txtBalance;

  @NonNull
  public final AppCompatTextView txtError;

  /**
   * Private, so instances come only from bind, after every reference has passed its null check.
   */
  private ActivityAddMoneyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat amountErrorLayout,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatTextView appCompatTextView3,
      @NonNull AppCompatButton btnAddToMoney, @NonNull AppCompatEditText edtAmount,
      @NonNull EmptyLayoutBinding emtpyLayoutMoney, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull InternetEmptyBinding internetLayout,
      @NonNull LinearLayoutCompat linearExtraMoneyButton,
      @NonNull NestedScrollView mainLayoutAddMoney, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbCitrusPAy, @NonNull RadioButton rbPayTM,
      @NonNull RadioButton rbPayUMoney, @NonNull RadioButton rbRazorPay,
      @NonNull AppCompatButton txt100, @NonNull AppCompatButton txt1000,
      @NonNull AppCompatButton txt200, @NonNull AppCompatButton txt500,
      @NonNull AppCompatButton txt600, @NonNull AppCompatTextView txtBalance,
      @NonNull AppCompatTextView txtError) {
    this.rootView = rootView;
    this.amountErrorLayout = amountErrorLayout;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.btnAddToMoney = btnAddToMoney;
    this.edtAmount = edtAmount;
    this.emtpyLayoutMoney = emtpyLayoutMoney;
    this.headerLayout = headerLayout;
    this.internetLayout = internetLayout;
    this.linearExtraMoneyButton = linearExtraMoneyButton;
    this.mainLayoutAddMoney = mainLayoutAddMoney;
    this.radioGroup = radioGroup;
    this.rbCitrusPAy = rbCitrusPAy;
    this.rbPayTM = rbPayTM;
    this.rbPayUMoney = rbPayUMoney;
    this.rbRazorPay = rbRazorPay;
    this.txt100 = txt100;
    this.txt1000 = txt1000;
    this.txt200 = txt200;
    this.txt500 = txt500;
    this.txt600 = txt600;
    this.txtBalance = txtBalance;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not resolved against any
    // parent by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent; a non-null
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers
      // passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty-two ids; the root itself must be a
   * LinearLayoutCompat or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed.
    missingId: {
      id = R.id.amountErrorLayout;
      // The generic return type is inferred from the assignment, so a view of the wrong class
      // fails here with ClassCastException instead of the missing-view error.
      LinearLayoutCompat amountErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountErrorLayout == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.btnAddToMoney;
      AppCompatButton btnAddToMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToMoney == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      AppCompatEditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.emtpyLayoutMoney;
      // Looked up as a plain View because only the included root is needed; the nested binding is
      // built from it on the next step.
      View emtpyLayoutMoney = ViewBindings.findChildViewById(rootView, id);
      if (emtpyLayoutMoney == null) {
        break missingId;
      }
      // The nested binding is created at once, so it is built even when a later lookup fails and
      // the whole bind throws.
      EmptyLayoutBinding binding_emtpyLayoutMoney = EmptyLayoutBinding.bind(emtpyLayoutMoney);

      // The id uses an underscore form, unlike the camel-case field it fills.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.linearExtraMoneyButton;
      LinearLayoutCompat linearExtraMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (linearExtraMoneyButton == null) {
        break missingId;
      }

      id = R.id.mainLayoutAddMoney;
      NestedScrollView mainLayoutAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutAddMoney == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbCitrusPAy;
      RadioButton rbCitrusPAy = ViewBindings.findChildViewById(rootView, id);
      if (rbCitrusPAy == null) {
        break missingId;
      }

      id = R.id.rbPayTM;
      RadioButton rbPayTM = ViewBindings.findChildViewById(rootView, id);
      if (rbPayTM == null) {
        break missingId;
      }

      id = R.id.rbPayUMoney;
      RadioButton rbPayUMoney = ViewBindings.findChildViewById(rootView, id);
      if (rbPayUMoney == null) {
        break missingId;
      }

      id = R.id.rbRazorPay;
      RadioButton rbRazorPay = ViewBindings.findChildViewById(rootView, id);
      if (rbRazorPay == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing: if both txt100 and
      // txtError are absent, only txt100 is named.
      id = R.id.txt100;
      AppCompatButton txt100 = ViewBindings.findChildViewById(rootView, id);
      if (txt100 == null) {
        break missingId;
      }

      id = R.id.txt1000;
      AppCompatButton txt1000 = ViewBindings.findChildViewById(rootView, id);
      if (txt1000 == null) {
        break missingId;
      }

      id = R.id.txt200;
      AppCompatButton txt200 = ViewBindings.findChildViewById(rootView, id);
      if (txt200 == null) {
        break missingId;
      }

      id = R.id.txt500;
      AppCompatButton txt500 = ViewBindings.findChildViewById(rootView, id);
      if (txt500 == null) {
        break missingId;
      }

      id = R.id.txt600;
      AppCompatButton txt600 = ViewBindings.findChildViewById(rootView, id);
      if (txt600 == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      AppCompatTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the nested layouts go in
      // as their bindings, not as raw views.
      return new ActivityAddMoneyBinding((LinearLayoutCompat) rootView, amountErrorLayout,
          appCompatImageView2, appCompatTextView3, btnAddToMoney, edtAmount,
          binding_emtpyLayoutMoney, binding_headerLayout, binding_internetLayout,
          linearExtraMoneyButton, mainLayoutAddMoney, radioGroup, rbCitrusPAy, rbPayTM, rbPayUMoney,
          rbRazorPay, txt100, txt1000, txt200, txt500, txt600, txtBalance, txtError);
    }
    // id holds the failed lookup, and getResourceName returns the package:type/name form. For
    // example, a missing txtError reads "in.albeza.mybyk:id/txtError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
