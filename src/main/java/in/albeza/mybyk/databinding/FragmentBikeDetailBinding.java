/*
 * Wraps the view tree of the fragment_bike_detail layout and exposes each required child as a
 * typed final field, so callers can reach those views without repeated id lookups. Control flows
 * from either inflate overload, which inflates the layout, attaches it to the parent only if
 * asked, and hands the root to bind. bind looks up each child by id in a fixed order, then either
 * builds the instance through the private constructor or throws an exception naming the first id
 * it could not find. The root must be a CoordinatorLayout, and that same object is stored both as
 * rootView and as coordinatorBikeDetail. Every reference is final and assigned once, so a built
 * binding never changes which views it points to.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * Holds one reference per bound view; the only ways to get an instance are inflate and bind, and
 * both succeed only when every child listed below was found.
 */
public final class FragmentBikeDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its CoordinatorLayout type so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * First id checked in bind, so a layout lacking this scroll view fails before any other child is
   * examined.
   */
  @NonNull
  public final NestedScrollView bottomSheetLayout;

  @NonNull
  public final AppCompatButton btnSelectPlan;

  @NonNull
  public final ConstraintLayout clBikeDetail;

  @NonNull
  public final ConstraintLayout clBikeRange;

  /**
   * Not looked up by id: bind assigns the cast root here, so this field and rootView refer to the
   * same CoordinatorLayout object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorBikeDetail;

  /**
   * Declared as a plain ImageView rather than AppCompatImageView, so the layout element may be any
   * ImageView subclass; the same holds for imgInsuffcient.
   */
  @NonNull
  public final ImageView icPlanNote;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final AppCompatImageView imgBikeBattery;

  @NonNull
  public final ImageView imgInsuffcient;

  @NonNull
  public final AppCompatImageView imgLikeStatus;

  @NonNull
  public final LinearLayoutCompat linearDepositePaid;

  @NonNull
  public final LinearLayoutCompat linearDepositeRefund;

  @NonNull
  public final LinearLayoutCompat linearPlan;

  @NonNull
  public final LinearLayoutCompat linearPlanValidity;

  @NonNull
  public final LinearLayoutCompat linearRechargeAmount;

  @NonNull
  public final LinearLayoutCompat linearRideCharges;

  /**
   * Bound alongside linearRideCharges; both the plain and New variants must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final LinearLayoutCompat linearRideChargesNew;

  @NonNull
  public final LinearLayoutCompat linearSecurityDeposit;

  @NonNull
  public final LinearLayoutCompat linearSecurityDepositInsufficient;

  @NonNull
  public final LinearLayoutCompat llNoteLayout;

  @NonNull
  public final AppCompatTextView txtBikeBattery;

  @NonNull
  public final AppCompatTextView txtBikeBatteryLabel;

  @NonNull
  public final AppCompatTextView txtBikeCondition;

  @NonNull
  public final AppCompatTextView txtBikeConditionLabel;

  @NonNull
  public final AppCompatTextView txtBikeDetailLabel;

  @NonNull
  public final AppCompatTextView txtBikeRange;

  @NonNull
  public final AppCompatTextView txtBikeRangeLabel;

  @NonNull
  public final AppCompatTextView txtDeposite;

  @NonNull
  public final AppCompatTextView txtDepositeLabel;

  @NonNull
  public final AppCompatTextView txtDepositePaid;

  @NonNull
  public final AppCompatTextView txtDepositePaidLabel;

  @NonNull
  public final AppCompatTextView txtLockNumber;

  @NonNull
  public final AppCompatTextView txtLockNumberLabel;

  @NonNull
  public final AppCompatTextView txtPlanNote;

  @NonNull
  public final AppCompatTextView txtPlanValidity;

  @NonNull
  public final AppCompatTextView txtRechargeAmountLabel;

  @NonNull
  public final AppCompatTextView txtRechargeAmt;

  @NonNull
  public final AppCompatTextView txtRefDate;

  @NonNull
  public final AppCompatTextView txtReportIssue;

  @NonNull
  public final AppCompatTextView txtRideCharges;

  @NonNull
  public final AppCompatTextView txtRideChargesLabel;

  @NonNull
  public final AppCompatTextView txtRideChargesLabelNew;

  @NonNull
  public final AppCompatTextView txtRideChargesNew;

  @NonNull
  public final AppCompatTextView txtSecurityDepositInsufficient;

  @NonNull
  public final AppCompatTextView txtSecurityDepositInsufficientLabel;

  @NonNull
  public final AppCompatTextView txtSelectPlan;

  @NonNull
  public final AppCompatTextView txtSelectPlanLabel;

  @NonNull
  public final AppCompatTextView txtSubscribePlanName;

  @NonNull
  public final AppCompatTextView txtValidityLabel;

  /**
   * Typed as plain View, so any kind of view with this id is accepted; the same applies to
   * viewLineBelow and viewLineBelowRecharge.
   */
  @NonNull
  public final View viewLineAbove;

  @NonNull
  public final View viewLineBelow;

  @NonNull
  public final View viewLineBelowRecharge;

  /**
   * Private so only bind can create an instance. The argument order must match the call in bind
   * exactly; many neighbouring parameters share a type, so swapping two AppCompatTextView
   * arguments would still compile but wire the wrong views to the fields.
   */
  private FragmentBikeDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheetLayout, @NonNull AppCompatButton btnSelectPlan,
      @NonNull ConstraintLayout clBikeDetail, @NonNull ConstraintLayout clBikeRange,
      @NonNull CoordinatorLayout coordinatorBikeDetail, @NonNull ImageView icPlanNote,
      @NonNull AppCompatImageView imgArrowDown, @NonNull AppCompatImageView imgBikeBattery,
      @NonNull ImageView imgInsuffcient, @NonNull AppCompatImageView imgLikeStatus,
      @NonNull LinearLayoutCompat linearDepositePaid,
      @NonNull LinearLayoutCompat linearDepositeRefund, @NonNull LinearLayoutCompat linearPlan,
      @NonNull LinearLayoutCompat linearPlanValidity,
      @NonNull LinearLayoutCompat linearRechargeAmount,
      @NonNull LinearLayoutCompat linearRideCharges,
      @NonNull LinearLayoutCompat linearRideChargesNew,
      @NonNull LinearLayoutCompat linearSecurityDeposit,
      @NonNull LinearLayoutCompat linearSecurityDepositInsufficient,
      @NonNull LinearLayoutCompat llNoteLayout, @NonNull AppCompatTextView txtBikeBattery,
      @NonNull AppCompatTextView txtBikeBatteryLabel, @NonNull AppCompatTextView txtBikeCondition,
      @NonNull AppCompatTextView txtBikeConditionLabel,
      @NonNull AppCompatTextView txtBikeDetailLabel, @NonNull AppCompatTextView txtBikeRange,
      @NonNull AppCompatTextView txtBikeRangeLabel, @NonNull AppCompatTextView txtDeposite,
      @NonNull AppCompatTextView txtDepositeLabel, @NonNull AppCompatTextView txtDepositePaid,
      @NonNull AppCompatTextView txtDepositePaidLabel, @NonNull AppCompatTextView txtLockNumber,
      @NonNull AppCompatTextView txtLockNumberLabel, @NonNull AppCompatTextView txtPlanNote,
      @NonNull AppCompatTextView txtPlanValidity,
      @NonNull AppCompatTextView txtRechargeAmountLabel,
      @NonNull AppCompatTextView txtRechargeAmt, @NonNull AppCompatTextView txtRefDate,
      @NonNull AppCompatTextView txtReportIssue, @NonNull AppCompatTextView txtRideCharges,
      @NonNull AppCompatTextView txtRideChargesLabel,
      @NonNull AppCompatTextView txtRideChargesLabelNew,
      @NonNull AppCompatTextView txtRideChargesNew,
      @NonNull AppCompatTextView txtSecurityDepositInsufficient,
      @NonNull AppCompatTextView txtSecurityDepositInsufficientLabel,
      @NonNull AppCompatTextView txtSelectPlan, @NonNull AppCompatTextView txtSelectPlanLabel,
      @NonNull AppCompatTextView txtSubscribePlanName,
      @NonNull AppCompatTextView txtValidityLabel, @NonNull View viewLineAbove,
      @NonNull View viewLineBelow, @NonNull View viewLineBelowRecharge) {
    // Stores the arguments without checks; bind has already rejected every missing child before it
    // calls this constructor.
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnSelectPlan = btnSelectPlan;
    this.clBikeDetail = clBikeDetail;
    this.clBikeRange = clBikeRange;
    this.coordinatorBikeDetail = coordinatorBikeDetail;
    this.icPlanNote = icPlanNote;
    this.imgArrowDown = imgArrowDown;
    this.imgBikeBattery = imgBikeBattery;
    this.imgInsuffcient = imgInsuffcient;
    this.imgLikeStatus = imgLikeStatus;
    this.linearDepositePaid = linearDepositePaid;
    this.linearDepositeRefund = linearDepositeRefund;
    this.linearPlan = linearPlan;
    this.linearPlanValidity = linearPlanValidity;
    this.linearRechargeAmount = linearRechargeAmount;
    this.linearRideCharges = linearRideCharges;
    this.linearRideChargesNew = linearRideChargesNew;
    this.linearSecurityDeposit = linearSecurityDeposit;
    this.linearSecurityDepositInsufficient = linearSecurityDepositInsufficient;
    this.llNoteLayout = llNoteLayout;
    this.txtBikeBattery = txtBikeBattery;
    this.txtBikeBatteryLabel = txtBikeBatteryLabel;
    this.txtBikeCondition = txtBikeCondition;
    this.txtBikeConditionLabel = txtBikeConditionLabel;
    this.txtBikeDetailLabel = txtBikeDetailLabel;
    this.txtBikeRange = txtBikeRange;
    this.txtBikeRangeLabel = txtBikeRangeLabel;
    this.txtDeposite = txtDeposite;
    this.txtDepositeLabel = txtDepositeLabel;
    this.txtDepositePaid = txtDepositePaid;
    this.txtDepositePaidLabel = txtDepositePaidLabel;
    this.txtLockNumber = txtLockNumber;
    this.txtLockNumberLabel = txtLockNumberLabel;
    this.txtPlanNote = txtPlanNote;
    this.txtPlanValidity = txtPlanValidity;
    this.txtRechargeAmountLabel = txtRechargeAmountLabel;
    this.txtRechargeAmt = txtRechargeAmt;
    this.txtRefDate = txtRefDate;
    this.txtReportIssue = txtReportIssue;
    this.txtRideCharges = txtRideCharges;
    this.txtRideChargesLabel = txtRideChargesLabel;
    this.txtRideChargesLabelNew = txtRideChargesLabelNew;
    this.txtRideChargesNew = txtRideChargesNew;
    this.txtSecurityDepositInsufficient = txtSecurityDepositInsufficient;
    this.txtSecurityDepositInsufficientLabel = txtSecurityDepositInsufficientLabel;
    this.txtSelectPlan = txtSelectPlan;
    this.txtSelectPlanLabel = txtSelectPlanLabel;
    this.txtSubscribePlanName = txtSubscribePlanName;
    this.txtValidityLabel = txtValidityLabel;
    this.viewLineAbove = viewLineAbove;
    this.viewLineBelow = viewLineBelow;
    this.viewLineBelowRecharge = viewLineBelowRecharge;
  }

  /**
   * Implements ViewBinding.getRoot with a narrower return type, returning the same
   * CoordinatorLayout that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached anywhere. With no parent,
    // LayoutInflater does not build layout params from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the root.
    // Passing the parent still lets layout params be built for it.
    View root = inflater.inflate(R.layout.fragment_bike_detail, parent, false);
    // With attachToParent true the parent must be non-null, otherwise the addView call throws
    // NullPointerException. Attachment happens before bind runs, so a binding failure leaves the
    // view already added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation and field lookup are handled by bind, so both inflate overloads and direct bind
    // calls fail the same way.
    return bind(root);
  }

  /**
   * Accepts an already inflated view. rootView must be the CoordinatorLayout root of this layout:
   * any other type fails the cast further down with ClassCastException, and a view without these
   * children fails with NullPointerException.
   */
  @NonNull
  public static FragmentBikeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // labeled block, id still holds the failing resource. For example, if btnSelectPlan is absent,
    // id equals R.id.btnSelectPlan at the break, and that is the name reported. Lookups stop at
    // the first missing view, so only one missing id is ever reported.
    missingId: {
      id = R.id.bottomSheetLayout;
      // ViewBindings.findChildViewById searches each direct child of rootView and that child's
      // descendants, but never rootView itself, and returns null when rootView is not a ViewGroup.
      // The result is cast to the declared type without a check, so a view of the wrong class
      // under this id throws ClassCastException on assignment instead of breaking out.
      NestedScrollView bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.btnSelectPlan;
      AppCompatButton btnSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan == null) {
        break missingId;
      }

      id = R.id.clBikeDetail;
      ConstraintLayout clBikeDetail = ViewBindings.findChildViewById(rootView, id);
      if (clBikeDetail == null) {
        break missingId;
      }

      id = R.id.clBikeRange;
      ConstraintLayout clBikeRange = ViewBindings.findChildViewById(rootView, id);
      if (clBikeRange == null) {
        break missingId;
      }

      // The root takes no null check and no lookup, because findChildViewById never matches the
      // root itself. A root that is not a CoordinatorLayout throws ClassCastException here, before
      // the constructor call repeats the cast.
      CoordinatorLayout coordinatorBikeDetail = (CoordinatorLayout) rootView;

      // This resource id uses underscores while its field is camel-cased; every other id in this
      // method has the same spelling as its field.
      id = R.id.ic_plan_note;
      ImageView icPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (icPlanNote == null) {
        break missingId;
      }

      id = R.id.imgArrowDown;
      AppCompatImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.imgBikeBattery;
      AppCompatImageView imgBikeBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBikeBattery == null) {
        break missingId;
      }

      id = R.id.imgInsuffcient;
      ImageView imgInsuffcient = ViewBindings.findChildViewById(rootView, id);
      if (imgInsuffcient == null) {
        break missingId;
      }

      id = R.id.imgLikeStatus;
      AppCompatImageView imgLikeStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeStatus == null) {
        break missingId;
      }

      id = R.id.linearDepositePaid;
      LinearLayoutCompat linearDepositePaid = ViewBindings.findChildViewById(rootView, id);
      if (linearDepositePaid == null) {
        break missingId;
      }

      id = R.id.linearDepositeRefund;
      LinearLayoutCompat linearDepositeRefund = ViewBindings.findChildViewById(rootView, id);
      if (linearDepositeRefund == null) {
        break missingId;
      }

      id = R.id.linearPlan;
      LinearLayoutCompat linearPlan = ViewBindings.findChildViewById(rootView, id);
      if (linearPlan == null) {
        break missingId;
      }

      id = R.id.linearPlanValidity;
      LinearLayoutCompat linearPlanValidity = ViewBindings.findChildViewById(rootView, id);
      if (linearPlanValidity == null) {
        break missingId;
      }

      id = R.id.linearRechargeAmount;
      LinearLayoutCompat linearRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (linearRechargeAmount == null) {
        break missingId;
      }

      id = R.id.linearRideCharges;
      LinearLayoutCompat linearRideCharges = ViewBindings.findChildViewById(rootView, id);
      if (linearRideCharges == null) {
        break missingId;
      }

      id = R.id.linearRideChargesNew;
      LinearLayoutCompat linearRideChargesNew = ViewBindings.findChildViewById(rootView, id);
      if (linearRideChargesNew == null) {
        break missingId;
      }

      id = R.id.linearSecurityDeposit;
      LinearLayoutCompat linearSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
      if (linearSecurityDeposit == null) {
        break missingId;
      }

      // Each LinearLayoutCompat lookup follows the same pattern: a null result stops the method
      // with this id recorded, and the views after it are not looked up.
      id = R.id.linearSecurityDepositInsufficient;
      LinearLayoutCompat linearSecurityDepositInsufficient = ViewBindings.findChildViewById(rootView, id);
      if (linearSecurityDepositInsufficient == null) {
        break missingId;
      }

      id = R.id.llNoteLayout;
      LinearLayoutCompat llNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoteLayout == null) {
        break missingId;
      }

      // The text views are checked in the same order as the constructor parameters, so the first
      // missing id reported is the earliest one in this sequence, not necessarily the earliest one
      // in the layout file.
      id = R.id.txtBikeBattery;
      AppCompatTextView txtBikeBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeBattery == null) {
        break missingId;
      }

      id = R.id.txtBikeBatteryLabel;
      AppCompatTextView txtBikeBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeBatteryLabel == null) {
        break missingId;
      }

      id = R.id.txtBikeCondition;
      AppCompatTextView txtBikeCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeCondition == null) {
        break missingId;
      }

      id = R.id.txtBikeConditionLabel;
      AppCompatTextView txtBikeConditionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeConditionLabel == null) {
        break missingId;
      }

      id = R.id.txtBikeDetailLabel;
      AppCompatTextView txtBikeDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeDetailLabel == null) {
        break missingId;
      }

      id = R.id.txtBikeRange;
      AppCompatTextView txtBikeRange = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeRange == null) {
        break missingId;
      }

      id = R.id.txtBikeRangeLabel;
      AppCompatTextView txtBikeRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeRangeLabel == null) {
        break missingId;
      }

      id = R.id.txtDeposite;
      AppCompatTextView txtDeposite = ViewBindings.findChildViewById(rootView, id);
      if (txtDeposite == null) {
        break missingId;
      }

      id = R.id.txtDepositeLabel;
      AppCompatTextView txtDepositeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositeLabel == null) {
        break missingId;
      }

      id = R.id.txtDepositePaid;
      AppCompatTextView txtDepositePaid = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositePaid == null) {
        break missingId;
      }

      id = R.id.txtDepositePaidLabel;
      AppCompatTextView txtDepositePaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositePaidLabel == null) {
        break missingId;
      }

      id = R.id.txtLockNumber;
      AppCompatTextView txtLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumber == null) {
        break missingId;
      }

      id = R.id.txtLockNumberLabel;
      AppCompatTextView txtLockNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumberLabel == null) {
        break missingId;
      }

      id = R.id.txtPlanNote;
      AppCompatTextView txtPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanNote == null) {
        break missingId;
      }

      id = R.id.txtPlanValidity;
      AppCompatTextView txtPlanValidity = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanValidity == null) {
        break missingId;
      }

      id = R.id.txtRechargeAmountLabel;
      AppCompatTextView txtRechargeAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRechargeAmountLabel == null) {
        break missingId;
      }

      id = R.id.txtRechargeAmt;
      AppCompatTextView txtRechargeAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtRechargeAmt == null) {
        break missingId;
      }

      id = R.id.txtRefDate;
      AppCompatTextView txtRefDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRefDate == null) {
        break missingId;
      }

      id = R.id.txtReportIssue;
      AppCompatTextView txtReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtReportIssue == null) {
        break missingId;
      }

      id = R.id.txtRideCharges;
      AppCompatTextView txtRideCharges = ViewBindings.findChildViewById(rootView, id);
      if (txtRideCharges == null) {
        break missingId;
      }

      id = R.id.txtRideChargesLabel;
      AppCompatTextView txtRideChargesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargesLabel == null) {
        break missingId;
      }

      id = R.id.txtRideChargesLabelNew;
      AppCompatTextView txtRideChargesLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargesLabelNew == null) {
        break missingId;
      }

      id = R.id.txtRideChargesNew;
      AppCompatTextView txtRideChargesNew = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargesNew == null) {
        break missingId;
      }

      id = R.id.txtSecurityDepositInsufficient;
      AppCompatTextView txtSecurityDepositInsufficient = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityDepositInsufficient == null) {
        break missingId;
      }

      id = R.id.txtSecurityDepositInsufficientLabel;
      AppCompatTextView txtSecurityDepositInsufficientLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityDepositInsufficientLabel == null) {
        break missingId;
      }

      id = R.id.txtSelectPlan;
      AppCompatTextView txtSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectPlan == null) {
        break missingId;
      }

      id = R.id.txtSelectPlanLabel;
      AppCompatTextView txtSelectPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectPlanLabel == null) {
        break missingId;
      }

      id = R.id.txtSubscribePlanName;
      AppCompatTextView txtSubscribePlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribePlanName == null) {
        break missingId;
      }

      id = R.id.txtValidityLabel;
      AppCompatTextView txtValidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtValidityLabel == null) {
        break missingId;
      }

      // Because the target type is View, any view found under this id passes; only its absence
      // makes bind fail.
      id = R.id.viewLineAbove;
      View viewLineAbove = ViewBindings.findChildViewById(rootView, id);
      if (viewLineAbove == null) {
        break missingId;
      }

      id = R.id.viewLineBelow;
      View viewLineBelow = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBelow == null) {
        break missingId;
      }

      id = R.id.viewLineBelowRecharge;
      View viewLineBelowRecharge = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBelowRecharge == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is passed twice, once cast as rootView
      // and once as the coordinatorBikeDetail local, which is the same object. The order of the
      // arguments must match the constructor parameters one for one.
      return new FragmentBikeDetailBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          btnSelectPlan, clBikeDetail, clBikeRange, coordinatorBikeDetail, icPlanNote, imgArrowDown,
          imgBikeBattery, imgInsuffcient, imgLikeStatus, linearDepositePaid, linearDepositeRefund,
          linearPlan, linearPlanValidity, linearRechargeAmount, linearRideCharges,
          linearRideChargesNew, linearSecurityDeposit, linearSecurityDepositInsufficient,
          llNoteLayout, txtBikeBattery, txtBikeBatteryLabel, txtBikeCondition, txtBikeConditionLabel,
          txtBikeDetailLabel, txtBikeRange, txtBikeRangeLabel, txtDeposite, txtDepositeLabel,
          txtDepositePaid, txtDepositePaidLabel, txtLockNumber, txtLockNumberLabel, txtPlanNote,
          txtPlanValidity, txtRechargeAmountLabel, txtRechargeAmt, txtRefDate, txtReportIssue,
          txtRideCharges, txtRideChargesLabel, txtRideChargesLabelNew, txtRideChargesNew,
          txtSecurityDepositInsufficient, txtSecurityDepositInsufficientLabel, txtSelectPlan,
          txtSelectPlanLabel, txtSubscribePlanName, txtValidityLabel, viewLineAbove, viewLineBelow,
          viewLineBelowRecharge);
    }
    // Reached only through a break. getResourceName turns the id into its full package-qualified
    // name, such as a name ending in id/txtRefDate when that view is missing, which identifies the
    // view more clearly than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name in the message, and no
    // partial binding is ever returned. A caller that wants to recover from an incomplete layout
    // has to catch this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
