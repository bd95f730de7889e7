/*
 * Binds the item_child layout: a ConstraintLayout root holding three image views, five text views,
 * three LinearLayoutCompat groups and one plain View. inflate delegates to bind, which resolves
 * twelve children by id in declaration order and stops at the first one not found. The root is
 * exposed twice, through getRoot and through the linearPlan field, and both are the same object.
 * Once built, every field is final and non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ItemChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgBikeBatteryIcon;

  @NonNull
  public final AppCompatImageView imgCycleType;

  @NonNull
  public final ConstraintLayout linearPlan;

  @NonNull
  public final LinearLayoutCompat llBikeDetails;

  @NonNull
  public final LinearLayoutCompat llBikeRangeDetails;

  @NonNull
  public final LinearLayoutCompat llLockNumber;

  @NonNull
  public final AppCompatTextView txtBikeBattery;

  @NonNull
  public final AppCompatTextView txtBikeRange;

  @NonNull
  public final AppCompatTextView txtLockNumber;

  @NonNull
  public final AppCompatTextView txtRangeLable;

  @NonNull
  public final View view6;

  private ItemChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatImageView imgArrow,
      @NonNull AppCompatImageView imgBikeBatteryIcon, @NonNull AppCompatImageView imgCycleType,
      @NonNull ConstraintLayout linearPlan, @NonNull LinearLayoutCompat llBikeDetails,
      @NonNull LinearLayoutCompat llBikeRangeDetails, @NonNull LinearLayoutCompat llLockNumber,
      @NonNull AppCompatTextView txtBikeBattery, @NonNull AppCompatTextView txtBikeRange,
      @NonNull AppCompatTextView txtLockNumber, @NonNull AppCompatTextView txtRangeLable,
      @NonNull View view6) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.imgArrow = imgArrow;
    this.imgBikeBatteryIcon = imgBikeBatteryIcon;
    this.imgCycleType = imgCycleType;
    this.linearPlan = linearPlan;
    this.llBikeDetails = llBikeDetails;
    this.llBikeRangeDetails = llBikeRangeDetails;
    this.llLockNumber = llLockNumber;
    this.txtBikeBattery = txtBikeBattery;
    this.txtBikeRange = txtBikeRange;
    this.txtLockNumber = txtLockNumber;
    this.txtRangeLable = txtRangeLable;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes are not applied against a
    // parent and the item is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the ConstraintLayout of the item rather than parent,
    // and bind can search it directly.
    View root = inflater.inflate(R.layout.item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are missing: appCompatTextView2 is
    // checked first and view6 last.
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgBikeBatteryIcon;
      // The lookup is generic, so the result is cast to the declared type on assignment; a view
      // with this id of another type throws ClassCastException instead of the missing-view error.
      AppCompatImageView imgBikeBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBikeBatteryIcon == null) {
        break missingId;
      }

      id = R.id.imgCycleType;
      AppCompatImageView imgCycleType = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleType == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as linearPlan, and id keeps the
      // previous value. A rootView that is not a ConstraintLayout throws ClassCastException here
      // rather than the missing-view error.
      ConstraintLayout linearPlan = (ConstraintLayout) rootView;

      id = R.id.llBikeDetails;
      LinearLayoutCompat llBikeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llBikeDetails == null) {
        break missingId;
      }

      id = R.id.llBikeRangeDetails;
      LinearLayoutCompat llBikeRangeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llBikeRangeDetails == null) {
        break missingId;
      }

      id = R.id.llLockNumber;
      LinearLayoutCompat llLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (llLockNumber == null) {
        break missingId;
      }

      id = R.id.txtBikeBattery;
      AppCompatTextView txtBikeBattery = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeBattery == null) {
        break missingId;
      }

      id = R.id.txtBikeRange;
      AppCompatTextView txtBikeRange = ViewBindings.findChildViewById(rootView, id);
      if (txtBikeRange == null) {
        break missingId;
      }

      id = R.id.txtLockNumber;
      AppCompatTextView txtLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumber == null) {
        break missingId;
      }

      id = R.id.txtRangeLable;
      AppCompatTextView txtRangeLable = ViewBindings.findChildViewById(rootView, id);
      if (txtRangeLable == null) {
        break missingId;
      }

      id = R.id.view6;
      // Because view6 is a plain View, this lookup fails only when no view with that id exists at
      // all.
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // linearPlan and the cast rootView are the same reference, so the constructor stores the
      // root in two fields.
      return new ItemChildBinding((ConstraintLayout) rootView, appCompatTextView2, imgArrow,
          imgBikeBatteryIcon, imgCycleType, linearPlan, llBikeDetails, llBikeRangeDetails,
          llLockNumber, txtBikeBattery, txtBikeRange, txtLockNumber, txtRangeLable, view6);
    }
    // id holds the first child whose lookup returned null, so the message names exactly one view
    // even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
