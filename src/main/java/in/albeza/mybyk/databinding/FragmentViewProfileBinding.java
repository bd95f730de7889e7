/*
 * Binds the profile screen's layout to typed fields so that callers reach each view by name
 * instead of searching by id each time. A caller uses one of the inflate overloads, or calls bind
 * directly on an already inflated tree. bind looks up every required child in a fixed order and
 * hands all of them to the private constructor, which stores them in public final fields. If any
 * lookup fails, bind stops and throws naming that id, so no instance is ever built with a partial
 * set of views. The instance shares nothing between calls, and each call to bind produces a fresh
 * holder over the given tree.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.CircleImageView;

/**
 * Holds one reference per required view of the profile layout; instances come only from bind, so
 * every field is non-null once construction succeeds.
 */
public final class FragmentViewProfileBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind passes the same object here and to
   * nestedScrollView, so both refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ConstraintLayout clProfileData;

  @NonNull
  public final ConstraintLayout constraintLayoutPlan;

  @NonNull
  public final ConstraintLayout cvProfile;

  /**
   * Holds a nested binding rather than a view: bind finds the included layout's root under this id
   * and wraps it with EmptyLayoutBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final EmptyLayoutBinding emtpyLayoutProfile;

  @NonNull
  public final ConstraintLayout graphLayout;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imgBestStar;

  @NonNull
  public final AppCompatImageView imgClock;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final AppCompatImageButton imgNextNav;

  @NonNull
  public final AppCompatImageButton imgPreviousNav;

  @NonNull
  public final CircleImageView imgProfileView;

  @NonNull
  public final AppCompatImageView imgRide;

  @NonNull
  public final AppCompatImageView imgTotKM;

  /**
   * Like emtpyLayoutProfile, this is a nested InternetEmptyBinding built over the included layout
   * found under its id, not the raw view itself.
   */
  @NonNull
  public final InternetEmptyBinding internetLayoutProfile;

  @NonNull
  public final LinearLayoutCompat linearLocation;

  @NonNull
  public final LinearLayoutCompat linearWeekLine;

  @NonNull
  public final LinearLayoutCompat llRoutesBestLayout;

  @NonNull
  public final LinearLayoutCompat llTimeRideLayout;

  /**
   * Not a looked-up child: bind sets this to the root view cast to NestedScrollView, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatSpinner spItem;

  @NonNull
  public final AppCompatTextView txtDateDuration;

  @NonNull
  public final AppCompatTextView txtDateWiseCalories;

  @NonNull
  public final AppCompatTextView txtDistanceCover;

  @NonNull
  public final AppCompatTextView txtDistanceCoverLbl;

  @NonNull
  public final AppCompatTextView txtDistanceLbl;

  @NonNull
  public final AppCompatTextView txtDurationLbl;

  @NonNull
  public final AppCompatTextView txtMyBest;

  @NonNull
  public final AppCompatTextView txtMyBestLbl;

  @NonNull
  public final AppCompatTextView txtNoData;

  @NonNull
  public final AppCompatTextView txtPRideDistance;

  @NonNull
  public final AppCompatTextView txtProfileCity;

  @NonNull
  public final AppCompatTextView txtProfileName;

  @NonNull
  public final AppCompatTextView txtRides;

  @NonNull
  public final AppCompatTextView txtRidesLbl;

  @NonNull
  public final AppCompatTextView txtRunningPlanAmount;

  @NonNull
  public final AppCompatTextView txtRunningPlanExpiredDay;

  @NonNull
  public final AppCompatTextView txtRunningPlanLabel;

  @NonNull
  public final AppCompatTextView txtRunningPlanName;

  @NonNull
  public final AppCompatTextView txtRunningPlanStatus;

  @NonNull
  public final AppCompatTextView txtTotKMlbl;

  @NonNull
  public final AppCompatTextView txtTotRideLbl;

  @NonNull
  public final AppCompatTextView txtTotTimeLbl;

  @NonNull
  public final AppCompatTextView txtTotalCalories;

  @NonNull
  public final AppCompatTextView txtTotalTimes;

  @NonNull
  public final AppCompatTextView txtTrips;

  /**
   * Typed as plain View, so any widget class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View view7;

  /**
   * A chart widget from the charting library, typed as LineChart, so the view under this id must
   * be that class or a subclass.
   */
  @NonNull
  public final LineChart viewPagerGraph;

  /**
   * Private so that only bind can create an instance; it does no checks of its own and relies on
   * bind having already rejected every missing view.
   */
  private FragmentViewProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView badge, @NonNull ConstraintLayout clProfileData,
      @NonNull ConstraintLayout constraintLayoutPlan, @NonNull ConstraintLayout cvProfile,
      @NonNull EmptyLayoutBinding emtpyLayoutProfile, @NonNull ConstraintLayout graphLayout,
      @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imgBestStar,
      @NonNull AppCompatImageView imgClock, @NonNull AppCompatImageView imgEdit,
      @NonNull ImageView imgLocation, @NonNull AppCompatImageButton imgNextNav,
      @NonNull AppCompatImageButton imgPreviousNav, @NonNull CircleImageView imgProfileView,
      @NonNull AppCompatImageView imgRide, @NonNull AppCompatImageView imgTotKM,
      @NonNull InternetEmptyBinding internetLayoutProfile,
      @NonNull LinearLayoutCompat linearLocation, @NonNull LinearLayoutCompat linearWeekLine,
      @NonNull LinearLayoutCompat llRoutesBestLayout, @NonNull LinearLayoutCompat llTimeRideLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatSpinner spItem,
      @NonNull AppCompatTextView txtDateDuration, @NonNull AppCompatTextView txtDateWiseCalories,
      @NonNull AppCompatTextView txtDistanceCover, @NonNull AppCompatTextView txtDistanceCoverLbl,
      @NonNull AppCompatTextView txtDistanceLbl, @NonNull AppCompatTextView txtDurationLbl,
      @NonNull AppCompatTextView txtMyBest, @NonNull AppCompatTextView txtMyBestLbl,
      @NonNull AppCompatTextView txtNoData, @NonNull AppCompatTextView txtPRideDistance,
      @NonNull AppCompatTextView txtProfileCity, @NonNull AppCompatTextView txtProfileName,
      @NonNull AppCompatTextView txtRides, @NonNull AppCompatTextView txtRidesLbl,
      @NonNull AppCompatTextView txtRunningPlanAmount,
      @NonNull AppCompatTextView txtRunningPlanExpiredDay,
      @NonNull AppCompatTextView txtRunningPlanLabel, @NonNull AppCompatTextView txtRunningPlanName,
      @NonNull AppCompatTextView txtRunningPlanStatus, @NonNull AppCompatTextView txtTotKMlbl,
      @NonNull AppCompatTextView txtTotRideLbl, @NonNull AppCompatTextView txtTotTimeLbl,
      @NonNull AppCompatTextView txtTotalCalories, @NonNull AppCompatTextView txtTotalTimes,
      @NonNull AppCompatTextView txtTrips, @NonNull View view7,
      @NonNull LineChart viewPagerGraph) {
    // Parameters map one-to-one onto fields; adding a view means adding a field, a parameter here
    // and an argument in bind's constructor call at the same position, since many neighbouring
    // parameters share a type and a shifted argument would still compile.
    this.rootView = rootView;
    this.badge = badge;
    this.clProfileData = clProfileData;
    this.constraintLayoutPlan = constraintLayoutPlan;
    this.cvProfile = cvProfile;
    this.emtpyLayoutProfile = emtpyLayoutProfile;
    this.graphLayout = graphLayout;
    this.imageView2 = imageView2;
    this.imgBestStar = imgBestStar;
    this.imgClock = imgClock;
    this.imgEdit = imgEdit;
    this.imgLocation = imgLocation;
    this.imgNextNav = imgNextNav;
    this.imgPreviousNav = imgPreviousNav;
    this.imgProfileView = imgProfileView;
    this.imgRide = imgRide;
    this.imgTotKM = imgTotKM;
    this.internetLayoutProfile = internetLayoutProfile;
    this.linearLocation = linearLocation;
    this.linearWeekLine = linearWeekLine;
    this.llRoutesBestLayout = llRoutesBestLayout;
    this.llTimeRideLayout = llTimeRideLayout;
    this.nestedScrollView = nestedScrollView;
    this.spItem = spItem;
    this.txtDateDuration = txtDateDuration;
    this.txtDateWiseCalories = txtDateWiseCalories;
    this.txtDistanceCover = txtDistanceCover;
    this.txtDistanceCoverLbl = txtDistanceCoverLbl;
    this.txtDistanceLbl = txtDistanceLbl;
    this.txtDurationLbl = txtDurationLbl;
    this.txtMyBest = txtMyBest;
    this.txtMyBestLbl = txtMyBestLbl;
    this.txtNoData = txtNoData;
    this.txtPRideDistance = txtPRideDistance;
    this.txtProfileCity = txtProfileCity;
    this.txtProfileName = txtProfileName;
    this.txtRides = txtRides;
    this.txtRidesLbl = txtRidesLbl;
    this.txtRunningPlanAmount = txtRunningPlanAmount;
    this.txtRunningPlanExpiredDay = txtRunningPlanExpiredDay;
    this.txtRunningPlanLabel = txtRunningPlanLabel;
    this.txtRunningPlanName = txtRunningPlanName;
    this.txtRunningPlanStatus = txtRunningPlanStatus;
    this.txtTotKMlbl = txtTotKMlbl;
    this.txtTotRideLbl = txtTotRideLbl;
    this.txtTotTimeLbl = txtTotTimeLbl;
    this.txtTotalCalories = txtTotalCalories;
    this.txtTotalTimes = txtTotalTimes;
    this.txtTrips = txtTrips;
    this.view7 = view7;
    this.viewPagerGraph = viewPagerGraph;
  }

  /**
   * Satisfies ViewBinding by exposing the stored top view, which a fragment typically returns as
   * its content view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment, delegating to the
   * three-argument form.
   */
  @NonNull
  public static FragmentViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the profile layout and binds it; when attachToParent is true, parent must be non-null
   * or the addView call below throws a NullPointerException.
   */
  @NonNull
  public static FragmentViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root,
    // not the parent; with true, LayoutInflater would return the parent and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.fragment_view_profile, parent, false);
    // Attachment is done by hand after inflating, which gives the same result as attaching during
    // inflation while keeping root pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated tree makes bind throw, so the exception passes
    // straight to the caller of inflate.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and builds the binding only when all
   * of them are found; the first missing one ends the search and makes the method throw instead of
   * returning.
   */
  @NonNull
  public static FragmentViewProfileBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup most recently attempted, so after a break it names exactly
    // the view that was not found.
    int id;
    // Labelled block used as an early exit: each break jumps past the return to the throw at the
    // end, skipping every later lookup. For example, if both imgClock and txtTrips were absent,
    // the search stops at imgClock and only that id is reported.
    missingId: {
      id = R.id.badge;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; the result is assigned to the declared type, so a view of an unrelated class under
      // this id fails with a ClassCastException rather than taking the missing-id path.
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.clProfileData;
      ConstraintLayout clProfileData = ViewBindings.findChildViewById(rootView, id);
      if (clProfileData == null) {
        break missingId;
      }

      id = R.id.constraintLayoutPlan;
      ConstraintLayout constraintLayoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPlan == null) {
        break missingId;
      }

      id = R.id.cvProfile;
      ConstraintLayout cvProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.emtpyLayoutProfile;
      // The included layout is fetched as a plain View because only its existence is checked here;
      // its own children are resolved by the nested bind call that follows.
      View emtpyLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (emtpyLayoutProfile == null) {
        break missingId;
      }
      // Binding the include at once means a missing view inside the included layout surfaces now,
      // from EmptyLayoutBinding.bind, before the remaining lookups in this method run.
      EmptyLayoutBinding binding_emtpyLayoutProfile = EmptyLayoutBinding.bind(emtpyLayoutProfile);

      id = R.id.graphLayout;
      ConstraintLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgBestStar;
      AppCompatImageView imgBestStar = ViewBindings.findChildViewById(rootView, id);
      if (imgBestStar == null) {
        break missingId;
      }

      id = R.id.imgClock;
      AppCompatImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.imgNextNav;
      AppCompatImageButton imgNextNav = ViewBindings.findChildViewById(rootView, id);
      if (imgNextNav == null) {
        break missingId;
      }

      id = R.id.imgPreviousNav;
      AppCompatImageButton imgPreviousNav = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviousNav == null) {
        break missingId;
      }

      id = R.id.imgProfileView;
      CircleImageView imgProfileView = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileView == null) {
        break missingId;
      }

      id = R.id.imgRide;
      AppCompatImageView imgRide = ViewBindings.findChildViewById(rootView, id);
      if (imgRide == null) {
        break missingId;
      }

      id = R.id.imgTotKM;
      AppCompatImageView imgTotKM = ViewBindings.findChildViewById(rootView, id);
      if (imgTotKM == null) {
        break missingId;
      }

      id = R.id.internetLayoutProfile;
      // Same pattern as the earlier include: find the included root as a View, then hand it to the
      // nested binding's bind.
      View internetLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutProfile == null) {
        break missingId;
      }
      // Any exception thrown by InternetEmptyBinding.bind for its own children propagates out of
      // this method unchanged, because it is not caught here.
      InternetEmptyBinding binding_internetLayoutProfile = InternetEmptyBinding.bind(internetLayoutProfile);

      id = R.id.linearLocation;
      LinearLayoutCompat linearLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearLocation == null) {
        break missingId;
      }

      id = R.id.linearWeekLine;
      LinearLayoutCompat linearWeekLine = ViewBindings.findChildViewById(rootView, id);
      if (linearWeekLine == null) {
        break missingId;
      }

      id = R.id.llRoutesBestLayout;
      LinearLayoutCompat llRoutesBestLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRoutesBestLayout == null) {
        break missingId;
      }

      id = R.id.llTimeRideLayout;
      LinearLayoutCompat llTimeRideLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRideLayout == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so no id is set and no null check is needed;
      // if the layout's top view were not a NestedScrollView, this cast would throw a
      // ClassCastException.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.spItem;
      // The spinner is only located here; filling it with entries and reacting to selections is
      // left to whoever holds the binding.
      AppCompatSpinner spItem = ViewBindings.findChildViewById(rootView, id);
      if (spItem == null) {
        break missingId;
      }

      id = R.id.txtDateDuration;
      AppCompatTextView txtDateDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDateDuration == null) {
        break missingId;
      }

      id = R.id.txtDateWiseCalories;
      AppCompatTextView txtDateWiseCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtDateWiseCalories == null) {
        break missingId;
      }

      id = R.id.txtDistanceCover;
      AppCompatTextView txtDistanceCover = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceCover == null) {
        break missingId;
      }

      id = R.id.txtDistanceCoverLbl;
      AppCompatTextView txtDistanceCoverLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceCoverLbl == null) {
        break missingId;
      }

      id = R.id.txtDistanceLbl;
      AppCompatTextView txtDistanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceLbl == null) {
        break missingId;
      }

      id = R.id.txtDurationLbl;
      AppCompatTextView txtDurationLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationLbl == null) {
        break missingId;
      }

      id = R.id.txtMyBest;
      AppCompatTextView txtMyBest = ViewBindings.findChildViewById(rootView, id);
      if (txtMyBest == null) {
        break missingId;
      }

      id = R.id.txtMyBestLbl;
      AppCompatTextView txtMyBestLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtMyBestLbl == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      // Found like every other view regardless of whether it is currently shown; visibility has no
      // effect on findChildViewById, so a hidden view still satisfies this check.
      AppCompatTextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtPRideDistance;
      AppCompatTextView txtPRideDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtPRideDistance == null) {
        break missingId;
      }

      id = R.id.txtProfileCity;
      AppCompatTextView txtProfileCity = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileCity == null) {
        break missingId;
      }

      id = R.id.txtProfileName;
      AppCompatTextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileName == null) {
        break missingId;
      }

      id = R.id.txtRides;
      AppCompatTextView txtRides = ViewBindings.findChildViewById(rootView, id);
      if (txtRides == null) {
        break missingId;
      }

      id = R.id.txtRidesLbl;
      AppCompatTextView txtRidesLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtRidesLbl == null) {
        break missingId;
      }

      id = R.id.txtRunningPlanAmount;
      AppCompatTextView txtRunningPlanAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtRunningPlanAmount == null) {
        break missingId;
      }

      id = R.id.txtRunningPlanExpiredDay;
      AppCompatTextView txtRunningPlanExpiredDay = ViewBindings.findChildViewById(rootView, id);
      if (txtRunningPlanExpiredDay == null) {
        break missingId;
      }

      id = R.id.txtRunningPlanLabel;
      AppCompatTextView txtRunningPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRunningPlanLabel == null) {
        break missingId;
      }

      id = R.id.txtRunningPlanName;
      AppCompatTextView txtRunningPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtRunningPlanName == null) {
        break missingId;
      }

      id = R.id.txtRunningPlanStatus;
      AppCompatTextView txtRunningPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRunningPlanStatus == null) {
        break missingId;
      }

      id = R.id.txtTotKMlbl;
      AppCompatTextView txtTotKMlbl = ViewBindings.findChildViewById(rootView, id);
      if (txtTotKMlbl == null) {
        break missingId;
      }

      id = R.id.txtTotRideLbl;
      AppCompatTextView txtTotRideLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtTotRideLbl == null) {
        break missingId;
      }

      id = R.id.txtTotTimeLbl;
      AppCompatTextView txtTotTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtTotTimeLbl == null) {
        break missingId;
      }

      id = R.id.txtTotalCalories;
      AppCompatTextView txtTotalCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCalories == null) {
        break missingId;
      }

      id = R.id.txtTotalTimes;
      AppCompatTextView txtTotalTimes = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTimes == null) {
        break missingId;
      }

      id = R.id.txtTrips;
      AppCompatTextView txtTrips = ViewBindings.findChildViewById(rootView, id);
      if (txtTrips == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.viewPagerGraph;
      // Last lookup in the chain; reaching the line below means every required view, both nested
      // bindings included, was found.
      LineChart viewPagerGraph = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGraph == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView again for the rootView parameter, so rootView and
      // nestedScrollView receive the same object; the argument order must match the constructor's
      // parameter order exactly.
      return new FragmentViewProfileBinding((NestedScrollView) rootView, badge, clProfileData,
          constraintLayoutPlan, cvProfile, binding_emtpyLayoutProfile, graphLayout, imageView2,
          imgBestStar, imgClock, imgEdit, imgLocation, imgNextNav, imgPreviousNav, imgProfileView,
          imgRide, imgTotKM, binding_internetLayoutProfile, linearLocation, linearWeekLine,
          llRoutesBestLayout, llTimeRideLayout, nestedScrollView, spItem, txtDateDuration,
          txtDateWiseCalories, txtDistanceCover, txtDistanceCoverLbl, txtDistanceLbl,
          txtDurationLbl, txtMyBest, txtMyBestLbl, txtNoData, txtPRideDistance, txtProfileCity,
          txtProfileName, txtRides, txtRidesLbl, txtRunningPlanAmount, txtRunningPlanExpiredDay,
          txtRunningPlanLabel, txtRunningPlanName, txtRunningPlanStatus, txtTotKMlbl, txtTotRideLbl,
          txtTotTimeLbl, txtTotalCalories, txtTotalTimes, txtTrips, view7, viewPagerGraph);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // it into a readable name of the form package:id/entry, for example ending in id/txtMyBest
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message carries the resource name;
    // inflate callers receive the same exception, since neither overload catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
