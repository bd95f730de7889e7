/*
 * Holds typed references to the views of the fragment_new_plan_details layout, so callers can
 * reach each view without lookups by id. An instance comes from inflate, which inflates the layout
 * and passes its root to bind, or from bind called directly on a view that is already inflated.
 * bind looks up every required view by id in a fixed order and either builds the binding from all
 * of them or throws an exception naming the first id it could not find. The root view must be a
 * CoordinatorLayout, because it is stored both as the value returned by getRoot and as the
 * coordinatorPlan field. Every field is final and set once in the private constructor, so a
 * binding never changes after it is built.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Instances can only be created through bind, because the constructor is private, so every
 * reference a caller reads has already passed bind's null checks.
 */
public final class FragmentNewPlanDetailsBinding implements ViewBinding {
  /**
   * getRoot returns this view, and it is the same object as coordinatorPlan, since bind passes the
   * cast root view as both arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by id among the root's descendants; ViewBindings.findChildViewById does not match the
   * root view itself, only views below it.
   */
  @NonNull
  public final NestedScrollView bottomSheetLayout;

  @NonNull
  public final AppCompatButton btnProceedToUnlock;

  @NonNull
  public final AppCompatButton btnSelectSubscription;

  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * Not looked up by id: bind takes the root view itself, cast to CoordinatorLayout, so this field
   * and rootView always refer to one object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorPlan;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final AppCompatImageView imgRenewInfo;

  @NonNull
  public final LinearLayoutCompat llPlanDescription;

  @NonNull
  public final AppCompatTextView txtCharge;

  @NonNull
  public final AppCompatTextView txtChargeAmt;

  @NonNull
  public final AppCompatTextView txtChargeDuration;

  @NonNull
  public final AppCompatTextView txtChargeDurationLbl;

  @NonNull
  public final AppCompatTextView txtChargeLateReturn;

  @NonNull
  public final AppCompatTextView txtChargeLateReturnLbl;

  @NonNull
  public final AppCompatTextView txtDeposit;

  @NonNull
  public final AppCompatTextView txtDepositLbl;

  @NonNull
  public final AppCompatTextView txtDepositPaid;

  @NonNull
  public final AppCompatTextView txtDepositPaidLbl;

  @NonNull
  public final AppCompatTextView txtMYBYKCredit;

  @NonNull
  public final AppCompatTextView txtMYBYKCreditLbl;

  @NonNull
  public final AppCompatTextView txtNetCharges;

  @NonNull
  public final AppCompatTextView txtNetChargesLbl;

  @NonNull
  public final AppCompatTextView txtPlanDescription;

  @NonNull
  public final AppCompatTextView txtPlanName;

  @NonNull
  public final AppCompatTextView txtPreviousDue;

  @NonNull
  public final AppCompatTextView txtPreviousDueLbl;

  @NonNull
  public final AppCompatTextView txtRechargeAmt;

  @NonNull
  public final AppCompatTextView txtRechargeAmtLbl;

  @NonNull
  public final AppCompatTextView txtRenewDiscount;

  @NonNull
  public final AppCompatTextView txtRenewalDiscountLabel;

  @NonNull
  public final AppCompatTextView txtRideCharge;

  @NonNull
  public final AppCompatTextView txtRideChargeLbl;

  @NonNull
  public final AppCompatTextView txtSubChargesLbl;

  @NonNull
  public final AppCompatTextView txtSubChargesNew;

  @NonNull
  public final AppCompatTextView txtWallets;

  @NonNull
  public final AppCompatTextView txtWalletsLbl;

  /**
   * Declared as plain View, so whatever view class the layout uses for this id satisfies the
   * binding; the same holds for viewLine2 and viewLine3.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Only stores its arguments; it performs no checks of its own and relies on bind to have
   * rejected any null view before calling it.
   */
  private FragmentNewPlanDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheetLayout, @NonNull AppCompatButton btnProceedToUnlock,
      @NonNull AppCompatButton btnSelectSubscription, @NonNull ConstraintLayout clLayout,
      @NonNull CoordinatorLayout coordinatorPlan, @NonNull AppCompatImageView imgArrowDown,
      @NonNull AppCompatImageView imgRenewInfo, @NonNull LinearLayoutCompat llPlanDescription,
      @NonNull AppCompatTextView txtCharge, @NonNull AppCompatTextView txtChargeAmt,
      @NonNull AppCompatTextView txtChargeDuration, @NonNull AppCompatTextView txtChargeDurationLbl,
      @NonNull AppCompatTextView txtChargeLateReturn,
      @NonNull AppCompatTextView txtChargeLateReturnLbl, @NonNull AppCompatTextView txtDeposit,
      @NonNull AppCompatTextView txtDepositLbl, @NonNull AppCompatTextView txtDepositPaid,
      @NonNull AppCompatTextView txtDepositPaidLbl, @NonNull AppCompatTextView txtMYBYKCredit,
      @NonNull AppCompatTextView txtMYBYKCreditLbl, @NonNull AppCompatTextView txtNetCharges,
      @NonNull AppCompatTextView txtNetChargesLbl, @NonNull AppCompatTextView txtPlanDescription,
      @NonNull AppCompatTextView txtPlanName, @NonNull AppCompatTextView txtPreviousDue,
      @NonNull AppCompatTextView txtPreviousDueLbl, @NonNull AppCompatTextView txtRechargeAmt,
      @NonNull AppCompatTextView txtRechargeAmtLbl, @NonNull AppCompatTextView txtRenewDiscount,
      @NonNull AppCompatTextView txtRenewalDiscountLabel, @NonNull AppCompatTextView txtRideCharge,
      @NonNull AppCompatTextView txtRideChargeLbl, @NonNull AppCompatTextView txtSubChargesLbl,
      @NonNull AppCompatTextView txtSubChargesNew, @NonNull AppCompatTextView txtWallets,
      @NonNull AppCompatTextView txtWalletsLbl, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnProceedToUnlock = btnProceedToUnlock;
    this.btnSelectSubscription = btnSelectSubscription;
    this.clLayout = clLayout;
    this.coordinatorPlan = coordinatorPlan;
    this.imgArrowDown = imgArrowDown;
    this.imgRenewInfo = imgRenewInfo;
    this.llPlanDescription = llPlanDescription;
    this.txtCharge = txtCharge;
    this.txtChargeAmt = txtChargeAmt;
    this.txtChargeDuration = txtChargeDuration;
    this.txtChargeDurationLbl = txtChargeDurationLbl;
    this.txtChargeLateReturn = txtChargeLateReturn;
    this.txtChargeLateReturnLbl = txtChargeLateReturnLbl;
    this.txtDeposit = txtDeposit;
    this.txtDepositLbl = txtDepositLbl;
    this.txtDepositPaid = txtDepositPaid;
    this.txtDepositPaidLbl = txtDepositPaidLbl;
    this.txtMYBYKCredit = txtMYBYKCredit;
    this.txtMYBYKCreditLbl = txtMYBYKCreditLbl;
    this.txtNetCharges = txtNetCharges;
    this.txtNetChargesLbl = txtNetChargesLbl;
    this.txtPlanDescription = txtPlanDescription;
    this.txtPlanName = txtPlanName;
    this.txtPreviousDue = txtPreviousDue;
    this.txtPreviousDueLbl = txtPreviousDueLbl;
    this.txtRechargeAmt = txtRechargeAmt;
    this.txtRechargeAmtLbl = txtRechargeAmtLbl;
    this.txtRenewDiscount = txtRenewDiscount;
    this.txtRenewalDiscountLabel = txtRenewalDiscountLabel;
    this.txtRideCharge = txtRideCharge;
    this.txtRideChargeLbl = txtRideChargeLbl;
    this.txtSubChargesLbl = txtSubChargesLbl;
    this.txtSubChargesNew = txtSubChargesNew;
    this.txtWallets = txtWallets;
    this.txtWalletsLbl = txtWalletsLbl;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  /**
   * Gives the caller the top of the inflated hierarchy, for example to place in a container or
   * return from a fragment's view creation.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to resolve the root's layout_ attributes
   * against, so those attributes are dropped and the root gets no layout params from the XML.
   */
  @NonNull
  public static FragmentNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; with a null parent, addView below throws
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params are built for it, but attachment is
    // always false here, so the inflater returns the layout root rather than the parent, and that
    // root is what gets bound.
    View root = inflater.inflate(R.layout.fragment_new_plan_details, parent, false);
    // Attaching by hand after inflation keeps the returned binding pointing at the layout root
    // whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids one at a time in the order written and stops at the first one missing,
   * so only that id is reported even if several are absent.
   */
  @NonNull
  public static FragmentNewPlanDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // lookup that failed and can be used to build the error message.
    int id;
    // Any break out of this block skips the constructor call and falls through to the exception at
    // the end; reaching the return means all lookups succeeded.
    missingId: {
      // Each id is stored before its lookup so that a failure leaves the matching id in place; if
      // bottomSheetLayout is missing, for example, the message names R.id.bottomSheetLayout.
      id = R.id.bottomSheetLayout;
      // The typed result is inferred from the variable's type with no instanceof check, so a view
      // of a different class under this id would fail with ClassCastException rather than the
      // missing-view message.
      NestedScrollView bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.btnProceedToUnlock;
      AppCompatButton btnProceedToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToUnlock == null) {
        break missingId;
      }

      id = R.id.btnSelectSubscription;
      AppCompatButton btnSelectSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSubscription == null) {
        break missingId;
      }

      id = R.id.clLayout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      // This unchecked cast comes after the first four lookups, so a missing bottomSheetLayout,
      // btnProceedToUnlock, btnSelectSubscription or clLayout is reported before a root of the
      // wrong type would fail here with ClassCastException.
      CoordinatorLayout coordinatorPlan = (CoordinatorLayout) rootView;

      // From here on, the lookups follow the field order of the class; reordering them changes
      // only which id is reported when several are missing at once.
      id = R.id.imgArrowDown;
      AppCompatImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.imgRenewInfo;
      AppCompatImageView imgRenewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgRenewInfo == null) {
        break missingId;
      }

      id = R.id.llPlanDescription;
      LinearLayoutCompat llPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDescription == null) {
        break missingId;
      }

      id = R.id.txtCharge;
      AppCompatTextView txtCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtCharge == null) {
        break missingId;
      }

      id = R.id.txtChargeAmt;
      AppCompatTextView txtChargeAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeAmt == null) {
        break missingId;
      }

      id = R.id.txtChargeDuration;
      AppCompatTextView txtChargeDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeDuration == null) {
        break missingId;
      }

      id = R.id.txtChargeDurationLbl;
      AppCompatTextView txtChargeDurationLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeDurationLbl == null) {
        break missingId;
      }

      id = R.id.txtChargeLateReturn;
      AppCompatTextView txtChargeLateReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeLateReturn == null) {
        break missingId;
      }

      id = R.id.txtChargeLateReturnLbl;
      AppCompatTextView txtChargeLateReturnLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeLateReturnLbl == null) {
        break missingId;
      }

      id = R.id.txtDeposit;
      AppCompatTextView txtDeposit = ViewBindings.findChildViewById(rootView, id);
      if (txtDeposit == null) {
        break missingId;
      }

      id = R.id.txtDepositLbl;
      AppCompatTextView txtDepositLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositLbl == null) {
        break missingId;
      }

      id = R.id.txtDepositPaid;
      AppCompatTextView txtDepositPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositPaid == null) {
        break missingId;
      }

      id = R.id.txtDepositPaidLbl;
      AppCompatTextView txtDepositPaidLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositPaidLbl == null) {
        break missingId;
      }

      // Same pattern as every other lookup; a worked case: if all views up to txtDepositPaidLbl
      // are found and this one is not, id holds R.id.txtMYBYKCredit when the block is left.
      id = R.id.txtMYBYKCredit;
      AppCompatTextView txtMYBYKCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtMYBYKCredit == null) {
        break missingId;
      }

      id = R.id.txtMYBYKCreditLbl;
      AppCompatTextView txtMYBYKCreditLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtMYBYKCreditLbl == null) {
        break missingId;
      }

      id = R.id.txtNetCharges;
      AppCompatTextView txtNetCharges = ViewBindings.findChildViewById(rootView, id);
      if (txtNetCharges == null) {
        break missingId;
      }

      id = R.id.txtNetChargesLbl;
      AppCompatTextView txtNetChargesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtNetChargesLbl == null) {
        break missingId;
      }

      id = R.id.txtPlanDescription;
      AppCompatTextView txtPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanDescription == null) {
        break missingId;
      }

      id = R.id.txtPlanName;
      AppCompatTextView txtPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanName == null) {
        break missingId;
      }

      id = R.id.txtPreviousDue;
      AppCompatTextView txtPreviousDue = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviousDue == null) {
        break missingId;
      }

      id = R.id.txtPreviousDueLbl;
      AppCompatTextView txtPreviousDueLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviousDueLbl == null) {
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

      id = R.id.txtRenewDiscount;
      AppCompatTextView txtRenewDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewDiscount == null) {
        break missingId;
      }

      id = R.id.txtRenewalDiscountLabel;
      AppCompatTextView txtRenewalDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalDiscountLabel == null) {
        break missingId;
      }

      id = R.id.txtRideCharge;
      AppCompatTextView txtRideCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtRideCharge == null) {
        break missingId;
      }

      id = R.id.txtRideChargeLbl;
      AppCompatTextView txtRideChargeLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargeLbl == null) {
        break missingId;
      }

      id = R.id.txtSubChargesLbl;
      AppCompatTextView txtSubChargesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtSubChargesLbl == null) {
        break missingId;
      }

      id = R.id.txtSubChargesNew;
      AppCompatTextView txtSubChargesNew = ViewBindings.findChildViewById(rootView, id);
      if (txtSubChargesNew == null) {
        break missingId;
      }

      id = R.id.txtWallets;
      AppCompatTextView txtWallets = ViewBindings.findChildViewById(rootView, id);
      if (txtWallets == null) {
        break missingId;
      }

      id = R.id.txtWalletsLbl;
      AppCompatTextView txtWalletsLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletsLbl == null) {
        break missingId;
      }

      // The three separator lookups come last, so they are reported missing only when every text,
      // image, button and layout view above was found.
      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object passed as
      // coordinatorPlan, so getRoot and coordinatorPlan never differ.
      return new FragmentNewPlanDetailsBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          btnProceedToUnlock, btnSelectSubscription, clLayout, coordinatorPlan, imgArrowDown,
          imgRenewInfo, llPlanDescription, txtCharge, txtChargeAmt, txtChargeDuration,
          txtChargeDurationLbl, txtChargeLateReturn, txtChargeLateReturnLbl, txtDeposit,
          txtDepositLbl, txtDepositPaid, txtDepositPaidLbl, txtMYBYKCredit, txtMYBYKCreditLbl,
          txtNetCharges, txtNetChargesLbl, txtPlanDescription, txtPlanName, txtPreviousDue,
          txtPreviousDueLbl, txtRechargeAmt, txtRechargeAmtLbl, txtRenewDiscount,
          txtRenewalDiscountLabel, txtRideCharge, txtRideChargeLbl, txtSubChargesLbl,
          txtSubChargesNew, txtWallets, txtWalletsLbl, viewLine1, viewLine2, viewLine3);
    }
    // Reached only through a break; turns the numeric id into its resource name, in the
    // package:type/entry form Resources uses, so the message names the layout id rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException rather than a checked exception, so
    // callers of inflate and bind are not forced to handle it and a malformed layout fails at
    // binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
