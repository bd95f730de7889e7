/*
 * Binds the plan details layout, whose root is a NestedScrollView, and exposes a button, an arrow
 * image, a divider view and twelve text views as final fields. The inflate overloads inflate the
 * layout and pass its root to bind, which checks fifteen IDs in order and builds the binding only
 * when all are found. There are no included sub-layouts, so every field is a plain view. The first
 * missing ID stops binding with a NullPointerException carrying its resource name.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentPlanDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, reached through getRoot, which returns it as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnSelectSubscription;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final AppCompatTextView txtMinChargesLbl;

  @NonNull
  public final AppCompatTextView txtPerHrs;

  @NonNull
  public final AppCompatTextView txtPerHrsLbl;

  @NonNull
  public final AppCompatTextView txtPlanChargesLbl;

  @NonNull
  public final AppCompatTextView txtPlanDetails;

  @NonNull
  public final AppCompatTextView txtPlanName;

  @NonNull
  public final AppCompatTextView txtPlanNote;

  @NonNull
  public final AppCompatTextView txtRechargeAmt;

  @NonNull
  public final AppCompatTextView txtRechargeAmtLbl;

  @NonNull
  public final AppCompatTextView txtSubCharges;

  @NonNull
  public final AppCompatTextView txtSubChargesLbl;

  @NonNull
  public final AppCompatTextView txtWalletBalance;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentPlanDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnSelectSubscription, @NonNull AppCompatImageView imgArrowDown,
      @NonNull AppCompatTextView txtMinChargesLbl, @NonNull AppCompatTextView txtPerHrs,
      @NonNull AppCompatTextView txtPerHrsLbl, @NonNull AppCompatTextView txtPlanChargesLbl,
      @NonNull AppCompatTextView txtPlanDetails, @NonNull AppCompatTextView txtPlanName,
      @NonNull AppCompatTextView txtPlanNote, @NonNull AppCompatTextView txtRechargeAmt,
      @NonNull AppCompatTextView txtRechargeAmtLbl, @NonNull AppCompatTextView txtSubCharges,
      @NonNull AppCompatTextView txtSubChargesLbl, @NonNull AppCompatTextView txtWalletBalance,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnSelectSubscription = btnSelectSubscription;
    this.imgArrowDown = imgArrowDown;
    this.txtMinChargesLbl = txtMinChargesLbl;
    this.txtPerHrs = txtPerHrs;
    this.txtPerHrsLbl = txtPerHrsLbl;
    this.txtPlanChargesLbl = txtPlanChargesLbl;
    this.txtPlanDetails = txtPlanDetails;
    this.txtPlanName = txtPlanName;
    this.txtPlanNote = txtPlanNote;
    this.txtRechargeAmt = txtRechargeAmt;
    this.txtRechargeAmtLbl = txtRechargeAmtLbl;
    this.txtSubCharges = txtSubCharges;
    this.txtSubChargesLbl = txtSubChargesLbl;
    this.txtWalletBalance = txtWalletBalance;
    this.viewLine = viewLine;
  }

  /**
   * Returns the concrete NestedScrollView type in place of View; the cast in bind makes this hold.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_plan_details, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Any null lookup breaks to the throw after this block; falling off its end is impossible
    // because the block ends in a return.
    missingId: {
      // Order decides only which ID is reported when several are missing: if both txtPlanName and
      // txtWalletBalance are absent, the message names txtPlanName, since it is checked first.
      id = R.id.btnSelectSubscription;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException at this assignment, not a NullPointerException.
      AppCompatButton btnSelectSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSubscription == null) {
        break missingId;
      }

      id = R.id.imgArrowDown;
      AppCompatImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.txtMinChargesLbl;
      AppCompatTextView txtMinChargesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtMinChargesLbl == null) {
        break missingId;
      }

      id = R.id.txtPerHrs;
      AppCompatTextView txtPerHrs = ViewBindings.findChildViewById(rootView, id);
      if (txtPerHrs == null) {
        break missingId;
      }

      id = R.id.txtPerHrsLbl;
      AppCompatTextView txtPerHrsLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtPerHrsLbl == null) {
        break missingId;
      }

      id = R.id.txtPlanChargesLbl;
      AppCompatTextView txtPlanChargesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanChargesLbl == null) {
        break missingId;
      }

      id = R.id.txtPlanDetails;
      AppCompatTextView txtPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanDetails == null) {
        break missingId;
      }

      id = R.id.txtPlanName;
      AppCompatTextView txtPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanName == null) {
        break missingId;
      }

      id = R.id.txtPlanNote;
      AppCompatTextView txtPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanNote == null) {
        break missingId;
      }

      id = R.id.txtRechargeAmt;
      AppCompatTextView txtRechargeAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtRechargeAmt == null) {
        break missingId;
      }

      id = R.id.txtRechargeAmtLbl;
      AppCompatTextView txtRechargeAmtLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtRechargeAmtLbl == null) {
        break missingId;
      }

      id = R.id.txtSubCharges;
      AppCompatTextView txtSubCharges = ViewBindings.findChildViewById(rootView, id);
      if (txtSubCharges == null) {
        break missingId;
      }

      id = R.id.txtSubChargesLbl;
      AppCompatTextView txtSubChargesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtSubChargesLbl == null) {
        break missingId;
      }

      id = R.id.txtWalletBalance;
      AppCompatTextView txtWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletBalance == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast unchecked; a root that is not a NestedScrollView fails here with
      // ClassCastException.
      return new FragmentPlanDetailsBinding((NestedScrollView) rootView, btnSelectSubscription,
          imgArrowDown, txtMinChargesLbl, txtPerHrs, txtPerHrsLbl, txtPlanChargesLbl,
          txtPlanDetails, txtPlanName, txtPlanNote, txtRechargeAmt, txtRechargeAmtLbl,
          txtSubCharges, txtSubChargesLbl, txtWalletBalance, viewLine);
    }
    // Converts the numeric ID left in id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
