/*
 * Holds typed, non-null references to the child views of the fragment_bike_detail_old layout,
 * whose root must be a CoordinatorLayout, so callers use fields instead of repeated id lookups.
 * Either inflate overload builds the view tree from that layout and hands it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks every id up once in a fixed order
 * and throws on the first one that is absent, so an instance exists only when every view was
 * found. All references are final and set once in the private constructor, so they never change
 * after creation.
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
 * Implementing ViewBinding lets generic code reach the root through getRoot() without knowing this
 * concrete type.
 */
public final class FragmentBikeDetailOldBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and set once by the private constructor from a lookup in bind, so
   * a binding returned by bind never holds a null view.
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
   * Typed as a plain ImageView while the other image fields are AppCompatImageView. bind assigns
   * the generic lookup result to this type, so a view of another class under ic_plan_note throws
   * ClassCastException there instead of taking the missing-id path.
   */
  @NonNull
  public final ImageView icPlanNote;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final AppCompatImageView imgBikeBattery;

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
  public final AppCompatTextView txtReportIssue;

  @NonNull
  public final AppCompatTextView txtRideCharges;

  @NonNull
  public final AppCompatTextView txtRideChargesLabel;

  @NonNull
  public final AppCompatTextView txtSelectPlan;

  @NonNull
  public final AppCompatTextView txtSubscribePlanName;

  @NonNull
  public final AppCompatTextView txtValidityLabel;

  /**
   * viewLineAbove and the two fields after it are typed as plain View, so bind accepts any view
   * class under their ids.
   */
  @NonNull
  public final View viewLineAbove;

  @NonNull
  public final View viewLineBelow;

  @NonNull
  public final View viewLineBelowRecharge;

  /**
   * Private so that bind is the only caller, and bind calls it only after every lookup has
   * returned non-null. Most parameters share a type, so swapping two arguments in bind would still
   * compile and wire the wrong view to a field; the argument list there must keep this order.
   */
  private FragmentBikeDetailOldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheetLayout, @NonNull AppCompatButton btnSelectPlan,
      @NonNull ConstraintLayout clBikeDetail, @NonNull ConstraintLayout clBikeRange,
      @NonNull ImageView icPlanNote, @NonNull AppCompatImageView imgArrowDown,
      @NonNull AppCompatImageView imgBikeBattery, @NonNull AppCompatImageView imgLikeStatus,
      @NonNull LinearLayoutCompat linearDepositePaid,
      @NonNull LinearLayoutCompat linearDepositeRefund, @NonNull LinearLayoutCompat linearPlan,
      @NonNull LinearLayoutCompat linearPlanValidity,
      @NonNull LinearLayoutCompat linearRechargeAmount,
      @NonNull LinearLayoutCompat linearRideCharges, @NonNull LinearLayoutCompat llNoteLayout,
      @NonNull AppCompatTextView txtBikeBattery, @NonNull AppCompatTextView txtBikeBatteryLabel,
      @NonNull AppCompatTextView txtBikeCondition, @NonNull AppCompatTextView txtBikeConditionLabel,
      @NonNull AppCompatTextView txtBikeDetailLabel, @NonNull AppCompatTextView txtBikeRange,
      @NonNull AppCompatTextView txtBikeRangeLabel, @NonNull AppCompatTextView txtDeposite,
      @NonNull AppCompatTextView txtDepositeLabel, @NonNull AppCompatTextView txtDepositePaid,
      @NonNull AppCompatTextView txtDepositePaidLabel, @NonNull AppCompatTextView txtLockNumber,
      @NonNull AppCompatTextView txtLockNumberLabel, @NonNull AppCompatTextView txtPlanNote,
      @NonNull AppCompatTextView txtPlanValidity,
      @NonNull AppCompatTextView txtRechargeAmountLabel, @NonNull AppCompatTextView txtRechargeAmt,
      @NonNull AppCompatTextView txtReportIssue, @NonNull AppCompatTextView txtRideCharges,
      @NonNull AppCompatTextView txtRideChargesLabel, @NonNull AppCompatTextView txtSelectPlan,
      @NonNull AppCompatTextView txtSubscribePlanName, @NonNull AppCompatTextView txtValidityLabel,
      @NonNull View viewLineAbove, @NonNull View viewLineBelow,
      @NonNull View viewLineBelowRecharge) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnSelectPlan = btnSelectPlan;
    this.clBikeDetail = clBikeDetail;
    this.clBikeRange = clBikeRange;
    this.icPlanNote = icPlanNote;
    this.imgArrowDown = imgArrowDown;
    this.imgBikeBattery = imgBikeBattery;
    this.imgLikeStatus = imgLikeStatus;
    this.linearDepositePaid = linearDepositePaid;
    this.linearDepositeRefund = linearDepositeRefund;
    this.linearPlan = linearPlan;
    this.linearPlanValidity = linearPlanValidity;
    this.linearRechargeAmount = linearRechargeAmount;
    this.linearRideCharges = linearRideCharges;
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
    this.txtReportIssue = txtReportIssue;
    this.txtRideCharges = txtRideCharges;
    this.txtRideChargesLabel = txtRideChargesLabel;
    this.txtSelectPlan = txtSelectPlan;
    this.txtSubscribePlanName = txtSubscribePlanName;
    this.txtValidityLabel = txtValidityLabel;
    this.viewLineAbove = viewLineAbove;
    this.viewLineBelow = viewLineBelow;
    this.viewLineBelowRecharge = viewLineBelowRecharge;
  }

  /**
   * Returns the same root view that was passed to bind; the cast there guarantees its
   * CoordinatorLayout type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not resolved against any
   * container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentBikeDetailOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeDetailOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root itself rather than parent,
    // while a non-null parent still supplies the root's LayoutParams. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_bike_detail_old, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate. Each id is looked
   * up under rootView in the order of the blocks below. The first null jumps to the error path;
   * otherwise all found views go to the constructor. Example: a tree missing only txtRideCharges
   * passes the 33 lookups before it and throws on that one, naming its id.
   */
  @NonNull
  public static FragmentBikeDetailOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label lets a single break skip the return and land on the error path. id is declared
    // outside the block so it still holds the failing id there.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // With both bottomSheetLayout and txtLockNumber absent, only bottomSheetLayout is named.
      id = R.id.bottomSheetLayout;
      // findChildViewById returns a generic type inferred from this assignment, so a view of
      // another class under the id throws ClassCastException here rather than taking the
      // missing-id path.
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

      // The resource id here is ic_plan_note while the field is icPlanNote; renaming the id in the
      // layout requires changing this line.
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

      id = R.id.llNoteLayout;
      LinearLayoutCompat llNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoteLayout == null) {
        break missingId;
      }

      // From here on the text views share one type, so only the id on each line ties a variable to
      // its view. A block copied without changing both the id and the variable compiles but binds
      // the wrong view.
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

      id = R.id.txtSelectPlan;
      AppCompatTextView txtSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectPlan == null) {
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

      // These three lookups accept any View subclass, so only absence, not type, can make them
      // fail.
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

      // This is the last check; reaching the return below means every lookup returned a view.
      id = R.id.viewLineBelowRecharge;
      View viewLineBelowRecharge = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBelowRecharge == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root that is not a CoordinatorLayout
      // throws ClassCastException even after every child was found.
      return new FragmentBikeDetailOldBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          btnSelectPlan, clBikeDetail, clBikeRange, icPlanNote, imgArrowDown, imgBikeBattery,
          imgLikeStatus, linearDepositePaid, linearDepositeRefund, linearPlan, linearPlanValidity,
          linearRechargeAmount, linearRideCharges, llNoteLayout, txtBikeBattery,
          txtBikeBatteryLabel, txtBikeCondition, txtBikeConditionLabel, txtBikeDetailLabel,
          txtBikeRange, txtBikeRangeLabel, txtDeposite, txtDepositeLabel, txtDepositePaid,
          txtDepositePaidLabel, txtLockNumber, txtLockNumberLabel, txtPlanNote, txtPlanValidity,
          txtRechargeAmountLabel, txtRechargeAmt, txtReportIssue, txtRideCharges,
          txtRideChargesLabel, txtSelectPlan, txtSubscribePlanName, txtValidityLabel, viewLineAbove,
          viewLineBelow, viewLineBelowRecharge);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing txtLockNumber
    // is reported as "in.albeza.mybyk:id/txtLockNumber".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a custom type, so callers that
    // want to recover from it must catch that type; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
