/*
 * Binds the views of the activity_new_plan_details layout to typed public fields, so callers reach
 * each child view directly instead of looking it up by id. Callers use either inflate method,
 * which inflates the layout and hands the root to bind, or call bind themselves on a root inflated
 * elsewhere. bind looks up every child id beneath the root in a fixed order. It builds the binding
 * only if all of them exist, and otherwise throws with the name of the first id it could not find.
 * After that the instance holds no state beyond the view references it was given, and getRoot
 * returns the top LinearLayoutCompat.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Each public field holds a view found under the root by the R.id entry of the same name, except
 * coordinatorPlan. The only way to get an instance is through bind, which is reached directly or
 * through inflate, so a field is never null once the object exists.
 */
public final class ActivityNewPlanDetailsBinding implements ViewBinding {
  /**
   * The LinearLayoutCompat passed to bind. getRoot returns it, and it is the same object as
   * coordinatorPlan because bind casts its root argument for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled from the first id bind checks. If this view is missing, no other lookup runs and its id
   * is the one reported.
   */
  @NonNull
  public final NestedScrollView bottomSheetLayout;

  /**
   * Typed as AppCompatButton. bind's generic lookup casts to this type, so the view with this id
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnProceedToUnlock;

  @NonNull
  public final AppCompatButton btnSelectSubscription;

  /**
   * Named after R.id.clLable exactly. Renaming the field requires renaming the id in the layout
   * and in bind's lookup too.
   */
  @NonNull
  public final ConstraintLayout clLable;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ConstraintLayout clPromoCode;

  @NonNull
  public final ConstraintLayout clSummary;

  @NonNull
  public final ConstraintLayout conSubscriptionPriceUnlimited;

  /**
   * Not looked up by id: bind assigns the root view itself here. This gives the root a second
   * public name equal to getRoot's result.
   */
  @NonNull
  public final LinearLayoutCompat coordinatorPlan;

  /**
   * The only editable text view in this binding. Any text typed in it lives in the view, not in
   * the binding.
   */
  @NonNull
  public final AppCompatEditText edtPromoCode;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final AppCompatImageView imgRenewInfo;

  @NonNull
  public final AppCompatImageView ivApply;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPromo;

  /**
   * Like the other LinearLayoutCompat children, found by id below the root rather than being the
   * root. Only coordinatorPlan and rootView refer to the root.
   */
  @NonNull
  public final LinearLayoutCompat llPlanDescription;

  @NonNull
  public final LinearLayoutCompat llRemove;

  @NonNull
  public final LinearLayoutCompat llSubscriptionPriceUnlimited;

  @NonNull
  public final RelativeLayout rlAddPromocode;

  @NonNull
  public final RelativeLayout rlAppliedView;

  @NonNull
  public final RelativeLayout rlApplyCode;

  @NonNull
  public final RelativeLayout rlToolBar;

  /**
   * Its prefix differs from the txt fields, but bind matches it by its own id R.id.tvRemove, just
   * as the others are matched by theirs.
   */
  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final AppCompatTextView txtAppliedCode;

  @NonNull
  public final AppCompatTextView txtApply;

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
  public final AppCompatTextView txtCodeDetail;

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
  public final AppCompatTextView txtPlanValue;

  @NonNull
  public final AppCompatTextView txtPreviousDue;

  @NonNull
  public final AppCompatTextView txtPreviousDueLbl;

  @NonNull
  public final AppCompatTextView txtPromoCode;

  @NonNull
  public final AppCompatTextView txtPromocodeDiscount;

  @NonNull
  public final AppCompatTextView txtPromocodeDiscountLabel;

  @NonNull
  public final AppCompatTextView txtRechargeAmt;

  @NonNull
  public final AppCompatTextView txtRechargeAmtLbl;

  /**
   * Paired by lookup with R.id.txtRenewDiscount, while the label field below uses
   * R.id.txtRenewalDiscountLabel. The two ids are not spelled alike, and each must exist under
   * those exact names.
   */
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
  public final AppCompatTextView txtSubscriptionPriceUnlimited;

  @NonNull
  public final AppCompatTextView txtSummary;

  @NonNull
  public final AppCompatTextView txtWallets;

  @NonNull
  public final AppCompatTextView txtWalletsLbl;

  /**
   * Typed as plain View, so bind accepts any view class under this id. Only a missing id can make
   * its lookup fail.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  private ActivityNewPlanDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NestedScrollView bottomSheetLayout, @NonNull AppCompatButton btnProceedToUnlock,
      @NonNull AppCompatButton btnSelectSubscription, @NonNull ConstraintLayout clLable,
      @NonNull ConstraintLayout clLayout, @NonNull ConstraintLayout clPromoCode,
      @NonNull ConstraintLayout clSummary, @NonNull ConstraintLayout conSubscriptionPriceUnlimited,
      @NonNull LinearLayoutCompat coordinatorPlan, @NonNull AppCompatEditText edtPromoCode,
      @NonNull AppCompatImageView imgArrowDown, @NonNull AppCompatImageView imgRenewInfo,
      @NonNull AppCompatImageView ivApply, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPromo, @NonNull LinearLayoutCompat llPlanDescription,
      @NonNull LinearLayoutCompat llRemove,
      @NonNull LinearLayoutCompat llSubscriptionPriceUnlimited,
      @NonNull RelativeLayout rlAddPromocode, @NonNull RelativeLayout rlAppliedView,
      @NonNull RelativeLayout rlApplyCode, @NonNull RelativeLayout rlToolBar,
      @NonNull AppCompatTextView tvRemove, @NonNull AppCompatTextView txtAppliedCode,
      @NonNull AppCompatTextView txtApply, @NonNull AppCompatTextView txtCharge,
      @NonNull AppCompatTextView txtChargeAmt, @NonNull AppCompatTextView txtChargeDuration,
      @NonNull AppCompatTextView txtChargeDurationLbl,
      @NonNull AppCompatTextView txtChargeLateReturn,
      @NonNull AppCompatTextView txtChargeLateReturnLbl, @NonNull AppCompatTextView txtCodeDetail,
      @NonNull AppCompatTextView txtDeposit, @NonNull AppCompatTextView txtDepositLbl,
      @NonNull AppCompatTextView txtDepositPaid, @NonNull AppCompatTextView txtDepositPaidLbl,
      @NonNull AppCompatTextView txtMYBYKCredit, @NonNull AppCompatTextView txtMYBYKCreditLbl,
      @NonNull AppCompatTextView txtNetCharges, @NonNull AppCompatTextView txtNetChargesLbl,
      @NonNull AppCompatTextView txtPlanDescription, @NonNull AppCompatTextView txtPlanName,
      @NonNull AppCompatTextView txtPlanValue, @NonNull AppCompatTextView txtPreviousDue,
      @NonNull AppCompatTextView txtPreviousDueLbl, @NonNull AppCompatTextView txtPromoCode,
      @NonNull AppCompatTextView txtPromocodeDiscount,
      @NonNull AppCompatTextView txtPromocodeDiscountLabel,
      @NonNull AppCompatTextView txtRechargeAmt, @NonNull AppCompatTextView txtRechargeAmtLbl,
      @NonNull AppCompatTextView txtRenewDiscount,
      @NonNull AppCompatTextView txtRenewalDiscountLabel, @NonNull AppCompatTextView txtRideCharge,
      @NonNull AppCompatTextView txtRideChargeLbl, @NonNull AppCompatTextView txtSubChargesLbl,
      @NonNull AppCompatTextView txtSubChargesNew,
      @NonNull AppCompatTextView txtSubscriptionPriceUnlimited,
      @NonNull AppCompatTextView txtSummary, @NonNull AppCompatTextView txtWallets,
      @NonNull AppCompatTextView txtWalletsLbl, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    // Stores the references handed in. Each field points at a view inside the inflated hierarchy,
    // so changes made through a field show on screen.
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnProceedToUnlock = btnProceedToUnlock;
    this.btnSelectSubscription = btnSelectSubscription;
    this.clLable = clLable;
    this.clLayout = clLayout;
    this.clPromoCode = clPromoCode;
    this.clSummary = clSummary;
    this.conSubscriptionPriceUnlimited = conSubscriptionPriceUnlimited;
    // Receives the same object as rootView, because bind passes the cast root for both parameters.
    this.coordinatorPlan = coordinatorPlan;
    this.edtPromoCode = edtPromoCode;
    this.imgArrowDown = imgArrowDown;
    this.imgRenewInfo = imgRenewInfo;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.ivPromo = ivPromo;
    this.llPlanDescription = llPlanDescription;
    this.llRemove = llRemove;
    this.llSubscriptionPriceUnlimited = llSubscriptionPriceUnlimited;
    this.rlAddPromocode = rlAddPromocode;
    this.rlAppliedView = rlAppliedView;
    this.rlApplyCode = rlApplyCode;
    this.rlToolBar = rlToolBar;
    this.tvRemove = tvRemove;
    this.txtAppliedCode = txtAppliedCode;
    this.txtApply = txtApply;
    this.txtCharge = txtCharge;
    this.txtChargeAmt = txtChargeAmt;
    this.txtChargeDuration = txtChargeDuration;
    this.txtChargeDurationLbl = txtChargeDurationLbl;
    this.txtChargeLateReturn = txtChargeLateReturn;
    this.txtChargeLateReturnLbl = txtChargeLateReturnLbl;
    this.txtCodeDetail = txtCodeDetail;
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
    this.txtPlanValue = txtPlanValue;
    this.txtPreviousDue = txtPreviousDue;
    this.txtPreviousDueLbl = txtPreviousDueLbl;
    this.txtPromoCode = txtPromoCode;
    this.txtPromocodeDiscount = txtPromocodeDiscount;
    this.txtPromocodeDiscountLabel = txtPromocodeDiscountLabel;
    this.txtRechargeAmt = txtRechargeAmt;
    this.txtRechargeAmtLbl = txtRechargeAmtLbl;
    this.txtRenewDiscount = txtRenewDiscount;
    this.txtRenewalDiscountLabel = txtRenewalDiscountLabel;
    this.txtRideCharge = txtRideCharge;
    this.txtRideChargeLbl = txtRideChargeLbl;
    this.txtSubChargesLbl = txtSubChargesLbl;
    this.txtSubChargesNew = txtSubChargesNew;
    this.txtSubscriptionPriceUnlimited = txtSubscriptionPriceUnlimited;
    this.txtSummary = txtSummary;
    this.txtWallets = txtWallets;
    this.txtWalletsLbl = txtWalletsLbl;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  /**
   * Returns the top LinearLayoutCompat of the layout, the view a caller passes to setContentView
   * or adds to a container.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no parent, LayoutInflater builds
   * no LayoutParams for the root, so the caller sets them or lets the container it is added to
   * supply defaults.
   */
  @NonNull
  public static ActivityNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the parent.addView branch in the next method is
    // never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the given parent only as a LayoutParams source, then attaches by hand if asked.
   * When attachToParent is true, parent must not be null, because parent.addView would then throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityNewPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as LayoutInflater's attachToRoot. That way inflate returns the layout's
    // own root rather than the parent, which bind needs because it casts that root to
    // LinearLayoutCompat.
    View root = inflater.inflate(R.layout.activity_new_plan_details, parent, false);
    // Adds the root only after a successful inflate. For example, with attachToParent true and a
    // FrameLayout parent, the new LinearLayoutCompat becomes that FrameLayout's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If a required child is missing, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on a root inflated from this layout or an equivalent one. Each id is checked in
   * declaration order, and the binding is built only when every lookup succeeds. The root must be
   * a LinearLayoutCompat, or the casts inside throw ClassCastException.
   */
  @NonNull
  public static ActivityNewPlanDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Every lookup that comes back null leaves this labeled block through break. The return inside
    // the block is reached only when none of them did, and control reaches the code after the
    // block only on a missing view.
    missingId: {
      // Set before each lookup so that, on break, id still holds the key that failed. The message
      // after the block is built from it.
      id = R.id.bottomSheetLayout;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself. A
      // root that is not a ViewGroup has no children to search, so the first lookup returns null
      // and bottomSheetLayout is reported missing.
      NestedScrollView bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first absent id, so the lookups after it are skipped. A layout missing
      // several ids reports only the earliest one in this order.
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

      id = R.id.clLable;
      ConstraintLayout clLable = ViewBindings.findChildViewById(rootView, id);
      if (clLable == null) {
        break missingId;
      }

      id = R.id.clLayout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.clPromoCode;
      ConstraintLayout clPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (clPromoCode == null) {
        break missingId;
      }

      id = R.id.clSummary;
      ConstraintLayout clSummary = ViewBindings.findChildViewById(rootView, id);
      if (clSummary == null) {
        break missingId;
      }

      id = R.id.conSubscriptionPriceUnlimited;
      ConstraintLayout conSubscriptionPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (conSubscriptionPriceUnlimited == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for. It runs after the eight lookups above, so
      // a wrong root type with one of those ids missing reports the missing id first instead of
      // throwing ClassCastException.
      LinearLayoutCompat coordinatorPlan = (LinearLayoutCompat) rootView;

      // The generic lookup result is cast to the declared type when assigned. A view under this id
      // that is not an AppCompatEditText throws ClassCastException here rather than breaking out.
      id = R.id.edtPromoCode;
      AppCompatEditText edtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPromoCode == null) {
        break missingId;
      }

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

      id = R.id.ivApply;
      AppCompatImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      AppCompatImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.llPlanDescription;
      LinearLayoutCompat llPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDescription == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayoutCompat llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      // Same pattern as the lookups above: set id, search beneath the root, break on null. Keeping
      // the assignment to id ahead of the search is what makes the reported name match the failing
      // view.
      id = R.id.llSubscriptionPriceUnlimited;
      LinearLayoutCompat llSubscriptionPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionPriceUnlimited == null) {
        break missingId;
      }

      id = R.id.rlAddPromocode;
      RelativeLayout rlAddPromocode = ViewBindings.findChildViewById(rootView, id);
      if (rlAddPromocode == null) {
        break missingId;
      }

      id = R.id.rlAppliedView;
      RelativeLayout rlAppliedView = ViewBindings.findChildViewById(rootView, id);
      if (rlAppliedView == null) {
        break missingId;
      }

      id = R.id.rlApplyCode;
      RelativeLayout rlApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (rlApplyCode == null) {
        break missingId;
      }

      id = R.id.rlToolBar;
      RelativeLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBar == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.txtAppliedCode;
      AppCompatTextView txtAppliedCode = ViewBindings.findChildViewById(rootView, id);
      if (txtAppliedCode == null) {
        break missingId;
      }

      id = R.id.txtApply;
      AppCompatTextView txtApply = ViewBindings.findChildViewById(rootView, id);
      if (txtApply == null) {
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

      id = R.id.txtCodeDetail;
      AppCompatTextView txtCodeDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeDetail == null) {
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

      // Looked up under its exact capitalised id R.id.txtMYBYKCredit. The field name, the id and
      // this lookup all have to stay the same.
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

      id = R.id.txtPlanValue;
      AppCompatTextView txtPlanValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanValue == null) {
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

      id = R.id.txtPromoCode;
      AppCompatTextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      // This id and the next differ only by the Label suffix. Each is looked up separately, and
      // either one missing stops bind with its own name.
      id = R.id.txtPromocodeDiscount;
      AppCompatTextView txtPromocodeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPromocodeDiscount == null) {
        break missingId;
      }

      id = R.id.txtPromocodeDiscountLabel;
      AppCompatTextView txtPromocodeDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPromocodeDiscountLabel == null) {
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

      id = R.id.txtSubscriptionPriceUnlimited;
      AppCompatTextView txtSubscriptionPriceUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPriceUnlimited == null) {
        break missingId;
      }

      id = R.id.txtSummary;
      AppCompatTextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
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

      // Since viewLine1 is a plain View, any view class with this id passes. Only a missing id can
      // end bind here.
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

      // The last lookup. Once it passes, every constructor argument has been checked for null.
      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Casts rootView a second time for the rootView field. By now the cast at coordinatorPlan
      // has already succeeded, so this one cannot fail.
      return new ActivityNewPlanDetailsBinding((LinearLayoutCompat) rootView, bottomSheetLayout,
          btnProceedToUnlock, btnSelectSubscription, clLable, clLayout, clPromoCode, clSummary,
          conSubscriptionPriceUnlimited, coordinatorPlan, edtPromoCode, imgArrowDown, imgRenewInfo,
          ivApply, ivClose, ivPromo, llPlanDescription, llRemove, llSubscriptionPriceUnlimited,
          rlAddPromocode, rlAppliedView, rlApplyCode, rlToolBar, tvRemove, txtAppliedCode, txtApply,
          txtCharge, txtChargeAmt, txtChargeDuration, txtChargeDurationLbl, txtChargeLateReturn,
          txtChargeLateReturnLbl, txtCodeDetail, txtDeposit, txtDepositLbl, txtDepositPaid,
          txtDepositPaidLbl, txtMYBYKCredit, txtMYBYKCreditLbl, txtNetCharges, txtNetChargesLbl,
          txtPlanDescription, txtPlanName, txtPlanValue, txtPreviousDue, txtPreviousDueLbl,
          txtPromoCode, txtPromocodeDiscount, txtPromocodeDiscountLabel, txtRechargeAmt,
          txtRechargeAmtLbl, txtRenewDiscount, txtRenewalDiscountLabel, txtRideCharge,
          txtRideChargeLbl, txtSubChargesLbl, txtSubChargesNew, txtSubscriptionPriceUnlimited,
          txtSummary, txtWallets, txtWalletsLbl, viewLine1, viewLine2, viewLine3);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry. For example, with txtApply missing, id holds R.id.txtApply and the name
    // ends in id/txtApply.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the readable id name. Callers that catch
    // exceptions around inflate or bind see it as an NPE, not as an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
