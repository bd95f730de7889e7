/*
 * Turns the activity_ride_details layout into typed Java references so screen code can reach its
 * views without repeated id lookups. Either inflate overload builds the view tree and hands its
 * root to bind, which can also be called directly on a tree inflated elsewhere. bind checks each
 * expected id under the root in a fixed sequence, wraps three included layouts in their own
 * binding classes, and only then calls the private constructor, which stores every reference in a
 * public final field. If any id is absent, no binding object is made and a NullPointerException
 * naming that id is thrown. Instances are never changed after construction, so one binding stays
 * tied to the tree it was built from.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Each public field holds a reference resolved once in bind, so reading a field costs no further
 * lookup. A binding made for one inflated tree has no link to any other copy of the same layout.
 */
public final class ActivityRideDetailsBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is not found by id: bind gets it by casting the view it was
   * given. It is reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the first id bind checks. If it is absent, it is the one named in the error, even when
   * later ids are missing too.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView12;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clGoodBike;

  @NonNull
  public final ConstraintLayout clIssuedBike;

  /**
   * Typed as a binding rather than a View. bind finds the included layout's root under the id
   * empty_layout and wraps it with EmptyLayoutBinding.bind, so that layout's children are read
   * through this object.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  /**
   * The field name differs from its id, header_title. A search for the field name in the layout
   * will not find it, but a search for the id will.
   */
  @NonNull
  public final HeaderLayoutBinding headerTitle;

  @NonNull
  public final AppCompatImageView imgCycleType;

  /**
   * Declared as a plain ImageView while the other images here are AppCompatImageView. The declared
   * type decides the cast made when bind assigns the lookup result, so the layout's view class for
   * this id must stay assignable to it.
   */
  @NonNull
  public final ImageView imgDisLike;

  @NonNull
  public final AppCompatImageView imgDrop;

  /**
   * Same typing rule as imgDisLike: only ImageView is required of the view the layout gives this
   * id.
   */
  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final AppCompatImageView imgPickUp;

  /**
   * Another included layout, bound through InternetEmptyBinding. Here the id matches the field
   * name, unlike emptyLayout and headerTitle.
   */
  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final LinearLayoutCompat linearLateChargesSummary;

  @NonNull
  public final LinearLayoutCompat linearLikeDisLikeLayout;

  @NonNull
  public final LinearLayoutCompat linearRideChargesSummary;

  @NonNull
  public final LinearLayoutCompat linearTop;

  @NonNull
  public final LinearLayoutCompat linearTotalRideCharges;

  @NonNull
  public final LinearLayoutCompat llBikeGood;

  @NonNull
  public final NestedScrollView nestedScrollView3;

  @NonNull
  public final AppCompatTextView txtBikeDropLabel;

  @NonNull
  public final AppCompatTextView txtBikeGood;

  @NonNull
  public final AppCompatTextView txtBikeIssue;

  @NonNull
  public final AppCompatTextView txtBikePickUpLabel;

  @NonNull
  public final AppCompatTextView txtCharge;

  @NonNull
  public final AppCompatTextView txtDropDate;

  @NonNull
  public final AppCompatTextView txtDropLocation;

  @NonNull
  public final AppCompatTextView txtDropTime;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtDurationLabel;

  @NonNull
  public final AppCompatTextView txtEXP;

  @NonNull
  public final AppCompatTextView txtFeedBack;

  @NonNull
  public final AppCompatTextView txtLateChargesSummary;

  @NonNull
  public final AppCompatTextView txtLateChargesSummaryLabel;

  @NonNull
  public final AppCompatTextView txtLockNumber;

  @NonNull
  public final AppCompatTextView txtLockNumberLabel;

  @NonNull
  public final AppCompatTextView txtPickUpDate;

  @NonNull
  public final AppCompatTextView txtPickUpLocation;

  @NonNull
  public final AppCompatTextView txtPickUpTime;

  @NonNull
  public final AppCompatTextView txtRideChargeSummaryLabel;

  @NonNull
  public final AppCompatTextView txtRideChargesSummary;

  @NonNull
  public final AppCompatTextView txtRideId;

  @NonNull
  public final AppCompatTextView txtRideIdLabel;

  @NonNull
  public final AppCompatTextView txtRideSummaryLabel;

  @NonNull
  public final AppCompatTextView txtStatus;

  @NonNull
  public final AppCompatTextView txtTotalRideChargesSummary;

  @NonNull
  public final AppCompatTextView txtTotalRideChargesSummaryLabel;

  /**
   * Typed as a bare View, so any view class in the layout passes the cast. bind checks only that a
   * view with this id exists.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCharges;

  @NonNull
  public final View viewLineCharges2;

  /**
   * Private, so bind is the only way to create an instance. Every plain View argument has already
   * been null-checked there before this constructor runs.
   */
  private ActivityRideDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appCompatImageView12, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clGoodBike, @NonNull ConstraintLayout clIssuedBike,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull HeaderLayoutBinding headerTitle,
      @NonNull AppCompatImageView imgCycleType, @NonNull ImageView imgDisLike,
      @NonNull AppCompatImageView imgDrop, @NonNull ImageView imgLike,
      @NonNull AppCompatImageView imgPickUp, @NonNull InternetEmptyBinding internetLayout,
      @NonNull LinearLayoutCompat linearLateChargesSummary,
      @NonNull LinearLayoutCompat linearLikeDisLikeLayout,
      @NonNull LinearLayoutCompat linearRideChargesSummary,
      @NonNull LinearLayoutCompat linearTop, @NonNull LinearLayoutCompat linearTotalRideCharges,
      @NonNull LinearLayoutCompat llBikeGood, @NonNull NestedScrollView nestedScrollView3,
      @NonNull AppCompatTextView txtBikeDropLabel, @NonNull AppCompatTextView txtBikeGood,
      @NonNull AppCompatTextView txtBikeIssue, @NonNull AppCompatTextView txtBikePickUpLabel,
      @NonNull AppCompatTextView txtCharge, @NonNull AppCompatTextView txtDropDate,
      @NonNull AppCompatTextView txtDropLocation, @NonNull AppCompatTextView txtDropTime,
      @NonNull AppCompatTextView txtDuration, @NonNull AppCompatTextView txtDurationLabel,
      @NonNull AppCompatTextView txtEXP, @NonNull AppCompatTextView txtFeedBack,
      @NonNull AppCompatTextView txtLateChargesSummary,
      @NonNull AppCompatTextView txtLateChargesSummaryLabel,
      @NonNull AppCompatTextView txtLockNumber, @NonNull AppCompatTextView txtLockNumberLabel,
      @NonNull AppCompatTextView txtPickUpDate, @NonNull AppCompatTextView txtPickUpLocation,
      @NonNull AppCompatTextView txtPickUpTime,
      @NonNull AppCompatTextView txtRideChargeSummaryLabel,
      @NonNull AppCompatTextView txtRideChargesSummary, @NonNull AppCompatTextView txtRideId,
      @NonNull AppCompatTextView txtRideIdLabel, @NonNull AppCompatTextView txtRideSummaryLabel,
      @NonNull AppCompatTextView txtStatus, @NonNull AppCompatTextView txtTotalRideChargesSummary,
      @NonNull AppCompatTextView txtTotalRideChargesSummaryLabel, @NonNull View viewLine,
      @NonNull View viewLineCharges, @NonNull View viewLineCharges2) {
    // Many parameters share a type, such as the AppCompatTextView run. If two arguments in the
    // call in bind were swapped, the code would still compile and two fields would silently point
    // at each other's views, so the argument order there must follow this parameter order.
    this.rootView = rootView;
    this.appCompatImageView12 = appCompatImageView12;
    this.clDetail = clDetail;
    this.clGoodBike = clGoodBike;
    this.clIssuedBike = clIssuedBike;
    this.emptyLayout = emptyLayout;
    this.headerTitle = headerTitle;
    this.imgCycleType = imgCycleType;
    this.imgDisLike = imgDisLike;
    this.imgDrop = imgDrop;
    this.imgLike = imgLike;
    this.imgPickUp = imgPickUp;
    this.internetLayout = internetLayout;
    this.linearLateChargesSummary = linearLateChargesSummary;
    this.linearLikeDisLikeLayout = linearLikeDisLikeLayout;
    this.linearRideChargesSummary = linearRideChargesSummary;
    this.linearTop = linearTop;
    this.linearTotalRideCharges = linearTotalRideCharges;
    this.llBikeGood = llBikeGood;
    this.nestedScrollView3 = nestedScrollView3;
    this.txtBikeDropLabel = txtBikeDropLabel;
    this.txtBikeGood = txtBikeGood;
    this.txtBikeIssue = txtBikeIssue;
    this.txtBikePickUpLabel = txtBikePickUpLabel;
    this.txtCharge = txtCharge;
    this.txtDropDate = txtDropDate;
    this.txtDropLocation = txtDropLocation;
    this.txtDropTime = txtDropTime;
    this.txtDuration = txtDuration;
    this.txtDurationLabel = txtDurationLabel;
    this.txtEXP = txtEXP;
    this.txtFeedBack = txtFeedBack;
    this.txtLateChargesSummary = txtLateChargesSummary;
    this.txtLateChargesSummaryLabel = txtLateChargesSummaryLabel;
    this.txtLockNumber = txtLockNumber;
    this.txtLockNumberLabel = txtLockNumberLabel;
    this.txtPickUpDate = txtPickUpDate;
    this.txtPickUpLocation = txtPickUpLocation;
    this.txtPickUpTime = txtPickUpTime;
    this.txtRideChargeSummaryLabel = txtRideChargeSummaryLabel;
    this.txtRideChargesSummary = txtRideChargesSummary;
    this.txtRideId = txtRideId;
    this.txtRideIdLabel = txtRideIdLabel;
    this.txtRideSummaryLabel = txtRideSummaryLabel;
    this.txtStatus = txtStatus;
    this.txtTotalRideChargesSummary = txtTotalRideChargesSummary;
    this.txtTotalRideChargesSummaryLabel = txtTotalRideChargesSummaryLabel;
    this.viewLine = viewLine;
    this.viewLineCharges = viewLineCharges;
    this.viewLineCharges2 = viewLineCharges2;
  }

  /**
   * Returns LinearLayoutCompat instead of the View that ViewBinding declares. Callers can
   * therefore use the root as that layout class without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. Because LayoutInflater gets a null root, the
   * layout_* attributes on the XML root are not turned into layout params, and the caller must
   * supply params when adding the view somewhere.
   */
  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is passed to the inflater even if attachToParent is false, so the
   * root gets layout params generated by that parent. The caller can then add the view later with
   * the XML sizes intact.
   */
  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then search the wrong view and cast the parent.
    View root = inflater.inflate(R.layout.activity_ride_details, parent, false);
    // Attaching happens by hand instead. A null parent with attachToParent true throws a
    // NullPointerException at addView. Because this runs before bind, a missing-id failure in bind
    // leaves the new root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a view passed to bind directly, so both
    // entry points fail the same way.
    return bind(root);
  }

  /**
   * Accepts any view whose children carry the expected ids. The lookup goes through
   * ViewBindings.findChildViewById under rootView, and the first absent id stops the whole bind.
   */
  @NonNull
  public static ActivityRideDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    // Falling off the end of this labeled block happens only through the return at its end. Every
    // failed check jumps past that return to the throw, so the throw is reached only for a missing
    // view.
    missingId: {
      // id is set before each lookup so that, when a check breaks out, it still holds exactly the
      // id that failed. That value feeds the message at the throw.
      id = R.id.appCompatImageView12;
      // The lookup is generic in its return type, so the cast to AppCompatImageView happens on
      // this assignment. A view of an unrelated class under this id throws ClassCastException here
      // rather than giving a null.
      AppCompatImageView appCompatImageView12 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView12 == null) {
        break missingId;
      }

      id = R.id.clDetail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.clGoodBike;
      ConstraintLayout clGoodBike = ViewBindings.findChildViewById(rootView, id);
      if (clGoodBike == null) {
        break missingId;
      }

      id = R.id.clIssuedBike;
      ConstraintLayout clIssuedBike = ViewBindings.findChildViewById(rootView, id);
      if (clIssuedBike == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views. Their own binding is built only after the
      // null check, so the nested bind never receives null.
      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Any child checks EmptyLayoutBinding.bind makes belong to that class. This line only passes
      // it the include root that was just found.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.header_title;
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerTitle = HeaderLayoutBinding.bind(headerTitle);

      id = R.id.imgCycleType;
      AppCompatImageView imgCycleType = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleType == null) {
        break missingId;
      }

      id = R.id.imgDisLike;
      ImageView imgDisLike = ViewBindings.findChildViewById(rootView, id);
      if (imgDisLike == null) {
        break missingId;
      }

      id = R.id.imgDrop;
      AppCompatImageView imgDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgDrop == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.imgPickUp;
      AppCompatImageView imgPickUp = ViewBindings.findChildViewById(rootView, id);
      if (imgPickUp == null) {
        break missingId;
      }

      // Same include pattern as empty_layout: look up, null-check, then wrap the result in
      // InternetEmptyBinding.
      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.linearLateChargesSummary;
      LinearLayoutCompat linearLateChargesSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearLateChargesSummary == null) {
        break missingId;
      }

      id = R.id.linearLikeDisLikeLayout;
      LinearLayoutCompat linearLikeDisLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLikeDisLikeLayout == null) {
        break missingId;
      }

      id = R.id.linearRideChargesSummary;
      LinearLayoutCompat linearRideChargesSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearRideChargesSummary == null) {
        break missingId;
      }

      id = R.id.linearTop;
      LinearLayoutCompat linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.linearTotalRideCharges;
      LinearLayoutCompat linearTotalRideCharges = ViewBindings.findChildViewById(rootView, id);
      if (linearTotalRideCharges == null) {
        break missingId;
      }

      id = R.id.llBikeGood;
      LinearLayoutCompat llBikeGood = ViewBindings.findChildViewById(rootView, id);
      if (llBikeGood == null) {
        break missingId;
      }

      id = R.id.nestedScrollView3;
      NestedScrollView nestedScrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView3 == null) {
        break missingId;
      }

      // From here on, the text views are checked one after another in the same order as their
      // fields. If several are missing, the order decides which id is reported.
      id = R.id.txtBikeDropLabel;
      AppCompatTextView txtBikeDropLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeDropLabel == null) {
        break missingId;
      }

      id = R.id.txtBikeGood;
      AppCompatTextView txtBikeGood = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeGood == null) {
        break missingId;
      }

      id = R.id.txtBikeIssue;
      AppCompatTextView txtBikeIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeIssue == null) {
        break missingId;
      }

      id = R.id.txtBikePickUpLabel;
      AppCompatTextView txtBikePickUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBikePickUpLabel == null) {
        break missingId;
      }

      id = R.id.txtCharge;
      AppCompatTextView txtCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtCharge == null) {
        break missingId;
      }

      id = R.id.txtDropDate;
      AppCompatTextView txtDropDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDropDate == null) {
        break missingId;
      }

      id = R.id.txtDropLocation;
      AppCompatTextView txtDropLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtDropLocation == null) {
        break missingId;
      }

      id = R.id.txtDropTime;
      AppCompatTextView txtDropTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDropTime == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtDurationLabel;
      AppCompatTextView txtDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationLabel == null) {
        break missingId;
      }

      id = R.id.txtEXP;
      AppCompatTextView txtEXP = ViewBindings.findChildViewById(rootView, id);
      if (txtEXP == null) {
        break missingId;
      }

      id = R.id.txtFeedBack;
      AppCompatTextView txtFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedBack == null) {
        break missingId;
      }

      id = R.id.txtLateChargesSummary;
      AppCompatTextView txtLateChargesSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtLateChargesSummary == null) {
        break missingId;
      }

      id = R.id.txtLateChargesSummaryLabel;
      AppCompatTextView txtLateChargesSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLateChargesSummaryLabel == null) {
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

      id = R.id.txtPickUpDate;
      AppCompatTextView txtPickUpDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpDate == null) {
        break missingId;
      }

      id = R.id.txtPickUpLocation;
      AppCompatTextView txtPickUpLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpLocation == null) {
        break missingId;
      }

      id = R.id.txtPickUpTime;
      AppCompatTextView txtPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpTime == null) {
        break missingId;
      }

      id = R.id.txtRideChargeSummaryLabel;
      AppCompatTextView txtRideChargeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargeSummaryLabel == null) {
        break missingId;
      }

      id = R.id.txtRideChargesSummary;
      AppCompatTextView txtRideChargesSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtRideChargesSummary == null) {
        break missingId;
      }

      id = R.id.txtRideId;
      AppCompatTextView txtRideId = ViewBindings.findChildViewById(rootView, id);
      if (txtRideId == null) {
        break missingId;
      }

      id = R.id.txtRideIdLabel;
      AppCompatTextView txtRideIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIdLabel == null) {
        break missingId;
      }

      id = R.id.txtRideSummaryLabel;
      AppCompatTextView txtRideSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideSummaryLabel == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTotalRideChargesSummary;
      AppCompatTextView txtTotalRideChargesSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalRideChargesSummary == null) {
        break missingId;
      }

      id = R.id.txtTotalRideChargesSummaryLabel;
      AppCompatTextView txtTotalRideChargesSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalRideChargesSummaryLabel == null) {
        break missingId;
      }

      // The last three checks use plain View, so they fail only on a missing id, never on a cast.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLineCharges;
      View viewLineCharges = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCharges == null) {
        break missingId;
      }

      id = R.id.viewLineCharges2;
      View viewLineCharges2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCharges2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView comes last, so a root of a
      // different class throws ClassCastException after all child ids have passed.
      return new ActivityRideDetailsBinding((LinearLayoutCompat) rootView, appCompatImageView12,
          clDetail, clGoodBike, clIssuedBike, binding_emptyLayout, binding_headerTitle,
          imgCycleType, imgDisLike, imgDrop, imgLike, imgPickUp, binding_internetLayout,
          linearLateChargesSummary, linearLikeDisLikeLayout, linearRideChargesSummary, linearTop,
          linearTotalRideCharges, llBikeGood, nestedScrollView3, txtBikeDropLabel, txtBikeGood,
          txtBikeIssue, txtBikePickUpLabel, txtCharge, txtDropDate, txtDropLocation, txtDropTime,
          txtDuration, txtDurationLabel, txtEXP, txtFeedBack, txtLateChargesSummary,
          txtLateChargesSummaryLabel, txtLockNumber, txtLockNumberLabel, txtPickUpDate,
          txtPickUpLocation, txtPickUpTime, txtRideChargeSummaryLabel, txtRideChargesSummary,
          txtRideId, txtRideIdLabel, txtRideSummaryLabel, txtStatus, txtTotalRideChargesSummary,
          txtTotalRideChargesSummaryLabel, viewLine, viewLineCharges, viewLineCharges2);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry form. For
    // example, a missing txtStatus yields a name ending in id/txtStatus, which is readable where
    // the raw int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that resource name. Callers see a
    // NullPointerException naming the absent view instead of a later failure on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
