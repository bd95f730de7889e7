/*
 * Wraps the extand_ridtrack layout so callers reach its child views through typed final fields
 * instead of repeated id lookups. Callers get an instance from one of the inflate methods, which
 * build the view tree and then delegate to bind, or by passing an already inflated tree straight
 * to bind. bind looks up each child by its R.id in a fixed sequence, stops at the first one it
 * cannot find and throws, and otherwise hands every found view to the private constructor, which
 * only stores them. After that the object keeps no other state and does no view work of its own;
 * getRoot returns the ConstraintLayout at the top of the tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.customProgress.TubeSpeedometer;

/**
 * ExtandRidtrackBinding - ViewBinding for extand_ridtrack.xml
 * Binds views for the ride tracking layout with MapBox integration.
 */
public final class ExtandRidtrackBinding implements ViewBinding {

  /**
   * Top of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout
   * and stores it here, so this is the very object handed to bind and also the object stored in
   * bottomSheetRide.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor. bind returns only
   * after each lookup has succeeded, so none of them is null on a binding obtained through bind or
   * inflate.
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

  /**
   * Not looked up by id: bind fills it with the root view itself. bottomSheetRide and getRoot()
   * therefore refer to the same ConstraintLayout, and changing its visibility or layout params
   * changes the whole bound tree.
   */
  @NonNull
  public final ConstraintLayout bottomSheetRide;

  @NonNull
  public final CardView cardViewMap;

  /**
   * Declared as SwitchCompat, so the view under checkRideButton in the layout must be that class
   * or a subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat checkRideButton;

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
   * The binding only stores this Mapbox MapView and calls none of its lifecycle methods, so
   * whatever owns the binding has to drive the map itself.
   */
  @NonNull
  public final MapView mapBox;

  @NonNull
  public final NestedScrollView nestedBottom;

  /**
   * speedometer and speedometerHide share the TubeSpeedometer type and differ only by id. The
   * compiler cannot catch them being swapped in the constructor argument list.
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
   * Typed as AppCompatImageView despite its prefix, so it takes drawables and has no setText. Code
   * that treats it like the neighbouring AppCompatTextView fields will not compile.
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
   * Private, so bind is the only way to build an instance. Parameters are positional and many
   * share a type (AppCompatTextView, LinearLayoutCompat). The argument order in bind's return
   * statement must match this list exactly, or views land in the wrong fields without any compile
   * error.
   */
  private ExtandRidtrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView10,
      @NonNull AppCompatImageView appCompatImageView11,
      @NonNull AppCompatImageView appCompatImageView13,
      @NonNull AppCompatImageView appCompatImageView7,
      @NonNull AppCompatTextView appCompatTextView14,
      @NonNull AppCompatTextView appCompatTextView15,
      @NonNull AppCompatTextView appCompatTextView17, @NonNull ConstraintLayout bottomSheetRide,
      @NonNull CardView cardViewMap, @NonNull SwitchCompat checkRideButton,
      @NonNull AppCompatImageView imgBikeBatteryIconMap,
      @NonNull AppCompatImageView imgExapand, @NonNull AppCompatImageView imgExpandBack,
      @NonNull AppCompatImageView imgPauseRide, @NonNull AppCompatImageView imgRideArrow,
      @NonNull AppCompatImageView imgStartNewTrip, @NonNull AppCompatImageView ivCommuteMap,
      @NonNull AppCompatImageView ivHealthMap, @NonNull AppCompatImageView ivTurboMap,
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
      @NonNull LinearLayoutCompat linearStartNewTrip,
      @NonNull LinearLayoutCompat llCommuteMap, @NonNull LinearLayoutCompat llHealthMap,
      @NonNull LinearLayoutCompat llTurboMap, @NonNull MapView mapBox,
      @NonNull NestedScrollView nestedBottom, @NonNull TubeSpeedometer speedometer,
      @NonNull TubeSpeedometer speedometerHide, @NonNull AppCompatTextView textSpeedLabel,
      @NonNull AppCompatTextView tvCommuteMap, @NonNull AppCompatTextView tvHealthMap,
      @NonNull AppCompatTextView tvTurboMap, @NonNull AppCompatTextView txtAutoPause,
      @NonNull AppCompatTextView txtAverageSpeed, @NonNull AppCompatImageView txtBetaTag,
      @NonNull AppCompatTextView txtBikeRange, @NonNull AppCompatTextView txtBurnCalories,
      @NonNull AppCompatTextView txtCaloriesLabel, @NonNull AppCompatTextView txtDistance,
      @NonNull AppCompatTextView txtDistanceExpand,
      @NonNull AppCompatTextView txtElapsedDistance,
      @NonNull AppCompatTextView txtPauseLabel,
      @NonNull AppCompatTextView txtPowerPedalModeMap,
      @NonNull AppCompatTextView txtRideInfoBottom,
      @NonNull AppCompatTextView txtRideInfoTop,
      @NonNull AppCompatTextView txtSpeed,
      @NonNull AppCompatTextView txtSpeedExpand,
      @NonNull AppCompatTextView txtTime,
      @NonNull AppCompatTextView txtTimeElapsed,
      @NonNull AppCompatTextView txtTimeExpand) {
    // Plain reference assignments. No view is modified or checked here, because bind has already
    // confirmed that each one was found.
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
    this.imgBikeBatteryIconMap = imgBikeBatteryIconMap;
    this.imgExapand = imgExapand;
    this.imgExpandBack = imgExpandBack;
    this.imgPauseRide = imgPauseRide;
    this.imgRideArrow = imgRideArrow;
    this.imgStartNewTrip = imgStartNewTrip;
    this.ivCommuteMap = ivCommuteMap;
    this.ivHealthMap = ivHealthMap;
    this.ivTurboMap = ivTurboMap;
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
    this.mapBox = mapBox;
    this.nestedBottom = nestedBottom;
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
   * Satisfies ViewBinding, with the return type narrowed to ConstraintLayout so callers can use
   * constraint-specific APIs on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. It passes a null parent and false, so the root gets no layout params
   * from a parent and is not added anywhere until the caller adds getRoot() itself.
   */
  @NonNull
  public static ExtandRidtrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the given parent but always tells the inflater not to attach; a non-null parent
   * still lets the inflater produce matching layout params for the root. Attaching is done
   * afterwards with addView, so when attachToParent is true the parent must be non-null.
   */
  @NonNull
  public static ExtandRidtrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.extand_ridtrack, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the id checks, so a layout lacking any required view makes both inflate
    // methods throw rather than return.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere and requires its root to be a ConstraintLayout, since both
   * the root field and bottomSheetRide come from casting it.
   */
  @NonNull
  public static ExtandRidtrackBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return with break. The block
    // can only be left by returning or breaking, so the code after it runs only on failure.
    missingId: {
      // id is set before each lookup and left unchanged on break, so after the block it names the
      // lookup that failed. Lookups run in this fixed order, so when several views are missing
      // only the first is reported: with both imgExapand and txtTime absent, the message names
      // imgExapand.
      id = R.id.appCompatImageView10;
      // findChildViewById searches the children of rootView rather than rootView itself. Its
      // generic result is cast to the declared local type at this assignment, so a view of another
      // class under this id throws ClassCastException instead of yielding null.
      AppCompatImageView appCompatImageView10 = ViewBindings.findChildViewById(rootView, id);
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

      // The root is not searched for but cast directly. A root of another class fails here with
      // ClassCastException, before any later lookup runs.
      ConstraintLayout bottomSheetRide = (ConstraintLayout) rootView;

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

      // Changing a view's class in the layout means changing three places together: the local type
      // at its lookup, as with this map view, the public field and the constructor parameter.
      id = R.id.mapBox;
      MapView mapBox = ViewBindings.findChildViewById(rootView, id);
      if (mapBox == null) {
        break missingId;
      }

      id = R.id.nestedBottom;
      NestedScrollView nestedBottom = ViewBindings.findChildViewById(rootView, id);
      if (nestedBottom == null) {
        break missingId;
      }

      id = R.id.speedometer;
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

      // Assigned to AppCompatImageView, so the view carrying txtBetaTag in the layout must be an
      // image view, not a text view.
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

      // Last lookup. Once it succeeds every local is non-null and control falls through to the
      // return.
      id = R.id.txtTimeExpand;
      AppCompatTextView txtTimeExpand = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeExpand == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The first argument repeats the
      // root cast, so rootView and bottomSheetRide receive the same object. Views found before a
      // failed lookup are dropped, because no binding is built on that path.
      return new ExtandRidtrackBinding((ConstraintLayout) rootView, appCompatImageView10,
          appCompatImageView11, appCompatImageView13, appCompatImageView7, appCompatTextView14,
          appCompatTextView15, appCompatTextView17, bottomSheetRide, cardViewMap, checkRideButton,
          imgBikeBatteryIconMap, imgExapand, imgExpandBack, imgPauseRide, imgRideArrow,
          imgStartNewTrip, ivCommuteMap, ivHealthMap, ivTurboMap, linearDeleteTrip,
          linearEstRangeMap, linearFinishRide, linearLayoutCompat, linearLayoutCompat8,
          linearLayoutCompat9, linearMainRideView, linearOperation, linearPauseRide,
          linearPedalPowerModeMap, linearRideTrackView, linearRideTrackViewExpand,
          linearSpeedDetail, linearStartNewTrip, llCommuteMap, llHealthMap, llTurboMap, mapBox,
          nestedBottom, speedometer, speedometerHide, textSpeedLabel, tvCommuteMap, tvHealthMap,
          tvTurboMap, txtAutoPause, txtAverageSpeed, txtBetaTag, txtBikeRange, txtBurnCalories,
          txtCaloriesLabel, txtDistance, txtDistanceExpand, txtElapsedDistance, txtPauseLabel,
          txtPowerPedalModeMap, txtRideInfoBottom, txtRideInfoTop, txtSpeed, txtSpeedExpand,
          txtTime, txtTimeElapsed, txtTimeExpand);
    }
    // Reached only through break. getResourceName turns the integer id back into its full name, of
    // the form package:id/entry. For a missing cardViewMap the entry part is cardViewMap, so the
    // message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
