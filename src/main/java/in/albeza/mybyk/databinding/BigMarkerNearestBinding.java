/*
 * Binds the big_marker_nearest layout, whose ConstraintLayout root is exposed both through getRoot
 * and as the public constraintBigMarker field. The inflate overloads create the tree and hand its
 * root to bind. bind takes the root as it is, then requires two image views and a text view below
 * it, in that order, and throws naming the first one not found.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class BigMarkerNearestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same instance as rootView; bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintBigMarker;

  @NonNull
  public final AppCompatImageView imgActiveHub;

  @NonNull
  public final AppCompatImageView imgRideHub;

  @NonNull
  public final AppCompatTextView txtCycleCountBig;

  private BigMarkerNearestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintBigMarker, @NonNull AppCompatImageView imgActiveHub,
      @NonNull AppCompatImageView imgRideHub, @NonNull AppCompatTextView txtCycleCountBig) {
    this.rootView = rootView;
    this.constraintBigMarker = constraintBigMarker;
    this.imgActiveHub = imgActiveHub;
    this.imgRideHub = imgRideHub;
    this.txtCycleCountBig = txtCycleCountBig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigMarkerNearestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigMarkerNearestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so parent only shapes layout params. addView below
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.big_marker_nearest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigMarkerNearestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root is taken by cast. A root that
      // is not a ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout constraintBigMarker = (ConstraintLayout) rootView;

      // Only these three ids can cause the break; the root itself is never reported as missing.
      id = R.id.imgActiveHub;
      AppCompatImageView imgActiveHub = ViewBindings.findChildViewById(rootView, id);
      if (imgActiveHub == null) {
        break missingId;
      }

      id = R.id.imgRideHub;
      AppCompatImageView imgRideHub = ViewBindings.findChildViewById(rootView, id);
      if (imgRideHub == null) {
        break missingId;
      }

      id = R.id.txtCycleCountBig;
      AppCompatTextView txtCycleCountBig = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleCountBig == null) {
        break missingId;
      }

      return new BigMarkerNearestBinding((ConstraintLayout) rootView, constraintBigMarker,
          imgActiveHub, imgRideHub, txtCycleCountBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
