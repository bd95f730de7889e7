/*
 * Binds the ongoing_view layout to typed fields so callers can reach its views without repeated
 * lookups. Either inflate overload builds the view tree from R.layout.ongoing_view and hands its
 * root to bind. bind looks up each required child id in a fixed order and stops at the first one
 * it cannot find. When every lookup succeeds, it passes the views to the private constructor. The
 * object holds only these references, each set once, and the root must be a LinearLayoutCompat or
 * bind fails with a cast error instead of the missing-view exception.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Holds one final reference for each required view of the ongoing_view layout, plus the root.
 * Instances come only from bind, so any instance a caller holds has every field set to a found
 * view.
 */
public final class OngoingViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under R.id.btnEndRide. Each public field below keeps the spelling and class of the id it
   * was looked up by, with llCycle as the one exception.
   */
  @NonNull
  public final AppCompatButton btnEndRide;

  /**
   * Typed AppCompatButton, so bind throws ClassCastException rather than the missing-view
   * exception if the layout puts a view of another class under this id. The same holds for every
   * field here.
   */
  @NonNull
  public final AppCompatButton btnReplaceBike;

  @NonNull
  public final CardView cardLightView;

  @NonNull
  public final CardView cardPedal;

  /**
   * The view with id cardView, separate from cardLightView and cardPedal above, all three typed
   * CardView.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Shares the floating prefix with floatingHub but is a LinearLayoutCompat container, while
   * floatingHub is an image view. Code touching these must go by the field type, not the prefix.
   */
  @NonNull
  public final LinearLayoutCompat floatingHeadLight;

  @NonNull
  public final LinearLayoutCompat floatingHelp;

  @NonNull
  public final AppCompatImageView floatingHub;

  /**
   * An image view, unlike floatingUnlock below, which is a container. floatingLockBattery and
   * floatingUnlockBattery are both AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView floatingLockBattery;

  @NonNull
  public final LinearLayoutCompat floatingUnlock;

  @NonNull
  public final AppCompatImageView floatingUnlockBattery;

  /**
   * A HorizontalScrollView accepts at most one direct child, so anything placed under it in the
   * layout must sit inside a single container.
   */
  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final AppCompatImageView imgBikeBatteryIconRange;

  @NonNull
  public final AppCompatImageView imgCycleType;

  @NonNull
  public final AppCompatImageView imgLockBatteryIcon;

  @NonNull
  public final AppCompatImageView imgRenewInfo;

  @NonNull
  public final AppCompatImageView ivCommute;

  @NonNull
  public final AppCompatImageView ivHealth;

  @NonNull
  public final AppCompatImageView ivRefRange;

  @NonNull
  public final AppCompatImageView ivTurbo;

  /**
   * Spelled as R.id.lineaLocksView, the id bind looks up for it.
   */
  @NonNull
  public final LinearLayoutCompat lineaLocksView;

  @NonNull
  public final LinearLayoutCompat linearControlsChild;

  @NonNull
  public final LinearLayoutCompat linearControlsParent;

  /**
   * A container, while txtLockBattery further down is the text view. linearLockBatteryLabel is a
   * separate container with a similar name.
   */
  @NonNull
  public final LinearLayoutCompat linearLockBattery;

  @NonNull
  public final LinearLayoutCompat linearLockBatteryLabel;

  /**
   * A container with the same stem as the text views txtLockNumber and txtLockNumberLabel. Only
   * the type tells them apart at a call site.
   */
  @NonNull
  public final LinearLayoutCompat linearLockNumber;

  @NonNull
  public final LinearLayoutCompat linearPlanExpired;

  @NonNull
  public final LinearLayoutCompat linearPlanType;

  @NonNull
  public final LinearLayoutCompat linearRideDurationNew;

  @NonNull
  public final LinearLayoutCompat linearRideId;

  @NonNull
  public final LinearLayoutCompat linearToggleHeadLight;

  @NonNull
  public final LinearLayoutCompat linearUnlockBattery;

  @NonNull
  public final LinearLayoutCompat llButtons;

  @NonNull
  public final LinearLayoutCompat llCommute;

  /**
   * Looked up by R.id.ll_cycle, the only field whose name differs from its id, so a search of the
   * layout for llCycle will not find it.
   */
  @NonNull
  public final LinearLayoutCompat llCycle;

  @NonNull
  public final LinearLayoutCompat llEstimatedRange;

  @NonNull
  public final LinearLayoutCompat llEstimatedRangeView;

  @NonNull
  public final LinearLayoutCompat llFetchingData;

  @NonNull
  public final LinearLayoutCompat llHealth;

  @NonNull
  public final LinearLayoutCompat llHelpView;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final LinearLayoutCompat llRangeView;

  @NonNull
  public final LinearLayoutCompat llSupport;

  @NonNull
  public final LinearLayoutCompat llTurbo;

  /**
   * A platform ProgressBar rather than an AppCompat subclass. Values passed to setProgress are
   * clamped by the widget to its minimum and maximum.
   */
  @NonNull
  public final ProgressBar progressbarRange;

  /**
   * SwitchCompat keeps its own checked state. The binding only holds the reference and registers
   * no listener on it.
   */
  @NonNull
  public final SwitchCompat switchLight;

  @NonNull
  public final AppCompatTextView tvCommute;

  @NonNull
  public final AppCompatTextView tvHealth;

  @NonNull
  public final AppCompatTextView tvTurbo;

  /**
   * Label and value for the estimated range are two separate text views, this one and
   * txtEstimatedRangeNew, so setting one leaves the other unchanged.
   */
  @NonNull
  public final AppCompatTextView txtEstimatedRangeLabelNew;

  @NonNull
  public final AppCompatTextView txtEstimatedRangeNew;

  /**
   * Spelled with a capital U, as in R.id.txtHUb.
   */
  @NonNull
  public final AppCompatTextView txtHUb;

  @NonNull
  public final AppCompatTextView txtHelp;

  @NonNull
  public final AppCompatTextView txtHelpData;

  @NonNull
  public final AppCompatTextView txtLBLabel;

  @NonNull
  public final AppCompatTextView txtLockBattery;

  @NonNull
  public final AppCompatTextView txtLockBike;

  @NonNull
  public final AppCompatTextView txtLockNumber;

  @NonNull
  public final AppCompatTextView txtLockNumberLabel;

  @NonNull
  public final AppCompatTextView txtNoteLabel;

  @NonNull
  public final AppCompatTextView txtNotes;

  @NonNull
  public final AppCompatTextView txtPlanExpired;

  @NonNull
  public final AppCompatTextView txtPlanExpiredLabel;

  @NonNull
  public final AppCompatTextView txtPlanType;

  @NonNull
  public final AppCompatTextView txtPlanTypeLabel;

  @NonNull
  public final AppCompatTextView txtPowerPedalMode;

  /**
   * Differs from txtReNewedPlan below only by the letters ed. A slip between the two still
   * compiles and updates the other view.
   */
  @NonNull
  public final AppCompatTextView txtReNewPlan;

  @NonNull
  public final AppCompatTextView txtReNewedPlan;

  @NonNull
  public final AppCompatTextView txtRefDate;

  @NonNull
  public final AppCompatTextView txtRideDurationLabelNew;

  /**
   * The value view for the ride id. Its label is the separate txtRideIdLabelNew, and both sit
   * under ids checked in bind.
   */
  @NonNull
  public final AppCompatTextView txtRideId;

  @NonNull
  public final AppCompatTextView txtRideIdLabelNew;

  @NonNull
  public final AppCompatTextView txtRideTime;

  @NonNull
  public final AppCompatTextView txtType;

  /**
   * The last view bind looks up. A layout missing only this id still fails, but only after every
   * earlier lookup has succeeded.
   */
  @NonNull
  public final LinearLayoutCompat view2;

  /**
   * Private so that instances exist only after bind has found every view. It stores its arguments
   * without checks and relies on bind having rejected nulls.
   */
  private OngoingViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnEndRide,
      @NonNull AppCompatButton btnReplaceBike, @NonNull CardView cardLightView,
      @NonNull CardView cardPedal, @NonNull CardView cardView,
      @NonNull LinearLayoutCompat floatingHeadLight, @NonNull LinearLayoutCompat floatingHelp,
      @NonNull AppCompatImageView floatingHub, @NonNull AppCompatImageView floatingLockBattery,
      @NonNull LinearLayoutCompat floatingUnlock, @NonNull AppCompatImageView floatingUnlockBattery,
      @NonNull HorizontalScrollView horizontalView, @NonNull AppCompatImageView imgBikeBatteryIconRange,
      @NonNull AppCompatImageView imgCycleType, @NonNull AppCompatImageView imgLockBatteryIcon,
      @NonNull AppCompatImageView imgRenewInfo, @NonNull AppCompatImageView ivCommute,
      @NonNull AppCompatImageView ivHealth, @NonNull AppCompatImageView ivRefRange,
      @NonNull AppCompatImageView ivTurbo, @NonNull LinearLayoutCompat lineaLocksView,
      @NonNull LinearLayoutCompat linearControlsChild, @NonNull LinearLayoutCompat linearControlsParent,
      @NonNull LinearLayoutCompat linearLockBattery, @NonNull LinearLayoutCompat linearLockBatteryLabel,
      @NonNull LinearLayoutCompat linearLockNumber, @NonNull LinearLayoutCompat linearPlanExpired,
      @NonNull LinearLayoutCompat linearPlanType, @NonNull LinearLayoutCompat linearRideDurationNew,
      @NonNull LinearLayoutCompat linearRideId, @NonNull LinearLayoutCompat linearToggleHeadLight,
      @NonNull LinearLayoutCompat linearUnlockBattery, @NonNull LinearLayoutCompat llButtons,
      @NonNull LinearLayoutCompat llCommute, @NonNull LinearLayoutCompat llCycle,
      @NonNull LinearLayoutCompat llEstimatedRange, @NonNull LinearLayoutCompat llEstimatedRangeView,
      @NonNull LinearLayoutCompat llFetchingData, @NonNull LinearLayoutCompat llHealth,
      @NonNull LinearLayoutCompat llHelpView, @NonNull LinearLayoutCompat llMain,
      @NonNull LinearLayoutCompat llRangeView, @NonNull LinearLayoutCompat llSupport,
      @NonNull LinearLayoutCompat llTurbo, @NonNull ProgressBar progressbarRange,
      @NonNull SwitchCompat switchLight, @NonNull AppCompatTextView tvCommute,
      @NonNull AppCompatTextView tvHealth, @NonNull AppCompatTextView tvTurbo,
      @NonNull AppCompatTextView txtEstimatedRangeLabelNew,
      @NonNull AppCompatTextView txtEstimatedRangeNew, @NonNull AppCompatTextView txtHUb,
      @NonNull AppCompatTextView txtHelp, @NonNull AppCompatTextView txtHelpData,
      @NonNull AppCompatTextView txtLBLabel, @NonNull AppCompatTextView txtLockBattery,
      @NonNull AppCompatTextView txtLockBike, @NonNull AppCompatTextView txtLockNumber,
      @NonNull AppCompatTextView txtLockNumberLabel, @NonNull AppCompatTextView txtNoteLabel,
      @NonNull AppCompatTextView txtNotes, @NonNull AppCompatTextView txtPlanExpired,
      @NonNull AppCompatTextView txtPlanExpiredLabel, @NonNull AppCompatTextView txtPlanType,
      @NonNull AppCompatTextView txtPlanTypeLabel, @NonNull AppCompatTextView txtPowerPedalMode,
      @NonNull AppCompatTextView txtReNewPlan, @NonNull AppCompatTextView txtReNewedPlan,
      @NonNull AppCompatTextView txtRefDate, @NonNull AppCompatTextView txtRideDurationLabelNew,
      @NonNull AppCompatTextView txtRideId, @NonNull AppCompatTextView txtRideIdLabelNew,
      @NonNull AppCompatTextView txtRideTime, @NonNull AppCompatTextView txtType,
      @NonNull LinearLayoutCompat view2) {
    // rootView is not one of the looked-up children. bind passes the view it was given, cast to
    // LinearLayoutCompat.
    this.rootView = rootView;
    this.btnEndRide = btnEndRide;
    this.btnReplaceBike = btnReplaceBike;
    this.cardLightView = cardLightView;
    this.cardPedal = cardPedal;
    this.cardView = cardView;
    this.floatingHeadLight = floatingHeadLight;
    this.floatingHelp = floatingHelp;
    this.floatingHub = floatingHub;
    this.floatingLockBattery = floatingLockBattery;
    this.floatingUnlock = floatingUnlock;
    this.floatingUnlockBattery = floatingUnlockBattery;
    this.horizontalView = horizontalView;
    this.imgBikeBatteryIconRange = imgBikeBatteryIconRange;
    this.imgCycleType = imgCycleType;
    this.imgLockBatteryIcon = imgLockBatteryIcon;
    this.imgRenewInfo = imgRenewInfo;
    this.ivCommute = ivCommute;
    this.ivHealth = ivHealth;
    this.ivRefRange = ivRefRange;
    this.ivTurbo = ivTurbo;
    this.lineaLocksView = lineaLocksView;
    this.linearControlsChild = linearControlsChild;
    this.linearControlsParent = linearControlsParent;
    this.linearLockBattery = linearLockBattery;
    this.linearLockBatteryLabel = linearLockBatteryLabel;
    this.linearLockNumber = linearLockNumber;
    this.linearPlanExpired = linearPlanExpired;
    this.linearPlanType = linearPlanType;
    this.linearRideDurationNew = linearRideDurationNew;
    this.linearRideId = linearRideId;
    this.linearToggleHeadLight = linearToggleHeadLight;
    this.linearUnlockBattery = linearUnlockBattery;
    this.llButtons = llButtons;
    this.llCommute = llCommute;
    this.llCycle = llCycle;
    this.llEstimatedRange = llEstimatedRange;
    this.llEstimatedRangeView = llEstimatedRangeView;
    this.llFetchingData = llFetchingData;
    this.llHealth = llHealth;
    this.llHelpView = llHelpView;
    this.llMain = llMain;
    this.llRangeView = llRangeView;
    this.llSupport = llSupport;
    this.llTurbo = llTurbo;
    this.progressbarRange = progressbarRange;
    this.switchLight = switchLight;
    this.tvCommute = tvCommute;
    this.tvHealth = tvHealth;
    this.tvTurbo = tvTurbo;
    this.txtEstimatedRangeLabelNew = txtEstimatedRangeLabelNew;
    this.txtEstimatedRangeNew = txtEstimatedRangeNew;
    this.txtHUb = txtHUb;
    this.txtHelp = txtHelp;
    this.txtHelpData = txtHelpData;
    this.txtLBLabel = txtLBLabel;
    this.txtLockBattery = txtLockBattery;
    this.txtLockBike = txtLockBike;
    this.txtLockNumber = txtLockNumber;
    this.txtLockNumberLabel = txtLockNumberLabel;
    this.txtNoteLabel = txtNoteLabel;
    this.txtNotes = txtNotes;
    this.txtPlanExpired = txtPlanExpired;
    this.txtPlanExpiredLabel = txtPlanExpiredLabel;
    this.txtPlanType = txtPlanType;
    this.txtPlanTypeLabel = txtPlanTypeLabel;
    this.txtPowerPedalMode = txtPowerPedalMode;
    this.txtReNewPlan = txtReNewPlan;
    this.txtReNewedPlan = txtReNewedPlan;
    this.txtRefDate = txtRefDate;
    this.txtRideDurationLabelNew = txtRideDurationLabelNew;
    this.txtRideId = txtRideId;
    this.txtRideIdLabelNew = txtRideIdLabelNew;
    this.txtRideTime = txtRideTime;
    this.txtType = txtType;
    this.view2 = view2;
  }

  /**
   * Returns the same root object on every call. With the one-argument inflate it has no parent, so
   * the caller must add it to a hierarchy or set it as content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflater then has no parent to
   * build layout params for the root, so the root's layout_width and layout_height from the layout
   * file are not applied until the caller adds the view with its own params.
   */
  @NonNull
  public static OngoingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static OngoingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With true, the inflater would return parent instead of
    // the inflated root, and bind would then search and cast the wrong view. A non-null parent
    // still lets the inflater build layout params for the root from the layout file.
    View root = inflater.inflate(R.layout.ongoing_view, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so it stays attached to parent even when bind then
      // throws for a missing view.
      parent.addView(root);
    }
    // Any missing-view or cast exception from bind passes straight through to the caller.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, for example a root already inflated elsewhere.
   * Lookups search beneath rootView, and the root itself must be a LinearLayoutCompat because of
   * the cast at the end.
   */
  @NonNull
  public static OngoingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Normal completion returns from inside the block, so the statements after it run only after a
    // break.
    missingId: {
      // id is reassigned before each lookup so that one variable carries the failing id out of the
      // block. For example, if btnEndRide is present and btnReplaceBike is not, the second check
      // breaks with id equal to R.id.btnReplaceBike.
      id = R.id.btnEndRide;
      // findChildViewById is generic, so its result is cast to AppCompatButton at this assignment.
      // A view of another class under this id throws ClassCastException here, before the null
      // check.
      AppCompatButton btnEndRide = ViewBindings.findChildViewById(rootView, id);
      if (btnEndRide == null) {
        break missingId;
      }

      id = R.id.btnReplaceBike;
      AppCompatButton btnReplaceBike = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceBike == null) {
        break missingId;
      }

      id = R.id.cardLightView;
      CardView cardLightView = ViewBindings.findChildViewById(rootView, id);
      if (cardLightView == null) {
        break missingId;
      }

      id = R.id.cardPedal;
      CardView cardPedal = ViewBindings.findChildViewById(rootView, id);
      if (cardPedal == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.floatingHeadLight;
      LinearLayoutCompat floatingHeadLight = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeadLight == null) {
        break missingId;
      }

      id = R.id.floatingHelp;
      LinearLayoutCompat floatingHelp = ViewBindings.findChildViewById(rootView, id);
      if (floatingHelp == null) {
        break missingId;
      }

      id = R.id.floatingHub;
      AppCompatImageView floatingHub = ViewBindings.findChildViewById(rootView, id);
      if (floatingHub == null) {
        break missingId;
      }

      id = R.id.floatingLockBattery;
      AppCompatImageView floatingLockBattery = ViewBindings.findChildViewById(rootView, id);
      if (floatingLockBattery == null) {
        break missingId;
      }

      id = R.id.floatingUnlock;
      LinearLayoutCompat floatingUnlock = ViewBindings.findChildViewById(rootView, id);
      if (floatingUnlock == null) {
        break missingId;
      }

      id = R.id.floatingUnlockBattery;
      AppCompatImageView floatingUnlockBattery = ViewBindings.findChildViewById(rootView, id);
      if (floatingUnlockBattery == null) {
        break missingId;
      }

      // Views nested inside the scroll view are found as well, since the search goes through
      // findViewById below rootView's children rather than stopping at direct children.
      id = R.id.horizontalView;
      HorizontalScrollView horizontalView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalView == null) {
        break missingId;
      }

      id = R.id.imgBikeBatteryIconRange;
      AppCompatImageView imgBikeBatteryIconRange = ViewBindings.findChildViewById(rootView, id);
      if (imgBikeBatteryIconRange == null) {
        break missingId;
      }

      id = R.id.imgCycleType;
      AppCompatImageView imgCycleType = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleType == null) {
        break missingId;
      }

      id = R.id.imgLockBatteryIcon;
      AppCompatImageView imgLockBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLockBatteryIcon == null) {
        break missingId;
      }

      id = R.id.imgRenewInfo;
      AppCompatImageView imgRenewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgRenewInfo == null) {
        break missingId;
      }

      id = R.id.ivCommute;
      AppCompatImageView ivCommute = ViewBindings.findChildViewById(rootView, id);
      if (ivCommute == null) {
        break missingId;
      }

      id = R.id.ivHealth;
      AppCompatImageView ivHealth = ViewBindings.findChildViewById(rootView, id);
      if (ivHealth == null) {
        break missingId;
      }

      id = R.id.ivRefRange;
      AppCompatImageView ivRefRange = ViewBindings.findChildViewById(rootView, id);
      if (ivRefRange == null) {
        break missingId;
      }

      id = R.id.ivTurbo;
      AppCompatImageView ivTurbo = ViewBindings.findChildViewById(rootView, id);
      if (ivTurbo == null) {
        break missingId;
      }

      id = R.id.lineaLocksView;
      LinearLayoutCompat lineaLocksView = ViewBindings.findChildViewById(rootView, id);
      if (lineaLocksView == null) {
        break missingId;
      }

      id = R.id.linearControlsChild;
      LinearLayoutCompat linearControlsChild = ViewBindings.findChildViewById(rootView, id);
      if (linearControlsChild == null) {
        break missingId;
      }

      id = R.id.linearControlsParent;
      LinearLayoutCompat linearControlsParent = ViewBindings.findChildViewById(rootView, id);
      if (linearControlsParent == null) {
        break missingId;
      }

      id = R.id.linearLockBattery;
      LinearLayoutCompat linearLockBattery = ViewBindings.findChildViewById(rootView, id);
      if (linearLockBattery == null) {
        break missingId;
      }

      id = R.id.linearLockBatteryLabel;
      LinearLayoutCompat linearLockBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (linearLockBatteryLabel == null) {
        break missingId;
      }

      id = R.id.linearLockNumber;
      LinearLayoutCompat linearLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearLockNumber == null) {
        break missingId;
      }

      id = R.id.linearPlanExpired;
      LinearLayoutCompat linearPlanExpired = ViewBindings.findChildViewById(rootView, id);
      if (linearPlanExpired == null) {
        break missingId;
      }

      id = R.id.linearPlanType;
      LinearLayoutCompat linearPlanType = ViewBindings.findChildViewById(rootView, id);
      if (linearPlanType == null) {
        break missingId;
      }

      id = R.id.linearRideDurationNew;
      LinearLayoutCompat linearRideDurationNew = ViewBindings.findChildViewById(rootView, id);
      if (linearRideDurationNew == null) {
        break missingId;
      }

      id = R.id.linearRideId;
      LinearLayoutCompat linearRideId = ViewBindings.findChildViewById(rootView, id);
      if (linearRideId == null) {
        break missingId;
      }

      id = R.id.linearToggleHeadLight;
      LinearLayoutCompat linearToggleHeadLight = ViewBindings.findChildViewById(rootView, id);
      if (linearToggleHeadLight == null) {
        break missingId;
      }

      id = R.id.linearUnlockBattery;
      LinearLayoutCompat linearUnlockBattery = ViewBindings.findChildViewById(rootView, id);
      if (linearUnlockBattery == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayoutCompat llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llCommute;
      LinearLayoutCompat llCommute = ViewBindings.findChildViewById(rootView, id);
      if (llCommute == null) {
        break missingId;
      }

      // The id here is ll_cycle, not llCycle, so a missing view is reported under a name ending in
      // id/ll_cycle.
      id = R.id.ll_cycle;
      LinearLayoutCompat llCycle = ViewBindings.findChildViewById(rootView, id);
      if (llCycle == null) {
        break missingId;
      }

      id = R.id.llEstimatedRange;
      LinearLayoutCompat llEstimatedRange = ViewBindings.findChildViewById(rootView, id);
      if (llEstimatedRange == null) {
        break missingId;
      }

      id = R.id.llEstimatedRangeView;
      LinearLayoutCompat llEstimatedRangeView = ViewBindings.findChildViewById(rootView, id);
      if (llEstimatedRangeView == null) {
        break missingId;
      }

      id = R.id.llFetchingData;
      LinearLayoutCompat llFetchingData = ViewBindings.findChildViewById(rootView, id);
      if (llFetchingData == null) {
        break missingId;
      }

      id = R.id.llHealth;
      LinearLayoutCompat llHealth = ViewBindings.findChildViewById(rootView, id);
      if (llHealth == null) {
        break missingId;
      }

      id = R.id.llHelpView;
      LinearLayoutCompat llHelpView = ViewBindings.findChildViewById(rootView, id);
      if (llHelpView == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llRangeView;
      LinearLayoutCompat llRangeView = ViewBindings.findChildViewById(rootView, id);
      if (llRangeView == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayoutCompat llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.llTurbo;
      LinearLayoutCompat llTurbo = ViewBindings.findChildViewById(rootView, id);
      if (llTurbo == null) {
        break missingId;
      }

      id = R.id.progressbarRange;
      ProgressBar progressbarRange = ViewBindings.findChildViewById(rootView, id);
      if (progressbarRange == null) {
        break missingId;
      }

      // Cast to SwitchCompat at this assignment. A plain platform Switch under this id would fail
      // the cast rather than the null check.
      id = R.id.switchLight;
      SwitchCompat switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) {
        break missingId;
      }

      id = R.id.tvCommute;
      AppCompatTextView tvCommute = ViewBindings.findChildViewById(rootView, id);
      if (tvCommute == null) {
        break missingId;
      }

      id = R.id.tvHealth;
      AppCompatTextView tvHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvHealth == null) {
        break missingId;
      }

      id = R.id.tvTurbo;
      AppCompatTextView tvTurbo = ViewBindings.findChildViewById(rootView, id);
      if (tvTurbo == null) {
        break missingId;
      }

      id = R.id.txtEstimatedRangeLabelNew;
      AppCompatTextView txtEstimatedRangeLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedRangeLabelNew == null) {
        break missingId;
      }

      id = R.id.txtEstimatedRangeNew;
      AppCompatTextView txtEstimatedRangeNew = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedRangeNew == null) {
        break missingId;
      }

      id = R.id.txtHUb;
      AppCompatTextView txtHUb = ViewBindings.findChildViewById(rootView, id);
      if (txtHUb == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      AppCompatTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtHelpData;
      AppCompatTextView txtHelpData = ViewBindings.findChildViewById(rootView, id);
      if (txtHelpData == null) {
        break missingId;
      }

      id = R.id.txtLBLabel;
      AppCompatTextView txtLBLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLBLabel == null) {
        break missingId;
      }

      id = R.id.txtLockBattery;
      AppCompatTextView txtLockBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtLockBattery == null) {
        break missingId;
      }

      id = R.id.txtLockBike;
      AppCompatTextView txtLockBike = ViewBindings.findChildViewById(rootView, id);
      if (txtLockBike == null) {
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

      id = R.id.txtNoteLabel;
      AppCompatTextView txtNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteLabel == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      AppCompatTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtPlanExpired;
      AppCompatTextView txtPlanExpired = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanExpired == null) {
        break missingId;
      }

      id = R.id.txtPlanExpiredLabel;
      AppCompatTextView txtPlanExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanExpiredLabel == null) {
        break missingId;
      }

      id = R.id.txtPlanType;
      AppCompatTextView txtPlanType = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanType == null) {
        break missingId;
      }

      id = R.id.txtPlanTypeLabel;
      AppCompatTextView txtPlanTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanTypeLabel == null) {
        break missingId;
      }

      id = R.id.txtPowerPedalMode;
      AppCompatTextView txtPowerPedalMode = ViewBindings.findChildViewById(rootView, id);
      if (txtPowerPedalMode == null) {
        break missingId;
      }

      id = R.id.txtReNewPlan;
      AppCompatTextView txtReNewPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtReNewPlan == null) {
        break missingId;
      }

      id = R.id.txtReNewedPlan;
      AppCompatTextView txtReNewedPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtReNewedPlan == null) {
        break missingId;
      }

      id = R.id.txtRefDate;
      AppCompatTextView txtRefDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRefDate == null) {
        break missingId;
      }

      id = R.id.txtRideDurationLabelNew;
      AppCompatTextView txtRideDurationLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (txtRideDurationLabelNew == null) {
        break missingId;
      }

      id = R.id.txtRideId;
      AppCompatTextView txtRideId = ViewBindings.findChildViewById(rootView, id);
      if (txtRideId == null) {
        break missingId;
      }

      id = R.id.txtRideIdLabelNew;
      AppCompatTextView txtRideIdLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIdLabelNew == null) {
        break missingId;
      }

      id = R.id.txtRideTime;
      AppCompatTextView txtRideTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRideTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      AppCompatTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several views are missing.
      // Only the first absent one is named, so restoring it may expose the next.
      id = R.id.view2;
      LinearLayoutCompat view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView still throws
      // ClassCastException if the root is not a LinearLayoutCompat, even though all children were
      // found.
      return new OngoingViewBinding((LinearLayoutCompat) rootView, btnEndRide, btnReplaceBike,
          cardLightView, cardPedal, cardView, floatingHeadLight, floatingHelp, floatingHub,
          floatingLockBattery, floatingUnlock, floatingUnlockBattery, horizontalView,
          imgBikeBatteryIconRange, imgCycleType, imgLockBatteryIcon, imgRenewInfo, ivCommute,
          ivHealth, ivRefRange, ivTurbo, lineaLocksView, linearControlsChild,
          linearControlsParent, linearLockBattery, linearLockBatteryLabel, linearLockNumber,
          linearPlanExpired, linearPlanType, linearRideDurationNew, linearRideId,
          linearToggleHeadLight, linearUnlockBattery, llButtons, llCommute, llCycle,
          llEstimatedRange, llEstimatedRangeView, llFetchingData, llHealth, llHelpView, llMain,
          llRangeView, llSupport, llTurbo, progressbarRange, switchLight, tvCommute, tvHealth,
          tvTurbo, txtEstimatedRangeLabelNew, txtEstimatedRangeNew, txtHUb, txtHelp, txtHelpData,
          txtLBLabel, txtLockBattery, txtLockBike, txtLockNumber, txtLockNumberLabel,
          txtNoteLabel, txtNotes, txtPlanExpired, txtPlanExpiredLabel, txtPlanType,
          txtPlanTypeLabel, txtPowerPedalMode, txtReNewPlan, txtReNewedPlan, txtRefDate,
          txtRideDurationLabelNew, txtRideId, txtRideIdLabelNew, txtRideTime, txtType, view2);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, the name ends in id/txtRideTime when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches the caller unchanged through either inflate overload. A layout edit
    // that drops a required id therefore fails at the first inflate or bind of this layout, not
    // later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
