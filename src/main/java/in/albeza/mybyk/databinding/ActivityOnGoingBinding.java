/*
 * Builds typed references to every view that the activity_on_going layout needs, so callers use
 * fields instead of repeated id lookups. Either inflate overload turns the layout into a view tree
 * and hands its root to bind, or a caller passes bind a tree it already has. bind looks up each
 * required id in a fixed order, stops at the first one it cannot find, and throws with that id's
 * resource name. Five included sub-layouts are wrapped in their own binding objects. The root view
 * must be a CoordinatorLayout, and after a successful bind every field is non-null.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.customProgress.TubeSpeedometer;

/**
 * An instance exists only after all lookups in bind succeed, so its fields are set once in the
 * private constructor and never reassigned; a caller never sees a half-filled binding.
 */
public final class ActivityOnGoingBinding implements ViewBinding {
  /**
   * The tree root that bind received, kept private and exposed only through getRoot; it is the
   * same object later stored in coordinatorOngoing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and points at a view found under the root by the id of the
   * same name; the field order matches the constructor's parameter order and the order of lookups
   * in bind.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView10;

  @NonNull
  public final AppCompatImageView appCompatImageView11;

  @NonNull
  public final AppCompatImageView appCompatImageView13;

  @NonNull
  public final AppCompatImageView appCompatImageView7;

  @NonNull
  public final AppCompatTextView appCompatTextView14;

  @NonNull
  public final AppCompatTextView appCompatTextView15;

  @NonNull
  public final AppCompatTextView appCompatTextView17;

  @NonNull
  public final ConstraintLayout bottomSheetRide;

  @NonNull
  public final CardView cardViewMap;

  /**
   * Declared as a SwitchCompat, so checked-state calls are available directly without a cast.
   */
  @NonNull
  public final SwitchCompat checkRideButton;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same object that
   * getRoot returns, and a change made through either reference shows in both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorOngoing;

  /**
   * Holds a nested binding rather than a View: bind finds the included view by the id header_title
   * and passes it to HeaderLayoutBinding.bind, so the header's own children are reached through
   * this object.
   */
  @NonNull
  public final HeaderLayoutBinding headerTitle;

  @NonNull
  public final AppCompatImageView imgBikeBatteryIconMap;

  @NonNull
  public final AppCompatImageView imgExapand;

  @NonNull
  public final AppCompatImageView imgExpandBack;

  @NonNull
  public final AppCompatImageView imgPauseRide;

  @NonNull
  public final AppCompatImageView imgRideArrow;

  @NonNull
  public final AppCompatImageView imgStartNewTrip;

  @NonNull
  public final AppCompatImageView ivCommuteMap;

  @NonNull
  public final AppCompatImageView ivHealthMap;

  @NonNull
  public final AppCompatImageView ivTurboMap;

  /**
   * Another nested binding, built by passing the view with id layoutEmpty to
   * EmptyLayoutBinding.bind.
   */
  @NonNull
  public final EmptyLayoutBinding layoutEmpty;

  /**
   * Nested binding built from the view with id layoutRequest through
   * VideoRequestedLayoutBinding.bind.
   */
  @NonNull
  public final VideoRequestedLayoutBinding layoutRequest;

  @NonNull
  public final LinearLayoutCompat linearDeleteTrip;

  @NonNull
  public final LinearLayoutCompat linearEstRangeMap;

  @NonNull
  public final LinearLayoutCompat linearFinishRide;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat8;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat9;

  @NonNull
  public final LinearLayoutCompat linearMainRideView;

  @NonNull
  public final LinearLayoutCompat linearOperation;

  @NonNull
  public final LinearLayoutCompat linearPauseRide;

  @NonNull
  public final LinearLayoutCompat linearPedalPowerModeMap;

  @NonNull
  public final LinearLayoutCompat linearRideTrackView;

  @NonNull
  public final LinearLayoutCompat linearRideTrackViewExpand;

  @NonNull
  public final LinearLayoutCompat linearSpeedDetail;

  @NonNull
  public final LinearLayoutCompat linearStartNewTrip;

  @NonNull
  public final LinearLayoutCompat llCommuteMap;

  @NonNull
  public final LinearLayoutCompat llHealthMap;

  @NonNull
  public final LinearLayoutCompat llTurboMap;

  /**
   * Nested binding built from the view with id lyInternet through InternetEmptyBinding.bind.
   */
  @NonNull
  public final InternetEmptyBinding lyInternet;

  /**
   * The map view from the Mapbox SDK; the binding only stores the reference and calls none of its
   * methods.
   */
  @NonNull
  public final MapView mapBox;

  @NonNull
  public final NestedScrollView nestedBottom;

  /**
   * Nested binding built from the view with id ongoing through OngoingViewBinding.bind.
   */
  @NonNull
  public final OngoingViewBinding ongoing;

  @NonNull
  public final NestedScrollView scrollOnGoing;

  /**
   * Both speedometer fields use the app's TubeSpeedometer type, found by the ids speedometer and
   * speedometerHide; they are two separate view objects.
   */
  @NonNull
  public final TubeSpeedometer speedometer;

  @NonNull
  public final TubeSpeedometer speedometerHide;

  @NonNull
  public final AppCompatTextView textSpeedLabel;

  @NonNull
  public final AppCompatTextView tvCommuteMap;

  @NonNull
  public final AppCompatTextView tvHealthMap;

  @NonNull
  public final AppCompatTextView tvTurboMap;

  @NonNull
  public final AppCompatTextView txtAutoPause;

  @NonNull
  public final AppCompatTextView txtAverageSpeed;

  /**
   * Declared as an AppCompatImageView despite the txt prefix the text fields use, so TextView
   * methods are not available on it.
   */
  @NonNull
  public final AppCompatImageView txtBetaTag;

  @NonNull
  public final AppCompatTextView txtBikeRange;

  @NonNull
  public final AppCompatTextView txtBurnCalories;

  @NonNull
  public final AppCompatTextView txtCaloriesLabel;

  @NonNull
  public final AppCompatTextView txtDistance;

  @NonNull
  public final AppCompatTextView txtDistanceExpand;

  @NonNull
  public final AppCompatTextView txtElapsedDistance;

  @NonNull
  public final AppCompatTextView txtPauseLabel;

  @NonNull
  public final AppCompatTextView txtPowerPedalModeMap;

  @NonNull
  public final AppCompatTextView txtRideInfoBottom;

  @NonNull
  public final AppCompatTextView txtRideInfoTop;

  @NonNull
  public final AppCompatTextView txtSpeed;

  @NonNull
  public final AppCompatTextView txtSpeedExpand;

  @NonNull
  public final AppCompatTextView txtTime;

  @NonNull
  public final AppCompatTextView txtTimeElapsed;

  @NonNull
  public final AppCompatTextView txtTimeExpand;

  /**
   * Private, so bind is the only way to create an instance; it only stores the references it is
   * given and does no lookups or checks of its own.
   */
  private ActivityOnGoingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView appCompatImageView10,
      @NonNull AppCompatImageView appCompatImageView11,
      @NonNull AppCompatImageView appCompatImageView13,
      @NonNull AppCompatImageView appCompatImageView7,
      @NonNull AppCompatTextView appCompatTextView14,
      @NonNull AppCompatTextView appCompatTextView15,
      @NonNull AppCompatTextView appCompatTextView17,
      @NonNull ConstraintLayout bottomSheetRide, @NonNull CardView cardViewMap,
      @NonNull SwitchCompat checkRideButton, @NonNull CoordinatorLayout coordinatorOngoing,
      @NonNull HeaderLayoutBinding headerTitle,
      @NonNull AppCompatImageView imgBikeBatteryIconMap,
      @NonNull AppCompatImageView imgExapand, @NonNull AppCompatImageView imgExpandBack,
      @NonNull AppCompatImageView imgPauseRide, @NonNull AppCompatImageView imgRideArrow,
      @NonNull AppCompatImageView imgStartNewTrip, @NonNull AppCompatImageView ivCommuteMap,
      @NonNull AppCompatImageView ivHealthMap, @NonNull AppCompatImageView ivTurboMap,
      @NonNull EmptyLayoutBinding layoutEmpty, @NonNull VideoRequestedLayoutBinding layoutRequest,
      @NonNull LinearLayoutCompat linearDeleteTrip,
      @NonNull LinearLayoutCompat linearEstRangeMap,
      @NonNull LinearLayoutCompat linearFinishRide,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayoutCompat linearLayoutCompat8,
      @NonNull LinearLayoutCompat linearLayoutCompat9,
      @NonNull LinearLayoutCompat linearMainRideView,
      @NonNull LinearLayoutCompat linearOperation,
      @NonNull LinearLayoutCompat linearPauseRide,
      @NonNull LinearLayoutCompat linearPedalPowerModeMap,
      @NonNull LinearLayoutCompat linearRideTrackView,
      @NonNull LinearLayoutCompat linearRideTrackViewExpand,
      @NonNull LinearLayoutCompat linearSpeedDetail,
      @NonNull LinearLayoutCompat linearStartNewTrip, @NonNull LinearLayoutCompat llCommuteMap,
      @NonNull LinearLayoutCompat llHealthMap, @NonNull LinearLayoutCompat llTurboMap,
      @NonNull InternetEmptyBinding lyInternet, @NonNull MapView mapBox,
      @NonNull NestedScrollView nestedBottom, @NonNull OngoingViewBinding ongoing,
      @NonNull NestedScrollView scrollOnGoing, @NonNull TubeSpeedometer speedometer,
      @NonNull TubeSpeedometer speedometerHide, @NonNull AppCompatTextView textSpeedLabel,
      @NonNull AppCompatTextView tvCommuteMap, @NonNull AppCompatTextView tvHealthMap,
      @NonNull AppCompatTextView tvTurboMap, @NonNull AppCompatTextView txtAutoPause,
      @NonNull AppCompatTextView txtAverageSpeed, @NonNull AppCompatImageView txtBetaTag,
      @NonNull AppCompatTextView txtBikeRange, @NonNull AppCompatTextView txtBurnCalories,
      @NonNull AppCompatTextView txtCaloriesLabel, @NonNull AppCompatTextView txtDistance,
      @NonNull AppCompatTextView txtDistanceExpand,
      @NonNull AppCompatTextView txtElapsedDistance, @NonNull AppCompatTextView txtPauseLabel,
      @NonNull AppCompatTextView txtPowerPedalModeMap,
      @NonNull AppCompatTextView txtRideInfoBottom,
      @NonNull AppCompatTextView txtRideInfoTop, @NonNull AppCompatTextView txtSpeed,
      @NonNull AppCompatTextView txtSpeedExpand, @NonNull AppCompatTextView txtTime,
      @NonNull AppCompatTextView txtTimeElapsed, @NonNull AppCompatTextView txtTimeExpand) {
    // Plain field copies. Many parameters share a type, so a swapped argument in bind would still
    // compile and would only show up as the wrong view behind a field.
    this.rootView = rootView;
    this.appCompatImageView10 = appCompatImageView10;
    this.appCompatImageView11 = appCompatImageView11;
    this.appCompatImageView13 = appCompatImageView13;
    this.appCompatImageView7 = appCompatImageView7;
    this.appCompatTextView14 = appCompatTextView14;
    this.appCompatTextView15 = appCompatTextView15;
    this.appCompatTextView17 = appCompatTextView17;
    this.bottomSheetRide = bottomSheetRide;
    this.cardViewMap = cardViewMap;
    this.checkRideButton = checkRideButton;
    this.coordinatorOngoing = coordinatorOngoing;
    this.headerTitle = headerTitle;
    this.imgBikeBatteryIconMap = imgBikeBatteryIconMap;
    this.imgExapand = imgExapand;
    this.imgExpandBack = imgExpandBack;
    this.imgPauseRide = imgPauseRide;
    this.imgRideArrow = imgRideArrow;
    this.imgStartNewTrip = imgStartNewTrip;
    this.ivCommuteMap = ivCommuteMap;
    this.ivHealthMap = ivHealthMap;
    this.ivTurboMap = ivTurboMap;
    this.layoutEmpty = layoutEmpty;
    this.layoutRequest = layoutRequest;
    this.linearDeleteTrip = linearDeleteTrip;
    this.linearEstRangeMap = linearEstRangeMap;
    this.linearFinishRide = linearFinishRide;
    this.linearLayoutCompat = linearLayoutCompat;
    this.linearLayoutCompat8 = linearLayoutCompat8;
    this.linearLayoutCompat9 = linearLayoutCompat9;
    this.linearMainRideView = linearMainRideView;
    this.linearOperation = linearOperation;
    this.linearPauseRide = linearPauseRide;
    this.linearPedalPowerModeMap = linearPedalPowerModeMap;
    this.linearRideTrackView = linearRideTrackView;
    this.linearRideTrackViewExpand = linearRideTrackViewExpand;
    this.linearSpeedDetail = linearSpeedDetail;
    this.linearStartNewTrip = linearStartNewTrip;
    this.llCommuteMap = llCommuteMap;
    this.llHealthMap = llHealthMap;
    this.llTurboMap = llTurboMap;
    this.lyInternet = lyInternet;
    this.mapBox = mapBox;
    this.nestedBottom = nestedBottom;
    this.ongoing = ongoing;
    this.scrollOnGoing = scrollOnGoing;
    this.speedometer = speedometer;
    this.speedometerHide = speedometerHide;
    this.textSpeedLabel = textSpeedLabel;
    this.tvCommuteMap = tvCommuteMap;
    this.tvHealthMap = tvHealthMap;
    this.tvTurboMap = tvTurboMap;
    this.txtAutoPause = txtAutoPause;
    this.txtAverageSpeed = txtAverageSpeed;
    this.txtBetaTag = txtBetaTag;
    this.txtBikeRange = txtBikeRange;
    this.txtBurnCalories = txtBurnCalories;
    this.txtCaloriesLabel = txtCaloriesLabel;
    this.txtDistance = txtDistance;
    this.txtDistanceExpand = txtDistanceExpand;
    this.txtElapsedDistance = txtElapsedDistance;
    this.txtPauseLabel = txtPauseLabel;
    this.txtPowerPedalModeMap = txtPowerPedalModeMap;
    this.txtRideInfoBottom = txtRideInfoBottom;
    this.txtRideInfoTop = txtRideInfoTop;
    this.txtSpeed = txtSpeed;
    this.txtSpeedExpand = txtSpeedExpand;
    this.txtTime = txtTime;
    this.txtTimeElapsed = txtTimeElapsed;
    this.txtTimeExpand = txtTimeExpand;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers such as
   * setContentView receive the layout root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false, so the
   * returned root has no parent and the caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivityOnGoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly; with false, parent may be null.
   */
  @NonNull
  public static ActivityOnGoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. A non-null parent
    // still lets LayoutInflater build layout params for the root, and the call returns the new
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_on_going, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated layout, which bind
    // needs because it searches below that view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes bind throw, so inflate either
    // returns a complete binding or throws.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout and whose descendants carry all the
   * required ids; a tree built elsewhere, such as one passed in by a fragment, can be bound here
   * too.
   */
  @NonNull
  public static ActivityOnGoingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set, so the error below can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return at its end, so
    // reaching the code after the block always means a lookup failed.
    missingId: {
      id = R.id.appCompatImageView10;
      // findChildViewById is generic and its result is cast to the declared type at this
      // assignment; if a view with this id exists but is of another class, this throws
      // ClassCastException instead of taking the missing-id path.
      AppCompatImageView appCompatImageView10 = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is not present below the root; the first such id in this order
      // is the one reported, even if later ones are also missing.
      if (appCompatImageView10 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView11;
      AppCompatImageView appCompatImageView11 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView11 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView13;
      AppCompatImageView appCompatImageView13 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView13 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView7;
      AppCompatImageView appCompatImageView7 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView7 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView14;
      AppCompatTextView appCompatTextView14 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView14 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView15;
      AppCompatTextView appCompatTextView15 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView15 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView17;
      AppCompatTextView appCompatTextView17 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView17 == null) {
        break missingId;
      }

      id = R.id.bottomSheetRide;
      ConstraintLayout bottomSheetRide = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRide == null) {
        break missingId;
      }

      id = R.id.cardViewMap;
      CardView cardViewMap = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMap == null) {
        break missingId;
      }

      id = R.id.checkRideButton;
      SwitchCompat checkRideButton = ViewBindings.findChildViewById(rootView, id);
      if (checkRideButton == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for it. If rootView is not a CoordinatorLayout
      // this cast throws ClassCastException, but only after the ten lookups above have all passed;
      // a layout missing appCompatImageView10 reports the missing view first.
      CoordinatorLayout coordinatorOngoing = (CoordinatorLayout) rootView;

      // The id here is header_title while the field is headerTitle, so searching for the field
      // name in the layout will not find this view.
      id = R.id.header_title;
      // Kept as a plain View because it is only passed on to the nested binding below.
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // The nested bind receives only the included view, so the header's own ids are searched
      // inside that subtree, not across the whole activity layout.
      HeaderLayoutBinding binding_headerTitle = HeaderLayoutBinding.bind(headerTitle);

      id = R.id.imgBikeBatteryIconMap;
      AppCompatImageView imgBikeBatteryIconMap = ViewBindings.findChildViewById(rootView, id);
      if (imgBikeBatteryIconMap == null) {
        break missingId;
      }

      id = R.id.imgExapand;
      AppCompatImageView imgExapand = ViewBindings.findChildViewById(rootView, id);
      if (imgExapand == null) {
        break missingId;
      }

      id = R.id.imgExpandBack;
      AppCompatImageView imgExpandBack = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandBack == null) {
        break missingId;
      }

      id = R.id.imgPauseRide;
      AppCompatImageView imgPauseRide = ViewBindings.findChildViewById(rootView, id);
      if (imgPauseRide == null) {
        break missingId;
      }

      id = R.id.imgRideArrow;
      AppCompatImageView imgRideArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRideArrow == null) {
        break missingId;
      }

      id = R.id.imgStartNewTrip;
      AppCompatImageView imgStartNewTrip = ViewBindings.findChildViewById(rootView, id);
      if (imgStartNewTrip == null) {
        break missingId;
      }

      id = R.id.ivCommuteMap;
      AppCompatImageView ivCommuteMap = ViewBindings.findChildViewById(rootView, id);
      if (ivCommuteMap == null) {
        break missingId;
      }

      id = R.id.ivHealthMap;
      AppCompatImageView ivHealthMap = ViewBindings.findChildViewById(rootView, id);
      if (ivHealthMap == null) {
        break missingId;
      }

      id = R.id.ivTurboMap;
      AppCompatImageView ivTurboMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTurboMap == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // As with the header, the raw view is discarded once wrapped; only the EmptyLayoutBinding
      // reaches the constructor.
      EmptyLayoutBinding binding_layoutEmpty = EmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.layoutRequest;
      View layoutRequest = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequest == null) {
        break missingId;
      }
      // The layoutRequest view becomes a VideoRequestedLayoutBinding the same way; each nested
      // bind runs as soon as its view is found, before the lookups that follow.
      VideoRequestedLayoutBinding binding_layoutRequest = VideoRequestedLayoutBinding.bind(layoutRequest);

      id = R.id.linearDeleteTrip;
      LinearLayoutCompat linearDeleteTrip = ViewBindings.findChildViewById(rootView, id);
      if (linearDeleteTrip == null) {
        break missingId;
      }

      id = R.id.linearEstRangeMap;
      LinearLayoutCompat linearEstRangeMap = ViewBindings.findChildViewById(rootView, id);
      if (linearEstRangeMap == null) {
        break missingId;
      }

      id = R.id.linearFinishRide;
      LinearLayoutCompat linearFinishRide = ViewBindings.findChildViewById(rootView, id);
      if (linearFinishRide == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat8;
      LinearLayoutCompat linearLayoutCompat8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat8 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat9;
      LinearLayoutCompat linearLayoutCompat9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat9 == null) {
        break missingId;
      }

      id = R.id.linearMainRideView;
      LinearLayoutCompat linearMainRideView = ViewBindings.findChildViewById(rootView, id);
      if (linearMainRideView == null) {
        break missingId;
      }

      id = R.id.linearOperation;
      LinearLayoutCompat linearOperation = ViewBindings.findChildViewById(rootView, id);
      if (linearOperation == null) {
        break missingId;
      }

      id = R.id.linearPauseRide;
      LinearLayoutCompat linearPauseRide = ViewBindings.findChildViewById(rootView, id);
      if (linearPauseRide == null) {
        break missingId;
      }

      id = R.id.linearPedalPowerModeMap;
      LinearLayoutCompat linearPedalPowerModeMap = ViewBindings.findChildViewById(rootView, id);
      if (linearPedalPowerModeMap == null) {
        break missingId;
      }

      id = R.id.linearRideTrackView;
      LinearLayoutCompat linearRideTrackView = ViewBindings.findChildViewById(rootView, id);
      if (linearRideTrackView == null) {
        break missingId;
      }

      id = R.id.linearRideTrackViewExpand;
      LinearLayoutCompat linearRideTrackViewExpand = ViewBindings.findChildViewById(rootView, id);
      if (linearRideTrackViewExpand == null) {
        break missingId;
      }

      id = R.id.linearSpeedDetail;
      LinearLayoutCompat linearSpeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearSpeedDetail == null) {
        break missingId;
      }

      id = R.id.linearStartNewTrip;
      LinearLayoutCompat linearStartNewTrip = ViewBindings.findChildViewById(rootView, id);
      if (linearStartNewTrip == null) {
        break missingId;
      }

      id = R.id.llCommuteMap;
      LinearLayoutCompat llCommuteMap = ViewBindings.findChildViewById(rootView, id);
      if (llCommuteMap == null) {
        break missingId;
      }

      id = R.id.llHealthMap;
      LinearLayoutCompat llHealthMap = ViewBindings.findChildViewById(rootView, id);
      if (llHealthMap == null) {
        break missingId;
      }

      id = R.id.llTurboMap;
      LinearLayoutCompat llTurboMap = ViewBindings.findChildViewById(rootView, id);
      if (llTurboMap == null) {
        break missingId;
      }

      id = R.id.lyInternet;
      View lyInternet = ViewBindings.findChildViewById(rootView, id);
      if (lyInternet == null) {
        break missingId;
      }
      // The lyInternet view becomes an InternetEmptyBinding here, between the llTurboMap and
      // mapBox lookups.
      InternetEmptyBinding binding_lyInternet = InternetEmptyBinding.bind(lyInternet);

      id = R.id.mapBox;
      // Lookups continue in the same pattern; for example, if everything up to lyInternet is found
      // but mapBox is not, id holds R.id.mapBox when the block is left, and no later views are
      // searched.
      MapView mapBox = ViewBindings.findChildViewById(rootView, id);
      if (mapBox == null) {
        break missingId;
      }

      id = R.id.nestedBottom;
      NestedScrollView nestedBottom = ViewBindings.findChildViewById(rootView, id);
      if (nestedBottom == null) {
        break missingId;
      }

      id = R.id.ongoing;
      View ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }
      // The last of the five nested bindings; ongoing, headerTitle, layoutEmpty, layoutRequest and
      // lyInternet are the only ids in bind that are wrapped rather than stored as views.
      OngoingViewBinding binding_ongoing = OngoingViewBinding.bind(ongoing);

      id = R.id.scrollOnGoing;
      NestedScrollView scrollOnGoing = ViewBindings.findChildViewById(rootView, id);
      if (scrollOnGoing == null) {
        break missingId;
      }

      id = R.id.speedometer;
      // The TubeSpeedometer casts depend on the layout declaring these ids with that class; a
      // plain View with the same id would fail at this assignment.
      TubeSpeedometer speedometer = ViewBindings.findChildViewById(rootView, id);
      if (speedometer == null) {
        break missingId;
      }

      id = R.id.speedometerHide;
      TubeSpeedometer speedometerHide = ViewBindings.findChildViewById(rootView, id);
      if (speedometerHide == null) {
        break missingId;
      }

      id = R.id.textSpeedLabel;
      AppCompatTextView textSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvCommuteMap;
      AppCompatTextView tvCommuteMap = ViewBindings.findChildViewById(rootView, id);
      if (tvCommuteMap == null) {
        break missingId;
      }

      id = R.id.tvHealthMap;
      AppCompatTextView tvHealthMap = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthMap == null) {
        break missingId;
      }

      id = R.id.tvTurboMap;
      AppCompatTextView tvTurboMap = ViewBindings.findChildViewById(rootView, id);
      if (tvTurboMap == null) {
        break missingId;
      }

      id = R.id.txtAutoPause;
      AppCompatTextView txtAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoPause == null) {
        break missingId;
      }

      id = R.id.txtAverageSpeed;
      AppCompatTextView txtAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageSpeed == null) {
        break missingId;
      }

      // The view with id txtBetaTag is cast to AppCompatImageView, matching its field type.
      id = R.id.txtBetaTag;
      AppCompatImageView txtBetaTag = ViewBindings.findChildViewById(rootView, id);
      if (txtBetaTag == null) {
        break missingId;
      }

      id = R.id.txtBikeRange;
      AppCompatTextView txtBikeRange = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeRange == null) {
        break missingId;
      }

      id = R.id.txtBurnCalories;
      AppCompatTextView txtBurnCalories = ViewBindings.findChildViewById(rootView, id);
      if (txtBurnCalories == null) {
        break missingId;
      }

      id = R.id.txtCaloriesLabel;
      AppCompatTextView txtCaloriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCaloriesLabel == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      AppCompatTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceExpand;
      AppCompatTextView txtDistanceExpand = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceExpand == null) {
        break missingId;
      }

      id = R.id.txtElapsedDistance;
      AppCompatTextView txtElapsedDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtElapsedDistance == null) {
        break missingId;
      }

      id = R.id.txtPauseLabel;
      AppCompatTextView txtPauseLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPauseLabel == null) {
        break missingId;
      }

      id = R.id.txtPowerPedalModeMap;
      AppCompatTextView txtPowerPedalModeMap = ViewBindings.findChildViewById(rootView, id);
      if (txtPowerPedalModeMap == null) {
        break missingId;
      }

      id = R.id.txtRideInfoBottom;
      AppCompatTextView txtRideInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtRideInfoBottom == null) {
        break missingId;
      }

      id = R.id.txtRideInfoTop;
      AppCompatTextView txtRideInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (txtRideInfoTop == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      AppCompatTextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtSpeedExpand;
      AppCompatTextView txtSpeedExpand = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedExpand == null) {
        break missingId;
      }

      id = R.id.txtTime;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed;
      AppCompatTextView txtTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed == null) {
        break missingId;
      }

      // The last lookup; getting past it means every required id was found, so the constructor
      // call below always receives non-null arguments.
      id = R.id.txtTimeExpand;
      AppCompatTextView txtTimeExpand = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeExpand == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the private root and once as coordinatorOngoing
      // through the local from the earlier cast. The arguments follow the constructor's parameter
      // order exactly, and the five nested bindings go in where their raw views would otherwise
      // be.
      return new ActivityOnGoingBinding((CoordinatorLayout) rootView, appCompatImageView10,
          appCompatImageView11, appCompatImageView13, appCompatImageView7, appCompatTextView14,
          appCompatTextView15, appCompatTextView17, bottomSheetRide, cardViewMap, checkRideButton,
          coordinatorOngoing, binding_headerTitle, imgBikeBatteryIconMap, imgExapand,
          imgExpandBack, imgPauseRide, imgRideArrow, imgStartNewTrip, ivCommuteMap, ivHealthMap,
          ivTurboMap, binding_layoutEmpty, binding_layoutRequest, linearDeleteTrip,
          linearEstRangeMap, linearFinishRide, linearLayoutCompat, linearLayoutCompat8,
          linearLayoutCompat9, linearMainRideView, linearOperation, linearPauseRide,
          linearPedalPowerModeMap, linearRideTrackView, linearRideTrackViewExpand,
          linearSpeedDetail, linearStartNewTrip, llCommuteMap, llHealthMap, llTurboMap,
          binding_lyInternet, mapBox, nestedBottom, binding_ongoing, scrollOnGoing, speedometer,
          speedometerHide, textSpeedLabel, tvCommuteMap, tvHealthMap, tvTurboMap, txtAutoPause,
          txtAverageSpeed, txtBetaTag, txtBikeRange, txtBurnCalories, txtCaloriesLabel, txtDistance,
          txtDistanceExpand, txtElapsedDistance, txtPauseLabel, txtPowerPedalModeMap,
          txtRideInfoBottom, txtRideInfoTop, txtSpeed, txtSpeedExpand, txtTime, txtTimeElapsed,
          txtTimeExpand);
    }
    // Reached only by a break, with id still set to the lookup that failed. getResourceName turns
    // it into a readable name of the form package:id/name, for example the one for mapBox in the
    // case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, not as a null return,
    // so callers of bind or inflate never need to null-check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
